/*
 * Builds the pages of a ViewPager of quiz results, one page per quiz_data entry, by inflating a
 * layout and filling its views by hand. Each page shows the quiz title, the right answer, the
 * declare date and its month, and a ranked participant list made of rows created in code. The
 * page's next and previous buttons move the pager held statically in ResultPageActivity, using
 * that activity's static position. Each page is keyed by its own root view, and every page is
 * rebuilt whenever the data set changes.
 */
package com.talletra.lakshyatv.lakshyatv.quiz

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.convertmonthFormate
import com.jakewharton.rxbinding2.internal.VoidToUnit
import com.jakewharton.rxbinding2.view.RxView

/**
 * activity supplies the inflater, the row views and the resources; items is read by position and
 * never changed here.
 */
class SlidingAdapter(internal var activity: Activity?, private val items: ArrayList<quiz_data>) : PagerAdapter() {

    @SuppressLint("CheckResult")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.result_fragment_layout, container, false)

        try {
            // A PagerAdapter must attach the page to the container itself; the same view is
            // returned below as the page's key, and destroyItem removes it again.
            container.addView(view)
            val imvNext = view.findViewById<ImageView>(R.id.imv_result_next)
            val quiz_title = view.findViewById<TextView>(R.id.title)
            val imv_result_preview = view.findViewById<ImageView>(R.id.imv_result_preview)
            val txt_right_ans = view.findViewById<TextView>(R.id.txt_right_ans)

            val txt_result_date = view.findViewById<TextView>(R.id.txt_result_date)
            val txt_result_month = view.findViewById<TextView>(R.id.txt_result_month)

            quiz_title.text = items[position].title
            txt_right_ans.text = items[position].right_ans
            txt_result_date.text = items[position].result_declare_date
            txt_result_month.text = convertmonthFormate(items[position].result_declare_date)
            // Each click reads the static ResultPageActivity.position at that moment, not this
            // page's position argument, and asks for the following index; a null pager makes the
            // click do nothing.
            RxView
                    .clicks(imvNext)
                    .map(VoidToUnit)
                    .subscribe {
                        Log.e("postion", ResultPageActivity.position.toString())
                        ResultPageActivity.pager?.setCurrentItem(ResultPageActivity.position + 1)
                    }

            // Same pattern as the next button, but it steps back one index from the static
            // position.
            RxView
                    .clicks(imv_result_preview)
                    .map(VoidToUnit)
                    .subscribe {
                        Log.e("onDetach", "call")
                        ResultPageActivity.pager?.setCurrentItem(ResultPageActivity.position - 1)
                    }


            val layout = view.findViewById<LinearLayout>(R.id.lltoprank)
            try {
                // A null participate_list throws on the !! and the inner catch takes it, so the
                // layout keeps its inflated children; an empty list also leaves the layout
                // untouched.
                if (items[position].participate_list!!.size > 0) {

                    // Clears any children from the inflated layout so that only the generated rows
                    // remain.
                    layout.removeAllViews()
                    for (i in items[position].participate_list!!.indices) {
                        val textView = AppCompatTextView(activity)
                        textView.layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        )

                        // API 23 and later take the style alone; older versions use the overload
                        // that also takes a Context.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            textView.setTextAppearance(android.R.style.TextAppearance_Material_Title)
                        } else {
                            textView.setTextAppearance(activity, android.R.style.TextAppearance_Material_Title)
                        }

                        // The rank is the 1-based index, so the entry at i = 0 with name A and
                        // city B reads "1. A - B".
                        textView.text = "" + (i + 1) + ". " + items[position].participate_list!![i].name + " - " + items[position].participate_list!![i].city_name
                        textView.maxLines = 1
                        textView.textSize = activity?.resources?.getDimension(R.dimen.dimen_5) as Float
                        textView.ellipsize = TextUtils.TruncateAt.END
                        textView.setPadding(50, 30, 20, 30)
                        layout.addView(textView)

                        val mySeparatorView = View(activity)
                        val lp = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, 4
                        )
                        lp.gravity = Gravity.RIGHT
                        mySeparatorView.layoutParams = lp
                        mySeparatorView.setBackgroundColor(Color.parseColor("#d8d8d8"))
                        layout.addView(mySeparatorView)

                    }
                }
            } catch (npe: NullPointerException) {

            }

        } catch (e: Exception) {
            // Any other failure is logged, and the partly filled view that was already added is
            // still returned.
            e.printStackTrace()
            Log.e("Error", e.message)
        }

        return view
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
        // destroys and re-instantiates all pages instead of reusing them.
        return PagerAdapter.POSITION_NONE
    }


    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the root view itself, so identity comparison is enough to match
        // a view with its key.
        return view === `object`
    }

    fun dpToPixels(dps: Int): Int {
        // Throws NullPointerException when activity is null.
        val r = activity?.resources ?: throw NullPointerException()
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.0 gives
        // 20.5, which becomes 20.
        val px = (dps.toFloat() * r.displayMetrics.density + 0.5f).toInt()

        return px
    }


    companion object {
        var itemList1: ArrayList<participate_list> = ArrayList()

    }


}
