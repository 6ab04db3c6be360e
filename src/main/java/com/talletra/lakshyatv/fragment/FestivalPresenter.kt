/*
 * Loads festival posts from a remote API and drives a fragment's view with the results. Each fetch
 * first checks connectivity, then builds a multipart form from the session token and fixed fields
 * and subscribes to an EndPoints call observed on the main thread. Each response goes to a list
 * setter, an empty view or a generic error view. The pageIndex and itemCount fields are shared by
 * every paginated fetch, so page position carries over between calls. injectView must run before
 * any fetch, and each subscription is added to the view's composite disposable.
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

import okhttp3.MultipartBody

import retrofit2.Response

import java.util.ArrayList

import javax.inject.Inject

/**
 * Built with the EndPoints API through constructor injection, while mSessionHolder is
 * field-injected. Both must be set before a fetch reads ACCESS_TOKEN, or the lateinit access
 * throws.
 */
class FestivalPresenter @Inject constructor(private val mApi: EndPoints) {

    @Inject
    lateinit var mSessionHolder: SessionHolder

    /**
     * Set only by injectView; any fetch before that throws UninitializedPropertyAccessException.
     */
    private lateinit var fragmentView: FestivalPresenter.FragmentView
    /**
     * One-based page number sent as "page". It rises only after a full page and returns to 1 on a
     * swipe fetch, and it is shared by fetchFestivalList, fetchFestivalList1 and
     * fetchRelatdFestivalList.
     */
    private var pageIndex = 1
    /**
     * Sent as "count"; a page of this size is full, so more may follow.
     */
    private var itemCount = 10

    /**
     * Must be called before any fetch method, since every fetch reads mContext and
     * mCompositeDisposable from this view.
     */
    fun injectView(fragmentView: FestivalPresenter.FragmentView) {
        this.fragmentView = fragmentView
    }

    /**
     * Pages through festival posts. With itemCount 10, a reply of 10 items moves pageIndex from 1
     * to 2 and passes resetFlag false. A reply of 0 items on page 1 shows the empty view. Any
     * other size, such as 4 items, or 0 items on page 3, passes resetFlag true.
     */
    fun fetchFestivalList(isFromSwipe: Boolean = false) {

        // With no connection the view's no-internet handler runs, no request is sent and pageIndex
        // is left unchanged.
        if (!fragmentView.mContext.isInternetAvailable())
            fragmentView.handleNoInternet()
        else {
            // The reset comes before the form is built, so a swipe always requests page 1 and the
            // view gets isFromSwipe true with that first page.
            if (isFromSwipe) pageIndex = 1
            val multiPart = MultipartBody.Builder().setType(MultipartBody.FORM)
            val postData = multiPart
                .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                .addFormDataPart("post_type", "festival")
                .addFormDataPart("page", pageIndex.toString())
                .addFormDataPart("count", itemCount.toString())
                .build()

            // Progress turns on at subscription and off at the start of onNext; on error,
            // handleException turns it off.
            mApi.get_post(postData).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { fragmentView.showProgress(true) }
                .subscribeBy(

                    onError = {
                        if (fragmentView.mContext != null) {
                            // The error is handled only while the view still has a context;
                            // otherwise it is dropped silently.
                            it.printStackTrace()
                            handleException(it)
                        }
                    },
                    onNext = {
                        fragmentView.showProgress(false)
                        if (it.body() != null) {
                            // Only the exact string "ok" counts as success; any other status goes
                            // to handleFailure after logging.
                            if (it.body()!!.status == "ok") {
                                fragmentView.showContent(true)
                                // The list is cast unchecked to ArrayList<PostsItem> to match
                                // setFestivalList.
                                val objectList = getObjectList(it, PostsItem()) as ArrayList<PostsItem>
                                // Tracking pagination
                                if (objectList.size == itemCount) {
                                    // Incremented before the list is delivered, so the next
                                    // non-swipe call asks for the following page.
                                    pageIndex++
                                    fragmentView.setFestivalList(objectList, false, isFromSwipe)
                                } else if (objectList.size <= 0 && pageIndex <= 1) {  // For very first page
                                    // The empty-view branch needs both an empty reply and the
                                    // first page; an empty later page falls through to the final
                                    // branch instead.
                                    fragmentView.showContent(false)
                                    fragmentView.showProgress(false)
                                    fragmentView.showEmptyView()
                                } else {
                                    // A short page passes true as resetFlag and does not advance
                                    // pageIndex, so repeating the call asks for the same page
                                    // again.
                                    fragmentView.setFestivalList(objectList, true, isFromSwipe)
                                }
                            } else {
                                log("ERROR : status : " + it.body()!!.status)
                                handleFailure(it)
                            }
                        } else {
                            handleFailure(it)
                        }
                    }
                )
                .addTo(fragmentView.mCompositeDisposable)
        }

    }

