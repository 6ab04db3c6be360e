/*
 * Shows quiz results in a swipeable pager under an auto-scrolling banner, with both loaded through
 * an injected ResultPresenter. onCreate reads the starting page from the intent, creates the
 * progress dialog, runs injection and asks the presenter for the banner. setResultBanner wires the
 * banner pager and then requests the result list, and the list given to setNewsList fills the main
 * pager. The main ViewPager and the page index live in the companion, so every instance shares
 * them until onDestroy clears them.
 */
package com.talletra.lakshyatv.lakshyatv.quiz

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.BaseActivity
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.getRandom
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.fragment.SliderAdapter
import com.talletra.lakshyatv.lakshyatv.viewpager.AutoScrollViewPager
import com.jakewharton.rxbinding2.view.RxView

import javax.inject.Inject

import me.relex.circleindicator.CircleIndicator

import org.jetbrains.anko.startActivity

class ResultPageActivity : BaseActivity(), ResultPresenter.FragmentView {
    /**
     * Rebuilt on each setNewsList call over itemList1 and read nowhere else.
     */
    private lateinit var sliderAdapter: SlidingAdapter
    lateinit var dialog: Dialog

    /**
     * Flat copy of the latest ResultData.quiz_data, cleared and refilled on each setNewsList; the
     * adapter is built over this same list.
     */
    var itemList1: ArrayList<quiz_data> = ArrayList()
    private var itemList: ArrayList<ResultData> = ArrayList()

    @Inject
    lateinit var mPresenter: ResultPresenter

    @Inject
    lateinit var mSessionHolder: SessionHolder
    override val mContext: Context? get() {
        return this
    }

    override fun setNewsList(itemList: ResultData, resetFlag: Boolean, isFromSwipe: Boolean) {
        itemList1.clear()
        // The !! throws when the ResultData passed in has a null quiz_data.
        for (list in itemList.quiz_data!!) {
            itemList1.add(list)
        }

        sliderAdapter = SlidingAdapter(this, itemList1)
        pager?.adapter = sliderAdapter
        // Reopens the page taken from the intent or last selected, so a reload does not jump back
        // to page 0.
        pager?.currentItem = position
        pager?.offscreenPageLimit = 1
    }

    var flag: String = ""
    /**
     * Holds the intent's "event" extra, or NewsDetailEvents.home.name when that extra is absent.
     */
    var event: String = ""


    companion object {
        /**
         * Static, so it keeps the pager of the last instance that ran onCreate.
         */
        var pager: ViewPager? = null
        /**
         * Set from the intent in onCreate, updated on each page selection, then reapplied in
         * setNewsList.
         */
        var position: Int = 0
        private var sliderAdapter1: SliderAdapter? = null
        /**
         * One-element arrays indexed by initPager's pos, so only pos 0 is in range; any other
         * index throws inside initPager's try and is only printed.
         */
        private var sliderDuration = intArrayOf(5)
        private var sliderStartOffset = intArrayOf(1000)

        /**
         * Only position goes into the intent, as the "position" extra that onCreate reads back
         * with a default of 0.
         */
        fun openPostNewsDetails(activity: Activity, items: ArrayList<ResultData>, position: Int) {
            activity.startActivity<ResultPageActivity>(
                    "position" to position
            )
        }
    }

    override fun showContent(visibility: Boolean) {

    }

    override fun showProgress(visibility: Boolean) {
        // dialog is assigned in onCreate before the presenter is first called.
        if (visibility) dialog.show() else dialog.dismiss()
    }

    override fun showEmptyView(visibility: Boolean, message: String) {
    }

