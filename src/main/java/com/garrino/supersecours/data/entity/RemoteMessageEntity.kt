/*
 * Gson maps a remote message onto this class: a flag saying whether to show it, a version number,
 * and an optional title and text.
 */
package com.garrino.supersecours.data.entity

import com.google.gson.annotations.SerializedName

data class RemoteMessageEntity(
        @SerializedName("notif_android") val shouldDisplayMessage: Boolean,
        @SerializedName("message_version") val version: Int,
        @SerializedName("update_title") val title: String?,
        @SerializedName("update_text") val message: String?
)
