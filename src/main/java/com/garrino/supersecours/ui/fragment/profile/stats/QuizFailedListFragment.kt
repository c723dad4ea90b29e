/*
 * Lists the user's failed quizzes one chapter at a time. The chapter list for a fixed category is
 * loaded when the fragment becomes visible, and ChapterWithPartListPresenter returns it through
 * renderChapterWithPartList. That callback resets the position to the first chapter and loads its
 * quizzes. The next and previous arrows move indexInView. Each move relabels the header and asks
 * QuizFailedListPresenter for failed quizzes in that chapter's parts. Results come back through
 * renderQuizList, which fills the adapter or shows the empty view.
 */
package com.garrino.supersecours.ui.fragment.profile.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.domain.category.interactor.GetChapterWithPartList
import com.garrino.supersecours.domain.user.interactor.GetQuizFailedList
import com.garrino.supersecours.model.ChapterItemModel
import com.garrino.supersecours.model.ParentCategoryItemModel
import com.garrino.supersecours.model.QuizFailedItemModel
import com.garrino.supersecours.presenter.ChapterWithPartListPresenter
import com.garrino.supersecours.presenter.QuizFailedListPresenter
import com.garrino.supersecours.ui.adapter.QuizFailedListAdapter
import com.garrino.supersecours.ui.fragment.BaseFragment
import com.garrino.supersecours.view.ChapterWithPartListView
import com.garrino.supersecours.view.QuizFailedListView
import com.google.android.material.snackbar.Snackbar

class QuizFailedListFragment: BaseFragment(), QuizFailedListView, ChapterWithPartListView {

    private var chapterWithPartList: List<ChapterItemModel> = listOf()
    /**
     * Position in chapterWithPartList of the chapter shown; the arrows keep it in range, and each
     * new chapter list resets it to 0.
     */
    private var indexInView: Int = 0
    private var quizFailedItemModel: QuizFailedItemModel? = null

    private val chapterWithPartListPresenter : ChapterWithPartListPresenter by lazy {
        val application = activity?.application as SuperSecoursApplication
        ChapterWithPartListPresenter(GetChapterWithPartList(application.categoryRepository))
    }

    private val quizFailedListPresenter : QuizFailedListPresenter by lazy {
        val application = activity?.application as SuperSecoursApplication
        QuizFailedListPresenter(GetQuizFailedList(application.userRepository))
    }

    private val quizFailedListAdapter: QuizFailedListAdapter by lazy {
        QuizFailedListAdapter()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_quiz_list_failed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = quizFailedListAdapter
        requireView().findViewById<ImageView>(R.id.next).setOnClickListener {
            // With 3 chapters, the index can go 0→1→2 and then stops. With an empty list the bound
            // is -1, so neither arrow does anything.
            if (indexInView < chapterWithPartList.size - 1) {
                indexInView++
                setCategoryName()
                loadFailedQuiz()
            }
        }
        requireView().findViewById<ImageView>(R.id.previous).setOnClickListener {
            if(indexInView > 0) {
                indexInView--
                setCategoryName()
                loadFailedQuiz()
            }
        }
    }

    /**
     * Needs indexInView to point into a non-empty chapterWithPartList; callers check this first.
     */
    private fun setCategoryName() {
        requireView().findViewById<TextView>(R.id.categoryName).text =
                chapterWithPartList[indexInView].name
    }

    /**
     * Collects the ids of every part in the current chapter; a chapter with no parts gives an
     * empty array.
     */
    private fun getCategoryIds(): Array<Int> {
        val list = mutableListOf<Int>()
        chapterWithPartList[indexInView].partItemList.forEach {
            list.add(it.id)
        }
        return list.toTypedArray()
    }

    /**
     * Results arrive through renderChapterWithPartList, which then triggers the first failed-quiz
     * load.
     */
    private fun loadChapters() {
        val application = activity?.application as SuperSecoursApplication
        // hardcoded category id
        chapterWithPartListPresenter.initialize(this, application.userSuperSecoursId, 5105)
    }

    private fun loadFailedQuiz() {
        val application = activity?.application as SuperSecoursApplication
        // Each call passes the current chapter's part ids again, so results always match the
        // chapter named in the header.
        quizFailedListPresenter.initialize(this, application.userSuperSecoursId, getCategoryIds())
    }

    override fun renderQuizList(quizList: List<QuizFailedItemModel>) {
        // An empty result only swaps visibility; the adapter keeps its earlier rows while hidden.
        if (quizList.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.emptyView).visibility = VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler).visibility = GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.emptyView).visibility = GONE
            requireView().findViewById<RecyclerView>(R.id.recycler).visibility = VISIBLE
            quizFailedListAdapter.setDataList(quizList)
        }
    }

    override fun renderQuiz(quiz: QuizFailedItemModel) {
        quizFailedItemModel = quiz
    }

    override fun renderChapterWithPartList(chapterWithPartList: List<ChapterItemModel>) {
        // A fresh list may be shorter than the old one, so the index restarts at 0 before any
        // lookup.
        this.chapterWithPartList = chapterWithPartList
        indexInView = 0
        // With no chapters, the header and the quiz load are skipped, because both would index an
        // empty list.
        if (chapterWithPartList.isEmpty()) return
        setCategoryName()
        loadFailedQuiz()
    }

    override fun renderPart(part: ParentCategoryItemModel) {
        // Not implemented
    }

    override fun showError(message: String) {
        activity?.let {
            Snackbar.make(it.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showErrorInternet() {
        activity?.let {
            Snackbar.make(
                    it.findViewById(android.R.id.content),
                    getString(R.string.no_network_connection),
                    Snackbar.LENGTH_LONG
            ).show()
        }
    }

    override fun showLoading() {
        // The spinner only covers an empty list; when switching chapters, the previous rows stay
        // visible instead.
        if (quizFailedListAdapter.itemCount == 0) {
            requireView().findViewById<ProgressBar>(R.id.loading).visibility = VISIBLE
        }
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = GONE
    }

    override fun onStart() {
        super.onStart()

        // The chapters load on start only when the fragment is both shown and flagged visible to
        // the user, so hidden pages do not fetch.
        if (isVisible && userVisibleHint) {
            loadChapters()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Covers becoming visible after start; isAdded ensures the activity and view needed by
        // loadChapters exist.
        if (isVisibleToUser && isAdded) {
            loadChapters()
        }
    }

    override fun onStop() {
        super.onStop()
        // Both presenters are stopped, since either may have a request running.
        chapterWithPartListPresenter.onStop()
        quizFailedListPresenter.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        chapterWithPartListPresenter.onDestroy()
        quizFailedListPresenter.onDestroy()
    }
}
