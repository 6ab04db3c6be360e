/*
 * Wraps a SharedPreferences instance in typed properties. Each getter reads the stored string, and
 * each setter writes it in the background with apply.
 */
package com.talletra.lakshyatv.lakshyatv.commons.pref

import android.content.SharedPreferences

/**
 * App-wide values: the screen MainActivity shows (sethomevalue), the live TV embed code and the
 * interstitial ad session settings that HomePresenter fetches.
 */
class Prefs(private val preferences: SharedPreferences) {

    var sethomevalue: String
        get() = preferences.getString("sethomevalue", "home")!!
        set(value) = preferences.edit().putString("sethomevalue", value).apply()

    /**
     * Empty until HomePresenter.get_livetvurl stores the embed code.
     */
    var livetvurl: String?
        get() = preferences.getString("livetvurl", "")
        set(value) = preferences.edit().putString("livetvurl", value).apply()

    /**
     * Both ad session values stay null until HomePresenter.get_is_add_session has stored them, so
     * readers must handle null.
     */
    var sessionadsdisplay: String?
        get() = preferences.getString("sessionadsdisplay", null)
        set(value) = preferences.edit().putString("sessionadsdisplay", value).apply()

    var sessionadtimeinterval: String?
        get() = preferences.getString("sessionadtimeinterval", null)
        set(value) = preferences.edit().putString("sessionadtimeinterval", value).apply()
}
