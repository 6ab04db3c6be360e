/*
 * Maintenance screen that shows a toolbar with a back icon. Both the icon and the system back key
 * end in onBackPressed, which is overridden to close this activity and those below it in the task,
 * so back leaves the app instead of returning to an earlier screen.
 */
package com.talletra.lakshyatv.lakshyatv.activity

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import com.talletra.lakshyatv.lakshyatv.BaseActivity
import com.talletra.lakshyatv.lakshyatv.R
import com.jakewharton.rxbinding2.internal.VoidToUnit
import com.jakewharton.rxbinding2.view.RxView

class MaitanceActivity : BaseActivity() {

    /**
     * Empty, so nothing happens here when this callback runs.
     */
    override fun onInternetReconnected() {
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maitance)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        if (mToolbar != null) {
            val icBack = mToolbar.findViewById<ImageView>(R.id.icBack)
            RxView.clicks(icBack!!).map(VoidToUnit)
                .subscribe {
                    onBackPressed()
                }
        }

        setupToolbar("Under Maintainanace", true, true, false, false, false, false)
    }

    override fun onBackPressed() {
      // finishAffinity finishes this activity and every activity below it in the task with the
      // same affinity. The back icon also ends up here.
      finishAffinity()
        finish()

    }
}
