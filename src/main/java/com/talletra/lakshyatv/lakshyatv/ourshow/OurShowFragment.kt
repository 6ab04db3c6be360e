/*
 * Shows a banner slider, a horizontal list of videos and a vertical list of category posts, filled
 * in a fixed chain driven by OurshowPresenter. onViewCreated injects dependencies, binds the
 * presenter and requests banners; setNewsList then builds the slider and requests all videos,
 * setVideoList stores them and requests category videos, and setCategoryVideoList replaces or
 * appends category posts. Both recycler adapters are bound once to the itemList1 and itemList2
 * instances, so those lists are only changed in place and followed by notifyDataSetChanged. The
 * isLoading and iscategoryLoading flags gate the progress bars: resetPaginationFlag raises both
 * and showErrorSnack clears both.
 */
package com.talletra.lakshyatv.lakshyatv.ourshow

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.extensions.random
import com.talletra.lakshyatv.lakshyatv.commons.extensions.snack
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.CategoryPost
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.fragment.SliderAdapter
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseFragment
import com.talletra.lakshyatv.lakshyatv.viewpager.AutoScrollViewPager
import com.facebook.FacebookSdk
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlinx.android.synthetic.main.ourshow_fragment_layout.*
import kotlinx.android.synthetic.main.ourshow_fragment_layout.view.*
import me.relex.circleindicator.CircleIndicator

class OurShowFragment : BaseFragment(),OurshowPresenter.FragmentView {
    @Inject
    lateinit var mPresenter: OurshowPresenter

    @Inject
    lateinit var mSessionHolder: SessionHolder

    /**
     * While true, showProgress and showallvideoProgress ignore their calls.
     */
    private var isLoading: Boolean = false
    /**
     * Gates showscheduleProgress; besides resetPaginationFlag and showErrorSnack,
     * setCategoryVideoList overwrites it with its resetFlag.
     */
    private var iscategoryLoading: Boolean = false
    /**
     * Backs OurShowVideoAllAdapter; item clicks index into it by adapter position.
     */
    val itemList1 = ArrayList<PostsItem>()
    /**
     * A swipe refresh replaces the whole category list; otherwise the adapter's removeNull runs
     * first and the new page is appended. The cast relies on setupUi having installed an
     * OurShowAdapter.
     */
    override fun setCategoryVideoList(itemList: ArrayList<CategoryPost>, resetFlag: Boolean, isFromSwipe: Boolean) {
        iscategoryLoading = resetFlag
        if (isFromSwipe)
            itemList2.clear()
        else
           (view!!.categoryvideorecyclerview.adapter as OurShowAdapter).removeNull()
        itemList2.addAll(itemList)
        view!!.categoryvideorecyclerview.adapter?.notifyDataSetChanged()
    }

    /**
     * The empty layout is shown only when no category posts are held; with posts already listed
     * the message goes to a snackbar, which also clears both loading flags.
     */
    override fun showScheduleEmptyView(visibility: Boolean, message: String) {
        if (itemList2.isEmpty()) {
            view!!.layoutallvideoNoItem.visibility = visibility.isVisible()
            view!!.tvNoItem.text = message
            view!!.btnRetry.visibility = View.GONE
            // Retry asks for category videos again with false. tvNoItem is also written by the
            // banner and video empty views, so it shows whichever message came last.
            view!!.btnRetry.clicks().subscribe({ mPresenter.fetchcategoryallvideo(false) })
                    .addTo(mCompositeDisposable)
        } else {
            showErrorSnack(message)
        }
    }

    override fun showscheduleProgress(visibility: Boolean) {
        if (!iscategoryLoading) {
            view!!.pbcategoryvideoFeeds.visibility = visibility.isVisible()
        }
    }

    /**
     * Visibility changes only while no videos are held, so a later call cannot hide a filled list.
     */
    override fun showallvideoViewContent(visibility: Boolean) {
        if(itemList1.isEmpty()){
            view!!.allvideorecyclerview.visibility = visibility.isVisible()
            view!!.allvideolayoutone.visibility = visibility.isVisible()
        }
    }

    override fun showallvideoProgress(visibility: Boolean) {
        if (!isLoading) {
            view!!.pballvideoFeeds.visibility = visibility.isVisible()
        }
    }

    override fun showscheduleViewContent(visibility: Boolean) {
    if(itemList2.isEmpty()) {
        view!!.categoryvideorecyclerview.visibility = visibility.isVisible()
        view!!.categoryvideolayoutone.visibility = visibility.isVisible()
    }
    }

    /**
     * Backs OurShowAdapter for the category list; only a swipe refresh clears it.
     */
    val itemList2 = ArrayList<CategoryPost>()

