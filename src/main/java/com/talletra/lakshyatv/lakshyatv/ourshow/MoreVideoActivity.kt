/*
 * Shows a toolbar with the passed title and hosts a MoreVideoFragment in flfestivalDetails. The
 * fragment is built from the postId, title and slag extras that openSliderNewsDetails puts in the
 * Intent.
 */
package com.talletra.lakshyatv.lakshyatv.ourshow

import android.app.Activity
import android.os.Bundle

import com.jakewharton.rxbinding2.view.clicks
import com.talletra.lakshyatv.lakshyatv.BaseActivity
import com.talletra.lakshyatv.lakshyatv.R

import kotlinx.android.synthetic.main.activity_festival.*

import org.jetbrains.anko.startActivity

/**
 * Lists the videos of a category (by its slug) or, with an empty slug, of a post.
 */
class MoreVideoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_festival)
        setupToolbar(intent.getStringExtra(TITLE), true, true, false, false, false, false)
        icBack.clicks().subscribe { onBackPressed() }
        // Runs only on first creation. After recreation the fragment manager restores the fragment
        // already there, and a new one would replace it and lose its state.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().replace(R.id.flfestivalDetails,
                    MoreVideoFragment.newInstance(intent.getStringExtra(POST_ID), intent.getStringExtra(TITLE), intent.getStringExtra(SLAG)))
                    .commit()
    }

    /**
     * Empty: nothing reloads when the connection returns.
     */
    override fun onInternetReconnected() {
    }

    companion object {
        private const val POST_ID = "postId"
        private const val TITLE = "title"
        private const val SLAG = "slag"

        fun openSliderNewsDetails(activity: Activity, postId: String, title: String, slag: String) {
            activity.startActivity<MoreVideoActivity>(POST_ID to postId, TITLE to title, SLAG to slag)
        }
    }
}
