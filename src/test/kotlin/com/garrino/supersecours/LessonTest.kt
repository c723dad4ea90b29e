/*
 * Robolectric tests of lesson reading: free lesson 301 must load its HTML into the web view, go to
 * PROGRESS, prepare and start its audio, and reach END once scrolled down; paid lesson 303 must
 * show the premium dialog and stay READY.
 */
package com.garrino.supersecours

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.garrino.asset.manager.AssetManager
import com.garrino.asset.manager.internal.model.AssetMedia
import com.garrino.learning.core.data.LessonDataBase
import com.garrino.learning.core.data.common.Status
import com.garrino.supersecours.ui.fragment.dialog.PremiumAccessDialogFragment
import com.garrino.supersecours.ui.view.ObservableWebView
import com.garrino.supersecours.ui.view.lesson.AudioPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Reading a lesson. */
@RunWith(RobolectricTestRunner::class)
class LessonTest : HomeSteps() {

    @Test
    fun aFreeLessonShowsItsTextPlaysItsAudioAndIsReadAtItsEnd() {
        val players = mutableListOf<Pair<MediaPlayer, ShadowMediaPlayer>>()
        // Registered before Home opens so every player created on the way is recorded with its
        // shadow.
        ShadowMediaPlayer.setCreateListener { player, shadow -> players += player to shadow }

        val home = openHome()
        val lesson = home.openLesson("Protéger et alerter", "Protéger la zone")
        val page = lesson.requireView().findViewById<ObservableWebView>(R.id.lessonDetailTextContent)
        // The page loads after the fragment shows, so the test polls until data reaches the web
        // view.
        waitFor { shadowOf(page).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("Avant d'agir, repérez les <b>dangers</b>"))
        waitFor { status(301) == Status.PROGRESS }

        val audio = lesson.requireView().findViewById<AudioPlayerView>(R.id.audioLesson)
        assertEquals(View.VISIBLE, audio.visibility)
        // The lesson's audio medium is streamed from the address the asset manager gives.
        val audioUrl = AssetManager.getUrl(AssetMedia.Builder("audio_alert").build())
        // The player is picked by data source because other players may have been created too.
        val (player, shadow) = players.first { it.second.dataSource == DataSource.toDataSource(audioUrl) }
        waitFor { shadow.state == ShadowMediaPlayer.State.PREPARED }
        // The stream reports it has buffered (the stand-in player sends no buffering events).
        audio.onBufferingUpdate(player, 100)
        // The test requires a full buffering report to start the prepared player and switch the
        // button to the pause drawable.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.state)
        assertEquals(R.drawable.ic_pause, shadowOf(audio.findViewById<ImageButton>(R.id.statusButton).drawable).createdFromResId)

        page.scrollTo(0, 2000)
        // Scrolling to y = 2000 is taken as reaching the page end, which must mark the lesson END.
        waitFor { status(301) == Status.END }
    }

    @Test
    fun aPaidLessonShowsThePremiumDialogToAUserWithoutPremium() {
        val home = openHome()
        val list = home.openPart("Les malaises")
        list.requireView().findViewById<RecyclerView>(R.id.lessonTopicRecycler).row("Le malaise").performClick()
        waitFor { list.childFragmentManager.findFragmentByTag("PremiumAccessDialogFragment") is PremiumAccessDialogFragment }
        // No lesson text fragment may open, and lesson 303 keeps READY.
        assertNull(home.supportFragmentManager.findFragmentByTag("LessonDetailTextFragment"))
        assertEquals(Status.READY, status(303))
    }

    private fun status(lessonId: Int) = LessonDataBase(lessonId).getStatus(userId())
}
