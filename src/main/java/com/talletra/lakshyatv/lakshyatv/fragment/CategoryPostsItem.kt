/*
 * Gson-mapped model for one post in a category listing, with its id, title, date, link, video
 * text, status, type and optional thumbnails; Serializable so it can travel in a Bundle or Intent.
 */
package com.talletra.lakshyatv.lakshyatv.fragment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CategoryPostsItem (
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("date")
    val date: String = "",
    @SerializedName("post_url")
    val post_url: String = "",
    @SerializedName("video_link_txt")
    val video_link_txt: String = "",
    @SerializedName("post_status")
    val post_status: String = "",
    @SerializedName("post_type")
    val post_type: String = "",
    @SerializedName("thumbnail_images")
    val thumbnailImages: ThumbnailImages? = null

) : Serializable
