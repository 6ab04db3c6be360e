/*
 * Keeps the loading-row bookkeeping for paged post lists. A null in itemList becomes a loader row
 * inflated from one layout, and every other entry goes to the subclass through contentViewType,
 * createContentView and bind. Subclasses supply only the content views, and positions stay aligned
 * with the shared list, including the trailing null.
 */
package com.talletra.lakshyatv.lakshyatv.shareddata.base

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem

/**
 * A list of posts a page at a time, where a null entry is the loading row at the end. addNull and
 * removeNull change the caller's own list.
 */
abstract class PagingAdapter(private val itemList: ArrayList<PostsItem?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun addNull() {
        itemList.add(null)
        // The null was appended, so its index is the old size, which is now size minus one.
        notifyItemInserted(itemList.size - 1)
    }

    fun removeNull() {
        // remove drops only the first null. notifyItemRemoved takes the new size, which equals the
        // removed index when that null was the last entry, where addNull puts it.
        if (itemList.remove(null))
            notifyItemRemoved(itemList.size)
    }

    override fun getItemCount() = itemList.size

    /**
     * A null entry always gets loader type 0. Subclasses may add content types but must not reuse
     * 0.
     */
    override fun getItemViewType(position: Int) =
            itemList[position]?.let { contentViewType(it, position) } ?: VIEW_TYPE_LOADER

    protected open fun contentViewType(item: PostsItem, position: Int) = VIEW_TYPE_CONTENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                    if (viewType == VIEW_TYPE_LOADER) inflate(parent, R.layout.item_loader_view)
                    else createContentView(parent, viewType)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loader rows have nothing to bind.
        itemList[position]?.let { bind(holder.itemView, it, position) }
    }

    protected fun inflate(parent: ViewGroup, layout: Int): View =
            LayoutInflater.from(parent.context).inflate(layout, parent, false)

    protected abstract fun createContentView(parent: ViewGroup, viewType: Int): View

    protected abstract fun bind(view: View, item: PostsItem, position: Int)

    companion object {
        const val VIEW_TYPE_LOADER = 0
        const val VIEW_TYPE_CONTENT = 1
    }
}
