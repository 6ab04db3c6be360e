/*
 * Fills festival_item_layout rows of a paged list with available_on posts, showing each post's
 * full thumbnail and title. A tap on the row reports the position given to bind.
 */
package com.talletra.lakshyatv.lakshyatv.availableon

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jakewharton.rxbinding2.view.clicks
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.loadImage
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.shareddata.base.PagingAdapter

/**
 * The places the channel can be watched on, image and name, a page at a time.
 */
class AvailableOnAdapter(itemList: ArrayList<PostsItem?>, private val onItemClick: (Int) -> Unit) : PagingAdapter(itemList) {

    override fun createContentView(parent: ViewGroup, viewType: Int) = inflate(parent, R.layout.festival_item_layout)

    override fun bind(view: View, item: PostsItem, position: Int) {
        // A missing full thumbnail shows the ic_back drawable, so a recycled row never keeps the
        // previous item's image.
        view.findViewById<ImageView>(R.id.festival_image_view).loadImage(item.thumbnailImages?.full, defaultImageRes = R.drawable.ic_back)
        view.findViewById<TextView>(R.id.title).text = item.title
        view.findViewById<View>(R.id.llfestivalFeed).clicks().subscribe { onItemClick(position) }
    }
}
