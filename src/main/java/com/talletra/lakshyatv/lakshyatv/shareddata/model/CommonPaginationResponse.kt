package com.talletra.lakshyatv.lakshyatv.shareddata.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The common answer of the API: a status ("ok" on success) and the data, kept raw so each caller
 * reads it as its own model.
 */
data class CommonPaginationResponse(
    @SerializedName("data")
    val data: JsonElement? = null,
    @SerializedName("status")
    val status: String = ""
)
