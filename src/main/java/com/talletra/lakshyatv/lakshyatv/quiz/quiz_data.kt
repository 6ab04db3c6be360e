/*
 * Holds one quiz record that Gson builds from JSON, mapping server keys such as ID and post_title
 * onto properties, with four answer choices and a nested participant list.
 */
package com.talletra.lakshyatv.lakshyatv.quiz

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin emits a no-arg constructor, and keys missing from the
 * JSON keep these defaults; participate_list then stays null.
 */
data class quiz_data(
    @SerializedName("ID")
    val id: Int=0,
    @SerializedName("post_title")
    val title: String = "",
    @SerializedName("quiz_date")
    val quiz_date:String="",
    @SerializedName("result_declare_date")
    val result_declare_date:String="",
    @SerializedName("right_value")
    val right_value:String="",
    @SerializedName("ans1")
    val ans1:String="",
    @SerializedName("ans2")
    val ans2:String="",
    @SerializedName("ans3")
    val ans3:String="",
    @SerializedName("ans4")
    val ans4:String="",
    @SerializedName("right_ans")
    val right_ans:String="",
    @SerializedName("participate_list")
    val participate_list:ArrayList<participate_list>?=null

)
