/*
 * Shows one lesson's text in a WebView with an optional audio player, and records the user's
 * reading progress. Each onStart runs the IsPremium check, and only once it succeeds does it
 * initialize the presenter with the user id and lesson id. The presenter then drives the
 * LessonDetailTextView callbacks: loading, errors and renderDetail. renderDetail loads the HTML,
 * sets up the audio source, and writes the PROGRESS and END statuses through setStatus, which
 * tells activity-scoped view models to refresh their lists. The host starts and pauses playback
 * through UpdateTime, and the onPausedMedia flag keeps a late audio load from auto-playing.
 */
package com.garrino.supersecours.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.garrino.asset.manager.AssetManager
import com.garrino.asset.manager.internal.model.AssetMedia
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.domain.lesson.Lesson
import com.garrino.supersecours.domain.lesson.interactor.GetDetails
import com.garrino.supersecours.domain.lesson.interactor.SetStatus
import com.garrino.supersecours.domain.user.interactor.IsPremium
import com.garrino.supersecours.model.LessonDetailTextModel
import com.garrino.supersecours.model.TagFragment
import com.garrino.supersecours.presenter.LessonDetailTextPresenter
import com.garrino.supersecours.ui.fragment.dialog.ReportIssueDialogFragment
import com.garrino.supersecours.ui.fragment.lesson.UpdateTime
import com.garrino.supersecours.ui.view.ObservableWebView
import com.garrino.supersecours.ui.view.lesson.AudioCallback
import com.garrino.supersecours.ui.view.lesson.AudioPlayerView
import com.garrino.supersecours.ui.viewmodel.ChapterListViewModel
import com.garrino.supersecours.ui.viewmodel.LessonListReaderViewModel
import com.garrino.supersecours.ui.viewmodel.LessonQuizListReaderViewModel
import com.garrino.supersecours.utils.log
import com.garrino.supersecours.utils.PutSingleObserver
import com.garrino.supersecours.view.LessonDetailTextView
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Fragment displaying the text content of a lesson, with its optional audio track.
 */
class LessonDetailTextFragment : BaseFragment(), TagFragment, LessonDetailTextView, UpdateTime {

    /**
     * The lesson id
     */
    private val lessonId: Int by lazy {
        // requireArguments throws when the fragment has no arguments bundle, and getInt gives 0
        // when the key is absent, so the fragment must be built through newInstance. Being lazy,
        // the value is read on first use, after attach.
        requireArguments().getInt(KEY_LESSON_ID)
    }

    /**
     * Read once from resources; setStatus uses it to decide whether finishing a lesson also
     * refreshes the chapter list.
     */
    private val hasTwoPanes: Boolean by lazy {
        resources.getBoolean(R.bool.has_two_panes)
    }

    /**
     * Set by renderDetail; while it is still null, the report dialog receives an empty name
     * instead.
     */
    private var lessonName: String? = null

    /**
     * Built on first use because it needs the attached activity's application for the lesson
     * repository.
     */
    private val presenter: LessonDetailTextPresenter by lazy {
        val application = requireActivity().application as SuperSecoursApplication
        LessonDetailTextPresenter(GetDetails(application.lessonRepository))
    }

