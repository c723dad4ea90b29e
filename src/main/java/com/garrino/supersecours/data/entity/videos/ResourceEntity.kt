package com.garrino.supersecours.data.entity.videos

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped thumbnail resource: the address of the image.
 */
class ResourceEntity(@SerializedName("url") val url: String)
