/*
 * Builds the mixed Our Show list on PagingAdapter. contentViewType maps the id markers -1 and -2
 * to view types 2 and 3. createContentView inflates the banner layout for type 2 and
 * ourshow_category_item for everything else, and bind fills each row. The slider and the
 * all-videos row read headerItemLists and videoItemLists, which the caller owns and must fill
 * before those rows are bound.
 */
package com.talletra.lakshyatv.lakshyatv.ourshow

import android.app.Activity
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jakewharton.rxbinding2.view.clicks
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.getRandom
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.fragment.SliderAdapter
import com.talletra.lakshyatv.lakshyatv.shareddata.base.PagingAdapter
import com.talletra.lakshyatv.lakshyatv.viewpager.AutoScrollViewPager

import me.relex.circleindicator.CircleIndicator

/**
 * The Our Show feed: the entry with id -1 is the banner slider (headerItemLists), the one with
 * id -2 the row of all videos (videoItemLists), every other post a video category with its
 * videos, and null the loading row.
 */
class NewsFeedAdapter(
        itemList: ArrayList<PostsItem?>,
        private val isFirstTab: Boolean = false,
        private val fm: FragmentManager? = null,
        private val headerItemLists: ArrayList<PostsItem>,
        private val videoItemLists: ArrayList<PostsItem>,
        private val onShareClick: (position: Int) -> Unit,
        private val onNewsFeedClick: (position: Int) -> Unit,
        var activity: Activity?
) : PagingAdapter(itemList) {

    override fun contentViewType(item: PostsItem, position: Int) = when (item.id) {
        -1 -> VIEW_TYPE_BANNER
        -2 -> VIEW_TYPE_ALL_VIDEOS
        else -> VIEW_TYPE_CONTENT
    }

    /**
     * The all-videos row reuses the category layout, which already has the title, morevideo and
     * schedulerecyclerview views that bind sets.
     */
    override fun createContentView(parent: ViewGroup, viewType: Int) = inflate(parent,
            if (viewType == VIEW_TYPE_BANNER) R.layout.home_new_banner_layout else R.layout.ourshow_category_item)

    override fun bind(view: View, item: PostsItem, position: Int) {
        // Without an activity a row is left as inflated, because every branch needs one to start
        // screens or build views.
        val activity = activity ?: return
        when (item.id) {
            -1 -> {
                val pager = view.findViewById<AutoScrollViewPager>(R.id.vpTopTenContent)
                pager.adapter = SliderAdapter(activity, headerItemLists)
                view.findViewById<CircleIndicator>(R.id.ciTopTenContent).setViewPager(pager)
                // getRandom gives the pager a new interval on every bind, and auto scroll then
                // restarts.
                pager.interval = getRandom()
                pager.startAutoScroll(1000)
                // The banner layout's live button stays hidden in this list.
                view.findViewById<View>(R.id.youtube_live).visibility = View.GONE
            }
            -2 -> {
                view.findViewById<TextView>(R.id.title).text = "All videos"
                view.findViewById<View>(R.id.morevideo).clicks().subscribe {
                    // Every tap opens the list screen with post id "0" and an empty slug.
                    MoreVideoActivity.openSliderNewsDetails(activity, "0", "YOUTUBE VIDEO", "")
                }
                view.findViewById<RecyclerView>(R.id.schedulerecyclerview).apply {
                    layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                    adapter = OurShowVideoAllAdapter(videoItemLists) {
                        // it comes from the inner row's adapter, so it indexes videoItemLists, not
                        // this feed's itemList.
                        val video = videoItemLists[it]
                        OurShowDetailsActivity.openvideoDetails(activity, video.id.toString(), video.title, video.post_url, video.video_link_txt)
                    }
                }
            }
            else -> OurShowAdapter.bindCategory(view, item, activity)
        }
    }

    companion object {
        const val VIEW_TYPE_BANNER = 2
        const val VIEW_TYPE_ALL_VIDEOS = 3
    }
}
