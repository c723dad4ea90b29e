/*
 * Pages through a quiz's questions in a ViewPager, one QuestionItemModel per page, opening on a
 * requested question or on a restored page. onStart asks the presenter to load the list for the
 * current user, quiz and type. The presenter answers through the QuestionResultListView callbacks,
 * and renderQuestionList fills the adapter, picks the page and sets the toolbar title. The page
 * index lives in currentQuestionPosition, updated on each page change and saved across recreation.
 * Callers pass the quiz details through the bundle from buildBundle.
 */
package com.garrino.supersecours.ui.activity

import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.domain.quiz.Quiz.QuizType
import com.garrino.supersecours.domain.quiz.interactor.GetQuestionList
import com.garrino.supersecours.model.QuestionItemModel
import com.garrino.supersecours.presenter.QuestionResultListPresenter
import com.garrino.supersecours.ui.adapter.QuestionResultListPagerAdapter
import com.garrino.supersecours.view.QuestionResultListView
import com.google.android.material.snackbar.Snackbar

import kotlinx.android.synthetic.main.activity_view_pager.*

private const val KEY_QUIZ_ID = "QUIZ_ID"
private const val KEY_QUIZ_TYPE = "QUIZ_TYPE"
private const val KEY_CATEGORY_NAME = "CATEGORY_NAME"
private const val KEY_QUIZ_NAME = "QUIZ_NAME"
private const val KEY_QUESTION_ID = "QUESTION_ID"

private const val STATE_CURRENT_QUESTION_POSITION = "STATE_CURRENT_QUESTION_POSITION"

class QuestionResultListActivity : BaseActivity(), QuestionResultListView {

    /*
     * Attributes
     */

    private val quizId: Int by lazy {
        // Falls back to -1 when the intent has no extras or no such key; the string fields below
        // fall back to an empty string the same way.
        intent?.extras?.getInt(KEY_QUIZ_ID, -1) ?: -1
    }

    private val quizName: String by lazy {
        intent?.extras?.getString(KEY_QUIZ_NAME) ?: ""
    }

    private val quizType: QuizType by lazy {
        // buildBundle stores the type as its ordinal, which is mapped back through
        // QuizType.values().
        QuizType.values()[intent?.extras?.getInt(KEY_QUIZ_TYPE, -1) ?: -1]
    }

    private val categoryName: String by lazy {
        intent?.extras?.getString(KEY_CATEGORY_NAME) ?: ""
    }

    private val currentQuestionId: Int by lazy {
        // Without a default, getInt yields 0 for a missing key, and the -1 applies only when there
        // are no extras; computePositionToDisplay ignores any id not above 0.
        intent?.extras?.getInt(KEY_QUESTION_ID)?: -1
    }

    /**
     * Built on first use in onStart, over the application's quiz repository.
     */
    private val questionResultDetailsListPresenter: QuestionResultListPresenter by lazy {
        val quizRepository = (application as SuperSecoursApplication).quizRepository
        QuestionResultListPresenter(GetQuestionList(quizRepository))
    }

    private val questionResultListPagerAdapter: QuestionResultListPagerAdapter by lazy {
        QuestionResultListPagerAdapter(supportFragmentManager, categoryName, quizType, quizId, quizName)
    }

    /**
     * -1 until a page is restored from saved state or chosen in renderQuestionList.
     */
    private var currentQuestionPosition: Int = -1

    /*
     * BaseActivity
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null)
            // Restored before any data arrives, so computePositionToDisplay keeps this page
            // instead of searching for the requested question.
            currentQuestionPosition = savedInstanceState.getInt(STATE_CURRENT_QUESTION_POSITION)

        setContentView(R.layout.activity_view_pager)

        viewPager.adapter = questionResultListPagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Tracks the visible page so it can be saved and used for the title.
            override fun onPageSelected(position: Int) {
                currentQuestionPosition = position
                updateTitle(position)
            }

        })

        toolbar.apply {
            setSupportActionBar(this)
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onStart() {
        super.onStart()
        // Loads only while the adapter reports no pages, so a restart after data has arrived keeps
        // the current pages without asking the presenter again.
        if (questionResultListPagerAdapter.count == 0)
            questionResultDetailsListPresenter.initialize(this, (application as SuperSecoursApplication).userSuperSecoursId, quizId, quizType)
    }

    override fun onStop() {
        questionResultDetailsListPresenter.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        questionResultDetailsListPresenter.onDestroy()

        viewPager.adapter = null

        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(STATE_CURRENT_QUESTION_POSITION, currentQuestionPosition)

        super.onSaveInstanceState(outState)
    }

    /*
     * QuestionResultListView
     */

    override fun renderQuestionList(questionItemModelList: Collection<QuestionItemModel>) {
        // The adapter is filled first because updateTitle reads the model for the chosen page back
        // from it.
        questionResultListPagerAdapter.setDataList(questionItemModelList)
        currentQuestionPosition = computePositionToDisplay(questionItemModelList as List<QuestionItemModel>)
        viewPager.setCurrentItem(currentQuestionPosition, false)
        updateTitle(currentQuestionPosition)
    }

    override fun showError(message: String) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show()
    }

    override fun showErrorInternet() {
        Snackbar.make(findViewById(android.R.id.content), getString(R.string.no_network_connection), Snackbar.LENGTH_SHORT).show()
    }

    override fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    /*
     * Specific methods
     */

    // Without a restored position, opens on the requested question, or on the first one if it isn't found
    private fun computePositionToDisplay(questionPagerItemModelList: List<QuestionItemModel>): Int {
        // Example: with no restored page (-1) and requested id 42 found at index 3, page 3 opens;
        // if id 42 is absent, page 0. A restored page, say 5, is returned as it is.
        return if (currentQuestionPosition < 0 && currentQuestionId > 0) {
            val index = questionPagerItemModelList.indexOfFirst { it.id == currentQuestionId }
            if (index < 0)
                0
            else
                index
        } else
            currentQuestionPosition
    }

    private fun updateTitle(pagerCurrentPosition: Int) {
        val questionItemModel = questionResultListPagerAdapter.getQuestionItemModel(pagerCurrentPosition)
        // A single ordering number goes into the singular label, for [3] the value 3; otherwise
        // its first two numbers go into the plural label, for [3, 4] the values 3 and 4.
        if (questionItemModel.ordering.size == 1) {
            toolbar.title = getString(R.string.question_label, questionItemModel.ordering[0])
        } else {
            toolbar.title = getString(R.string.questions_label, questionItemModel.ordering[0], questionItemModel.ordering[1])
        }
    }

    /*
     * Companion object
     */

    companion object {

        /**
         * The type goes in as its ordinal and questionId becomes currentQuestionId; every key here
         * is read back by the lazy fields above.
         */
        fun buildBundle(categoryName: String, quizType: QuizType, quizId: Int, quizName: String, questionId: Int): Bundle {
            val bundle = Bundle()
            bundle.putString(KEY_CATEGORY_NAME, categoryName)
            bundle.putInt(KEY_QUIZ_ID, quizId)
            bundle.putString(KEY_QUIZ_NAME, quizName)
            bundle.putInt(KEY_QUESTION_ID, questionId)
            bundle.putInt(KEY_QUIZ_TYPE, quizType.ordinal)
            return bundle
        }
    }
}
