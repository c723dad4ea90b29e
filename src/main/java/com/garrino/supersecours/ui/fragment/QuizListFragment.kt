/*
 * Shows the quizzes of one category and runs the checks that decide whether a tapped quiz may
 * start, be resumed, show its results or be downloaded. In onStart the premium flag is loaded
 * first and only then is the presenter initialized, so renderQuizList receives a current
 * isUserPremium. A tap stores the quiz in quizItemModel and walks a chain: checkConnectedAccess,
 * then for guests checkNbQuizzesStartedAndEnd, then checkPremiumAccess, then checkProgress, each
 * step either showing a dialog or passing to the next. Dialog answers come back through the
 * listener callbacks, keyed by tag and target code, and end in a QuizActivity launch. Every Rx
 * subscription is collected in compositeDisposable and disposed in onStop.
 */
package com.garrino.supersecours.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.garrino.api.auth.model.KeycloakToken
import com.garrino.api.digiAuth.AuthType
import com.garrino.api.digiAuth.DigiAuthActivity
import com.garrino.asset.manager.AssetManager
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.domain.category.interactor.GetQuizList
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.quiz.interactor.GetDownloadInfo
import com.garrino.supersecours.domain.quiz.interactor.StartMediaDownload
import com.garrino.supersecours.domain.user.AuthenticationType
import com.garrino.supersecours.domain.user.interactor.GetNbQuizzesStartedAndEnd
import com.garrino.supersecours.domain.user.interactor.IsConnected
import com.garrino.supersecours.domain.user.interactor.IsPremium
import com.garrino.supersecours.model.QuizItemModel
import com.garrino.supersecours.model.TagFragment
import com.garrino.supersecours.presenter.QuizListPresenter
import com.garrino.supersecours.ui.activity.HomeActivity
import com.garrino.supersecours.ui.activity.QuizActivity
import com.garrino.supersecours.ui.adapter.QuizListAdapter
import com.garrino.supersecours.ui.fragment.dialog.AlertDialogFragment
import com.garrino.supersecours.ui.fragment.dialog.ConnectedAccessDialogFragment
import com.garrino.supersecours.ui.fragment.dialog.PremiumAccessDialogFragment
import com.garrino.supersecours.ui.viewmodel.ChapterListViewModel
import com.garrino.supersecours.ui.viewmodel.LessonQuizListReaderViewModel
import com.garrino.supersecours.ui.viewmodel.QuizListDoneViewModel
import com.garrino.supersecours.utils.log
import com.garrino.supersecours.view.QuizListView
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Argument keys written by newInstance and read by the lazy categoryId and categoryName
 * properties.
 */
private const val KEY_CATEGORY_NAME = "CATEGORY_NAME"
private const val KEY_CATEGORY_ID = "CATEGORY_ID"

/**
 * Target codes given to dialogs and handed back in their callbacks; onClickAlert routes
 * DIALOG_START and DIALOG_FINISHED, while the two premium codes go to PremiumAccessDialogFragment,
 * whose callbacks here act the same for either code.
 */
private const val DIALOG_START = 1
private const val DIALOG_FINISHED = 2
private const val DIALOG_PREMIUM_ACCESS_QUIZ = 3
private const val DIALOG_PREMIUM_DOWNLOAD = 4