    fun fetchLatLng() {}


    /**
     * Sends the same request as fetchFestivalList with the same pagination rules, but delivers
     * results to setFestivalRelatedPostList. It shares pageIndex with the other paginated fetches.
     */
    fun fetchFestivalList1(isFromSwipe: Boolean = false) {

        if (!fragmentView.mContext.isInternetAvailable())
            fragmentView.handleNoInternet()
        else {
            if (isFromSwipe) pageIndex = 1
            val multiPart = MultipartBody.Builder().setType(MultipartBody.FORM)
            val postData = multiPart
                .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                .addFormDataPart("post_type", "festival")
                .addFormDataPart("page", pageIndex.toString())
                .addFormDataPart("count", itemCount.toString())
                .build()

            mApi.get_post(postData).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { fragmentView.showProgress(true) }
                .subscribeBy(

                    onError = {
                        if (fragmentView.mContext != null) {
                            it.printStackTrace()
                            handleException(it)
                        }
                    },
                    onNext = {
                        fragmentView.showProgress(false)
                        if (it.body() != null) {
                            if (it.body()!!.status == "ok") {
                                fragmentView.showContent(true)
                                // Cast to a list of nullable items, because
                                // setFestivalRelatedPostList takes ArrayList<PostsItem?>.
                                val objectList = getObjectList(it, PostsItem()) as ArrayList<PostsItem?>
                                // Tracking pagination
                                if (objectList.size == itemCount) {
                                    pageIndex++
                                    fragmentView.setFestivalRelatedPostList(objectList, false, isFromSwipe)
                                } else if (objectList.size <= 0 && pageIndex <= 1) {  // For very first page
                                    fragmentView.showContent(false)
                                    fragmentView.showProgress(false)
                                    fragmentView.showEmptyView()
                                } else {
                                    fragmentView.setFestivalRelatedPostList(objectList, true, isFromSwipe)
                                }
                            } else {
                                log("ERROR : status : " + it.body()!!.status)
                                handleFailure(it)
                            }
                        } else {
                            handleFailure(it)
                        }
                    }
                )
                .addTo(fragmentView.mCompositeDisposable)
        }

    }


    /**
     * Fetches posts tied to postid from get_relatedpost, adding post_id to the usual form. Because
     * pageIndex is shared, calling this after fetchFestivalList without a swipe continues from
     * that method's page number.
     */
    fun fetchRelatdFestivalList(postid: Int, isFromSwipe: Boolean = false) {

        if (!fragmentView.mContext.isInternetAvailable())
            fragmentView.handleNoInternet()
        else {
            // A swipe restarts this list at page 1 as well.
            if (isFromSwipe) pageIndex = 1
            val multiPart = MultipartBody.Builder().setType(MultipartBody.FORM)
            val postData = multiPart
                .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                .addFormDataPart("post_type", "festival")
                .addFormDataPart("page", pageIndex.toString())
                .addFormDataPart("count", itemCount.toString())
                .addFormDataPart("post_id", postid.toString())
                .build()

            // Uses the related-post endpoint, while the same status and pagination handling
            // follows.
            mApi.get_relatedpost(postData).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { fragmentView.showProgress(true) }
                .subscribeBy(

                    onError = {
                        if (fragmentView.mContext != null) {
                            it.printStackTrace()
                            handleException(it)
                        }
                    },
                    onNext = {
                        fragmentView.showProgress(false)
                        if (it.body() != null) {
                            if (it.body()!!.status == "ok") {
                                fragmentView.showContent(true)
                                val objectList = getObjectList(it, PostsItem()) as ArrayList<PostsItem?>
                                // Tracking pagination
                                if (objectList.size == itemCount) {
                                    pageIndex++
                                    fragmentView.setFestivalRelatedPostList(objectList, false, isFromSwipe)
                                } else if (objectList.size <= 0 && pageIndex <= 1) {  // For very first page
                                    fragmentView.showContent(false)
                                    fragmentView.showProgress(false)
                                    fragmentView.showEmptyView()
                                } else {
                                    fragmentView.setFestivalRelatedPostList(objectList, true, isFromSwipe)
                                }
                            } else {
                                log("ERROR : status : " + it.body()!!.status)
                                handleFailure(it)
                            }
                        } else {
                            handleFailure(it)
                        }
                    }
                )
                .addTo(fragmentView.mCompositeDisposable)
        }

    }


