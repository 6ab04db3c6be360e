/*
 * Shows the result of one quiz question: its title, the numbered right answer, the result date and
 * a month/year label, plus arrows that move the host activity's pager. The fragment is built by
 * newInstance, which packs strings into its arguments. onViewCreated injects dependencies, reads
 * the arguments back, works out the right-answer label, copies the shared participant list, then
 * calls setupUi to fill the views. Of the presenter callbacks, only showProgress does anything,
 * and disposables are cleared on both onDestroyView and onDetach.
 */
package com.talletra.lakshyatv.lakshyatv.quiz

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.convertmonthFormate
import com.talletra.lakshyatv.lakshyatv.commons.extensions.getRandom
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.fragment.SliderAdapter
import com.talletra.lakshyatv.lakshyatv.viewpager.AutoScrollViewPager
import com.jakewharton.rxbinding2.internal.VoidToUnit
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList

import javax.inject.Inject

import me.relex.circleindicator.CircleIndicator

class ResultFragment () : Fragment(), ResultPresenter.FragmentView{
    /**
     * Cleared and then disposed by clearDisposible; once disposed, any disposable added to it is
     * disposed at once.
     */
    override var mCompositeDisposable = CompositeDisposable()
    /**
     * Null whenever the fragment is not attached to a context.
     */
    override val mContext: Context?
        get() = context

    override fun showContent(visibility: Boolean) {
    }

    override fun showEmptyView(visibility: Boolean, message: String) {
    }

