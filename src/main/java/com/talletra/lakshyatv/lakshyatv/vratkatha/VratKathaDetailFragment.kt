/*
 * Shows one vrat katha post and a row of related posts. On view creation it injects its presenter,
 * reads the post id, title and read flag from its arguments, requests the details, and reports
 * read status when the flag is "0". When the details arrive, setFestivalList fills the banner, the
 * title and a WebView with the HTML body, then asks for related posts. Those arrive in
 * setFestivalRelatedPostList, which shows them in a horizontal row; tapping one opens
 * VratKathaActivity for that post. Retry and reconnection both refetch details for the same
 * festivalId.
 */
package com.talletra.lakshyatv.lakshyatv.vratkatha

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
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

import com.talletra.lakshyatv.fragment.VratKathaPresenter
import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.BigloadImage
import com.talletra.lakshyatv.lakshyatv.commons.extensions.gone
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.jakewharton.rxbinding2.view.clicks

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import org.jetbrains.anko.startActivity

import javax.inject.Inject

class VratKathaDetailFragment : BaseFragment(), VratKathaPresenter.FragmentView {
    /**
     * Builds a new layout manager and adapter on every call, so the row shows only this list;
     * resetFlag and isFromSwipe are not read. The click lambda gets an adapter position and looks
     * it up in the same itemList, skipping null entries. It sends "3" as IS_read, not the "0" that
     * onViewCreated checks.
     */
    override fun setFestivalRelatedPostList(itemList: ArrayList<PostsItem?>, resetFlag: Boolean, isFromSwipe: Boolean) {
        val recyclerview = view!!.findViewById<RecyclerView>(R.id.ralatedrecyclerview)
        if (recyclerview != null) {
            recyclerview.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            recyclerview.adapter = VratKathaRelatedPostAdapter(itemList, {
                val item = itemList[it]
                if (item != null) {
                    activity?.startActivity<VratKathaActivity>(POST_ID to item.id,
                            Festial_Title to item.title, Festial_Flag to "1",IS_read to "3")

                }
            })
        }
    }

    /**
     * No pagination state is kept here, so there is nothing to reset.
     */
    override fun resetPaginationFlag() {

    }


    private var isLoading = false
    @field:Inject
    lateinit var mPresenter: VratKathaPresenter

    @field:Inject
    lateinit var mSessionHolder: SessionHolder
    /**
     * Collects every post passed to setFestivalList; nothing here clears it, so repeated
     * deliveries append.
     */
    val itemList = arrayListOf<PostsItem?>()


