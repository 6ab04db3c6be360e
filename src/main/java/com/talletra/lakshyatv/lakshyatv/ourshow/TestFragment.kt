/*
 * Shows a swipe-refreshable feed in a RecyclerView, built from three lists that the presenter
 * delivers through view callbacks. After injection the fragment attaches itself to the presenter
 * and requests the banner. setNewsList stores those posts and requests category videos,
 * setCategoryVideoList fills itemList1 and may request all videos, and setVideoList appends a row
 * for them. The news and video callbacks each build a new NewsFeedAdapter over the shared
 * itemList1 and the latest header and video lists, while isLoading decides whether scrolling may
 * request another page.
 */
package com.talletra.lakshyatv.lakshyatv.ourshow

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.extensions.snack
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.fragment.SliderAdapter
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseFragment
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.textfragment.*

import javax.inject.Inject

class TestFragment : BaseFragment(), newpresnter.FragmentView {

    /**
     * Set only when setNewsList finds rows already present, so showProgress still drives the
     * progress bar while isLoading is true; cleared when category videos arrive.
     */
    private var firsttimeloading:Boolean=false
    private var fm: FragmentManager? = null
    /**
     * While true, the scroll listener starts no request; setCategoryVideoList and showErrorSnack
     * reset it.
     */
    var isLoading: Boolean = false

    override val mContext: Context? get() {
        return context
    }

    companion object {
        const val POST_ID = "postId"
        const val Festial_Title = "title"
        private var sliderAdapter: SliderAdapter? = null
        private var sliderDuration = intArrayOf(5)
        private var sliderStartOffset = intArrayOf(1000)
        fun newInstance(instance: Int, context: Context): TestFragment {
            val f = TestFragment()
            Bundle()
            return f
        }
    }

    @Inject
    lateinit var mPresenter: newpresnter
    @Inject
    lateinit var mSessionHolder: SessionHolder

