/*
 * Shows the lessons of one category and opens a lesson's detail screen on tap, unless the lesson
 * is premium and the user is not, in which case a premium access dialog is shown instead. Lessons
 * come from LessonListPresenter, which is reinitialized on every onStart and whenever the
 * activity-scoped LessonListReaderViewModel flags an update; each reload also refreshes the user's
 * role through an Rx single. The role result (isUserPremium) and the last tapped lesson are the
 * state that checkPremiumAccess reads. The dialog's buttons come back through the
 * PremiumAccessListener callbacks, which dismiss it by its tag.
 */
package com.garrino.supersecours.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.data.engine.AnalyticsEngine
import com.garrino.supersecours.domain.category.interactor.GetLessonList
import com.garrino.supersecours.domain.user.Role
import com.garrino.supersecours.domain.user.interactor.GetRole
import com.garrino.supersecours.model.LessonItemModel
import com.garrino.supersecours.model.TagFragment
import com.garrino.supersecours.presenter.LessonListPresenter
import com.garrino.supersecours.ui.activity.HomeActivity
import com.garrino.supersecours.ui.adapter.LessonListAdapter
import com.garrino.supersecours.ui.fragment.dialog.PremiumAccessDialogFragment
import com.garrino.supersecours.ui.viewmodel.LessonListReaderViewModel
import com.garrino.supersecours.utils.displayFragment
import com.garrino.supersecours.view.LessonListView
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class LessonListFragment : BaseFragment(), TagFragment, LessonListView, PremiumAccessDialogFragment.PremiumAccessListener {

    /**
     * Read lazily from the arguments set in newInstance; requireArguments throws if the fragment
     * was created without them.
     */
    private val categoryId: Int by lazy { requireArguments().getInt(KEY_CATEGORY_ID) }

    /**
     * Built once on first use; the application cast needs the fragment to be attached at that
     * moment.
     */
    private val presenter: LessonListPresenter by lazy {
        LessonListPresenter(
                GetLessonList(
                        (activity?.application as SuperSecoursApplication).categoryRepository
                )
        )
    }

    /**
     * Scoped to the activity, so other screens of the same activity share this instance and can
     * ask this list to reload.
     */
    private val lessonListReader: LessonListReaderViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LessonListReaderViewModel::class.java)
    }

    private val compositeDisposable = CompositeDisposable()

    /**
     * Stays false until loadRole's single emits, so a tap before then treats the user as
     * non-premium.
     */
    private var isUserPremium: Boolean = false
    /**
     * Last tapped lesson, read later by checkPremiumAccess and openLesson.
     */
    private var lesson: LessonItemModel? = null

    private val lessonListAdapter = LessonListAdapter(::onLessonClicked)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_lesson_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.lessonTopicRecycler).adapter = lessonListAdapter
        // Only a true value triggers a reload, and the flag is consumed right after it.
        lessonListReader.updateLessonList.observe(viewLifecycleOwner) {
            if (it) {
                loadLessonList()
                lessonListReader.consumeUpdateLessonList()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        loadLessonList()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes every role lookup added by loadRole, since each reload adds one and none is
        // removed earlier.
        compositeDisposable.clear()
        presenter.onDestroy()
    }

    override fun renderLessonList(lessonList: List<LessonItemModel>) {
        // Sorting on a Boolean puts false before true and keeps the order within each group, so
        // [P1, F1, P2, F2] becomes [F1, F2, P1, P2], with free lessons first.
        lessonListAdapter.submitList(lessonList.sortedBy { it.isPremium })
    }

    override fun showError(message: String) {
        activity?.let { Snackbar.make(it.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show() }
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
        requireView().findViewById<ContentLoadingProgressBar>(R.id.lessonTopicLoading).show()
    }

    override fun hideLoading() {
        requireView().findViewById<ContentLoadingProgressBar>(R.id.lessonTopicLoading).hide()
    }

    private fun onLessonClicked(lesson: LessonItemModel) {
        this.lesson = lesson
        checkPremiumAccess()
    }

    private fun loadLessonList() {
        presenter.initialize(this, (activity?.application as SuperSecoursApplication).userSuperSecoursId, categoryId)
        loadRole()
    }

    private fun loadRole() {
        // The role query runs on the io scheduler and its result is written on the main thread,
        // where checkPremiumAccess reads it.
        compositeDisposable.add(
            GetRole((requireActivity().application as SuperSecoursApplication).userRepository)
                .buildUseCaseSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { role -> isUserPremium = role == Role.PREMIUM }
        )
    }

    private fun checkPremiumAccess() {
        lesson?.let {
            // A premium lesson with isUserPremium false shows the dialog; a free lesson, or any
            // lesson for a premium user, opens directly.
            if (it.isPremium && !isUserPremium) {
                createDialogPremium(
                    getString(R.string.dialog_premium_access_quiz_title),
                    getString(R.string.dialog_premium_access_quiz),
                    DIALOG_PREMIUM_ACCESS_LESSON
                )
            } else {
                openLesson()
            }
        }
    }

    private fun createDialogPremium(title: String, message: String, requestCode: Int) {
        // When the BaseFragment flag is false, the tap is silently ignored.
        if (canTransitionFragment) {
            PremiumAccessDialogFragment.newInstance(
                PremiumAccessDialogFragment.Source.LESSON,
                requestCode,
                title,
                message
            ).show(childFragmentManager, "PremiumAccessDialogFragment")
        }
    }

    private fun openLesson() {
        lesson?.let { lesson ->
            context?.let { AnalyticsEngine(it).logEvent("screen_lecon", "${lesson.name}_${lesson.id}")}
            activity?.let {
                // Skips opening when a detail fragment with this tag already exists, so a quick
                // double tap does not push it twice.
                if (it.supportFragmentManager.findFragmentByTag("LessonDetailTextFragment") == null) {
                    displayFragment(it, "LessonDetailTextFragment", LessonDetailTextFragment.newInstance(lesson.id))
                }
            }
        }
    }

    private fun dismissDialog(tag: String) {
        val fragment = childFragmentManager.findFragmentByTag(tag)
        // Dismisses only a dialog that is actually found, and only while this fragment is visible.
        if (fragment is DialogFragment && isVisible) {
            fragment.dismiss()
        }
    }

    override fun getFragmentTag(): String = TAG

    /**
     * The target code is not used; the dialog is closed before the premium screen of HomeActivity
     * starts.
     */
    override fun onClickPremiumAccess(target: Int) {
        dismissDialog("PremiumAccessDialogFragment")
        startActivity(HomeActivity.buildIntentPremium(requireContext()))
    }

    override fun onClickLaterPremiumAccess(target: Int) {
        dismissDialog("PremiumAccessDialogFragment")
    }

    companion object {
        const val TAG = "LessonTopicFragment"

        fun newInstance(categoryId: Int): LessonListFragment =
            LessonListFragment().apply {
                arguments = bundleOf(KEY_CATEGORY_ID to categoryId)
            }
    }
}

/**
 * Same key is written by newInstance and read by categoryId.
 */
private const val KEY_CATEGORY_ID = "CATEGORY_ID"
/**
 * Request code passed to the premium dialog for lesson taps.
 */
private const val DIALOG_PREMIUM_ACCESS_LESSON = 3
