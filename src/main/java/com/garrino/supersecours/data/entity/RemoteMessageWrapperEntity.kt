/*
 * Holds the remote message found under the JSON key "gqs", or null if that key is absent.
 */
package com.garrino.supersecours.data.entity

import com.google.gson.annotations.SerializedName

data class RemoteMessageWrapperEntity(
        @SerializedName("gqs") val remoteMessage: RemoteMessageEntity?
)
