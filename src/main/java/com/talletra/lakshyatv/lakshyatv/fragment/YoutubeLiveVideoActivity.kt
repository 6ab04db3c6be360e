/*
 * Fills the screen with a YouTubePlayerView and initializes it with the developer key in onCreate.
 * On success it loads the video whose id idFromUrl takes from the videourl extra. On failure it
 * shows the library's error dialog with request code 1, the value the base class answers by
 * initializing again. Use openvideoDetails to start this screen, because it stores the URL under
 * the key read here.
 */
package com.talletra.lakshyatv.lakshyatv.fragment

import android.app.Activity
import android.os.Bundle

import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.talletra.lakshyatv.lakshyatv.commons.extensions.idFromUrl
import com.talletra.lakshyatv.lakshyatv.commons.helper.DeveloperKey
import com.talletra.lakshyatv.lakshyatv.commons.helper.YouTubeFailureRecoveryActivity

import org.jetbrains.anko.startActivity

/**
 * Plays the live stream, or any video, of the YouTube URL it is opened with, full screen.
 */
class YoutubeLiveVideoActivity : YouTubeFailureRecoveryActivity() {

    private lateinit var player: YouTubePlayerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        player = YouTubePlayerView(this)
        setContentView(player)
        player.initialize(DeveloperKey.DEVELOPER_KEY, this)
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
        // A restored player keeps the video it already has, so the load is skipped.
        if (!wasRestored) player.loadVideo(intent.getStringExtra(VIDEO_URL).idFromUrl())
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider, result: YouTubeInitializationResult) {
        result.getErrorDialog(this, 1).show()
    }

    override fun getYouTubePlayerProvider(): YouTubePlayer.Provider = player

    companion object {
        private const val VIDEO_URL = "videourl"

        fun openvideoDetails(activity: Activity, videourl: String) {
            activity.startActivity<YoutubeLiveVideoActivity>(VIDEO_URL to videourl)
        }
    }
}
