/*
 * Shows one vrat katha post by reading postId, title, is_read and flag from the launching intent
 * and handing the first three to a VratKathaDetailFragment placed in flfestivalDetails. The
 * toolbar's icBack image and the system back button both go through onBackPressed. Because that
 * method decides where to go next from flag and is_read, both values are kept in fields after
 * onCreate.
 */
package com.talletra.lakshyatv.lakshyatv.vratkatha

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import com.talletra.lakshyatv.lakshyatv.BaseActivity
import com.talletra.lakshyatv.lakshyatv.MainActivity
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.notification.NotificationActivity
import com.jakewharton.rxbinding2.view.clicks

class VratKathaActivity : BaseActivity() {
    private var is_read: String = ""
    private var flag: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_festival)

        val intent = getIntent()
        val postId = intent.getIntExtra("postId", 0)
        val title = intent.getStringExtra("title")
        is_read = intent.getStringExtra("is_read")
        flag = intent.getStringExtra("flag")
        val vratKathaDetailFragment = VratKathaDetailFragment.newInstance(postId, title, is_read)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        val toolBar = findViewById<Toolbar>(R.id.toolbar)
        if (toolBar != null) {

            val icBack: ImageView = toolBar!!.findViewById(R.id.icBack)
            // The toolbar back icon calls onBackPressed, so it follows the same routing as the
            // system back button.
            icBack.clicks().subscribe({
                onBackPressed()
            })
        }
        setupToolbar(title, isTitleCenter = true,
                isBackVisible = true, isSearchVisible = false)
        supportFragmentManager.beginTransaction()
                .replace(R.id.flfestivalDetails, vratKathaDetailFragment)
                .commit()
    }

    override fun onBackPressed() {
        // A flag of "2" opens MainActivity with shareintent set to "false", then finishAffinity
        // closes this activity and the ones below it in the task, so only the main screen remains.
        if (flag=="2") {
            var intent = Intent(applicationContext, MainActivity::class.java)
            intent.putExtra("shareintent", "false");
            startActivity(intent)
            finishAffinity()
        } else {
            // An is_read of "0" or "1" opens NotificationActivity before this screen finishes; any
            // other value just finishes.
            if (is_read.equals("0") || is_read.equals("1")) {
                startActivityForResult(Intent(this@VratKathaActivity, NotificationActivity::class.java), 2)
                this.finish()
            } else {
                this.finish()
            }
        }
    }

    override fun onInternetReconnected() {
    }
}
