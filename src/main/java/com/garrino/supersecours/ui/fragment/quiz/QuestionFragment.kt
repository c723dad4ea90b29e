/*
 * Abstract base for a single quiz-question screen. Subclasses supply the layout, whether an answer
 * is selected, and the number of wrong answers. This class binds the shared views, loads the
 * question details through the presenter, and shows the explanation card. Arguments are read
 * lazily from the bundle that createBundle builds. onStart asks the presenter to load only while
 * questionDetailsModel is unset, and renderDetails stores the result. displayExplanation looks up
 * the user's role off the main thread, then picks the locked (free) or full (premium) explanation
 * card. onStop clears pending subscriptions and notifies the presenter.
 */
package com.garrino.supersecours.ui.fragment.quiz

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.data.engine.AnalyticsEngine
import com.garrino.supersecours.domain.question.interactor.GetDetails
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.user.Role
import com.garrino.supersecours.domain.user.interactor.GetRole
import com.garrino.supersecours.model.QuestionDetailsModel
import com.garrino.supersecours.presenter.QuestionDetailsPresenter
import com.garrino.supersecours.ui.activity.HomeActivity
import com.garrino.supersecours.ui.fragment.BaseFragment
import com.garrino.supersecours.ui.fragment.dialog.ReportIssueDialogFragment
import com.garrino.supersecours.utils.log
import com.garrino.supersecours.view.QuestionDetailsView
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

private const val KEY_QUESTION_POSITION = "QUESTION_POSITION"
private const val KEY_QUESTION_ID = "QUESTION_ID"
private const val KEY_CATEGORY_NAME = "CATEGORY_NAME"
private const val KEY_QUIZ_TYPE = "QUIZ_TYPE"
private const val KEY_QUIZ_NAME = "QUIZ_NAME"
private const val KEY_QUIZ_ID = "QUIZ_ID"

abstract class QuestionFragment : BaseFragment(), QuestionDetailsView {

    /**
     * These views are bound in onViewCreated. Touching one earlier throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var containerScrollView: ScrollView
    protected lateinit var contentQuestion: ViewGroup
    private lateinit var loadingView: ProgressBar
    private lateinit var explanationCardView: CardView
    private lateinit var explanationTitleView: TextView
    private lateinit var explanationContentView: TextView
    private lateinit var explanationPremiumView: ViewGroup
    private lateinit var premiumButton: Button
    private lateinit var explanationImage: ImageView

    /**
     * Set only through renderDetails. Whether it is initialized serves as the "already loaded"
     * flag checked in onStart.
     */
    protected lateinit var questionDetailsModel: QuestionDetailsModel

    /**
     * -1 only when there are no arguments at all. If the bundle exists but lacks the key, getInt
     * returns 0.
     */
    protected val questionId by lazy {
        arguments?.getInt(BUNDLE_QUESTION_ID) ?: -1
    }
    protected val quizId by lazy {
        arguments?.getInt(BUNDLE_QUIZ_ID) ?: -1
    }
    protected val questionPosition by lazy {
        arguments?.getInt(BUNDLE_QUESTION_POSITION) ?: -1
    }
    protected val categoryName by lazy {
        arguments?.getString(BUNDLE_CATEGORY_NAME, "") ?: ""
    }
    protected val quizName by lazy {
        arguments?.getString(BUNDLE_QUIZ_NAME, "") ?: ""
    }
    /**
     * Decoded from the ordinal written by createBundle. A missing key yields 0, the first QuizType
     * constant.
     */
    protected val quizType by lazy {
        Quiz.QuizType.values()[(arguments?.getInt(BUNDLE_QUIZ_TYPE, 0) ?: 0)]
    }

    private val compositeDisposable = CompositeDisposable()

