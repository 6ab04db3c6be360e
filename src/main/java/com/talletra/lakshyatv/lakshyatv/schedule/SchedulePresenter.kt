/*
 * Fetches a page of "schedule" posts from the EndPoints API and passes the result to an attached
 * view. injectView must run before fetchhomeSchedule, because fragmentView is lateinit and its
 * context is read first. Each request is a multipart form built from the session token, post type,
 * page and count. The response is observed on the Android main thread: an "ok" status sends the
 * parsed PostsItem list to the view, and every other outcome goes through one of two handlers that
 * hide the content and show an empty view. Subscriptions are added to the view's composite
 * disposable.
 */
package com.talletra.lakshyatv.lakshyatv.schedule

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

import java.util.ArrayList

import javax.inject.Inject

import okhttp3.MultipartBody

import retrofit2.Response

class SchedulePresenter @Inject constructor(private val mApi: EndPoints) {

    @Inject
    lateinit var mSessionHolder: SessionHolder
    private lateinit var fragmentView: FragmentView
    /**
     * Page number sent with each request; a swipe refresh resets it to 1 before the form is built.
     */
    private var pageIndex = 1
    private var itemCount = 10
    fun injectView(fragmentView: FragmentView) {
        this.fragmentView = fragmentView
    }

    fun fetchhomeSchedule(isFromSwipe: Boolean = false) {
        // Without a connection the method returns after notifying the view, so no request is made
        // and no progress is shown.
        if (!isInternetAvailable(fragmentView.mContext))
            fragmentView.handleNoInternet()
        else {

            if (isFromSwipe)
                pageIndex = 1
            val bodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            val requestBody = bodyBuilder
                    .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                    .addFormDataPart("post_type","schedule")
                    .addFormDataPart("page", pageIndex.toString())
                    .addFormDataPart("count",48.toString())
                    .build()
            mApi.get_post(requestBody)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // Progress turns on at subscription and is turned off by the onNext branch
                        // or by either failure handler.
                        fragmentView.showProgress(true)
                    }
                    .subscribeBy(
                            onError = { t ->  if(fragmentView.mContext!=null) {
                                t.printStackTrace(); handleException(t)
                            }
                            },
                            onNext = {
                                fragmentView.showProgress(false)
                                val response = it.body()
                                if (response != null) {
                                    // Any status other than exactly "ok", including a different
                                    // case, is treated as a failure.
                                    if (response.status == "ok") {
                                        fragmentView.showContent(true)
                                        val itemList = it.getObjectList(PostsItem()) as ArrayList<PostsItem>
                                        // resetFlag is true on every successful load, and the
                                        // swipe flag is passed through unchanged.
                                        fragmentView.setScheduleList(itemList, resetFlag = true, isFromSwipe = isFromSwipe)
                                    } else {
                                        log("ERROR : status : ${response.status}")
                                        handleFailure(it)
                                    }
                                } else {
                                    // Retrofit returns a null body for non-2xx responses, so HTTP
                                    // errors reach this branch rather than onError.
                                    handleFailure(it)
                                }
                            }
                    ).addTo(fragmentView.mCompositeDisposable)
        }
    }

    /**
     * Logs the HTTP code and message, then applies the same view changes as handleException.
     */
    private fun handleFailure(response: Response<CommonPaginationResponse>) {
        log("ERROR : status : ${response.code()} \n message : ${response.message()}")
        fragmentView.showContent(false)
        fragmentView.showProgress(false)
        fragmentView.showEmptyView(visibility = true, message = "Something unexpected happen")
    }

    private fun handleException(e: Throwable) {
        log("ERROR : message : ${e.message}")
        fragmentView.showContent(false)
        fragmentView.showProgress(false)
        fragmentView.showEmptyView(visibility = true, message = "Something unexpected happen")
    }

    fun fetchLatLng(){

    }


    /**
     * Contract the presenter drives; BaseView supplies the context, disposable container and
     * visibility calls used above.
     */
    interface FragmentView : BaseView {
        fun setScheduleList(itemList: ArrayList<PostsItem>, resetFlag: Boolean = false, isFromSwipe: Boolean = false)
        fun resetPaginationFlag()
    }
}
