/*
 * Builds a home feed in one RecyclerView from several HomePresenter callbacks that hand lists back
 * to this view. setNewsList stores header posts and asks for the schedule, setScheduleList keeps
 * the schedule entries that have not started yet, and setVideoList appends video posts. All three
 * share itemList1, headerPosts and videoitem, and each new HomeNewFeedAdapter is given those same
 * list objects. The flag isLoading guards scroll pagination. The flag ontimeload marks a swipe
 * refresh, so that the schedule callback fetches the videos again.
 */
package com.talletra.lakshyatv.lakshyatv.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.convertTimeFormate
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.extensions.snack
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseFragment
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView

import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.home_fragment_layout.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

class HomeNewFragment : BaseFragment(), HomePresenter.FragmentView {

    private var fm: FragmentManager? = null
    @Inject
    lateinit var mPresenter: HomePresenter
    @Inject
    lateinit var mSessionHolder: SessionHolder
    private var tabIndex: Int = 0

    /**
     * Rows of the feed. PostsItem(-1) and PostsItem(-2) are marker rows, and null elements are
     * allowed in the list.
     */
    val itemList1 = ArrayList<PostsItem?>()
    private var headerPosts: ArrayList<PostsItem> = ArrayList()
    /**
     * Schedule entries whose start time is still ahead, refilled on every setScheduleList call.
     */
    private var videoitem: ArrayList<PostsItem> = ArrayList()
    private var videoid: String = ""
    private var titlename: String = ""

    /**
     * Set by a swipe refresh and read in setScheduleList to decide whether the videos are fetched
     * again.
     */
    private var ontimeload: Boolean = false
    /**
     * While true, scrolling triggers no new page. It is set by a refresh, by a page request and by
     * resetPaginationFlag, and setVideoList takes its value from resetFlag.
     */
    var isLoading: Boolean = false

    override fun setNewsList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {

        // The marker stays only when the list was empty. For example, an empty list becomes size 1
        // and keeps it, while a list of 5 becomes size 6 and the marker is removed again; both
        // removal branches do the same thing.
        itemList1.add(0, PostsItem(-1))

        if (itemList1.size >= 12) {
            itemList1.removeAt(0)
            mPresenter.fetchhomeSchedule()
        } else if (itemList1.size >= 2) {
            itemList1.removeAt(0)
            mPresenter.fetchhomeSchedule()
        } else {
            mPresenter.fetchhomeSchedule()
        }
        fm = activity!!.supportFragmentManager
        // Kept so that later adapters built in setScheduleList show the same header posts.
        headerPosts = itemList

        // Replaces the adapter rather than notifying the old one, so the new header list takes
        // effect.
        this.schedulerecyclerview.adapter = HomeNewFeedAdapter(itemList1, (tabIndex == 0), fm = fm, headerItemLists = headerPosts, videoItemLists = videoitem, onShareClick = { index ->
            val selectedNewsFeed = itemList1.get(index)

        }, onNewsFeedClick = { container ->
            activity
        }, activity = activity)
    }

    override fun setScheduleList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {
        videoitem.clear()
        // Schedule on 2nd position
        itemList1.add(1, PostsItem(-2))
        // After a swipe with rows already listed, the marker goes again and the videos are fetched
        // anew, which lays out the banner and schedule rows again.
        if (itemList1.size >= 3 && ontimeload) {
            itemList1.removeAt(1)
            mPresenter.fetchallvideo(true)
        } else if (itemList1.size==2 && ontimeload){
            ontimeload = false
            itemList1.removeAt(1)
            mPresenter.fetchallvideo(true)
        }
        // Keeps only upcoming entries. The first category title carries the time range, so each
        // item needs at least one category.
        for (list in itemList) {
            val currentTime = Calendar.getInstance()
            val categories = list?.categories

            // The start time is the first 8 characters of the title, and the end time is
            // everything after the first "-".
            val currentD = categories!![0].title.substring(0, 8).trim().toString()
            val endD = list?.categories!!.get(0).title.substring(list?.categories!!.get(0).title.indexOf("-") + 1).toString()
            val s1 = currentD.trim().toString()
            val s2 = endD.trim().toString()
            val now: String
            val simpleDateFormat = SimpleDateFormat("HH:mm")
            // The current time is cut down to HH:mm and parsed again, so it is compared with the
            // slot times on the same base day and only hours and minutes count.
            now = simpleDateFormat.format(currentTime.time)

            var currentDate: Date? = null
            var endDate: Date? = null
            currentDate = simpleDateFormat.parse(convertTimeFormate(s1))
            endDate = simpleDateFormat.parse(convertTimeFormate(s2))
            val nowDate = simpleDateFormat.parse(now)
            // For example, at 09:15 a slot starting at 10:30 gives nowDate < currentDate, so it is
            // listed as upcoming; a slot that started at 09:00 is skipped.
            if (nowDate < currentDate)
            {

                videoitem.add(list)

            }
        }

        fm = activity!!.supportFragmentManager
        this.schedulerecyclerview.adapter = HomeNewFeedAdapter(itemList1, (tabIndex == 0), fm = fm, headerItemLists = headerPosts, videoItemLists = videoitem,onShareClick = { index ->
            val selectedNewsFeed = itemList1.get(index)


        }, onNewsFeedClick = { container ->
            activity
        }, activity = activity)

    }

