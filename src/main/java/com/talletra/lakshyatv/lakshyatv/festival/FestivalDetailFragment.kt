/*
 * Shows one festival's detail page. It reads the id, title and read flag from its arguments, asks
 * the presenter for the details, and reports read status when the flag is "0". The presenter calls
 * back through FragmentView. setFestivalList fills the banner, title and WebView description and
 * then asks for related posts. Those arrive in setFestivalRelatedPostList as a horizontal list,
 * and tapping one opens FestivalActivity. Retry and reconnection re-fetch using the stored
 * festivalId. Injection and injectView in onViewCreated must run before any presenter call.
 */
package com.talletra.lakshyatv.lakshyatv.festival

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings

import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.fragment.FestivalPresenter
import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.commons.extensions.BigloadImage
import com.talletra.lakshyatv.lakshyatv.commons.extensions.gone
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.jakewharton.rxbinding2.view.clicks

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.festivaldetialpage.*

import org.jetbrains.anko.startActivity

import javax.inject.Inject

class FestivalDetailFragment : BaseFragment(), FestivalPresenter.FragmentView {


    /**
     * Set by the component injection in onViewCreated, so it must not be used before that step.
     */
    @Inject
    lateinit var mPresenter: FestivalPresenter

    @Inject
    lateinit var mSessionHolder: SessionHolder


    /**
     * setFestivalList only appends to this list and never clears it, so repeated detail fetches
     * add up here.
     */
    val itemList = ArrayList<PostsItem?>()
    private var festivalName = ""
    /**
     * Kept so the retry button and onInternetReconnected can fetch the same festival again.
     */
    private var festivalId = 0
    private var discription = ""
    /**
     * Only the value "0" makes onViewCreated send the read-status call.
     */
    private var is_read = ""



    /***********************************
     *
     *    to check whether
     *    is currently loading or not
     *
     */
    private var isLoading = false


