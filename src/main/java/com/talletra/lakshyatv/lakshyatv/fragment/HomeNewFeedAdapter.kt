/*
 * Feeds a RecyclerView with a mixed home list in which each row's kind is decided per position
 * from itemList: a null entry becomes a loading row, ids -1 and -2 become the banner slider and
 * the schedule row, and every AD_UNIT_POSITION-th other position becomes a native ad row.
 * onCreateViewHolder inflates one layout per kind, and onBindViewHolder fills it. Banner pages
 * come from headerItemLists, schedule entries from videoItemLists and video rows from itemList.
 * addNull and removeNull add and drop the loading row around paging, and initPager sets up the
 * banner's auto-scrolling pager.
 */
package com.talletra.lakshyatv.lakshyatv.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.getRandom
import com.talletra.lakshyatv.lakshyatv.commons.extensions.log
import com.talletra.lakshyatv.lakshyatv.commons.extensions.loadImage
import com.talletra.lakshyatv.lakshyatv.commons.extensions.newchangeToLocalDateFormate
import com.talletra.lakshyatv.lakshyatv.ourshow.MoreVideoActivity
import com.talletra.lakshyatv.lakshyatv.ourshow.OurShowDetailsActivity
import com.talletra.lakshyatv.lakshyatv.viewpager.AutoScrollViewPager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.jakewharton.rxbinding2.view.RxView
import me.relex.circleindicator.CircleIndicator
import pl.droidsonroids.gif.GifImageView

/**
 * Home feed adapter: banner slider, schedule row, video items, native ads and a loading row.
 */
