/*
 * Shows a list of posts in a RecyclerView in which a null entry stands for a loading row.
 * getItemViewType maps null to the loader type and every other entry to content.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the image and title
 * and sends taps on the row to the callback with the row's position. addNull and removeNull append
 * and drop that placeholder. Both mutate the caller's list in place, so caller and adapter share
 * it.
 */
package com.talletra.lakshyatv.lakshyatv.festival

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

class FestivalAdapter(
        private val itemList: ArrayList<PostsItem?>,
        private val onNewsFeedClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    companion object {

        /**
         * Also the value getItemViewType returns for null entries, so onCreateViewHolder can tell
         * the two row kinds apart.
         */
        const val VIEW_TYPE_LOADER = 0
        const val VIEW_TYPE_CONTENT = 1
    }



    /** add null and remove null to using reafreschlist and to show loader view */

    fun addNull() {
        itemList.add(null)
        // The null is appended, so its index is the last one, size - 1.
        notifyItemInserted(itemList.size - 1)
    }

    fun removeNull() {
        itemList.remove(null)
        // remove(null) drops the first null. After that, size equals the index the null had only
        // if it was the last entry. For example, with 5 posts plus a null, size goes from 6 to 5,
        // and row 5 is reported removed.
        notifyItemRemoved(itemList.size)
    }


    override fun getItemViewType(position: Int): Int {
        return if (itemList[position] == null) {
            VIEW_TYPE_LOADER
        } else {
            VIEW_TYPE_CONTENT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Any type other than content, which here means the loader, gets the loader layout.
        return if (viewType == VIEW_TYPE_CONTENT) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.festival_item_layout, parent, false)
            HomeViewHolder(view)
        } else {


            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_loader_view, parent, false)
            LoaderViewHolder(view)
        }
    }

    override fun getItemCount() = itemList.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        val news = itemList[position]


        // Loader rows bind nothing and keep their inflated layout as it is.
        if (getItemViewType(position) == VIEW_TYPE_CONTENT) {

            holder.itemView?.let { itemView ->
                news?.let { news ->
                    itemView.findViewById<ImageView>(R.id.festival_image_view).loadImage(news.thumbnailImages?.full, null, null, R.drawable.ic_back, false, 0)
                    news.title.also { itemView.findViewById<TextView>(R.id.title).text = it }




                    /** set Item Click Listner */

                    itemView.findViewById<RelativeLayout>(R.id.llfestivalFeed).clicks().subscribe{
                        // Sends the position captured when this row was bound, not a value read at
                        // tap time.
                        onNewsFeedClick(position)
                    }

                }
            }

        }

    }


    /** ..................................... VIEW HOLDER....................................................*/



    inner class LoaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * Both holders are plain wrappers, and onBindViewHolder looks up the child views itself with
     * findViewById.
     */
    inner class HomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
