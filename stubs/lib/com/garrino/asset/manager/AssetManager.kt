// Stand-in for the asset manager library (outside library, not served): downloads the content
// database and the Okulus media from the asset host, keeps the state of each media download group
// (persisted) and reports it to the bound callback and in a notification.
package com.garrino.asset.manager

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.garrino.asset.manager.internal.AssetConfig
import com.garrino.asset.manager.internal.model.AssetMedia
import com.garrino.asset.manager.internal.model.DownloadInfo
import com.garrino.asset.manager.internal.model.DownloadStatus
import com.garrino.asset.manager.internal.model.State
import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread
import kotlin.math.ln
import kotlin.math.pow

object AssetManager {
    private const val DATABASE_NAME_HEADER = "X-Database-Name"
    private const val PREFS = "asset_downloads"

    private lateinit var config: AssetConfig
    private val client by lazy { OkHttpClient() }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val callbacks = ConcurrentHashMap<Int, DownloadCallback>()
    private val running: MutableSet<Int> = Collections.synchronizedSet(HashSet())

    private val context get() = config.context
    private val mediaDir get() = File(context.filesDir, "medias")
    private val prefs get() = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun init(config: AssetConfig) {
        this.config = config
    }

    /** Downloads database [appId] into the databases folder and emits its name (file "<name>.db"). */
    fun downloadDatabase(appId: Int, state: State, progressBar: ProgressBar): Single<String> = Single.fromCallable {
        val url = "${config.baseUrl}databases/$appId?state=${state.name}"
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            val name = response.header(DATABASE_NAME_HEADER) ?: throw IOException("No $DATABASE_NAME_HEADER for $url")
            save(response.body!!, context.getDatabasePath("$name.db")) { percent ->
                progressBar.post {
                    progressBar.isIndeterminate = false
                    progressBar.max = 100
                    progressBar.progress = percent
                }
            }
            name
        }
    }

    /** Downloads [medias] as group [id] on a background thread; a group already running is left alone. */
    fun downloadMedias(context: Context, id: Int, channelId: String, title: String, medias: List<AssetMedia>) {
        if (!running.add(id)) return
        thread(name = "media-download-$id") {
            val notifications = NotificationManagerCompat.from(context)
            val notification = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setOnlyAlertOnce(true)
            var progress = 0
            try {
                setInfo(id, DownloadStatus.RUNNING, 0)
                emit(id) { it.onStart() }
                notifications.notify(id, notification.setProgress(100, 0, false).build())
                medias.forEachIndexed { index, media ->
                    val file = getFile(media)
                    if (!file.exists()) {
                        val url = getUrl(media)
                        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                            save(response.body!!, file) { }
                        }
                    }
                    val percent = (index + 1) * 100 / medias.size
                    progress = percent
                    setInfo(id, DownloadStatus.RUNNING, percent)
                    emit(id) { it.onProgress(percent) }
                    notifications.notify(id, notification.setProgress(100, percent, false).build())
                }
                setInfo(id, DownloadStatus.SUCCESS, 100)
                emit(id) { it.onSuccess() }
                notifications.notify(id, notification.setProgress(0, 0, false)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done).build())
            } catch (e: Exception) {
                setInfo(id, DownloadStatus.FAILED, progress)
                emit(id) { it.onStop() }
                notifications.cancel(id)
            } finally {
                running.remove(id)
            }
        }
    }

    /** State of group [id]: START/0 when never started; a RUNNING state left by a previous process reads FAILED. */
    fun getDownloadInfo(id: Int): Single<DownloadInfo> = Single.fromCallable {
        val saved = prefs.getString(id.toString(), null)?.split(':')
        var status = saved?.let { DownloadStatus.valueOf(it[0]) } ?: DownloadStatus.START
        if (status == DownloadStatus.RUNNING && id !in running) status = DownloadStatus.FAILED
        DownloadInfo(id, status, saved?.get(1)?.toInt() ?: 0)
    }

    fun bindDownload(id: Int, callback: DownloadCallback) {
        callbacks[id] = callback
    }

    fun unbindDownload(id: Int) {
        callbacks.remove(id)
    }

    fun getFile(media: AssetMedia) = File(mediaDir, media.okulusId + (media.width?.let { "_$it" } ?: ""))

    fun getUrl(media: AssetMedia) =
        "${config.baseUrl}medias/${Uri.encode(media.okulusId)}" + (media.width?.let { "?width=$it" } ?: "")

    /** Deletes every downloaded media and forgets the download states. */
    fun deleteMedias(): Single<Boolean> = Single.fromCallable {
        prefs.edit().clear().apply()
        mediaDir.deleteRecursively()
    }

    fun sizeMedias(): Single<Long> = Single.fromCallable {
        mediaDir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }

    /** SI units: 999 -> "999 B", 1500 -> "1.5 kB". */
    fun humanReadableByteCount(bytes: Long): String {
        if (bytes < 1000) return "$bytes B"
        val exp = (ln(bytes.toDouble()) / ln(1000.0)).toInt()
        return String.format("%.1f %sB", bytes / 1000.0.pow(exp), "kMGTPE"[exp - 1])
    }

    private fun setInfo(id: Int, status: DownloadStatus, progress: Int) {
        prefs.edit().putString(id.toString(), "${status.name}:$progress").apply()
    }

    private fun emit(id: Int, event: (DownloadCallback) -> Unit) {
        mainHandler.post { callbacks[id]?.let(event) }
    }

    /** Streams [body] into [file] through a temporary file, reporting percentages when the length is known. */
    private fun save(body: ResponseBody, file: File, onProgress: (Int) -> Unit) {
        file.parentFile?.mkdirs()
        val part = File(file.path + ".part")
        val total = body.contentLength()
        var done = 0L
        var last = -1
        body.byteStream().use { input ->
            part.outputStream().use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    done += read
                    val percent = if (total > 0) (done * 100 / total).toInt() else continue
                    if (percent != last) {
                        last = percent
                        onProgress(percent)
                    }
                }
            }
        }
        if (!part.renameTo(file)) throw IOException("Cannot write $file")
    }
}
