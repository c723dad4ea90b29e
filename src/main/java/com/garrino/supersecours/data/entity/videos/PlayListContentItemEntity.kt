/*
 * Wraps the snippet object of a single playlist item parsed by Gson.
 */
package com.garrino.supersecours.data.entity.videos

import com.google.gson.annotations.SerializedName

class PlayListContentItemEntity(
        @SerializedName("snippet") val snippet: SnippetEntity
)
