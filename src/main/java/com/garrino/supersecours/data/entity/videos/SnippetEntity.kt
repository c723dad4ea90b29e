/*
 * A playlist item's snippet parsed by Gson: its position, its title, and a resourceId that carries
 * the video id.
 */
package com.garrino.supersecours.data.entity.videos

import com.google.gson.annotations.SerializedName

class SnippetEntity(
        @SerializedName("position") val position: Int,
        @SerializedName("resourceId") val resourceIdEntity: ResourceIdEntity,
        @SerializedName("title") val title: String
)
