/*
 * A video parsed by Gson, with its snippet, statistics and id, plus a mutable position that
 * defaults to zero and alone decides how videos sort.
 */
package com.garrino.supersecours.data.entity.videos

import com.google.gson.annotations.SerializedName

class VideoEntity(
        @SerializedName("snippet") val snippetVideoEntity: SnippetVideoEntity,
        @SerializedName("statistics") val statisticsEntity: StatisticsEntity,
        @SerializedName("id") val videoId: String
) : Comparable<VideoEntity> {
    var position: Int = 0

    /**
     * Orders by position only, so two videos at the same position compare as 0 whatever their
     * titles or ids.
     */
    override fun compareTo(other: VideoEntity): Int {
        return position.compareTo(other.position)
    }

    /**
     * Because SnippetVideoEntity does not override equals, two videos are equal only when they
     * hold the very same snippet object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other == null || javaClass != other.javaClass)
            return false

        val that = other as VideoEntity?
        return this.snippetVideoEntity == that!!.snippetVideoEntity
    }

    override fun hashCode(): Int {
        var result = snippetVideoEntity.hashCode()
        // Mixes the statistics hash into the snippet hash with the usual 31 multiplier.
        result = 31 * result + statisticsEntity.hashCode()
        return result
    }
}
