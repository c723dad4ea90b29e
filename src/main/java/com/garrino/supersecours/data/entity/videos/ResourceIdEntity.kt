/*
 * Holds the videoId that Gson reads from a snippet's resourceId object.
 */
package com.garrino.supersecours.data.entity.videos

import com.google.gson.annotations.SerializedName

class ResourceIdEntity(@SerializedName("videoId") val videoId: String)
