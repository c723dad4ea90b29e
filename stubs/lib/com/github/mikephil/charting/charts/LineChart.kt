// Stand-in for MPAndroidChart (served by no registry here): a line chart view drawing the data
// sets' lines (straight or horizontal bezier, filled, with circles), the left axis labels and grid,
// the bottom x labels and the x limit lines on its Canvas. No touch, zoom or drag.
package com.github.mikephil.charting.charts

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import kotlin.math.ceil

class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    val description = Description()
    val legend = Legend()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    /**
     * Never drawn here, while MPAndroidChart enables and draws the right axis by default.
     */
    val axisRight = YAxis()
    var data: LineData? = null
    var isScaleXEnabled = true
    var isScaleYEnabled = true
    var isDragXEnabled = true
    var isDragYEnabled = true
    var isDoubleTapToZoomEnabled = true
    private var gridBackgroundDrawn = false
    private var touchEnabled = true
    private var pinchZoom = false
    private var phaseY = 1f
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 10 * density }

    fun setDrawGridBackground(enabled: Boolean) {
        gridBackgroundDrawn = enabled
    }

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    fun setPinchZoom(enabled: Boolean) {
        pinchZoom = enabled
    }

    /** Grows the lines from the bottom over [durationMillis]. */
    fun animateY(durationMillis: Int) {
        // Uses ValueAnimator's default accelerate-decelerate timing, where MPAndroidChart's
        // animateY(int) eases linearly.
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            addUpdateListener {
                phaseY = it.animatedValue as Float
                invalidate()
            }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val dataSets = data?.dataSets.orEmpty()
        val entries = dataSets.flatMap { it.entries }
        // With no entries nothing is drawn, not even the "No chart data available." text
        // MPAndroidChart shows when data is null.
        if (entries.isEmpty()) return
        val xMin = entries.minOf { it.x } - xAxis.spaceMin
        val xSpan = (entries.maxOf { it.x } - xMin).takeIf { it > 0 } ?: 1f
        // The y range is the data's exact minimum and maximum, without the 10 percent spaceTop and
        // spaceBottom that MPAndroidChart adds by default.
        val yMin = axisLeft.axisMinimum.takeUnless { it.isNaN() } ?: entries.minOf { it.y }
        val ySpan = ((axisLeft.axisMaximum.takeUnless { it.isNaN() } ?: entries.maxOf { it.y }) - yMin).takeIf { it > 0 } ?: 1f
        val yLabels = if (axisLeft.isEnabled) {
            (0 until axisLeft.labelCount).map { yMin + ySpan * it / (axisLeft.labelCount - 1) }
        } else emptyList()
        val margin = 4 * density
        val left = paddingLeft + margin + (yLabels.maxOfOrNull { paint.measureText(axisLeft.valueFormatter.getFormattedValue(it)) } ?: 0f)
        val right = width - paddingRight - 3 * margin
        val top = paddingTop + paint.textSize
        val bottom = height - paddingBottom - if (xAxis.isEnabled) paint.textSize + 2 * margin else margin
        fun px(x: Float) = left + (x - xMin) / xSpan * (right - left)
        fun py(y: Float) = bottom - (y - yMin) / ySpan * (bottom - top)

        if (gridBackgroundDrawn) canvas.drawRect(left, top, right, bottom, paint.with(Color.rgb(240, 240, 240), Paint.Style.FILL))
        paint.textAlign = Paint.Align.RIGHT
        yLabels.forEach { value ->
            if (axisLeft.gridLinesDrawn) canvas.drawLine(left, py(value), right, py(value), paint.with(axisLeft.gridColor, Paint.Style.STROKE, 1f))
            canvas.drawText(axisLeft.valueFormatter.getFormattedValue(value), left - margin, py(value) + paint.textSize / 3,
                paint.with(axisLeft.textColor, Paint.Style.FILL))
        }
        if (axisLeft.isEnabled && axisLeft.axisLineDrawn) canvas.drawLine(left, top, left, bottom, paint.with(axisLeft.textColor, Paint.Style.STROKE, 1f))

        if (xAxis.isEnabled) {
            paint.textAlign = Paint.Align.CENTER
            val granularity = xAxis.granularity.takeIf { it > 0 } ?: (xSpan / 6)
            val step = ceil(xSpan / 6 / granularity) * granularity
            var x = ceil(xMin / step) * step
            while (x <= xMin + xSpan) {
                if (xAxis.gridLinesDrawn) canvas.drawLine(px(x), top, px(x), bottom, paint.with(xAxis.gridColor, Paint.Style.STROKE, 1f))
                canvas.drawText(xAxis.valueFormatter.getFormattedValue(x), px(x), bottom + margin + paint.textSize,
                    paint.with(xAxis.textColor, Paint.Style.FILL))
                x += step
            }
            if (xAxis.axisLineDrawn) canvas.drawLine(left, bottom, right, bottom, paint.with(xAxis.textColor, Paint.Style.STROKE, 1f))
        }

        xAxis.limitLines.forEach { line ->
            paint.with(line.lineColor, Paint.Style.STROKE, line.lineWidth * density)
            paint.pathEffect = line.dash?.let { dash -> DashPathEffect(dash.map { it * density }.toFloatArray(), line.dashPhase) }
            canvas.drawLine(px(line.limit), top, px(line.limit), bottom, paint)
            paint.pathEffect = null
        }

        paint.textAlign = Paint.Align.CENTER
        dataSets.forEach { set ->
            val points = set.entries.map { PointF(px(it.x), py(yMin + (it.y - yMin) * phaseY)) }
            val path = Path()
            points.forEachIndexed { i, point ->
                val previous = points.getOrNull(i - 1)
                when {
                    previous == null -> path.moveTo(point.x, point.y)
                    set.mode == LineDataSet.Mode.HORIZONTAL_BEZIER -> {
                        val middle = (previous.x + point.x) / 2
                        path.cubicTo(middle, previous.y, middle, point.y, point.x, point.y)
                    }
                    else -> path.lineTo(point.x, point.y)
                }
            }
            if (set.filled && points.isNotEmpty()) {
                val fill = Path(path).apply {
                    lineTo(points.last().x, bottom)
                    lineTo(points.first().x, bottom)
                    close()
                }
                val drawable = set.fillDrawable
                if (drawable != null) {
                    canvas.save()
                    canvas.clipPath(fill)
                    drawable.setBounds(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
                    drawable.draw(canvas)
                    canvas.restore()
                } else {
                    canvas.drawPath(fill, paint.with(set.fillColor, Paint.Style.FILL).apply { alpha = 85 })
                }
            }
            canvas.drawPath(path, paint.with(set.color, Paint.Style.STROKE, set.lineWidth * density))
            points.forEachIndexed { i, point ->
                canvas.drawCircle(point.x, point.y, set.circleRadius * density, paint.with(set.circleColorValue, Paint.Style.FILL))
                if (set.circleHoleDrawn) canvas.drawCircle(point.x, point.y, set.circleHoleRadius * density, paint.with(Color.WHITE, Paint.Style.FILL))
                if (set.valuesDrawn) {
                    // Entry values take the left axis formatter, while MPAndroidChart formats them
                    // with the data set's own value formatter.
                    canvas.drawText(axisLeft.valueFormatter.getFormattedValue(set.entries[i].y), point.x,
                        point.y - set.circleRadius * density - margin, paint.with(set.color, Paint.Style.FILL))
                }
            }
        }
    }

    private fun Paint.with(color: Int, style: Paint.Style, strokeWidth: Float = 0f): Paint {
        this.color = color
        this.style = style
        this.strokeWidth = strokeWidth
        return this
    }
}
