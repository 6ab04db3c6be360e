/*
 * Screen shown by CustomActivityOnCrash after a crash. It prints the stack trace carried in the
 * launching intent and reads the crash config from that intent. It finishes at once if the config
 * is missing. Otherwise its single button either restarts the app or closes it, depending on the
 * config.
 */
package com.talletra.lakshyatv.lakshyatv.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.TextView
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.talletra.lakshyatv.lakshyatv.R

class CustomErrorActivity : AppCompatActivity() {
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_error)
        val errorInformation = findViewById<TextView>(R.id.error_details)
        //Show the stack trace of the crash.
        errorInformation.text = CustomActivityOnCrash.getStackTraceFromIntent(intent)
        val btnRestartApp = findViewById<Button>(R.id.restart_button)
        //Get the configuration from the intent.
        val config: CaocConfig? = CustomActivityOnCrash.getConfigFromIntent(intent)
        if (config == null) {
            //No configuration available - just finish the activity.
            finish()
            return
        }
        // The restart path needs both the flag and a restart class. If either is missing, the
        // button keeps its layout label and closes the app instead.
        val isShowRestartButton = config.isShowRestartButton
        if (isShowRestartButton && config.restartActivityClass != null) {
            btnRestartApp.setText(R.string.restart_app)
            btnRestartApp.setOnClickListener {
                // Restarts through the class and settings in config.
                CustomActivityOnCrash.restartApplication(
                    this@CustomErrorActivity,
                    config
                )
            }
        } else {
            btnRestartApp.setOnClickListener {
                // Reached also when the restart button is enabled but no restart class is
                // configured.
                CustomActivityOnCrash.closeApplication(
                    this@CustomErrorActivity, config
                )
            }
        }
    }

}
