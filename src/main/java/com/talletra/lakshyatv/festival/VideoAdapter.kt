/*
 * Fills paged-list rows from the morevideolayoutitem layout with video posts, through the two
 * hooks that PagingAdapter declares. bind delegates the view filling to bindVideoRow in the
 * companion, which any code can call on a view of the same layout without an adapter instance. It
 * then wires the row tap to onVideoClick.
 */
package com.talletra.lakshyatv.festival

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jakewharton.rxbinding2.view.clicks
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.extensions.loadImage
import com.talletra.lakshyatv.lakshyatv.commons.extensions.newchangeToLocalDateFormate
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.shareddata.base.PagingAdapter

/**
 * Video posts a page at a time: thumbnail, title, date and duration (its row hidden when the
 * duration is empty). A tap hands the position to onVideoClick.
 */
class VideoAdapter(
        private val fragment: Fragment,
        private val activity: FragmentActivity,
        itemList: ArrayList<PostsItem?>,
        private val onVideoClick: (Int) -> Unit
) : PagingAdapter(itemList) {

    override fun createContentView(parent: ViewGroup, viewType: Int) = inflate(parent, R.layout.morevideolayoutitem)

    override fun bind(view: View, item: PostsItem, position: Int) {
        bindVideoRow(view, item)
        // Each bind subscribes to clicks on the morevideolayout view and passes on the position
        // given to this bind, not the item itself.
        view.findViewById<View>(R.id.morevideolayout).clicks().subscribe { onVideoClick(position) }
    }

    companion object {
        fun bindVideoRow(view: View, item: PostsItem) {
            view.findViewById<ImageView>(R.id.video_imageview).loadImage(item.thumbnailImages?.full, defaultImageRes = R.drawable.ic_back)
            view.findViewById<TextView>(R.id.videotitle).text = item.title
            // Parsing uses the "yyyy-MM-dd HH:mm:ss" pattern. A date in any other shape makes
            // parse throw, and the catch then shows the raw date text unchanged.
            view.findViewById<TextView>(R.id.datedisplay).text =
                    try { item.date.newchangeToLocalDateFormate() } catch (e: Exception) { item.date }
            // Only an exactly empty duration hides the time row (GONE). Any other value, including
            // whitespace, leaves it VISIBLE.
            view.findViewById<View>(R.id.timemlayout).visibility = (item.video_duration != "").isVisible()
            view.findViewById<TextView>(R.id.timedisplay).text = item.video_duration
        }
    }
}
