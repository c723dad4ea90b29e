/*
 * Shows progress toward the user's quiz goal, or an empty placeholder when no goal is set. Each
 * start reads the stored goal and its creation time, and keeps the goal's quiz count in
 * nbQuizzesToDo. It then asks NbQuizzesEndPresenter for finished quizzes from one week before that
 * creation time, passing itself as the view. The count comes back through renderNbQuizzesEnd and
 * sets the label, the progress bar and the percentage text.
 */
package com.garrino.supersecours.ui.fragment.profile.stats

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.domain.user.interactor.GetNbQuizzesEnd
import com.garrino.supersecours.model.Goals
import com.garrino.supersecours.presenter.NbQuizzesEndPresenter
import com.garrino.supersecours.ui.activity.ModifyGoalActivity
import com.garrino.supersecours.ui.fragment.BaseFragment
import com.garrino.supersecours.utils.getGoal
import com.garrino.supersecours.utils.getGoalCreatedAt
import com.garrino.supersecours.view.NbQuizzesEndView
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Calendar

/**
 * Request code that links the result in onActivityResult to the goal picker launched by
 * startActivityModifyGoal.
 */
private const val REQUEST_PICK_GOAL = 100
/**
 * Duration in milliseconds shared by both animators, so the bar and the percentage text finish
 * together.
 */
private const val ANIMATION_GOAL_DURATION = 700

class GoalsFragment : BaseFragment(), NbQuizzesEndView {

    /**
     * Denominator in setGoalProgress; loadData sets it before starting the presenter, so it holds
     * the current goal when the count arrives.
     */
    private var nbQuizzesToDo: Int = 0

    private val compositeDisposable = CompositeDisposable()

    /**
     * Built on first use from the application's user repository; that first use must happen while
     * the fragment is attached, or the cast fails.
     */
    private val nbQuizzesEndPresenter: NbQuizzesEndPresenter by lazy {
        val application = activity?.application as SuperSecoursApplication

        NbQuizzesEndPresenter(GetNbQuizzesEnd(application.userRepository))
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_goals, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the placeholder opens the goal picker.
        view.findViewById<LinearLayout>(R.id.emptyView).setOnClickListener {
            startActivityModifyGoal()
        }
    }

    override fun onStart() {
        super.onStart()

        // Reloading on every start shows a goal changed elsewhere, and starts a fresh count from
        // the presenter.
        loadData()
    }

    private fun loadData() {
        // The stored integer is used as a position in Goals.values(), so a value outside the
        // enum's range throws.
        val goal = Goals.values()[getGoal(requireContext())]
        val goalCreatedAt = getGoalCreatedAt(requireContext())
        if (goal == Goals.NONE) {
            requireView().findViewById<LinearLayout>(R.id.emptyView).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.goalsView).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.emptyView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.goalsView).visibility = View.VISIBLE
            nbQuizzesToDo = goal.value
            // The window starts one week before the goal was created, e.g. a goal created at
            // 1,000,000,000 ms gives 395,200,000 ms, and the presenter receives it divided by
            // 1000, in seconds.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = goalCreatedAt
            calendar.add(Calendar.WEEK_OF_YEAR, -1)
            nbQuizzesEndPresenter.initialize(this, calendar.timeInMillis / 1000)
        }
    }

    private fun startActivityModifyGoal() {
        startActivityForResult(ModifyGoalActivity.buildIntent(requireContext()), REQUEST_PICK_GOAL)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a confirmed choice from the picker reloads; a cancelled pick leaves the screen as
        // it is.
        if (requestCode == REQUEST_PICK_GOAL && resultCode == Activity.RESULT_OK) {
            loadData()
        }
    }

    override fun renderNbQuizzesEnd(nbQuizzesEnd: Int) {
        setGoalProgress(nbQuizzesEnd.toFloat())
    }

    private fun setGoalProgress(nbQuizzesEnd: Float) {
        requireView().findViewById<TextView>(R.id.goalsAchieved).text =
                resources.getQuantityString(R.plurals.objective_count, nbQuizzesEnd.toInt(), nbQuizzesEnd.toInt())
        // The ratio is computed in floats, so 3 done of 4 gives 75 rather than 0 from integer
        // division, and 6 of 4 gives 150, which the next line caps to 100.
        val progress = ((nbQuizzesEnd / nbQuizzesToDo) * 100).toInt()
        val goalProgress = Math.min(progress, 100)
        val objectAnimator =
                ObjectAnimator.ofInt(requireView().findViewById<ProgressBar>(R.id.goalProgress), "progress", goalProgress)
        objectAnimator.duration = ANIMATION_GOAL_DURATION.toLong()
        objectAnimator.interpolator = DecelerateInterpolator()
        // The text counts up from 0 while the bar moves from its current value to the same target.
        animateTextView(goalProgress)
        objectAnimator.start()
    }

    private fun animateTextView(progress: Int) {
        val valueAnimator = ValueAnimator.ofInt(0, progress)
        valueAnimator.duration = ANIMATION_GOAL_DURATION.toLong()
        valueAnimator.addUpdateListener {
            // Uses view? because an update can fire after the view is destroyed, and then it does
            // nothing.
            view?.findViewById<TextView>(R.id.goalPercentText)?.text =
                    getString(R.string.percent, it.animatedValue as Int)
        }
        valueAnimator.start()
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
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
    }

    override fun onStop() {
        super.onStop()

        // Stopping the presenter here pairs with the new initialize in the next onStart.
        compositeDisposable.clear()
        nbQuizzesEndPresenter.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()

        nbQuizzesEndPresenter.onDestroy()
    }
}
