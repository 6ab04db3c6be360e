/*
 * Request helpers for any BaseView. load subscribes to a call and routes the answer to the view's
 * progress, content and empty views. deliverPage chooses between the empty view and handing a page
 * on. load adds its subscription to the view's mCompositeDisposable, so clearing that composite
 * cuts it.
 */
package com.talletra.lakshyatv.lakshyatv.shareddata.base

import com.talletra.lakshyatv.lakshyatv.commons.extensions.log
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.shareddata.model.CommonPaginationResponse

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import retrofit2.Response

/**
 * Runs an API call for this view the way the presenters do: progress while it runs, the answer
 * on the main thread, and on an answer whose status is not "ok" or a failed call the content
 * hidden and the empty view showing "Something unexpected happen".
 */
fun BaseView.load(request: Observable<Response<CommonPaginationResponse>>,
                  onOk: (Response<CommonPaginationResponse>) -> Unit) {
    // Only the answer is moved to the main thread; the thread the call runs on is left as the
    // Observable sets it.
    request.observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showProgress(true) }
            .subscribeBy(
                    onError = {
                        if (mContext != null) {
                            // An error while mContext is null changes nothing on screen, not even
                            // the progress indicator.
                            log("ERROR : message : " + it.message)
                            showFailure()
                        }
                    },
                    onNext = {
                        showProgress(false)
                        if (it.body()?.status == "ok") {
                            // Content is shown before onOk runs, so onOk can still hide it, as the
                            // empty-result path does.
                            showContent(true)
                            onOk(it)
                        } else {
                            // A non-ok status covers two cases: an HTTP error, where Retrofit's
                            // body is null, and a successful HTTP answer whose status field is
                            // something else.
                            log("ERROR : status : " + it.code() + " " + it.body()?.status)
                            showFailure()
                        }
                    })
            .addTo(mCompositeDisposable)
}

/**
 * Hands a page of posts to the view with resetFlag false when it is full (more may follow) and
 * true when it is the last; an empty first page shows the empty view with the message instead.
 * Returns whether the page was full.
 */
fun BaseView.deliverPage(page: ArrayList<PostsItem>, itemCount: Int, isFirstPage: Boolean, emptyMessage: String,
                         deliver: (ArrayList<PostsItem>, Boolean) -> Unit): Boolean {
    // Example with itemCount 10: an empty first page shows the empty view and returns false; 10
    // items are delivered with false and return true; 4 items are delivered with true and return
    // false.
    if (page.isEmpty() && isFirstPage) {
        showContent(false)
        showEmptyView(message = emptyMessage)
    } else
        deliver(page, page.size < itemCount)
    // An empty later page is still delivered, with true, so the list learns that it has ended.
    return page.size == itemCount
}

private fun BaseView.showFailure() {
    showContent(false)
    showProgress(false)
    showEmptyView(message = "Something unexpected happen")
}
