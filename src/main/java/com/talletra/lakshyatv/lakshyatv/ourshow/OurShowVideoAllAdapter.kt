/*
 * Binds a list of posts to rows inflated from one layout. Each row shows the post's full-size
 * thumbnail and its title, and a tap is reported by adapter position to the callback given at
 * construction. The adapter only reads itemList, so whoever owns that list changes it and notifies
 * the adapter.
 */
package com.talletra.lakshyatv.lakshyatv.ourshow

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jakewharton.rxbinding2.view.clicks
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.loadImage
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem

/**
 * Videos in a row, thumbnail and title; a tap hands the position to onVideoClick.
 */
class OurShowVideoAllAdapter(private val itemList: ArrayList<PostsItem>, private val onVideoClick: (Int) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = itemList.size

    /**
     * Every row has the same view type, so one anonymous holder with no fields serves all rows,
     * and the two views are looked up again on each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ourshow_video_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        // thumbnailImages may be null, and then null is passed as the image source together with
        // the default drawable.
        holder.itemView.findViewById<ImageView>(R.id.video_imageview).loadImage(item.thumbnailImages?.full, defaultImageRes = R.drawable.ic_back)
        holder.itemView.findViewById<TextView>(R.id.videotitle).text = item.title
        // The callback receives the position captured at bind time, not the post, so the receiver
        // has to look the post up in the same list.
        holder.itemView.clicks().subscribe { onVideoClick(position) }
    }
}
