/*
 * Models one quiz question parsed by Gson: quiz ID and name, question text, four options, the
 * stored answer, the given answer and a date-time string.
 */
package com.talletra.lakshyatv.lakshyatv.quiz

import com.google.gson.annotations.SerializedName

/**
 * ID is read as a String here, unlike the Int id in quiz_data; missing keys leave fields as empty
 * strings.
 */
data class quizquation(
    @SerializedName("ID")
    val quizid:String = "",
    @SerializedName("quiz_name")
    val quiz_name:String="",
    @SerializedName("question")
    val question:String="",
    @SerializedName("option1")
    val option1:String="",
    @SerializedName("option2")
    val option2:String="",
    @SerializedName("option3")
    val option3:String="",
    @SerializedName("option4")
    val option4:String="",
    @SerializedName("ans")
    val ans:String="",
    @SerializedName("given_ans")
    val given_ans:String="",
    @SerializedName("quiz_date_time")
    val quiz_date_time:String=""
)
