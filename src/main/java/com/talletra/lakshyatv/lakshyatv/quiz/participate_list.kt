/*
 * Gson model for one quiz participant; the result pages built in SlidingAdapter show only name and
 * city_name.
 */
package com.talletra.lakshyatv.lakshyatv.quiz

import com.google.gson.annotations.SerializedName

data  class  participate_list(
        @SerializedName("name")
        val name: String = "",
        @SerializedName("mobile_number")
        val mobile_number: String = "",
        @SerializedName("city_name")
        val city_name: String = "",
        @SerializedName("address")
        val address: String = ""
)
