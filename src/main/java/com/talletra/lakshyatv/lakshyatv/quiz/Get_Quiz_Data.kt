/*
 * Gson model for a quiz response: a raw JSON data payload and a status string.
 */
package com.talletra.lakshyatv.lakshyatv.quiz

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class Get_Quiz_Data(
    @SerializedName("data")
    val `data`: JsonElement? = null,
    @SerializedName("status")
    val status: String = ""
)
