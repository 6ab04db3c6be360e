/*
 * Shows posts from a presenter in a two-column grid, with pull-to-refresh and paging that starts
 * when the list is scrolled near its end. onViewCreated injects dependencies, hands this fragment
 * to the presenter and asks for the first page before wiring the UI. The presenter then reports
 * back through the FragmentView methods. The shared isLoading flag controls paging: it is set
 * before each fetch and replaced by the presenter's resetFlag when a page arrives. While a page
 * loads, a null placeholder is added to the adapter and removed when results or an error return.
 */
package com.talletra.lakshyatv.fragment

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.extensions.snack
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.festival.FestivalActivity
import com.talletra.lakshyatv.lakshyatv.festival.FestivalAdapter
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseFragment
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import kotlinx.android.synthetic.main.festival_fragment.*

import org.jetbrains.anko.startActivity

class FestivalFragment : BaseFragment(), FestivalPresenter.FragmentView {

    /**
     * True while a fetch is pending; while it is false, scrolling near the end may start the next
     * page, and only then does showProgress toggle the progress bar.
     */
    private var isLoading: Boolean = false
    /**
     * The adapter is given this list itself, so changes here show after notifyDataSetChanged; null
     * entries can appear as paging placeholders.
     */
    val itemList = ArrayList<PostsItem?>()

    @Inject
    lateinit var mSessionHolder: SessionHolder


    @Inject
    lateinit var mPresenter: FestivalPresenter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.festival_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection and the first fetch happen only when the fragment has a context.
        context?.let {
            (it.applicationContext as AppApplication).mComponent.inject(this)
            mPresenter.injectView(this)
            mSessionHolder.setACCESS_TOKEN("YOUR_ACCESS_TOKEN")
            mPresenter.fetchFestivalList()
            setupUi()

        }

    }

    private fun setupUi() {

        slfestivalFeeds.setOnRefreshListener {
            isLoading = true
            mPresenter.fetchFestivalList(isFromSwipe = true)
        }

        festivalrecyclerview?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.layoutManager = GridLayoutManager(activity, 2)
            it.adapter = FestivalAdapter(itemList) {
                // Taps on a null placeholder do nothing; otherwise the post id and title go to
                // FestivalActivity.
                itemList[it]?.let { post ->
                    activity?.startActivity<FestivalActivity>("postId" to post.id, "title" to post.title, "flag" to "1", "is_read" to "3")
                }
            }
            // Load the next page once the list is scrolled to within three items of its end
            RxRecyclerView.scrollEvents(it).subscribe { _ ->
                val lastVisibleItemPositionCat = (it.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                val itemCountCat = (it.layoutManager as LinearLayoutManager).itemCount
                if (itemCountCat > 0) {
                    // With 20 items and last visible position 17, 20 <= 20 is true, so the next
                    // page is requested.
                    val endPoint = itemCountCat <= lastVisibleItemPositionCat + 3
                    if (endPoint) {
                        // Stops the many scroll events from requesting the same page more than
                        // once.
                        if (!isLoading) {
                            isLoading = true
                            (it.adapter as FestivalAdapter).addNull()
                            mPresenter.fetchFestivalList(isFromSwipe = false)
                        }
                    }
                }
            }.addTo(mCompositeDisposable)

        }
    }

    override fun setFestivalList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {
        // The presenter decides whether paging may continue; true keeps scroll events from
        // starting another fetch.
        this.isLoading = resetFlag
        // A swipe refresh replaces the list; a page load removes the placeholder and appends.
        if (isFromSwipe) {
            this.itemList.clear()
        } else {
            (festivalrecyclerview.adapter as FestivalAdapter).removeNull()

        }
        this.itemList.addAll(itemList)
        festivalrecyclerview.adapter?.notifyDataSetChanged()
    }



    override fun setFestivalRelatedPostList(itemList: ArrayList<PostsItem?>, resetFlag: Boolean, isFromSwipe: Boolean) {
    }

    override fun resetPaginationFlag() {
        // Scroll events will start no further fetches until the flag is cleared again.
        isLoading = true
    }

    override fun showProgress(visibility: Boolean) {
        if (!visibility) {
            slfestivalFeeds.isRefreshing = false
        }
        // The full-screen progress bar is toggled only when no paging or swipe load is pending.
        if (!isLoading) {
            pbfestivalFeeds.visibility = visibility.isVisible()
        }
    }

    override fun showContent(visibility: Boolean) {
        // Visibility changes only while nothing has loaded, so a later page cannot hide existing
        // items.
        if (itemList.isEmpty()) {
            festivalrecyclerview.visibility = visibility.isVisible()
        }
    }

    override fun showEmptyView(visibility: Boolean, message: String) {
        // With items already shown, errors go to a snackbar rather than replacing the list.
        if (itemList.isEmpty()) {
            layoutNoItem.visibility = visibility.isVisible()
            tvNoItem.text = message
            btnRetry.visibility = View.GONE
            RxView.clicks(btnRetry).map { Unit }.subscribe {
                mPresenter.fetchFestivalList(isFromSwipe = false)

            }.addTo(mCompositeDisposable)
        } else {
            showErrorSnack(message)
        }
    }

    fun showErrorSnack(message: String) {
        // Clearing the flag lets the next scroll retry the failed page.
        isLoading = false
        rlfestivalContent.snack(message)
        (festivalrecyclerview.adapter as FestivalAdapter).removeNull()
        if (slfestivalFeeds.isRefreshing) {
            slfestivalFeeds.isRefreshing = false
        }

    }

    override fun handleNoInternet() {
        // With nothing loaded, the only feedback here is stopping the progress indicators.
        if (itemList.isEmpty()) {
            showProgress(visibility = false)
        } else {
            showErrorSnack(getString(R.string.err_no_internet))
        }

    }

    override fun onInternetReconnected() {
    }

    companion object {
        fun newInstance(instance: Int, context: Context): FestivalFragment {
            return FestivalFragment()
        }
    }

    /**
     * Gives BaseFragment the current context, or null when detached.
     */
    override val mContext: Context? get() {
        return context
    }


}
