/*
 * Checks how FirebaseNotificationService turns a message into a posted notification. receive()
 * builds the Bundle that a RemoteMessage wraps, holding the notification keys plus the extras a
 * test passes. It calls onMessageReceived on a newly created service and returns the one
 * notification the shadow NotificationManager then holds. The tests read its channel, title,
 * picture and the intent saved in its content PendingIntent.
 */
package com.garrino.supersecours

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garrino.supersecours.ui.activity.HomeActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // StandIn.server is created before the service handles any message.
        StandIn.server
    }

    @Test
    fun aMessageWithALinkAndAnImagePostsANotificationThatOpensTheLink() {
        val notification = receive("url" to "https://www.example.org/actualite", "gcm.n.image" to "https://assets.app.example/images/push")

        assertEquals(app.getString(R.string.firebase_notification_channel_id), notification.channelId)
        // The service must have created the channel it posts to, not only named it.
        assertNotNull(notificationManager().getNotificationChannel(notification.channelId))
        assertEquals("Nouveau quiz", notification.extras.getString(Notification.EXTRA_TITLE))
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE))
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, tap.action)
        assertEquals("https://www.example.org/actualite", tap.dataString)
    }

    @Test
    fun withoutALinkTheTapOpensHome() {
        // A url value that is not a link gives no ACTION_VIEW; the tap falls back to HomeActivity.
        val notification = receive("url" to "pas un lien")

        assertNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE))
        assertEquals(HomeActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
    }

    /** Hands a notification message with [extra] data to the service, as Firebase would. */
    private fun receive(vararg extra: Pair<String, String>): Notification {
        val message = Bundle().apply {
            // The gcm.n keys form the notification part of the message. Extras are put after them,
            // so a test can override them.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Nouveau quiz")
            putString("gcm.n.body", "Testez vos connaissances sur l'alerte.")
            extra.forEach { putString(it.first, it.second) }
        }
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get().onMessageReceived(RemoteMessage(message))
        // single() fails if the service posted no notification, or more than one.
        return shadowOf(notificationManager()).allNotifications.single()
    }

    private fun notificationManager() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
