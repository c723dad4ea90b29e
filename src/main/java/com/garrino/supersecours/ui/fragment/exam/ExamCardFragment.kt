/*
 * Shows one exam chapter's card, chosen by an int argument. It reports how much of that chapter's
 * lessons and quizzes the user has completed and starts a generated exam quiz. Each onStart asks
 * the chapter presenter for the chapter list and picks the chapter at the argument's index. It
 * sends that chapter's part ids to the exam presenter, whose answer fills the progress texts and
 * enables the start button. Meanwhile it reads the premium flag into a field. A start click either
 * requests quiz details, which arrive in renderExamQuiz and open QuizActivity, or shows the
 * premium dialog, whose callbacks dismiss it.
 */
package com.garrino.supersecours.ui.fragment.exam

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.data.engine.AnalyticsEngine
import com.garrino.supersecours.domain.category.interactor.GetChapterWithPartList
import com.garrino.supersecours.domain.exam.ExamAccessData
import com.garrino.supersecours.domain.exam.interactor.GetExamAccessData
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.quiz.interactor.GetExamQuizDetails
import com.garrino.supersecours.domain.user.interactor.IsPremium
import com.garrino.supersecours.model.ChapterItemModel
import com.garrino.supersecours.model.ParentCategoryItemModel
import com.garrino.supersecours.model.TagFragment
import com.garrino.supersecours.presenter.ChapterWithPartListPresenter
import com.garrino.supersecours.presenter.ExamPresenter
import com.garrino.supersecours.presenter.StartExamPresenter
import com.garrino.supersecours.ui.activity.HomeActivity
import com.garrino.supersecours.ui.activity.QuizActivity
import com.garrino.supersecours.ui.fragment.BaseFragment
import com.garrino.supersecours.ui.fragment.dialog.PremiumAccessDialogFragment
import com.garrino.supersecours.utils.log
import com.garrino.supersecours.view.ChapterWithPartListView
import com.garrino.supersecours.view.ExamAccessView
import com.garrino.supersecours.view.ExamQuizView
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_exam_card.*

private const val TAG = "ExamCard"

/**
 * Argument key written by newInstance and read once by chapterInView.
 */
private const val KEY_CHAPTER = "chapter"

/**
 * Request code handed to the premium dialog; both listener callbacks receive it as target but do
 * not use it.
 */
private const val DIALOG_PREMIUM_ACCESS_QUIZ = 1

class ExamCardFragment: BaseFragment(), TagFragment, ExamAccessView, ChapterWithPartListView, ExamQuizView, PremiumAccessDialogFragment.PremiumAccessListener {

    /**
     * Falls back to -1 when there are no arguments or the key is absent. Values 0 and 1 get their
     * own styling and exam category. Value 2 passes the check in renderChapterWithPartList, but it
     * keeps the layout defaults and gets category -1 in initQuiz.
     */
    private val chapterInView: Int by lazy {
        arguments?.getInt(KEY_CHAPTER, -1) ?: -1
    }

    /**
     * Holds only the premium subscription made in onStart.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Stays false until IsPremium succeeds, so a click before then, or after an error, opens the
     * premium dialog.
     */
    private var isUserPremium = false
    /**
     * Each presenter is built on first use by casting the host activity's application to
     * SuperSecoursApplication, so first use must happen while the fragment is attached.
     */
    private val chapterWithPartListPresenter by lazy {
        ChapterWithPartListPresenter(GetChapterWithPartList((activity?.application as SuperSecoursApplication).categoryRepository))
    }
    private val examPresenter by lazy {
        ExamPresenter(GetExamAccessData((activity?.application as SuperSecoursApplication).categoryRepository))
    }
    private val startExamPresenter by lazy {
        StartExamPresenter(GetExamQuizDetails((activity?.application as SuperSecoursApplication).quizRepository))
    }

    /**
     * Set by renderExamQuiz just before startQuiz reads it.
     */
    private var quiz: Quiz? = null

    override fun renderChapterWithPartList(chapterWithPartList: List<ChapterItemModel>) {
        // Checks that the list is long enough to index with chapterInView: index 0 needs one item,
        // 1 needs two and 2 needs three. Any other value, including -1, takes the else branch. For
        // example, chapterInView 1 with a single chapter shows 0 and 0 and disables start.
        if (chapterInView == 0 && chapterWithPartList.isNotEmpty() || chapterInView == 1 && chapterWithPartList.size > 1 || chapterInView == 2 && chapterWithPartList.size > 2) {
            val idList = arrayListOf<Int>()
            // Gathers the ids of the selected chapter's parts as the category ids for the access
            // query.
            chapterWithPartList[chapterInView].partItemList.forEach {
                idList.add(it.id)
            }
            loadExamAccessData(idList.toTypedArray())
        } else {
            updateView(false, 0, 0)
        }
    }

    override fun renderPart(part: ParentCategoryItemModel) {
    }

    /**
     * Both numbers go into the progress_in_percentage format string, so callers pass percentages.
     */
    private fun updateView(canAccessExam: Boolean, totalLessonsRead: Int, totalQuizzesDone: Int) {
        totalLessonsDonePer.text = getString(R.string.progress_in_percentage, totalLessonsRead)
        totalQuizzesDonePer.text = getString(R.string.progress_in_percentage, totalQuizzesDone)
        // The start button becomes clickable only when access data allows it.
        start.isEnabled = canAccessExam
    }

