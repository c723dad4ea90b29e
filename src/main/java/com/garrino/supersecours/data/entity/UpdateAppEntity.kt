/*
 * Gson reads an app update notice here: an Android version number and the text describing the
 * update.
 */
package com.garrino.supersecours.data.entity

import com.google.gson.annotations.SerializedName

data class UpdateAppEntity(
        @SerializedName("android_version") val androidVersion: Int,
        @SerializedName("update_text") val updateText: String
)
