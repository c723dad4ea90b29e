// Stand-in for MPAndroidChart (served by no registry here): the data of a line chart.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.drawable.Drawable

open class Entry(var x: Float, var y: Float)

/** One line; widths and radii in dp. */
class LineDataSet(val entries: List<Entry>, val label: String) {
    enum class Mode { LINEAR, HORIZONTAL_BEZIER }

    /**
     * MPAndroidChart defaults the line, fill and circle colors to light blue rgb(140, 234, 255),
     * not Color.BLUE.
     */
    var color = Color.BLUE
    var lineWidth = 1f
    var circleRadius = 4f
    var circleHoleRadius = 2f
    var fillColor = Color.BLUE
    var fillDrawable: Drawable? = null
    var highLightColor = Color.RED
    var mode = Mode.LINEAR
    internal var circleColorValue = Color.BLUE
    internal var circleHoleDrawn = true
    internal var valuesDrawn = true
    internal var filled = false

    fun setCircleColor(color: Int) {
        circleColorValue = color
    }

    fun setDrawCircleHole(enabled: Boolean) {
        circleHoleDrawn = enabled
    }

    fun setDrawValues(enabled: Boolean) {
        valuesDrawn = enabled
    }

    fun setDrawFilled(filled: Boolean) {
        this.filled = filled
    }
}

class LineData {
    val dataSets = mutableListOf<LineDataSet>()

    fun addDataSet(dataSet: LineDataSet) {
        dataSets.add(dataSet)
    }
}
