// Stand-in for the asset manager library's download listener (outside library, not served).
package com.garrino.asset.manager

/** Events of one media download group, delivered on the main thread. */
interface DownloadCallback {
    fun onStart()
    fun onStop()
    fun onSuccess()
    fun onProgress(progress: Int)
}
