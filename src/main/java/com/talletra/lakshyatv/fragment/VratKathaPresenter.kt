/*
 * Loads "vrat-katha" posts from the server page by page, fetches a single post by id, and marks a
 * notification as read, reporting each outcome to an attached FragmentView. Each request builds a
 * multipart form holding the session access token, calls the injected endpoint, observes results
 * on the Android main thread, and adds the subscription to the view's composite disposable.
 * injectView must run before any other method, because every method reads the lateinit
 * fragmentView. The two list fetches share pageIndex, advancing it after a full page and resetting
 * it on swipe. Every non-ok or null-body response goes to handleFailure and every stream error to
 * handleException; the three fetches report errors only while the view still has a context.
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
import okhttp3.RequestBody

import retrofit2.Response

/**
 * Built by constructor injection with the endpoint, while mSessionHolder is field-injected, so
 * both injections must be done before a fetch reads ACCESS_TOKEN.
 */
class VratKathaPresenter @Inject
internal constructor(private val mApi: EndPoints) {

    // Assigned only by injectView; reading it earlier throws UninitializedPropertyAccessException.
    private lateinit var fragmentView: FragmentView

    // One-based page number sent as "page". It moves forward only after a page arrives with
    // exactly itemCount items, and returns to 1 when a list fetch comes from a swipe.
    private var pageIndex = 1
    // Sent as "count"; a page of this size is full, so more may follow.
    private var itemCount = 10
    @Inject
    lateinit var mSessionHolder: SessionHolder


    // The members called on the view here that this interface does not declare, such as mContext,
    // mCompositeDisposable, showProgress, showContent, showEmptyView and handleNoInternet, come
    // from BaseView.
    interface FragmentView : BaseView {

        /**
         * resetFlag is true when a short page arrives, meaning no further pages are expected, and
         * false when a full page suggests more may follow.
         */
        fun setFestivalList(itemList: ArrayList<PostsItem>, resetFlag: Boolean = false, isFromSwipe: Boolean = false)

        fun setFestivalRelatedPostList(itemList: ArrayList<PostsItem?>, resetFlag: Boolean = false, isFromSwipe: Boolean = false)

        fun resetPaginationFlag()

    }

    fun injectView(fragmentView: FragmentView) {
        this.fragmentView = fragmentView
    }

    // Requests the page at pageIndex and passes it to setFestivalList. Repeated calls walk through
    // the pages, because each full page moves pageIndex forward.
    fun fetchFestivalList(isFromSwipe: Boolean = false) {

        if (!isInternetAvailable(fragmentView.mContext)) {
            fragmentView.handleNoInternet()
        } else {

            // A swipe restarts from the first page, and isFromSwipe is passed on so the view can
            // tell a refresh from a scroll load.
            if (isFromSwipe) pageIndex = 1

            var mBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

            val requestBody: RequestBody = mBodyBuilder
                    .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                    .addFormDataPart("post_type", "vrat-katha")
                    .addFormDataPart("page", pageIndex.toString())
                    .addFormDataPart("count",itemCount.toString())
                    .build()


            // Progress is switched on when the subscription starts and switched off at the top of
            // onNext. On the error path, handleException switches it off instead.
            val observable = mApi.get_post(requestBody)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { fragmentView.showProgress(true) }

            val subscribe = observable
                    .subscribeBy(
                            onError = {
                                if (fragmentView.mContext != null) {
                                    it.printStackTrace()
                                    handleException(it)
                                }
                            },
                            onNext = {

                                fragmentView.showProgress(false)

                                if (it.body()!=null) {
                                    if (it.body()!!.status.equals("ok")) {

                                        Log.e("ERROR : status :", it?.body().toString())

                                        fragmentView.showContent(true)

                                        // getObjectList turns the response into PostsItem objects.
                                        // The cast to ArrayList is unchecked and throws if another
                                        // list type comes back.
                                        val itemList = it.getObjectList(PostsItem()) as ArrayList<PostsItem>


                                        // A full page means more pages may follow
                                        if (itemList.size == itemCount) {
                                            // With itemCount 10, a first page of 10 items moves
                                            // pageIndex to 2 and sends resetFlag false. A second
                                            // page of 4 items leaves pageIndex at 2 and sends
                                            // resetFlag true.
                                            pageIndex++
                                            fragmentView.setFestivalList(itemList, false,isFromSwipe)
                                        } else {
                                            // An empty first page shows the empty view. An empty
                                            // later page is still delivered with resetFlag true,
                                            // so the view keeps what it already has and learns
                                            // there is nothing more.
                                            if (itemList.size > 0 || pageIndex > 1) {
                                                fragmentView.setFestivalList(itemList, true,isFromSwipe)
                                            } else {
                                                fragmentView.showContent(false)
                                                fragmentView.showProgress(false)
                                                fragmentView.showEmptyView()
                                            }
                                        }
                                    } else {
                                        // The server answered with a status other than "ok", so
                                        // the body is present but not usable.
                                        log("ERROR : status : " + it?.body()?.status)
                                        handleFailure(it)
                                    }
                                } else {
                                    // Retrofit leaves body() null for unsuccessful HTTP responses,
                                    // so this branch covers non-2xx codes.
                                    handleFailure(it)
                                }
                            })
            // Disposing the view's composite disposable cancels this request, so no callback
            // reaches a view that has been cleared.
            subscribe.addTo(fragmentView.mCompositeDisposable)
        }
    }

    // Uses the same request and paging as fetchFestivalList but delivers to
    // setFestivalRelatedPostList with nullable items. Because both methods share pageIndex, mixing
    // calls to the two advances a single counter.
    fun fetchFestivalList1(isFromSwipe: Boolean = false) {

        if (!isInternetAvailable(fragmentView.mContext)) {
            fragmentView.handleNoInternet()
        } else {

            if (isFromSwipe) pageIndex = 1

            var mBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

            val requestBody: RequestBody = mBodyBuilder
                    .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                    .addFormDataPart("post_type", "vrat-katha")
                    .addFormDataPart("page", pageIndex.toString())
                    .addFormDataPart("count",itemCount.toString())
                    .build()


            val observable = mApi.get_post(requestBody)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { fragmentView.showProgress(true) }

            val subscribe = observable
                    .subscribeBy(
                            onError = {
                                if (fragmentView.mContext != null) {
                                    it.printStackTrace()
                                    handleException(it)
                                }
                            },
                            onNext = {
                                fragmentView.showProgress(false)

                                if (it.body()!=null) {
                                    if (it.body()!!.status.equals("ok")) {
                                        fragmentView.showContent(true)

                                        val itemList = it.getObjectList(PostsItem()) as ArrayList<PostsItem?>
                                        if (itemList.size == itemCount) {
                                            pageIndex++
                                            fragmentView.setFestivalRelatedPostList(itemList, false,isFromSwipe)
                                        } else {
                                            if (itemList.size > 0 || pageIndex > 1) {
                                                fragmentView.setFestivalRelatedPostList(itemList, true,isFromSwipe)
                                            } else {
                                                fragmentView.showContent(false)
                                                fragmentView.showProgress(false)
                                                fragmentView.showEmptyView()
                                            }
                                        }
                                    } else {
                                        log("ERROR : status : " + it?.body()?.status)
                                        handleFailure(it)
                                    }
                                } else {
                                    handleFailure(it)
                                }
                            })
            subscribe.addTo(fragmentView.mCompositeDisposable)
        }
    }

    // Adds post_id to the usual list form, also sending the current pageIndex and count. It never
    // changes pageIndex, and it always delivers with resetFlag false and isFromSwipe false.
    fun fetchFestivalDetails(postid: Int) {

        if (!isInternetAvailable(fragmentView.mContext)) {
            fragmentView.handleNoInternet()
        } else {

            var mBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

            val requestBody: RequestBody = mBodyBuilder
                    .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                    .addFormDataPart("post_type", "vrat-katha")
                    .addFormDataPart("page", pageIndex.toString())
                    .addFormDataPart("count",itemCount.toString())
                    .addFormDataPart("post_id", postid.toString())
                    .build()


            val observable = mApi.get_post(requestBody)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { fragmentView.showProgress(true) }

            val subscribe = observable
                    .subscribeBy(
                            onError = {
                                if (fragmentView.mContext != null) {
                                    it.printStackTrace()
                                    handleException(it)
                                }
                            },
                            onNext = {

                                fragmentView.showProgress(false)

                                if (it.body()!=null) {
                                    if (it.body()!!.status.equals("ok")) {
                                        fragmentView.showContent(true)

                                        val itemList = it.getObjectList(PostsItem()) as ArrayList<PostsItem>

                                        // The result is handed to setFestivalList, the same
                                        // callback the paged list uses, but with both flags false.
                                        fragmentView.setFestivalList(itemList, false, false)
                                    } else {
                                        log("ERROR : status : " + it?.body()?.status)
                                        handleFailure(it)
                                    }
                                } else {
                                    handleFailure(it)
                                }
                            })
            subscribe.addTo(fragmentView.mCompositeDisposable)
        }
    }

    // Sends the access token, the registration id held by AppApplication.refreshtoken and the post
    // id. No progress indicator is shown, and a success is only logged.
    fun noti_read_status(post_id :String) {
        if (fragmentView!=null) {
            if (!isInternetAvailable(fragmentView.mContext)) {
                fragmentView.handleNoInternet()
            } else {

                var mBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

                val requestBody: RequestBody = mBodyBuilder
                        .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                        .addFormDataPart("regi_id", AppApplication.refreshtoken.setrefreshtoken)
                        .addFormDataPart("post_id", post_id)
                        .addFormDataPart("post_type", "vrat-katha")
                        .build()


                val observable = mApi.noti_read_status(requestBody)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { }
                // Unlike the fetches, onError here has no context check. It calls handleException
                // directly, so a failed read-status call also hides the current content and shows
                // the error view.
                val subscribe = observable.subscribeBy(
                        onError = {
                            handleException(it)
                        },
                        onNext = {
                            if (it.body()!=null) {
                                if (it.body()!!.status.equals("ok")) {

                                    Log.e("dda",it.toString())

                                } else {
                                    handleFailure(it)
                                }
                            } else {
                                handleFailure(it)
                            }
                        })
                subscribe.addTo(fragmentView.mCompositeDisposable)
            }
        }
    }

    // Logs the HTTP code and message, then replaces the content with an empty view carrying a
    // fixed error text.
    private fun handleFailure(response: Response<CommonPaginationResponse>) {
        log("ERROR : status : " + response.code() + " \n message : " + response.message())
        fragmentView.showContent(false)
        fragmentView.showProgress(false)
        fragmentView.showEmptyView(true, "Something unexpected happen")
    }

    // Does the same as handleFailure for a thrown error, logging only the exception message
    // because no response exists.
    private fun handleException(e: Throwable) {
        log("ERROR : message : " + e.message)
        fragmentView.showContent(false)
        fragmentView.showProgress(false)
        fragmentView.showEmptyView(true, "Something unexpected happen")
    }

    fun fetchLatLng() {
    }
}
