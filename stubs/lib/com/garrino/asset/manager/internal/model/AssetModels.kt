// Stand-in for the asset manager library's models (outside library, not served).
package com.garrino.asset.manager.internal.model

/** One remote media: its Okulus id and, for images, the width in pixels to fetch. */
data class AssetMedia(val okulusId: String, val width: Int?) {

    class Builder(private val okulusId: String) {
        private var width: Int? = null

        fun setWidth(width: Int): Builder {
            this.width = width
            return this
        }

        fun build() = AssetMedia(okulusId, width)
    }
}

/** State of the media download group [id]; [progress] is a percentage. */
data class DownloadInfo(val id: Int, val status: DownloadStatus, val progress: Int)

enum class DownloadStatus { FAILED, START, RUNNING, SUCCESS }

/** Publication state of the content database to download. */
enum class State { ACTIVE }
