/*
 * Robolectric tests of the revision tab, the tab Home opens on. Each test opens HomeActivity on
 * the content the launcher has already downloaded and checks four things: chapter titles, progress
 * percentages, and where a part leads, either to a list of sub-categories or to a pager of lessons
 * and quizzes. HomeSteps holds the shared set-up and the view helpers. Its @Before step runs the
 * launcher before every test, so the course database exists when Home is built. Every lookup goes
 * through waitFor, which idles the main looper until the view holds what is asked, so lists filled
 * by background work are read only once they have rows.
 */
package com.garrino.supersecours

import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.garrino.learning.core.data.CategoryDataBase
import com.garrino.learning.core.data.common.Status
import com.garrino.supersecours.ui.activity.HomeActivity
import com.garrino.supersecours.ui.fragment.CategoryListFragment
import com.garrino.supersecours.ui.fragment.LessonDetailTextFragment
import com.garrino.supersecours.ui.fragment.LessonListFragment
import com.garrino.supersecours.ui.fragment.QuizListFragment
import com.garrino.supersecours.ui.fragment.RevisionDetailFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** The revision tree, from Home's first tab. */
@RunWith(RobolectricTestRunner::class)
class RevisionTest : HomeSteps() {

    @Test
    fun homeOpensOnRevisionWithTheChaptersAndTheirParts() {
        // Home is built directly, without going through login.
        val home = openHome()
        assertEquals(R.id.action_revision, home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)
        val chapters = home.findViewById<RecyclerView>(R.id.categoryListRecyclerView)
        // The list order is the chapter order, and each text comes from one laid-out row.
        assertEquals(listOf("Citoyen sauveteur", "Citoyen secouriste"), chapters.texts(R.id.categoryTitle))
        assertEquals(listOf("0 %", "0 %"), chapters.texts(R.id.categoryProgressPer))
        // The part marked excluded ("Brouillon") is left out.
        assertEquals(listOf("Protéger et alerter", "Les malaises"), chapters.parts(0).texts(R.id.partTitle))
    }

    @Test
    fun aChapterShowsTheAverageProgressOfItsParts() {
        // 5108 is the part listed first under the first chapter, so it drives the first part's bar
        // below.
        val part = CategoryDataBase(5108)
        // Statuses are written before Home is built, so the screen reads them on its first load.
        part.lessons.forEach { it.setStatus(userId(), Status.END) }
        part.quizzes.forEach { it.setStatus(userId(), Status.END) }
        val chapters = openHome().findViewById<RecyclerView>(R.id.categoryListRecyclerView)
        // The first chapter lists two parts, one fully ended (100) and one untouched (0), so its
        // average is (100 + 0) / 2 = 50 %; the second chapter is untouched.
        assertEquals(listOf("50 %", "0 %"), chapters.texts(R.id.categoryProgressPer))
        assertEquals(100, chapters.parts(0).getChildAt(0).findViewById<ProgressBar>(R.id.partProgress).progress)
    }

    @Test
    fun aPartWithSubCategoriesListsThem() {
        val home = openHome()
        // parts(1) expands the second chapter; a part that has sub-categories opens a
        // CategoryListFragment rather than the revision pager.
        home.findViewById<RecyclerView>(R.id.categoryListRecyclerView).parts(1).row("L'arrêt cardiaque").performClick()
        val list = home.shown<CategoryListFragment>()
        val categories = list.requireView().findViewById<RecyclerView>(R.id.category_recycler_view)
        assertEquals(listOf("Chez l'adulte", "Chez l'enfant"), categories.texts(R.id.category_title))

        categories.row("Chez l'enfant").performClick()
        // The sub-category then leads to its lessons, and only that sub-category's lessons.
        assertEquals(listOf("La réanimation chez l'enfant"), home.shown<LessonListFragment>().lessons())
    }

    @Test
    fun aPartWithoutSubCategoriesShowsItsLessonsAndQuizzes() {
        val home = openHome()
        home.findViewById<RecyclerView>(R.id.categoryListRecyclerView).parts(0).row("Protéger et alerter").performClick()
        val pager = home.shown<RevisionDetailFragment>().requireView().findViewById<ViewPager>(R.id.revisionPager)
        // The pager's adapter gives the tab titles: page 0 is the course, page 1 the quiz.
        assertEquals(listOf("Cours", "Quiz"), (0..1).map { pager.adapter!!.getPageTitle(it).toString() })
        // Page 0 is shown first, so its LessonListFragment is the one with a view.
        assertEquals(listOf("Protéger la zone", "Alerter les secours"), home.shown<LessonListFragment>().lessons())
        pager.currentItem = 1
        // This wait is the check itself: it fails with "timed out" unless switching to page 1
        // creates a QuizListFragment with a view.
        waitFor { home.fragments().any { it is QuizListFragment && it.view != null } }
    }
}

