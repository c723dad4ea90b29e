/*
 * One page of playlists parsed by Gson, plus a nullable token for the following page.
 */
package com.garrino.supersecours.data.entity.videos

import com.google.gson.annotations.SerializedName

class PlayListListWrapperEntity(
        @SerializedName("nextPageToken") val nextPageToken: String?,
        @SerializedName("items") val playListList: List<PlayListEntity>
)
