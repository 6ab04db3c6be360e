/*
 * Creates one full-size, center-cropped ImageView per banner post when the pager asks for a page,
 * and removes it when the pager drops that page. The view itself is the page key, and
 * isViewFromObject checks it by identity.
 */
package com.talletra.lakshyatv.lakshyatv.fragment

import android.app.Activity
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.loadImage

/**
 * The pages of a banner slider: one image per banner post.
 */
class SliderAdapter(private val activity: Activity?, private val itemList: ArrayList<PostsItem>) : PagerAdapter() {

    override fun getCount() = itemList.size

    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Uses the container's context when no activity was given.
        val image = ImageView(activity ?: container.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.contentDescription = itemList[position].title
        // Loads the full-size URL, or null when the post has no thumbnailImages. The title doubles
        // as the accessibility description.
        image.loadImage(itemList[position].thumbnailImages?.full, defaultImageRes = R.drawable.quizshareimage)
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