    override val mContext: Context? get() = context

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.apply {
            (applicationContext as AppApplication).mComponent.inject(this@HomeNewFragment)
            mPresenter.injectView(this@HomeNewFragment)
            mSessionHolder.setACCESS_TOKEN("ACCESS_TOKEN_PLACEHOLDER")
            setupUi()
            mPresenter.get_livetvurl()
            mPresenter.fetchhomebanner()
            mPresenter.insert_regi_id()
            mPresenter.get_is_add_session()
        }

    }


    private fun setupUi() {
        // A swipe starts the chain again from the banner, and setVideoList later rebuilds the list
        // because of isFromSwipe.
        this.slscheduleFeeds.setOnRefreshListener {
            // reset flags
            isLoading = true
            ontimeload = true
            mPresenter.fetchhomebanner()
        }
        this.schedulerecyclerview?.also {


            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = HomeNewFeedAdapter(
                    itemList = itemList1,
                    onShareClick = { index ->
                        val selectedNewsFeed = itemList1.get(index)

                    }, onNewsFeedClick = { container ->
                        val selectedNewsFeed = itemList1.get(container)
            }, activity = activity, headerItemLists = headerPosts, videoItemLists = videoitem)

            //pagination
            RxRecyclerView.scrollEvents(it).subscribe { _ ->
                val totalItemCount = (it.layoutManager as LinearLayoutManager).itemCount
                val lastVisibleItem = (it.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                if (totalItemCount > 0) {
                    // A page is loaded when the last visible row is within 3 of the end. For
                    // example, with 20 rows and row 17 visible, 20 <= 20 is true.
                    if (totalItemCount <= (lastVisibleItem + 3)) {
                        if (!isLoading) {
                            isLoading = true
                            (it.adapter as HomeNewFeedAdapter).addNull()
                            mPresenter.fetchallvideo(false)
                        }
                    }
                }
            }.addTo(mCompositeDisposable)


        }


    }

    override fun setVideoList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {
        // The presenter's resetFlag decides whether further scroll pages may be requested.
        this@HomeNewFragment.isLoading = resetFlag
        if (isFromSwipe) {
            // Reading index 0 needs at least one row to exist. When the first row is null, two
            // nulls are put back after the clear. On tab 0 the markers then go in front of them,
            // giving marker, marker, null, null.
            if (itemList1.get(0)==null) {
                itemList1.clear()
                itemList1.add(0, null)
                itemList1.add(1, null)
            } else{
                itemList1.clear()
            }
            if (tabIndex == 0) {
                // Breaking news on 0 position clear and display new one
                itemList1.add(0, PostsItem(-1))
                // Schedule on 1st position
                itemList1.add(1, PostsItem(-2))
            }



        } else {
            (this.schedulerecyclerview.adapter as HomeNewFeedAdapter).removeNull()
        }

        // New posts always go after the marker rows, and the adapter is notified in place instead
        // of being replaced.
        itemList1.addAll(itemList)

        this.schedulerecyclerview.adapter?.notifyDataSetChanged()




    }

    override fun onInternetReconnected() = Unit

    override fun handleNoInternet() {
        // With nothing shown yet, only the progress is stopped; otherwise the listed content stays
        // and a snackbar reports the error.
        if (itemList1.isEmpty()) {
            showProgress(false)
        } else {
            val error: String = getString(R.string.err_no_internet)
            showErrorSnack(error)
        }
    }

    override fun resetPaginationFlag() {
        // Blocks scroll pagination, for example when there is nothing more to load.
        isLoading = true
    }

    fun showErrorSnack(message: String) {
        // Clears the guard so that the next scroll can try the page again after an error.
        this@HomeNewFragment.isLoading = false
        this.rlscheduleContent.snack(message)
    }

    override fun showEmptyView(show: Boolean, message: String) {
    }

    override fun showProgress(show: Boolean) {
        // Hiding progress always stops the swipe spinner, while the centre progress bar changes
        // only when no page or refresh is in flight.
        if (show.not()) {
            this.slscheduleFeeds.isRefreshing = false
        }
        if (isLoading.not()) {
            this.pbNewsFeeds.visibility = isVisible(show)
        }
    }

    override fun showContent(show: Boolean) {
        // Visibility is changed only while the list is empty, so a filled list is never hidden.
        if (itemList1.isEmpty()) {
            this.schedulerecyclerview.visibility = isVisible(show)
        }
    }

    companion object {
        private var sliderAdapter: SliderAdapter? = null
        private var sliderDuration: IntArray = intArrayOf(5)
        private var sliderStartOffset: IntArray = intArrayOf(1000)
        const val POST_ID = "postId"
        const val Festial_Title = "title"

        fun newInstance(tabPosition: Int, context: Context): HomeNewFragment {
            val newsFeedFragment = HomeNewFragment()
            Bundle().apply {

            }
            // tabIndex 0 decides whether setVideoList inserts the marker rows and what flag each
            // adapter receives.
            newsFeedFragment.tabIndex = tabPosition
            return newsFeedFragment
        }
    }
}
