/*
 * Serves as the completion listener of a Firebase Remote Config fetch task: when the fetch
 * succeeds, it activates the fetched values so they take effect from then on.
 */
package com.talletra.lakshyatv.lakshyatv

import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigActivator(private val firebaseRemoteConfig: FirebaseRemoteConfig) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        // On failure nothing is activated, so the defaults or previously activated values remain
        // in effect.
        if (task.isSuccessful) {
            Log.e("success", "remote config is fetched.")
            firebaseRemoteConfig.activate()
        }
    }
}
