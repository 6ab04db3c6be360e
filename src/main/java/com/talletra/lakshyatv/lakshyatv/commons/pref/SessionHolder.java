/*
 * Reads and writes session values in the SharedPreferences it is given. The access token is loaded
 * once in the constructor into a public field, and setACCESS_TOKEN updates that field and storage
 * together. Every other value is read from storage on each call. Setters use apply, which writes
 * to disk in the background.
 */
package com.talletra.lakshyatv.lakshyatv.commons.pref;

import android.content.SharedPreferences;

/**
 * The session kept in the "SessionData" preferences: the access token sent as nrauth, the
 * device's registration id sent as regi_id, and the notification flags of the settings dialog.
 */
public class SessionHolder {
    private static final String KEY_ACCESS_TOKEN = "ACCESS_TOKEN";
    private static final String KEY_REFRESHED_TOKEN = "refreshedToken";

    private final SharedPreferences preferences;

    /**
     * Cached copy taken at construction. A write to the ACCESS_TOKEN key that bypasses
     * setACCESS_TOKEN leaves this field showing the old token until a new SessionHolder is built.
     */
    public String ACCESS_TOKEN;

    public SessionHolder(SharedPreferences preferences) {
        this.preferences = preferences;
        ACCESS_TOKEN = preferences.getString(KEY_ACCESS_TOKEN, "");
    }

    public void setACCESS_TOKEN(String accessToken) {
        ACCESS_TOKEN = accessToken;
        preferences.edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    public String getRefreshedToken() {
        // Empty string when no token has been stored yet.
        return preferences.getString(KEY_REFRESHED_TOKEN, "");
    }

    public void setRefreshedToken(String refreshedToken) {
        preferences.edit().putString(KEY_REFRESHED_TOKEN, refreshedToken).apply();
    }

    public boolean getAllNotification() {
        // Every notification flag defaults to true, so notifications count as on until the user
        // turns one off.
        return preferences.getBoolean("allNotification", true);
    }

    public void setAllNotification(boolean value) {
        preferences.edit().putBoolean("allNotification", value).apply();
    }

    public boolean getTextNotification() {
        return preferences.getBoolean("textNotification", true);
    }

    public void setTextNotification(boolean value) {
        preferences.edit().putBoolean("textNotification", value).apply();
    }

    public boolean getVideoNotification() {
        return preferences.getBoolean("videoNotification", true);
    }

    public void setVideoNotification(boolean value) {
        preferences.edit().putBoolean("videoNotification", value).apply();
    }

    public boolean getVratkathaNotification() {
        return preferences.getBoolean("vratkathaNotification", true);
    }

    public void setVratkathaNotification(boolean value) {
        preferences.edit().putBoolean("vratkathaNotification", value).apply();
    }
}
