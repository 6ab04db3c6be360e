/*
 * Loads paged video lists and a banner list from the EndPoints API and passes the results to a
 * FragmentView. Each fetch first checks connectivity. It then posts a multipart form carrying the
 * session token and moves the results to the main thread. From there it sends the items to a view
 * setter, the empty view, or the shared failure handlers. injectView must run before any fetch,
 * because fragmentView is lateinit, and mSessionHolder must be field-injected as well. Both video
 * fetches share pageIndex, while the banner fetch always asks for page 1.
 */
package com.talletra.lakshyatv.lakshyatv.ourshow

import android.util.Log
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isInternetAvailable
import com.talletra.lakshyatv.lakshyatv.commons.extensions.log
import com.talletra.lakshyatv.lakshyatv.commons.extensions.getObjectList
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
import javax.inject.Inject

/**
 * EndPoints arrives through the constructor, but mSessionHolder is field-injected, so it is only
 * set after construction finishes.
 */
class newpresnter @Inject constructor(private val mApi: EndPoints)
{

    /**
     * Set only by injectView; calling any fetch before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragmentView: FragmentView

    fun injectView(fragmentView: FragmentView) {
        this.fragmentView = fragmentView
    }


    /**
     * Page size for category videos and banners; fetchcategoryallvideo counts a page of this size
     * as full.
     */
    private var itemCount = 10
    /**
     * Next page number for both fetchcategoryallvideo and fetchallvideo, so calling both on one
     * instance advances a single shared counter. Only a swipe sets it back to 1.
     */
    private var pageIndex = 1
    /**
     * Callbacks the screen implements; the fetches pass resetFlag = true when a page came back
     * shorter than requested.
     */
    interface FragmentView : BaseView {
        fun setNewsList(itemList: ArrayList<PostsItem>, resetFlag: Boolean = false, isFromSwipe: Boolean = false)
        fun setCategoryVideoList(itemList: ArrayList<PostsItem>,resetFlag: Boolean = false,isFromSwipe: Boolean = false)
        fun setVideoList(itemList: ArrayList<PostsItem>,resetFlag: Boolean = false,isFromSwipe: Boolean = false)
        fun resetPaginationFlag()
    }
    @Inject
    lateinit var mSessionHolder: SessionHolder

    /**
     * Requests one page of category videos of size itemCount. For example, 10 items on page 1 move
     * pageIndex to 2 and call setCategoryVideoList without resetFlag. Then 7 items on page 2 call
     * it with resetFlag = true and leave pageIndex at 2. Zero items on page 1 show the empty view
     * instead.
     */
    fun fetchcategoryallvideo(isFromSwipe: Boolean = false)
    {
        if (!fragmentView.mContext.isInternetAvailable()) {
            fragmentView.handleNoInternet()

        } else {
            if (isFromSwipe) {
                // A swipe reloads from the first page instead of continuing from the last page
                // fetched.
                pageIndex = 1
            }
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                .addFormDataPart("post_type", "video")
                .addFormDataPart("page", pageIndex.toString())
                .addFormDataPart("count", itemCount.toString())
                .build()
            // Results are observed on the main thread so the callbacks can update the view, and
            // progress is shown as soon as the request is subscribed.
            val request = mApi.fetchcategory_list(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    fragmentView.showProgress(visibility = true)
                }

            // onError hides progress through handleException; onNext hides it first thing.
            val disposable = request.subscribeBy(
                onError = { e ->
                    if (fragmentView.mContext != null) {
                        e.printStackTrace()
                        handleException(e)
                    }
                },
                onNext = { response ->
                    fragmentView.showProgress(visibility = false)
                    val body = response.body()

                    if (body != null) {
                        // Only a non-null status equal to "ok" counts as success; any other status
                        // goes to handleFailure.
                        if (body.status != null && body.status == "ok") {
                            fragmentView.showContent(true)

                            val itemList =
                                response.getObjectList(PostsItem()) as ArrayList<PostsItem>


                            // Check list is empty or not
                            if (itemList.size == itemCount) {
                                // The page number advances only after a full page, so a short page
                                // is fetched again on the next call rather than skipped.
                                pageIndex++
                                fragmentView.setCategoryVideoList(itemList, isFromSwipe = isFromSwipe)
                            } else {
                                // The empty view appears only when the first page is empty. An
                                // empty or short later page goes to the setter with resetFlag =
                                // true instead.
                                if (itemList.size <= 0 && pageIndex <= 1 ) {
                                    fragmentView.showContent(false)
                                    fragmentView.showProgress(visibility = false)
                                    fragmentView.showEmptyView()
                                    Log.e("lastpostion : ","lastpostion")
                                } else {
                                    fragmentView.setCategoryVideoList(
                                        itemList,
                                        resetFlag = true,
                                        isFromSwipe = isFromSwipe
                                    )
                                }
                            }
                        } else {
                            log("ERROR : status : ${body.status}")
                            handleFailure(response)
                        }
                    } else {
                        handleFailure(response)
                    }
                }
            )

            // Adding the subscription to the view's composite disposable lets the view cancel a
            // pending request when it clears that container.
            disposable.addTo(fragmentView.mCompositeDisposable)
        }

    }

