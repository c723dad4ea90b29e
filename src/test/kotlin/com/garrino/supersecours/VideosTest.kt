/*
 * A Robolectric test of the live tab and the replay screen. The launcher is run first so the
 * content database exists. The test then builds Home, switches to the live tab, and reads the
 * playlists the adapter holds after filtering and paging. It clicks one video and builds
 * ReplayActivity from the intent Home started. The test ends once the player fragment shows the
 * video id it was given.
 */
package com.garrino.supersecours

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.ui.activity.HomeActivity
import com.garrino.supersecours.ui.activity.ReplayActivity
import com.garrino.supersecours.ui.adapter.StreamingVideoAdapter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideosTest {

    /** Runs the launcher until it has the content database, as a new user's first start. */
    @Before
    fun startApp() {
        StandIn.startApp()
    }

    @Test
    fun liveTabListsThePublicPlaylistsAndAVideoStartsInTheReplay() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.action_live).performClick()
        // The list counts as ready once it is visible and has laid-out rows.
        waitFor { home.findViewById<RecyclerView>(R.id.video_list)?.let { it.visibility == View.VISIBLE && it.childCount > 0 } == true }
        val list = home.findViewById<RecyclerView>(R.id.video_list)

        // The private and the empty playlists are left out; the playlists come in two pages.
        val categories = (list.adapter as StreamingVideoAdapter).currentList
        // Compared as a set, because the order of the playlists is not checked.
        assertEquals(setOf("Les gestes qui sauvent", "Témoignages"), categories.map { it.name }.toSet())
        // The videos within a playlist keep their order.
        assertEquals(listOf("vid_pls", "vid_dae"),
            categories.single { it.name == "Les gestes qui sauvent" }.videoInfoItemList.map { it.videoId })

        val title = ArrayList<View>().also {
            // findViewsWithText matches case-insensitively on text that contains the query, so
            // single() needs exactly one such view.
            list.findViewsWithText(it, "Utiliser un défibrillateur", View.FIND_VIEWS_WITH_TEXT)
        }.single()
        (title.parent as View).performClick()
        // The replay is built from the intent Home started for that video.
        val replay = Robolectric.buildActivity(ReplayActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        // The player stand-in shows the video it was given once the api key came back.
        waitFor { (replay.supportFragmentManager.findFragmentByTag("YOUTUBE")?.view as? TextView)?.text == "vid_dae" }
        // The loader hides once the player shows the video.
        assertEquals(View.GONE, replay.findViewById<View>(R.id.video_loader).visibility)
    }

    /**
     * Waits up to StandIn's 15 s limit.
     */
    private fun waitFor(condition: () -> Boolean) = StandIn.waitUntil(condition = condition)
}
