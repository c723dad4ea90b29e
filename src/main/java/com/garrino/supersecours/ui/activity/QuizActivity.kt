/*
 * Runs one quiz a question at a time and ends on a score screen. onStart either redraws a list it
 * already holds or starts loading: a fresh start first deletes the stored quiz state, a resume
 * loads directly, and a score request skips the questions. The presenter delivers questions to
 * renderQuestionList, which picks the starting position and shows an answer fragment tagged with
 * the question id. That fragment reports back through the QuestionEventListener methods, which
 * switch the floating button between its looks, and the button validates and then advances. Each
 * question shown is recorded in the repository, and after the last one the end status and score
 * are saved before the result fragment appears.
 */
package com.garrino.supersecours.ui.activity

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.data.engine.AnalyticsEngine
import com.garrino.supersecours.domain.question.Question
import com.garrino.supersecours.domain.question.interactor.GetQuestionList
import com.garrino.supersecours.domain.quiz.Quiz.QuizType
import com.garrino.supersecours.domain.quiz.interactor.AddScore
import com.garrino.supersecours.domain.quiz.interactor.DeleteCurrentState
import com.garrino.supersecours.domain.quiz.interactor.SetCurrentQuestionId
import com.garrino.supersecours.domain.quiz.interactor.SetEndStatus
import com.garrino.supersecours.domain.quiz.repository.QuizRepository
import com.garrino.supersecours.model.QuestionItemModel
import com.garrino.supersecours.presenter.QuestionListPresenter
import com.garrino.supersecours.ui.fragment.quiz.QuizResultFragment
import com.garrino.supersecours.ui.fragment.quiz.answer.QuestionAnswer
import com.garrino.supersecours.ui.fragment.quiz.answer.QuestionAnswerSelectableFragment
import com.garrino.supersecours.ui.fragment.quiz.answer.QuestionEventListener
import com.garrino.supersecours.ui.viewmodel.QuizListDoneViewModel
import com.garrino.supersecours.utils.log
import com.garrino.supersecours.utils.PutSingleObserver
import com.garrino.supersecours.view.QuestionListView
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.annotations.NonNull
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_quiz.*

private const val KEY_CATEGORY_ID = "CATEGORY_ID"
private const val KEY_CATEGORY_NAME = "CATEGORY_NAME"
private const val KEY_QUIZ_ID = "QUIZ_ID"
private const val KEY_QUIZ_TYPE = "QUIZ_TYPE"
private const val KEY_QUIZ_NAME = "QUIZ_NAME"
private const val KEY_DISPLAY_SCORE = "DISPLAY_SCORE"
private const val KEY_QUESTION_ID = "QUESTION_ID"

private const val STATE_QUESTION = "STATE_QUESTION"
private const val STATE_QUESTION_VALIDATE = "STATE_QUESTION_VALIDATE"
private const val STATE_DISPLAY_SCORE = "STATE_DISPLAY_SCORE"
private const val STATE_CURRENT_QUESTION_POSITION = "STATE_CURRENT_QUESTION_POSITION"

private const val CURRENT_QUESTION_TAG = "CURRENT_QUESTION_TAG"

class QuizActivity : BaseActivity(), QuestionListView, QuestionEventListener {
    /**
     * Each intent value falls back to -1 or an empty string when the extras or the key are
     * missing.
     */
    private val quizId: Int by lazy { intent?.extras?.getInt(PAR_QUIZ_ID, -1) ?: -1 }
    private val quizName: String by lazy { intent?.extras?.getString(PAR_QUIZ_NAME) ?: "" }
    private val categoryName: String by lazy { intent?.extras?.getString(PAR_CATEGORY_NAME) ?: "" }
    private val categoryId: Int by lazy { intent?.extras?.getInt(PAR_CATEGORY_ID, -1) ?: -1 }
    private val quizType: QuizType by lazy {
        // The type arrives as an ordinal Int from the bundle builders; with no extras it falls
        // back to 0, the first QuizType.
        QuizType.values()[intent?.extras?.getInt(PAR_QUIZ_TYPE, 0) ?: 0]
    }
    /**
     * Starts as the requested question id from the extras, -1 for none, then follows the displayed
     * question; together with TAG_QUESTION_CURRENT it forms the tag of the current answer
     * fragment.
     */
    private var currentQuestionId = -1
    /**
     * Index into questionItemModelList of the displayed question, -1 until restored or chosen in
     * renderQuestionList.
     */
    private var currentQuestionPosition = -1
    /**
     * Set once the current fragment reports validation; while true, a button click moves on
     * instead of asking for validation.
     */
    private var isValidated = false
    /**
     * True after restoring from a bundle; it keeps the loading view hidden and lets a validated
     * question come back with the next-question look.
     */
    private var haveSaveInstance = false
    /**
     * Last answer state reported by the fragment, reused when an existing fragment is shown again.
     */
    private var canGoNextQuestion = false
    /**
     * When true, the score screen is shown instead of questions; it comes from the extras, saved
     * state or reaching the end.
     */
    private var displayScore = false
    /**
     * Sum of scoreMax over all questions, shown as the total in the position text.
     */
    private var nbQuestionsTotal = 0

