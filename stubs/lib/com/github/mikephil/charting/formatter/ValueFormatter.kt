// Stand-in for MPAndroidChart (served by no registry here): turns axis and entry values into text.
package com.github.mikephil.charting.formatter

/**
 * MPAndroidChart's base getFormattedValue returns String.valueOf(value), so 10f gives "10.0"
 * there.
 */
abstract class ValueFormatter {
    /** Whole values without decimals (10f -> "10"), others with one (2.5f -> "2.5"). */
    open fun getFormattedValue(value: Float): String =
        if (value % 1f == 0f) value.toInt().toString() else String.format("%.1f", value)
}
