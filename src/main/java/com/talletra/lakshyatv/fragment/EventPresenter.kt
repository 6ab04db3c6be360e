/*
 * Loads paged festival posts and single post details from the API, and reports a notification as
 * read, sending every outcome to an injected view. injectView must run before any other call,
 * because fragmentView is lateinit; mSessionHolder supplies the auth token through field
 * injection. Each call builds a multipart form, sends it through EndPoints, observes the result on
 * the main thread and adds the subscription to the view's composite disposable. pageIndex is
 * shared by both fetch methods, but only fetchFestivalList moves it forward or resets it. Error
 * responses and exceptions both end in hidden content and an empty view carrying a generic
 * message.
 */
package com.talletra.lakshyatv.fragment

import android.util.Log

import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.commons.extensions.getObjectList
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isInternetAvailable
import com.talletra.lakshyatv.lakshyatv.commons.extensions.log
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

class EventPresenter @Inject constructor(private val mApi: EndPoints) {

    private lateinit var fragmentView: FragmentView
    @Inject
    lateinit var mSessionHolder: SessionHolder
    /**
     * The next page to request, starting at 1. It moves up by one only after a full page arrives,
     * and a swipe refresh sets it back to 1.
     */
    private var pageIndex = 1
    /**
     * The page size sent to the server. A reply with exactly this many items counts as a full
     * page, so another page may follow.
     */
    private var itemCount = 10
    fun injectView(fragmentView: FragmentView) {
        this.fragmentView = fragmentView
    }

