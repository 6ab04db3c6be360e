/*
 * Binds each schedule post into a schedule_item row. The programme name comes from the post's
 * first tag and the time from its first category. A post with no tags or categories sets null
 * text, which a TextView shows as empty.
 */
package com.talletra.lakshyatv.lakshyatv.fragment

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.jakewharton.rxbinding2.view.clicks
import com.talletra.lakshyatv.lakshyatv.R

/**
 * Schedule slots in a row: the programme (the first tag) and its time (the first category).
 */
class ScheduleAdapter(private val itemList: ArrayList<PostsItem>, private val onItemClick: (Int) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.schedule_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        holder.itemView.findViewById<TextView>(R.id.title).text = item.tags?.firstOrNull()?.title
        holder.itemView.findViewById<TextView>(R.id.datetime).text = item.categories?.firstOrNull()?.title
        // The position passed to onItemClick is the one this row had when it was bound.
        holder.itemView.clicks().subscribe { onItemClick(position) }
    }
}
