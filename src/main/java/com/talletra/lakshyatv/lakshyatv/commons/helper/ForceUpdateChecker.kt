/*
 * Decides from Firebase Remote Config whether the user must update, and calls the listener with
 * the store URL when so. The constructor, or the chainable with and onUpdateNeeded setters, supply
 * the context and listener. check then reads the values already active in the shared
 * FirebaseRemoteConfig instance and compares the configured version with the installed
 * versionName.
 */
package com.talletra.lakshyatv.lakshyatv.commons.helper

import android.content.Context

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Asks the listener to update the app when remote config requires an update and names a current
 * version other than the installed one.
 */
class ForceUpdateChecker(private var context: Context, private var onUpdateNeededListener: OnUpdateNeededListener?) {

    interface OnUpdateNeededListener {
        fun onUpdateNeeded(updateUrl: String)
    }

    fun with(context: Context): ForceUpdateChecker {
        this.context = context
        return this
    }

    fun onUpdateNeeded(onUpdateNeededListener: OnUpdateNeededListener): ForceUpdateChecker {
        this.onUpdateNeededListener = onUpdateNeededListener
        return this
    }

    fun check() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Example: with force_update_required true, a configured "1.2" against an installed
        // "1.2.0" still triggers the callback, because the test is plain string inequality. With
        // no listener set, nothing happens.
        if (remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)) {
            val currentVersion = remoteConfig.getString(KEY_CURRENT_VERSION)
            val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            if (currentVersion != appVersion) {
                onUpdateNeededListener?.onUpdateNeeded(remoteConfig.getString(KEY_UPDATE_URL))
            }
        }
    }

    companion object {
        const val KEY_UPDATE_REQUIRED = "force_update_required"
        const val KEY_CURRENT_VERSION = "force_update_current_version"
        const val KEY_UPDATE_URL = "force_update_store_url"
    }
}
