package com.talletra.lakshyatv.lakshyatv.fragment

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class NewsPaperResponse (
    @SerializedName("data")
    val data: JsonElement? = null,
    val count: String = "",
    @SerializedName("status")
    val status: String = ""
)
