/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification body into system
 * notifications. onMessageReceived pulls the title, body, image URL and an optional "url" data
 * entry, then passes them to sendNotification. That method downloads the image through
 * getBitmapFromUri and picks a big-picture or big-text style depending on whether a bitmap came
 * back. Tapping the notification opens the redirect URL when it is valid, and HomeActivity
 * otherwise.
 */
package com.garrino.supersecours

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.URLUtil

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.garrino.supersecours.ui.activity.HomeActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlin.random.Random

class FirebaseNotificationService : FirebaseMessagingService() {

    companion object {
        /**
         * Key looked up in the message's data map; its value becomes the tap target of the
         * notification.
         */
        const val KEY_NOTIF_REDIRECT_URL = "url"
    }

    /**
     * Messages without a notification body, such as data-only messages, post nothing; the title,
     * image and data entry are all optional.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // Check if message contains a notification payload.
        message.notification?.body?.let { body ->
            sendNotification(
                message.notification?.title,
                body,
                message.notification?.imageUrl,
                message.data[KEY_NOTIF_REDIRECT_URL]
            )
        }
    }

    private fun sendNotification(
        title: String?,
        message: String,
        imageUri: Uri?,
        redirectUrl: String?
    ) {
        // The channel id comes from resources; on Android 8 and later that channel must already
        // exist or the notification is not shown.
        val builder =
            NotificationCompat.Builder(
                applicationContext,
                getString(R.string.firebase_notification_channel_id)
            )

        // The image is fetched synchronously, so the message callback waits for the download to
        // finish.
        val bigImageBitmap = imageUri?.let { getBitmapFromUri(it) }

        if (bigImageBitmap != null) {
            builder.setLargeIcon(bigImageBitmap)

            // bigLargeIcon(null) hides the large icon while the notification is expanded, so the
            // picture is not shown twice.
            val bigPictureStyle =
                NotificationCompat.BigPictureStyle()
                    .bigPicture(bigImageBitmap)
                    .bigLargeIcon(null)

            // Null or blank titles are skipped, leaving the notification without a content title
            // rather than showing an empty one.
            title?.takeIf { it.isNotBlank() }?.also {
                builder.setContentTitle(it)
                bigPictureStyle.setBigContentTitle(it)
            }

            builder.setStyle(bigPictureStyle)
        } else {
            val bigTextStyle = NotificationCompat.BigTextStyle()
                .bigText(message)
            title?.takeIf { it.isNotBlank() }?.also {
                builder.setContentTitle(it)
                bigTextStyle.setBigContentTitle(it)
            }
            builder.setStyle(bigTextStyle)
        }

        // Only a non-null string that passes URLUtil.isValidUrl becomes an ACTION_VIEW intent;
        // anything else falls through to the home screen.
        if (redirectUrl != null && URLUtil.isValidUrl(redirectUrl)) {
            builder.setContentIntent(
                PendingIntent.getActivity(
                    applicationContext,
                    0,
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(redirectUrl)
                    ),
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
        } else {
            builder.setContentIntent(
                PendingIntent.getActivity(
                    applicationContext,
                    0,
                    HomeActivity.buildIntent(applicationContext),
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
        }

        val notification =
            builder
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
                .build()
        // Each notification gets a random id, so a new message normally adds a notification
        // instead of replacing an earlier one.
        NotificationManagerCompat.from(applicationContext).notify(Random.nextInt(), notification)
    }

    /**
     * Given a url, retrieve the downloaded image.
     *
     * @param uri the url of the downloaded image
     * @return the decoded bitmap, or null on failure
     */
    private fun getBitmapFromUri(uri: Uri): Bitmap? {
        // Any IOException, including a malformed URL, yields null, and decodeStream also returns
        // null for data it cannot decode; either way the caller uses the big-text style.
        try {
            val url = URL(uri.toString())
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val input: InputStream = connection.inputStream
            return BitmapFactory.decodeStream(input)
        } catch (e: IOException) {
            return null
        }
    }
}
