/*
 * Shows paged search results for one term and type in a RecyclerView, picking the adapter, layout
 * and tap target by type: "festival", "vrat-katha", or any other value for videos. newInstance
 * puts the term and type in the arguments; onViewCreated injects the presenter, registers this
 * fragment as its view, builds the list and asks for the first page. The presenter answers through
 * setSearchItems, showProgress, showContent, showEmptyView and showNoDataSnack. itemList is the
 * same list object the attached adapter reads, so each change to it is followed by
 * notifyDataSetChanged, and isLoading stops scrolling from sending a second page request while one
 * is pending.
 */
package com.talletra.lakshyatv.lakshyatv.search

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talletra.lakshyatv.festival.VideoAdapter
import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.gone
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.extensions.log
import com.talletra.lakshyatv.lakshyatv.commons.extensions.snack
import com.talletra.lakshyatv.lakshyatv.festival.FestivalActivity
import com.talletra.lakshyatv.lakshyatv.ourshow.OurShowDetailsActivity
import com.talletra.lakshyatv.lakshyatv.festival.FestivalAdapter
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseFragment
import com.talletra.lakshyatv.lakshyatv.vratkatha.VratKathaActivity
import com.talletra.lakshyatv.lakshyatv.vratkatha.VratKathaAdapter
import com.jakewharton.rxbinding2.support.v7.widget.scrollEvents

import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_search.*
import kotlinx.android.synthetic.main.fragment_search.view.*

import org.jetbrains.anko.startActivity

class SearchFragment : BaseFragment(), SearchPresenter.FragmentView {
    /**
     * Reads the term and type from the arguments again, and only when the term key is present.
     */
    private fun initData() {
        arguments?.let {
            if (it.containsKey(SEARCH_ITEM)) {
                searchTag = it.getString(SEARCH_ITEM)
                searchtypenew = it.getString(SEARCH_TYPE)
            }
        }
    }

    /**
     * Gives BaseFragment the host context, which is null while the fragment is not attached.
     */
    override val mContext: Context?
        get() = context


