// Stand-in for the YouTube Android Player API (never published to a registry): a plain player
// stand-in that shows, as text, the id of the video it was asked to play.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING;

    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    /**
     * Ignores requestCode and only shows text, where the YouTube API's dialog offers to install or
     * update the YouTube app.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("The YouTube player is not available: " + this).create();
    }
}
