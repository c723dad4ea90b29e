/*
 * Shows the user's exam scores as a line chart of percentages, with one point per exam in list
 * order, and shows their average as text. Two presenters are built lazily from the application's
 * user repository. Each start initializes them with this fragment as their view, and they call
 * back into the render, loading and error methods. The chart is set up once in onViewCreated, and
 * renderScoreList depends on the xAxis field set there. Dashed vertical lines mark where
 * consecutive exams fall on different days, and each x label shows an exam's day and month.
 */
package com.garrino.supersecours.ui.fragment.profile.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.domain.user.Score
import com.garrino.supersecours.domain.user.interactor.GetAverage
import com.garrino.supersecours.domain.user.interactor.GetScoreList
import com.garrino.supersecours.presenter.AveragePresenter
import com.garrino.supersecours.presenter.ScoreListPresenter
import com.garrino.supersecours.ui.fragment.BaseFragment
import com.garrino.supersecours.view.AverageView
import com.garrino.supersecours.view.ScoreListView
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_exam_score_graph.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Duration in milliseconds passed to animateY each time a non-empty score list is rendered.
 */
private const val ANIMATION_CHART_DURATION = 3000

class ExamScoreListFragment : BaseFragment(), ScoreListView, AverageView {

    /**
     * Assigned in initChart and later given limit lines and a label formatter by renderScoreList,
     * so initChart must run before any score list is rendered.
     */
    private lateinit var xAxis: XAxis

    /**
     * Built on first use. The cast throws if the fragment has no activity at that moment, or if
     * the application is not a SuperSecoursApplication.
     */
    private val scorePresenter: ScoreListPresenter by lazy {
        ScoreListPresenter(
            GetScoreList(
                userRepository = (activity?.application as SuperSecoursApplication).userRepository
            )
        )
    }

