/*
 * Gson maps the two JSON visibility keys onto string fields, which are empty when built with
 * defaults.
 */
package com.talletra.lakshyatv.lakshyatv.quiz

import com.google.gson.annotations.SerializedName

data class  is_quiz_visible_or_not (
        @SerializedName("quiz_visible_or_not")
        val quiz_visible_or_not : String = "",
        @SerializedName("quiz_result_visible_or_not")
        val quiz_result_visible_or_not : String = ""
)