    override fun handleNoInternet() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.result_fragment_layout, container, false)
    }
    /**
     * Reads the fragment's view with !!, so it throws if called before onCreateView or after
     * onDestroyView.
     */
    override fun showProgress(visibility: Boolean) {
        var view : View= view!!
        view.findViewById<ProgressBar>(R.id.pbquizItems).visibility=visibility.isVisible()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        // Injection has to come before mPresenter.injectView, because reading the lateinit
        // mPresenter before it is set throws UninitializedPropertyAccessException. When context is
        // null, none of this runs.
        context?.let {
            val appApplication = it.applicationContext as AppApplication
            appApplication.mComponent.inject(this)
            mPresenter.injectView(this)
            mSessionHolder!!.setACCESS_TOKEN("YOUR_ACCESS_TOKEN")
        }
        var arguments = arguments
        // With null arguments nothing is read and setupUi is skipped, so the views keep their
        // layout defaults.
        if (arguments != null) {
        questiontitle = arguments!!.getString(Title)
        ans1 = arguments.getString(ANS1)
         ans2 = arguments.getString(ANS2)
         ans3 = arguments.getString(ANS3)
         ans4 = arguments.getString(ANS4)
         rvalue = arguments.getString(RightValue)
         resultdate = arguments.getString(ResultDate)
         qdate = arguments.getString(QuizDate)
        ansStrings = arrayOf(ans1, ans2, ans3, ans4)
        // The right answer is shown as its 1-based number followed by its text
        for (text in ansStrings!!) {
            // Compares rvalue against the 1-based counter i. For example, rvalue "3" with ans3
            // "Delhi" gives rightanswer "3.Delhi". If nothing matches, rightanswer stays empty.
            if(rvalue == i.toString()){
                rightanswer= "$i.$text"
            }
            i++
        }
        try {
            // Clearing first stops repeated calls from adding the same participants twice.
            itemList1.clear()
            // If the shared static list is null, !! throws a NullPointerException. That is a
            // RuntimeException, so it is caught here and itemList1 stays empty.
            for (quizstudentList in SlidingResultAdapter.participate_list!!) {
                itemList1.add(quizstudentList)
            }
        } catch (e: RuntimeException) {
        }
        setupUi()
        }
    }

    /**
     * Uses view!!, so it must run after onCreateView. onViewCreated satisfies this.
     */
    private fun setupUi() {
        var quizetitle :TextView= view!!.findViewById<TextView>(R.id.queationtitle)
        quizetitle.text=questiontitle
        var tvrightanswer :TextView= view!!.findViewById<TextView>(R.id.answer)
        tvrightanswer.text=rightanswer
        var tvResultdate :TextView= view!!.findViewById<TextView>(R.id.tvresultdate)
        tvResultdate.text= resultdate
        var tvmonthyear :TextView= view!!.findViewById<TextView>(R.id.tvmonthyear)
        // The month/year label is derived from the same resultdate string that is shown in full
        // above it.
        tvmonthyear.text= convertmonthFormate(resultdate)
        var right :ImageView= view!!.findViewById<ImageView>(R.id.rightrecord)
        // Sets the activity's shared pager one page past its static position. The other arrow
        // below sets it one page before.
        RxView.clicks(right).map(VoidToUnit).subscribe{
            Log.e("postion", ResultPageActivity.position.toString())
            ResultPageActivity.pager?.currentItem = ResultPageActivity.position+1
        }
        var left :ImageView= view!!.findViewById<ImageView>(R.id.leftrecord)
        RxView.clicks(left).map(VoidToUnit).subscribe{
            Log.e("onDetach", "call")
            ResultPageActivity.pager?.currentItem = ResultPageActivity.position-1
        }
    }

    /**
     * Any failure, including a null pager or indicator from the !! checks, is caught and only
     * printed, so the pager can be left partly configured.
     */
    internal fun initPager(viewPager: AutoScrollViewPager?, pageAdapter: SliderAdapter, pos: Int, indic: CircleIndicator?) {
        try {
            viewPager!!.adapter = pageAdapter
            indic!!.setViewPager(viewPager)
            viewPager.setInterval(getRandom())
            viewPager.setCycle(true)
            viewPager.setStopScrollWhenTouch(true)
            // pos indexes sliderDuration and sliderStartOffset. Each holds one element, so any pos
            // other than 0 throws ArrayIndexOutOfBoundsException, which the catch then swallows.
            viewPager.setAutoScrollDurationFactor(sliderDuration[pos].toDouble())
            viewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT)
            viewPager.startAutoScroll(sliderStartOffset[pos])
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun setResultBanner(
        itemList: ArrayList<PostsItem>,
        resetFlag: Boolean,
        isFromSwipe: Boolean
    ) {

    }
    override fun setNewsList(itemList: ResultData, resetFlag: Boolean, isFromSwipe: Boolean) {

    }

    private var fm: FragmentManager? = null

    lateinit var dialog: Dialog
    @Inject
    lateinit var mPresenter: ResultPresenter

    @Inject
    lateinit var mSessionHolder: SessionHolder
    private var isLoading = false
    private var ontimeload = false
    private var headerPosts = ArrayList<participate_list>()
    private var videoitem = ArrayList<PostsItem>()
    /**
     * Filled in onViewCreated with ans1 to ans4 in order, which fixes the 1 to 4 numbering used
     * for the right answer.
     */
    var ansStrings: Array<String>? = null
    private var questiontitle = ""
    private var ans1 = ""
    private var ans2 = ""
    private var ans3 = ""
    private var ans4 = ""
    private var rvalue = ""
    /**
     * The 1-based answer number, incremented once per answer inside the loop in onViewCreated.
     */
    var i =1
    private var titlename=""
    var rvuserlist: RecyclerView? = null
    private var quizid = ""
    /**
     * Receives a copy of SlidingResultAdapter.participate_list in onViewCreated.
     */
    var itemList1 = ArrayList<participate_list>()
    private var resultdate = ""
    private var qdate = ""

    /**
     * The constants are the argument keys. newInstance writes them and onViewCreated reads them
     * back.
     */
    companion object {
        const val Title="title"
        const val ANS1="ans1"
        const val ANS2="ans2"
        const val ANS3="ans3"
        const val ANS4="ans4"
        const val RightValue="rightvalue"
        const val ResultDate="resultdate"
        const val QuizDate="quizdate"
        private var sliderDuration = intArrayOf(5)
        private var sliderStartOffset = intArrayOf(1000)
        private var sliderAdapter: SliderAdapter? = null
        /**
         * Only the eight strings go into the arguments bundle. participateList and activity are
         * not stored.
         */
        fun newInstance(title:String, ans1:String, ans2:String,ans3:String,ans4:String,rightValue:String,resultDeclareDate:String, quizDate:String,participateList: ArrayList<participate_list>?, activity: ResultPageActivity): ResultFragment {
            val ourChannelFragment = ResultFragment()
            val args = Bundle()
            args.putString(Title,title)
            args.putString(ANS1,ans1)
            args.putString(ANS2,ans2)
            args.putString(ANS3,ans3)
            args.putString(ANS4,ans4)
            args.putString(RightValue,rightValue)
            args.putString(ResultDate,resultDeclareDate)
            args.putString(QuizDate,quizDate)
            ourChannelFragment.arguments = args
            return ourChannelFragment
        }


    }
    /**
     * Stays empty unless some answer number matches rvalue.
     */
    private var rightanswer="";

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Both onDetach and onDestroyView call this; disposing an already disposed CompositeDisposable
     * has no further effect.
     */
    private fun clearDisposible(){
        mCompositeDisposable.clear();
        mCompositeDisposable.dispose();
    }
    override fun onDetach() {
        super.onDetach()
        clearDisposible()
        Log.e("onDetach", "call")
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearDisposible()
        Log.e("onDestroyView", "call")
    }



}
