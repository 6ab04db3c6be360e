/*
 * Shows a paged, swipe-refreshable list of video posts and opens a details screen when one is
 * tapped. After injection in onViewCreated, the fragment registers itself with VideoPresenter,
 * requests the first page and wires up the RecyclerView. The presenter then calls back through
 * FragmentView methods such as setFestivalList, showProgress and showEmptyView. itemList is shared
 * by reference with VideoAdapter, so each change to it is followed by a notify call. The isLoading
 * flag gates both scroll-triggered page requests and the centre progress bar.
 */
package com.talletra.lakshyatv.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talletra.lakshyatv.festival.VideoAdapter
import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.extensions.snack
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.ourshow.OurShowDetailsActivity
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseFragment
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import com.jakewharton.rxbinding2.view.clicks

import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.festival_fragment.*

import org.jetbrains.anko.startActivity

import javax.inject.Inject

public class VideoFragment : BaseFragment(), VideoPresenter.FragmentView {
    var previouspostion: Int = 0
    lateinit var mfragment: Fragment
    private var isLoading = false
    /**
     * Passed to VideoAdapter by reference and allows null entries; whether it is empty decides
     * between full-screen states and a snackbar.
     */
    val itemList = ArrayList<PostsItem?>()
    @Inject
    lateinit var mPresenter: VideoPresenter
    @Inject
    lateinit var mSessionHolder: SessionHolder

    companion object {
        fun newInstance(instance: Int, context: Context): VideoFragment {
            return VideoFragment()
        }
    }

    override val mContext: Context? get() {
        return context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.festival_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All setup runs only when a context is attached; mfragment must be set before setupUi
        // because the adapter constructor reads it.
        context?.let {
            (it.applicationContext as AppApplication).mComponent.inject(this)
            mPresenter.injectView(this)
            mSessionHolder.setACCESS_TOKEN("YOUR_ACCESS_TOKEN")
            mPresenter.fetchvideoList()
            mfragment = this
            setupUi()
        }
    }

    private fun setupUi() {

        // Setting isLoading stops the scroll listener from requesting pages during a refresh and
        // keeps showProgress from toggling the centre bar.
        slfestivalFeeds.setOnRefreshListener {
            isLoading = true
            mPresenter.fetchvideoList(true)
        }
        festivalrecyclerview?.let {
            val layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            it.layoutManager = layoutManager
            // Taps arrive as adapter positions; null entries are skipped, otherwise id, title,
            // post_url and video_link_txt go to the details screen.
            it.adapter = VideoAdapter(mfragment, activity!!, itemList) { position ->
                itemList[position]?.let { item ->
                    activity?.let {
                        OurShowDetailsActivity.openvideoDetails(it, item.id.toString(), item.title,
                                item.post_url, item.video_link_txt)
                    }
                }

            }
            // With 20 items and last visible position 17, 20 <= 20 starts a load; at position 16,
            // 20 <= 19 does not. isLoading stops repeated scroll events from queuing duplicate
            // requests.
            RxRecyclerView.scrollEvents(it).subscribe { _ ->
                // Load the next page once the last visible item is within 3 of the end
                if ((it.layoutManager as LinearLayoutManager).itemCount > 0) {
                    if ((it.layoutManager as LinearLayoutManager).itemCount <= (it.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 3) {
                        if (!isLoading) {
                            isLoading = true
                            (it.adapter as VideoAdapter).addNull()
                            mPresenter.fetchvideoList(false)
                        }
                    }
                }
            }.addTo(mCompositeDisposable)
        }
    }

    override fun setNewsList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {
    }

    override fun setFestivalList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {
        // The presenter's resetFlag becomes the loading state, so true blocks further paging. A
        // paged result removes the adapter's null entry and appends; a swipe result clears the
        // list first so the new page replaces it.
        isLoading = resetFlag
        if (!isFromSwipe)
            (festivalrecyclerview.adapter as VideoAdapter).removeNull()
        else
            this.itemList.clear()
        this.itemList.addAll(itemList)
        festivalrecyclerview.adapter?.notifyDataSetChanged()
    }

    override fun resetPaginationFlag() {
        isLoading = true
    }

    override fun onInternetReconnected() {
    }

    override fun showProgress(visibility: Boolean) {

        // The swipe spinner stops on any hide, but the centre bar is toggled only when no swipe or
        // page load is running.
        if (!visibility) {
            slfestivalFeeds.isRefreshing = false
        }
        if (!isLoading)
            pbfestivalFeeds.visibility = visibility.isVisible()
    }

    override fun showContent(visibility: Boolean) {
        // Visibility changes only while empty, so loaded items stay on screen during later
        // requests.
        if (itemList.isEmpty())
            festivalrecyclerview.visibility = visibility.isVisible()
    }

    override fun showEmptyView(visibility: Boolean, message: String) {
        // With no items the message fills the screen; otherwise it goes to a snackbar so the list
        // stays visible.
        if (itemList.isEmpty()) {
            layoutNoItem.visibility = visibility.isVisible()
            tvNoItem.text = message
            btnRetry.visibility = View.GONE
            btnRetry.clicks()
                    .subscribe {
                        mPresenter.fetchvideoList(false)
                    }
                    .addTo(mCompositeDisposable)
        } else
            showErrorSnack(message)
    }

    override fun handleNoInternet() {
        if (itemList.isEmpty())
            showProgress(false)
        else {
            showErrorSnack(getString(R.string.err_no_internet))
        }
    }

    fun showErrorSnack(message: String) {
        // Clearing isLoading lets scrolling retry the next page; removing the null entry and
        // stopping the spinner leave no loading indicator after a failure.
        isLoading = false
        rlfestivalContent.snack(message)
        (festivalrecyclerview.adapter as VideoAdapter).removeNull()
        if (slfestivalFeeds.isRefreshing)
            slfestivalFeeds.isRefreshing = false
    }

}
