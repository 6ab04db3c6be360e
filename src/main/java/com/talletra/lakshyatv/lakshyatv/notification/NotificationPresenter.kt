/*
 * Sends notification requests through the injected EndPoints API and reports each result to a
 * FragmentView. Every request method does the same steps. It checks connectivity on the view's
 * context, then builds a multipart form holding the session's access token and registration token.
 * It observes the reply on the Android main thread and adds the subscription to the view's
 * composite disposable. injectView must run before any request method, and the list fetch keeps
 * its page position between calls. Failed replies and errors hide content and progress and show an
 * empty view with one generic message.
 */
package com.talletra.lakshyatv.lakshyatv.notification

import android.util.Log

import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isInternetAvailable
import com.talletra.lakshyatv.lakshyatv.commons.extensions.log
import com.talletra.lakshyatv.lakshyatv.commons.extensions.getnotificationObject
import com.talletra.lakshyatv.lakshyatv.commons.extensions.getObjectList
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseView
import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints
import com.talletra.lakshyatv.lakshyatv.shareddata.model.CommonPaginationResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject

import okhttp3.MultipartBody

import retrofit2.Response

/**
 * mApi comes through the constructor, while mSessionHolder is field-injected, so it must be set
 * before any request method reads its tokens.
 */
class NotificationPresenter @Inject constructor(private val mApi: EndPoints) {

    /**
     * Reading this lateinit property before injectView has run throws
     * UninitializedPropertyAccessException, so every request method depends on that call.
     */
    private lateinit var fragmentView: FragmentView
    @Inject lateinit var mSessionHolder: SessionHolder

    /**
     * Page number sent as "page". It starts at 1, goes back to 1 on a swipe refresh and rises only
     * when a full page arrives.
     */
    private var pageIndex = 1
    /**
     * Page size sent as "count". A reply of exactly this many items is taken to mean that more
     * pages may follow.
     */
    private var itemCount = 10

    fun injectView(fragmentView: FragmentView) {
        this.fragmentView = fragmentView
    }

