/*
 * Requests pages of available_on posts as multipart form bodies through get_post and hands each
 * parsed page to the attached FragmentView. injectView must be called before fetchAvailableOnList,
 * and mSessionHolder is set by member injection after construction. pageIndex is the state shared
 * between calls: it moves forward one page per accepted response and goes back to 1 on a swipe
 * refresh.
 */
package com.talletra.lakshyatv.fragment

import com.talletra.lakshyatv.lakshyatv.commons.extensions.getObjectList
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isInternetAvailable
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseView
import com.talletra.lakshyatv.lakshyatv.shareddata.base.deliverPage
import com.talletra.lakshyatv.lakshyatv.shareddata.base.load
import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints

import javax.inject.Inject

import okhttp3.MultipartBody

/**
 * The places the channel can be watched on (posts of type available_on), a page at a time.
 */
class AvailableOnPresenter @Inject constructor(private val mApi: EndPoints) {

    @Inject
    lateinit var mSessionHolder: SessionHolder

    private lateinit var fragmentView: FragmentView
    /**
     * This is the page number of the next request. For example, after two accepted pages the next
     * body sends page=3 with count=10.
     */
    private var pageIndex = 1
    private var itemCount = 10

    fun injectView(fragmentView: FragmentView) {
        this.fragmentView = fragmentView
    }

    fun fetchAvailableOnList(isFromSwipe: Boolean = false) {
        // With no connection nothing is built or sent, and pageIndex stays as it was, so the next
        // call asks for the same page.
        if (!fragmentView.mContext.isInternetAvailable())
            fragmentView.handleNoInternet()
        else {
            if (isFromSwipe) pageIndex = 1
            val postData = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("nrauth", mSessionHolder.ACCESS_TOKEN)
                    .addFormDataPart("post_type", "available_on")
                    .addFormDataPart("page", pageIndex.toString())
                    .addFormDataPart("count", itemCount.toString())
                    .build()
            fragmentView.load(mApi.get_post(postData)) {
                // getObjectList returns Any holding PostsItem objects read by Gson. It is an empty
                // list when the body is missing or its data is not an array.
                val page = getObjectList(it, PostsItem()) as ArrayList<PostsItem>
                // The third argument is true only while pageIndex is at most 1 when the response
                // arrives. The counter advances only when deliverPage returns true, so a refused
                // page is requested again under the same number.
                if (fragmentView.deliverPage(page, itemCount, pageIndex <= 1, "Nothing available yet") { list, isLast ->
                            fragmentView.setAvailableOnList(list, isLast, isFromSwipe) })
                    pageIndex++
            }
        }
    }

    interface FragmentView : BaseView {
        fun setAvailableOnList(itemList: ArrayList<PostsItem>, resetFlag: Boolean = false, isFromSwipe: Boolean = false)
        fun resetPaginationFlag()
    }
}
