/*
 * Screen that hosts the notification list. In onCreate it is injected, attaches itself to
 * NotificationPresenter as the view, builds the progress dialog, loads a banner ad and places a
 * new NotificationFragment in flNotification. A fresh fragment replaces the current one when the
 * presenter reports "true" through showErrorSnack and when a result with request code 2 comes
 * back. Pressing back sends "noti" on the application's notificationPublishSubject before
 * finishing. Most view callbacks are left empty here.
 */
package com.talletra.lakshyatv.lakshyatv.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.app.Dialog

import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.BaseActivity
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.quiz.ProgressDialogshow
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.jakewharton.rxbinding2.internal.VoidToUnit
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_notification.*

import javax.inject.Inject

class NotificationActivity : BaseActivity(), NotificationPresenter.FragmentView {
    override fun handleNoInternet() {
    }

    override fun onInternetReconnected() {
    }

    override fun resetPaginationFlag() {
    }

    /**
     * The presenter uses the message "true" as a reload signal, for example after read-all. Any
     * other text is ignored and never shown.
     */
    override fun showErrorSnack(msg: String) {
        if (msg == "true")
        {
            // Starts over with a new instance at index 0 instead of refreshing the existing
            // fragment.
            val fragment = NotificationFragment.newInstance(0,this)
            supportFragmentManager.beginTransaction().replace(R.id.flNotification, fragment
                    ).commit()
        }
    }

    override fun setNotification(itemList: NotificationData) {

    }

    override fun setNewsList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {
    }

    override fun showEmptyView(visibility: Boolean, message: String) {
    }

    override fun showContent(visibility: Boolean) {
    }

    override val mContext: Context? get() = this

    /**
     * Uses dialogshow, which is set in onCreate; a call before that throws
     * UninitializedPropertyAccessException.
     */
    override fun showProgress(visibility: Boolean) {
        if (visibility)
        {
            dialogshow.show()
        }
        else
        {
            dialogshow.dismiss()
        }
    }
    lateinit var dialogshow: Dialog
    private var isLoading: Boolean = false
    @Inject
    lateinit var mPresenter: NotificationPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        setSupportActionBar(toolbarnotification)
        if (toolbarnotification != null) {
            RxView.clicks(icnotiBack).map(VoidToUnit).subscribe {
                onBackPressed()
            }
            tvnotiToolbarTitle.text = "Notification"
            icnotiBack.visibility = isVisible(true)
            // Marks all notifications as read
            RxView.clicks(ivnotiSearchIcon).map(VoidToUnit).subscribe{
                // mPresenter is only injected further down in onCreate; this works because clicks
                // can only arrive after onCreate has returned.
                mPresenter.notification_readall()
            }
        }
        (application as AppApplication).mComponent.inject(this)
        // This has to come after inject: reading mPresenter before it is set throws.
        mPresenter.injectView(this)
        dialogshow = ProgressDialogshow.progressDialog(this)
        val adContainer = findViewById<LinearLayout?>(R.id.banner_container)
        MobileAds.initialize(this, getString(R.string.app_id))
        val mAdView = AdView(this)
        mAdView.adSize = AdSize.BANNER
        mAdView.adUnitId = resources.getString(R.string.ad_bannernoti)
        // Throws if the layout has no banner_container view.
        adContainer!!.addView(mAdView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        val fragment = NotificationFragment.newInstance(0, this)
        supportFragmentManager.beginTransaction().replace(R.id.flNotification, fragment
        ).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
            // Only request code 2 triggers a reload, whatever the result code is.
            if (requestCode == 2)
            {
                val fragment = NotificationFragment.newInstance(0,this)
                supportFragmentManager.beginTransaction().replace(R.id.flNotification, fragment
                ).commit()
            }
    }

    override fun onBackPressed() {
        (application as AppApplication).notificationPublishSubject.onNext("noti")
        finish()
    }
}
