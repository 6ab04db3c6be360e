/*
 * Gson model pairing a total-result string with a nullable list of quiz_data entries.
 */
package com.talletra.lakshyatv.lakshyatv.quiz

import com.google.gson.annotations.SerializedName

data class ResultData(
    @SerializedName("total_result_data")
    val total_result_data: String = "",
    @SerializedName("quiz_data")
    val quiz_data: ArrayList<quiz_data>? = null
)