    /**
     * These view models are scoped to the activity, so other fragments of the same activity get
     * these same instances and see the refresh requests made in setStatus.
     */
    private val lessonListReader: LessonListReaderViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LessonListReaderViewModel::class.java)
    }

    private val lessonQuizReader: LessonQuizListReaderViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LessonQuizListReaderViewModel::class.java)
    }
    private val chapterListUpdate: ChapterListViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ChapterListViewModel::class.java)
    }

    /**
     * The status as loaded by renderDetail. setStatus never updates it, so its END guard reflects
     * only the status the lesson had when it was loaded.
     */
    private var status: Lesson.Status? = null

    /**
     * Reset for each render and set to true once the player reports a successful load.
     */
    private var isAudioSuccess: Boolean = false
    /**
     * Set to true by pauseTime and cleared by startTime; while true, a successful audio load does
     * not start playback.
     */
    private var onPausedMedia: Boolean = false
    private var isUserPremium: Boolean = false
    /**
     * Holds the IsPremium subscription added in onSubscribe.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun getFragmentTag(): String {
        return TAG
    }

    /**
     * Explicitly selects the default implementation from LessonDetailTextView among the inherited
     * ones.
     */
    override fun manageLoadingError(e: Throwable) {
        super<LessonDetailTextView>.manageLoadingError(e)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // We register this fragment to support the ActionBar menu
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lesson_detail_text, container, false)
    }

    /**
     * Makes the layout's toolbar the activity's support action bar with an up arrow that acts as
     * back, then enables pinch zoom in the WebView while hiding the on-screen zoom buttons.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById(R.id.lessonDetailToolbar))
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        requireView().findViewById<Toolbar>(R.id.lessonDetailToolbar).setNavigationOnClickListener { requireActivity().onBackPressed() }
        requireView().findViewById<ObservableWebView>(R.id.lessonDetailTextContent).settings.setBuiltInZoomControls(true)
        requireView().findViewById<ObservableWebView>(R.id.lessonDetailTextContent).settings.setDisplayZoomControls(false)
    }

    /**
     * Adds the report-issue action; onOptionsItemSelected handles its click.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_report_issue, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Consumes only the report action; every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_report_issue) {
            displayDialogReportIssue()
            true
        } else super.onOptionsItemSelected(item)

    }

    /**
     * Guarded by canTransitionFragment from BaseFragment. The dialog is shown on the child
     * fragment manager, so it belongs to this fragment.
     */
    private fun displayDialogReportIssue() {
        if (canTransitionFragment) {
            ReportIssueDialogFragment.newInstanceLesson(lessonId, lessonName ?: "").show(childFragmentManager, "ReportIssueDialogFragment")
        }
    }

    /**
     * Runs on every start. The presenter is initialized only in onSuccess, so if the premium check
     * fails the error is just logged and no lesson load starts on this start.
     */
    override fun onStart() {

        super.onStart()
        val activity = requireActivity().application as SuperSecoursApplication
        val idSuser = activity.userSuperSecoursId
        val userRepository = (getActivity()?.application as SuperSecoursApplication).userRepository
        // The use case runs on the io scheduler and its result is delivered on the main thread,
        // where the presenter is initialized.
        IsPremium(userRepository).buildUseCaseSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : SingleObserver<Boolean> {
                    override fun onSuccess(t: Boolean) {
                        isUserPremium = t
                        presenter.initialize(this@LessonDetailTextFragment, idSuser, lessonId)
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onError(e: Throwable) {
                        log(TAG, e)
                    }

                })
    }

    /**
     * Forwards the stop to the presenter; initialize is called again on the next onStart.
     */
    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    /**
     * By onDestroy the fragment's view is normally already gone, hence the null-aware calls, which
     * skip detach when there is no view.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        view?.findViewById<AudioPlayerView>(R.id.audioLesson)?.detach()
    }

    /**
     * Sets the title, keeps the name and status for later use, loads the content and audio, then
     * records progress.
     */
    override fun renderDetail(lesson: LessonDetailTextModel) {
        (activity as AppCompatActivity).supportActionBar?.title = lesson.name
        lessonName = lesson.name
        status = lesson.status
        requireView().findViewById<ObservableWebView>(R.id.lessonDetailTextContent).loadDataWithBaseURL("file:///android_asset/",
                buildHtml(lesson.content).toString(), "text/html; charset=utf-8", "utf-8", null)

        renderAudio(lesson)

        // When the WebView reports that the page is completed, the lesson is marked END.
        requireView().findViewById<ObservableWebView>(R.id.lessonDetailTextContent).setOnPageListener(object : ObservableWebView.OnPageListener {
            override fun onCompleted() {
                setStatus(Lesson.Status.END)
            }
        })

        // Every render writes PROGRESS, unless the loaded status is already END, which setStatus
        // skips.
        setStatus(Lesson.Status.PROGRESS)

    }

    /**
     * A null or empty audio id hides the player; any other id shows it and sets its source.
     */
    private fun renderAudio(lesson: LessonDetailTextModel) {
        isAudioSuccess = false
        val id = lesson.audioId
        if (id.isNullOrEmpty()) {
            requireView().findViewById<AudioPlayerView>(R.id.audioLesson).visibility = View.GONE
        } else {
            renderMediaAudio(id)
        }
    }

    private fun renderMediaAudio(id: String) {
        requireView().findViewById<AudioPlayerView>(R.id.audioLesson).visibility = View.VISIBLE

        // Play the local copy when downloaded, otherwise stream it
        val asset = AssetMedia.Builder(id).build()
        // If the asset's file exists locally, it is played from disk; otherwise its URL from
        // AssetManager is streamed.
        val file = AssetManager.getFile(asset)
        if (file.exists()) {
            requireView().findViewById<AudioPlayerView>(R.id.audioLesson).setSource(Uri.fromFile(file))
        } else {
            requireView().findViewById<AudioPlayerView>(R.id.audioLesson).setSource(Uri.parse(AssetManager.getUrl(asset)))
        }

        requireView().findViewById<AudioPlayerView>(R.id.audioLesson).setAudiCallback(object : AudioCallback {
            override fun onError() {
                log(TAG, "error audio $id")
            }

            override fun onCompleted() {
            }

            // Auto-plays after loading unless the host paused playback or the player is restoring
            // its state, so a load that finishes after a pause stays silent.
            override fun onSuccess() {
                if (!onPausedMedia && !requireView().findViewById<AudioPlayerView>(R.id.audioLesson).isRestore) {
                    requireView().findViewById<AudioPlayerView>(R.id.audioLesson).start()
                }
                isAudioSuccess = true
            }

        })
    }

    /**
     * Wraps the lesson content between the header and footer strings. The content is the format
     * argument of body_format, and a null content is formatted as the text "null".
     */
    private fun buildHtml(html: String?): StringBuilder {
        val content = StringBuilder()
        content.append(resources.getString(R.string.header))
        content.append(resources.getString(R.string.body_format, html))
        content.append(resources.getString(R.string.footer))
        return content
    }

    override fun showError(message: String) {
        Snackbar.make(requireActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
    }

    override fun showErrorInternet() {
        Snackbar.make(requireActivity().findViewById(android.R.id.content), getString(R.string.no_network_connection), Snackbar.LENGTH_LONG).show()
    }

    override fun showLoading() {
        requireView().findViewById<ObservableWebView>(R.id.lessonDetailTextContent).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.lessonDetailTextLoading).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<ObservableWebView>(R.id.lessonDetailTextContent).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.lessonDetailTextLoading).visibility = View.GONE
    }

    /**
     * No write happens once the loaded status is END. On success the lesson list is always
     * refreshed; END also refreshes the quiz list, plus the chapter list in two-pane layouts. For
     * example, PROGRESS refreshes only the lesson list.
     */
    private fun setStatus(newStatus: Lesson.Status) {
        if (status != Lesson.Status.END) {
            val activity = requireActivity().application as SuperSecoursApplication
            SetStatus(activity.lessonRepository)
                    .buildUseCaseSingle(
                            (requireActivity().application as SuperSecoursApplication).userSuperSecoursId,
                            lessonId, newStatus)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        lessonListReader.shouldUpdateLessonList()
                        if (newStatus == Lesson.Status.END) {
                            lessonQuizReader.shouldUpdateLessonQuizList()
                            if (hasTwoPanes) {
                                chapterListUpdate.shouldUpdateChapterList()
                            }
                        }
                    }
                    .subscribe(PutSingleObserver())
        }
    }

    /**
     * Clears the pause flag before starting, so later audio loads may auto-play again.
     */
    override fun startTime() {
        onPausedMedia = false
        requireView().findViewById<AudioPlayerView>(R.id.audioLesson).start()
    }

    override fun updateTime(timeMs: Int) {

    }

    /**
     * Sets the flag so that an audio load finishing afterwards does not restart playback.
     */
    override fun pauseTime() {
        onPausedMedia = true
        requireView().findViewById<AudioPlayerView>(R.id.audioLesson).pause()
    }

    /**
     * Passes the fragment's resume and pause to the audio player so it can follow the fragment
     * lifecycle.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<AudioPlayerView>(R.id.audioLesson).onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<AudioPlayerView>(R.id.audioLesson).onPause()
    }

    companion object {

        /**
         * Argument key holding the lesson identifier. This argument is mandatory
         * for this fragment.
         */
        private const val KEY_LESSON_ID = "LESSON_ID"

        /**
         * Returned by getFragmentTag and used as the tag for every log call in this class.
         */
        const val TAG = "LessonDetailTextFragment"

        /**
         * Create a new instance of the fragment.
         *
         * @param id Lesson identifier
         */
        fun newInstance(id: Int): LessonDetailTextFragment {
            // Lesson Detail Text fragment creation and transmission of context data
            val lessonDetailTextFragment = LessonDetailTextFragment()
            // Stores the id under KEY_LESSON_ID, where the lazy lessonId property reads it back.
            val arguments = Bundle()
            arguments.putInt(KEY_LESSON_ID, id)
            lessonDetailTextFragment.arguments = arguments
            return lessonDetailTextFragment
        }

    }
}
