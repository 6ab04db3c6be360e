/*
 * Fetches quiz banners, the quiz question, a session flag and participant submissions from the
 * backend, and reports results to a FragmentView. Each request is a multipart form that carries
 * the access token from the injected SessionHolder. Each method first checks connectivity, then
 * sends its request, delivers callbacks on the main thread and shows progress when it subscribes.
 * An "ok" status passes parsed data to the view; other results fall through to handleFailure or
 * handleException, which show the "error" empty view. injectView must run before any fetch, and
 * every subscription joins the view's mCompositeDisposable, so disposing it cancels pending
 * callbacks.
 */
package com.talletra.lakshyatv.lakshyatv.quiz

import android.util.Log
import com.talletra.lakshyatv.lakshyatv.commons.extensions.getObjectList
import com.talletra.lakshyatv.lakshyatv.commons.extensions.getQuizObject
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

/**
 * The EndPoints API comes through constructor injection, while SessionHolder is injected into a
 * field, so mSessionHolder is set only after construction.
 */
class QuizPresenter @Inject
constructor(private val mApi: EndPoints) {

    // Set back to 1 when fetchquizquestion is called with isFromSwipe true.
    private var pageIndex = 1

    // Sent as the "count" form field of the banner request, so with 10 the server is asked for
    // "count"="10" on page "1".
    private var itemCount = 10
    @Inject
    lateinit var mSessionHolder: SessionHolder
    // lateinit, so calling any fetch method before injectView throws
    // UninitializedPropertyAccessException.
    private lateinit var fragmentView: FragmentView

    fun injectView(fragmentView: FragmentView) {
        this.fragmentView = fragmentView
    }



    // Always requests page "1" of the "quiz-que" banners and hands the parsed PostsItem list to
    // setquizavailableornot.
    fun fetchhomebanner(isFromSwipe: Boolean = false) {

        // The no-internet path returns before subscribing, so showProgress is never turned on for
        // it.
        if (!fragmentView.mContext.isInternetAvailable()) {
            fragmentView.handleNoInternet()
            return
        }

        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                .addFormDataPart("post_type", "banner")
                .addFormDataPart("banner_type", "quiz-que")
                .addFormDataPart("page", "1")
                .addFormDataPart("count", itemCount.toString()).build()

        // observeOn moves the callbacks to the main thread, so the view calls inside them run on
        // the UI thread.
        mApi.get_banners(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    fragmentView.showProgress(true)
                }
                .subscribeBy(
                        onError = { e ->
                            if (fragmentView.mContext != null) {
                                e.printStackTrace()
                                handleException(e)
                            }
                        },
                        onNext = { it ->
                            if (it.body() != null && it.body()!!.status == "ok") {
                                // getObjectList is given an empty PostsItem as the type to parse
                                // into, and its result is cast to ArrayList.
                                val obj_data = (it.getObjectList( PostsItem()) as ArrayList<PostsItem>)
                                Log.e("banner data",obj_data.toString())
                                // Progress is hidden only after the list has been parsed.
                                fragmentView.showProgress(false)
                                fragmentView.setquizavailableornot(obj_data)
                            } else {
                                // The status is only logged when a body was received
                                if (it.body() != null) {
                                    log("ERROR : status : ${it.body()!!.status}")
                                }
                                // Covers both a null body and a status other than "ok", logging
                                // the HTTP code and message before showing the error view.
                                handleFailure(it)
                            }
                        }
                )
                .addTo(fragmentView.mCompositeDisposable)
    }

    // Sends only the two session tokens and passes the parsed quizquation to setquestionList.
    fun fetchquizquestion(isFromSwipe: Boolean = false) {
        if (!fragmentView.mContext.isInternetAvailable()) {
            fragmentView.handleNoInternet()
            return
        }

        // A swipe refresh starts again from the first page.
        if (isFromSwipe) {
            pageIndex = 1
        }
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                .addFormDataPart("regi_id", mSessionHolder.refreshedToken).build()

        mApi.get_quiz_data(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    fragmentView.showProgress(true)
                }
                .subscribeBy(
                        onError = { e ->
                            if (fragmentView.mContext != null) {
                                e.printStackTrace()
                                Log.e("ERROR", e.toString())
                                handleException(e)
                            }
                        },
                        onNext = { it ->
                            Log.e("ERROR", it.toString())
                            fragmentView.showProgress(false)
                            if (it.body() != null && it.body()!!.status == "ok") {

                                // getQuizObject is given an empty quizquation as the target type,
                                // and the result is cast back to quizquation.
                                val obj_data = (it.getQuizObject( quizquation()) as quizquation)

                                Log.e("get session",it.body().toString())
                                fragmentView.setquestionList(obj_data)

                            }
                            else {

                                // An "error" status, a null body or any other status shows the
                                // empty view with "error".
                                Log.e("ERROR", it.toString())
                                fragmentView.showEmptyView(message = "error")
                            }
                        }

                )
                .addTo(fragmentView.mCompositeDisposable)
    }


    // An error prints the stack trace and ends like a failed banner load.
    fun get_is_add_session() {

        if (fragmentView != null) {
            if (!fragmentView.mContext.isInternetAvailable()) {
                fragmentView.handleNoInternet()
                return
            }

            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                    .addFormDataPart("regi_id", mSessionHolder.refreshedToken).build()

            // Same two-token form as fetchquizquestion, sent to common_api.
            mApi.common_api(requestBody)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        fragmentView.showProgress(true)
                    }
                    .subscribeBy(
                            onError = { e ->
                                if (fragmentView.mContext != null) {
                                    e.printStackTrace()
                                    handleException(e)
                                }
                            },
                            onNext = { it ->
                                fragmentView.showProgress(false)
                                if (it.body() != null && it.body()!!.status == "ok") {

                                    // The parsed result is not passed on; only the response is logged
                                    val obj_data = (it.getQuizObject( is_quiz_visible_or_not()) as is_quiz_visible_or_not)
                                    Log.e("get session",it.body().toString())
                                }
                            }

                    )
                    .addTo(fragmentView.mCompositeDisposable)
        }
    }


    // Sends the participant's details and answer with device_type fixed at "1". On an "ok" status
    // the status string is passed to addparticipaent; a failure shows the empty view with "error".
    fun send_quiz_participate(name: String, mobile: String, cityname: String, address: String, quiz_id: String, right_ans: String) {

        if (fragmentView != null) {
            if (!fragmentView.mContext.isInternetAvailable()) {
                fragmentView.handleNoInternet()
                return
            }

            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                    .addFormDataPart("regi_id", mSessionHolder.refreshedToken)
                    .addFormDataPart("name", name)
                    .addFormDataPart("mobile_number", mobile)
                    .addFormDataPart("city_name", cityname)
                    .addFormDataPart("address", address)
                    .addFormDataPart("quiz_id", quiz_id)
                    .addFormDataPart("right_ans", right_ans)
                    .addFormDataPart("device_type", "1")
                    .build()

            // Progress here is shown through showContent(true) rather than showProgress, and
            // showContent(false) reverses it when a response arrives.
            mApi.add_quiz_participate(requestBody)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        fragmentView.showContent(true)
                    }
                    .subscribeBy(
                            onError = { e ->
                                if (fragmentView.mContext != null) {
                                    e.printStackTrace()
                                    handleException(e)
                                }
                            },
                            onNext = { it ->
                                fragmentView.showContent(false)
                                if (it.body() != null && it.body()!!.status == "ok") {

                                    Log.e("get session",it.body().toString())
                                    // The status string is passed on, so on this branch
                                    // addparticipaent always receives "ok".
                                    fragmentView.addparticipaent(it.body()!!.status.toString())
                                } else {
                                    fragmentView.showEmptyView(message = "error")
                                }
                            }

                    )
                    .addTo(fragmentView.mCompositeDisposable)
        }
    }
    // Resets both showContent and showProgress, so the view stops loading whichever of the two the
    // calling method turned on.
    private fun handleFailure(it: Response<CommonPaginationResponse>) {
        log("ERROR : status : ${it.code()} \n message : ${it.message()}")
        fragmentView.showContent(false)
        fragmentView.showProgress(false)
        fragmentView.showEmptyView(message = "error")
    }

    // Handles network or parsing errors from onError; only the throwable's message is logged, and
    // the view ends in the same "error" state as handleFailure.
    private fun handleException(e: Throwable) {
        log("ERROR : message : ${e.message}")
        fragmentView.showContent(false)
        fragmentView.showProgress(false)
        fragmentView.showEmptyView(message = "error")

    }

    fun fetchLatLng() {

    }


    // The view contract. mContext, mCompositeDisposable, showProgress, showContent, showEmptyView
    // and handleNoInternet are used on it but not declared here, so they come from BaseView.
    interface FragmentView : BaseView {

        /**
         * The presenter passes only itemList, so resetFlag and isFromSwipe keep their false
         * defaults.
         */
        fun setquestionList(itemList: com.talletra.lakshyatv.lakshyatv.quiz.quizquation, resetFlag: Boolean = false, isFromSwipe: Boolean = false)
        fun addparticipaent(sucess: String)
        fun resetPaginationFlag()
        /**
         * Called from fetchhomebanner with the parsed banner list only, so both flags stay false.
         */
        fun setquizavailableornot(itemList: ArrayList<PostsItem>, resetFlag: Boolean = false, isFromSwipe: Boolean = false)
    }


}
