// Stand-in for the YouTube Android Player API (never published to a registry): a plain player
// stand-in that shows, as text, the id of the video it was asked to play.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView screen;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        screen = new TextView(context);
        screen.setTextColor(0xFFFFFFFF);
        screen.setGravity(Gravity.CENTER);
        screen.setMinHeight(200);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Ignores the key and succeeds at once, never calling onInitializationFailure; the YouTube
        // API first connects to its service and can fail.
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId) {
                screen.setText("Playing video " + videoId);
            }

            // This player never changes to full screen by itself: the activity does on rotation.
            @Override
            public void addFullscreenControlFlag(int controlFlag) {
            }

            // The listener is dropped and never called, unlike the YouTube API's.
            @Override
            public void setOnFullscreenListener(OnFullscreenListener listener) {
            }
        }, false);
    }

    public CharSequence getScreenText() {
        return screen.getText();
    }
}