class HomeNewFeedAdapter(

        private val itemList: ArrayList<PostsItem?>,
        private val isFirstTab: Boolean = false,
        private val fm: FragmentManager? = null,
        private val headerItemLists: ArrayList<PostsItem>,
        private val videoItemLists: ArrayList<PostsItem>,
        private val onShareClick: (position: Int) -> Unit,
        private val onNewsFeedClick: (position: Int) -> Unit,
        var activity: Activity?

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced each time a banner row is bound.
     */
    private var sliderAdapter: SliderAdapter? = null

    /**
     * These values are shared by every adapter instance. The two slider arrays are indexed by
     * initPager's pos argument and hold only index 0.
     */
    companion object {
        private var sliderStartOffset = intArrayOf(1000)
        private var sliderDuration = intArrayOf(5)

        private const val NATIVE_AD_VIEW_TYPE = 4
        /**
         * This is mutable and shared across instances, so changing it reclassifies rows in every
         * adapter. A value of 0 would make getItemViewType throw ArithmeticException on the
         * modulo.
         */
        var AD_UNIT_POSITION = 5
        const val VIEW_TYPE_LOADER = 0
        const val VIEW_TYPE_CONTENT = 1
        const val VIEW_TYPE_TOP_TEN = 2
        const val VIEW_TYPE_TOP_TWO = 3
    }

    /**
     * Maps each view type to its layout. Any type not listed, which here is VIEW_TYPE_CONTENT,
     * gets the plain video item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            VIEW_TYPE_TOP_TWO -> {
                val viewHolder: TopTwoViewHolder
                val inflater = LayoutInflater.from(parent.context)
                val viewItems = inflater.inflate(R.layout.schedulenewlayout, parent, false)
                viewHolder = TopTwoViewHolder(viewItems)
                viewHolder

            }

            VIEW_TYPE_LOADER -> {
                val viewHolder: LoaderViewHolder
                val inflater = LayoutInflater.from(parent.context)
                val viewItems = inflater.inflate(R.layout.item_loader_view, parent, false)
                viewHolder = LoaderViewHolder(viewItems)
                viewHolder
            }
            VIEW_TYPE_TOP_TEN -> {
                val viewHolder: TopTenViewHolder
                val inflater = LayoutInflater.from(parent.context)
                val viewItems = inflater.inflate(R.layout.home_new_banner_layout, parent, false)
                viewHolder = TopTenViewHolder(viewItems)
                viewHolder
            }
            NATIVE_AD_VIEW_TYPE -> {
                val viewHolder: NativeAdViewHolder
                val inflater = LayoutInflater.from(parent.context)
                val viewItems = inflater.inflate(R.layout.home_ads_native_layout, parent, false)
                viewHolder = NativeAdViewHolder(viewItems)
                viewHolder
            }
            else -> {
                val viewHolder: HomeViewHolder
                val inflater = LayoutInflater.from(parent.context)
                val viewItems = inflater.inflate(R.layout.morevideolayoutitem, parent, false)
                viewHolder = HomeViewHolder(viewItems)
                viewHolder
            }

        }

    }

    /**
     * Appends the null loader entry at the end, so the next bind of that position shows the
     * loading row. Pair each call with removeNull once the next page arrives.
     */
    fun addNull() {
        itemList.add(null)
        notifyItemInserted(itemList.size - 1)
    }

    fun removeNull() {
        // remove(null) drops the first null only. Notifying at the new size matches that null's
        // old index only when it was the last item, e.g. size 11 with the null at 10 becomes size
        // 10 and position 10 is reported removed.
        itemList.remove(null)
        notifyItemRemoved(itemList.size)
    }


    // A null item is the loading row; ids -1 and -2 mark the banner and schedule rows.
    override fun getItemViewType(position: Int): Int {
        // The checks run in order, so null, -1 and -2 take priority over the ad rule. With
        // AD_UNIT_POSITION 5, an ordinary item at position 0, 5 or 10 becomes an ad row, while one
        // at 6 stays content.
        return if (itemList[position] == null) {
            VIEW_TYPE_LOADER
        } else if (itemList[position]!!.id == -1) {
            VIEW_TYPE_TOP_TEN
        } else if (itemList[position]!!.id == -2) {
            VIEW_TYPE_TOP_TWO
        } else if (position % AD_UNIT_POSITION == 0) {
            NATIVE_AD_VIEW_TYPE
        } else {
            VIEW_TYPE_CONTENT
        }


    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {


        // Each bind rebuilds the schedule list and re-subscribes every click handler. The handlers
        // using activity!! need a non-null activity at click time, while the live channel handler
        // simply does nothing without one.
        if (getItemViewType(position) == VIEW_TYPE_TOP_TWO) {

            val view = (viewHolder as TopTwoViewHolder).itemView
            view?.let {
                val schedulerecyclerview = it.findViewById<RecyclerView>(R.id.schedulerecyclerview)

                schedulerecyclerview?.apply {
                    layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                    // The schedule row gets a fresh horizontal adapter over videoItemLists on
                    // every bind, and its item click callback is empty.
                    val scheduleAdapter = ScheduleAdapter(videoItemLists) {

                    }
                    adapter = scheduleAdapter
                }
                val LLLIVETVCHANNEL = it.findViewById<LinearLayout>(R.id.lllivetvchannel)

                // Opens the fixed live stream through an ACTION_VIEW intent with an explicit video
                // MIME type, leaving the choice of player to the system.
                RxView.clicks(LLLIVETVCHANNEL).map {}.subscribe {
                    val intent = Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("http://livestream.example/channel/d0dbe915091d400bd8ee7f27f0791303.sdp/index.m3u8"), "video/mp4");
                    activity?.startActivity(intent)
                }

                val LLYOUTUBELIVE = it.findViewById<LinearLayout>(R.id.llyoutubelive)
                RxView.clicks(LLYOUTUBELIVE).map {}.subscribe {
                    YoutubeLiveVideoActivity.openvideoDetails(activity!!, "https://www.youtube.com/watch?v=kckfvUPTr54")
                }

                val MORESCHEDULE = it.findViewById<TextView>(R.id.moreschedule)
                // Emits "schedule" on the application-wide subject instead of starting an
                // activity, so whatever observes that subject handles navigation. The application
                // context must be an AppApplication for the cast to succeed.
                RxView.clicks(MORESCHEDULE).map {}.subscribe {

                    (view.context?.applicationContext as AppApplication).notificationPublishSubject.onNext("schedule")
                }

                val MOREVIDEO = it.findViewById<TextView>(R.id.morevideo)
                RxView.clicks(MOREVIDEO).map {}.subscribe {

                    MoreVideoActivity.openSliderNewsDetails(activity!!, "0", "YOUTUBE VIDEO", "")
                }



            }

        } else if (getItemViewType(position) == VIEW_TYPE_TOP_TEN) {

            val view = (viewHolder as TopTenViewHolder).itemView
            view?.let {

                // A new SliderAdapter replaces the stored one on each banner bind. initPager then
                // restarts auto-scroll using slot 0 of the slider settings.
                sliderAdapter = SliderAdapter(this.activity, headerItemLists)
                initPager(it.findViewById(R.id.vpTopTenContent), sliderAdapter!!, 0, it.findViewById(R.id.ciTopTenContent))

                // livetvurl must already be set in prefs when a banner row binds, because the !!
                // throws on null.
                val stringlink = AppApplication.prefs.livetvurl!!
                val i = AppApplication.prefs.livetvurl!!.indexOf("src=", 0, false) + 1
                val s = stringlink.substring(i)

                val YOUTUBE_LIVE = it.findViewById<GifImageView>(R.id.youtube_live)
                // The live button reads livetvurl again at click time, so a value changed in prefs
                // after binding is still picked up.
                RxView.clicks(YOUTUBE_LIVE).map {}.subscribe {
                    YoutubeLiveVideoActivity.openvideoDetails(activity!!, AppApplication.prefs.livetvurl + "")
                }
            }


        } else if (getItemViewType(position) == VIEW_TYPE_CONTENT || getItemViewType(position) == NATIVE_AD_VIEW_TYPE) {

            // Content and ad rows share this binding through the untyped itemView. This means the
            // ad layout is searched with the same ids as the video item layout.
            val currentItem = itemList[position]
            val view = viewHolder.itemView
            view?.let {

                currentItem?.let { contentItem ->
                    it.findViewById<ImageView>(R.id.video_imageview).loadImage(contentItem.thumbnailImages?.full, null, null, R.drawable.ic_back)
                    try {
                        val videotitle = it.findViewById<TextView>(R.id.videotitle)
                        videotitle.text = contentItem.title

                    } catch (e: ArrayIndexOutOfBoundsException) {
                        val videotitle = it.findViewById<TextView>(R.id.videotitle)
                        videotitle.text = contentItem.title
                    }
                    try {

                        val videodate = it.findViewById<TextView>(R.id.datedisplay)
                        // Any failure while formatting the date is logged, and the text view keeps
                        // whatever it showed before, which on a recycled row is the previous
                        // item's date.
                        videodate.text = "" + contentItem.date.newchangeToLocalDateFormate()
                    } catch (e: Exception) {

                        log("ERROR : " + e.message)
                    }

                    // Only an exactly empty duration string hides the duration block; any other
                    // value is shown through toString. Both branches set visibility explicitly
                    // because recycled rows keep the previous state.
                    if (contentItem.video_duration == "") {
                        val TIMEDISPDISPLAY = it.findViewById<LinearLayout>(R.id.timemlayout)
                        TIMEDISPDISPLAY.visibility = View.GONE
                    } else {
                        val TIMEDISPDISPLAY = it.findViewById<LinearLayout>(R.id.timemlayout)
                        TIMEDISPDISPLAY.visibility = View.VISIBLE
                        try {

                            val videodate = it.findViewById<TextView>(R.id.timedisplay)
                            videodate.text = contentItem.video_duration.toString()
                        } catch (e: Exception) {
                            log("ERROR : " + e.message)
                        }
                    }


                    val moreVideoLayout = it.findViewById<LinearLayout>(R.id.morevideolayout)

                    RxView.clicks(moreVideoLayout).map {

                    }.subscribe {
                        // The handler reads itemList at the captured position when clicked, not
                        // the bound contentItem. It therefore opens whatever item sits at that
                        // index at click time.
                        OurShowDetailsActivity.openvideoDetails(activity!!, itemList[position]!!.id.toString(), itemList[position]!!.title, itemList[position]!!.post_url, itemList[position]!!.video_link_txt)
                    }
                }
            }

        }
        // An ad row shows its ad above the row's own video, which it binds like any other.
        if (getItemViewType(position) == NATIVE_AD_VIEW_TYPE) {
            // Runs after the content branch above, so an ad row first shows its video and then
            // loads an ad. activity must be non-null for the color lookup.
            val view = (viewHolder as NativeAdViewHolder).itemView
            view?.let {

                it.findViewById<RelativeLayout>(R.id.rl_layout).setBackgroundColor(ContextCompat.getColor(activity as Context, R.color.white))

                val nativeAd: AdView = it.findViewById(R.id.nativeAd)

                // The request registers one device id as a test device, and a new ad load is
                // started on every bind of an ad row.
                val nativeAdRequest = AdRequest.Builder().addTestDevice("B9947218F57C199EF00B9EE9B707B011")

                nativeAd.loadAd(nativeAdRequest.build())
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * None of the holders keep view references; binding looks views up by id on itemView each
     * time.
     */
    inner class LoaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class HomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class TopTenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class TopTwoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * All setup sits in one try block, so a null pager or indicator only prints a stack trace and
     * leaves the banner without auto-scroll.
     */
    internal fun initPager(viewPager: AutoScrollViewPager?, pageAdapter: SliderAdapter, pos: Int, indic: CircleIndicator?) {

        try {


            // The adapter is set before the indicator is attached because CircleIndicator reads
            // the page count from the pager's adapter.
            viewPager!!.adapter = pageAdapter
            indic!!.setViewPager(viewPager)

            // The interval between pages is whatever getRandom returns, converted to Long.
            viewPager.setInterval(getRandom().toLong())


            viewPager.setCycle(true)
            viewPager.setStopScrollWhenTouch(true)
            // pos selects both the duration factor and the start offset from the companion arrays;
            // with pos 0 that is factor 5 and a start value of 1000.
            viewPager.setAutoScrollDurationFactor(sliderDuration[pos].toDouble())
            viewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT)
            // Auto-scroll starts only after cycling, touch stopping and border mode are
            // configured, so the first scroll already uses them.
            viewPager.startAutoScroll(sliderStartOffset[pos])

        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

}