    override fun renderExamAccessData(examAccessData: ExamAccessData) {
        updateView(examAccessData.canAccess, examAccessData.totalLessonReadPer, examAccessData.totalQuizDonePer)
    }

    override fun renderExamQuiz(quiz: Quiz) {
        this.quiz = quiz
        startQuiz()
    }

    private fun startQuiz() {
        context?.let {
            AnalyticsEngine(it).logEvent("quiz_exam_blanc")
        }

        // Missing quiz fields fall back to -1 or an empty name, and the type is always GENERATED
        // whatever quiz was loaded.
        val bundle = QuizActivity.buildBundleStart(quiz?.categoryId ?: -1, quiz?.categoryName ?: "",  Quiz.QuizType.GENERATED.ordinal, quiz?.id ?: -1, quiz?.name ?: "")
        val intent = Intent(context, QuizActivity::class.java)
        intent.putExtras(bundle)
        activity?.startActivity(intent)
    }

    /**
     * Shows nothing when the fragment is detached, because activity is then null.
     */
    override fun showError(message: String) {
       activity?.let {
            Snackbar.make(it.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showErrorInternet() {
        activity?.let {
            Snackbar.make(it.findViewById(android.R.id.content), getString(R.string.no_network_connection), Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    companion object {

        fun newInstance(chapter: Int): ExamCardFragment {
            val bundle = Bundle()
            bundle.putInt(KEY_CHAPTER, chapter)
            return ExamCardFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_exam_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any chapter other than 0 or 1 keeps the layout's default text, image and colours.
        when(chapterInView) {
            0 -> {
                chapterDesc.text = getString(R.string.review_the_citizen_rescuer_theme)
                cardImage.setImageResource(R.drawable.ic_global_cards_1)
                accessibilityCondition.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_exam_1_acceptance)
                start.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            }
            1 -> {
                chapterDesc.text = getString(R.string.review_the_rescuer_citizen_theme)
                cardImage.setImageResource(R.drawable.ic_global_cards_2)
                accessibilityCondition.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_exam_2_acceptance)
                start.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
            }
        }

        // Every click goes through the premium check before a quiz is requested.
        start.setOnClickListener {
            checkPremiumAccess()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so progress refreshes after returning from QuizActivity.
        loadChapters()
        // The result is delivered on the main thread. An error is only logged and leaves
        // isUserPremium at its previous value.
        IsPremium((activity?.application as SuperSecoursApplication).userRepository).buildUseCaseSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object: SingleObserver<Boolean> {
                override fun onSuccess(isPremium: Boolean) {
                    isUserPremium = isPremium
                }

                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onError(e: Throwable) {
                    log(TAG, e)
                }

            })
    }

    private fun loadChapters() {
        // The chapter list comes back through renderChapterWithPartList, which then calls
        // loadExamAccessData.
        chapterWithPartListPresenter.initialize(this, (activity?.application as SuperSecoursApplication).userSuperSecoursId, 5105)
    }

    private fun loadExamAccessData(categoryIdArray: Array<Int>) {
        // The access data comes back through renderExamAccessData.
        examPresenter.initialize(this, (activity?.application as SuperSecoursApplication).userSuperSecoursId, categoryIdArray)
    }

    override fun onStop() {
        super.onStop()
        // Clearing disposes the current subscription but keeps the container usable for the next
        // onStart.
        compositeDisposable.clear()
    }

    override fun getFragmentTag(): String {
        return TAG
    }

    private fun checkPremiumAccess() {
        if (isUserPremium) {
            initQuiz()
        } else {
            createDialogPremium(getString(R.string.dialog_premium_access_quiz_title), getString(R.string.dialog_premium_access_quiz), DIALOG_PREMIUM_ACCESS_QUIZ)
        }
    }

    private fun initQuiz() {
        // Chapters 0 and 1 map to fixed category ids; any other chapter sends -1. The loaded quiz
        // returns through renderExamQuiz.
        val category = when (chapterInView) {
            0 -> 202
            1 -> 203
            else -> -1
        }
        startExamPresenter.initialize(this, (activity?.application as SuperSecoursApplication).userSuperSecoursId, Quiz.QuizType.GENERATED, category)
    }

    private fun createDialogPremium(title: String, message: String, requestCode: Int) {
        // When canTransitionFragment is false, the dialog is skipped and the click does nothing.
        if (canTransitionFragment) {
            PremiumAccessDialogFragment
                .newInstance(PremiumAccessDialogFragment.Source.MOCK_EXAM, requestCode, title, message)
                .show(childFragmentManager, "PremiumAccessDialogFragment")
        }
    }

    /**
     * Finds the dialog by the same tag used in createDialogPremium, then opens HomeActivity with
     * the premium intent.
     */
    override fun onClickPremiumAccess(target: Int) {
        dismissDialog("PremiumAccessDialogFragment")
        startActivity(HomeActivity.buildIntentPremium(requireContext()))
    }

    override fun onClickLaterPremiumAccess(target: Int) {
        dismissDialog("PremiumAccessDialogFragment")
    }

    private fun dismissDialog(tag: String) {
        val fragment = childFragmentManager.findFragmentByTag(tag)
        // Dismisses only when the tagged fragment is a DialogFragment and this fragment is
        // visible; otherwise the dialog is left as is.
        if (fragment is DialogFragment && isVisible) {
            fragment.dismiss()
        }
    }
}