    /**
     * Replaces the video list whatever resetFlag and isFromSwipe are, then moves the chain on to
     * category videos.
     */
    override fun setVideoList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe:Boolean) {
            itemList1.clear()
            itemList1.addAll(itemList)
        view!!.allvideorecyclerview.adapter?.notifyDataSetChanged()
        mPresenter.fetchcategoryallvideo()
    }

    /**
     * Null while the fragment is not attached.
     */
    override val mContext: Context? get() = this.context

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ourshow_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection, presenter binding and all requests are skipped if the fragment has no
        // context.
        context?.let { context ->
            (context.applicationContext as AppApplication).mComponent.inject(this)
            // The presenter needs this view before fetchhomebanner, whose results come back
            // through setNewsList.
            mPresenter.injectView(this)
            mSessionHolder.ACCESS_TOKEN = "YOUR_ACCESS_TOKEN"
            mPresenter.fetchhomebanner()
            setupUi()
            val categoryView = requireView().findViewById<TextView>(R.id.morevideolayout)
            categoryView.clicks().subscribe {
                MoreVideoActivity.openSliderNewsDetails(activity!!, "0","YOUTUBE VIDEO" ,"")
            }
        }
    }
    private fun setupUi() {
        allvideorecyclerview?.run {
            // Horizontal list; the click lambda gets a position and passes that item's id, title,
            // post_url and video_link_txt to OurShowDetailsActivity.
            layoutManager = LinearLayoutManager(activity, LinearLayout.HORIZONTAL, false)
            adapter = OurShowVideoAllAdapter(itemList1) {
                OurShowDetailsActivity.openvideoDetails(
                        activity!!, itemList1[it].id.toString(),
                        itemList1[it].title ,
                        itemList1[it].post_url ,
                        itemList1[it].video_link_txt
                )
            }
        }
            categoryvideorecyclerview?.run {
                // Vertical layout built from the Facebook SDK's application context rather than
                // the activity.
                val layoutManager = LinearLayoutManager(FacebookSdk.getApplicationContext())
                adapter = OurShowAdapter(activity, itemList2)
                categoryvideorecyclerview.layoutManager = layoutManager
                categoryvideorecyclerview.itemAnimator = DefaultItemAnimator()
                categoryvideorecyclerview.setHasFixedSize(false)
                // Assigns the same adapter that was set on the receiver two lines above.
                categoryvideorecyclerview.adapter = adapter
            }
    }

    /**
     * A new SliderAdapter is built for each banner result. The pager is then reset to it with slot
     * 0 of the slider settings. The video list is fetched next, and the categories after it.
     */
    override fun setNewsList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe:Boolean) {
        sliderAdapter = SliderAdapter(activity, itemList)
        val slide_viewpager = view!!.findViewById<AutoScrollViewPager>(R.id.vpTopTenContent)
        initPager(slide_viewpager, sliderAdapter!!, 0, view!!.findViewById<CircleIndicator>(R.id.ciTopTenContent))
        mPresenter.fetchallvideo()
    }

    /**
     * Raising both flags makes the progress calls do nothing until showErrorSnack or
     * setCategoryVideoList lowers them.
     */
    override fun resetPaginationFlag() {
        isLoading = true
        iscategoryLoading = true
    }


    /**
     * Replaced on every setNewsList; null until the first banner result arrives.
     */
    private var sliderAdapter: SliderAdapter? = null

/**
 * The settings arrays hold one entry each, so only pos 0 is valid.
 */
companion object {
    private var sliderDuration = intArrayOf(5)
    private var sliderStartOffset = intArrayOf(1000)
    fun newInstance(instance: Int, context: Context): OurShowFragment = OurShowFragment()
}


    val itemList = ArrayList<PostsItem>()

    /**
     * Drives the banner progress bar, gated by isLoading.
     */
    override fun showProgress(visibility: Boolean) {
        if (!isLoading) {
            view!!.pbNewsFeeds.visibility = visibility.isVisible()
        }
    }

    override fun showBannerViewContent(visibility: Boolean) {
        if(itemList.isEmpty())
        {
            view!!.layoutcircleindicator.visibility = visibility.isVisible()
        }
    }

    override fun showContent(visibility: Boolean) {

    }

    /**
     * Same pattern as the category empty view, with retry calling fetchhomebanner(false).
     */
    override fun showBannerEmptyView(visibility: Boolean, message: String) {
        if (itemList.isEmpty()) {
            view!!.layoutbannerNoItem.visibility = visibility.isVisible()
            view!!.tvNoItem.text = message
            view!!.btnRetry.visibility = View.GONE
            view!!.btnRetry.clicks().subscribe({
                mPresenter.fetchhomebanner(false) }).addTo(mCompositeDisposable)
        } else {
            showErrorSnack(message)
        }
    }

    /**
     * Shares layoutallvideoNoItem with showScheduleEmptyView; retry calls fetchallvideo(false).
     */
    override fun showVideoEmptyView(visibility: Boolean, message: String) {
        if (itemList1.isEmpty()) {
            view!!.layoutallvideoNoItem.visibility = visibility.isVisible()
            view!!.tvNoItem.text = message
            view!!.btnRetry.visibility = View.GONE
            view!!.btnRetry.clicks().subscribe({ mPresenter.fetchallvideo(false) })
                    .addTo(mCompositeDisposable)
        } else {
            showErrorSnack(message)
        }
    }

    override fun showEmptyView(visibility: Boolean, message: String) {

    }

    override fun handleNoInternet() {

    }

    override fun onInternetReconnected() {

    }

    /**
     * Clears both loading flags before showing the message, so the next progress calls take effect
     * again.
     */
    fun showErrorSnack(message: String) {
        isLoading = false
        iscategoryLoading=false
        homelayout.snack(message)
    }


    internal fun initPager(
            viewPager: AutoScrollViewPager?,
            pageAdapter: SliderAdapter,
            pos: Int,
            indic: CircleIndicator?
    ) {
        // Any exception, such as a null pager or indicator or a pos past the one-entry arrays, is
        // caught and printed, leaving the pager as far as it got: with pos 1 the adapter,
        // indicator, interval, cycling and touch stop are already set, but reading sliderDuration
        // throws, so auto scroll never starts.
        try {
            viewPager!!.adapter = pageAdapter
            indic!!.setViewPager(viewPager)
            viewPager!!.interval = random
            viewPager!!.cycle = true
            viewPager!!.setStopScrollWhenTouch(true)
            // With pos 0 this gives a factor of 5.0, and startAutoScroll below receives 1000 from
            // sliderStartOffset.
            viewPager!!.autoScrollDurationFactor = sliderDuration[pos].toDouble()
            viewPager!!.slideBorderMode = AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT
            viewPager!!.startAutoScroll(sliderStartOffset[pos])
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
