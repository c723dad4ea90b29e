/*
 * Turns a billing Period into a number plus a localized unit label. It picks the first of days,
 * weeks, months and years whose count is zero or more.
 */
package com.garrino.supersecours.model

import android.content.Context
import com.garrino.supersecours.R
import com.garrino.supersecours.domain.billing.Period

object PeriodMapper {
    fun map(context: Context, period: Period): StringPeriod {
        val quantity: String?
        val value: Int

        // Each branch tests `>= 0`, so days equal to 0 still wins. For example, days 0 and months
        // 1 give value 0 with the day plural chosen for 0.
        when {
            period.days >= 0 -> {
                value = period.days
                quantity = context.resources.getQuantityString(R.plurals.day, period.days)
            }
            period.weeks >= 0 -> {
                value = period.weeks
                quantity = context.resources.getQuantityString(R.plurals.week, period.weeks)
            }
            period.months >= 0 -> {
                value = period.months
                // Months use a single fixed string, so the label does not change with the count.
                quantity = context.resources.getString(R.string.month)
            }
            period.years >= 0 -> {
                value = period.years
                quantity = context.resources.getQuantityString(R.plurals.year, period.years)
            }
            else -> {
                // Reached only when all four counts are negative: value 0 and a null label.
                value = 0
                quantity = null
            }
        }

        return StringPeriod(value, quantity)
    }
}