    /**
     * Requests a single post through get_post with post_id added. It sends the current pageIndex
     * and itemCount but never changes pageIndex, and it has no swipe reset.
     */
    fun fetchFestivalDetails(postid: Int) {
        if (!fragmentView.mContext.isInternetAvailable())
            fragmentView.handleNoInternet()
        else {
            val multiPart = MultipartBody.Builder().setType(MultipartBody.FORM)
            val postData = multiPart
                .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                .addFormDataPart("post_type", "festival")
                .addFormDataPart("page", pageIndex.toString())
                .addFormDataPart("count", itemCount.toString())
                .addFormDataPart("post_id", postid.toString())
                .build()

            mApi.get_post(postData).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { fragmentView.showProgress(true) }
                .subscribeBy(

                    onError = {
                        if (fragmentView.mContext != null) {
                            it.printStackTrace()
                            handleException(it)
                        }
                    },
                    onNext = {
                        fragmentView.showProgress(false)
                        if (it.body() != null) {
                            if (it.body()!!.status == "ok") {
                                fragmentView.showContent(true)
                                val objectList = getObjectList(it, PostsItem()) as ArrayList<PostsItem>
                                // Relies on the setter's defaults of false, false. An empty list
                                // is still delivered, and the empty view is not shown here.
                                fragmentView.setFestivalList(objectList)
                            } else {
                                log("ERROR : status : " + it.body()!!.status)
                                handleFailure(it)
                            }
                        } else {
                            handleFailure(it)
                        }
                    }
                )
                .addTo(fragmentView.mCompositeDisposable)
        }
    }

    /**
     * Reports the read status of a festival post, sending regi_id from
     * AppApplication.refreshtoken.setrefreshtoken along with the token and post_id. No progress
     * indicator is shown, and a successful reply is only logged.
     */
    fun noti_read_status(post_id: String) {
        if (null != fragmentView) {
            if (!fragmentView.mContext.isInternetAvailable()) {
                fragmentView.handleNoInternet()
            } else {
                val multiPart = MultipartBody.Builder().setType(MultipartBody.FORM)
                val postData = multiPart
                    .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                    .addFormDataPart("regi_id", AppApplication.refreshtoken.setrefreshtoken)
                    .addFormDataPart("post_id", post_id)
                    .addFormDataPart("post_type", "festival")
                    .build()

                // Failures here use the same handlers as the fetches, so a failed status report
                // hides the content and shows the error empty view. Unlike the fetches, onError
                // does not check mContext first.
                mApi.noti_read_status(postData).observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { }
                    .subscribeBy(

                        onError = {
                            handleException(it)
                        },
                        onNext = {
                            if (it.body() != null) {
                                if (it.body()!!.status == "ok") {
                                    Log.e("dda", it.toString())
                                } else
                                    handleFailure(it)
                            } else
                                handleFailure(it)
                        }
                    )
                    .addTo(fragmentView.mCompositeDisposable)
            }
        }
    }

    /**
     * Handles both a null body and a non-"ok" status. It logs the HTTP code and message, then
     * hides content and progress and shows the fixed message in the empty view.
     */
    private fun handleFailure(response: Response<CommonPaginationResponse>) {
        log("ERROR : status : " + response.code().toString() + " \n message : " + response.message())
        val msg = "Something unexpected happen"
        fragmentView.showContent(false)
        fragmentView.showProgress(false)
        fragmentView.showEmptyView(message = msg)
    }

    /**
     * Logs only the throwable's message. The screen ends in the same state as after handleFailure:
     * content and progress hidden, and the fixed message in the empty view.
     */
    private fun handleException(e: Throwable) {
        log("ERROR : message : " + e.message)
        val msg = "Something unexpected happen"
        fragmentView.showContent(false)
        fragmentView.showProgress(false)
        fragmentView.showEmptyView(message = msg)
    }

    /**
     * The view contract. Besides these setters, the presenter uses mContext, handleNoInternet,
     * showProgress, showContent, showEmptyView and mCompositeDisposable, none of which are
     * declared in this interface. resetPaginationFlag is never called by this presenter.
     */
    interface FragmentView : BaseView {
        fun resetPaginationFlag()

        /**
         * resetFlag is true when the delivered page was shorter than itemCount, and isFromSwipe is
         * passed through from the fetch call; both default to false.
         */
        fun setFestivalList(itemList: ArrayList<PostsItem>, resetFlag: Boolean = false, isFromSwipe: Boolean = false)
        fun setFestivalRelatedPostList(itemList: ArrayList<PostsItem?>, resetFlag: Boolean = false, isFromSwipe: Boolean = false)

    }

}