    /**
     * isFromSwipe restarts paging at page 1 and is passed on so the view can tell a refresh from
     * an appended page.
     */
    fun fetchFestivalList(isFromSwipe: Boolean = false) {
        if (!fragmentView.mContext.isInternetAvailable()) {
            fragmentView.handleNoInternet()
        } else {

            if (isFromSwipe) {
                pageIndex = 1
            }
            val mPastData = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                .addFormDataPart("post_type", "lakshya_festival")
                .addFormDataPart("page", "$pageIndex")
                .addFormDataPart("count", "$itemCount")
                .build()
            mApi.get_post(mPastData).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Progress is shown when the request is subscribed. onNext hides it first, and
                    // on errors handleException hides it.
                    fragmentView.showProgress(true)
                }
                .subscribeBy(

                    onError = {
                        if (fragmentView.mContext != null) {
                            it.printStackTrace()
                            handleException(it)
                        }
                    },
                    onNext = { response ->
                        fragmentView.showProgress(false)
                        response.body()?.let {
                            // A body is accepted only when status equals "ok". Any other status,
                            // or a null body, goes to handleFailure.
                            if (it.status == "ok") {
                                fragmentView.showContent(true)
                                val itemList: ArrayList<PostsItem> =
                                    response.getObjectList(PostsItem()) as ArrayList<PostsItem>
                                // Example with itemCount 10: page 1 returns 10 items, so pageIndex
                                // becomes 2 and resetFlag is false. Page 2 then returns 4 items,
                                // so the else branch passes resetFlag true and pageIndex stays 2.
                                when {
                                    // A full page means more pages may follow
                                    itemList.size == itemCount -> {
                                        pageIndex++
                                        fragmentView.setFestivalList(itemList, false, isFromSwipe)
                                    }
                                    // The empty view appears only when nothing comes back for the
                                    // first page. An empty later page, for example at pageIndex 3,
                                    // falls through to the else branch instead.
                                    itemList.size <= 0 && pageIndex <= 1 -> {
                                        fragmentView.showContent(false)
                                        fragmentView.showProgress(false)
                                        fragmentView.showEmptyView()
                                    }
                                    else -> {
                                        // A short or empty later page signals the end of the list
                                        // with resetFlag true and leaves pageIndex unchanged, so
                                        // the same page would be requested again.
                                        fragmentView.setFestivalList(itemList, true, isFromSwipe)
                                    }
                                }
                            } else {
                                log("ERROR : status : ${it.status}")
                                handleFailure(response)
                            }
                        } ?: run {
                            handleFailure(response)
                        }
                    }
                )
                .addTo(fragmentView.mCompositeDisposable)
        }
    }

    fun fetchLatLng() {
    }
    /**
     * Requests one post by post_id with post_type "post". The page field carries whatever
     * pageIndex fetchFestivalList left behind, and this method never changes it.
     */
    fun fetchFestivalDetails(postid: Int) {
        if (!fragmentView.mContext.isInternetAvailable()) {
            fragmentView.handleNoInternet()
        } else {
            val mPastData = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                .addFormDataPart("post_type", "post")
                .addFormDataPart("page", pageIndex.toString())
                .addFormDataPart("count","$itemCount")
                .addFormDataPart("post_id","$postid")
                .build()
            mApi.get_post(mPastData).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    fragmentView.showProgress(true)
                }
                .subscribeBy(

                    onError = {
                        if (fragmentView.mContext != null) {
                            it.printStackTrace()
                            handleException(it)
                        }
                    },
                    onNext = { response ->
                        fragmentView.showProgress(false)
                        response.body()?.let {
                            if (it.status == "ok") {
                                fragmentView.showContent(true)
                                val itemList: ArrayList<PostsItem> =
                                response.getObjectList(PostsItem()) as ArrayList<PostsItem>
                                // The list goes to the same view method as the festival list, with
                                // resetFlag and isFromSwipe left at their false defaults.
                                fragmentView.setFestivalList(itemList)
                                }

                             else {
                                log("ERROR : status : ${it.status}")
                                handleFailure(response)
                            }
                        } ?: run {
                            handleFailure(response)
                        }
                    }
                )
                .addTo(fragmentView.mCompositeDisposable)
        }
    }

    /**
     * Logs the HTTP code and message, then replaces the content with the empty view. Both fetch
     * methods and noti_read_status use it.
     */
    private fun handleFailure(response: Response<CommonPaginationResponse>) {
        log("ERROR : status : ${response.code()} \n message : ${response.message()}")
        fragmentView.showContent(false)
        fragmentView.showProgress(false)
        fragmentView.showEmptyView(message = "Something unexpected happen")
    }

    /**
     * Handles thrown errors from the stream, such as network failures, the same way as
     * handleFailure, but logs the exception message instead.
     */
    private fun handleException(e: Throwable) {
        log("ERROR : message : ${e.message}")
        fragmentView.showContent(false)
        fragmentView.showProgress(false)
        fragmentView.showEmptyView(message = "Something unexpected happen")
    }

    /**
     * Sends the read status for post_id along with the registration token held in
     * AppApplication.refreshtoken. No progress is shown, yet a failure still hides the current
     * content through handleFailure or handleException.
     */
    fun noti_read_status(post_id:String) {
        if (fragmentView != null) {
            if (!fragmentView.mContext.isInternetAvailable()) {
                fragmentView.handleNoInternet()
            } else {
                val mRequest = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                    .addFormDataPart("regi_id", AppApplication.refreshtoken.setrefreshtoken)
                    .addFormDataPart("post_id", post_id)
                    .addFormDataPart("post_type", "post")
                    .build()

                mApi.noti_read_status(mRequest)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                    }
                    .subscribeBy(
                        onError = {
                            handleException(it)
                        },
                        onNext = { response ->
                            response.body()?.let {
                                if (it.status == "ok") {
                                    // A successful reply only logs the response and leaves the
                                    // view untouched.
                                    Log.e("dda", response.toString())
                                } else {
                                    handleFailure(response)
                                }
                            } ?: run {
                                handleFailure(response)
                            }
                        }
                    ).addTo(fragmentView.mCompositeDisposable)
            }
        }
    }

    /**
     * The view contract. BaseView supplies the context, the progress and empty-view controls,
     * no-internet handling and the composite disposable used above.
     */
    interface FragmentView : BaseView {

        fun resetPaginationFlag()

        /**
         * resetFlag is true when this presenter expects no more pages. isFromSwipe repeats the
         * flag given to fetchFestivalList.
         */
        fun setFestivalList(
            itemList: ArrayList<PostsItem>,
            resetFlag: Boolean = false,
            isFromSwipe: Boolean = false
        )
    }
}
