/*
 * Binds each notification post into a schedulenotificationlayout row through PagingAdapter.
 * Whether the post is unread decides four things together: background, icon and the colour of both
 * texts. Unread rows are white on the schedule colour, and read rows are black on white. Every
 * bind sets all four, so a recycled row never keeps the look of its previous item.
 */
package com.talletra.lakshyatv.lakshyatv.notification

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jakewharton.rxbinding2.view.clicks
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.shareddata.base.PagingAdapter

/**
 * The device's notifications a page at a time; an unread one (is_read "0") stands out in the
 * schedule colour.
 */
class NotificationAdapter(itemList: ArrayList<PostsItem?>, private val onItemClick: (Int) -> Unit) : PagingAdapter(itemList) {

    override fun createContentView(parent: ViewGroup, viewType: Int) = inflate(parent, R.layout.schedulenotificationlayout)

    override fun bind(view: View, item: PostsItem, position: Int) {
        // Only the exact string "0" counts as unread. A null, "1" or any other value shows the row
        // as read.
        val unread = item.is_read == "0"
        val resources = view.resources
        val textColor = resources.getColor(if (unread) R.color.white else R.color.black)
        view.findViewById<View>(R.id.llscheduledFeed).setBackgroundColor(resources.getColor(if (unread) R.color.shedulecolor else R.color.white))
        view.findViewById<ImageView>(R.id.dateicon).setImageResource(if (unread) R.drawable.notification_select_icon else R.drawable.notification)
        view.findViewById<TextView>(R.id.title).apply { text = item.title; setTextColor(textColor) }
        view.findViewById<TextView>(R.id.datetime).apply { text = item.date; setTextColor(textColor) }
        view.findViewById<View>(R.id.llscheduledFeed).clicks().subscribe { onItemClick(position) }
    }
}