    @Inject
    lateinit var mPresenter: SearchPresenter
    lateinit var mfragment: Fragment
    private var searchTag: String = ""
    private var searchtype: String = ""
    /**
     * Filled by setSearchItems and passed by reference to the adapter. Entries may be null, and
     * taps on a null position do nothing.
     */
    private val itemList = arrayListOf<PostsItem?>()
    /**
     * True while a refresh or next-page request is pending. It blocks more scroll-triggered
     * requests and keeps showProgress from touching the centre progress bar.
     */
    internal var isLoading = false
    /**
     * The term used for refreshes, next pages and the results heading. It is seeded from searchTag
     * and replaced by fetchSearchItem.
     */
    internal var searchItem: String = ""
    internal var searchtypenew: String = ""


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs only while a context is attached. mPresenter is lateinit, so injection must
        // come before injectView.
        context?.let {
            (it.applicationContext as AppApplication).mComponent.inject(this)
            mPresenter.injectView(this)
            mfragment = this
            arguments?.let {
                searchTag = it.getString(SEARCH_ITEM)
                searchtypenew = it.getString(SEARCH_TYPE)
            }
            searchItem = searchTag
            initUi()
            mPresenter.fetchSearchNews(searchTag, searchtypenew)
        }
    }

    private var isApiEnable: Boolean = false

    /**
     * Runs a new search in place. The type is stored before initUi, so the adapter built there
     * matches the new type. The list is cleared and the page index reset only when old results
     * exist, so the request starts from the first page.
     */
    fun fetchSearchItem(searchItem: String, searchtype: String) {
        this.searchtypenew = searchtype
        tvSearchResult.text = ""
        initUi()
        this.searchItem = searchItem
        if (!itemList.isEmpty()) {
            itemList.clear()
            mPresenter.resetPageIndex()
            rvSearchItems.adapter?.notifyDataSetChanged()
        }
        mPresenter.fetchSearchNews(searchItem, searchtypenew)
    }

    private fun initUi() {
        // A pull to refresh passes true as the third argument. isLoading is set first, so
        // showProgress leaves the centre progress bar alone during the refresh.
        slSearchItems.setOnRefreshListener {
            isLoading = true
            mPresenter.fetchSearchNews(searchItem, searchtypenew, true)
        }
        llNoDataContent?.apply {
            btnRetry.gone()
            tvNoItem.text = "Type something to search..."
        }
        // The three branches differ only in layout, adapter and the screen opened on tap. Each one
        // attaches the same near-end paging check.
        rvSearchItems?.let { rvSearchItems ->
            if (searchtypenew == "festival") {
                rvSearchItems.layoutManager = LinearLayoutManager(rvSearchItems.context)
                // This replaces the layout manager set on the line above with a two-column grid.
                // GridLayoutManager extends LinearLayoutManager, so the casts in the scroll
                // handler still hold.
                rvSearchItems.layoutManager = GridLayoutManager(activity, 2)
                rvSearchItems.adapter = FestivalAdapter(itemList, {
                    if (itemList[it] != null) {
                        activity?.apply {
                            startActivity<FestivalActivity>("postId" to itemList[it]!!.id, "title" to itemList[it]!!.title,"flag" to "1", "is_read" to "3")
                        }
                    }
                })
                // Load the next page once the last visible item is within 3 of the end
                rvSearchItems.scrollEvents().subscribe {
                    // itemCount is the adapter's total item count, not the number on screen. With
                    // 20 items, a last visible position of 17 gives 20 <= 20 and loads a page,
                    // while 16 gives 20 <= 19 and does not.
                    val visibleItemCount = (rvSearchItems.layoutManager as LinearLayoutManager).itemCount
                    val lastItem = (rvSearchItems.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    if (visibleItemCount > 0) {
                        if ((visibleItemCount <= (lastItem + 3) && !isLoading)) {
                            // The flag is raised before the request so later scroll events are
                            // ignored. setSearchItems or showErrorSnack sets it again.
                            isLoading = true
                            (rvSearchItems.adapter as FestivalAdapter).addNull()
                            mPresenter.fetchSearchNews(this@SearchFragment.searchItem, searchtypenew)
                        }
                    }
                }.addTo(mCompositeDisposable)
            } else if (searchtypenew == "vrat-katha") {
                rvSearchItems.layoutManager = LinearLayoutManager(rvSearchItems.context)
                rvSearchItems.layoutManager = GridLayoutManager(activity, 2)
                rvSearchItems.adapter = VratKathaAdapter(itemList, {
                    if (itemList[it] != null) {
                        activity?.apply {
                            startActivity<VratKathaActivity>("postId" to itemList[it]!!.id, "title" to itemList[it]!!.title, "flag" to "1","is_read" to "3")
                        }
                    }
                })
                rvSearchItems.scrollEvents().subscribe {
                    val visibleItemCount = (rvSearchItems.layoutManager as LinearLayoutManager).itemCount
                    val lastItem = (rvSearchItems.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    if (visibleItemCount > 0) {
                        if ((visibleItemCount <= (lastItem + 3) && !isLoading)) {
                            isLoading = true
                            (rvSearchItems.adapter as VratKathaAdapter).addNull()
                            mPresenter.fetchSearchNews(this@SearchFragment.searchItem, searchtypenew)
                        }
                    }
                }.addTo(mCompositeDisposable)
            } else {
                rvSearchItems.layoutManager = LinearLayoutManager(rvSearchItems.context)
                // Every type other than the two named ones gets a single-column video list.
                // activity!! requires the fragment to be attached when initUi runs.
                rvSearchItems.adapter = VideoAdapter(mfragment, activity!!, itemList , {
                        // Opens the video details screen with the item's id as a string, its
                        // title, its post URL and its video link text.
                        itemList[it]?.let { item -> OurShowDetailsActivity.openvideoDetails(activity!!, item.id.toString(), item.title, item.post_url, item.video_link_txt) }
                })
                rvSearchItems.scrollEvents().subscribe {
                    val visibleItemCount = (rvSearchItems.layoutManager as LinearLayoutManager).itemCount
                    val lastItem = (rvSearchItems.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    if (visibleItemCount > 0) {
                        if ((visibleItemCount <= (lastItem + 3) && !isLoading)) {
                            isLoading = true
                            (rvSearchItems.adapter as VideoAdapter).addNull()
                            mPresenter.fetchSearchNews(this@SearchFragment.searchItem, searchtypenew)
                        }
                    }
                }.addTo(mCompositeDisposable)
            }
        }
    }


    /**
     * After the connection returns, this asks again for the current term and type as a normal page
     * request, not a refresh.
     */
    override fun onInternetReconnected() {
        mPresenter.fetchSearchNews(searchItem, searchtypenew)

    }

    /**
     * When results are already on screen, this shows a snackbar, which also clears the loading
     * state and removes the placeholder. With an empty list it only stops the progress indicators.
     */
    override fun handleNoInternet() {
        if (itemList.isNotEmpty()) {
            showErrorSnack(getString(R.string.err_no_internet))
        } else {
            showProgress(false)
        }
    }

    /**
     * Sets isLoading back to false so a later scroll can request the page again. An empty message
     * skips the snackbar, but the placeholder row is still removed through the adapter that
     * matches the current type.
     */
    private fun showErrorSnack(message: String) {

        log(" ERROR CAME : MESSAGE : $message")
        isLoading = false
        if (message != "") {
            rlContent.snack(message)
        }
        if (searchtypenew == "festival") {
            (rvSearchItems.adapter as FestivalAdapter).removeNull()
        } else if (searchtypenew == "vrat-katha") {
            (rvSearchItems.adapter as VratKathaAdapter).removeNull()
        } else {
            (rvSearchItems.adapter as VideoAdapter).removeNull()
        }
    }

    override fun showProgress(show: Boolean) {
        // The swipe indicator is only stopped, never started, here. The centre bar is shown only
        // when no refresh or paging request is pending, which in practice means the first load.
        if (!show) slSearchItems.isRefreshing = false
        if (!isLoading) pbSearchItems.visibility = show.isVisible
    }

    override fun showContent(show: Boolean) {
        // Visibility changes only while the list is empty. Once results exist, the presenter
        // cannot hide them.
        if (itemList.isEmpty()) rvSearchItems.visibility = show.isVisible
    }

    /**
     * Shows or hides the empty-state panel with the given message, and keeps the retry button
     * hidden.
     */
    override fun showEmptyView(show: Boolean, message: String) {
        llNoDataContent.visibility = show.isVisible
        tvNoItem.text = message
        btnRetry.gone()
    }

    override fun showNoDataSnack(message: String) {
        showErrorSnack(message)
    }


    /**
     * resetFlag becomes isLoading, so true keeps further paging blocked. A swipe refresh replaces
     * the old results. Otherwise the placeholder row is removed and the new page is appended to
     * what is already shown.
     */
    override fun setSearchItems(itemList: ArrayList<PostsItem?>, resetFlag: Boolean, isFromSwipe: Boolean) {
        isLoading = resetFlag
        tvSearchResult.text = "Search Results for: \"$searchItem\" "
        isLoading = resetFlag
        if (isFromSwipe) {
            this.itemList.clear()
        } else {
            if (searchtypenew == "festival") {
                (rvSearchItems.adapter as FestivalAdapter).removeNull()
            } else if (searchtypenew == "vrat-katha") {
                (rvSearchItems.adapter as VratKathaAdapter).removeNull()
            } else {
                (rvSearchItems.adapter as VideoAdapter).removeNull()
            }
        }
        this.itemList.addAll(itemList)
        rvSearchItems.adapter?.notifyDataSetChanged()

    }

    companion object {
        /**
         * Argument keys shared by newInstance and the code that reads the arguments back.
         */
        private const val SEARCH_ITEM = "searchItem"
        private const val SEARCH_TYPE = "searchtype"

        /**
         * Builds the fragment with its term and type in the arguments, where onViewCreated and
         * initData read them.
         */
        fun newInstance(tag: String, searchtype: String): SearchFragment {
            val fragment = SearchFragment()
            val bundle = Bundle()
            bundle.putString(SEARCH_ITEM, tag)
            bundle.putString(SEARCH_TYPE, searchtype)
            fragment.arguments = bundle
            return fragment

        }
    }

    /**
     * Re-reads the arguments each time the fragment is shown or hidden, and sets isApiEnable when
     * the stored term is exactly "Posts".
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        initData()
        println("searchTag = $searchTag")
        if (searchTag == "Posts") {
            isApiEnable = true

        }
    }
}
