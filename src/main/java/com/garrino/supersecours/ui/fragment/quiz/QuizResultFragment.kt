/*
 * Shows the end-of-quiz summary: the score percentage, an animated progress bar, the per-question
 * result list, and actions that depend on the quiz type and on reaching 80%. The presenter loads
 * the result and calls renderQuizResult, which stores the model that the later button handlers
 * read. The "next" button runs a chain of access checks. A connected user goes to the premium
 * check. Otherwise the count of quizzes started and finished decides whether to go to the premium
 * check or offer registration. After registration, the auth result goes to the premium check, then
 * the progress check, which either starts the next quiz or asks whether to continue it. Dialog
 * answers return through the listener interfaces and are dismissed by tag. Rx subscriptions are
 * collected and cleared in onStop.
 */
package com.garrino.supersecours.ui.fragment.quiz

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.garrino.api.auth.model.KeycloakToken
import com.garrino.api.digiAuth.AuthType
import com.garrino.api.digiAuth.DigiAuthActivity
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.quiz.interactor.GetQuizDetails
import com.garrino.supersecours.domain.user.AuthenticationType
import com.garrino.supersecours.domain.user.interactor.GetNbQuizzesStartedAndEnd
import com.garrino.supersecours.domain.user.interactor.IsConnected
import com.garrino.supersecours.domain.user.interactor.IsPremium
import com.garrino.supersecours.model.QuestionResultItemModel
import com.garrino.supersecours.model.QuizResultModel
import com.garrino.supersecours.presenter.QuizResultPresenter
import com.garrino.supersecours.ui.activity.HomeActivity
import com.garrino.supersecours.ui.activity.QuestionResultListActivity
import com.garrino.supersecours.ui.activity.QuizActivity
import com.garrino.supersecours.ui.adapter.QuestionResultListAdapter
import com.garrino.supersecours.ui.fragment.BaseFragment
import com.garrino.supersecours.ui.fragment.dialog.AlertDialogFragment
import com.garrino.supersecours.ui.fragment.dialog.ConnectedAccessDialogFragment
import com.garrino.supersecours.ui.fragment.dialog.PremiumAccessDialogFragment
import com.garrino.supersecours.utils.log
import com.garrino.supersecours.view.QuizResultView
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_quiz_result.*

private const val KEY_QUIZ_NAME = "QUIZ_NAME"
private const val KEY_QUIZ_ID = "QUIZ_ID"
private const val KEY_CATEGORY_ID = "CATEGORY_ID"
private const val KEY_CATEGORY_NAME = "CATEGORY_NAME"
private const val KEY_QUIZ_TYPE = "QUIZ_TYPE"

/**
 * Target id given to the start/continue AlertDialogFragment. onClickAlert acts only on this
 * target.
 */
private const val DIALOG_START = 1
/**
 * Request code passed to the premium dialog. The premium callbacks receive it as target but do not
 * check it.
 */
private const val DIALOG_PREMIUM_ACCESS_QUIZ = 2
private const val EXAM_2_CATEGORY = "Citoyen secouriste"
private const val EXAM_1_CATEGORY = "Citoyen sauveteur"

