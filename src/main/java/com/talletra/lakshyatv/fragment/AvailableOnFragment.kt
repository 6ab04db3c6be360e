/*
 * Shows a paginated two-column list of post items with swipe-to-refresh, a loading footer, and
 * empty and error states, all driven by an injected presenter. onViewCreated injects dependencies,
 * binds this fragment to the presenter as its view and requests the first page, then setupUi wires
 * the refresh listener and a scroll subscription that asks for more pages. The presenter reports
 * back through setAvailableOnList, showProgress, showContent, showEmptyView and handleNoInternet.
 * The isLoading flag is shared by those callbacks and the scroll handler so only one page request
 * runs at a time.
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
import com.talletra.lakshyatv.lakshyatv.availableon.AvailableOnAdapter
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.extensions.snack
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseFragment
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import com.jakewharton.rxbinding2.view.clicks

import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.available_on_fragment.view.*

import javax.inject.Inject

class AvailableOnFragment : BaseFragment(), AvailableOnPresenter.FragmentView {
    @Inject
    lateinit var mPresenter: AvailableOnPresenter
    @Inject
    lateinit var mSessionHolder: SessionHolder
    /**
     * The adapter receives this same list and it is mutated in place, so notifyDataSetChanged is
     * enough to show new contents.
     */
    val itemList = ArrayList<PostsItem?>()
    /**
     * The scroll handler only requests a page while this is false, and showProgress leaves the
     * progress bar alone while it is true.
     */
    private var isLoading: Boolean = false

    override val mContext: Context? get() = context

    companion object {
        fun newInstance(instance: Int, context: Context): AvailableOnFragment {
            val fragment = AvailableOnFragment()
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.available_on_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.apply {
            val mApplication = applicationContext as AppApplication
            // Injection must come before the presenter and session holder are used below, because
            // reading a lateinit property first throws; the whole block is skipped when context is
            // null.
            mApplication.mComponent.inject(this@AvailableOnFragment)
            mPresenter.injectView(this@AvailableOnFragment)
            mSessionHolder.ACCESS_TOKEN = "YOUR_ACCESS_TOKEN"
            mPresenter.fetchAvailableOnList()
            setupUi()
        }
    }

    private fun setupUi() {
        requireView().slavailableFeeds.setOnRefreshListener {
            // Setting the flag here stops the scroll handler from also requesting, and keeps the
            // centre progress bar hidden while the swipe spinner shows.
            isLoading = true
            mPresenter.fetchAvailableOnList(true)
        }

        requireView().availablerecyclerview?.apply {
            layoutManager = LinearLayoutManager(context)
            // This replaces the linear manager set just above; GridLayoutManager extends
            // LinearLayoutManager, so the casts in the scroll handler still succeed.
            requireView().availablerecyclerview.layoutManager = GridLayoutManager(activity, 2)
            adapter = AvailableOnAdapter(itemList) {

            }
            RxRecyclerView.scrollEvents(this)
                    .subscribe {
                        with(this@apply) {
                            val itemCount = ((layoutManager as LinearLayoutManager).itemCount)
                            // Request the next page once the last visible item is within 3 of the end
                            val visibleItemCount = ((layoutManager as LinearLayoutManager).findLastVisibleItemPosition()) + 3
                            // An empty adapter never triggers paging, so the first page comes only
                            // from onViewCreated.
                            if (itemCount > 0) {
                                if (itemCount <= visibleItemCount && !isLoading) {
                                    isLoading = true
                                    (adapter as AvailableOnAdapter).addNull()
                                    mPresenter.fetchAvailableOnList(false)
                                }
                            }
                        }
                    }.addTo(mCompositeDisposable)
        }
    }

    override fun setAvailableOnList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {
        // The presenter's flag decides whether scroll paging stays blocked after this page or is
        // allowed again.
        isLoading = resetFlag
        // A swipe replaces the whole list; a scroll page drops the footer added by the scroll
        // handler before appending.
        if (isFromSwipe) {
            this.itemList.clear()
        } else {
            (requireView().availablerecyclerview.adapter as AvailableOnAdapter).removeNull()
        }
        this.itemList.addAll(itemList)
        requireView().availablerecyclerview.adapter?.notifyDataSetChanged()
    }

    override fun resetPaginationFlag() {
        isLoading = true
    }

    override fun showProgress(visibility: Boolean) {
        if (!visibility) {
            requireView().slavailableFeeds.isRefreshing = false
        }
        // Only a first load with no request in progress shows the centre progress bar.
        if (!isLoading) {
            requireView().pbavailableFeeds.visibility = isVisible(visibility)
        }
    }

    override fun showContent(visibility: Boolean) {
        // Once items exist, the list's visibility is no longer changed by this callback.
        if (itemList.isEmpty()) requireView().availablerecyclerview.visibility = isVisible(visibility)
    }

    override fun showEmptyView(visibility: Boolean, message: String) {
        if (itemList.isEmpty()) {
            requireView().layoutNoItem.visibility = isVisible(visibility)
            requireView().tvNoItem.text = message
            requireView().btnRetry.visibility = View.GONE
            // A retry click requests a page with false, the same argument as scroll paging.
            requireView().btnRetry
                    .clicks()
                    .subscribe {
                        mPresenter.fetchAvailableOnList(false)
                    }.addTo(mCompositeDisposable)
        } else {
            showErrorSnack(message)
        }
    }

    /**
     * Clearing the flag and removing the footer let a later scroll request the failed page again;
     * the swipe spinner is stopped as well.
     */
    fun showErrorSnack(message: String) {
        isLoading = false
        requireView().rlavailableContent.snack(message)
        (requireView().availablerecyclerview.adapter as AvailableOnAdapter).removeNull()
        if (requireView().slavailableFeeds.isRefreshing) {
            requireView().slavailableFeeds.isRefreshing = false
        }
    }

    override fun handleNoInternet() {
        // With nothing loaded, only the progress indicators are hidden; otherwise the error is
        // shown as a snack over the existing list.
        if (itemList.isEmpty()) showProgress(false) else showErrorSnack(getString(R.string.err_no_internet))
    }

    override fun onInternetReconnected() {

    }

}
