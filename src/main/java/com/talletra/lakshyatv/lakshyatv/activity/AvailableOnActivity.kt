/*
 * A bare screen that only inflates its layout, with no BaseActivity toolbar or reconnection hook.
 */
package com.talletra.lakshyatv.lakshyatv.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.talletra.lakshyatv.lakshyatv.R

class AvailableOnActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_available_on)
    }
}
