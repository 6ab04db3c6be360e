/*
 * Loads three paged lists for a shows screen from the EndPoints API and pushes the results into an
 * injected FragmentView: our-shows banners, videos, and category video groups. Each fetch checks
 * connectivity and builds a multipart form with the session token, page number and a fixed count
 * of 10. It then observes the response on the Android main thread. A full page advances that
 * section's own counter, a short page is handed over with resetFlag set, and an empty first page
 * shows that section's empty view. injectView must run before any fetch, because every fetch reads
 * the lateinit view, its context and its disposable container.
 */
package com.talletra.lakshyatv.lakshyatv.ourshow

import com.talletra.lakshyatv.lakshyatv.commons.extensions.getObjectList
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isInternetAvailable
import com.talletra.lakshyatv.lakshyatv.commons.extensions.log
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.CategoryPost
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseHomeView
import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints
import com.talletra.lakshyatv.lakshyatv.shareddata.model.CommonPaginationResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import okhttp3.MultipartBody
import retrofit2.Response
import javax.inject.Inject

/**
 * Built by the injector with the API only; the session holder arrives separately by field
 * injection.
 */
class OurshowPresenter @Inject constructor(private val mApi: EndPoints)
{

    /**
     * Field-injected after construction, so reading ACCESS_TOKEN before injection has run throws.
     */
    @Inject
    lateinit var mSessionHolder: SessionHolder

    private lateinit var fragmentView: FragmentView
    /**
     * Each section keeps its own page counter: the banners, the videos and the categories.
     */
    private var pageIndex = 1
    private var videoPageIndex = 1
    private var categoryPageIndex = 1
    /**
     * Sent as the count field and also used as the threshold for paging: only a response of
     * exactly 10 items moves a counter forward.
     */
    private val itemCount: Int = 10

    interface FragmentView : BaseHomeView
    {
        fun setNewsList(itemList: ArrayList<PostsItem>, resetFlag: Boolean = false, isFromSwipe: Boolean = false)
        fun setVideoList(itemList: ArrayList<PostsItem>, resetFlag: Boolean = false, isFromSwipe: Boolean = false)
        fun setCategoryVideoList(itemList: ArrayList<CategoryPost>, resetFlag: Boolean = false, isFromSwipe: Boolean = false)
        fun resetPaginationFlag()

    }

    /**
     * Stores the screen that receives all results; calling any fetch before this throws, because
     * fragmentView is lateinit.
     */
    fun injectView(fragmentView: FragmentView)
    {
        this.fragmentView = fragmentView
    }

    fun fetchLatLng()
    {

    }


    fun fetchhomebanner(isFromSwipe: Boolean = false)
    {
        // Without connectivity no request is built and the page counter is untouched, so a later
        // retry asks for the same page.
        if (!isInternetAvailable(fragmentView.mContext))
        {
            fragmentView.handleNoInternet()
            return
        }

        // A swipe refresh restarts from the first page; otherwise the page after the last full one
        // is requested.
        if (isFromSwipe)
        {
            pageIndex = 1
        }

        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                .addFormDataPart("post_type", "banner")
                .addFormDataPart("banner_type", "our-shows")
                .addFormDataPart("page", pageIndex.toString())
                .addFormDataPart("count", itemCount.toString());
        val requestBody = builder.build()

        // Progress appears when the subscription starts, and results are delivered on the main
        // thread so the callbacks can touch the view directly.
        val observable = mApi.get_banners(requestBody).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
            fragmentView.showProgress(true)

        }

