/*
 * Shows a paged list of posts in a swipe-to-refresh RecyclerView, backed by an injected
 * NotificationPresenter that calls back through the FragmentView methods implemented here.
 * onViewCreated injects dependencies, attaches this view to the presenter, builds the list and
 * asks for the first page. Scrolling near the end asks for further pages, and the isLoading flag,
 * shared by the scroll listener, refresh, progress and result callbacks, keeps requests from
 * overlapping. Tapping a post opens a screen picked by its post_type.
 */
package com.talletra.lakshyatv.lakshyatv.notification

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.extensions.snack
import com.talletra.lakshyatv.lakshyatv.festival.EventActivity
import com.talletra.lakshyatv.lakshyatv.festival.FestivalActivity
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseFragment
import com.talletra.lakshyatv.lakshyatv.vratkatha.VratKathaActivity
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import com.jakewharton.rxbinding2.view.clicks

import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_notification.*

import org.jetbrains.anko.startActivity

class NotificationFragment : BaseFragment(), NotificationPresenter.FragmentView {

    companion object {
        fun newInstance(instance: Int, context: Context): NotificationFragment {
            val fragment = NotificationFragment()
            return fragment
        }
    }

    @Inject
    lateinit var mPresenter: NotificationPresenter
    private val itemList = ArrayList<PostsItem?>()
    /**
     * True while a page request or refresh is running, or after pagination is stopped; the scroll
     * listener won't request more while it is set.
     */
    @JvmField
    var isLoading=false

    override val mContext: Context? get() {
        return context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs only when the fragment has a context, and mPresenter must be injected before
        // injectView and the first fetch use it.
        context?.let {
            val component = (it.applicationContext as AppApplication).mComponent
            component.inject(this)
            mPresenter.injectView(this)
            setupUi()
            mPresenter.fetchNotificationList(false)
        }
    }

    private fun setupUi() {
        slNewsFeeds.setOnRefreshListener {
            // Setting the flag keeps the scroll listener from firing a second request and stops
            // showProgress from toggling the centre progress bar during a refresh.
            isLoading=true
            mPresenter.fetchNotificationList(true)
        }

        rvNewsFeeds?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = NotificationAdapter(itemList){
               // Positions holding null are skipped, so tapping a null row does nothing.
               if(itemList[it]!=null){
                   var item=itemList[it]!!
                   // "video" opens NotificationDetailsActivity with the id as a string,
                   // "lakshya_festival" opens FestivalActivity, "vrat-katha" opens
                   // VratKathaActivity, and any other type opens EventActivity, each with flag
                   // "0".
                   if(item.post_type.equals("video")) {

                       var postID=item.id.toString()

                       NotificationDetailsActivity.openvideoDetails(activity!!,postID,item.title,item.post_url,item.is_read,"0")
                   }else if(item.post_type.equals("lakshya_festival")){
                       activity?.startActivity<FestivalActivity>("postId" to item.id,"title" to item.title,"flag" to "0","is_read" to item.is_read)
                   }else if(item.post_type.equals("vrat-katha")){
                       activity?.startActivity<VratKathaActivity>("postId" to item.id,"title" to item.title,"flag" to "0","is_read" to item.is_read)
                   }else{
                       activity?.startActivity<EventActivity>("postId" to item.id,"title" to item.title,"flag" to "0","is_read" to item.is_read)
                   }
                   // The host activity is finished after launching, so Back does not return to
                   // this list.
                   activity!!.finish()
               }

            }
            // Load the next page when the list is scrolled close to its end
            RxRecyclerView.scrollEvents(recyclerView).subscribe {
                val total = (recyclerView.layoutManager as LinearLayoutManager).getItemCount()
                val lastVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                if (total > 0) {
                    // Fires within three rows of the end, e.g. total 20 loads once the last
                    // visible position reaches 17 (20 <= 20), but not at 16 (20 <= 19 is false).
                    if (total <= lastVisibleItem + 3 && !isLoading) {
                        // The flag is set before addNull and the fetch so later scroll events
                        // during this request are ignored.
                        this.isLoading = true
                        (recyclerView.adapter as NotificationAdapter).addNull()
                        mPresenter.fetchNotificationList(false)
                    }
                }
            }.addTo(mCompositeDisposable)

        }
    }

    override fun onInternetReconnected() {
        mPresenter.fetchNotificationList(false)
    }

    override fun handleNoInternet() {
        // With nothing shown yet only the progress is stopped; otherwise the existing list stays
        // and a snackbar reports it.
        if (itemList.isEmpty()) {
            showProgress(false)
        } else
            showErrorSnack(getString(R.string.err_no_internet))
    }

    override fun showProgress(visibility: Boolean) {
        // Hiding always stops the swipe indicator, while the centre bar is left alone during
        // paging or refresh so it doesn't cover the list.
        if (!visibility)
            slNewsFeeds.isRefreshing = false
        if (!isLoading)
            pbNewsFeeds.visibility = isVisible(visibility)
    }

    override fun showContent(visibility: Boolean) {
        // Visibility changes only while the list is empty, so a loaded list is never hidden.
        if (itemList.isEmpty())
            rvNewsFeeds.visibility = isVisible(visibility)
    }

    override fun showEmptyView(visibility: Boolean, message: String) {
        if (itemList.isEmpty()) {
            layoutNoItem.visibility = isVisible(visibility)
            tvNoItem.text = message
            btnRetry.visibility = View.GONE
            btnRetry.clicks().subscribe {
                mPresenter.fetchNotificationList(false)
            }.addTo(mCompositeDisposable)
        } else
            showErrorSnack(message)
    }

    override fun showErrorSnack(message: String) {
        // Clearing the flag and removing the null row lets a later scroll try the same page again.
        isLoading = false
        rlNewsContent.snack(message)
        (rvNewsFeeds.adapter as NotificationAdapter).removeNull()
        if (slNewsFeeds.isRefreshing)
            slNewsFeeds.isRefreshing=false
    }

    override fun setNewsList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe : Boolean) {

        // A true resetFlag leaves isLoading set, which stops further page requests.
        isLoading = resetFlag
        // A refresh replaces the whole list; a page load removes the null row and appends, then
        // the adapter redraws everything.
        if (isFromSwipe)
            this.itemList.clear()
        else
            (rvNewsFeeds.adapter as NotificationAdapter).removeNull()

        this.itemList.addAll(itemList)
        rvNewsFeeds.adapter?.notifyDataSetChanged()
    }

    override fun resetPaginationFlag() {
        // Setting the flag stops scroll-triggered page requests.
        isLoading = true
    }

    override fun setNotification(itemList: NotificationData) {
    // not used in this screen
    }


}
