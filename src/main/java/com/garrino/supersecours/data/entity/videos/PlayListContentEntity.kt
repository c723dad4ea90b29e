/*
 * One page of playlist items parsed by Gson, with a nullable token naming the next page.
 */
package com.garrino.supersecours.data.entity.videos

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class PlayListContentEntity(
        @SerializedName("nextPageToken") val nextPageToken: String?,
        @SerializedName("items") val itemList: ArrayList<PlayListContentItemEntity>
)