    /**
     * Works like fetchcategoryallvideo but calls get_post and uses a fixed page size of 5 rather
     * than itemCount. For example, 5 items advance pageIndex, while 3 items call setVideoList with
     * resetFlag = true.
     */
    fun fetchallvideo(isFromSwipe: Boolean = false)
    {
        if (!fragmentView.mContext.isInternetAvailable()) {
            fragmentView.handleNoInternet()

        } else {
            if (isFromSwipe) {
                // Shares the reset with the category fetch, since both use the same pageIndex.
                pageIndex = 1
            }
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                .addFormDataPart("post_type", "video")
                .addFormDataPart("page", pageIndex.toString())
                .addFormDataPart("count", "5")
                .build()
            val request = mApi.get_post(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    fragmentView.showProgress(visibility = true)
                }

            val disposable = request.subscribeBy(
                onError = { e ->
                    if (fragmentView.mContext != null) {
                        e.printStackTrace()
                        handleException(e)
                    }
                },
                onNext = { response ->
                    fragmentView.showProgress(visibility = false)
                    val body = response.body()

                    if (body != null) {
                        if (body.status != null && body.status == "ok") {
                            fragmentView.showContent(true)

                            val itemList =
                                response.getObjectList(PostsItem()) as ArrayList<PostsItem>


                            // Check list is empty or not
                            if (itemList.size == 5) {
                                pageIndex++
                                fragmentView.setVideoList(itemList, isFromSwipe = isFromSwipe)
                            } else {
                                if (itemList.size <= 0 && pageIndex <= 1 ) {
                                    fragmentView.showContent(false)
                                    fragmentView.showProgress(visibility = false)
                                    fragmentView.showEmptyView()
                                } else {
                                    fragmentView.setVideoList(
                                        itemList,
                                        resetFlag = true,
                                        isFromSwipe = isFromSwipe
                                    )
                                }
                            }
                        } else {
                            log("ERROR : status : ${body.status}")
                            handleFailure(response)
                        }
                    } else {
                        handleFailure(response)
                    }
                }
            )

            disposable.addTo(fragmentView.mCompositeDisposable)
        }
    }
    fun fetchLatLng() {
    }
    /**
     * Fetches banners of type "our-shows", always from page 1 with up to itemCount items, and
     * leaves pageIndex unchanged.
     */
    fun fetchhomebanner(isFromSwipe: Boolean = false)
    {
        if (!fragmentView.mContext.isInternetAvailable()) {
            fragmentView.handleNoInternet()

        } else {


            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                .addFormDataPart("post_type", "banner")
                .addFormDataPart("banner_type", "our-shows")
                .addFormDataPart("page",    "1")
                .addFormDataPart("count", itemCount.toString())
                .build()
            val request = mApi.get_banners(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    fragmentView.showProgress(visibility = true)
                }

            val disposable = request.subscribeBy(
                onError = { e ->
                    if (fragmentView.mContext != null) {
                        e.printStackTrace()
                        handleException(e)
                    }
                },
                onNext = { response ->
                    fragmentView.showProgress(visibility = false)
                    val body = response.body()

                    if (body != null) {
                        if (body.status != null && body.status == "ok") {
                            fragmentView.showContent(true)

                            val itemList =
                                response.getObjectList(PostsItem()) as ArrayList<PostsItem>

                            // Every successful list, even an empty one, goes to setNewsList with
                            // its default flags; this path never calls showEmptyView.
                            fragmentView.setNewsList(itemList)

                        } else {
                            log("ERROR : status : ${body.status}")
                            handleFailure(response)
                        }
                    } else {
                        handleFailure(response)
                    }
                }
            )

            disposable.addTo(fragmentView.mCompositeDisposable)
        }


    }

    /**
     * Handles a response with no body or a status other than "ok". It logs the HTTP code and
     * message, then swaps the content for an empty view with a generic message.
     */
    private fun handleFailure(response: Response<CommonPaginationResponse>) {
        log("ERROR : status : ${response.code()} \n message : ${response.message()}")
        fragmentView.showContent(false)
        fragmentView.showProgress(visibility = false)
        fragmentView.showEmptyView(message = "Something unexpected happen")
    }

    /**
     * Handles errors emitted by the request stream the same way as handleFailure, but logs the
     * exception message instead of the HTTP details.
     */
    private fun handleException(e: Throwable) {
        log("ERROR : message : ${e.message}")
        fragmentView.showContent(false)
        fragmentView.showProgress(visibility = false)
        fragmentView.showEmptyView(message = "Something unexpected happen")
    }

}
