/*
 * Holds only the medium thumbnail resource that Gson reads from thumbnails.
 */
package com.garrino.supersecours.data.entity.videos

import com.google.gson.annotations.SerializedName

class ThumbnailsEntity(
        @SerializedName("medium") val resourceEntity: ResourceEntity
)
