/*
 * Opens the detail screen for one post from an intent carrying postId, title, is_read and flag,
 * and passes the first three to EventDetailFragment in flfestivalDetails. The toolbar back icon
 * and the system back key both run onBackPressed. That method picks its route from the two strings
 * kept in fields: flag "2" relaunches MainActivity, is_read "0" or "1" opens NotificationActivity
 * before closing, and any other value simply closes the screen.
 */
package com.talletra.lakshyatv.lakshyatv.festival

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import com.talletra.lakshyatv.lakshyatv.BaseActivity
import com.talletra.lakshyatv.lakshyatv.MainActivity
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.notification.NotificationActivity
import com.jakewharton.rxbinding2.view.clicks

class EventActivity : BaseActivity() {
    private var is_read=""
    private var flag=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_festival)

        // A missing postId becomes 0, and the fragment then fetches with that id.
        val festivalId = intent.getIntExtra("postId", 0)
        val festivalName = intent.getStringExtra("title")
        is_read=intent.getStringExtra("is_read")
        flag=intent.getStringExtra("flag")
        val mfragment = EventDetailFragment.newInstance(festivalId, festivalName,is_read)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            val icBack: ImageView = toolbar.findViewById(R.id.icBack)
            icBack.clicks().subscribe({
                onBackPressed()
            })
        }
        setupToolbar(festivalName, true, true, false, false, false, false)
        // replace leaves this fragment as the only one in flfestivalDetails.
        supportFragmentManager.beginTransaction().replace(R.id.flfestivalDetails, mfragment).commit()

    }

    override fun onBackPressed() {
        // Restart the main screen and close every activity of this task
        if (flag=="2"){
            val intent = Intent(applicationContext, MainActivity::class.java)
            intent.putExtra("shareintent", "false")
            startActivity(intent)
            this.finishAffinity()
        }else {
            // Any other is_read value, including the empty default, only closes this screen.
            if (is_read=="0"||is_read=="1") {
                startActivityForResult(Intent(this, NotificationActivity::class.java), 2)
                finish()
            }else
                finish()
        }
    }



    override fun onInternetReconnected() {
    }
}