     /**
      * Sends the six preference values as form fields and, on an "ok" status, hands the parsed
      * NotificationData to setNotification. The Video_noti argument goes out under the lowercase
      * key "video_noti".
      */
     fun notification_setting(
        main_noti_status: String,
        fest_noti: String,
        saint_noti: String,
        tmpl_noti: String,
        Video_noti: String,
        vrat_noti: String
    ) {

        // When offline, no request is built and the view handles the case.
        if (!fragmentView.mContext.isInternetAvailable()) {

            fragmentView.handleNoInternet()
        } else {
            log("reg_id::" + AppApplication.refreshtoken.setrefreshtoken)

            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "nrauth",
                    mSessionHolder.ACCESS_TOKEN
                )
                .addFormDataPart("regi_id", mSessionHolder.refreshedToken)
                .addFormDataPart("main_noti_status", main_noti_status)
                .addFormDataPart("fest_noti", fest_noti)
                .addFormDataPart("saint_noti", saint_noti)
                .addFormDataPart("tmpl_noti", tmpl_noti)
                .addFormDataPart("video_noti", Video_noti)
                .addFormDataPart("vrat_noti", vrat_noti)
                .build()
            // Observing on the main thread lets the view callbacks touch the UI. doOnSubscribe
            // shows progress before the request starts.
            mApi.notification_setting(body)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { fragmentView.showProgress(true) }
                .subscribeBy(
                    onError = { handleException(it) },
                    onNext = { response ->
                        if (response.body() != null && response.body()!!.status.equals("ok")) {
                            // Progress is hidden here on success. The failure paths hide it in
                            // handleFailure and handleException.
                            fragmentView.showProgress(false)
                            Log.e("dda",response.toString())
                            // The reply is converted by getnotificationObject, with an empty
                            // NotificationData as the target, and then cast to NotificationData.
                            var itemList = response.getnotificationObject(NotificationData()) as NotificationData

                            fragmentView.setNotification(itemList)
                        } else {
                            handleFailure(response)
                        }
                    })
                .addTo(fragmentView.mCompositeDisposable)
        }

    }

    /**
     * Loads one page of notifications. With itemCount 10, a first reply of 10 items moves
     * pageIndex to 2 and passes false to setNewsList. A next reply of 4 items passes true and
     * leaves pageIndex at 2. An empty first page shows the empty view instead.
     */
    fun fetchNotificationList(isFromSwipe: Boolean = false) {

        if (!fragmentView.mContext.isInternetAvailable()) {
            fragmentView.handleNoInternet()
        } else {
            // A swipe restarts from page 1, and isFromSwipe is passed on so the view can treat the
            // list as a refresh.
            if (isFromSwipe) pageIndex = 1;
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                .addFormDataPart("regi_id", mSessionHolder.refreshedToken)
                .addFormDataPart("count", itemCount.toString())
                .addFormDataPart("page", pageIndex.toString())
                .build()
            mApi.get_notification_list(body)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { fragmentView.showProgress(true) }
                .subscribeBy(

                    onError = {
                        fragmentView.mContext?.apply {
                            it.printStackTrace()
                            handleException(it)
                        }
                    },
                    onNext = { response ->
                        fragmentView.showProgress(false)
                        if (response.body() != null
                            && response.body()!!.status.equals("ok")
                        ) {
                            fragmentView.showContent(true)
                            var itemList = response.getObjectList(PostsItem()) as ArrayList<PostsItem>
                            // A full page means more may exist, so the index moves forward for the
                            // next call.
                            if (itemList.size == itemCount) {
                                ++pageIndex
                                fragmentView.setNewsList(
                                    itemList,
                                    false,
                                    isFromSwipe
                                )
                            } else if (itemList.size <= 0 && pageIndex <= 1) {
                                fragmentView.showContent(false)
                                fragmentView.showProgress(false)
                                fragmentView.showEmptyView(true, "No notification available")
                            } else {
                                fragmentView.setNewsList(
                                    itemList,
                                    true,
                                    isFromSwipe
                                )
                            }
                        }
                        else{
                            // Retrofit leaves body() null for unsuccessful HTTP replies, so the
                            // status is logged only when a body exists.
                            if (response.body() != null) {
                                log("ERROR : status : " + response.body()!!.status)
                            }
                            handleFailure1(response)
                        }
                         })
                .addTo(fragmentView.mCompositeDisposable) }
    }
    /**
     * Sends only the two tokens. On "ok" it hides progress and calls showErrorSnack.
     */
    fun notification_readall() {

        if (!fragmentView.mContext.isInternetAvailable()) {

            fragmentView.handleNoInternet()
        } else {

            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "nrauth",
                    mSessionHolder.ACCESS_TOKEN
                )
                .addFormDataPart("regi_id", mSessionHolder.refreshedToken)
                .build()
            mApi.notification_read_all(body)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { fragmentView.showProgress(true) }
                .subscribeBy(
                    onError = { handleException(it) },
                    onNext = { response ->
                        if (response.body() != null && response.body()!!.status.equals("ok")) {
                            fragmentView.showProgress(false)
                            // The literal string "true" is what the view receives as the message.
                            fragmentView.showErrorSnack("true");

                        } else {
                            handleFailure1(response)
                        }
                    })
                .addTo(fragmentView.mCompositeDisposable)
        }
    }


    /*Failure and exception handling */
    private fun handleFailure1(response: Response<CommonPaginationResponse>) {
        // Logs the HTTP code and message of a reply to a list or read-all request, then moves the
        // view to the generic empty state.
        log(
            "ERROR : status : " + response.code() +
                    " \n message : " + response.message()
        )
        fragmentView.showContent(false)
        fragmentView.showProgress(false)
        fragmentView.showEmptyView(true, "Something unexpected happen")
    }

    /**
     * Same steps as handleFailure1, but typed for the NotificationResponse reply that
     * notification_setting receives.
     */
    private fun handleFailure(response: Response<NotificationResponse>) {
        log(
            "ERROR : status : " + response.code() +
                    " \n message : " + response.message()
        )
        fragmentView.showContent(false)
        fragmentView.showProgress(false)
        fragmentView.showEmptyView(true, "Something unexpected happen")
    }

    /**
     * Logs the error, then ends like a failed answer.
     */
    private fun handleException(e: Throwable) {
        Log.e("ERRORmessage",e.message)
        fragmentView.showContent(false)
        fragmentView.showProgress(false)
        fragmentView.showEmptyView(true, "Something unexpected happen")
    }

    /**
     * Callbacks the presenter drives. setNewsList gets each page with the second argument set to
     * true for a short or empty page. setNotification gets the parsed settings reply, and
     * showErrorSnack gets the read-all result.
     */
    interface FragmentView : BaseView {
        fun setNewsList(itemList: ArrayList<PostsItem>, resetFlag: Boolean = false, isFromSwipe: Boolean = false)
        fun setNotification(itemList: NotificationData)
        fun resetPaginationFlag()
        fun showErrorSnack(msg: String)
    }
    interface ActivityView : BaseView{
       fun getuserlogoutdata(userlogincookie: String)
    }

}
