/*
 * Shows each suggestion as a plain TextView built in code, with no layout file, and reports taps
 * by position to onItemClick. A null entry binds as empty text.
 */
package com.talletra.lakshyatv.lakshyatv.search

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView

import com.jakewharton.rxbinding2.view.clicks
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem

/**
 * The search suggestions, a title each; a tap hands the position to onItemClick.
 */
class SearchResultAdapter(private val itemList: ArrayList<PostsItem?>, private val onItemClick: (Int) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                // The padding is in raw pixels, not dp, so its size on screen depends on the
                // screen density.
                setPadding(32, 24, 32, 24)
                textSize = 16f
                setTextColor(resources.getColor(R.color.black))
            }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = itemList[position]?.title
        // The callback receives the bind-time position, which indexes the same itemList.
        holder.itemView.clicks().subscribe { onItemClick(position) }
    }
}
