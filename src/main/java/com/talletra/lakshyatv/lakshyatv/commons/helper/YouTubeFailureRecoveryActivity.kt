/*
 * Base for YouTube player screens: subclasses supply the player provider and the initialization
 * callbacks, and this class retries initialization when the recovery dialog returns.
 */
package com.talletra.lakshyatv.lakshyatv.commons.helper

import android.content.Intent
import android.support.v7.app.AppCompatActivity

import com.google.android.youtube.player.YouTubePlayer

/**
 * An activity that shows a YouTube player and, after the user recovers from an initialization
 * error, initializes it again.
 */
abstract class YouTubeFailureRecoveryActivity : AppCompatActivity(), YouTubePlayer.OnInitializedListener {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code counts, so even a cancelled dialog leads to another initialize call.
        // Subclasses must open their error dialog with request code 1 to reach this branch.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize(DeveloperKey.DEVELOPER_KEY, this)
        }
    }

    protected abstract fun getYouTubePlayerProvider(): YouTubePlayer.Provider

    companion object {
        private const val RECOVERY_DIALOG_REQUEST = 1
    }
}
