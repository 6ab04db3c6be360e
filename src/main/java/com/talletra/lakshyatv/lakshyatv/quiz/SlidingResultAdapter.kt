/*
 * Supplies one ResultFragment per quiz_data entry to a fragment-based pager. getItem passes the
 * entry's fields and the ResultPageActivity to ResultFragment.newInstance, and also stores the
 * entry's participant list in a companion field that other code can read without holding the
 * adapter. A null items list makes getItem fall back to an empty quiz_data, while getCount needs a
 * non-null list.
 */
package com.talletra.lakshyatv.lakshyatv.quiz

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

internal class SlidingResultAdapter(private val items: ArrayList<quiz_data>?, fm: FragmentManager, private val event: NewsDetailEvents =  NewsDetailEvents.home, private val activity: ResultPageActivity) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        var data = items?.get(position) ?: quiz_data()
        // FragmentPagerAdapter calls getItem only when a page's fragment is first created, which
        // can be a neighbouring page built off screen, so this field holds the list of the most
        // recently created page rather than necessarily the visible one.
        participate_list =  data.participate_list
        // Every branch passes the same arguments, so event does not change the fragment that is
        // built.
        return when(event){
            NewsDetailEvents.authorNews -> ResultFragment.newInstance(
                    data.title,
                    data.ans1,
                    data.ans2,
                    data.ans3,
                    data.ans4,
                    data.right_value,
                    data.result_declare_date,
                    data.quiz_date,
                    data.participate_list,
                    activity
            )
            NewsDetailEvents.searchNews -> ResultFragment.newInstance(
                    data.title,
                    data.ans1,
                    data.ans2,
                    data.ans3,
                    data.ans4,
                    data.right_value,
                    data.result_declare_date,
                    data.quiz_date,
                    data.participate_list,
                    activity
            )
            NewsDetailEvents.newsPaper -> ResultFragment.newInstance(
                    data.title,
                    data.ans1,
                    data.ans2,
                    data.ans3,
                    data.ans4,
                    data.right_value,
                    data.result_declare_date,
                    data.quiz_date,
                    data.participate_list,
                    activity
            )

            else -> ResultFragment.newInstance(
                    data.title,
                    data.ans1,
                    data.ans2,
                    data.ans3,
                    data.ans4,
                    data.right_value,
                    data.result_declare_date,
                    data.quiz_date,
                    data.participate_list,
                    activity
            )
        }

    }

    override fun getCount(): Int {
        // The !! throws when items is null.
        return items!!.size
    }

    companion object {
        /**
         * Shared across all adapter instances; it stays null until getItem first runs.
         */
        var participate_list: ArrayList<participate_list>? = null
    }



}
