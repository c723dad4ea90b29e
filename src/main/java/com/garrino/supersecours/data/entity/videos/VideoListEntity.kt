/*
 * A list of videos that Gson reads from the JSON items array.
 */
package com.garrino.supersecours.data.entity.videos

import com.google.gson.annotations.SerializedName

class VideoListEntity(@SerializedName("items") val videoEntityList: List<VideoEntity>)
