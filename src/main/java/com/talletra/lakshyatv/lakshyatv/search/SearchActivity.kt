/*
 * Lets the user search posts of one category (festival, vrat katha or video, chosen by an intent
 * extra) and open a picked result. Typed text feeds a reactive stream that asks the presenter for
 * suggestions and fills the recycler list. Pressing the search icon or the keyboard search action
 * instead shows a SearchFragment for the full query, clears the list and restarts the suggestion
 * stream. The activity owns postItems, and the adapter and its click handler read that same list.
 * initSearchObserver must run in onCreate before searchFragmentOpen or onDestroy dispose the
 * subscription.
 */
package com.talletra.lakshyatv.lakshyatv.search

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.BaseActivity
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.getObjectList
import com.talletra.lakshyatv.lakshyatv.commons.extensions.gone
import com.talletra.lakshyatv.lakshyatv.commons.extensions.hideKeyboard
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.extensions.visible
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.festival.FestivalActivity
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.ourshow.OurShowDetailsActivity
import com.talletra.lakshyatv.lakshyatv.shareddata.RxSearchObs
import com.talletra.lakshyatv.lakshyatv.vratkatha.VratKathaActivity
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.activity_search.*
import org.jetbrains.anko.startActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SearchActivity : BaseActivity(), SearchPresenter.ActivityView {
    override val mContext: Context? get() {
        return this
    }

    override fun setSearchItems(itemList: ArrayList<PostsItem>) {

    }


    override fun handleNoInternet() {
    }

    override fun onInternetReconnected() {
    }

    /**
     * Set only by initSearchObserver; searchFragmentOpen and onDestroy dispose it, so reading it
     * before the first subscription throws.
     */
    private lateinit var disposable: Disposable

    @Inject
    lateinit var mSessionHolder: SessionHolder
    @Inject
    lateinit var mPresenter: SearchPresenter

    companion object {
        const val Search_Type = "searchtype"
    }

    private var searchtype = ""


    override fun showEmptyView(visibility: Boolean, message: String) {
    }

    /**
     * Besides toggling the spinner, each call emits the same flag on progressSubject for any
     * subscriber.
     */
    override fun showProgress(visibility: Boolean) {
        val searchprogress = findViewById<ProgressBar>(R.id.pbSearchItems)
        searchprogress.visibility = visibility.isVisible()
        progressSubject.onNext(visibility)
    }

    val progressSubject: PublishSubject<Boolean> = PublishSubject.create()

    override fun showContent(visibility: Boolean) {

    }

    private val postItems = ArrayList<PostsItem?>()
    var search_value = ""
    var searchtypevalue = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as AppApplication).mComponent.inject(this)
        mPresenter.injectView(this)

        setContentView(R.layout.activity_search)

        setupToolbar("", false, true, true, true, true, false)
        val observable = icBack.clicks()
        observable.subscribe {
            onBackPressed()
        }
        // Maps the screen type to the category string passed to the presenter and fragment:
        // "festival" stays "festival", "vratkatha" becomes "vrat-katha", and any other value falls
        // back to "video".
        searchtypevalue = intent.getStringExtra(Search_Type)
        if (searchtypevalue == "festival") {
            search_value = "festival"
        } else if (searchtypevalue == "vratkatha") {
            search_value = "vrat-katha"
        } else {
            search_value = "video"
        }
        ivSearchIcon.clicks().subscribe {
            searchFragmentOpen()
        }
        etSearchText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchFragmentOpen()
            }

            // Returning true consumes every editor action, not only the search action.
            true
        }

        rvSearchResult.layoutManager = LinearLayoutManager(this)
        // The adapter gets the same postItems list, so clearing and refilling it here plus
        // notifyDataSetChanged updates what it shows; the lambda receives a position into that
        // list.
        rvSearchResult.adapter = SearchResultAdapter(postItems) {
            val postItems = postItems[it]
            if (postItems != null) {
                // Festival and vrat katha results open their own screens with the post id and
                // title, while every other type opens the video details screen with the id as a
                // string.
                if (searchtypevalue == "festival") {
                    startActivity<FestivalActivity>("postId" to postItems.id, "title" to postItems.title, "flag" to "1", "is_read" to "3")
                } else if (searchtypevalue == "vratkatha") {
                    startActivity<VratKathaActivity>("postId" to postItems.id, "title" to postItems.title, "flag" to "1", "is_read" to "3")
                } else {
                    var id = postItems.id.toString()
                    OurShowDetailsActivity.openvideoDetails(this, id, postItems.title, postItems.post_url, postItems.video_link_txt)
                }

            }
        }
        initSearchObserver()

    }

    /**
     * The old subscription is disposed and a new one made after clearing the list, so a debounced
     * or in-flight suggestion for earlier text cannot refill the hidden list.
     */
    private fun searchFragmentOpen() {
        val value = etSearchText.text.toString()
        var searchFragment = SearchFragment.newInstance(value, search_value)
        supportFragmentManager
                .beginTransaction().replace(R.id.flfestivalDetails, searchFragment)
                .commit()

        postItems.clear()
        rvSearchResult.gone()
        hideKeyboard()
        showProgress(false)
        disposable.dispose()
        initSearchObserver()
    }

    fun initSearchObserver() {
        // Keystrokes less than 300 ms apart collapse into one query, and only text longer than two
        // characters passes, so "ga" is dropped and "gan" is sent. switchMap discards the result
        // of an older request once newer text arrives.
        disposable = RxSearchObs.fromView(etSearchText)
                .debounce(300, TimeUnit.MILLISECONDS)
                .filter { text -> text.length > 2 }
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap { searchText ->
                    mPresenter.fetchSearchSuggestions(searchText, search_value)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            showProgress(false)
                        },
                        onNext = { response ->

                            if (response.isOnNext) {
                                // Each result replaces the list contents rather than appending,
                                // then the adapter is told to redraw.
                                showProgress(false)
                                postItems.clear()
                                rvSearchResult.visible()
                                postItems.addAll(response.value?.getObjectList(PostsItem()) as ArrayList<PostsItem?>)
                                rvSearchResult.adapter?.notifyDataSetChanged()

                            } else if (response.isOnError) {
                                // An error response only hides the spinner and leaves the previous
                                // results on screen.
                                showProgress(false)
                            }
                        }
                )
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops suggestion results from touching views after the activity is destroyed.
        disposable.dispose()
    }

    override fun onBackPressed() {
        // Back always closes this screen directly.
        this.finish()
    }


}
