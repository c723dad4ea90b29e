/*
 * Describes one playlist as parsed by Gson: its snippet, item count, privacy status, and the JSON
 * id, which is stored as playlistId.
 */
package com.garrino.supersecours.data.entity.videos

import com.google.gson.annotations.SerializedName

class PlayListEntity(
        @SerializedName("snippet") val snippet: SnippetEntity,
        @SerializedName("contentDetails") val contentDetails: ContentDetailsEntity,
        @SerializedName("status") val status: PrivacyStatusEntity,
        @SerializedName("id") val playlistId: String
)
