/*
 * Shows the day's programme schedule in a paged RecyclerView with pull-to-refresh, acting as the
 * view half of SchedulePresenter. onViewCreated injects dependencies, binds this fragment to the
 * presenter and requests the first page, then setupUi wires up refresh and scroll paging. The
 * presenter answers through setScheduleList, which keeps only programmes that have not finished
 * and appends them to itemList, the list the adapter draws. The isLoading flag is shared by the
 * scroll listener, the presenter callbacks and showProgress: it blocks further page requests and
 * keeps the centre spinner hidden during refresh or paging.
 */
package com.talletra.lakshyatv.lakshyatv.schedule

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.convertTimeFormate
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.extensions.snack
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseFragment
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import com.jakewharton.rxbinding2.view.clicks

import io.reactivex.rxkotlin.addTo

import java.text.SimpleDateFormat
import java.util.Calendar

import javax.inject.Inject

class ScheduleFragment : BaseFragment(),
    SchedulePresenter.FragmentView {
    companion object {
        fun newInstance(instance: Int, context: Context): ScheduleFragment {
            return ScheduleFragment()
        }
    }

    /**
     * True while a refresh or next-page request is in flight, and also after the presenter passes
     * resetFlag true; the scroll listener only requests another page while this is false.
     */
    internal var isLoading: Boolean = false

    @Inject
    lateinit var mPresenter: SchedulePresenter

    @Inject
    lateinit var mSessionHolder: SessionHolder

    /**
     * Backing list handed to the adapter in setupUi, so changes here show up after
     * notifyDataSetChanged; the element type is nullable so the list can hold null entries.
     */
    val itemList = arrayListOf<PostsItem?>()

    /**
     * Scratch buffer for one response after filtering, cleared at the start of every
     * setScheduleList call.
     */
    private var videoitem= arrayListOf<PostsItem>()

    override fun setScheduleList(
        itemList: ArrayList<PostsItem>,
        resetFlag: Boolean,
        isFromSwipe: Boolean
    ) {
        // isLoading takes resetFlag, so the presenter decides whether scrolling may ask for more.
        videoitem.clear()
        isLoading = resetFlag
        // Keep only programmes that are on air now or start later today
        itemList.forEach {
            val current= Calendar.getInstance()
            // The start time is the first eight characters of the first category title, and the
            // end time is the text after its first "-". Both are normalised by convertTimeFormate
            // and compared as HH:mm with no date.
            val strCurrentTime =it.categories!![0].title!!.substring(0,8).trim();
            val endtime =it.categories!![0].title!!.substring(it.categories!![0].title!!.indexOf("-")+1).trim()
            val timeformat = SimpleDateFormat("HH:mm")
            val currenttime = timeformat.format(current.time);
            val onAirtime = timeformat.parse(strCurrentTime.convertTimeFormate())
            val endTime = timeformat.parse(endtime.convertTimeFormate())
            val currenttimeFormat = timeformat.parse(currenttime)
            // Worked example at 14:00: 13:00–15:00 started earlier but is still running, so it is
            // kept; 16:00–17:00 starts later and goes through the else branch; 10:00–11:00 is
            // dropped. A programme starting exactly now compares equal and is also kept.
            if (onAirtime.compareTo(currenttimeFormat)<0){
                if (currenttimeFormat.compareTo(onAirtime)>0 && currenttimeFormat.compareTo(endTime)<0) {
                    videoitem.add(it)
                }
            }else{
                videoitem.add(it)
            }
        }
        // A swipe replaces the list with a fresh first page. A page load instead removes the
        // footer placeholder added by the scroll listener before appending.
        if (isFromSwipe) {
            this.itemList.clear()
        } else {
            (requireView().findViewById<RecyclerView>(R.id.schedulerecyclerview).adapter as ScheduleListingAdpater).removeNull()
        }
        this.itemList.addAll(videoitem)
        requireView().findViewById<RecyclerView>(R.id.schedulerecyclerview).adapter?.notifyDataSetChanged()
    }

    override fun resetPaginationFlag() {
        isLoading = true
    }

    override fun showProgress(visibility: Boolean) {
        if (!visibility)
            requireView().findViewById<SwipeRefreshLayout>(R.id.slscheduleFeeds).isRefreshing =
                false
        // The centre spinner is only for the first load. During swipe or paging, isLoading is
        // true, so it stays hidden.
        if (!isLoading)
            requireView().findViewById<ProgressBar>(R.id.pbNewsFeeds).visibility = visibility.isVisible()
    }

    override val mContext: Context? get() = context


    override fun showContent(visibility: Boolean) {
        // The list's visibility is only changed while it is empty, so loaded rows stay on screen
        // during later requests.
        if (itemList.isEmpty())
            requireView().findViewById<RecyclerView>(R.id.schedulerecyclerview).visibility = visibility.isVisible()
    }

    override fun showEmptyView(visibility: Boolean, message: String) {
        // With nothing loaded, the full-page empty view shows the message. Otherwise the rows stay
        // and the message appears as a snackbar.
        if (itemList.isEmpty()) {
            requireView().findViewById<View>(R.id.layoutNoItem).visibility = visibility.isVisible()
            requireView().findViewById<TextView>(R.id.tvNoItem).text = message
            requireView().findViewById<Button>(R.id.btnRetry).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnRetry).clicks().subscribe { mPresenter.fetchhomeSchedule(false) }.addTo(
                mCompositeDisposable)
        } else {
            showErrorSnack(message) // show error snack
        }
    }




    fun showErrorSnack(message: String) {
        // Clearing isLoading lets scrolling try the next page again after the failure.
        isLoading = false
        requireView().findViewById<RelativeLayout>(R.id.rlscheduleContent).snack(message)
        (requireView().findViewById<RecyclerView>(R.id.schedulerecyclerview).adapter as ScheduleListingAdpater).removeNull()
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.slscheduleFeeds).isRefreshing)
            requireView().findViewById<SwipeRefreshLayout>(R.id.slscheduleFeeds).isRefreshing = false
    }

    override fun handleNoInternet() {
        // With an empty list, only the loading indicators are stopped. With rows present, the user
        // is told by snackbar.
        if (itemList.isEmpty())
            showProgress(false)
        else
            showErrorSnack(getString(R.string.err_no_internet))
    }

    override fun onInternetReconnected() {
        mPresenter.fetchhomeSchedule(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_schedule, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection and injectView must run before fetchhomeSchedule, since the presenter calls
        // back into this view.
        context?.let {
            (it.applicationContext as AppApplication).mComponent.inject(this)
            mPresenter.injectView(this)
            mSessionHolder.setACCESS_TOKEN("ACCESS_TOKEN_PLACEHOLDER")
            mPresenter.fetchhomeSchedule()
            setupUi()
        }
    }

    private fun setupUi() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.slscheduleFeeds).setOnRefreshListener {
            isLoading=true
            mPresenter.fetchhomeSchedule(isFromSwipe = true)
        }
        requireView().findViewById<RecyclerView>(R.id.schedulerecyclerview)?.run {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = ScheduleListingAdpater(activity, itemList, {})
            RxRecyclerView.scrollEvents(this).subscribe {
                val itemCount = (layoutManager as LinearLayoutManager).itemCount
                val lastVisibleItem = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                // Load the next page when the list is scrolled near its end
                if (itemCount > 0 && itemCount <= lastVisibleItem + 3 && !isLoading) {
                    // Set before the request so further scroll events do not start duplicate page
                    // loads.
                    isLoading = true
                    (adapter as ScheduleListingAdpater).addNull()
                    mPresenter.fetchhomeSchedule(isFromSwipe = false)
                }
            }.addTo(mCompositeDisposable)
        }
    }





}