    override val mContext: Context?
        get() = context

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.festivaldetialpage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the fragment has no context, none of the setup runs: no injection, no fetch and no
        // ad.
        context?.let { it ->


            /** .........................Injecting Dependencies............................... */

            (it.applicationContext as AppApplication).mComponent.inject(this@FestivalDetailFragment)


            /** ........................Injecting View to presenter.............................. */

            mPresenter.injectView(this@FestivalDetailFragment)


            /** ...................Initialize composite disposable............................. */

            mCompositeDisposable = CompositeDisposable()



            // The keys match those written by newInstance.
            arguments?.apply {
                festivalId = getInt(POST_ID)
                festivalName = getString(Festial_Title)
                is_read = getString(IS_read)
                mPresenter.fetchFestivalDetails(festivalId)
                // Any value other than "0" skips the read-status call.
                if (is_read == "0")
                mPresenter.noti_read_status(festivalId.toString())

            }


            /*.............................. banner ad  Constructor ...........................................*/

            MobileAds.initialize(activity, getString(R.string.app_id))
            val adRequestBuilder = AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
            // nativeAd is the ad view from the synthetic layout import, and it loads the request
            // built above.
            nativeAd.loadAd(adRequestBuilder.build())
        }
    }


    /**
     * post must hold at least one entry, because post[0] is read directly. Only that first post is
     * shown, but the whole list is appended to itemList.
     */
    override fun setFestivalList(post: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {
        itemList.addAll(post)
        post[0]?.let {
            // A null content becomes an empty string, so the WebView loads an empty page rather
            // than failing.
            discription = it.content ?: ""
            post[0]!!.thumbnailImages?.let { thumbnailImages ->
                ivfestivalbanner.BigloadImage(thumbnailImages.full)
            }
            tvTitle.text = Html.fromHtml(post[0]!!.title)
            tvfestivaldiscription.settings.defaultFontSize = 18

            // The font is read from the asset file calibri.ttf on each call.
            val typeface = Typeface.createFromAsset(resources.getAssets(), "calibri.ttf")

            tvfestivaldiscription.settings.apply {
                javaScriptEnabled = true
                setFixedFontFamily(typeface.toString())

            }
            tvfestivaldiscription.isHorizontalScrollBarEnabled = false
            tvfestivaldiscription.settings.apply {
                // SINGLE_COLUMN lays the page out so it is not wider than the view, which works
                // with the horizontal scrollbar being turned off.
                layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            }
            /** Consume move events so the description does not scroll on its own */
            tvfestivaldiscription.setOnTouchListener { v, event -> event.action == MotionEvent.ACTION_MOVE }
            // The WebView settings above are applied before the load, so the first render already
            // uses them. The HTML is passed as it is, not as a URL-encoded string.
            tvfestivaldiscription.loadDataWithBaseURL(null, discription, "text/html", "UTF-8", null)
            // Related posts are requested only after the details have been drawn, so the two lists
            // load one after the other.
            mPresenter.fetchFestivalList1()
        }
    }

    /**
     * The parameter itemList hides the field of the same name, so the click lambda indexes this
     * incoming list and not the fragment's own list.
     */
    override fun setFestivalRelatedPostList(itemList: ArrayList<PostsItem?> ,resetFlag: Boolean,isFromSwipe: Boolean) {
            ralatedrecyclerview?.apply {
                // Each call sets a new layout manager and adapter, replacing the ones set before.
                layoutManager = LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
                val lol = RelatedPostAdapter(itemList) {pos ->
                    val item = itemList[pos]
                    item?.let {
                        activity?.let {
                            // The literal "is_read" matches IS_read. The flag "1" and read value
                            // "3" are sent to the next page, and "3" is not "0".
                            it.startActivity<FestivalActivity>(POST_ID to item.id, Festial_Title to item.title, Festial_Flag to "1", "is_read" to "3")
                        }
                    }
                }
               adapter = lol
            }
    }


    override fun showProgress(visibility: Boolean) {
        // isVisible turns the Boolean into the view's visibility value.
        pbNewsDetails.visibility = visibility.isVisible()
    }

    override fun showContent(visibility: Boolean) {
        svContent.visibility = visibility.isVisible()
    }

    override fun showEmptyView(visibility: Boolean, message: String) {
        /** Show or hide the empty view */
        llNoItem.visibility = visibility.isVisible()

        // While the empty view is shown, the content and the progress bar are both hidden, so only
        // the message and the retry button remain.
        if (visibility) {
            svContent.gone()
            pbNewsDetails.gone()
            tvNoItem.text = message
            /** Retry button click event */
            val btnRetryClick: Disposable = btnRetry.clicks().subscribe {
                /** Re-fetch festival details */
                mPresenter.fetchFestivalDetails(festivalId)

            }
            // The subscription is kept in the mCompositeDisposable created in onViewCreated.
            btnRetryClick.addTo(mCompositeDisposable)
        }
    }

    /**
     * Left empty; this page keeps no paging state to reset.
     */
    override fun resetPaginationFlag() {

    }

    /**
     * Only the progress bar is hidden, and the content and empty views keep their current state.
     */
    override fun handleNoInternet() {
        pbNewsDetails.gone() // progress bar
    }

    /**
     * Fetches the details again with the stored id, as the retry button does.
     */
    override fun onInternetReconnected() {
        mPresenter.fetchFestivalDetails(festivalId)

    }

    companion object {
        const val POST_ID = "postId"
        const val Festial_Title = "title"
        const val Festial_Flag = "flag"
        const val IS_read = "is_read"
        /**
         * Builds the arguments that onViewCreated reads. Festial_Flag is not written here.
         */
        fun newInstance(postId: Int, title: String, is_read: String): FestivalDetailFragment {
            val fragment = FestivalDetailFragment()

            return fragment.apply {
                arguments = Bundle().apply {
                    putInt(POST_ID, postId)
                    putString(Festial_Title, title)
                    putString(IS_read, is_read)
                }
            }
        }
    }
}
