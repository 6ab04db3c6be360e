/*
 * Holds one post record decoded by Gson, with each property bound to its JSON key through
 * @SerializedName. Every property has a default value: empty strings for text, and null for nested
 * lists and objects. Because all parameters have defaults, Kotlin also generates a no-argument
 * constructor, which Gson can use when it builds an instance.
 */
package com.talletra.lakshyatv.lakshyatv.fragment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only title and post_url are var, so they can be changed after parsing. Implementing Serializable
 * lets an instance be written with Java serialization.
 */
data class PostsItem (

	@SerializedName("id") val id : Int = 0,
	@SerializedName("title") var title : String = "",
	@SerializedName("content") val content : String = "",
	@SerializedName("post_author") val post_author : String = "",
	@SerializedName("date") val date : String = "",
	@SerializedName("post_url") var post_url : String = "",
	@SerializedName("banner_link") val banner_link : String = "",
	@SerializedName("noti_id") val noti_id : String = "",
	@SerializedName("post_status") val post_status : String = "",
	@SerializedName("is_read") val is_read : String = "",
	@SerializedName("video_duration") val video_duration : String = "",
	@SerializedName("post_type") val post_type : String = "",
	@SerializedName("video_link_txt") val video_link_txt : String = "",
	@SerializedName("author") val author : List<Author>? = null,
	@SerializedName("tags") val tags : List<TagsItem>? = null,
	@SerializedName("categories") val categories : List<CategoriesItem>? = null,
	@SerializedName("thumbnail_images") val thumbnailImages : ThumbnailImages? = null,
	@SerializedName("term_id") val term_id : String = "",
	@SerializedName("name") val name : String = "",
	@SerializedName("slug") val slug : String = "",
	@SerializedName("posts") val posts: ArrayList<CategoryPostsItem> ? = null

):Serializable
