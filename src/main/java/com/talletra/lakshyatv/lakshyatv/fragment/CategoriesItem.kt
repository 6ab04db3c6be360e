/*
 * Category id and title read by Gson. ScheduleAdapter shows the first category's title as a slot's
 * time.
 */
package com.talletra.lakshyatv.lakshyatv.fragment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CategoriesItem(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title")
    val title: String = ""
) : Serializable