    private val averagePresenter: AveragePresenter by lazy {
        AveragePresenter(
            GetAverage(
                userRepository = (activity?.application as SuperSecoursApplication).userRepository
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_exam_score_graph, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initChart()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the scores and the average are fetched again each time the
        // fragment becomes visible.
        loadData()
    }

    private fun loadData() {
        scorePresenter.initialize(this)
        averagePresenter.initialize(this)
    }

    override fun onStop() {
        super.onStop()
        // Paired with loadData in onStart: every start initializes both presenters, and every stop
        // stops both.
        scorePresenter.onStop()
        averagePresenter.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        scorePresenter.onDestroy()
        averagePresenter.onDestroy()
    }

    private fun initChart() {
        lineChart.setDrawGridBackground(false)
        lineChart.description.isEnabled = false
        lineChart.setTouchEnabled(true)
        lineChart.setPinchZoom(false)
        lineChart.isScaleXEnabled = true
        lineChart.isScaleYEnabled = false
        lineChart.isDragXEnabled = true
        lineChart.isDragYEnabled = false
        lineChart.isDoubleTapToZoomEnabled = false

        xAxis = lineChart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Leaves half an x step before the first point, which matches the half-step offset used
        // for the day-boundary lines.
        xAxis.spaceMin = 0.5f
        xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.settings_quiz_failed_item)

        val leftAxis = lineChart.axisLeft
        leftAxis.axisMaximum = 100f
        leftAxis.axisMinimum = 0f
        // With the fixed 0 to 100 range, forcing 11 labels puts a tick every 10 percent: 0, 10,
        // ... 100.
        leftAxis.setLabelCount(11, true)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(true)
        leftAxis.gridColor = ContextCompat.getColor(requireContext(), R.color.answerNotValidated)
        leftAxis.textColor = ContextCompat.getColor(requireContext(), R.color.settings_quiz_failed_item)

        val rightAxis = lineChart.axisRight
        rightAxis.isEnabled = false

        val legend = lineChart.legend
        legend.isEnabled = false
    }

    // Loadable View
    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun showError(message: String) {
        activity?.let {
            Snackbar.make(
                it.findViewById(android.R.id.content),
                message,
                Snackbar.LENGTH_LONG
            )
                .show()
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

    // Render View
    override fun manageLoadingError(e: Throwable) {
        // Both view interfaces provide a default for this method, so Kotlin requires an explicit
        // override. This one delegates to the ScoreListView version.
        super<ScoreListView>.manageLoadingError(e)
    }

    override fun renderAverage(average: Float) {
        // An average of zero or below leaves the text in its layout state. Otherwise the value is
        // truncated, so 72.9 is shown as 72.
        if (average > 0) {
            averageText.visibility = View.VISIBLE
            averageText.text = getString(R.string.average_profile, average.toInt())
        }
    }

    override fun renderScoreList(scoreModelList: List<Score>?) {
        // A null or empty list shows the empty view in place of the chart.
        if (scoreModelList == null || scoreModelList.isEmpty()) {
            emptyView.visibility = View.VISIBLE
            lineChart.visibility = View.GONE
        } else {
            emptyView.visibility = View.GONE
            lineChart.visibility = View.VISIBLE

            val entries = mutableListOf<Entry>()
            val xLabels = mutableListOf<String>()

            val sdf = SimpleDateFormat("dd/MM", Locale.getDefault())
            // The x value is the list position, not the exam time, so exams are evenly spaced
            // however far apart they were taken.
            scoreModelList.forEachIndexed { index, scoreModel ->
                val percentage: Float = scoreModel.scorePercentage

                val entry = Entry(index.toFloat(), percentage)
                entries.add(entry)

                // add dash line when a new day starts
                if (index > 0) {
                    // Both calendars are cut to midnight, so before() is true only when the
                    // current exam is on a later day. For example, exams at 09:00 and 17:00 on the
                    // same day compare equal and add no line.
                    val previousExamCalendar = getCalendar(scoreModelList[index - 1].createAt)
                    val currentExamCalendar = getCalendar(scoreModel.createAt)
                    if (previousExamCalendar.before(currentExamCalendar)) {
                        xAxis.addLimitLine(drawLimit(index))
                    }
                }

                val calendar = getCalendar(scoreModelList[index].createAt)
                xLabels.add(sdf.format(calendar.time))
            }

            // A step of 1 keeps the labels on whole indexes, so each label maps to one exam.
            xAxis.granularity = 1f // minimum axis-step (interval) is 1
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // The value is truncated toward zero. Any index at or beyond the label count
                    // yields an empty label.
                    val index = value.toInt()
                    return if (index < xLabels.size && value > -1) xLabels[index] else ""
                }
            }

            lineChart.data = drawScores(entries)
            // Redraws with the new data, then replays the vertical grow-in animation.
            lineChart.invalidate()

            lineChart.animateY(ANIMATION_CHART_DURATION)
        }
    }

    private fun getCalendar(createdAt: Long): Calendar {
        val calendar = Calendar.getInstance()
        // createAt is treated as seconds since the epoch. For example, 1000 becomes 1,000,000 ms
        // before the hour, minute and second fields are cleared.
        calendar.timeInMillis = createdAt * 1000
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        return calendar
    }

    private fun drawLimit(lineIndex: Int): LimitLine {
        // Places the line halfway between the previous point and this one. For example, index 3
        // puts the line at x = 2.5.
        val limit = LimitLine(lineIndex - 0.5f)
        limit.lineWidth = 1f
        limit.enableDashedLine(5f, 2f, 0f)
        limit.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
        limit.textColor = ContextCompat.getColor(requireContext(), R.color.settings_quiz_failed_item)
        limit.lineColor = ContextCompat.getColor(requireContext(), R.color.settings_quiz_failed_item)

        return limit
    }

    private fun drawScores(entryList: List<Entry>): LineData {
        // Uses a single data set: a bezier-smoothed line with circled points and no value labels,
        // filled underneath with the fade drawable.
        val set1 = LineDataSet(entryList, getString(R.string.score_line_data))
        set1.color = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        set1.lineWidth = 2.5f
        set1.setCircleColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        set1.setDrawCircleHole(true)
        set1.circleRadius = 5f
        set1.circleHoleRadius = 3f
        set1.fillColor = ContextCompat.getColor(requireContext(), R.color.profileBackground)
        set1.setDrawValues(false)
        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.highLightColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        set1.setDrawFilled(true)
        set1.fillDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.fade_primary)
        val lineData = LineData()
        lineData.addDataSet(set1)
        return lineData
    }

}