    /**
     * Only ever 0 here, so the adapter flag and the swipe rebuild always take their tab-0 path.
     */
    private var tabIndex: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
            return inflater.inflate(R.layout.textfragment, container, false)
    }
    /**
     * Backing list shared by every adapter this fragment creates; entries may be null, and
     * setNewsList and setVideoList insert placeholder items with ids -1 and -2.
     */
    val itemList1 = ArrayList<PostsItem?>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a context nothing is injected, setupUi is skipped and no request is made.
        context?.let {
            (it.applicationContext as AppApplication).mComponent.inject(this)
            mPresenter.injectView(this)

            mSessionHolder.setACCESS_TOKEN("YOUR_ACCESS_TOKEN")

            // Created before setupUi, which adds the scroll subscription to it.
            mCompositeDisposable = CompositeDisposable()
            setupUi()
            mPresenter.fetchhomebanner()
        }
    }

    private fun setupUi() {
        // Setting isLoading keeps scroll paging idle while the banner is refetched.
        slscheduleFeeds.setOnRefreshListener {
            isLoading=true
            mPresenter.fetchhomebanner()
        }
        schedulerecyclerview?.let { rvn ->
            rvn.layoutManager = LinearLayoutManager(rvn.context)
            // headerPosts and videoitem are still empty and no FragmentManager is passed; the news
            // and video callbacks replace this adapter.
            rvn.adapter = NewsFeedAdapter(itemList1, false, null,headerPosts,videoitem,{
                val full_data = itemList1[it]
            }, { view1 ->
                activity
            }, activity)
            RxRecyclerView.scrollEvents(rvn)
                .subscribe {

                    val layoutManager = rvn.layoutManager as LinearLayoutManager

                    val totalItemCount = layoutManager.itemCount
                    // With 20 items and position 17 last visible, 20 <= 17 + 3 holds, so one
                    // request starts and isLoading blocks further scroll events until it ends.
                    val lastVisible = layoutManager.findLastVisibleItemPosition()

                    // Load the next page once the end of the list is within three items
                    if (totalItemCount > 0 && totalItemCount <= lastVisible + 3 && !isLoading) {
                        isLoading = true
                        (rvn.adapter as NewsFeedAdapter).addNull()
                        mPresenter.fetchcategoryallvideo(false)
                    }

                }.addTo(mCompositeDisposable)

        }

    }

    private var headerPosts = ArrayList<PostsItem>()

    override fun setNewsList(
        itemList: ArrayList<PostsItem>,
        resetFlag: Boolean,
        isFromSwipe: Boolean
    ) {

        // An empty list becomes size 1, so neither branch runs and the placeholder stays at the
        // top. A list of 5 becomes 6: it is flagged as a first-time load, loses the placeholder
        // and requests category videos. At 12 or more, the placeholder is removed and the videos
        // are fetched without the flag.
        itemList1.add(0,PostsItem(id = -1))
        if(itemList1.size>=12){
            itemList1.removeAt(0)
            mPresenter.fetchcategoryallvideo(true)
        }else if(itemList1.size>=2){
            firsttimeloading=true
            itemList1.removeAt(0)
            mPresenter.fetchcategoryallvideo(true)
        }
        fm=activity!!.supportFragmentManager
        headerPosts = itemList

            schedulerecyclerview.adapter = NewsFeedAdapter(itemList1, tabIndex == 0 ,fm,headerPosts,videoitem,{
                val full_data = itemList1[it]
            }, { view1 ->
                activity
            }, activity)
    }

    private var videoitem: ArrayList<PostsItem> = ArrayList()
    override fun setVideoList(
        itemList: ArrayList<PostsItem>,
        resetFlag: Boolean,
        isFromSwipe: Boolean
    ) {

        // Appends the -2 placeholder, notifies the current adapter and scrolls to it before the
        // adapter is rebuilt with the new video list.
        itemList1.add(itemList1.size,PostsItem(id = -2))
        schedulerecyclerview.adapter?.notifyItemInserted(itemList1.size-1)
        schedulerecyclerview.scrollToPosition(itemList1.size-1)

        fm=activity!!.supportFragmentManager
        videoitem =itemList
            schedulerecyclerview.adapter = NewsFeedAdapter(itemList1, tabIndex == 0 ,fm,headerPosts,videoitem,{
                val full_data = itemList1[it]
            }, { view1 ->
                activity
            }, activity)
    }

    private var titlename = ""
    private var videoid = ""

    override fun setCategoryVideoList(
        itemList: ArrayList<PostsItem>,
        resetFlag: Boolean,
        isFromSwipe: Boolean
    ) {
        firsttimeloading=false
        // resetFlag also serves as the paging lock: when true, fetchallvideo follows and scrolling
        // stays blocked.
        isLoading = resetFlag
        // A swipe rebuilds the list, keeping a leading null, and on tab 0 puts the -1 placeholder
        // in front of it, giving [placeholder, null, new items]. Otherwise the page is appended
        // after removeNull.
        if (isFromSwipe) {
            if(itemList1[0]==null){
                itemList1.clear()
                itemList1.add(0,null)
            }else{
                itemList1.clear()
            }
            if(tabIndex == 0 )itemList1.add(0,PostsItem(id = -1))
        } else
            (schedulerecyclerview.adapter as NewsFeedAdapter).removeNull()

        itemList1.addAll(itemList)
        schedulerecyclerview.adapter?.notifyDataSetChanged()
        if (resetFlag) mPresenter.fetchallvideo(true)
    }

    override fun resetPaginationFlag() {
        isLoading = true
    }

    /**
     * The refresh spinner is only ever stopped here. The progress bar follows visibility unless
     * scroll paging is running, and always during a first-time load.
     */
    override fun showProgress(visibility: Boolean) {
        if(!visibility)slscheduleFeeds.isRefreshing =false
        if (!isLoading)pbNewsFeeds.visibility = visibility.isVisible()
        if (firsttimeloading)pbNewsFeeds.visibility = visibility.isVisible()
    }

    override fun showContent(visibility: Boolean) {
        // Visibility changes only while the list is empty, so later requests never hide rows
        // already shown.
        if (itemList1.isEmpty()) schedulerecyclerview.visibility = visibility.isVisible()
    }

    override fun showEmptyView(visibility: Boolean, message: String) {
    }

    fun showErrorSnack(message: String) {
        // This clears the flag so scrolling can request the page again, and drops the loading row
        // of the failed request.
        isLoading = false
        rlscheduleContent.snack(message)
        (schedulerecyclerview.adapter as NewsFeedAdapter).removeNull()
    }

    override fun handleNoInternet() {
        // With no rows, only the progress indicators stop; with rows, showErrorSnack also unlocks
        // paging.
        if (itemList1.isEmpty())
            showProgress(false)
        else
            showErrorSnack(getString(R.string.err_no_internet))
    }

    override fun onInternetReconnected() {
    }
}
