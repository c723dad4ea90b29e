/*
 * Tests the download icon of a quiz list row: a free list must fetch quiz 401's media for offline
 * use and disable the icon, while a paid list must ask for premium and leave 402's download
 * untouched.
 */
package com.garrino.supersecours

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garrino.asset.manager.AssetManager
import com.garrino.asset.manager.internal.model.AssetMedia
import com.garrino.asset.manager.internal.model.DownloadStatus
import com.garrino.supersecours.ui.fragment.dialog.PremiumAccessDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaDownloadTest : QuizSteps() {

    @Test
    fun downloadIconFetchesTheQuizMediasForOfflineUse() {
        val list = openQuizList(5108, row = null).second
        val icon = list.requireView().findViewById<RecyclerView>(R.id.quizCategoriesRecycler).getChildAt(0).findViewById<View>(R.id.quizDownload)
        icon.performClick()
        // Status and icon change separately, so both are polled together.
        waitFor { AssetManager.getDownloadInfo(401).blockingGet().status == DownloadStatus.SUCCESS && icon.visibility == View.VISIBLE }
        assertFalse(icon.isEnabled)
        val width = list.resources.getDimensionPixelSize(R.dimen.image_width_max)
        // The file is looked up with the image_width_max width the list uses, since the medium is
        // built with that width.
        assertTrue(AssetManager.getFile(AssetMedia.Builder("img_phone").setWidth(width).build()).exists())
    }

    @Test
    fun paidQuizMediasNeedThePremiumRole() {
        val list = openQuizList(5109, row = null).second
        list.requireView().findViewById<RecyclerView>(R.id.quizCategoriesRecycler).getChildAt(0).findViewById<View>(R.id.quizDownload).performClick()
        list.dialog<PremiumAccessDialogFragment>("PremiumAccessDialogFragment")
        // The download record of 402 must still read START.
        assertEquals(DownloadStatus.START, AssetManager.getDownloadInfo(402).blockingGet().status)
    }
}
