// Stand-in for MPAndroidChart (served by no registry here): chart components (axes, limit lines,
// description, legend). Description and legend are not drawn.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled = true
    var textColor = Color.DKGRAY
}

class Description : ComponentBase()

class Legend : ComponentBase()

abstract class AxisBase : ComponentBase() {
    var gridColor = Color.LTGRAY
    /** Smallest step between two labels; 0 lets the chart choose. */
    var granularity = 0f
    var valueFormatter: ValueFormatter = object : ValueFormatter() {}
    internal var gridLinesDrawn = true
    internal var axisLineDrawn = true

    fun setDrawGridLines(enabled: Boolean) {
        gridLinesDrawn = enabled
    }

    fun setDrawAxisLine(enabled: Boolean) {
        axisLineDrawn = enabled
    }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { BOTTOM }

    /**
     * MPAndroidChart's default position is TOP; here BOTTOM is the only value, and the labels are
     * always drawn below.
     */
    var position = XAxisPosition.BOTTOM
    /** Extra room before the smallest x value. */
    var spaceMin = 0f
    internal val limitLines = mutableListOf<LimitLine>()

    fun addLimitLine(limitLine: LimitLine) {
        limitLines.add(limitLine)
    }
}

class YAxis : AxisBase() {
    /** NaN: taken from the data. */
    var axisMinimum = Float.NaN
    var axisMaximum = Float.NaN
    internal var labelCount = 6

    /** Labels are always spread evenly from minimum to maximum, so [force] changes nothing. */
    fun setLabelCount(count: Int, force: Boolean) {
        labelCount = count.coerceAtLeast(2)
    }
}

/** A vertical line across the chart at x = [limit]; widths in dp. */
class LimitLine(val limit: Float) {
    enum class LimitLabelPosition { RIGHT_BOTTOM }

    var lineWidth = 2f
    var lineColor = Color.RED
    /**
     * textColor and labelPosition are never read, because this chart draws no limit-line label.
     */
    var textColor = Color.BLACK
    var labelPosition = LimitLabelPosition.RIGHT_BOTTOM
    internal var dash: FloatArray? = null
    internal var dashPhase = 0f

    fun enableDashedLine(lineLength: Float, spaceLength: Float, phase: Float) {
        dash = floatArrayOf(lineLength, spaceLength)
        dashPhase = phase
    }
}
