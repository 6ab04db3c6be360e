/*
 * Holds the two strings that Gson reads from JSON under "full" and "thumbnail"; the class is
 * Java-serializable.
 */
package com.talletra.lakshyatv.lakshyatv.fragment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ThumbnailImages(
    @SerializedName("full")
    val full: String = "",
    @SerializedName("thumbnail")
    val thumbnail: String = ""
) : Serializable
