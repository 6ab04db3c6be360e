/*
 * Gson response holding a status string and raw JSON data the caller parses itself.
 */
package com.talletra.lakshyatv.lakshyatv.fragment

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class Get_Seesion_Ads (
    @SerializedName("data")
    val data: JsonElement? = null,

    @SerializedName("status")
    val status: String = ""

)
