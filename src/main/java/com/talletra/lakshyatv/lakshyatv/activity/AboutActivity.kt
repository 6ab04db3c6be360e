/*
 * Displays a fixed about screen. onCreate inflates the layout, installs the toolbar and routes
 * taps on its back icon to onBackPressed. It then passes the title and flags to the base class
 * setupToolbar and fills the text view from a string resource.
 */
package com.talletra.lakshyatv.lakshyatv.activity

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import android.widget.TextView
import com.talletra.lakshyatv.lakshyatv.BaseActivity
import com.talletra.lakshyatv.lakshyatv.R
import com.jakewharton.rxbinding2.internal.VoidToUnit
import com.jakewharton.rxbinding2.view.RxView

class AboutActivity : BaseActivity() {

    /**
     * Left empty, so this screen does nothing extra when this callback runs.
     */
    override fun onInternetReconnected() {
    }
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        if (mToolbar != null) {
            val icBack = mToolbar.findViewById<ImageView>(R.id.icBack)
            // The !! throws if the toolbar layout has no icBack view. The null check above only
            // covers the toolbar itself.
            RxView.clicks(icBack!!).map(VoidToUnit)
                .subscribe {
                    onBackPressed()
                }
        }

        setupToolbar("ABOUT EXAMPLE NETWORK", true, true, false, false, false, false)
        val txtfacilityname = findViewById<TextView>(R.id.abouttxt)
        txtfacilityname.text = resources.getString(R.string.about_us)




    }
}
