/*
 * Shows a paged, pull-to-refresh schedule list and acts as the view that its presenter drives.
 * onCreate injects dependencies, attaches itself to the presenter and starts the first fetch. The
 * presenter then reports back through setScheduleList, showProgress, showEmptyView and
 * handleNoInternet. The adapter shares itemList by reference, so changes to it appear after
 * notifyDataSetChanged. The isLoading flag is shared by the scroll listener, swipe refresh and
 * presenter callbacks: while it is true, it blocks the next page request and keeps the centered
 * progress bar hidden.
 */
package com.talletra.lakshyatv.lakshyatv.schedule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView

import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.BaseActivity
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.extensions.snack
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.jakewharton.rxbinding2.support.v7.widget.scrollEvents
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.view.clicks

import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.activity_schedule.*

import javax.inject.Inject

class ScheduleActivity : BaseActivity(), SchedulePresenter.FragmentView {
    @Inject
    lateinit var mPresenter: SchedulePresenter

    @Inject
    lateinit var mSessionHolder: SessionHolder

    /**
     * Swipe results replace the whole list. Paged results first drop the trailing null placeholder
     * that the scroll listener added, then append. isLoading takes resetFlag, so a presenter
     * passing true stops further paging.
     */
    override fun setScheduleList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {
        isLoading = resetFlag
        if (isFromSwipe)
            this.itemList.clear()
        else
            schedulerecyclerview.let {
                (it.adapter as ScheduleListingAdpater).removeNull()
            }

        this.itemList.addAll(itemList)
        schedulerecyclerview.adapter?.notifyDataSetChanged()
    }

    /**
     * Leaving isLoading true stops the scroll listener from requesting more pages.
     */
    override fun resetPaginationFlag() {
        isLoading = true
    }

    var isLoading = false

    /**
     * Hiding always ends the swipe spinner. The centered bar is only toggled when no load is
     * flagged, so swipe and paged loads don't show it.
     */
    override fun showProgress(visibility: Boolean) {
        if (!visibility)
            slscheduleFeeds.isRefreshing = false
        if (!isLoading) {
            pbNewsFeeds.visibility = visibility.isVisible
        }
    }

    /**
     * Only acts while the list is empty, so a failed later page doesn't hide rows already shown.
     */
    override fun showContent(visibility: Boolean) {
        if (itemList.isEmpty())
            schedulerecyclerview.visibility = visibility.isVisible
    }

    /**
     * With no rows, the full-screen empty layout shows the message. With rows, a snackbar is used
     * so the list stays visible.
     */
    override fun showEmptyView(visibility: Boolean, message: String) {
        if (itemList.isEmpty()) {
            layoutNoItem.visibility = visibility.isVisible
            tvNoItem.text = message
            btnRetry.visibility = View.GONE

            RxView.clicks(btnRetry).map {}.subscribe {
                mPresenter.fetchhomeSchedule(false)
            }.addTo(mCompositeDisposable)

        } else
            showErrorSnack(message)
    }

    /**
     * Clears isLoading so that scrolling can retry the next page, and removes the null placeholder
     * row.
     */
    fun showErrorSnack(message: String) {
        isLoading = false
        rlscheduleContent.snack(message)
        (schedulerecyclerview.adapter as ScheduleListingAdpater).removeNull()
        if (slscheduleFeeds.isRefreshing)
            slscheduleFeeds.isRefreshing = false
    }

    override fun handleNoInternet() {
        if (itemList.isEmpty())
            showProgress(false)
        else
            showErrorSnack(getString(R.string.err_no_internet))
    }

    override fun onInternetReconnected() {
        mPresenter.fetchhomeSchedule(false)
    }

    override val mContext: Context? get() {
        return this
    }

    /**
     * Nullable because a null entry serves as the loading row during paged loads.
     */
    val itemList = ArrayList<PostsItem?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule)
        (applicationContext as AppApplication).mComponent.inject(this)
        // The view must be attached before fetchhomeSchedule so the presenter can deliver results.
        mPresenter.injectView(this)
        mSessionHolder.setACCESS_TOKEN("YOUR_ACCESS_TOKEN")
        mPresenter.fetchhomeSchedule()
        setupUi()
    }

    private fun setupUi() {
        setSupportActionBar(toolbar);
        // Enabling Up / Back navigation
        toolbar?.let {
            it.findViewById<ImageView>(R.id.icBack).clicks().subscribe{
                onBackPressed()
            }
        }
        setupToolbar("SCHEDULE", true, true, false, false, false, false)
        // Setting isLoading first keeps the centered bar hidden under the swipe spinner and blocks
        // paging during the refresh.
        slscheduleFeeds.setOnRefreshListener {
            isLoading = true
            mPresenter.fetchhomeSchedule(isFromSwipe = true)
        }

        schedulerecyclerview?.apply {
            schedulerecyclerview.layoutManager = LinearLayoutManager(this@ScheduleActivity, LinearLayoutManager.VERTICAL, false)
            schedulerecyclerview.adapter = ScheduleListingAdpater(this@ScheduleActivity, itemList) {
            }

            this.scrollEvents().subscribe {
                /*totalitemsCount : No. of items currently in the adapter.
                lastVisibleItem : Gets the position of the last view which appeared
                */
                val totalitemsCount = (this.layoutManager as LinearLayoutManager).itemCount
                val lastVisibleItem = (this.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Requests the next page once the last visible row is within three of the end. For
                // example, 20 items with last visible position 17 gives 20 <= 20. isLoading is set
                // at once so later scroll events don't request the same page again.
                if (totalitemsCount > 0 && totalitemsCount <= (lastVisibleItem + 3) && !isLoading) {
                    isLoading = true
                    (this.adapter as ScheduleListingAdpater).addNull()
                    mPresenter.fetchhomeSchedule(false)
                }
            }.addTo(mCompositeDisposable)
        }
    }

    /**
     * Always reports RESULT_OK with an empty Intent, including when the toolbar back icon is
     * tapped.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK, Intent())
        finish()
    }
}
