/*
 * Status and data of a server reply. data stays an unparsed JsonElement and is read by whoever
 * handles the reply.
 */
package com.talletra.lakshyatv.lakshyatv.notification

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class NotificationResponse(
    @SerializedName("data")
    val data: JsonElement? = null,
    @SerializedName("status")
    val status: String = ""
) : Serializable
