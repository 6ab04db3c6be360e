/*
 * Feeds a list of PostsItem into festival rows, where each null entry draws a loader row instead.
 * addNull and removeNull add and drop a trailing null while more posts load. The adapter changes
 * the caller's itemList directly, so both share one list. A tap on a row passes that row's
 * position to onNewsFeedClick.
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

class VratKathaAdapter(private val itemList: ArrayList<PostsItem?>, private val onNewsFeedClick: (Int)-> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_LOADER = 0
        const val VIEW_TYPE_CONTENT = 1
    }

    inner class HomeViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    inner class LoaderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    // A null item stands for the loading row at the end of the list
    fun addNull(){
        itemList.add(null)
        /**
         * The null goes at the end, so its index is size - 1; with 10 posts it lands at index 9.
         */
        notifyItemInserted(itemList.size - 1)
    }

    fun removeNull(){
        // remove(null) drops the first null. If that null was the last item, the new size equals
        // its old index: with 11 items, size becomes 10 and index 10 is reported removed.
        itemList.remove(null)
        notifyItemRemoved(itemList.size)
    }

    override fun getItemViewType(position: Int): Int {
        // The row type comes only from whether the item is null.
        return if (itemList[position] == null) VIEW_TYPE_LOADER else VIEW_TYPE_CONTENT
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_CONTENT) {
            val data = itemList[position]
            holder.itemView?.let {
                if (data != null) {
                    val ivImageNews: ImageView = it.findViewById(R.id.festival_image_view)
                    // A post without thumbnailImages shows the default image.
                    ivImageNews.loadImage(data.thumbnailImages?.full, null, null, R.drawable.ic_back,false)

                    val title: TextView = it.findViewById(R.id.title)
                    title.text = data.title

                    val newsFeedLayout: RelativeLayout = it.findViewById(R.id.llfestivalFeed)
                    // Each bind adds a new click subscription and fixes the position at that
                    // moment.
                    newsFeedLayout.clicks().subscribe({
                        onNewsFeedClick(position)
                    })
                }
            }
        }
    }

    override fun getItemCount() = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only VIEW_TYPE_CONTENT inflates a festival row; every other view type gets the loader
        // layout.
        return if (viewType == VIEW_TYPE_CONTENT) {
            val contentView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.festival_item_layout, parent, false)
            return HomeViewHolder(contentView)
        } else {
            val loaderView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_loader_view, parent, false)
            return LoaderViewHolder(loaderView)
        }
    }

}
