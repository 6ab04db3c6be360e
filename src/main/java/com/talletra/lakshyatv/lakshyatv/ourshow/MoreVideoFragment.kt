/*
 * Shows a paged, swipe-refreshable vertical list of video posts for one post id or one slag, with
 * VideoPresenter supplying the data. onViewCreated injects dependencies, binds this view to the
 * presenter, reads the arguments and starts the first fetch: by id when slag is empty, otherwise
 * by slag. setupUi wires swipe refresh and a scroll listener that adds a null loading row and asks
 * for the next page. The presenter replies through the FragmentView callbacks, which replace or
 * extend itemList and redraw it. The isLoading flag is shared by every path: it blocks overlapping
 * page requests and decides whether the central progress bar is shown.
 */
package com.talletra.lakshyatv.lakshyatv.ourshow

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.talletra.lakshyatv.festival.VideoAdapter
import com.talletra.lakshyatv.fragment.VideoPresenter
import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.extensions.snack
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.fragment.SliderAdapter
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseFragment
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import com.jakewharton.rxbinding2.view.clicks

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

class MoreVideoFragment : BaseFragment(), VideoPresenter.FragmentView {
    
    
    
    @Inject
    lateinit var mPresenter: VideoPresenter
    @Inject
    lateinit var mSessionHolder: SessionHolder

    /**
     * Passed into VideoAdapter during setup; the callbacks change it in place and then notify the
     * adapter.
     */
    val itemList:ArrayList<PostsItem?> = ArrayList()

    private var titlename = ""

    private var slag = ""

    private var videoid =""

    /**
     * While true, the scroll listener requests no page and showProgress leaves the central
     * progress bar alone; setFestivalList copies the presenter's resetFlag into it.
     */
    private var isLoading = false

    lateinit var mfragment:android.support.v4.app.Fragment
    companion object {

        const val POST_ID = "postId"
        const val Festial_Title = "title"
        const val Video_Slag = "slag"

        private var sliderAdapter: SliderAdapter? = null

        private var sliderDuration = intArrayOf(5)
        private var sliderStartOffset = intArrayOf(1000)

        /**
         * An empty slag makes every fetch in this class go by postId instead of by slag.
         */
        fun newInstance(postId: String, title: String, slag: String): MoreVideoFragment {
            val args = Bundle()
            val fragment = MoreVideoFragment()
            args.putString(POST_ID, postId)
            args.putString(Festial_Title, title)
            args.putString(Video_Slag, slag)
            fragment.arguments = args
            return fragment
        }
    }

