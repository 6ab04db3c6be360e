/*
 * Gson wrapper holding a raw JSON data payload and a status string.
 */
package com.talletra.lakshyatv.lakshyatv.quiz

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class ResultDataResponse(
    @SerializedName("data")
    val `data`: JsonElement? = null,
    @SerializedName("status")
    val status: String = ""
)
