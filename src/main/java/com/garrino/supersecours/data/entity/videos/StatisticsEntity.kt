/*
 * The view and like counts that Gson reads from a video's statistics object.
 */
package com.garrino.supersecours.data.entity.videos

import com.google.gson.annotations.SerializedName

class StatisticsEntity(
        @SerializedName("viewCount") val viewCount: Int,
        @SerializedName("likeCount") val likeCount: Int
)