    override fun setResultBanner(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {
        sliderAdapter1 = SliderAdapter(this, itemList)
        val pager = findViewById<AutoScrollViewPager>(R.id.vpTopTenContent)
        val ciTopTenContent = findViewById<CircleIndicator>(R.id.ciTopTenContent)
        // Links the banner to its indicator and uses slot 0 of the duration and start-offset
        // arrays.
        this.initPager(pager, sliderAdapter1!!, 0, ciTopTenContent)
        // The result list is requested only once the banner is in place, so the two loads run in
        // that order.
        mPresenter.fetchResultList()
    }



    internal fun initPager(viewPager: AutoScrollViewPager?, pageAdapter: SliderAdapter, pos: Int, indic: CircleIndicator?) {
        try {
            viewPager!!.adapter = pageAdapter
            indic!!.setViewPager(viewPager)
            viewPager.run {
                interval = getRandom().toLong()
                // Wraps from the last banner page back to the first and pauses scrolling while the
                // user touches it.
                setCycle(true)
                setStopScrollWhenTouch(true)
                setAutoScrollDurationFactor(sliderDuration[pos].toDouble())
                slideBorderMode = AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT
                startAutoScroll(sliderStartOffset[pos])
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onInternetReconnected() {

    }

    override fun handleNoInternet() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_view_pager)

        position = intent.getIntExtra("position", 0)
        event = when {
            intent.hasExtra("event") -> intent.getStringExtra("event")
            else -> NewsDetailEvents.home.name
        }

        dialog = ProgressDialogshow.progressDialog(this)
        pager = findViewById(R.id.detailpager)
        if (this != null) {
            (application as AppApplication).mComponent.inject(this)
            mPresenter.injectView(this)
            mSessionHolder.setACCESS_TOKEN("YOUR_ACCESS_TOKEN")
            mPresenter.fetchhomebanner()
        }


        findViewById<ViewPager>(R.id.detailpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // the current page number is available via position, if you wish
            }

            override fun onPageSelected(pos: Int) {

                // Keeps the companion index current, so a later setNewsList reopens on this page.
                position = pos

                // The toolbar is set up again on each page selection, with the same settings as
                // the block after this listener.
                var toolbar = findViewById<Toolbar>(R.id.toolbar)

                if (toolbar != null) {
                    val title = toolbar.findViewById<TextView>(R.id.tvToolbarTitle)
                    title.text = "RESULT"
                    toolbar.findViewById<ImageView>(R.id.icBack).visibility = View.VISIBLE
                    toolbar.findViewById<EditText>(R.id.etSearchText).visibility = View.GONE
                    toolbar.findViewById<LinearLayout>(R.id.llActionIcon).visibility = View.VISIBLE
                    toolbar.findViewById<ImageView>(R.id.ivSearchIcon).visibility = View.GONE
                    RxView.clicks(toolbar.findViewById<ImageView>(R.id.icBack))
                            .map { ignored -> Unit }
                            .subscribe {
                                onBackPressed()
                            }
                    setSupportActionBar(toolbar)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // called when the scroll state changes, if you wish
            }

        })



        // Same setup as in onPageSelected, run once so the title and back icon show before any
        // page is selected.
        var toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            val title = toolbar.findViewById<TextView>(R.id.tvToolbarTitle)
            title.text = "RESULT"
            toolbar.findViewById<ImageView>(R.id.icBack).visibility = View.VISIBLE
            toolbar.findViewById<EditText>(R.id.etSearchText).visibility = View.GONE
            toolbar.findViewById<LinearLayout>(R.id.llActionIcon).visibility = View.VISIBLE
            toolbar.findViewById<ImageView>(R.id.ivSearchIcon).visibility = View.GONE
            RxView.clicks(toolbar.findViewById<ImageView>(R.id.icBack))
                    .map { ignored -> Unit }
                    .subscribe {
                        onBackPressed()
                    }
            setSupportActionBar(toolbar)
        }


    }

    /**
     * The companion's pager and slider adapter would keep this activity after it is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared pager only if it still points at this instance's view, so a newer
        // instance's pager is kept.
        if (pager === findViewById<ViewPager>(R.id.detailpager)) pager = null
        sliderAdapter1 = null
    }

    override fun onBackPressed() {
        // Calls finish directly instead of super, so the back key and the toolbar icon both simply
        // close the activity.
        finish()
    }
}
