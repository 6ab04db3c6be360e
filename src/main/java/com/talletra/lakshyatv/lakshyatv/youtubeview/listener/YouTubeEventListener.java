package com.talletra.lakshyatv.lakshyatv.youtubeview.listener;

/**
 * Receives a YouTubeBaseFragment's player events; a fragment is handed one through
 * setYouTubeEventListener.
 */
public interface YouTubeEventListener {
}
