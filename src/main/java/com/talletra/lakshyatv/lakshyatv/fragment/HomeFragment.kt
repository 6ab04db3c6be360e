/*
 * Android fragment for the home screen: once its view exists it injects dependencies from the
 * application component, registers itself with HomePresenter as the view, sets up a horizontal
 * schedule list and asks the presenter for the home banner. The presenter reports back through the
 * FragmentView callbacks. showProgress toggles the feed progress bar only while isLoading is
 * false; resetPaginationFlag sets that flag and showErrorSnack clears it. initPager configures an
 * auto-scrolling slider and its circle indicator, using timing values from companion arrays
 * indexed by position.
 */
package com.talletra.lakshyatv.lakshyatv.fragment

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.getRandom
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseFragment
import com.talletra.lakshyatv.lakshyatv.viewpager.AutoScrollViewPager

import javax.inject.Inject

import kotlinx.android.synthetic.main.home_fragment_layout.*

import me.relex.circleindicator.CircleIndicator

class HomeFragment : BaseFragment(), HomePresenter.FragmentView{
    override val mContext: Context? get() = context
    /**
     * While true, showProgress leaves the progress bar as it is.
     */
    private var isLoading: Boolean = false
    @Inject
    lateinit var mPresenter: HomePresenter
    @Inject lateinit var mSessionHolder: SessionHolder
    val itemList = ArrayList<PostsItem>()
    val itemList2 = ArrayList<PostsItem>()
    val itemList1 = ArrayList<PostsItem>()

    /**
     * Companion fields are shared by every HomeFragment. Each timing array holds one entry, so
     * initPager works only with pos 0; any other pos throws an index error that its catch prints
     * and swallows.
     */
    companion object {
        private var sliderAdapter: SliderAdapter?=null
        private var sliderDuration : IntArray = intArrayOf(5)
        private var sliderStartOffset : IntArray = intArrayOf(1000)
        fun newInstance(
            instance: Int,
            context: Context
        ): HomeFragment {
            return HomeFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.home_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only while attached, when context is non-null. Injection must come first because
        // mPresenter and mSessionHolder are lateinit and throw if read before they are set.
        context?.let {
            (it.applicationContext as AppApplication).mComponent.inject(this)
            mPresenter.injectView(this)
            mSessionHolder.ACCESS_TOKEN = "YOUR_ACCESS_TOKEN"
            setupUi()
            mPresenter.fetchhomebanner()
        }
    }
    private fun setupUi() {
        // The safe calls skip setup if the layout has no view with this id.
        view?.findViewById<RecyclerView>(R.id.schedulerecyclerview)?.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = itemList1.let { ScheduleAdapter(it,{}) }
        }
    }

    override fun setNewsList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {

    }

    override fun setVideoList(
        itemList: ArrayList<PostsItem>,
        resetFlag: Boolean,
        isFromSwipe: Boolean
    ) {

    }

    override fun setScheduleList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {

    }

    override fun resetPaginationFlag() {
        isLoading = true
    }

    override fun showContent(visibility: Boolean) {
    }

    override fun showProgress(visibility: Boolean) {
        if(!isLoading){
            pbNewsFeeds.visibility = visibility.isVisible()
        }
    }

    override fun showEmptyView(visibility: Boolean, message: String) {
    }

    override fun handleNoInternet() {
    }

    override fun onInternetReconnected() {
    }

    fun showErrorSnack(message: String){
        isLoading = false
    }

    /**
     * A null viewPager or indic fails at its !! and is caught with any other error, so the slider
     * stays unconfigured. With pos 0 the scroll duration factor is 5.0 and startAutoScroll
     * receives 1000. The indicator is bound after the adapter so it can read the page count.
     */
    internal fun initPager(viewPager: AutoScrollViewPager?, pageAdapter: SliderAdapter, pos:Int,indic: CircleIndicator?) {
        try {
            viewPager!!.setAdapter(pageAdapter)
            indic!!.setViewPager(viewPager)
            viewPager.setInterval(getRandom())
            viewPager.setCycle(true)
            viewPager.setStopScrollWhenTouch(true)
            viewPager.setAutoScrollDurationFactor(sliderDuration.get(pos).toDouble()) //set the factor
            viewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT)
            viewPager.startAutoScroll(sliderStartOffset.get(pos))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
