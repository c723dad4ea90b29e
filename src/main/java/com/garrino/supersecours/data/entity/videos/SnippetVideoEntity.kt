/*
 * A video snippet parsed by Gson whose title getter never returns null.
 */
package com.garrino.supersecours.data.entity.videos

import com.google.gson.annotations.SerializedName

class SnippetVideoEntity(
        @SerializedName("title") private var rawTitle: String?,
        @SerializedName("thumbnails") val thumbnailsEntity: ThumbnailsEntity
) {
    val title: String
        get() {
            // A title missing from the JSON is stored back as an empty string on first read.
            rawTitle = rawTitle ?: ""
            return rawTitle ?: ""
        }
}
