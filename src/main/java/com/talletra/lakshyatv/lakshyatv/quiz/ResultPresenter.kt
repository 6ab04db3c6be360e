/*
 * Loads quiz results and quiz-result banners from the API as multipart form posts and hands them
 * to an attached FragmentView. injectView must run before either fetch method, because both read
 * the view right away for its context, progress display and disposable container. Each fetch
 * checks connectivity first, then builds a form body that carries the session token. It observes
 * the reply on the Android main thread, sends a successful payload to a view setter and sends
 * failures to shared handlers that hide content and show an empty view. Each subscription is added
 * to the view's composite disposable, so disposing that container ends the request.
 */
package com.talletra.lakshyatv.lakshyatv.quiz

import android.util.Log

import com.talletra.lakshyatv.lakshyatv.commons.extensions.isInternetAvailable
import com.talletra.lakshyatv.lakshyatv.commons.extensions.log
import com.talletra.lakshyatv.lakshyatv.commons.extensions.getResultObjectList
import com.talletra.lakshyatv.lakshyatv.commons.extensions.getObjectList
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

class ResultPresenter @Inject constructor(private val mApi: EndPoints) {
    /**
     * Assigned only by injectView; calling either fetch method before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragmentView: FragmentView
    private var pageIndex: Int = 1
    /**
     * Sent as the banner request's count, while the result request sends a fixed "10".
     */
    private var itemCount: Int = 10

    /**
     * Field-injected apart from the constructor; its ACCESS_TOKEN is sent as the "nrauth" form
     * part of both requests.
     */
    @Inject
    lateinit var mSessionHolder: SessionHolder

    fun injectView(fragmentView: FragmentView) {
        this.fragmentView = fragmentView
    }
    /**
     * Always asks for page 1 with count 10; isFromSwipe only passes through to setNewsList.
     */
    fun fetchResultList(isFromSwipe: Boolean = false) {
        if (!isInternetAvailable(fragmentView.mContext)) {
            fragmentView.handleNoInternet()
        } else {
            // add request parameters
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                .addFormDataPart("single_multiple", "2")
                .addFormDataPart("page", "1")
                .addFormDataPart("count", "10")
                .build()

            // Observing on the main thread lets every view callback below touch the UI, and
            // doOnSubscribe shows progress as soon as the request is subscribed.
            val observable =
                mApi.get_result_data(requestBody).observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        fragmentView.showProgress(true)
                    }

            observable.subscribeBy(
                onError = {
                    if (fragmentView?.mContext != null) {
                        it.printStackTrace()
                        handleException(it)
                    }
                },
                onNext = {
                    fragmentView.showProgress(false)
                    if (it.body() != null) {
                        val baseResponse = it.body()

                        // Only the status "ok" counts as success; any other status, or a null
                        // body, goes to handleFailure1, which hides content and shows the generic
                        // empty message.
                        if (baseResponse!!.status == "ok") {
                            fragmentView.showContent(true)
                            // The ResultData instance serves as a type template for
                            // getResultObjectList, and the list goes to the view with resetFlag
                            // false.
                            val itemList = it.getResultObjectList(ResultData()) as ResultData
                            fragmentView.setNewsList(itemList, false, isFromSwipe)
                        } else {
                            log("ERROR : status : ${baseResponse.status}")
                            handleFailure1(it)
                        }
                    } else {
                        handleFailure1(it)
                    }
                }).addTo(fragmentView.mCompositeDisposable)
        }
    }

    /**
     * Same flow as fetchResultList, but it asks for banners of type "quiz-result" and hands them
     * to setResultBanner.
     */
    fun fetchhomebanner(isFromSwipe: Boolean = false) {
        if (!isInternetAvailable(fragmentView.mContext)) {
        fragmentView.handleNoInternet()
        } else {
            // add request parameters
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
            .addFormDataPart("post_type", "banner")
            .addFormDataPart("banner_type", "quiz-result")
            .addFormDataPart("page", "1")
            .addFormDataPart("count", itemCount.toString())
            .build()

        mApi.get_banners(requestBody)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                fragmentView.showProgress(true)
            }
            .subscribeBy(
                onError = {
                    if (fragmentView?.mContext != null) {
                        it.printStackTrace()
                        handleException(it)
                    }
                },
                onNext = {

                    if (it.body() != null) {
                        val baseResponse = it.body()

                        if (baseResponse!!.status == "ok") {
                            // Progress is hidden here only after a successful parse; on failure
                            // handleFailure2 or handleException hide it instead.
                            val bannerdata = it.getObjectList(PostsItem()) as ArrayList<PostsItem>
                            Log.e("banner data", bannerdata.toString())
                            fragmentView.showProgress(false)
                            fragmentView.setResultBanner(bannerdata)

                        } else {
                            log("ERROR : status : ${baseResponse.status}")
                            handleFailure2(it)
                        }
                    } else {
                        handleFailure2(it)
                    }
                }).addTo(fragmentView.mCompositeDisposable)
        }
    }

    /**
     * Banner failure path: logs the HTTP code and message, then shows the empty view with the
     * short text "error".
     */
    private fun handleFailure2(response: Response<CommonPaginationResponse>) {
        log("ERROR : status : ${response.code()} \n message : ${response.message()}")
        fragmentView.showContent(false)
        fragmentView.showProgress(false)
        fragmentView.showEmptyView(false, "error")
    }

    private fun handleFailure1(response: Response<ResultDataResponse>) {
        log("ERROR : status : ${response.code()} \n message : ${response.message()}")
        fragmentView.showContent(false)
        fragmentView.showProgress(false)
        fragmentView.showEmptyView(false, "Something unexpected happen")
    }

    private fun handleFailure(response: Response<ResultDataResponse>) {
        log("ERROR : status : ${response.code()} \n message : ${response.message()}")
        fragmentView.showContent(false)
        fragmentView.showProgress(false)
        fragmentView.showEmptyView(false, "Something unexpected happen")
    }

    /**
     * Falls back to toString when the throwable has no message, and leaves the first showEmptyView
     * argument at its default.
     */
    private fun handleException(e: Throwable) {

        Log.e("ERRORmessage", e.message ?: e.toString())
        fragmentView.showContent(false)
        fragmentView.showProgress(false)
        fragmentView.showEmptyView(message = "Something unexpected happen")
    }

    /**
     * Contract the presenter drives; BaseView supplies the context, progress, content, empty-view
     * and disposable members used above.
     */
    interface FragmentView : BaseView {
        fun setNewsList(
            itemList: ResultData,
            resetFlag: Boolean = false,
            isFromSwipe: Boolean = false
        )

        fun setResultBanner(
            itemList: ArrayList<PostsItem>,
            resetFlag: Boolean = false,
            isFromSwipe: Boolean = false
        )
    }
}