    /**
     * An empty list counts as not loaded, so onStart asks for the questions again.
     */
    private val isQuestionListLoad: Boolean
        get() = this::questionItemModelList.isInitialized && questionItemModelList.isNotEmpty()

    /**
     * Null when no fragment carries the tag for currentQuestionId.
     */
    private val currentQuestionFragment: QuestionAnswer?
        get() = supportFragmentManager.findFragmentByTag(TAG_QUESTION_CURRENT + currentQuestionId) as QuestionAnswer?

    private lateinit var questionItemModelList: List<QuestionItemModel>

    /**
     * Holds the DeleteCurrentState and AddScore subscriptions; onStop clears it, disposing them so
     * their callbacks stop running after the activity stops.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    private val questionListPresenter: QuestionListPresenter by lazy {
        val repository: QuizRepository = (application as SuperSecoursApplication).quizRepository
        val getQuestionList = GetQuestionList(repository)
        QuestionListPresenter(getQuestionList)
    }

    /**
     * Scoped to this activity; finishQuiz signals it when a STORED quiz ends.
     */
    private val quizDone: QuizListDoneViewModel by lazy {
        ViewModelProvider(this).get(QuizListDoneViewModel::class.java)
    }

    /**
     * Kept so each new progress animation can cancel the one still running.
     */
    private var progressAnimation: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_quiz)

        AnalyticsEngine(this).logEvent("screen_quiz", "${quizName}_$quizId")

        // Read before saved state is applied, so a restored score flag replaces the one from the
        // extras, while the question id from the extras is kept.
        intent?.extras?.run {
            currentQuestionId = getInt(PAR_QUESTION_ID, -1)
            displayScore = getBoolean(PAR_DISPLAY_SCORE)
        }

        if (savedInstanceState != null) {
            // restore the quiz state
            loadingView.visibility = View.GONE
            extractedSavedInstanceState(savedInstanceState)
        }

        //config the next question button
        nextQuestionButton.isEnabled = false
        // Nothing happens unless canTransitionFragment holds. The first click asks the current
        // fragment to validate; once onQuestionValidated has set isValidated, the next click
        // disables the button and moves on.
        nextQuestionButton.setOnClickListener { view ->
            if (canTransitionFragment) {
                if (isValidated) {
                    nextQuestionButton.isEnabled = false
                    displayNextQuestion()
                } else {
                    currentQuestionFragment?.validateQuestion(true)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // With a list already held, from saved state or an earlier start, the screen is redrawn
        // without asking the presenter again.
        if (!isQuestionListLoad)
            startOrResumeQuiz()
        else
            renderQuestionList(questionItemModelList)
    }

    private fun startOrResumeQuiz() {
        // Example: opened by buildBundleStart without a question id, nothing is set, so stored
        // state is deleted before loading; with a question id or a restored position the quiz
        // resumes without deleting; with the score flag only the result screen is shown.
        if (currentQuestionId < 0 && currentQuestionPosition < 0 && !displayScore) {
            val repository = (application as SuperSecoursApplication).quizRepository
            val deleteCurrentState = DeleteCurrentState(repository)
            deleteCurrentState.buildUseCaseSingle((application as SuperSecoursApplication).userSuperSecoursId, quizId, quizType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<Boolean> {
                        override fun onSubscribe(@NonNull disposable: Disposable) {
                            compositeDisposable.add(disposable)
                        }

                        override fun onSuccess(@NonNull aBoolean: Boolean) {
                            // Loading starts only after the delete succeeds, so the presenter
                            // reads the state as it is after deletion.
                            questionListPresenter.initialize(this@QuizActivity, (application as SuperSecoursApplication).userSuperSecoursId, quizId, quizType)
                        }

                        override fun onError(@NonNull e: Throwable) {
                            log("QuizActivity", e)
                        }
                    })
        } else if (!displayScore)
            questionListPresenter.initialize(this, (application as SuperSecoursApplication).userSuperSecoursId, quizId, quizType)
        else
            displayScore()
    }

    private fun displayScore() {
        // Setting the flag first makes onSaveInstanceState skip the question list and a later
        // restore go straight to the score.
        displayScore = true
        nextQuestionButton.hide()
        loadingView.visibility = View.GONE
        quizInfoView.visibility = View.GONE

        val fragmentResult = supportFragmentManager.findFragmentByTag(TAG_RESULT_FRAGMENT)
        // The result fragment is added only when none exists under its tag, so coming back to this
        // screen does not stack a second copy.
        if (fragmentResult == null && canTransitionFragment) {
            val newFragment = QuizResultFragment.newInstance(categoryId, categoryName, quizType, quizId, quizName)
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragmentContainer, newFragment, TAG_RESULT_FRAGMENT)
                    .commit()
        }
    }

    override fun onStop() {
        compositeDisposable.clear()
        questionListPresenter.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        questionListPresenter.onDestroy()
        super.onDestroy()
    }

    override fun onQuestionViewCreated() {
        // nothing
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // save the quiz state
        outState.run {
            // The list is saved only while questions are shown; the score screen needs the flags
            // alone.
            putInt(STATE_CURRENT_QUESTION_POSITION, currentQuestionPosition)
            putBoolean(STATE_QUESTION_VALIDATE, isValidated)
            putBoolean(STATE_DISPLAY_SCORE, displayScore)
            if (!displayScore && this@QuizActivity::questionItemModelList.isInitialized)
                putParcelableArrayList(STATE_QUESTION, ArrayList(questionItemModelList))
        }
        super.onSaveInstanceState(outState)
    }

    private fun extractedSavedInstanceState(savedInstanceState: Bundle) {
        haveSaveInstance = true

        savedInstanceState.run {
            // Missing keys read as 0 and false.
            currentQuestionPosition = getInt(STATE_CURRENT_QUESTION_POSITION)
            isValidated = getBoolean(STATE_QUESTION_VALIDATE)
            displayScore = getBoolean(STATE_DISPLAY_SCORE)
            if (!displayScore) {
                val questions = getParcelableArrayList<QuestionItemModel>(STATE_QUESTION)
                // Without a saved list the field stays uninitialized, so onStart loads the
                // questions.
                if (questions != null)
                    questionItemModelList = questions
            }
        }
    }

    override fun renderQuestionList(questionItemModelList: Collection<QuestionItemModel>) {
        this.questionItemModelList = questionItemModelList as List<QuestionItemModel>

        // Reset before summing so each render counts from zero; for scoreMax values 1, 2 and 1 the
        // total is 4.
        nbQuestionsTotal = 0
        this.questionItemModelList.forEach {
            nbQuestionsTotal += it.scoreMax.toInt()
        }

        // A requested question id is used only when no position was restored.
        if (currentQuestionPosition < 0 && currentQuestionId >= 0)
            // If the id is missing, the result is negative, and the check below falls back to the
            // first question.
            currentQuestionPosition = this.questionItemModelList.indexOfFirst { it.id == currentQuestionId }

        if (currentQuestionPosition < 0)
            currentQuestionPosition = 0

        // A position past the end, such as one restored after the last question, or the score flag
        // leads to the score screen; otherwise the question id is recorded before the question is
        // shown.
        if (currentQuestionPosition < this.questionItemModelList.size && !displayScore) {
            val currentQuestion = this.questionItemModelList[currentQuestionPosition]
            setCurrentQuestionId(currentQuestion.id)
            displayQuizQuestion(currentQuestion)
            quizInfoView.visibility = View.VISIBLE
        } else
            displayScore()
    }

    override fun showError(message: String) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
    }

    override fun showErrorInternet() {
        Snackbar.make(findViewById(android.R.id.content), getString(R.string.no_network_connection), Snackbar.LENGTH_LONG).show()
    }

    override fun showLoading() {
        if (!haveSaveInstance)
            loadingView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun displayQuizQuestion(questionItemModel: QuestionItemModel) {
        if (canTransitionFragment) {
            if (isValidated)
                // A question restored as validated gets the next-question look straight away.
                floatingButtonForNextQuestion()

            currentQuestionId = questionItemModel.id
            // After recreation the fragment may already exist under its tag; then no new one is
            // made and the button is set from the last reported answer state.
            val fragmentManager = supportFragmentManager

            // when a fragment is not created
            if (fragmentManager.findFragmentByTag(TAG_QUESTION_CURRENT + currentQuestionId) == null) {
                nextQuestionButton.isEnabled = false
                floatingButtonForNoAnswerSelected()
                // Every question type gets a QuestionAnswerSelectableFragment, numbered by the
                // first ordering value.
                val newFragment: Fragment = when (questionItemModel.type) {
                    Question.Type.SELECTABLE_SINGLE,
                    Question.Type.SELECTABLE_ALL -> QuestionAnswerSelectableFragment.newInstance(categoryName, quizId, quizName, quizType, questionItemModel.ordering[0], currentQuestionId)
                    else -> QuestionAnswerSelectableFragment.newInstance(categoryName, quizId, quizName, quizType, questionItemModel.ordering[0], currentQuestionId)
                }
                fragmentManager.beginTransaction()
                        .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                        .replace(R.id.fragmentContainer, newFragment, TAG_QUESTION_CURRENT + currentQuestionId)
                        .commit()
            } else
                onQuestionDisplay(canGoNextQuestion)

            // The first ordering value is shown as the current number against nbQuestionsTotal.
            updateInfoQuiz(questionItemModel.ordering[0])
        }
    }

    private fun updateInfoQuiz(nbQuestions: Int) {
        quizNameView.text = quizName
        quizPositionView.text = getString(R.string.quiz_position, nbQuestions, nbQuestionsTotal)
        updateProgress()
    }

    private fun updateProgress() {
        // A large scale gives smooth animation on an integer bar. Example: position 2 of 5
        // questions gives 2 * 100000 / 4 = 50000, half way; a single question stays at 0.
        quizProgress.max = 100000

        val value = if (questionItemModelList.size > 1) {
            currentQuestionPosition * 100000 / (questionItemModelList.size-1)
        } else {
            0
        }

        progressAnimation?.cancel()
        progressAnimation = ObjectAnimator.ofInt(quizProgress, "progress", value).apply {
            duration = 500
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    private fun displayNextQuestion() {
        if (canTransitionFragment) {
            // The flag is cleared before moving, so the new question starts unvalidated; stepping
            // past the last index ends the quiz.
            isValidated = false
            currentQuestionPosition++
            if (currentQuestionPosition < questionItemModelList.size) {
                val currentQuestion = questionItemModelList[currentQuestionPosition]
                setCurrentQuestionId(currentQuestion.id)
                displayQuizQuestion(currentQuestion)
            } else
                finishQuiz()
        }
    }

    /**
     * Records the displayed question in the repository so a later start can resume there; the
     * result goes to PutSingleObserver.
     */
    private fun setCurrentQuestionId(currentQuestionId: Int) {
        val repository = (application as SuperSecoursApplication).quizRepository
        val setCurrentQuestionId = SetCurrentQuestionId(repository)
        setCurrentQuestionId.buildUseCaseSingle((application as SuperSecoursApplication).userSuperSecoursId, quizId, currentQuestionId, quizType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PutSingleObserver())
    }

    private fun finishQuiz() {
        // The loading view stays up while the end status and score are saved; both are subscribed
        // separately, and only AddScore's success brings up the score screen.
        loadingView.visibility = View.VISIBLE
        quizInfoView.visibility = View.GONE

        nextQuestionButton.hide()

        if (canTransitionFragment) {
            // hide the last question
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.hide(currentQuestionFragment as Fragment).commit()
        }

        //save and end the quiz
        setEndStatus()
        setAddScore()

        //notify the lesson fragment to update list
        if (quizType == QuizType.STORED) {
            quizDone.shouldUpdateLessonList()
        }
    }

    private fun setEndStatus() {
        val repository = (application as SuperSecoursApplication).quizRepository
        val setEndStatus = SetEndStatus(repository)
        setEndStatus.buildUseCaseSingle((application as SuperSecoursApplication).userSuperSecoursId, quizId, quizType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PutSingleObserver())
    }

    private fun setAddScore() {
        val repository = (application as SuperSecoursApplication).quizRepository
        val addScore = AddScore(repository)
        addScore.buildUseCaseSingle((application as SuperSecoursApplication).userSuperSecoursId, quizId, quizType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Boolean> {
                    override fun onSubscribe(@NonNull d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onSuccess(@NonNull aBoolean: Boolean) {
                        displayScore()
                    }

                    override fun onError(@NonNull e: Throwable) {
                        log("QuizActivity", e)
                        Snackbar.make(findViewById(android.R.id.content), "onError : " + e.message, Snackbar.LENGTH_LONG).show()
                    }
                })
    }

    /**
     * The flag is stored even before questions arrive, but the button changes only once the list
     * is loaded. GENERATED quizzes validate as soon as an answer allows moving on; other types
     * show the validate look and wait for a click.
     */
    override fun onClickQuestionAnswer(canGoNextQuestion: Boolean) {
        this.canGoNextQuestion = canGoNextQuestion
        if (isQuestionListLoad) {
            nextQuestionButton.isEnabled = canGoNextQuestion
            if (canGoNextQuestion)
                when (quizType) {
                    QuizType.GENERATED -> currentQuestionFragment?.validateQuestion(true)
                    else -> floatingButtonToValidateQuestion()
                }
            else
                floatingButtonForNoAnswerSelected()
        }
    }

    override fun onQuestionDisplay(canGoNextQuestion: Boolean) {
        // A question restored already validated offers the next step; any other question enables
        // the button only when the reported state allows moving on.
        if (isValidated && haveSaveInstance) {
            nextQuestionButton.isEnabled = true
            floatingButtonForNextQuestion()
        } else {
            nextQuestionButton.isEnabled = canGoNextQuestion
            if (canGoNextQuestion)
                floatingButtonToValidateQuestion()
            else
                floatingButtonForNoAnswerSelected()
        }
    }

    override fun onQuestionValidated() {
        // From now on a button click advances instead of validating.
        isValidated = true
        floatingButtonForNextQuestion()
    }

    /**
     * Three button looks share this hide, restyle, show pattern: check icon tinted
     * answerNotValidated for no usable answer, white check on colorPrimary to validate, next icon
     * on colorPrimary to advance.
     */
    private fun floatingButtonForNoAnswerSelected() {
        nextQuestionButton.hide()

        nextQuestionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check))
        nextQuestionButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.answerNotValidated))

        nextQuestionButton.show()
    }

    private fun floatingButtonToValidateQuestion() {
        nextQuestionButton.hide()

        nextQuestionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_white))
        nextQuestionButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))

        nextQuestionButton.show()
    }

    private fun floatingButtonForNextQuestion() {
        nextQuestionButton.hide()

        nextQuestionButton.setImageResource(R.drawable.ic_next)
        nextQuestionButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))

        nextQuestionButton.show()
    }

    companion object {
        /**
         * These keys are shared by the bundle builders below and the lazy fields that read the
         * intent.
         */
        private const val PAR_CATEGORY_ID = "CATEGORY_ID"
        private const val PAR_CATEGORY_NAME = "CATEGORY_NAME"
        private const val PAR_QUIZ_ID = "QUIZ_ID"
        private const val PAR_QUIZ_NAME = "QUIZ_NAME"
        private const val PAR_QUESTION_ID = "QUESTION_ID"
        private const val PAR_QUIZ_TYPE = "QUIZ_TYPE"
        private const val PAR_DISPLAY_SCORE = "DISPLAY_SCORE"

        private const val STATE_CURRENT_QUESTION_POSITION = "STATE_CURRENT_QUESTION_POSITION"
        private const val STATE_QUESTION_VALIDATE = "STATE_QUESTION_VALIDATE"
        private const val STATE_DISPLAY_SCORE = "STATE_DISPLAY_SCORE"
        private const val STATE_QUESTION = "STATE_QUESTION"

        /**
         * Prefix of each answer fragment tag, followed by the question id.
         */
        private const val TAG_QUESTION_CURRENT = "CURRENT_QUESTION_TAG"
        private const val TAG_RESULT_FRAGMENT = "QuizResultFragment"

        @JvmOverloads
        fun buildBundleStart(categoryId: Int, categoryName: String, quizType: Int, quizId: Int, quizName: String, questionId: Int = -1): Bundle =
                buildBundle(categoryId, categoryName, quizId, quizName, questionId, quizType, false)

        /**
         * A true resultDisplay opens straight on the score screen; no question is requested.
         */
        fun buildBundleResult(categoryId: Int, categoryName: String, quizType: Int, quizId: Int, quizName: String, resultDisplay: Boolean): Bundle =
                buildBundle(categoryId, categoryName, quizId, quizName, -1, quizType, resultDisplay)

        private fun buildBundle(categoryId: Int, categoryName: String, quizId: Int, quizName: String, questionId: Int, quizType: Int, resultDisplay: Boolean): Bundle =
                Bundle().apply {
                    putInt(PAR_CATEGORY_ID, categoryId)
                    putString(PAR_CATEGORY_NAME, categoryName)
                    putInt(PAR_QUIZ_ID, quizId)
                    putString(PAR_QUIZ_NAME, quizName)
                    putInt(PAR_QUESTION_ID, questionId)
                    putInt(PAR_QUIZ_TYPE, quizType)
                    putBoolean(PAR_DISPLAY_SCORE, resultDisplay)
                }
    }
}
