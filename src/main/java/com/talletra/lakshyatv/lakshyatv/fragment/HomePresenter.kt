/*
 * Sends multipart form requests to the EndPoints API and hands the parsed results to the
 * FragmentView given to injectView. injectView must run before any other call, and mSessionHolder
 * must already be injected, because form puts its token in every body. The list fetches call
 * handleNoInternet when offline and pass results through load. The settings and registration calls
 * use quietly instead.
 */
package com.talletra.lakshyatv.lakshyatv.fragment

import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.commons.extensions.getObjectList
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isInternetAvailable
import com.talletra.lakshyatv.lakshyatv.commons.extensions.log
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseView
import com.talletra.lakshyatv.lakshyatv.shareddata.base.load
import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject

import okhttp3.MultipartBody

import retrofit2.Response

/**
 * The home screen: the banners, today's schedule and the video list a page at a time, and the
 * settings the app keeps from the server (live TV URL, interstitial ad session) with the
 * device's registration.
 */
class HomePresenter @Inject constructor(private val mApi: EndPoints) {

    /**
     * Set by field injection after the constructor runs. form reads it, so any request made before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mSessionHolder: SessionHolder

    private lateinit var fragmentView: FragmentView
    /**
     * The next video page to ask for. It returns to 1 on a swipe refresh and grows by one after
     * each full page.
     */
    private var pageIndex = 1
    /**
     * Page size for banners and videos. A shorter video page is taken as the last one.
     */
    private var itemCount = 10

    fun injectView(fragmentView: FragmentView) {
        this.fragmentView = fragmentView
    }

    private fun form() = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)

    fun fetchhomebanner() {
        if (!fragmentView.mContext.isInternetAvailable())
            fragmentView.handleNoInternet()
        else {
            // Always page 1, and setNewsList receives true as resetFlag, so the banners replace
            // the list rather than extend it.
            val postData = form()
                    .addFormDataPart("post_type", "banner")
                    .addFormDataPart("banner_type", "home")
                    .addFormDataPart("page", "1")
                    .addFormDataPart("count", itemCount.toString())
                    .build()
            fragmentView.load(mApi.get_banners(postData)) {
                fragmentView.setNewsList(getObjectList(it, PostsItem()) as ArrayList<PostsItem>, true)
            }
        }
    }

    fun fetchhomeSchedule(isFromSwipe: Boolean = false) {
        if (!fragmentView.mContext.isInternetAvailable())
            fragmentView.handleNoInternet()
        else {
            // Up to 48 schedule posts in a single page. The reply always replaces the list.
            val postData = form()
                    .addFormDataPart("post_type", "schedule")
                    .addFormDataPart("page", "1")
                    .addFormDataPart("count", 48.toString())
                    .build()
            fragmentView.load(mApi.get_post(postData)) {
                fragmentView.setScheduleList(getObjectList(it, PostsItem()) as ArrayList<PostsItem>, true, isFromSwipe)
            }
        }
    }

    fun fetchallvideo(isFromSwipe: Boolean = false) {
        if (!fragmentView.mContext.isInternetAvailable())
            fragmentView.handleNoInternet()
        else {
            // A swipe starts again at page 1, so the refreshed list is rebuilt from the top.
            if (isFromSwipe) pageIndex = 1
            val postData = form()
                    .addFormDataPart("post_type", "video")
                    .addFormDataPart("page", pageIndex.toString())
                    .addFormDataPart("count", itemCount.toString())
                    .build()
            fragmentView.load(mApi.get_post(postData)) {
                // Example with itemCount 10: a 10-item reply moves pageIndex from 1 to 2 and
                // passes false as setVideoList's second argument. A 7-item reply leaves pageIndex
                // at 1 and passes true, so the next call asks for page 1 again.
                val objectList = getObjectList(it, PostsItem()) as ArrayList<PostsItem>
                // A full page means more may follow.
                if (objectList.size == itemCount) pageIndex++
                fragmentView.setVideoList(objectList, objectList.size < itemCount, isFromSwipe)
            }
        }
    }

    /** Keeps the live TV URL that the banner row's live icon opens. */
    fun get_livetvurl() = quietly(mApi.get_live_embedded_code(form().build())) {
        AppApplication.prefs.livetvurl = it.body()!!.data!!.asJsonObject.get("embedded_code").asString
    }

    /** Keeps how many video openings an interstitial ad waits for, and its delay. */
    fun get_is_add_session() = quietly(mApi.get_ad_session_time(form().build())) {
        // Both values are stored as the strings the server sent. Converting them to numbers is
        // left to whoever reads Prefs.
        val data = it.body()!!.data!!.asJsonObject
        AppApplication.prefs.sessionadsdisplay = data.get("session_ads_display").asString
        AppApplication.prefs.sessionadtimeinterval = data.get("session_ad_time_interval").asString
    }

    /** Registers this device for notifications. */
    fun insert_regi_id() = quietly(mApi.insert_regi_id(form()
            .addFormDataPart("regi_id", AppApplication.refreshtoken.setrefreshtoken)
            .addFormDataPart("device_type", "1")
            .build())) { log("insert_regi_id : " + it.body()?.status) }

    /**
     * Sends the request only when online, and gives the user no message otherwise. Replies are
     * observed on the main thread. A successful reply with a body goes to onOk, any other reply
     * logs its HTTP code, and an error logs its message. The subscription joins the view's
     * composite disposable, so clearing that disposable cancels the request.
     */
    private fun <T> quietly(request: Observable<Response<T>>, onOk: (Response<T>) -> Unit) {
        if (fragmentView.mContext.isInternetAvailable())
            request.observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = { log("ERROR : message : " + it.message) },
                            onNext = { if (it.isSuccessful && it.body() != null) onOk(it) else log("ERROR : status : " + it.code()) })
                    .addTo(fragmentView.mCompositeDisposable)
    }

    /**
     * BaseView supplies the mContext, mCompositeDisposable and handleNoInternet used above.
     */
    interface FragmentView : BaseView {
        fun setNewsList(itemList: ArrayList<PostsItem>, resetFlag: Boolean = false, isFromSwipe: Boolean = false)
        fun setVideoList(itemList: ArrayList<PostsItem>, resetFlag: Boolean = false, isFromSwipe: Boolean = false)
        fun setScheduleList(itemList: ArrayList<PostsItem>, resetFlag: Boolean = false, isFromSwipe: Boolean = false)
        fun resetPaginationFlag()
    }
}
