/*
 * Plays a bundled splash video full screen, then opens MainActivity and finishes itself when the
 * video completes. The "shareintent" extra tells MainActivity whether the launching intent carried
 * data. While the video plays, the activity registers in-app defaults for the force-update keys
 * with Firebase Remote Config and starts a fetch, whose completion goes to RemoteConfigActivator.
 */
package com.talletra.lakshyatv.lakshyatv

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.MediaController
import android.widget.VideoView

import com.talletra.lakshyatv.lakshyatv.commons.helper.ForceUpdateChecker
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class SplashActivity  : AppCompatActivity() {
    var videoView : VideoView ? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash)
        videoView = findViewById<VideoView>(R.id.videoview);

        val mediaController =  MediaController(this);
        mediaController.setAnchorView(videoView);


        // The android.resource URI addresses the raw resource by its numeric id within this
        // package.
        var path = "android.resource://" + packageName + "/" + R.raw.splash
        videoView?.setMediaController(mediaController)
        videoView?.setVideoPath(path)
        videoView?.requestFocus()
        videoView?.start()

        // Keeps playback controls from appearing over the splash.
        mediaController.setVisibility(View.GONE)

        videoView?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer?) {
                // Completion of the video is the only path out of this screen.
                startNextActivity()

            }
        })
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // create a Map of default value
        val defaultValue = HashMap<String, Any>()
        // Defaults are used for any key that has no fetched value.
        defaultValue[ForceUpdateChecker.KEY_UPDATE_REQUIRED] = false
        defaultValue[ForceUpdateChecker.KEY_CURRENT_VERSION] = "3.2.1"
        defaultValue[ForceUpdateChecker.KEY_UPDATE_URL] = "https://play.google.com/store/apps/details?id=com.talletra.lakshyatv.lakshyatv"

    // apply in-app defaults
        mFirebaseRemoteConfig.setDefaults(defaultValue)

        // fetch remote values with a 60 second cache expiration
        val mFirebaseRemoteConfigInfo = mFirebaseRemoteConfig.fetch(60)

        // The fetch runs asynchronously and independently of the video, so navigation never waits
        // for it.
        mFirebaseRemoteConfigInfo.addOnCompleteListener(RemoteConfigActivator(mFirebaseRemoteConfig))

    }

    private fun startNextActivity() {
        // Prevents launching MainActivity a second time once this activity is already finishing.
        if (isFinishing) {
            return;
        }
        // intent.data is non-null when the app was opened with a data URI. The extra is passed as
        // the string "true" or "false", not a boolean.
        if (intent.data !=null){
            val webintent = Intent(applicationContext, MainActivity::class.java)
            webintent.putExtra("shareintent", "true")
            startActivity(webintent)
            finish();
        }else{
            val webintent = Intent(applicationContext, MainActivity::class.java)
            webintent.putExtra("shareintent", "false")
            startActivity(webintent)
            finish();
        }
    }
    override fun onResume() {
        super.onResume()
        // Runs right after onCreate as well, and resumes playback after onPause.
        videoView?.start()

    }

    override fun onPause() {
        super.onPause()
        videoView?.pause()
    }
}
