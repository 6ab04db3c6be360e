/*
 * Mutable process-wide values shared between screens. They live only in memory, so a process
 * restart resets them.
 */
package com.talletra.lakshyatv.lakshyatv.commons.pref

import android.net.Uri

object AppConstants {

    object APICode {
        /** The content uri of the quiz image that QuizFragment shares. */
        var uri: Uri? = null

        /** Counts the video screens opened since the last interstitial ad. */
        var checkadsvalue: Int = 1
    }
}
