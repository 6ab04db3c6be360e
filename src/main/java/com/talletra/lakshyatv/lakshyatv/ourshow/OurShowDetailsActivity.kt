/*
 * Plays one YouTube video picked through intent extras and lists more videos below it in a
 * RecyclerView that the injected presenter fills. onCreate reads the extras, injects dependencies,
 * starts the player, may schedule an interstitial ad and asks for the first page of videos. The
 * presenter answers through the FragmentView callbacks (setFestivalList, showProgress,
 * showEmptyView, handleNoInternet), which all work on the shared itemList. isLoading gates paging:
 * it is set before a fetch and cleared by setFestivalList or showErrorSnack. Fullscreen changes
 * from the player and from rotation both end in doLayout.
 */
package com.talletra.lakshyatv.lakshyatv.ourshow

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.commons.extensions.gone
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.extensions.idFromUrl
import com.talletra.lakshyatv.lakshyatv.commons.extensions.snack
import com.talletra.lakshyatv.lakshyatv.commons.extensions.visible
import com.talletra.lakshyatv.lakshyatv.commons.helper.YouTubeFailureRecoveryActivity
import com.talletra.lakshyatv.lakshyatv.commons.pref.AppConstants
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.fragment.VideoPresenter
import com.talletra.lakshyatv.lakshyatv.fragment.HomeVideoAdpater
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
import com.jakewharton.rxbinding2.support.v7.widget.scrollEvents
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_our_show_details.*

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import javax.inject.Inject

import org.jetbrains.anko.startActivity

/**
 * Acts as the YouTube host, the fullscreen listener and the presenter's view at once, so player
 * events and list results all arrive on this activity.
 */
class OurShowDetailsActivity : YouTubeFailureRecoveryActivity(), YouTubePlayer.OnFullscreenListener, VideoPresenter.FragmentView {
    private var callbackManager: CallbackManager? = null
    /**
     * Read only by doLayout, and written by onFullscreen and onConfigurationChanged before each
     * call to it.
     */
    private var fullscreen: Boolean = false
    private var sbShareData: StringBuffer? = null
    private var linkcontent: ShareLinkContent? = null
    var shareDialog: ShareDialog? = null
    /**
     * True while a page request is pending. The scroll listener asks for no further page while it
     * is set, and showProgress leaves the progress bar alone while it is set.
     */
    var isLoading = false
    /**
     * Fixed at 0, so the tabIndex==0 check in setFestivalList always passes.
     */
    private val tabIndex = 0
    private var videoTitle: String ="Title is not available"
    private var videoId: String = ""
    private var postId: String = ""
    private var sharevideolinkurl: String = ""
    private var videourl: String = ""
    /**
     * Entries may be null because setFestivalList keeps a null at index 0 when it finds one there,
     * and the adapter's addNull/removeNull are called around paging.
     */
    val itemList = ArrayList<PostsItem?>()
    /**
     * Holds one item with the current video's title and URL, and is handed to each new adapter.
     */
    var topitem = ArrayList<PostsItem>()
    @Inject
    lateinit var mPresenter: VideoPresenter
    @Inject
    lateinit var mSessionHolder: SessionHolder

    /**
     * Collects the scroll and retry-click subscriptions, and onDestroy disposes of all of them
     * together.
     */
    override val mCompositeDisposable: CompositeDisposable = CompositeDisposable()

    /** Holds the interstitial's delayed start, which is dropped when the screen goes. */
    private val adHandler = Handler()

