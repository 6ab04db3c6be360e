/*
 * Feeds related posts into a RecyclerView, using a null entry as a loading placeholder.
 * getItemViewType maps null to the loader type, and onCreateViewHolder inflates the loader or the
 * content layout to match. addNull and removeNull add and drop that placeholder. Content rows show
 * a thumbnail, falling back to ic_back, and a title. They report the tapped position through
 * onNewsFeedClick, and the caller looks up the item itself.
 */
package com.talletra.lakshyatv.lakshyatv.vratkatha

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.loadImage
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.jakewharton.rxbinding2.view.clicks

/**
 * The caller owns itemList and keeps reading it by index, so addNull and removeNull change the
 * very list the caller uses.
 */
class VratKathaRelatedPostAdapter(private val itemList: ArrayList<PostsItem?>,
                                  private val onNewsFeedClick: (position: Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // view type check
    companion object {
        const val VIEW_TYPE_LOADER = 0
        const val VIEW_TYPE_CONTENT = 1
    }

    /**
     * Appends at the end. With 5 posts, the null lands at index 5, and that index is reported as
     * inserted.
     */
    fun addNull() {
        itemList.add(null)
        notifyItemInserted(itemList.size - 1)
    }

    /**
     * remove(null) deletes the first null. The removed index is taken as the new size, e.g. 6
     * entries with the null at 5 leave size 5 and report index 5; this matches only when the null
     * was last.
     */
    fun removeNull() {
        itemList.remove(null)
        notifyItemRemoved(itemList.size)
    }

    override fun getItemViewType(position: Int): Int {
        return if (itemList[position] == null) VIEW_TYPE_LOADER else VIEW_TYPE_CONTENT
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) == VIEW_TYPE_CONTENT) {
            val mItem = itemList[position]
            val view = holder.itemView
            if (view != null && mItem != null) {
                view.findViewById<ImageView>(R.id.festival_image_view).loadImage(mItem.thumbnailImages?.thumbnail,defaultImageRes= R.drawable.ic_back)
                view.findViewById<TextView>(R.id.title).text=mItem.title

                // The position is captured when the row is bound, and each bind subscribes to the
                // row's clicks again.
                view.findViewById<RelativeLayout>(R.id.llfestivalFeed).clicks()
                        .subscribe {
                            onNewsFeedClick(position)
                        }
            }
        }
    }

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_CONTENT) {
            val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.relatedpostlayout, parent, false)
            HomeViewHolder(inflatedView)
        } else {
            val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.item_loader_view, parent, false)
            LoaderViewHolder(inflatedView)
        }
    }

    /**
     * Neither holder keeps view references, so onBindViewHolder looks views up by id each time.
     */
    inner class HomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    inner class LoaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
