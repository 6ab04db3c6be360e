/*
 * Shows one post's details, fetched through EventPresenter. onViewCreated injects dependencies,
 * registers this fragment as the presenter's view and reads the arguments set by newInstance. It
 * then requests the details and, for an unread item, reports its read status. The presenter
 * answers through the FragmentView methods: setFestivalList fills the banner and the WebView from
 * the first post, and the show methods switch which views are visible. Retry clicks and
 * reconnection both fetch again with the stored festivalId.
 */
package com.talletra.lakshyatv.lakshyatv.festival

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import com.talletra.lakshyatv.fragment.EventPresenter
import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.BigloadImage
import com.talletra.lakshyatv.lakshyatv.commons.extensions.gone
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseFragment
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class EventDetailFragment : BaseFragment(), EventPresenter.FragmentView {

    /**
     * Set by mComponent.inject in onViewCreated; because it is lateinit, reading it before then
     * throws.
     */
    @Inject lateinit var mPresenter: EventPresenter

    @Inject lateinit var mSessionHolder: SessionHolder

    /**
     * Stays 0 until the arguments are read, and retry and reconnect fetch with whatever value it
     * holds.
     */
    private var festivalId: Int = 0

    private var festivalName=""
    private var discription = ""
    private var isLoading = false
    private var is_read=""

    companion object {
        const val POST_ID = "postId"
        const val Festial_Title = "title"
        const val IS_read = "is_read"
        const val Festial_Flag = "flag"

        /**
         * Keeping the values in arguments rather than in fields lets them survive when the system
         * recreates the fragment.
         */
        fun newInstance(postId: Int, title: String, is_read: String): EventDetailFragment {
            val fragment = EventDetailFragment()
            val bundle = Bundle()
            bundle.putInt(POST_ID, postId)
            bundle.putString(Festial_Title, title)
            bundle.putString(IS_read, is_read)

            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * addAll appends, so each list passed to setFestivalList is added after the items already
     * held.
     */
    val itemList= ArrayList<PostsItem>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.festivaldetialpage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the fragment has no context, nothing is injected, registered or fetched.
        context?.let {
            (it.applicationContext as AppApplication).mComponent.inject(this)
            mPresenter.injectView(this)
            mCompositeDisposable = CompositeDisposable()

            arguments?.apply {
                festivalId = getInt(POST_ID)
                festivalName=getString(Festial_Title)
                is_read=getString(IS_read)
                mPresenter.fetchFestivalDetails(festivalId)
                // Only "0" reports the read status, sending the id as a string; "1" or an empty
                // value skips this.
                if(is_read=="0") {
                    mPresenter.noti_read_status(festivalId.toString())
                }
            }
        }


    }

    override fun setFestivalList(post: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {
        itemList.addAll(post)
        // Only the first post is displayed, even when the list holds more.
        post[0]?.let {
            // Null content becomes an empty string, so the WebView loads an empty document.
            discription = it.content ?: ""

            // The banner is loaded only when thumbnailImages is present, and it uses the full
            // image.
            post[0]!!.thumbnailImages?.let { thumbnailImages ->
                view!!.findViewById<ImageView>(R.id.ivfestivalbanner).BigloadImage(thumbnailImages.full)
            }

            view!!.findViewById<WebView>(R.id.tvfestivaldiscription).settings.defaultFontSize =18
            val fonts = resources
            val interRegular = Typeface.createFromAsset(fonts.assets, "calibri.ttf")
            view!!.findViewById<WebView>(R.id.tvfestivaldiscription).settings.javaScriptEnabled = true
            view!!.findViewById<WebView>(R.id.tvfestivaldiscription).settings.fixedFontFamily = interRegular.toString()
            view!!.findViewById<WebView>(R.id.tvfestivaldiscription).isHorizontalScrollBarEnabled = false
            view!!.findViewById<WebView>(R.id.tvfestivaldiscription).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            // Consume move events so the page itself does not scroll
            view!!.findViewById<WebView>(R.id.tvfestivaldiscription).setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, m: MotionEvent): Boolean {
                    // Returning false for every other action lets taps and other touches reach the
                    // WebView's normal handling.
                    return m.getAction() == MotionEvent.ACTION_MOVE
                }
            })
            // With null base and history URLs, the HTML content is loaded directly as UTF-8 text.
            view!!.findViewById<WebView>(R.id.tvfestivaldiscription).loadDataWithBaseURL(null, discription, "text/html", "UTF-8", null)
        }
    }

    override fun resetPaginationFlag() {
    }

    override fun showProgress(visibility: Boolean) {
        view!!.findViewById<ProgressBar>(R.id.pbNewsDetails).visibility = isVisible(visibility)
    }

    override fun showContent(visibility: Boolean) {
        view!!.findViewById<ScrollView>(R.id.svContent).visibility = isVisible(visibility)
    }

    /**
     * When shown, this hides the content and progress views and sets the message; each such call
     * subscribes one more retry click, which is added to mCompositeDisposable.
     */
    override fun showEmptyView(visibility: Boolean, message: String) {
        view!!.findViewById<View>(R.id.llNoItem).visibility = isVisible(visibility)
        if (visibility){
            view!!.findViewById<ScrollView>(R.id.svContent).gone()
            view!!.findViewById<ProgressBar>(R.id.pbNewsDetails).gone()
            (view!!.findViewById<TextView>(R.id.tvNoItem)).text = message
            view!!.findViewById<Button>(R.id.btnRetry).clicks().subscribe({
                mPresenter.fetchFestivalDetails(festivalId)
            }).addTo(mCompositeDisposable)
        }
    }

    /**
     * Only the progress bar is hidden; the content and empty views keep their current state.
     */
    override fun handleNoInternet() {
        view!!.findViewById<ProgressBar>(R.id.pbNewsDetails).gone()
    }
    override fun onInternetReconnected() {
        mPresenter.fetchFestivalDetails(festivalId)
    }
    /**
     * Returns the fragment's current context, which is null while the fragment is detached.
     */
    override val mContext: Context? get() {
        return  context
    }

}
