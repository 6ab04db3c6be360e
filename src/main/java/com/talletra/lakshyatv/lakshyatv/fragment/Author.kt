/*
 * Author id and name read by Gson. The defaults apply to missing fields, and Serializable lets it
 * travel in a Bundle.
 */
package com.talletra.lakshyatv.lakshyatv.fragment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Author(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = ""
) : Serializable
