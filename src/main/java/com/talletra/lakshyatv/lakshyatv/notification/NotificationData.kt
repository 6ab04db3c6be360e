package com.talletra.lakshyatv.lakshyatv.notification

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The notification flags the server holds for this device, "1" on and "0" off.
 */
data class NotificationData(
    @SerializedName("main_noti_status")
    val main_noti_status: String = "",
    @SerializedName("txt_noti")
    val txt_noti: String = "",
    @SerializedName("video_noti")
    val video_noti: String = "",
    @SerializedName("vrat_noti")
    val vrat_noti: String = ""
) : Serializable