/** Steps shared by the tests of the home screens: the app started to its content, then Home. */
abstract class HomeSteps {

    @Before
    fun startApp() {
        // The stand-in media decoder: every audio medium reads as a 3 s sound.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        // The intent returned for the launcher's next screen is dropped here; each test opens Home
        // itself through openHome.
        StandIn.startApp()
    }

    /**
     * waitFor uses StandIn's 15 s limit; past it, check throws IllegalStateException("timed out").
     */
    fun waitFor(condition: () -> Boolean) = StandIn.waitUntil(condition = condition)

    /**
     * The id is the one the application holds now, so statuses written with it match the user Home
     * shows.
     */
    fun userId() = (RuntimeEnvironment.getApplication() as SuperSecoursApplication).userSuperSecoursId

    /**
     * setup() runs the activity through create, start and resume, and makes it visible.
     */
    fun openHome(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /**
     * Lists each fragment of Home followed by its own children, one level down only; a fragment
     * nested deeper is never found.
     */
    fun HomeActivity.fragments() = supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    /** The fragment of type [T] once its view is there, in Home or in one of its fragments. */
    inline fun <reified T : androidx.fragment.app.Fragment> HomeActivity.shown(): T {
        // The wait needs the view as well as the fragment, because requireView() throws before
        // onCreateView has run.
        waitFor { fragments().any { it is T && it.view != null } }
        // last picks the latest match in that order, so a child page wins over an earlier fragment
        // of the same type.
        return fragments().last { it is T && it.view != null } as T
    }

    /** The texts of view [id] in the rows of the list, once it has rows. */
    fun RecyclerView.texts(id: Int): List<String> {
        // childCount counts laid-out rows, not adapter items, so rows scrolled out of view are
        // left out.
        waitFor { childCount > 0 }
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    /** The row showing [text], once the list has it. */
    fun RecyclerView.row(text: String): android.view.View {
        // "in" tests for an exact match with one whole text of the row, not for a substring.
        waitFor { rows().any { text in it.allTexts() } }
        return rows().first { text in it.allTexts() }
    }

    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }

    /**
     * Walks the views depth-first. Buttons count as TextViews, and any other leaf gives nothing.
     */
    private fun android.view.View.allTexts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allTexts() }
        else -> emptyList()
    }

    /** Opens chapter [position] and returns its list of parts. */
    fun RecyclerView.parts(position: Int): RecyclerView {
        // Position counts laid-out rows, so the chapter must already be on screen.
        waitFor { childCount > position }
        // The click expands the chapter; its parts list fills only after the looper runs, hence
        // the second wait.
        getChildAt(position).performClick()
        val parts = getChildAt(position).findViewById<RecyclerView>(R.id.partListRecyclerView)
        waitFor { parts.childCount > 0 }
        return parts
    }

    /** The lessons tab of the part named [part], opened from the revision tab. */
    fun HomeActivity.openPart(part: String): LessonListFragment {
        val chapters = findViewById<RecyclerView>(R.id.categoryListRecyclerView)
        (0..1).map { chapters.parts(it) }.first { parts -> parts.rows().any { part in it.allTexts() } }.row(part).performClick()
        // T is inferred from the return type, LessonListFragment.
        return shown()
    }

    fun HomeActivity.openLesson(part: String, lesson: String): LessonDetailTextFragment {
        // The lesson row is matched by its exact text, in the part's lessons tab.
        openPart(part).requireView().findViewById<RecyclerView>(R.id.lessonTopicRecycler).row(lesson).performClick()
        val detail: LessonDetailTextFragment = shown()
        // Loaded once its page is in the web view.
        waitFor { shadowOf(detail.requireView().findViewById<android.webkit.WebView>(R.id.lessonDetailTextContent)).lastLoadDataWithBaseURL != null }
        return detail
    }

    /**
     * Topic names of the laid-out rows of the lessons tab, in list order.
     */
    fun LessonListFragment.lessons() = requireView().findViewById<RecyclerView>(R.id.lessonTopicRecycler).texts(R.id.topicName)
}