       override val mContext: Context? get() = context

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.more_layout_fragment,container,false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let{
            (it.applicationContext as AppApplication).mComponent.inject(this)
            mPresenter.injectView(this)
            mSessionHolder.ACCESS_TOKEN="YOUR_ACCESS_TOKEN"
            mCompositeDisposable = CompositeDisposable()


            arguments?.let {
                videoid = it.getString(POST_ID)
                titlename = it.getString(Festial_Title)
                slag = it.getString(Video_Slag)

                if(slag ==""){
                    mPresenter.fetchFestivalDetails(videoid)
                }else{
                    mPresenter.fetchslagvisevideo(slag)
                }



            }
            // Must be set before setupUi, because the VideoAdapter constructor reads this lateinit
            // field.
            mfragment =this

            setupUi()

        }

    }

    private fun setupUi() {
        // Setting isLoading first keeps the scroll listener from starting a page load during the
        // refresh and keeps the central bar hidden; this path passes true where the scroll path
        // passes false.
        view?.findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.slscheduleFeeds)?.setOnRefreshListener {
            isLoading = true;
            if(slag ==""){
                mPresenter.fetchFestivalDetails(videoid, true)
            }else{
                mPresenter.fetchslagvisevideo(slag, true)
            }

        }

        view?.findViewById<RecyclerView>(R.id.schedulerecyclerview)?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = VideoAdapter(mfragment,activity!!,itemList
                    ,{ position ->
                val item = itemList[position]
            })

            // Load the next page when the list is scrolled near its end
            RxRecyclerView.scrollEvents(this)
                    .subscribe{ event ->
                        val visibleItemCount: Int = layoutManager!!.itemCount
                        val mLayoutManager = layoutManager as LinearLayoutManager
                        val lastVisibleItem: Int = mLayoutManager.findLastVisibleItemPosition()
                        // An empty adapter never starts a load, so the first page comes only from
                        // onViewCreated.
                        if (visibleItemCount > 0) {
                            // Loads when the last visible row is within three of the end: with 20
                            // items, last visible 17 gives 20 <= 20 and loads, while 16 gives 20
                            // <= 19 and does not.
                            if (visibleItemCount <= (lastVisibleItem + 3) && !isLoading) {
                                // Set before adding the null row so that later scroll events
                                // during this request add no second placeholder.
                                isLoading = true;
                                (adapter as VideoAdapter).addNull()
                                if(slag ==""){
                                    mPresenter.fetchFestivalDetails(videoid, false)
                                }else{
                                    mPresenter.fetchslagvisevideo(slag, false)
                                }
                            }
                        }


                    }.addTo(mCompositeDisposable)

        }

    }


    /**
     * A swipe result replaces the whole list; a page result first removes the null loading row
     * added by the scroll listener, then appends.
     */
    override fun setFestivalList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {
        this.isLoading = resetFlag;
        if (isFromSwipe) {
            this.itemList.clear()
        } else {
            (view?.findViewById<RecyclerView>(R.id.schedulerecyclerview)?.adapter as VideoAdapter).removeNull()
        }
        this.itemList.addAll(itemList)
        view?.findViewById<RecyclerView>(R.id.schedulerecyclerview)?.adapter?.notifyDataSetChanged()

    }
    override fun setNewsList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {

    }

    /**
     * Blocks further scroll-triggered page requests until setFestivalList or showErrorSnack clears
     * the flag.
     */
    override fun resetPaginationFlag() {
        isLoading = true
    }

    /**
     * The swipe spinner is stopped on any hide; the central bar shows or hides only when no page
     * or swipe load is marked, as on the first fetch.
     */
    override fun showProgress(visibility: Boolean) {
        if (!visibility)
            view?.findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.slscheduleFeeds)?.isRefreshing = false

        if (!isLoading) view?.findViewById<ProgressBar>(R.id.pbNewsFeeds)?.visibility = visibility.isVisible()
    }

    /**
     * Changes list visibility only while it holds no rows, so rows already shown stay visible.
     */
    override fun showContent(visibility: Boolean) {
        if (itemList.isEmpty()) view?.findViewById<RecyclerView>(R.id.schedulerecyclerview)?.visibility = visibility.isVisible()

    }

    /**
     * With no rows, the empty layout and message appear, the retry button stays hidden, and a
     * click on it would fetch by id or slag again; with rows, the error goes to a snackbar
     * instead.
     */
    override fun showEmptyView(visibility: Boolean, message: String) {

        if (itemList.isEmpty()) {
            view?.findViewById<View>(R.id.layoutNoItem)?.visibility = visibility.isVisible()
            view?.findViewById<TextView>(R.id.tvNoItem)?.text = message
            view?.findViewById<android.widget.Button>(R.id.btnRetry)?.visibility = View.GONE

            view!!.findViewById<android.widget.Button>(R.id.btnRetry)
                    .clicks()
                    .subscribe{
                        if(slag ==""){
                            mPresenter.fetchFestivalDetails(videoid, false)
                        }else{
                            mPresenter.fetchslagvisevideo(slag, false)
                        }
                    }
                    .addTo(mCompositeDisposable)

        } else
        //Show loadMore footer error snack
            showErrorSnack(message)
    }

    /**
     * Clearing isLoading lets the next scroll retry the page; the null footer is removed and any
     * running swipe spinner is stopped.
     */
    fun showErrorSnack(message: String) {
        isLoading = false
        view?.findViewById<RelativeLayout>(R.id.rlscheduleContent)?.snack(message)
        (view?.findViewById<RecyclerView>(R.id.schedulerecyclerview)?.adapter as VideoAdapter).removeNull()
        if (view?.findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.slscheduleFeeds)?.isRefreshing!!)
            view?.findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.slscheduleFeeds)?.isRefreshing= false
    }

    /**
     * With no rows, only the progress indicators are hidden; otherwise the no-internet text is
     * shown through showErrorSnack.
     */
    override fun handleNoInternet() {
        if (itemList.isEmpty()) {
            showProgress(false)
        } else {
            //Show loadMore footer error snack
            showErrorSnack(getString(R.string.err_no_internet))
        }
    }

    override fun onInternetReconnected() {
    }



    override fun onDestroy() {
        super.onDestroy()

    }


}
