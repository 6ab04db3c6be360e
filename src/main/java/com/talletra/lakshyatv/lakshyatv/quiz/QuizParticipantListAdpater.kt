/*
 * RecyclerView adapter that lists quiz participants as numbered "name - city" rows, with a null
 * entry serving as a loading footer. The constructor copies the given list into a list in the
 * companion object, which every instance shares, so creating a new adapter replaces the previous
 * contents. addNull appends the footer and removeNull takes it out. getItemViewType maps null to
 * the loader type, and onCreateViewHolder uses that type to choose the layout.
 */
package com.talletra.lakshyatv.lakshyatv.quiz

import android.annotation.SuppressLint
import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talletra.lakshyatv.lakshyatv.R

class QuizParticipantListAdpater(
    var activity: Activity?,
    private val itemList1: ArrayList<participate_list>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    companion object {
        const val VIEW_TYPE_LOADER = 0
        const val VIEW_TYPE_CONTENT = 1
        /**
         * Shared by all instances; null entries are loader placeholders, not participants.
         */
        var itemList: ArrayList<participate_list?> = ArrayList()
    }

    init {
        itemList.clear()
        itemList1!!.forEach {
            itemList.add(it)
        }

    }

    fun addNull() {
        itemList.add(null)
        notifyItemInserted(itemList.size - 1)
    }

    fun removeNull() {
        // Removes the first null. The removed footer's index equals the new size: with 11 items
        // the size drops to 10, and position 10 is reported.
        itemList.remove(null)
        notifyItemRemoved(itemList.size)
    }

    override fun getItemViewType(position: Int): Int {
        return if (itemList[position] == null) VIEW_TYPE_LOADER else VIEW_TYPE_CONTENT
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_CONTENT) {
            val participant = itemList[position]
            participant?.let { itData ->
                holder.itemView?.let { row ->
                    val txtusername = row.findViewById<TextView>(R.id.username)
                    // Row numbers are 1-based, so position 0 shows "1. name - city".
                    txtusername.text = (position + 1).toString() + ". " + itData.name + " - " + itData.city_name
                }
            }

        }
    }


    override fun getItemCount(): Int {
        return (itemList.size)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View
        return if (viewType == VIEW_TYPE_CONTENT) {
            view = LayoutInflater.from(parent.context).inflate(
                R.layout.quiz_articipant_list_item, parent, false)
            HomeViewHolder(view)
        } else {
            view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_loader_view, parent, false)
            LoaderViewHolder(view)
        }
    }

    inner class HomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class LoaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
