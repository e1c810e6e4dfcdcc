/*
 * Downloads an APK update over HTTP in a foreground service and reports its progress, then its
 * outcome, in one notification. The start helper packs the URL, version and expected size into an
 * Intent. onStartCommand checks them, puts the service in the foreground and launches a coroutine
 * that calls downloadApk. downloadApk streams the body to a file and refreshes the progress
 * notification; the coroutine then posts a done or failed notification. Every notification shares
 * one ID, so each replaces the last one, and onCreate must create the channel before any of them
 * is posted.
 */
package com.renvovik.watweaker.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.IBinder
import android.text.format.Formatter
import android.webkit.URLUtil
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.renvovik.watweaker.R
import io.ktor.client.HttpClient
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.isSuccess
import io.ktor.utils.io.jvm.javaio.toInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.io.File

class AppUpdateDownloadService : Service() {
    /**
     * Koin resolves the client lazily, on first access.
     */
    private val client: HttpClient by inject()

    /**
     * Blocking stream reads and file writes run on the IO dispatcher. With a SupervisorJob, one
     * failed download does not cancel the scope, so later requests can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val notificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Holds the newest download, so a later start can cancel it.
     */
    private var downloadJob: Job? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        // With IMPORTANCE_LOW, progress updates post without sound.
        val channel = NotificationChannel(
                DOWNLOAD_CHANNEL_ID,
                getString(R.string.update_download_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
            .apply {
                description = getString(R.string.update_download_channel_description)
            }
        notificationManager.createNotificationChannel(channel)
    }

    override fun onDestroy() {
        // Cancelling the scope stops a running download; downloadApk's catch block then deletes
        // the partial file.
        scope.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Missing extras become an empty string or -1, and the check below rejects empty ones.
        val url = intent?.getStringExtra(EXTRA_DOWNLOAD_URL).orEmpty()
        val version = intent?.getStringExtra(EXTRA_VERSION).orEmpty()
        val size = intent?.getLongExtra(EXTRA_FILE_SIZE_BYTES, -1L) ?: -1L

        if (url.isBlank() || version.isBlank()) {
            // Only this start request is stopped, and the service never goes to the foreground for
            // it.
            stopSelf(startId)
            return START_NOT_STICKY
        }

        // Only one download runs at a time; a new request replaces the previous one.
        downloadJob?.cancel()
        // The initial notification shows 0 bytes against the caller's size, or an indeterminate
        // bar when the size is -1.
        startForeground(
            NOTIFICATION_ID,
            buildProgressNotification(
                downloadedBytes = 0,
                totalBytes = size,
                version = version
            )
        )

        downloadJob = scope.launch {
            // runCatching also catches cancellation, so the ensureActive call below is what ends a
            // cancelled job.
            val result = runCatching {
                downloadApk(
                    url = url,
                    version = version,
                    size = size
                )
            }
            // A download replaced by a newer request ends here: the newer one owns the
            // foreground state and the notification.
            ensureActive()

            // Passing true removes the ongoing progress notification before the result
            // notification is posted.
            @Suppress("DEPRECATION")
            stopForeground(true)
            // The last notification stays: the download is done, or it failed.
            notificationManager.notify(NOTIFICATION_ID, buildResultNotification(version, result.isSuccess))
            // With its startId, the call stops the service only if no later start request has
            // arrived.
            stopSelf(startId)
        }

        return START_NOT_STICKY
    }

    private suspend fun downloadApk(
        url: String,
        version: String,
        size: Long
    ): File {
        // No Content-Disposition is passed, so the name comes from the URL path, with the APK MIME
        // type guiding the extension.
        var fileName = URLUtil.guessFileName(
            url,
            null,
            "application/vnd.android.package-archive"
        )
        if (fileName.isBlank()) {
            fileName = "wa-tweaker-$version.apk"
        }

        // When external storage is unavailable, getExternalFilesDir returns null and the internal
        // files directory is used. A leftover file with the same name is deleted so the write
        // starts from empty.
        val targetFile = File(
            getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: filesDir,
            fileName
        ).also {
            if (it.exists()) {
                it.delete()
            }
        }

        // A download that fails partway leaves no partial APK behind.
        try {
            // execute keeps the response open while the block streams its body, and releases it
            // afterwards.
            client.prepareGet(url).execute { response ->
                if (!response.status.isSuccess()) error("HTTP ${response.status.value}")

                // For example, a caller size of -1 with a Content-Length header of 20000000 gives
                // totalBytes 20000000. With neither, totalBytes is -1 and the progress bar is
                // indeterminate.
                targetFile.outputStream().use { outputStream ->
                    response.bodyAsChannel().toInputStream().use { inputStream ->
                        // Prefer the size passed by the caller, fall back to the server's header.
                        val totalBytes = size.takeIf { it > 0 }
                            ?: response.headers["Content-Length"]?.toLongOrNull()
                            ?: -1L
                        var downloadedBytes = 0L
                        val bufferSize = 8192
                        val buffer = ByteArray(bufferSize)
                        var bytesRead: Int
                        var iteration = 0

                        while (true) {
                            bytesRead = inputStream.read(buffer)
                            if (bytesRead == -1) {
                                break
                            }
                            outputStream.write(buffer, 0, bytesRead)
                            downloadedBytes += bytesRead
                            // Throttle notification updates.
                            if (iteration++ % 50 == 0) {
                                notificationManager.notify(
                                    NOTIFICATION_ID,
                                    buildProgressNotification(
                                        downloadedBytes = downloadedBytes,
                                        totalBytes = totalBytes,
                                        version = version
                                    )
                                )
                            }
                        }
                        // A dropped connection may end the stream without an error: a body shorter
                        // than the server's Content-Length is a failed download.
                        val contentLength = response.headers["Content-Length"]?.toLongOrNull()
                        // Without a Content-Length header, no length check is made.
                        if (contentLength != null && downloadedBytes < contentLength) error("Download cut short")
                    }
                }

                // Using the file length as both values shows the bar at 100% once the write
                // completes.
                notificationManager.notify(
                    NOTIFICATION_ID,
                    buildProgressNotification(
                        downloadedBytes = targetFile.length(),
                        totalBytes = targetFile.length(),
                        version = version
                    )
                )
            }
        } catch (e: Throwable) {
            // Rethrowing after the delete lets runCatching in onStartCommand record the failure.
            targetFile.delete()
            throw e
        }
        return targetFile
    }

    private fun buildProgressNotification(
        downloadedBytes: Long,
        totalBytes: Long,
        version: String
    ): Notification {
        val totalKnown = totalBytes > 0
        // For example, 5000000 of 20000000 bytes gives 25. coerceIn caps the value at 100 when a
        // caller's size is smaller than the real body.
        val progress = if (totalKnown) ((downloadedBytes * 100) / totalBytes).toInt() else 0
        val contentText = if (totalKnown) {
            getString(
                R.string.update_download_progress_determinate,
                progress.coerceIn(0, 100),
                Formatter.formatFileSize(this, downloadedBytes),
                Formatter.formatFileSize(this, totalBytes)
            )
        } else {
            getString(
                R.string.update_download_progress_indeterminate,
                Formatter.formatFileSize(this, downloadedBytes)
            )
        }

        return NotificationCompat.Builder(this, DOWNLOAD_CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher_in_app)
            .setContentTitle(getString(R.string.update_download_progress_title, version))
            .setContentText(contentText)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setProgress(
                if (totalKnown) 100 else 0,
                if (totalKnown) progress.coerceIn(0, 100) else 0,
                !totalKnown
            )
            .build()
    }

    /**
     * This notification is not ongoing, so the user can dismiss it. It reuses the progress ID, so
     * it replaces the progress notification.
     */
    private fun buildResultNotification(version: String, done: Boolean): Notification =
        NotificationCompat.Builder(this, DOWNLOAD_CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher_in_app)
            .setContentTitle(getString(R.string.update_download_progress_title, version))
            .setContentText(getString(if (done) R.string.update_download_done else R.string.update_download_failed))
            .build()

    companion object {
        private const val DOWNLOAD_CHANNEL_ID = "app_update_downloads"
        private const val NOTIFICATION_ID = 1201

        const val EXTRA_DOWNLOAD_URL = "extra_download_url"
        const val EXTRA_VERSION = "extra_version"
        const val EXTRA_FILE_SIZE_BYTES = "extra_file_size_bytes"

        /** Starts the download of version from url; size in bytes, -1 when unknown. */
        @JvmStatic
        fun start(context: Context, url: String, version: String, size: Long) {
            // startForegroundService obliges the service to call startForeground soon after it
            // starts, which onStartCommand does for valid requests.
            ContextCompat.startForegroundService(context, Intent(context, AppUpdateDownloadService::class.java)
                .putExtra(EXTRA_DOWNLOAD_URL, url)
                .putExtra(EXTRA_VERSION, version)
                .putExtra(EXTRA_FILE_SIZE_BYTES, size))
        }
    }
}