    /**
     * Built on first use. isAnswerSelected() is evaluated once at that moment and passed by value,
     * so the presenter does not see later changes.
     */
    private val questionDetailsPresenter by lazy{
        val questionRepository = (requireActivity().application as SuperSecoursApplication).questionRepository
        val getDetails = GetDetails(questionRepository)
        QuestionDetailsPresenter(getDetails, isAnswerSelected())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enables the report-issue menu inflated in onCreateOptionsMenu.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingView = view.findViewById(R.id.loading)
        // Tints the indeterminate spinner with the accent color.
        loadingView.indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.colorAccent),
                android.graphics.PorterDuff.Mode.SRC_IN)
        contentQuestion = view.findViewById(R.id.contentQuestion)
        containerScrollView = view.findViewById(R.id.scrollView)
        explanationCardView = view.findViewById(R.id.explanationCardView)
        explanationTitleView = view.findViewById(R.id.explanationTitle)
        explanationContentView = view.findViewById(R.id.explanationContent)
        explanationImage = view.findViewById(R.id.explanationImage)
        explanationPremiumView = view.findViewById(R.id.explanationPremium)
        premiumButton = view.findViewById(R.id.premiumButton)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_report_issue, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_report_issue) {
            displayDialogReportIssue()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun displayDialogReportIssue() {
        // The dialog opens only when canTransitionFragment allows it, so a tap at the wrong
        // lifecycle moment is ignored.
        if (canTransitionFragment) {
            ReportIssueDialogFragment.newInstanceQuiz(quizId, quizName, questionId, questionPosition)
                    .show(childFragmentManager, "ReportIssueDialogFragment")
        }
    }

    override fun onStart() {
        super.onStart()
        // The fragment instance keeps the model across stop and start, so returning to the screen
        // does not reload it.
        if (!isQuestionDetailsModelInitialized()) {
            loadQuestionDetail()
        }
    }

    override fun onStop() {
        // Clearing here drops any pending role lookup. A later displayExplanation call must
        // subscribe again.
        questionDetailsPresenter.onStop()
        compositeDisposable.clear()
        super.onStop()
    }

    override fun onDestroy() {
        questionDetailsPresenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Uses the property reference, because reading an unset lateinit would throw.
     */
    private fun isQuestionDetailsModelInitialized(): Boolean = ::questionDetailsModel.isInitialized

    private fun loadQuestionDetail() {
        // The fragment passes itself as the view, and the presenter calls back renderDetails,
        // showLoading, hideLoading and the error methods.
        questionDetailsPresenter.initialize(this, (requireActivity().application as SuperSecoursApplication).userSuperSecoursId, questionId,
                quizId, quizType)
    }

    /**
     * Open for subclasses, which can override it to draw the question; this base only keeps the
     * model.
     */
    override fun renderDetails(questionDetailsModel: QuestionDetailsModel) {
        this.questionDetailsModel = questionDetailsModel
    }

    /**
     * Needs questionDetailsModel to be set already. The role is read on an io thread and handled
     * on the main thread. Errors are only logged, so the card stays hidden.
     */
    protected fun displayExplanation() {
        val userRepository = (activity?.application as SuperSecoursApplication).userRepository
        GetRole(userRepository).buildUseCaseSingle()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(object : SingleObserver<Role> {
                    override fun onSuccess(role: Role) {
                        // A non-premium user gets the locked card only when there is an
                        // explanation to lock. With an empty explanation, the premium layout is
                        // used and its text stays hidden.
                        if (role != Role.PREMIUM && (!TextUtils.isEmpty(questionDetailsModel.explanation))) {
                            displayExplanationFree()
                        } else {
                            displayExplanationPremium()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onError(e: Throwable) {
                        log("QuizListFragment", e)
                    }
                })
    }

    /**
     * The locked variant shows the card with the upsell block and hides the explanation text.
     */
    private fun displayExplanationFree() {
        explanationCardView.visibility = View.VISIBLE
        explanationContentView.visibility = View.GONE
        explanationPremiumView.visibility = View.VISIBLE
        // Logs an analytics event, then opens the premium screen.
        premiumButton.setOnClickListener {
            context?.let { context: Context ->
                AnalyticsEngine(context).logEvent("explication_quiz_premium_oui")
            }
            startActivity(HomeActivity.buildIntentPremium(requireContext()))
        }
        // Auto-scroll happens only when isAnswerSelected() is false. The 100 ms post reads the
        // card's y after the newly visible card has had a layout pass.
        if (!isAnswerSelected()) {
            containerScrollView.postDelayed({
                containerScrollView.smoothScrollTo(containerScrollView.x.toInt(),
                        explanationCardView.y.toInt())
            }, 100)
        }

        val explanationTitleString: String
        val explanationTitleImage: Int
        // The abstract value is read once and reused for the check and the plural count.
        val nbAnswersWrong = this.nbAnswersWrong
        if (nbAnswersWrong > 0) {
            // Example: nbAnswers 1 gives the singular "wrong" title. nbAnswers 3 with 2 wrong
            // picks the plural for 2 and inserts 2.
            explanationTitleString = if (questionDetailsModel.nbAnswers == 1) {
                getString(R.string.explanation_title_wrong)
            } else {
                resources.getQuantityString(R.plurals.explanation_title_wrong_plurals,
                        nbAnswersWrong, nbAnswersWrong)
            }
            explanationTitleImage = R.drawable.ic_bad_answer
            explanationTitleView.setTextColor(ContextCompat.getColor(requireContext(),
                    R.color.question_selected_wrong))
        } else {
            explanationTitleString = if (questionDetailsModel.nbAnswers == 1) {
                getString(R.string.explanation_title_good)
            } else {
                getString(R.string.explanation_titles_good)
            }
            explanationTitleImage = R.drawable.ic_good_answer
            explanationTitleView.setTextColor(ContextCompat.getColor(requireContext(),
                    R.color.right_answer_free_title))
        }
        explanationTitleView.text = explanationTitleString

        val drawable = AppCompatResources.getDrawable(requireContext(), explanationTitleImage)
        explanationImage.setImageDrawable(drawable)
    }

    @Suppress("DEPRECATION")
    private fun displayExplanationPremium() {
        explanationCardView.visibility = View.VISIBLE
        explanationContentView.visibility = View.VISIBLE
        explanationPremiumView.visibility = View.GONE

        // The full variant shows the explanation as HTML and colors the whole card instead of the
        // title.
        val explanation = questionDetailsModel.explanation
        if (!TextUtils.isEmpty(explanation)) {
            explanationContentView.visibility = View.VISIBLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                explanationContentView.text = Html.fromHtml(explanation, Html.FROM_HTML_MODE_LEGACY)
            else
                explanationContentView.text = Html.fromHtml(explanation)
        } else {
            explanationContentView.visibility = View.GONE
        }
        if (!isAnswerSelected()) {
            containerScrollView.postDelayed({
                containerScrollView.smoothScrollTo(containerScrollView.x.toInt(),
                        explanationCardView.y.toInt())
            }, 100)
        }

        val explanationTitleString: String
        val explanationTitleImage: Int
        // Unlike the locked variant, a wrong result here always uses the singular title, whatever
        // nbAnswers is.
        if (nbAnswersWrong > 0) {
            explanationTitleString = getString(R.string.explanation_title_wrong)
            explanationTitleImage = R.drawable.ic_bad_answer_premium
            explanationCardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(),
                    R.color.question_selected_wrong))
        } else {
            explanationTitleString = if (questionDetailsModel.nbAnswers == 1) {
                getString(R.string.explanation_title_good)
            } else {
                getString(R.string.explanation_titles_good)
            }
            explanationTitleImage = R.drawable.ic_good_answer_premium
            explanationCardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(),
                    R.color.explanation_right))
        }
        explanationTitleView.text = explanationTitleString
        // White title text over the colored card background.
        explanationTitleView.setTextColor(Color.WHITE)

        val drawable = AppCompatResources.getDrawable(requireContext(), explanationTitleImage)
        explanationImage.setImageDrawable(drawable)
    }

    /**
     * Shown on the activity's content root. Does nothing while the fragment is detached.
     */
    override fun showError(message : String) {
        activity?.let {
            Snackbar.make(it.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showErrorInternet() {
        activity?.let {
            Snackbar.make(it.findViewById(android.R.id.content), getString(R.string.no_network_connection), Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * The spinner replaces the scroll view while loading, and hideLoading swaps them back.
     */
    override fun showLoading() {
        loadingView.visibility = View.VISIBLE
        containerScrollView.visibility = View.GONE
    }

    override fun hideLoading() {
        loadingView.visibility = View.GONE
        containerScrollView.visibility = View.VISIBLE
    }

    /**
     * Also passed to the presenter once, when it is created.
     */
    protected abstract fun isAnswerSelected(): Boolean
    @get:LayoutRes
    protected abstract val layoutId: Int
    /**
     * Wrong-answer count computed by the subclass. Any value above 0 makes the explanation report
     * a wrong result.
     */
    protected abstract val nbAnswersWrong: Int

    companion object {

        const val BUNDLE_QUIZ_ID = "QUIZ_ID"
        const val BUNDLE_QUESTION_ID = "QUESTION_ID"
        const val BUNDLE_CATEGORY_NAME = "CATEGORY_NAME"
        const val BUNDLE_QUIZ_NAME = "QUIZ_NAME"
        const val BUNDLE_QUIZ_TYPE = "QUIZ_TYPE"
        const val BUNDLE_QUESTION_POSITION = "QUESTION_POSITION"

        /**
         * The keys match the lazy readers above. quizType is stored as its ordinal, which quizType
         * decodes with values().
         */
        fun createBundle(categoryName: String, quizId: Int, quizName: String, quizType: Quiz.QuizType,
                         questionPosition: Int, questionId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(BUNDLE_QUIZ_ID, quizId)
            bundle.putInt(BUNDLE_QUESTION_ID, questionId)
            bundle.putString(BUNDLE_CATEGORY_NAME, categoryName)
            bundle.putString(BUNDLE_QUIZ_NAME, quizName)
            bundle.putInt(BUNDLE_QUIZ_TYPE, quizType.ordinal)
            bundle.putInt(BUNDLE_QUESTION_POSITION, questionPosition)
            return bundle
        }
    }
}
