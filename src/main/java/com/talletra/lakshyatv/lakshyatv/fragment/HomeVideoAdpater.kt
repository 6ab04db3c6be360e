/*
 * Adapts posts to the video list under a player on top of PagingAdapter. An entry whose id is -1
 * becomes a plain TextView header that shows the title of topitem's first post. Every other entry
 * is drawn by VideoAdapter.bindVideoRow; a tap opens OurShowDetailsActivity and then reports the
 * row's position to onVideoClick.
 */
package com.talletra.lakshyatv.lakshyatv.fragment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jakewharton.rxbinding2.view.clicks
import com.talletra.lakshyatv.festival.VideoAdapter
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.ourshow.OurShowDetailsActivity
import com.talletra.lakshyatv.lakshyatv.shareddata.base.PagingAdapter

/**
 * The videos below a player. The entry with id -1 is the header naming the video that plays
 * (topitem's first post); a tapped video opens in its own player.
 */
class HomeVideoAdpater(
        itemList: ArrayList<PostsItem?>,
        private val topitem: ArrayList<out PostsItem?>,
        private val onVideoClick: (Int) -> Unit,
        private val activity: Activity
) : PagingAdapter(itemList) {

    /**
     * The header type must differ from VIEW_TYPE_CONTENT, so a header view is never recycled for a
     * video row or the reverse.
     */
    override fun contentViewType(item: PostsItem, position: Int) = if (item.id == -1) VIEW_TYPE_HEADER else VIEW_TYPE_CONTENT

    override fun createContentView(parent: ViewGroup, viewType: Int): View =
            if (viewType == VIEW_TYPE_HEADER) TextView(parent.context).apply {
                // setPadding takes raw pixels, so the header's spacing on screen changes with
                // screen density.
                setPadding(24, 24, 24, 24)
                textSize = 18f
                setTextColor(resources.getColor(R.color.black))
            } else inflate(parent, R.layout.morevideolayoutitem)

    override fun bind(view: View, item: PostsItem, position: Int) {
        // A header row shows an empty title when topitem is empty, and it gets no click handler.
        if (item.id == -1) {
            (view as TextView).text = topitem.firstOrNull()?.title ?: ""
            return
        }
        VideoAdapter.bindVideoRow(view, item)
        // The details screen starts before onVideoClick runs. position is the adapter position at
        // bind time.
        view.findViewById<View>(R.id.morevideolayout).clicks().subscribe {
            OurShowDetailsActivity.openvideoDetails(activity, item.id.toString(), item.title, item.post_url, item.video_link_txt)
            onVideoClick(position)
        }
    }

    companion object {
        const val VIEW_TYPE_HEADER = 2
    }
}
