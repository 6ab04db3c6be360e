/*
 * Builds multipart search requests and turns their answers into calls on one of two views: the
 * activity view, which is shown progress while suggestions load, and the fragment view, which
 * receives paged results. Each view is lateinit, so injectView must be called before the matching
 * fetch. pageIndex carries over between calls. It moves on after each full page and goes back to 1
 * on a swipe or on resetPageIndex. It also decides whether an empty answer means no results.
 */
package com.talletra.lakshyatv.lakshyatv.search

import com.talletra.lakshyatv.lakshyatv.commons.extensions.getObjectList
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isInternetAvailable
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseView
import com.talletra.lakshyatv.lakshyatv.shareddata.base.load
import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints
import com.talletra.lakshyatv.lakshyatv.shareddata.model.CommonPaginationResponse

import io.reactivex.Notification
import io.reactivex.Observable

import javax.inject.Inject

import okhttp3.MultipartBody

import retrofit2.Response

/**
 * Searches the posts of one type (festival, vrat-katha or video) whose title or content holds a
 * term: suggestions while typing, and the results a page at a time.
 */
class SearchPresenter @Inject constructor(private val mApi: EndPoints) {

    /**
     * Set by field injection after construction. searchForm reads its ACCESS_TOKEN, so no request
     * can be built before injection.
     */
    @Inject
    lateinit var mSessionHolder: SessionHolder

    private lateinit var activityView: ActivityView
    private lateinit var fragmentView: FragmentView
    private var pageIndex = 1
    /**
     * The page size, sent as count and compared with the size of every answer.
     */
    private var itemCount = 10

    fun injectView(activityView: ActivityView) {
        this.activityView = activityView
    }

    fun injectView(fragmentView: FragmentView) {
        this.fragmentView = fragmentView
    }

    /**
     * Every form part is text, so page and count go out as their decimal strings.
     */
    private fun searchForm(text: String, type: String, page: Int) = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
            .addFormDataPart("post_type", type)
            .addFormDataPart("search", text)
            .addFormDataPart("page", page.toString())
            .addFormDataPart("count", itemCount.toString())
            .build()

    /** The first page of matches for the suggestion list; an error arrives as a notification. */
    fun fetchSearchSuggestions(text: String, type: String): Observable<Notification<Response<CommonPaginationResponse>>> =
            mApi.fetchSearchItems(searchForm(text, type, 1))
                    .doOnSubscribe { activityView.showProgress(true) }
                    .materialize()

    fun fetchSearchNews(text: String, type: String, isFromSwipe: Boolean = false) {
        // Without a connection no request is built and pageIndex stays as it was.
        if (!fragmentView.mContext.isInternetAvailable())
            fragmentView.handleNoInternet()
        else {
            // A swipe refresh restarts at page 1; a plain call continues from wherever the last
            // full page left pageIndex.
            if (isFromSwipe) pageIndex = 1
            fragmentView.load(mApi.fetchSearchItems(searchForm(text, type, pageIndex))) {
                // getObjectList reads the answer's data as PostsItem objects, and the cast expects
                // it to return an ArrayList.
                val objectList = getObjectList(it, PostsItem()) as ArrayList<PostsItem?>
                // An empty answer gives the no-result message only on page 1. An empty later page
                // falls through and is delivered, with resetFlag true because 0 is less than
                // itemCount.
                if (objectList.isEmpty() && pageIndex <= 1) {
                    fragmentView.showContent(false)
                    fragmentView.showEmptyView(message = "No result found for \"$text\"")
                    fragmentView.showNoDataSnack("No result found")
                } else {
                    // A full page means more may follow.
                    if (objectList.size == itemCount) pageIndex++
                    fragmentView.setSearchItems(objectList, objectList.size < itemCount, isFromSwipe)
                }
            }
        }
    }

    /**
     * Makes the next fetchSearchNews ask for page 1 without needing a swipe.
     */
    fun resetPageIndex() {
        pageIndex = 1
    }

    interface ActivityView : BaseView {
        fun setSearchItems(itemList: ArrayList<PostsItem>)
    }

    interface FragmentView : BaseView {
        fun setSearchItems(itemList: ArrayList<PostsItem?>, resetFlag: Boolean = false, isFromSwipe: Boolean = false)
        fun showNoDataSnack(message: String)
    }
}
