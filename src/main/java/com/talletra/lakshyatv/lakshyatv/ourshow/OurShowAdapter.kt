/*
 * Binds each category of the list into an ourshow_category_item row through bindCategory, which
 * NewsFeedAdapter also calls for its category rows. bindCategory sets the name and wires More to
 * MoreVideoActivity with the category's term_id, name and slug. It copies the category's posts
 * into new PostsItem objects and shows them in a horizontal OurShowVideoAllAdapter row whose taps
 * open the player.
 */
package com.talletra.lakshyatv.lakshyatv.ourshow

import android.app.Activity
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jakewharton.rxbinding2.view.clicks
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.fragment.CategoryPost
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem

/**
 * The video categories, each with its name, a row of its videos and "More", which lists all the
 * category's videos.
 */
class OurShowAdapter(private val activity: FragmentActivity?, private val itemList: ArrayList<CategoryPost>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Categories come a whole list at a time, so there is no loading row to take out. */
    fun removeNull() {
    }

    override fun getItemCount() = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ourshow_category_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With a null activity the row is left as inflated.
        activity?.let { bindCategory(holder.itemView, itemList[position], it) }
    }

    companion object {
        /** Shows a category in an ourshow_category_item view; its videos open in the player. */
        fun bindCategory(view: View, category: CategoryPost, activity: Activity) {
            view.findViewById<TextView>(R.id.title).text = category.name
            view.findViewById<View>(R.id.morevideo).clicks().subscribe {
                MoreVideoActivity.openSliderNewsDetails(activity, category.term_id, category.name, category.slug)
            }
            // A category with null posts gives an empty row. Only the listed fields are copied, so
            // every other PostsItem field keeps its default.
            val videos = ArrayList(category.posts.orEmpty().map {
                PostsItem(id = it.id, title = it.title, date = it.date, post_url = it.post_url,
                        video_link_txt = it.video_link_txt, post_type = it.post_type, thumbnailImages = it.thumbnailImages)
            })
            view.findViewById<RecyclerView>(R.id.schedulerecyclerview).apply {
                // Each bind sets a new layout manager and adapter, so a recycled row shows only
                // the new category's videos.
                layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                adapter = OurShowVideoAllAdapter(videos) {
                    // it is an index into videos, the copied list that the inner adapter shows.
                    OurShowDetailsActivity.openvideoDetails(activity, videos[it].id.toString(), videos[it].title,
                            videos[it].post_url, videos[it].video_link_txt)
                }
            }
        }
    }
}