class QuizResultFragment : BaseFragment(), QuizResultView,
    PremiumAccessDialogFragment.PremiumAccessListener,
    ConnectedAccessDialogFragment.ConnectedAccessListener,
    AlertDialogFragment.AlertListener {

    /**
     * Literal keys that must match the ones written in newInstance.
     */
    private val categoryId by lazy {
        arguments?.getInt("CATEGORY_ID") ?: -1
    }

    private val categoryName by lazy {
        arguments?.getString("CATEGORY_NAME") ?: ""
    }

    private val quizId by lazy {
        arguments?.getInt("QUIZ_ID") ?: -1
    }

    private val quizName by lazy {
        arguments?.getString("QUIZ_NAME") ?: ""
    }

    /**
     * Decoded from the ordinal that newInstance writes.
     */
    private val quizType by lazy {
        Quiz.QuizType.values()[arguments?.getInt("QUIZ_TYPE") ?: -1]
    }

    /**
     * Set only in renderQuizResult. The next-quiz checks, dialogs and continueQuiz read it, so
     * they rely on a result having been rendered first.
     */
    private lateinit var quizResultModel: QuizResultModel

    private val compositeDisposable = CompositeDisposable()

    private val quizResultPresenter by lazy {
        QuizResultPresenter(
                GetQuizDetails(
                        (requireActivity().application as SuperSecoursApplication).quizRepository
                )
        )
    }

    private val questionListAdapter by lazy {
        QuestionResultListAdapter()
    }

    /**
     * Item taps go to the presenter, which answers through renderQuestion.
     */
    private val onItemClickListener by lazy {
        object : QuestionResultListAdapter.OnItemClickListener {
            override fun onQuestionResultItemClicked(questionResultItemModel: QuestionResultItemModel) {
                quizResultPresenter.onQuestionResultClicked(questionResultItemModel)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_quiz_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        // The title depends on quiz type. The when covers both QuizType values.
        toolbar?.let {
            it.setNavigationIcon(R.drawable.ic_closed)
            it.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
            it.title = when (quizType) {
                Quiz.QuizType.STORED -> getString(R.string.quiz_completed)
                Quiz.QuizType.GENERATED -> getString(R.string.exam_completed)
            }
        }

        collapsingToolbar?.isTitleEnabled = false

        // Initialize recycler
        questionListAdapter.setOnItemClickListener(onItemClickListener)
        // Column count comes from an integer resource, so it can vary by configuration.
        val layoutManager = GridLayoutManager(
                context, resources.getInteger(R.integer.nb_columns_question_result)
        )
        recycler.layoutManager = layoutManager
        recycler.adapter = questionListAdapter

        // Restart relaunches the same quiz, and startQuiz finishes the current activity.
        quizRestart.setOnClickListener {
            startQuiz(quizId, quizName)
        }

        quizNext.setOnClickListener {
            checkConnectedAccess()
        }

        // Called after the views and listeners are set, because the presenter's callbacks write
        // into them.
        quizResultPresenter.initialize(
                this,
                (activity?.application as SuperSecoursApplication).userSuperSecoursId,
                quizId, quizType
        )
    }

    /**
     * Stores the model for the later handlers and fills the header. Example: score 7 of 9 gives
     * 0.777…, shown as 77% because toInt truncates.
     */
    override fun renderQuizResult(quizResultModel: QuizResultModel) {
        this.quizResultModel = quizResultModel
        resultValue.text = requireContext().getString(
                R.string.progress_in_percentage,
                (quizResultModel.currentScore / quizResultModel.totalScore * 100).toInt()
        )

        // Fraction from 0 to 1. It drives both the progress animation and the pass threshold
        // below.
        val progressQuiz = quizResultModel.currentScore / quizResultModel.totalScore

        displayProgressQuiz(progressQuiz)

        quizHeaderContainer.visibility = View.VISIBLE

        // Update the list of questions and answers done.
        questionListAdapter.setDataList(quizResultModel.questionList)

        // Update the view depending on the result
        if ((progressQuiz * 100).toInt() >= 80) {
            updateViewForSuccess()
        } else {
            updateViewForFailure()
        }
    }

    /**
     * Opens the result list screen at the clicked question's id, with the same category and quiz.
     */
    override fun renderQuestion(questionResultItemModel: QuestionResultItemModel) {
        val bundle = QuestionResultListActivity.buildBundle(
                categoryName, quizType, quizId, quizName, questionResultItemModel.id
        )
        val intent = Intent(context, QuestionResultListActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Dismisses the premium dialog, then opens the premium screen. target is not used.
     */
    override fun onClickPremiumAccess(target: Int) {
        dismissDialog("PremiumAccessDialogFragment")
        startActivity(HomeActivity.buildIntentPremium(requireContext()))
    }

    override fun onClickLaterPremiumAccess(target: Int) {
        dismissDialog("PremiumAccessDialogFragment")
    }

    override fun onClickSubscribeLater() {
        dismissDialog("ConnectedAccessDialogFragment")
    }

    /**
     * Closes the dialog and starts registration. The outcome returns through authRequest.
     */
    override fun onClickSubscribe() {
        dismissDialog("ConnectedAccessDialogFragment")
        authRequest.launch(AuthenticationType.REGISTER)
    }

    override fun manageLoadingError(e: Throwable) {
        // Uses the default implementation from QuizResultView explicitly.
        super<QuizResultView>.manageLoadingError(e)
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

    override fun onClickAlert(target: Int, result: Int) {
        if (target == DIALOG_START) {
            resultDialogStartQuiz(result)
        }
    }


    override fun showLoading() {
        // The spinner shows only on the first load, while the list is empty, so later reloads keep
        // the list on screen.
        if (questionListAdapter.itemCount == 0) {
            loading.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    private fun updateViewForSuccess() {
        when (quizType) {
            Quiz.QuizType.STORED -> {
                updateViewForStoredQuizSuccess()
            }
            Quiz.QuizType.GENERATED -> {
                updateViewForGeneratedQuizSuccess()
            }
        }
    }

    private fun updateViewForFailure() {
        when (quizType) {
            Quiz.QuizType.STORED -> {
                updateViewForStoredQuizFailure()
            }
            Quiz.QuizType.GENERATED -> {
                updateViewForGeneratedQuizFailure()
            }
        }
    }

    private fun updateViewForStoredQuizSuccess() {
        // A passed STORED quiz offers only the next quiz, if there is one; a failed one offers only
        // the restart.
        quizNext.visibility = if (quizResultModel.quizNext != null) View.VISIBLE else View.GONE
        quizRestart.visibility = View.GONE
        resultDescription.text = getString(R.string.result_desc_success)
    }

    /**
     * A generated exam offers neither button. Category names other than the two compared here
     * leave resultDescription unchanged.
     */
    private fun updateViewForGeneratedQuizSuccess() {
        // Change button visibility
        quizNext.visibility = View.GONE
        quizRestart.visibility = View.GONE

        // Set text
        if (categoryName == "Citoyen sauveteur") {
            resultDescription.text = getString(R.string.result_desc_exam_1_success)
        } else if (categoryName == "Citoyen secouriste") {
            resultDescription.text = getString(R.string.result_desc_exam_2_success)
        }
    }

    private fun updateViewForStoredQuizFailure() {
        quizNext.visibility = View.GONE
        quizRestart.visibility = View.VISIBLE
        resultDescription.text = getString(R.string.result_desc_fail)
    }

    private fun updateViewForGeneratedQuizFailure() {
        // Change button visibility
        quizNext.visibility = View.GONE
        quizRestart.visibility = View.GONE

        //Set Text
        resultDescription.text = getString(R.string.result_desc_exam_fail)
    }

    /**
     * progress is the 0–1 score fraction. A positive value animates the "progress" property to it
     * over 750 ms; zero is set directly with no animation.
     */
    private fun displayProgressQuiz(progress: Float) {

        //Change result value
        val scoreTitleToDisplay = getScoreTitleToDisplay(progress)
        resultText.text = scoreTitleToDisplay

        //Create animation for progress
        if (progress > 0f) {
            val percentageAnimator = ObjectAnimator
                    .ofFloat(resultProgress, "progress", progress)
                    .apply {
                        duration = 750
                        interpolator = LinearInterpolator()
                    }
            percentageAnimator.start()
        } else {
            resultProgress.setProgress(progress)
        }
    }

    /**
     * Example: 0.85 gives the 80–100 title, 0.5 the 0–80 title. A value above 1.0 also falls to
     * the 0–80 title.
     */
    private fun getScoreTitleToDisplay(progress: Float) =
            if (progress.toDouble() in 0.8..1.0) {
                when (quizType) {
                    Quiz.QuizType.STORED -> {
                        getString(R.string.quiz_result_80_100)
                    }
                    Quiz.QuizType.GENERATED -> {
                        getString(R.string.exam_result_80_100)
                    }
                }
            } else {
                when (quizType) {
                    Quiz.QuizType.STORED -> {
                        getString(R.string.quiz_result_0_80)
                    }
                    Quiz.QuizType.GENERATED -> {
                        getString(R.string.exam_result_0_80)
                    }
                }
            }

    /**
     * IsConnected is evaluated synchronously on the calling thread, unlike the Single-based checks
     * below.
     */
    private fun checkConnectedAccess() {
        val isConnected = IsConnected((activity?.application as SuperSecoursApplication).userRepository)
                .buildUseCase()
        if (isConnected) {
            checkPremiumAccess()
        } else {
            checkNbQuizzesStartedAndEnd()
        }
    }

    /**
     * The premium lookup runs on an io thread and is handled on the main thread. An error is only
     * logged, so the tap then does nothing visible.
     */
    private fun checkPremiumAccess() {
        IsPremium((activity?.application as SuperSecoursApplication).userRepository)
                .buildUseCaseSingle()
                .observeOn(
                        AndroidSchedulers.mainThread()
                )
                .subscribeOn(
                        Schedulers.io()
                )
                .subscribe(object : SingleObserver<Boolean> {
                    override fun onSuccess(isPremium: Boolean) {
                        if (quizResultModel.quizNext?.isPremium != true || isPremium) {
                            // No premium quiz next, or the user is premium
                            checkProgress()
                        } else {
                            createDialogPremium(
                                    getString(R.string.dialog_premium_access_quiz_title),
                                    getString(R.string.dialog_premium_access_quiz),
                                    DIALOG_PREMIUM_ACCESS_QUIZ
                            )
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

    private fun checkProgress() {
        // A next quiz with PROGRESS status asks whether to continue or restart; any other status
        // starts it directly. The button is shown only when there is a next quiz.
        val isStarted = quizResultModel.quizNext?.status == Quiz.Status.PROGRESS
        if (isStarted) {
            createDialogQuizStarted()
        } else {
            // The -1 and "" fallbacks apply only when quizNext is null.
            startQuiz(quizResultModel.quizNext?.id ?: -1, quizResultModel.quizNext?.name ?: "")
        }
    }

    /**
     * Keeps this result's category and type, and passes the type as its ordinal. finish() replaces
     * the current activity with the new quiz.
     */
    private fun startQuiz(quizId: Int, quizName: String) {
        activity?.apply {
            val bundle = QuizActivity.buildBundleStart(
                    categoryId,
                    categoryName,
                    quizType.ordinal,
                    quizId,
                    quizName
            )
            val intent = Intent(context, QuizActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Same as startQuiz, but also passes the next quiz's currentQuestionId so the quiz resumes
     * there.
     */
    private fun continueQuiz() {
        activity?.apply {
            val bundle = QuizActivity.buildBundleStart(
                    categoryId,
                    categoryName,
                    quizType.ordinal,
                    quizResultModel.quizNext?.id ?: -1,
                    quizResultModel.quizNext?.name ?: "",
                    quizResultModel.quizNext?.currentQuestionId ?: -1
            )
            val intent = Intent(context, QuizActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Path for a user who is not connected. Example: 0 quizzes counted goes on to the premium
     * check; 1 or more shows the connection dialog.
     */
    private fun checkNbQuizzesStartedAndEnd() {
        GetNbQuizzesStartedAndEnd(
                (activity?.application as SuperSecoursApplication).userRepository
        )
                .buildUseCaseSingle()
                .subscribeOn(
                        Schedulers.io()
                )
                .observeOn(
                        AndroidSchedulers.mainThread()
                )
                .subscribe(object : SingleObserver<Int> {
                    override fun onSuccess(nb: Int) {
                        if (nb < 1) {
                            checkPremiumAccess()
                        } else {
                            createDialogConnected()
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
     * requestCode comes back as target in the premium listener callbacks.
     */
    private fun createDialogPremium(title: String, message: String, requestCode: Int) {

        if (canTransitionFragment) {
            PremiumAccessDialogFragment
                    .newInstance(
                            PremiumAccessDialogFragment.Source.QUIZ,
                            requestCode,
                            title,
                            message
                    )
                    .show(childFragmentManager, "PremiumAccessDialogFragment")
        }
    }

    /**
     * Positive means continue and negative means restart, as handled in resultDialogStartQuiz.
     */
    private fun createDialogQuizStarted() {
        if (canTransitionFragment) {
            AlertDialogFragment
                    .newInstance(
                            DIALOG_START,
                            getString(R.string.quiz_started),
                            getString(R.string.continue_quiz),
                            getString(R.string.restart_quiz)
                    )
                    .show(childFragmentManager, "AlertDialogFragment")
        }
    }

    private fun createDialogConnected() {
        if (canTransitionFragment) {
            ConnectedAccessDialogFragment
                    .newInstance(
                            ConnectedAccessDialogFragment.Source.QUIZ,
                            getString(R.string.title_connection),
                            getString(R.string.dialog_connected_access_nb_quiz)
                    )
                    .show(childFragmentManager, "ConnectedAccessDialogFragment")
        }
    }

    private fun resultDialogStartQuiz(result: Int) {
        when (result) {
            AlertDialogFragment.RESULT_NEGATIVE -> {
                startQuiz(
                        quizResultModel.quizNext?.id ?: -1,
                        quizResultModel.quizNext?.name ?: ""
                )
            }
            AlertDialogFragment.RESULT_POSITIVE -> {
                continueQuiz()
            }
        }
        // Runs after either answer, including result codes that are not matched above.
        dismissDialog("AlertDialogFragment")
    }

    /**
     * Dismisses only when the tag resolves to a DialogFragment and this fragment is visible.
     */
    private fun dismissDialog(tag: String) {
        val dialog = childFragmentManager.findFragmentByTag(tag)
        if (dialog is DialogFragment && isVisible) {
            dialog.dismiss()
        }
    }

    /**
     * Auth
     */
    private val authRequest =
            registerForActivityResult(object :
                    ActivityResultContract<AuthenticationType, KeycloakToken?>() {
                // Registered in a field initializer, which runs before the fragment is created, as
                // registerForActivityResult requires. CONNECT maps to SIGN_IN; any other type,
                // REGISTER included, maps to REGISTER.
                override fun createIntent(
                        context: Context,
                        input: AuthenticationType
                ): Intent {
                    return DigiAuthActivity.buildIntent(
                            context,
                            if (input == AuthenticationType.CONNECT) {
                                AuthType.SIGN_IN
                            } else {
                                AuthType.REGISTER
                            },
                            false
                    )
                }

                // A token is returned only for RESULT_OK with a KeycloakToken extra. Otherwise the
                // result is null and the callback ignores it.
                override fun parseResult(resultCode: Int, intent: Intent?): KeycloakToken? {
                    return if (resultCode == Activity.RESULT_OK) {
                        intent?.getSerializableExtra("RESULT_TOKEN") as? KeycloakToken
                    } else null
                }
            }) { keycloakToken ->
                if (keycloakToken != null) {
                    onUserAuthenticated()
                }
            }

    /**
     * After authentication the flow goes straight to the premium check and skips the quiz-count
     * check.
     */
    private fun onUserAuthenticated() {
        checkPremiumAccess()
    }

    /**
     * Clearing here drops pending access checks, so a reply that arrives after stop never opens a
     * dialog.
     */
    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()
        quizResultPresenter.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        quizResultPresenter.onDestroy()
    }

    companion object {

        const val TAG = "QuizResultFragment"

        /**
         * The keys match the lazy readers, and the quiz type is stored as its ordinal.
         */
        fun newInstance(
                categoryId: Int,
                categoryName: String,
                quizType: Quiz.QuizType,
                quizId: Int,
                quizName: String
        ): QuizResultFragment {
            val quizResultFragment = QuizResultFragment()
            val bundle = Bundle()
            bundle.putInt("CATEGORY_ID", categoryId)
            bundle.putString("CATEGORY_NAME", categoryName)
            bundle.putInt("QUIZ_ID", quizId)
            bundle.putString("QUIZ_NAME", quizName)
            bundle.putInt("QUIZ_TYPE", quizType.ordinal)
            quizResultFragment.arguments = bundle
            return quizResultFragment
        }
    }

}
