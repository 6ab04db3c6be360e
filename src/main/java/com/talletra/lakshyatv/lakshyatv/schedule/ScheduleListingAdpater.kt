/*
 * Shows a list of schedule posts in a RecyclerView, where a null entry stands for a loading row at
 * the end. addNull and removeNull add and drop that placeholder, getItemViewType maps null to the
 * loader type, and onCreateViewHolder inflates the matching layout. Binding a content row reads
 * its title from the first tag and its time slot from the first category title, compares the slot
 * with the clock, and colours the row as on air or not. A click on the row repeats that comparison
 * at click time and opens the live video screen only while inside the slot.
 */
package com.talletra.lakshyatv.lakshyatv.schedule

import android.annotation.SuppressLint
import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.convertTimeFormate
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.fragment.YoutubeLiveVideoActivity
import com.jakewharton.rxbinding2.internal.VoidToUnit
import com.jakewharton.rxbinding2.view.RxView

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Keeps the list it is given and changes it in place, so the caller's list and this adapter always
 * hold the same entries.
 */
class ScheduleListingAdpater(var activity: Activity?, private val itemList: ArrayList<PostsItem?>, private val onNewsFeedClick: (position: Int) -> Unit)
: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These two values are the only view types; getItemViewType returns the loader type for a null
     * entry.
     */
    companion object {
        const val VIEW_TYPE_LOADER = 0
        const val VIEW_TYPE_CONTENT = 1
    }

    /**
     * Appends a null placeholder at the end and reports its insertion at index size - 1, so a list
     * of 10 gets the loader at index 10.
     */
    fun addNull() {
        itemList.add(null)
        notifyItemInserted(itemList.size - 1)
    }

    fun removeNull() {
        // Reports a removal only when there was a loader row. It is the last item, as addNull
        // places it, so after removal the size equals its old index.
        if (itemList.remove(null))
            notifyItemRemoved(itemList.size)
    }

    override fun getItemViewType(position: Int): Int {
        return if (itemList[position] == null) VIEW_TYPE_LOADER else VIEW_TYPE_CONTENT
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        if (getItemViewType(position) == VIEW_TYPE_CONTENT) {
            val currentItem = itemList[position]
            if (holder.itemView != null && currentItem != null) {
                // The time the row is bound; a click is checked against the time of the click.
                val cal = Calendar.getInstance()
                // Expects non-null, non-empty tags and categories and a non-null category title;
                // otherwise the bind throws.
                holder.itemView.findViewById<TextView>(R.id.title).text = currentItem.tags!![0].title
                holder.itemView.findViewById<TextView>(R.id.datetime).text = currentItem.categories!![0].title
                // The category title holds the slot as "<start> - <end>"
                var starttime = currentItem.categories!![0].title!!.substring(0,8)
                starttime = starttime.trim()
                // Everything after the first dash is the end, so the example gives " 11:00 AM",
                // trimmed to "11:00 AM".
                val endtime = currentItem.categories!![0].title!!.substring(currentItem.categories!![0].title!!.indexOf("-")+1).toString().trim()

                // With pattern HH:mm the parsed values carry no date or seconds, so the three
                // times fall on the same day and compare by hour and minute only.
                val sdf = SimpleDateFormat("HH:mm")
                val currentDateandTime = sdf.format(cal.time)
                val Startdate = sdf.parse(starttime.convertTimeFormate())
                val endDate = sdf.parse(endtime.convertTimeFormate())
                // The clock time is formatted and parsed back so it loses its date and seconds
                // like the slot bounds.
                val givendate= sdf.parse(currentDateandTime)

                // Highlight the slot that is on air right now
                if (givendate.compareTo(Startdate) > 0 ) {
                    if(givendate.compareTo(endDate)<0)
                    {
                        holder.itemView.findViewById<LinearLayout>(R.id.llscheduledFeed).setBackgroundColor(holder.itemView.resources.getColor(R.color.shedulecolor))
                        holder.itemView.findViewById<TextView>(R.id.datetime).setTextColor(holder.itemView.resources.getColor(R.color.main_background))
                        holder.itemView.findViewById<TextView>(R.id.title).setTextColor(holder.itemView.resources.getColor(R.color.main_background))
                        holder.itemView.findViewById<ImageView>(R.id.dateicon).setImageResource(R.drawable.time_white)
                    }
                    else {
                        // The normal colours are set again here and below because a reused row
                        // view may still carry the on-air look from an earlier binding.
                        holder.itemView.findViewById<LinearLayout>(R.id.llscheduledFeed).setBackgroundColor( holder.itemView.resources.getColor(R.color.channel_color))
                        holder.itemView.findViewById<TextView>(R.id.datetime).setTextColor(holder.itemView.resources.getColor(R.color.black))
                        holder.itemView.findViewById<TextView>(R.id.title).setTextColor(holder.itemView.resources.getColor(R.color.black))
                        holder.itemView.findViewById<ImageView>(R.id.dateicon).setImageResource(R.drawable.date_icon)
                    }
                }
                else {
                    holder.itemView.findViewById<LinearLayout>(R.id.llscheduledFeed).setBackgroundColor( holder.itemView.resources.getColor(R.color.channel_color))
                    holder.itemView.findViewById<TextView>(R.id.datetime).setTextColor(holder.itemView.resources.getColor(R.color.black))
                    holder.itemView.findViewById<TextView>(R.id.title).setTextColor(holder.itemView.resources.getColor(R.color.black))
                    holder.itemView.findViewById<ImageView>(R.id.dateicon).setImageResource(R.drawable.date_icon)
                }

                // Only a slot that is on air opens the live stream
                RxView.clicks(holder.itemView.findViewById<LinearLayout>(R.id.llscheduledFeed)).map(VoidToUnit).subscribe {
                    // The entry is read again by the bound position when the click happens, and
                    // the clock is read at that moment rather than at bind time.
                    var starttime = itemList[position]?.categories!![0].title!!.substring(0,8)
                    starttime = starttime.trim()
                    val endtime = itemList[position]?.categories!![0].title!!.substring(currentItem.categories!![0].title!!.indexOf("-")+1).toString().trim()

                    val sdf = SimpleDateFormat("HH:mm")
                    val currentDateandTime = sdf.format(Calendar.getInstance().time)
                    val Startdate = sdf.parse(starttime.convertTimeFormate())
                    val endDate = sdf.parse(endtime.convertTimeFormate())
                    val givendate= sdf.parse(currentDateandTime)

                    if (givendate.compareTo(Startdate) > 0 ) {
                        if (givendate.compareTo(endDate) < 0) {
                            YoutubeLiveVideoActivity.openvideoDetails(activity!!, "https://www.youtube.com/watch?v=kckfvUPTr54")
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Any type other than the content type gets the loader layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            VIEW_TYPE_CONTENT -> {
                val v: View = LayoutInflater.from(parent.context).inflate(R.layout.schedulenotificationlayout, parent, false)
                viewHolder = HomeViewHolder(v)
            }

            else -> {
                val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_loader_view, parent, false)
                viewHolder = LoaderViewHolder(v)
            }
        }
        return viewHolder
    }

    /**
     * Neither holder keeps fields; binding finds its views through itemView each time.
     */
    inner class LoaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class HomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
