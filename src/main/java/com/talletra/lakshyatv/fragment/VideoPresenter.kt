/*
 * Builds multipart requests for video posts and delivers the parsed results to an attached
 * FragmentView. The three list methods share fetchPage, which adds the common fields and lets each
 * caller add one filter field and choose the endpoint. A single pageIndex serves all three list
 * kinds, so a presenter that switches kind keeps counting unless a swipe sets it back to 1.
 * injectView must run before any call, and mSessionHolder is filled by member injection after
 * construction.
 */
package com.talletra.lakshyatv.fragment

import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.commons.extensions.getObjectList
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isInternetAvailable
import com.talletra.lakshyatv.lakshyatv.commons.extensions.log
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseView
import com.talletra.lakshyatv.lakshyatv.shareddata.base.deliverPage
import com.talletra.lakshyatv.lakshyatv.shareddata.base.load
import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints
import com.talletra.lakshyatv.lakshyatv.shareddata.model.CommonPaginationResponse

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

/**
 * Video posts a page at a time: all videos, the videos of a category slug, or one post's videos;
 * and one video's details for a notification.
 */
class VideoPresenter @Inject constructor(private val mApi: EndPoints) {

    @Inject
    lateinit var mSessionHolder: SessionHolder

    private lateinit var fragmentView: FragmentView
    private var pageIndex = 1
    private var itemCount = 10

    fun injectView(fragmentView: FragmentView) {
        this.fragmentView = fragmentView
    }

    /**
     * This call adds no extra field, so it fetches the plain video list from get_post.
     */
    fun fetchvideoList(isFromSwipe: Boolean = false) = fetchPage(isFromSwipe, mApi::get_post) { it }

    /** The videos related to a post (all but that post), for a list that names no category. */
    fun fetchFestivalDetails(postId: String, isFromSwipe: Boolean = false) =
            fetchPage(isFromSwipe, mApi::get_relatedpost) { it.addFormDataPart("post_id", postId) }

    /** The videos of the category with this slug. */
    fun fetchslagvisevideo(slag: String, isFromSwipe: Boolean = false) =
            fetchPage(isFromSwipe, mApi::get_post) { it.addFormDataPart("slug", slag) }

    /**
     * filter receives the builder after the common fields have been added and must return a
     * builder, so its parts follow count. call picks the endpoint that the built body is posted
     * to.
     */
    private fun fetchPage(isFromSwipe: Boolean, call: (RequestBody) -> Observable<Response<CommonPaginationResponse>>,
                          filter: (MultipartBody.Builder) -> MultipartBody.Builder) {
        if (!fragmentView.mContext.isInternetAvailable())
            fragmentView.handleNoInternet()
        else {
            // The reset happens before the body is built, so a swipe sends page=1 even when later
            // pages were already loaded.
            if (isFromSwipe) pageIndex = 1
            val postData = filter(MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                    .addFormDataPart("post_type", "video")
                    .addFormDataPart("page", pageIndex.toString())
                    .addFormDataPart("count", itemCount.toString()))
                    .build()
            fragmentView.load(call(postData)) {
                // Each element of the data array becomes a PostsItem. A missing body, or data that
                // is not an array, gives an empty list.
                val page = getObjectList(it, PostsItem()) as ArrayList<PostsItem>
                // The first-page flag is true only while pageIndex is at most 1 when the response
                // arrives. pageIndex advances only if deliverPage returns true, so a refused page
                // is asked for again under the same number.
                if (fragmentView.deliverPage(page, itemCount, pageIndex <= 1, "No video available") { list, isLast ->
                            fragmentView.setFestivalList(list, isLast, isFromSwipe) })
                    pageIndex++
            }
        }
    }

    /** The post of a video notification, handed to setNewsList. */
    fun videodetails(postId: String) {
        // Without a connection the view's no-internet handling runs and nothing is sent.
        if (!fragmentView.mContext.isInternetAvailable())
            fragmentView.handleNoInternet()
        else {
            // page 1 with count 1, plus the post_id, asks for a single post. The paging counter is
            // not read or changed here.
            val postData = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                    .addFormDataPart("post_type", "video")
                    .addFormDataPart("page", "1")
                    .addFormDataPart("count", "1")
                    .addFormDataPart("post_id", postId)
                    .build()
            fragmentView.load(mApi.get_post(postData)) {
                val objectList = getObjectList(it, PostsItem()) as ArrayList<PostsItem>
                // An empty answer hides the content and shows the empty view. Otherwise the whole
                // list goes to setNewsList with both flags left at their default false.
                if (objectList.isEmpty()) {
                    fragmentView.showContent(false)
                    fragmentView.showEmptyView(message = "Video not available")
                } else
                    fragmentView.setNewsList(objectList)
            }
        }
    }

    /** Tells the server that this device has read the notification of this video. */
    fun noti_read_status(postId: String) {
        // When offline, the read status is not sent and nothing is queued for later.
        if (fragmentView.mContext.isInternetAvailable()) {
            val postData = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                    .addFormDataPart("regi_id", AppApplication.refreshtoken.setrefreshtoken)
                    .addFormDataPart("post_id", postId)
                    .addFormDataPart("post_type", "video")
                    .build()
            // The answer is only logged. The subscription joins the view's CompositeDisposable, so
            // it is disposed when that container is cleared.
            mApi.noti_read_status(postData).observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = { log("ERROR : message : " + it.message) },
                            onNext = { log("noti_read_status : " + it.body()?.status) })
                    .addTo(fragmentView.mCompositeDisposable)
        }
    }

    /**
     * These are the callbacks the presenter drives: paged lists go to setFestivalList, and a
     * notification's single post goes to setNewsList.
     */
    interface FragmentView : BaseView {
        fun setNewsList(itemList: ArrayList<PostsItem>, resetFlag: Boolean = false, isFromSwipe: Boolean = false)
        fun setFestivalList(itemList: ArrayList<PostsItem>, resetFlag: Boolean = false, isFromSwipe: Boolean = false)
        fun resetPaginationFlag()
    }
}
