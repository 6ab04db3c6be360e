/*
 * Shows a paginated two-column grid of posts with a banner ad, and opens VratKathaActivity for a
 * tapped item. In onViewCreated the fragment is injected, attached to VratKathaPresenter and
 * requests the first page. The presenter answers through the FragmentView callbacks, mainly
 * setFestivalList, showProgress and the error handlers. itemList is shared by reference with the
 * adapter, and the isLoading flag decides whether a scroll may request another page.
 */
package com.talletra.lakshyatv.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.extensions.snack
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseFragment
import com.talletra.lakshyatv.lakshyatv.vratkatha.VratKathaActivity
import com.talletra.lakshyatv.lakshyatv.vratkatha.VratKathaAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.rxkotlin.addTo

import org.jetbrains.anko.startActivity

import javax.inject.Inject

class VratKathaFragment : BaseFragment(), VratKathaPresenter.FragmentView {

    companion object {
        /**
         * Both arguments are ignored, so every call returns a plain fragment with no arguments
         * bundle.
         */
        fun newInstance(instance: Int, context: Context): VratKathaFragment {
            return VratKathaFragment()


        }

    }

    /**
     * Returns the fragment's own context, which is null while the fragment is not attached.
     */
    override val mContext: Context? get() {
        return context
    }

    /**
     * Filled by mComponent.inject in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mPresenter: VratKathaPresenter

    @Inject
    lateinit var mSessionHolder: SessionHolder

    /**
     * True while a page request is pending or pagination is stopped; it blocks scroll-triggered
     * loads and keeps showProgress from toggling the centre progress bar.
     */
    private var isLoading = false
    /**
     * The adapter holds this same list, so callers change it in place and then notify the adapter.
     */
    val itemList: ArrayList<PostsItem?> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.festival_fragment, container, false)
    }

    /**
     * All setup sits inside context?.apply, so nothing is injected or fetched when the fragment
     * has no context.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Init
        context?.apply {
            (applicationContext as AppApplication).mComponent.inject(this@VratKathaFragment)
            // Must follow inject, because mPresenter is a lateinit property set by that call.
            mPresenter.injectView(this@VratKathaFragment)
            mSessionHolder.setACCESS_TOKEN("YOUR_ACCESS_TOKEN")
            // A new view starts again from the first page, so the list that this fragment kept
            // is emptied first.
            itemList.clear()
            mPresenter.fetchFestivalList()
            setupUi()

            MobileAds.initialize(activity, getString(R.string.app_id));
            // A new banner view is built on each onViewCreated and added to the BannerAd
            // container.
            var mAdView = AdView(activity)
            mAdView.setAdSize(AdSize.BANNER)
            mAdView.setAdUnitId( resources.getString(R.string.ad_bannervratkatha))
            val mAdViewLayout = requireView().findViewById<LinearLayout>(R.id.BannerAd)
            mAdViewLayout.addView(mAdView as View)
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }
    }

    private fun setupUi() {
        //SwipeRefresh
        requireView().findViewById<SwipeRefreshLayout>(R.id.slfestivalFeeds).setOnRefreshListener {
            // Setting the flag first stops the scroll listener from requesting a page during the
            // refresh, and showProgress leaves the centre bar alone while the swipe spinner shows.
            isLoading = true
            mPresenter.fetchFestivalList(true)
        }

        //RecyclerView
        requireView().findViewById<RecyclerView>(R.id.festivalrecyclerview)?.apply {
            layoutManager = LinearLayoutManager(this.context)
            val gridLayoutManager = GridLayoutManager(activity, 2)

            // This replaces the linear manager set just above. The casts in the scroll listener
            // still work because GridLayoutManager extends LinearLayoutManager.
            layoutManager = gridLayoutManager
            adapter = VratKathaAdapter(itemList, { pos ->
                val item = itemList[pos]
                // A null entry at the tapped position is skipped, so no activity is opened for it.
                item?.run {
                    activity?.also { act ->
                        act.startActivity<VratKathaActivity>("postId" to item.id, "title" to item.title, "flag" to "1", "is_read" to "3")
                    }
                }
            })
            // Load the next page once the last visible item is within three of the end
            RxRecyclerView.scrollEvents(this).subscribe { event ->
                val itemCount = (layoutManager as LinearLayoutManager).itemCount
                val lastVisible = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                // With 20 items, a lastVisible of 17 gives 20 >= 20 and loads a page, while 16
                // gives 19 and does not.
                if (itemCount > 0 && (lastVisible + 3 >= itemCount) && !isLoading) {
                    isLoading = true
                    (adapter as VratKathaAdapter).addNull()
                    mPresenter.fetchFestivalList()
                }
            }.addTo(mCompositeDisposable)
        }
    }

    /**
     * A resetFlag of true leaves isLoading set, which stops any further scroll loads. A swipe
     * result replaces the list; otherwise addNull's entry is removed before the new page is
     * appended.
     */
    override fun setFestivalList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {
        this.isLoading = resetFlag
        if (isFromSwipe)
            this.itemList.clear()
        else
            requireView().findViewById<RecyclerView>(R.id.festivalrecyclerview).run {
                (adapter as VratKathaAdapter).removeNull()
            }

        this.itemList.addAll(itemList)

        requireView().findViewById<RecyclerView>(R.id.festivalrecyclerview).run {
            adapter?.notifyDataSetChanged()
        }

    }

    override fun setFestivalRelatedPostList(itemList: ArrayList<PostsItem?>, resetFlag: Boolean, isFromSwipe: Boolean) {

    }

    /**
     * Sets isLoading to true, which blocks scroll pagination until setFestivalList or
     * showErrorSnack sets it back to false.
     */
    override fun resetPaginationFlag() {
        isLoading = true
    }

    /**
     * False always stops the swipe spinner. The centre progress bar changes only when isLoading is
     * false, as on the first page load.
     */
    override fun showProgress(visibility: Boolean) {
        if (!visibility) requireView().findViewById<SwipeRefreshLayout>(R.id.slfestivalFeeds).isRefreshing = false
        if (!isLoading) {
            val pb = requireView().findViewById<ProgressBar>(R.id.pbfestivalFeeds)
            pb.visibility = visibility.isVisible()
        }

    }

    /**
     * Visibility is changed only while no items are held, so an error after items have loaded
     * never hides the list.
     */
    override fun showContent(visibility: Boolean) {
        if (itemList.isEmpty()) {
            val pb = requireView().findViewById<RecyclerView>(R.id.festivalrecyclerview)
            pb.visibility = visibility.isVisible()
        }
    }

    /**
     * With an empty list, the empty layout shows the message, and retry clicks fetch again.
     * Otherwise the error is shown as a snackbar.
     */
    override fun showEmptyView(visibility: Boolean, message: String) {
        if (itemList.isEmpty()) {
            requireView().findViewById<View>(R.id.layoutNoItem).visibility = visibility.isVisible()
            requireView().findViewById<TextView>(R.id.tvNoItem).text = message
            requireView().findViewById<Button>(R.id.btnRetry).visibility = View.GONE

            requireView().findViewById<Button>(R.id.btnRetry)
                .let { RxView.clicks(it).map { Unit } }
                .subscribe { mPresenter.fetchFestivalList() }
                .addTo(mCompositeDisposable)
        } else showErrorSnack(message)
    }

    /**
     * With an empty list only the progress is hidden. Otherwise a snackbar reports that there is
     * no connection.
     */
    override fun handleNoInternet() {
        if (itemList.isEmpty()) showProgress(false)
        else showErrorSnack(getString(R.string.err_no_internet))
    }

    override fun onInternetReconnected() {

    }

    /**
     * Clearing isLoading and removing the adapter's null entry undo what the scroll listener set,
     * so the next scroll can try the page again.
     */
    fun showErrorSnack(message: String) {
        isLoading = false
        requireView().findViewById<RelativeLayout>(R.id.rlfestivalContent).snack(message)
        requireView().findViewById<RecyclerView>(R.id.festivalrecyclerview).run {
            (adapter as VratKathaAdapter).removeNull()
        }
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.slfestivalFeeds).isRefreshing)
            requireView().findViewById<SwipeRefreshLayout>(R.id.slfestivalFeeds).isRefreshing = false
    }

}
