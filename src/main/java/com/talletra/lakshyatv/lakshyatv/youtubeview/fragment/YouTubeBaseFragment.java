/*
 * Contract for a YouTube fragment: callers register a YouTubeEventListener and can later call
 * release.
 */
package com.talletra.lakshyatv.lakshyatv.youtubeview.fragment;

import com.talletra.lakshyatv.lakshyatv.youtubeview.listener.YouTubeEventListener;

public interface YouTubeBaseFragment {

    public void release();

    public void setYouTubeEventListener(YouTubeEventListener listener);

}