        val observer = observable.subscribeBy(
                onError = {
                    if (fragmentView.mContext != null)
                    {
                        // Reached only while the view still has a context; with no context the
                        // error is dropped and the progress indicator is left as it is.
                        it.printStackTrace()
                        handleException(it)
                    }
                },
                onNext =
                {
                    fragmentView.showProgress(false)

                    if (it != null && it.body() != null && it.body()!!.status == "ok")
                    {
                        fragmentView.showContent(true)

                        val itemList: ArrayList<PostsItem> = getObjectList(it, PostsItem()) as ArrayList<PostsItem>

                        // A full page means more items may follow
                        if (itemList.size == itemCount)
                        {
                            ++pageIndex
                            fragmentView.setNewsList(itemList, false, isFromSwipe)
                        }
                        else if (itemList.size < 1 && pageIndex <= 1)
                        {
                            // Example with itemCount 10: 10 items on page 1 advance pageIndex to 2
                            // and are passed on with resetFlag false; 0 items while pageIndex is
                            // still 1 show the empty view; 4 items, or 0 items on a later page,
                            // fall through to the else branch.
                            fragmentView.showContent(false)
                            fragmentView.showProgress(false)
                            fragmentView.showEmptyView()
                        }
                        else
                        {
                            // For a short page resetFlag is true and pageIndex is not advanced, so
                            // the next non-swipe call requests this same page again.
                            fragmentView.setNewsList(itemList, true, isFromSwipe)
                        }
                    }
                    else
                    {
                        // Reached with a null body or a status other than ok; the status is logged
                        // only when a body exists.
                        if (it.body() != null)
                        {
                            log("ERROR : status : ${it.body()!!.status}")
                        }
                        handleFailure(it)
                    }
                }
        )
        // Tying the subscription to the view's CompositeDisposable lets the screen dispose pending
        // requests; a null container throws here.
        observer.addTo(fragmentView.mCompositeDisposable!!)
    }


    /**
     * Same flow as the banner fetch, but it calls get_post with post_type video and uses
     * videoPageIndex together with the all-video progress, content and empty views.
     */
    fun fetchallvideo(isFromSwipe: Boolean = false)
    {
        if (!isInternetAvailable(fragmentView.mContext))
        {
            fragmentView.handleNoInternet()
            return
        }

        if (isFromSwipe)
        {
            videoPageIndex = 1
        }

        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                .addFormDataPart("post_type", "video")
                .addFormDataPart("page", videoPageIndex.toString())
                .addFormDataPart("count", itemCount.toString());

        val requestBody = builder.build()

        val observable = mApi.get_post(requestBody).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
            fragmentView.showallvideoProgress(true)

        }

        val observer = observable.subscribeBy(
                onError = {
                    if (fragmentView.mContext != null)
                    {
                        it.printStackTrace()
                        fragmentView.showallvideoProgress(false)
                        handleException(it)
                    }
                },
                onNext =
                {

                    fragmentView.showallvideoProgress(false)

                    if (it != null && it.body() != null && it.body()!!.status == "ok")
                    {
                        fragmentView.showallvideoViewContent(true)

                        val itemList: ArrayList<PostsItem> = getObjectList(it, PostsItem()) as ArrayList<PostsItem>

                        // The same three-way paging rule as the banner fetch, applied to
                        // videoPageIndex.
                        if (itemList.size == itemCount)
                        {
                            ++videoPageIndex
                            fragmentView.setVideoList(itemList, false, isFromSwipe)
                        }
                        else if (itemList.size < 1 && videoPageIndex <= 1)
                        {
                            fragmentView.showallvideoViewContent(false)
                            fragmentView.showallvideoProgress(false)
                            fragmentView.showVideoEmptyView()
                        }
                        else
                        {
                            fragmentView.setVideoList(itemList, true, isFromSwipe)
                        }
                    }
                    else
                    {
                        if (it.body() != null)
                        {
                            log("ERROR : status : ${it.body()!!.status}")
                        }
                        // On a bad response the all-video progress is already hidden above;
                        // handleFailure then resets the main content and shows the main empty view
                        // rather than the video one.
                        handleFailure(it)
                    }
                }
        )
        observer.addTo(fragmentView.mCompositeDisposable!!)
    }


    /**
     * Calls fetchcategory_list and pages with categoryPageIndex, and it parses the items as
     * CategoryPost. The schedule progress, content and empty views report its state.
     */
    fun fetchcategoryallvideo(isFromSwipe: Boolean = false)
    {
        if (!isInternetAvailable(fragmentView.mContext))
        {
            fragmentView.handleNoInternet()
            return
        }

        if (isFromSwipe)
        {
            categoryPageIndex = 1
        }

        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                .addFormDataPart("post_type", "video")
                .addFormDataPart("page", categoryPageIndex.toString())
                .addFormDataPart("count", itemCount.toString());

        val requestBody = builder.build()

        val observable = mApi.fetchcategory_list(requestBody).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
            fragmentView.showscheduleProgress(true)

        }

        val observer = observable.subscribeBy(
                onError = {
                    if (fragmentView.mContext != null)
                    {
                        it.printStackTrace()
                        fragmentView.showscheduleProgress(false)
                        handleException(it)
                    }
                },
                onNext =
                {
                    fragmentView.showscheduleProgress(false)

                    if (it != null && it.body() != null && it.body()!!.status == "ok")
                    {
                        fragmentView.showscheduleViewContent(true)

                        // Items are parsed as CategoryPost rather than PostsItem, and they are
                        // handed to setCategoryVideoList under the same full, empty-first and
                        // short page rule.
                        val itemList: ArrayList<CategoryPost> = getObjectList(it, CategoryPost()) as ArrayList<CategoryPost>

                        if (itemList.size == itemCount)
                        {
                            ++categoryPageIndex
                            fragmentView.setCategoryVideoList(itemList, false, isFromSwipe)
                        }
                        else if (itemList.size < 1 && categoryPageIndex <= 1)
                        {
                            fragmentView.showscheduleViewContent(false)
                            fragmentView.showscheduleProgress(false)
                            fragmentView.showScheduleEmptyView()
                        }
                        else
                        {
                            fragmentView.setCategoryVideoList(itemList, true, isFromSwipe)
                        }
                    }
                    else
                    {
                        if (it.body() != null)
                        {
                            log("ERROR : status : ${it.body()!!.status}")
                        }
                        // As in the other fetches, a non-ok response leads to the main empty view,
                        // with only the schedule progress hidden beforehand.
                        handleFailure(it)
                    }
                }
        )
        observer.addTo(fragmentView.mCompositeDisposable!!)
    }




    /**
     * Used by all three fetches when a response arrives without a body or with a non-ok status. It
     * logs the HTTP code and message and shows the main empty view with a generic message.
     */
    private fun handleFailure(response: Response<CommonPaginationResponse>)
    {
        log("ERROR : status : ${response.code()} \n message : ${response.message()}")
        fragmentView.showContent(false)
        fragmentView.showProgress(false)
        fragmentView.showEmptyView(message = "Something unexpected happen")
    }

    /**
     * Shared by all three fetches. Like handleFailure, it resets the main content and progress
     * views; the video and category fetches hide their own progress first.
     */
    private fun handleException(e: Throwable)
    {
        // Only the throwable's message is logged here; each caller prints the stack trace before
        // calling.
        log("ERROR : message : ${e.message}")
        fragmentView.showContent(false)
        fragmentView.showProgress(false)
        fragmentView.showEmptyView(message = "Something unexpected happen")
    }
}
