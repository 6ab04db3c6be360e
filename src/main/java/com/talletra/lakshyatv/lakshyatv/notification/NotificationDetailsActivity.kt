/*
 * Shows one notified post's video in an embedded YouTube player above a paged list of other
 * videos. onCreate reads five intent extras, wires in the injected presenter and session, requests
 * the post's details, may mark the notification read and may schedule an interstitial ad. The
 * presenter answers through the FragmentView methods: setNewsList takes the post, starts the
 * player and asks for the list, and setFestivalList fills or extends itemList. The isLoading flag
 * is shared by the scroll listener, swipe refresh and showProgress, and it gates both paging and
 * the central progress bar. The extras flag and isread decide where onBackPressed goes.
 */
package com.talletra.lakshyatv.lakshyatv.notification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import com.talletra.lakshyatv.fragment.VideoPresenter
import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.MainActivity
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.idFromUrl
import com.talletra.lakshyatv.lakshyatv.commons.extensions.gone
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.extensions.snack
import com.talletra.lakshyatv.lakshyatv.commons.extensions.visible
import com.talletra.lakshyatv.lakshyatv.commons.helper.YouTubeFailureRecoveryActivity
import com.talletra.lakshyatv.lakshyatv.commons.pref.AppConstants
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.facebook.CallbackManager
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import com.jakewharton.rxbinding2.view.clicks

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_our_show_details.*

import org.jetbrains.anko.internals.AnkoInternals

class NotificationDetailsActivity : YouTubeFailureRecoveryActivity(), YouTubePlayer.OnFullscreenListener, VideoPresenter.FragmentView {

    companion object {
        private const val RECOVERY_DIALOG_REQUEST = 1
        /**
         * Set in onCreate to the newest instance; onDestroy clears it only while it still points
         * at that instance, so an older screen closing late leaves a newer one's reference in
         * place.
         */
        var ourshowactivty: Activity? = null

        /**
         * onCreate reads each of these five keys back with getStringExtra, and the values go into
         * non-null String properties, so callers should pass all five.
         */
        fun openvideoDetails(activity: Context, postid: String, title: String, sharevideolinkurl: String, isread: String, flag: String) {
            AnkoInternals.internalStartActivity(activity,
                    NotificationDetailsActivity::class.java,
                    arrayOf(
                            Pair("postid", postid),
                            Pair("title", title),
                            Pair("sharevideolinkurl", sharevideolinkurl),
                            Pair("isread", isread),
                            Pair("flag", flag)
                    ))
        }
    }


    private var fullscreen = false
    /**
     * Nothing here assigns it after the declaration, so setFestivalList reinserts the
     * PostsItem(-1) head entry on every swipe reload.
     */
    private var tabIndex = 0
    private var videoId: String = ""
    private var postId: String = ""
    private var videoTitle: String = "Title is not available"
    private var sharevideolinkurl: String = ""
    private var callbackManager: CallbackManager? = null
    var shareDialog: ShareDialog? = null
    private var sbShareData: StringBuffer? = null
    private var linkcontent: ShareLinkContent? = null
    private var videourl: String = ""
    private var is_read: String = ""
    private var flag: String = ""

    @Inject
    lateinit var mPresenter: VideoPresenter

    @Inject
    lateinit var mSessionHolder: SessionHolder

    override val mContext: Context?
        get() = this

    /**
     * Backing list of the adapter; besides real posts, it may hold a PostsItem(-1) entry at index
     * 0 and null entries that the adapter's addNull and removeNull manage.
     */
    val itemList = ArrayList<PostsItem?>()

    override fun setNewsList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {

        this.videoId = itemList[0].video_link_txt.substring(itemList[0].video_link_txt.lastIndexOf("?") + 3)
        // Initialization reports back to this activity through onInitializationSuccess or
        // onInitializationFailure.
        player.initialize("YOUTUBE_API_KEY_PLACEHOLDER", this@NotificationDetailsActivity)

        // Every branch requests the first list page. The removal at index 0 drops the entry just
        // added when the list already held one item (size becomes 2) or had reached 12.
        this.itemList.add(0,PostsItem(-1))
        if (this.itemList.size >= 12) {
            this.itemList.removeAt(0)
            mPresenter.fetchvideoList(true)
        } else if (this.itemList.size == 2) {
            this.itemList.removeAt(0)
            mPresenter.fetchvideoList(true)
        } else
            mPresenter.fetchvideoList(true)
        // The cast keeps the same list object, so topitem shares the caller's list rather than
        // copying it.
        topitem = itemList as ArrayList<PostsItem?>

        // This adapter gets an empty click handler, so from here on, a tap no longer updates
        // videoId as the one set in onCreate does.
        rvallvideo.adapter = NotificationVideoAdpater(this.itemList, topitem, {
        }, this@NotificationDetailsActivity)

        rvallvideo.adapter?.notifyDataSetChanged()
    }