    /**
     * Lays out the screen from the fullscreen flag. In fullscreen the player fills the parent and
     * llVideoContent is gone. Otherwise the content shows again, the player takes full width and
     * wraps its height, and llParent stacks the views vertically. player!! needs the layout to be
     * set already.
     */
    private fun doLayout() {
        val playerParams = player!!.layoutParams as LinearLayout.LayoutParams
        if (this.fullscreen) {
            // When in fullscreen, the visibility of all other views than the player should be set to
            // GONE and the player should be laid out across the whole screen.
            playerParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            playerParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            llVideoContent!!.gone()
        } else {
            // This layout is up to you - this is just a basic example. The important thing is to
            // remember to use MATCH_PARENT for both height and width of the player during fullscreen.
            llVideoContent!!.visible()

            val params = llVideoContent!!.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The player copies MATCH_PARENT from the content's width, so both span the screen in
            // windowed mode.
            playerParams.width = params.width
            playerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            llParent!!.orientation = LinearLayout.VERTICAL
        }
    }

    override fun onFullscreen(isFullscreen: Boolean) {
        this.fullscreen = isFullscreen
        doLayout()
    }

    /**
     * Only landscape and portrait change the flag. Any other orientation keeps the previous value,
     * but the layout is still redone.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // When the device rotates to landscape, we switch to fullscreen
            fullscreen = true
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // When the device rotates to portrait, we switch to windowed.
            fullscreen = false
        }
        doLayout()
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
        // The YouTubePlayer gives us an interface for controlling the fullscreen mode of the player.
        // Here we register this activity to be notified of fullscreen events, so we can re-layout
        // our views.
        player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE)
        player.setOnFullscreenListener(this)
        // A restored player keeps its restored state, so a video is loaded only on a fresh start.
        if (!wasRestored) {
            player.loadVideo(videoId.idFromUrl())
        }
    }


    /**
     * A null result is ignored. A recoverable error shows the library's dialog under
     * RECOVERY_DIALOG_REQUEST, and any other error is shown in a long toast.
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

    override fun getYouTubePlayerProvider(): YouTubePlayer.Provider = player

    override val mContext: Context?
        get() = this


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_our_show_details)

        // These keys must match the ones openvideoDetails puts into the intent.
        videourl = intent.getStringExtra("videourl")
        sharevideolinkurl = intent.getStringExtra("sharevideolinkurl")
        postId = intent.getStringExtra("postid")
        videoTitle = intent.getStringExtra("title")
        var index: Int = videourl.lastIndexOf("?")
        videoId = videourl.substring(index + 3)
        callbackManager = CallbackManager.Factory.create();
        shareDialog = ShareDialog(this);
        (applicationContext as AppApplication).mComponent.inject(this)
        mPresenter.injectView(this)
        mSessionHolder.ACCESS_TOKEN="YOUR_ACCESS_TOKEN"
        // Static reference to the current screen, cleared in onDestroy only while it still points
        // to this instance.
        ourshowactivty=this
        doLayout()
        val mActivity = this
        player.initialize("YOUR_YOUTUBE_API_KEY", this)


        val sessionadsdisplay = AppApplication.prefs.sessionadsdisplay
        // The ad runs only when the stored setting equals the shared counter checkadsvalue, and a
        // null setting falls to the else branch. With a setting of 3 and the counter at 1, the
        // first two openings raise the counter to 2 and then 3. The third opening schedules the ad
        // and resets the counter to 1.
        if (   sessionadsdisplay!= null && sessionadsdisplay.toInt() == (AppConstants.APICode.checkadsvalue) )
        {

            // Runs after the delay: it initializes MobileAds, loads an interstitial and shows it
            // from onAdLoaded once isLoaded confirms it is ready.
            val runnable = Runnable {
                MobileAds.initialize(mActivity, resources.getString(R.string.app_id));
                var mInterstitialAd = InterstitialAd(mActivity);
                mInterstitialAd.adUnitId = getString(R.string.interstitial_id);
                mInterstitialAd.loadAd(AdRequest.Builder().build());
                mInterstitialAd.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded();
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }

                    }
                }
            }

            // In milliseconds, as the comment shows. timeout!! throws if the preference is
            // missing.
            var timeout = AppApplication.prefs.sessionadtimeinterval?.toLong() //1000=1 sec
            //3*60*1000=3 min
            adHandler.postDelayed(runnable, timeout!!)

            AppConstants.APICode.checkadsvalue = 1
        }
        else
        {
            AppConstants.APICode.checkadsvalue= AppConstants.APICode.checkadsvalue+1
        }
        // On a pull-to-refresh, topitem is rebuilt from the current title and URL and
        // PostsItem(-1) is put at index 0. With 10 or more entries, the entry just put at 0 is
        // removed again. Either way a reset fetch, fetchvideoList(true), follows.
        slscheduleFeeds.setOnRefreshListener {
            isLoading=true
            topitem.clear()
            var homeresponseWrap = ArrayList<PostsItem>()
            var data : PostsItem=  PostsItem(0);
            data.title=videoTitle
            data.post_url=videourl
            homeresponseWrap.add(data);
            itemList.add(0,PostsItem(-1))
            if(itemList.size>=10)
            {
                itemList.removeAt(0);
                mPresenter.fetchvideoList(true)
            }
            else
            {
                mPresenter.fetchvideoList(true)
            }
            topitem  = homeresponseWrap
            rvallvideo.adapter = HomeVideoAdpater(itemList,topitem,{},this)
        }

        rvallvideo?.let { rv ->
            rv.layoutManager = LinearLayoutManager(mContext!!, LinearLayoutManager.VERTICAL, false)
            rv.adapter = HomeVideoAdpater(itemList,topitem,{ position ->
                videoId = itemList.get(position)?.video_link_txt!!
                var index: Int = videoId.lastIndexOf("?")
                videoId = videoId.substring(index + 3)

                Log.e("videoId", videoId)

            },this)
            rv.scrollEvents().subscribe {
                val manager = rv.layoutManager as LinearLayoutManager
                val totalItemCount = manager.itemCount
                val lastVisibleItem = (rv.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                // Loads ahead three rows before the end. With 20 items and row 17 last visible, 17
                // + 3 >= 20 starts the next page request. The isLoading check stops a second
                // request while one is pending.
                if (totalItemCount > 0 && lastVisibleItem + 3 >= totalItemCount && !isLoading) {
                    isLoading = true
                    (rv.adapter as HomeVideoAdpater).addNull()
                    mPresenter.fetchvideoList(false)
                }
            }.addTo(mCompositeDisposable)
        }


        // The first load runs the same steps as a refresh.
        var homeresponseWrap = ArrayList<PostsItem>()
        var data : PostsItem=  PostsItem(0);
        topitem.clear()
        data.title=videoTitle
        data.post_url=videourl
        homeresponseWrap.add(data);
        // Set before the fetch so that the scroll listener starts no competing request.
        isLoading=true
        itemList.add(0,PostsItem(-1))
        if(itemList.size>=10)
        {
            itemList.removeAt(0);
            mPresenter.fetchvideoList(true)
        }
        else
        {
            mPresenter.fetchvideoList(true)
        }
        topitem  = homeresponseWrap
        rvallvideo.adapter = HomeVideoAdpater(itemList,topitem,{},this)
        rvallvideo.adapter?.notifyDataSetChanged()
    }

    /**
     * Disposes of the subscriptions and removes the pending ad runnable so it won't start after
     * the screen is gone. The static reference is cleared only if a newer instance has not
     * replaced it.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.dispose()
        adHandler.removeCallbacksAndMessages(null)
        if (ourshowactivty === this) ourshowactivty = null
    }

    companion object {
        private const val RECOVERY_DIALOG_REQUEST = 1

        /**
         * Opens this screen with the four extras that onCreate reads.
         */
        fun openvideoDetails(
                activity: Activity,
                postid: String,
                title: String,
                sharevideolinkurl: String,
                videourl: String
        ) {
            activity.startActivity<OurShowDetailsActivity>("postid" to postid, "title" to title, "sharevideolinkurl" to sharevideolinkurl,
                    "videourl" to videourl)
        }
        var ourshowactivty : Activity ?=null
    }

    /**
     * Encodes the text as UTF-8 form data. If the charset is reported as unsupported, the error is
     * logged and thrown again as a RuntimeException.
     */
    fun urlEncode(s: String): String {
        try {
            return URLEncoder.encode(s, "UTF-8")
        } catch (wtf: UnsupportedEncodingException) {
            Log.wtf("wtf", "UTF-8 should always be supported", wtf)
            throw RuntimeException("URLEncoder.encode() failed for $s")
        }

    }


    override fun setNewsList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {

    }

    /**
     * Takes the presenter's page, and resetFlag becomes the new isLoading value. After a swipe the
     * list is cleared, a leading null is kept and PostsItem(-1) goes in front: [null, a] becomes
     * [PostsItem(-1), null] before the new items are appended. Other pages first have the adapter
     * drop its placeholder through removeNull.
     */
    override fun setFestivalList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {
        isLoading = resetFlag
        if (isFromSwipe) {
            // itemList[0] needs at least one entry. The refresh and first-load paths insert
            // PostsItem(-1) before they fetch.
            if (this.itemList[0] == null) {
                this.itemList.clear()
                this.itemList.add(0, null)
            }
            else {
                this.itemList.clear()
            }
            if(tabIndex==0) {
                this.itemList.add(0, PostsItem(-1))
            }
        } else {
            (rvallvideo.adapter as HomeVideoAdpater).removeNull()
        }

        this.itemList.addAll(itemList)
        rvallvideo.adapter?.notifyDataSetChanged()


    }

    /**
     * Blocks further scroll-triggered requests until setFestivalList or showErrorSnack clears the
     * flag.
     */
    override fun resetPaginationFlag() {
        isLoading = true
    }

    /**
     * Hiding always stops the swipe spinner, but pbNewsFeeds changes only when no page load is
     * pending.
     */
    override fun showProgress(visibility: Boolean) {
        if (!visibility) {
            slscheduleFeeds.isRefreshing = false
        }
        if (!isLoading) {
            pbNewsFeeds.visibility = isVisible(visibility)
        }
    }

    override fun showContent(visibility: Boolean) {
        rvallvideo.visibility = isVisible(visibility)
    }

    override fun showEmptyView(visibility: Boolean, message: String) {

        // The empty panel shows only when nothing is listed. Otherwise the message goes to a
        // snackbar so the rows already shown stay visible.
        if (itemList.isEmpty()) {
            llvideoNoItem.visibility = isVisible(visibility)
            tvNoItem.text = message
            btnRetry.visibility = View.GONE
            // The retry handler repeats the first-load steps: it rebuilds topitem, puts
            // PostsItem(-1) at index 0, fetches with reset and sets a new adapter.
            btnRetry.clicks().subscribe {
                var homeresponseWrap = ArrayList<PostsItem>()
                var data : PostsItem=  PostsItem(0);
                topitem.clear()
                data.title=videoTitle
                data.post_url=videourl
                homeresponseWrap.add(data);
                itemList.add(0,PostsItem(-1))
                if(itemList.size>=10)
                {
                    itemList.removeAt(0);
                    mPresenter.fetchvideoList(true)
                }
                else
                {
                    mPresenter.fetchvideoList(true)
                }
                topitem  = homeresponseWrap
                rvallvideo.adapter = HomeVideoAdpater(itemList,topitem,{},this)
            }.addTo(mCompositeDisposable)

        } else {
            showErrorSnack(message)
        }
    }

    /**
     * With an empty list, only the spinners are stopped. Otherwise the no-internet message is
     * shown as a snackbar.
     */
    override fun handleNoInternet() {
        if (itemList.isEmpty()) {
            showProgress(false)
        } else {
            showErrorSnack(getString(R.string.err_no_internet))
        }
    }

    fun showErrorSnack(message: String) {
        // Clearing the flag lets the next scroll near the end ask for the page again.
        isLoading = false
        llParent.snack(message)
    }

}