class QuizListFragment : BaseFragment(), TagFragment, QuizListView, AlertDialogFragment.AlertListener,
    PremiumAccessDialogFragment.PremiumAccessListener,
    ConnectedAccessDialogFragment.ConnectedAccessListener {

    companion object {
        const val TAG = "QuizListFragment"

        /**
         * Stores the category in the fragment arguments rather than in constructor parameters, so
         * the system can restore it when it recreates the fragment.
         */
        fun newInstance(categoryId: Int, categoryTitle: String): QuizListFragment {
            val quizListFragment = QuizListFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_CATEGORY_ID, categoryId)
            bundle.putString(KEY_CATEGORY_NAME, categoryTitle)
            quizListFragment.arguments = bundle
            return quizListFragment
        }
    }

    /**
     * Resource flag chosen by configuration qualifiers; when true, a finished quiz also triggers a
     * chapter list refresh in onViewCreated.
     */
    private val hasTwoPanes: Boolean by lazy { resources.getBoolean(R.bool.has_two_panes) }

    /**
     * requireArguments throws if the fragment was built without newInstance; categoryName falls
     * back to the app name when the key is missing and to an empty string when there are no
     * arguments at all.
     */
    private val categoryId by lazy { requireArguments().getInt(KEY_CATEGORY_ID) }
    private val categoryName by lazy { arguments?.getString(KEY_CATEGORY_NAME, getString(R.string.app_name)) ?: "" }

    /**
     * Stays false until the IsPremium check in onStart succeeds, so before that every premium quiz
     * is treated as locked.
     */
    private var isUserPremium = false
    /**
     * The quiz currently being opened or downloaded; set by renderQuiz and downloadQuiz and read
     * by every step of the start chain and by the launch methods.
     */
    private var quizItemModel: QuizItemModel? = null

    /**
     * Lazy because the application is reachable only once the fragment is attached to an activity.
     */
    internal val quizListPresenter: QuizListPresenter by lazy {
        val application = requireActivity().application as SuperSecoursApplication
        QuizListPresenter(
            GetQuizList(application.categoryRepository)
        )
    }
    private val quizListAdapter: QuizListAdapter by lazy {
        val application = requireActivity().application as SuperSecoursApplication
        QuizListAdapter(GetDownloadInfo(application.quizRepository))
    }
    /**
     * Scoped to the activity, so these ViewModels are shared with other fragments hosted by the
     * same activity.
     */
    private val quizCompleted by lazy { ViewModelProvider(requireActivity()).get(LessonQuizListReaderViewModel::class.java) }
    private val quizDone by lazy { ViewModelProvider(requireActivity()).get(QuizListDoneViewModel::class.java) }
    private val chapterListUpdate by lazy { ViewModelProvider(requireActivity()).get(ChapterListViewModel::class.java) }
    /**
     * -1 means no scroll position to restore when the list is rendered.
     */
    private var scrollPosition: Int = -1

    /**
     * clear() disposes the current subscriptions but leaves the container usable, which is why
     * onStop can clear it and later onStart calls can add to it again.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is started; CONNECT maps to sign-in and any other type, including the REGISTER
     * launched here, maps to registration.
     */
    private val authRequest = registerForActivityResult(object : ActivityResultContract<AuthenticationType, KeycloakToken?>() {
        override fun createIntent(context: Context, authType: AuthenticationType): Intent {
            return DigiAuthActivity.buildIntent(
                context,
                when (authType) {
                    AuthenticationType.CONNECT -> AuthType.SIGN_IN;
                    else -> AuthType.REGISTER
                },
                false
            )
        }

        // A token is returned only for RESULT_OK with a KeycloakToken extra; cancellation or a
        // missing extra yields null and the callback does nothing.
        override fun parseResult(resultCode: Int, intent: Intent?): KeycloakToken? {
            return if (resultCode == Activity.RESULT_OK) (intent?.getSerializableExtra("RESULT_TOKEN") as? KeycloakToken)
            else null
        }
    })
    { keycloakToken -> if (keycloakToken != null) onUserAuthenticated() }

    override fun getFragmentTag(): String = TAG

    /**
     * Clicks are only forwarded to the presenter, which decides whether renderQuiz or downloadQuiz
     * follows.
     */
    private val onItemClickListener by lazy {
        object : QuizListAdapter.OnItemClickListener {
            override fun onQuizItemClicked(quizItemModel: QuizItemModel) {
                quizListPresenter.onQuizClicked(quizItemModel)
            }

            override fun onDownloadItemClicked(quizItemModel: QuizItemModel) {
                quizListPresenter.onDownloadClicked(quizItemModel)
            }
        }
    }

    /**
     * Calls the QuizListView implementation explicitly through super<QuizListView>.
     */
    override fun manageLoadingError(e: Throwable) {
        super<QuizListView>.manageLoadingError(e)
    }

    /*
         Implementation of the Fragment methods
     */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_quiz_categories, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached before the adapter is set on the RecyclerView.
        quizListAdapter.setOnItemClickListener(onItemClickListener)
        requireView().findViewById<RecyclerView>(R.id.quizCategoriesRecycler).adapter = quizListAdapter
        // When a quiz is reported done, the lesson quiz list is told to refresh and the flag is
        // consumed so the same signal is not handled twice; in two-pane layouts the visible
        // chapter list is refreshed too.
        quizDone.updateQuizList.observe(
            viewLifecycleOwner
        ) { shouldUpdate ->
            if (shouldUpdate) {
                quizCompleted.shouldUpdateLessonQuizList()
                quizDone.consumeUpdateLessonList()
                if (hasTwoPanes) chapterListUpdate.shouldUpdateChapterList()
            }
        }
    }

    /**
     * Runs on every start, so returning from a quiz or a purchase re-reads the premium status and
     * reloads the list; the lookup runs on the io scheduler and the result arrives on the main
     * thread.
     */
    override fun onStart() {
        super.onStart()
        val userRepository = (activity?.application as SuperSecoursApplication).userRepository
        IsPremium(userRepository)
            .buildUseCaseSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<Boolean> {
                override fun onSuccess(isPremium: Boolean) {
                    // Assigned before initialize so the list rendered afterwards uses the fresh
                    // premium value.
                    isUserPremium = isPremium
                    quizListPresenter.initialize(
                        this@QuizListFragment,
                        (activity?.application as SuperSecoursApplication).userSuperSecoursId,
                        categoryId
                    )
                }

                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                // On failure the presenter is not initialized, so the list is not loaded during
                // this start.
                override fun onError(e: Throwable) {
                    log("QuizListFragment", e)
                }
            })
    }

    /**
     * Disposing here stops pending callbacks (premium check, guest count, download start) from
     * reaching a stopped fragment.
     */
    override fun onStop() {
        super.onStop()
        quizListPresenter.onStop()
        compositeDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        quizListPresenter.onDestroy()
    }

    /*
         Implementation of the QuizListView methods
     */

    override fun renderQuizList(quizList: List<QuizItemModel>) {

        // The adapter receives the premium flag with the data, presumably to mark locked items.
        quizListAdapter.setDataList(
            isUserPremium,
            quizList
        )

        // Restores a saved scroll position only when one was set.
        if (scrollPosition != -1) {
            requireView().findViewById<RecyclerView>(R.id.quizCategoriesRecycler).layoutManager?.scrollToPosition(scrollPosition)
        }
    }

    override fun renderQuiz(quiz: QuizItemModel) {
        quizItemModel = quiz
        checkConnectedAccess()
    }

    /**
     * The condition reduces to "quiz not premium or user premium"; for example a premium quiz and
     * a non-premium user give false, and a premium-access dialog with DIALOG_PREMIUM_DOWNLOAD is
     * shown instead.
     */
    override fun downloadQuiz(quizItemModel: QuizItemModel) {
        this.quizItemModel = quizItemModel
        if ((isUserPremium && quizItemModel.isPremium) || !quizItemModel.isPremium) {
            val quizRepository = (requireActivity().application as SuperSecoursApplication).quizRepository
            // Passes the notification channel id, the quiz name and two pixel widths,
            // image_width_max then image_zoom_width_max, to the download use case.
            StartMediaDownload(quizRepository)
                .buildUseCaseSingle(
                    quizItemModel.id,
                    getString(R.string.notification_channel_id),
                    quizItemModel.name,
                    intArrayOf(
                        requireContext().resources.getDimensionPixelSize(R.dimen.image_width_max),
                        requireContext().resources.getDimensionPixelSize(R.dimen.image_zoom_width_max)
                    )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Boolean>{
                    override fun onSuccess(isDownloaded:Boolean) {
                        // A false result means the download did not go ahead, so the asset
                        // manager's binding for this quiz id is released.
                        if (!isDownloaded) {
                            AssetManager.unbindDownload(quizItemModel.id)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onError(e: Throwable) {
                        log("QuizListFragment", e)
                    }
                })
        } else {
            createDialogPremium(
                getString(R.string.dialog_premium_access_quiz_title),
                getString(R.string.dialog_premium_access_quiz),
                DIALOG_PREMIUM_DOWNLOAD
            )
        }
    }

    /**
     * Errors are shown on the activity's content view; if the fragment is detached, nothing is
     * shown.
     */
    override fun showError(message: String) {
        activity?.findViewById<View>(android.R.id.content)?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showErrorInternet() {
        activity?.findViewById<View>(android.R.id.content)?.let {
            Snackbar.make(it, getString(R.string.no_network_connection), Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * ContentLoadingProgressBar may delay showing or hiding the bar so brief loads do not flicker.
     */
    override fun showLoading() {
        requireView().findViewById<ContentLoadingProgressBar>(R.id.quizCategoriesLoading).show()
    }

    override fun hideLoading() {
        requireView().findViewById<ContentLoadingProgressBar>(R.id.quizCategoriesLoading).hide()
    }

    /*
        Quiz STARTING METHODS
     */

    private fun checkConnectedAccess() {
        // First step of the start chain; does nothing when no quiz is selected. Connected users
        // skip the guest quota check.
        quizItemModel?.let {
            val userRepository = (activity?.application as SuperSecoursApplication).userRepository
            if (IsConnected(userRepository).buildUseCase()) {
                checkPremiumAccess()
            } else {
                checkNbQuizzesStartedAndEnd()
            }
        }
    }

    private fun checkNbQuizzesStartedAndEnd() {
        val userRepository = (activity?.application as SuperSecoursApplication).userRepository
        GetNbQuizzesStartedAndEnd(userRepository)
            .buildUseCaseSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Int> {
                override fun onSuccess(nbQuizzes: Int) {
                    // Guest quota: with a count of 0 the guest may go on to the premium check;
                    // with 1 or more the sign-up dialog is shown instead.
                    if (nbQuizzes < 1) {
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

    private fun checkPremiumAccess() {
        // Blocks only a premium quiz for a non-premium user; a null quizItemModel does not match
        // and falls through to checkProgress.
        if (quizItemModel?.isPremium == true && !isUserPremium) {
            createDialogPremium(
                getString(R.string.dialog_premium_access_quiz_title),
                getString(R.string.dialog_premium_access_quiz),
                DIALOG_PREMIUM_ACCESS_QUIZ
            )
        } else {
            checkProgress()
        }
    }

    /*
        PROGRESS METHOD
     */
    private fun checkProgress() {
        // PROGRESS offers continue or restart, END offers results or restart, and any other
        // status, null included, starts the quiz at once.
        when (quizItemModel?.status) {
            Quiz.Status.PROGRESS ->
                createDialogQuizStarted()
            Quiz.Status.END ->
                createDialogQuizFinished()
            else -> {
                startQuiz()
            }
        }
    }

    /**
     * Show dialog (Start or continue)
     */
    private fun createDialogQuizStarted() {
        // The dialog is shown only while canTransitionFragment is true; otherwise the request is
        // dropped and the user must tap again.
        if (canTransitionFragment) {
            val title = getString(R.string.quiz_started)
            val btnLeft = getString(R.string.continue_quiz)
            val btnRight = getString(R.string.restart_quiz)
            // The answer arrives in onClickAlert with target DIALOG_START and is handled by
            // resultDialogStartQuiz.
            val dialogAlert = AlertDialogFragment.newInstance(
                DIALOG_START,
                title,
                btnLeft,
                btnRight
            )
            dialogAlert.show(childFragmentManager, "AlertDialogFragment")
        }
    }

    /**
     * Show dialog (Show results or restart)
     */
    private fun createDialogQuizFinished() {
        if (canTransitionFragment) {
            // Uses the quiz name as title and passes the finished text where the start dialog
            // passes its left button label; answers come back under DIALOG_FINISHED.
            val title = quizItemModel?.name ?: ""
            val description = getString(R.string.finished_quiz)
            val btnRight = getString(R.string.restart_quiz)
            val dialogAlert =
                AlertDialogFragment.newInstance(
                    DIALOG_FINISHED,
                    title,
                    description,
                    btnRight
                )
            dialogAlert.show(childFragmentManager, "AlertDialogFragment")
        }
    }

    /**
     * Show dialog before accessing category without a subscription
     */
    private fun createDialogPremium(title: String, message: String, target: Int) {
        // The target is passed through so the dialog callbacks can tell quiz access from download,
        // though both callbacks here ignore it.
        if (canTransitionFragment) {
            val dialog =
                PremiumAccessDialogFragment.newInstance(PremiumAccessDialogFragment.Source.QUIZ, target, title, message)
            dialog.show(childFragmentManager, "PremiumAccessDialogFragment")
        }
    }

    /**
     * Show dialog asking the user to sign up before accessing the quiz
     */
    private fun createDialogConnected() {
        // Shown to guests who used up their quota; the message argument is empty, so only the
        // title text is passed.
        if (canTransitionFragment) {
            val dialog =
                ConnectedAccessDialogFragment.newInstance(
                    ConnectedAccessDialogFragment.Source.QUIZ,
                    getString(R.string.dialog_connected_access_title),
                    ""
                )
            dialog.show(childFragmentManager, "ConnectedAccessDialogFragment")
        }
    }

    /**
     * Starts from the beginning because no current question id is passed; a missing quiz falls
     * back to id -1 and an empty name.
     */
    private fun startQuiz() {
        activity?.let {
            val bundle = QuizActivity.buildBundleStart(
                categoryId,
                categoryName,
                Quiz.QuizType.STORED.ordinal,
                quizItemModel?.id ?: -1,
                quizItemModel?.name ?: ""
            )
            val intent = Intent(
                context,
                QuizActivity::class.java
            )
            intent.putExtras(bundle)
            it.startActivity(intent)
        }
    }

    /*
        RESULT DIALOG METHODS
     */

    override fun onClickAlert(target: Int, resultCode: Int) {
        // Targets other than the two alert codes are ignored.
        when (target) {
            DIALOG_START -> resultDialogStartQuiz(resultCode)
            DIALOG_FINISHED -> resultDialogFinishQuiz(resultCode)
        }
    }

    /**
     * Handles the button clicked in the dialog shown for a quiz in progress
     */
    private fun resultDialogStartQuiz(resultCode: Int) {
        // Positive resumes at the saved question and negative restarts; any other code only
        // dismisses. The dialog is dismissed after the activity launch is requested.
        when (resultCode) {
            AlertDialogFragment.RESULT_POSITIVE -> continueQuiz()
            AlertDialogFragment.RESULT_NEGATIVE -> startQuiz()
        }
        dismissDialog("AlertDialogFragment")
    }

    private fun resultDialogFinishQuiz(resultCode: Int) {
        when (resultCode) {
            AlertDialogFragment.RESULT_POSITIVE -> resultQuiz()
            AlertDialogFragment.RESULT_NEGATIVE -> startQuiz()
        }
        dismissDialog("AlertDialogFragment")
    }

    /**
     * Start the quiz, in progress, at the last question done
     */
    private fun continueQuiz() {
        // Same bundle as startQuiz plus the current question id, which is -1 when unknown.
        activity?.let {
            val bundle = QuizActivity.buildBundleStart(
                categoryId,
                categoryName,
                Quiz.QuizType.STORED.ordinal,
                quizItemModel?.id ?: -1,
                quizItemModel?.name ?: "",
                quizItemModel?.currentQuestionId ?: -1
            )
            val intent = Intent(
                context,
                QuizActivity::class.java
            )
            intent.putExtras(bundle)
            it.startActivity(intent)
        }
    }

    /**
     * Show the result of the finished quiz
     */
    private fun resultQuiz() {
        // Opens QuizActivity on the results screen (resultDisplay = true) instead of on the
        // questions.
        activity?.let {
            val bundle = QuizActivity.buildBundleResult(
                categoryId,
                categoryName,
                Quiz.QuizType.STORED.ordinal,
                quizItemModel?.id ?: -1,
                quizItemModel?.name ?: "",
                resultDisplay = true
            )
            val intent = Intent(
                context,
                QuizActivity::class.java
            )
            intent.putExtras(bundle)
            it.startActivity(intent)
        }
    }

    /*
        DIALOG FRAGMENT DISMISS
     */

    /**
     * Dismisses Dialog Fragment
     */
    private fun dismissDialog(tag: String) {
        // Dismisses only when the tagged fragment exists and is a DialogFragment and this fragment
        // is visible and allowed to transition; otherwise the dialog stays open.
        val fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment is DialogFragment && isVisible && canTransitionFragment) {
            fragment.dismiss()
        }
    }

    /*
        Quiz OPENING METHODS
     */

    override fun onClickPremiumAccess(target: Int) {
        // Both premium targets lead to the premium screen of HomeActivity; the chosen quiz is not
        // reopened afterwards.
        dismissDialog("PremiumAccessDialogFragment")
        startActivity(HomeActivity.buildIntentPremium(requireContext()))
    }

    override fun onClickLaterPremiumAccess(target: Int) {
        dismissDialog("PremiumAccessDialogFragment")
    }

    /**
     * Launches registration; a successful result comes back through the authRequest callback and
     * onUserAuthenticated.
     */
    override fun onClickSubscribe() {
        dismissDialog("ConnectedAccessDialogFragment")
        authRequest.launch(AuthenticationType.REGISTER)
    }

    override fun onClickSubscribeLater() {
        dismissDialog("ConnectedAccessDialogFragment")
    }

    /**
     * After a successful sign-in the chain resumes at the premium check, skipping the guest quota
     * check for the quiz still stored in quizItemModel.
     */
    private fun onUserAuthenticated() {
        checkPremiumAccess()
    }
}