    /**
     * Gathers the scroll and retry-button subscriptions so onDestroy can end them all together.
     */
    override val mCompositeDisposable: CompositeDisposable = CompositeDisposable()

    /** Holds the interstitial's delayed start, which is dropped when the screen goes. */
    private val adHandler = Handler()

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.dispose()
        // Drops the pending interstitial Runnable, so no ad is loaded or shown after the screen is
        // gone.
        adHandler.removeCallbacksAndMessages(null)
        if (ourshowactivty === this) ourshowactivty = null
    }

    /**
     * Fullscreen lets the player fill its parent and hides the list area; otherwise it shows the
     * list, gives the player the box's full width with wrapped height, and stacks them vertically.
     */
    private fun doLayout() {
        val playerParams = player.layoutParams as LinearLayout.LayoutParams
        if (fullscreen) {
            playerParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            playerParams.height = ViewGroup.LayoutParams.MATCH_PARENT

            llVideoContent.gone()
        } else {
            llVideoContent.visible()
            val videoBoxParams = llVideoContent.layoutParams
            videoBoxParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            playerParams.width = videoBoxParams.width
            playerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            videoBoxParams.height = ViewGroup.LayoutParams.MATCH_PARENT


            llParent.orientation = LinearLayout.VERTICAL
        }
    }

    override fun onFullscreen(isFullscreen: Boolean) {
        fullscreen = isFullscreen
        doLayout()
    }

    /**
     * Only landscape and portrait change the flag; any other orientation value keeps the current
     * mode, and the layout is redone either way.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreen = true
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullscreen = false
        }

        doLayout()
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
        // The custom-layout flag makes the player leave resizing to the app, which then happens
        // through onFullscreen and doLayout.
        player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT)
        player.setOnFullscreenListener(this)

        // A restored player already has its video and position, so the video is loaded only on a
        // fresh start.
        if (!wasRestored) {
            player.loadVideo(videoId.idFromUrl())
        }
    }

    /**
     * A null result is ignored. Recoverable errors show the player's own dialog under request code
     * 1, and other errors show a long toast.
     */
    override fun onInitializationFailure(provider: YouTubePlayer.Provider?, youTubeInitializationResult: YouTubeInitializationResult?) {
        if (youTubeInitializationResult != null) {
            if (youTubeInitializationResult.isUserRecoverableError) {
                youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show()
            } else {
                val errorMessage = String.format("There was an error initializing the YouTubePlayer (%1\$s)", youTubeInitializationResult.toString())
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun getYouTubePlayerProvider(): YouTubePlayer.Provider {
        return player
    }

    var topitem = ArrayList<PostsItem?>()
    var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_our_show_details)
        sharevideolinkurl = intent.getStringExtra("sharevideolinkurl")
        postId = intent.getStringExtra("postid")
        is_read = intent.getStringExtra("isread")
        flag = intent.getStringExtra("flag")

        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(this)
        (applicationContext as AppApplication).mComponent.inject(this)
        // mPresenter and mSessionHolder are lateinit, so they must be injected on the line above
        // before any use here.
        mPresenter.injectView(this@NotificationDetailsActivity)
        mSessionHolder.ACCESS_TOKEN = "ACCESS_TOKEN_PLACEHOLDER"
        mPresenter.videodetails(postId)
        ourshowactivty = this@NotificationDetailsActivity
        doLayout()


        // Only an isread of "0" sends the read-status call.
        if (is_read == "0")
        mPresenter.noti_read_status(postId)


//        Setting auto Ads
        val sesstionadsvalue = AppApplication.prefs.sessionadsdisplay
        // checkadsvalue counts screen openings. For example, with a stored value of "3" and the
        // counter at 1, the counter goes to 2 and then 3. On the next opening they match, so an ad
        // is scheduled and the counter resets to 1. A non-numeric preference makes toInt throw.
        if (sesstionadsvalue != null && sesstionadsvalue.toInt() == AppConstants.APICode.checkadsvalue) {
            val runnable = Runnable {
                MobileAds.initialize(this@NotificationDetailsActivity, resources.getString(R.string.app_id))
                val ad = InterstitialAd(this)
                ad.adUnitId = getString(R.string.interstitial_id)
                ad.loadAd(AdRequest.Builder().build())
                // The listener shows the ad only once it has loaded, never at request time.
                ad.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        if (ad.isLoaded) {
                            ad.show()
                        }
                    }
                }
            }
            // postDelayed takes milliseconds, so the stored interval counts milliseconds; a null
            // interval throws here.
            adHandler.postDelayed(runnable, AppApplication.prefs.sessionadtimeinterval!!.toLong())
            AppConstants.APICode.checkadsvalue = 1
        } else {
            AppConstants.APICode.checkadsvalue++
        }

        slscheduleFeeds.setOnRefreshListener {
            // Setting isLoading keeps the central progress bar hidden and pauses paging while only
            // the swipe spinner runs.
            isLoading = true

            mPresenter.videodetails(postId)

        }

        rvallvideo?.apply {
            layoutManager = LinearLayoutManager(this@NotificationDetailsActivity, LinearLayoutManager.VERTICAL, false)
            adapter = NotificationVideoAdpater(itemList, topitem,
                    {
                        // The tap sets videoId with the same "?" + 3 slicing and logs it; the
                        // player is not reloaded here.
                        videoId = itemList.get(it)?.video_link_txt!!.substring(itemList.get(it)?.video_link_txt!!.lastIndexOf("?") + 3)
                        Log.e("videoId", videoId)
                    }, this@NotificationDetailsActivity)
            RxRecyclerView.scrollEvents(this).subscribe {
                // The name aside, this is the last visible position. With 20 items and position 17
                // visible, 17 + 3 >= 20 starts the next page: a null footer is added and
                // fetchvideoList(false) is called.
                val totalItemCount = (rvallvideo.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                val itemCount = (rvallvideo.layoutManager as LinearLayoutManager).itemCount

                if (itemCount > 0 && ((totalItemCount) + 3) >= itemCount && !isLoading) {
                    isLoading = true
                    (rvallvideo.adapter as NotificationVideoAdpater).addNull()
                    mPresenter.fetchvideoList(false)
                }
            }.addTo(mCompositeDisposable)
        }



        // Paging stays blocked until setFestivalList receives resetFlag false or showErrorSnack
        // clears the flag.
        isLoading = true
    }

    /**
     * Every Java platform must support UTF-8, so the checked exception is turned into an unchecked
     * one rather than declared.
     */
    fun urlEncode(s: String): String {
        try {
            return URLEncoder.encode(s, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            Log.wtf("wtf", "UTF-8 should always be supported", e)
            throw RuntimeException("URLEncoder.encode() failed for " + s)
        }

    }

    /**
     * A swipe reload reads index 0 first, so the list must be non-empty. A leading null is kept
     * and then pushed to index 1 by the head entry. A paging result instead removes the footer and
     * appends.
     */
    override fun setFestivalList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {
        isLoading = resetFlag
        if (isFromSwipe) {
            if (this.itemList[0] == null) {
                this.itemList.clear()
                this.itemList.add(0, null)
            } else {
                this.itemList.clear()
            }
            if (tabIndex == 0) {
                this.itemList.add(0,PostsItem(-1))
            }
        } else {
            (rvallvideo.adapter as NotificationVideoAdpater).removeNull()
        }
        this.itemList.addAll(itemList)
        rvallvideo.adapter?.notifyDataSetChanged()
    }

    override fun resetPaginationFlag() {
        isLoading = true
    }

    /**
     * Hiding always stops the swipe spinner, but the central bar changes only when isLoading is
     * false.
     */
    override fun showProgress(visibility: Boolean) {
        if (!visibility)
            slscheduleFeeds.isRefreshing = false
        if (!isLoading) pbNewsFeeds.visibility = visibility.isVisible()

    }

    /**
     * Visibility is changed only while the list is empty, so a failed page never hides rows
     * already shown.
     */
    override fun showContent(visibility: Boolean) {
        if (itemList.isEmpty())
            rvallvideo.visibility = visibility.isVisible()
    }

    /**
     * An empty list gets the full empty view, whose retry requests the details again. Otherwise
     * the message only appears in a snackbar.
     */
    override fun showEmptyView(visibility: Boolean, message: String) {
        if (itemList.isEmpty()) {
            llvideoNoItem.visibility = visibility.isVisible()
            tvNoItem.text = message
            btnRetry.visibility = View.GONE
            btnRetry.clicks()
                    .subscribe {
                        mPresenter.videodetails(postId)
                    }.addTo(mCompositeDisposable)
        } else {
            showErrorSnack(message)
        }
    }

    /**
     * To show [message] in error snack
     */
    fun showErrorSnack(message: String) {
        // Clearing isLoading lets scrolling try the next page again after an error.
        isLoading = false
        llParent.snack(message)
    }

    /**
     * With nothing shown, the spinners just stop; with items present, a no-internet snackbar
     * appears.
     */
    override fun handleNoInternet() {
        if (itemList.isEmpty()) {
            showProgress(false)
        } else {
            val message = getString(R.string.err_no_internet)
            showErrorSnack(message)
        }
    }

    override fun onBackPressed() {
        // A flag of "2" returns to a fresh MainActivity and closes the whole task. An isread of
        // "0" or "1" opens the notification list. Anything else just closes this screen.
        if (flag == "2") {
            val intent = Intent(applicationContext, MainActivity::class.java)
            intent.putExtra("shareintent", "false")
            startActivity(intent)
            finishAffinity()
        } else if ((is_read == "0") || (is_read == "1")) {
            startActivityForResult(Intent(this@NotificationDetailsActivity, NotificationActivity::class.java), 2)
            finish()
        } else {
            finish()
        }
    }
}