    /**
     * Keys shared by the newInstance arguments and the VratKathaActivity extras built in
     * setFestivalRelatedPostList.
     */
    companion object {
        const val POST_ID = "postId"
        const val Festial_Title = "title"
        const val Festial_Flag = "flag"
        const val IS_read = "is_read"


        // Stores id, title and read flag; Festial_Flag is not set here, only in the activity
        // extras.
        fun newInstance(postId: Int, title: String,is_read:String): VratKathaDetailFragment {

            return VratKathaDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt(POST_ID, postId)
                    putString(Festial_Title, title)
                    putString(IS_read, is_read)
                }
            }
        }
    }


    /**
     * Stays 0 until onViewCreated reads POST_ID; the retry and reconnect fetches both use it.
     */
    private var festivalId: Int = 0
    private var festivalName: String = ""
    private var discription: String = ""
    private var is_read: String = ""


    /**
     * Only post[0] is displayed, so the list must hold at least one element; the rest are merely
     * added to itemList.
     */
    override fun setFestivalList(post: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {

        itemList.addAll(post)
        val item = post[0]
        if (item != null) {
            discription = item.content.orEmpty()
            post[0]!!.thumbnailImages?.let {
                view!!.findViewById<ImageView>(R.id.ivfestivalbanner).BigloadImage(it.full)
            }
            view!!.findViewById<TextView>(R.id.tvTitle).text = Html.fromHtml(post[0]!!.title)


            val webSettings = view!!.findViewById<WebView>(R.id.tvfestivaldiscription).settings
            // Font size is in CSS pixels and applies where the HTML sets no size of its own.
            webSettings.defaultFontSize = 18

            val biotif = Typeface.createFromAsset(resources.assets, "calibri.ttf")

            webSettings.javaScriptEnabled = true
            webSettings.setFixedFontFamily(biotif.toString())

            view!!.findViewById<WebView>(R.id.tvfestivaldiscription).setHorizontalScrollBarEnabled(false);

            val setting = view!!.findViewById<WebView>(R.id.tvfestivaldiscription).settings
            // SINGLE_COLUMN narrows content to the view width; together with the hidden horizontal
            // scrollbar, the body reads as one vertical column.
            setting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

            // Consuming ACTION_MOVE keeps the WebView from scrolling on drags; taps and other
            // events return false and go through.
            view!!.findViewById<WebView>(R.id.tvfestivaldiscription).setOnTouchListener(object : View.OnTouchListener {


                override fun onTouch(v: View, m: MotionEvent): Boolean {
                    if (m.action == MotionEvent.ACTION_MOVE) {
                        return true
                    } else {
                        return false
                    }
                }
            })

            // A null base URL means the body's relative links and images have no origin to resolve
            // against.
            view!!.findViewById<WebView>(R.id.tvfestivaldiscription).loadDataWithBaseURL(null, discription, "text/html", "UTF-8", null);
            // Related posts are requested only after the main post is shown.
            mPresenter.fetchFestivalList1()

        }


    }


    override fun showProgress(visibility: Boolean) {
        view!!.findViewById<ProgressBar>(R.id.pbNewsDetails).visibility = visibility.isVisible()
    }

    override fun showContent(visibility: Boolean) {
        view!!.findViewById<ScrollView>(R.id.svContent).visibility = visibility.isVisible()
    }

    /**
     * true hides content and progress, sets the message and wires Retry. Each such call adds
     * another subscription to mCompositeDisposable, and each tap refetches details for
     * festivalId.
     */
    override fun showEmptyView(visibility: Boolean, message: String) {
        view!!.findViewById<View>(R.id.llNoItem).visibility = visibility.isVisible()
        if (visibility) {
            view!!.findViewById<ScrollView>(R.id.svContent).gone()
            view!!.findViewById<ProgressBar>(R.id.pbNewsDetails).gone()
            view!!.findViewById<TextView>(R.id.tvNoItem).text = message
            view!!.findViewById<Button>(R.id.btnRetry).clicks()
                    .subscribe {
                        mPresenter.fetchFestivalDetails(festivalId)
                    }.addTo(mCompositeDisposable)
        }
    }

    /**
     * Only the spinner is hidden; the content and empty views keep their state.
     */
    override fun handleNoInternet() {
        view!!.findViewById<ProgressBar>(R.id.pbNewsDetails).gone()
    }

    override fun onInternetReconnected() {
        mPresenter.fetchFestivalDetails(festivalId)
    }

    override val mContext: Context?
        get() = context

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vratkathadetailsfragment, container, false)
    }

    /**
     * Injection happens here, so mPresenter and mSessionHolder are lateinit until this runs, and
     * the CompositeDisposable must exist before showEmptyView adds to it. If context is null,
     * nothing here runs, including the detail fetch.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            (it.applicationContext as AppApplication).mComponent.inject(this)
            mPresenter.injectView(this)
            mCompositeDisposable = CompositeDisposable()

            arguments?.let {
                festivalId = it.getInt(POST_ID)
                festivalName = it.getString(Festial_Title)

                is_read = it.getString(IS_read)
                mPresenter.fetchFestivalDetails(festivalId)

                // Read status is sent only for flag "0", with the id as a string; related-post
                // taps pass "3", so they never trigger it.
                if (is_read == "0") {
                    mPresenter.noti_read_status(festivalId.toString())
                }


            }



            //adds

            MobileAds.initialize(activity, getString(R.string.app_id));

            // The builder is given a test-device id before build() creates the request.
            val adRequest = AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID");

            view!!.findViewById<AdView>(R.id.nativeAd).loadAd(adRequest.build());


        }
    }

}
