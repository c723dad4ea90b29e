/*
 * Models a duration as years, months, weeks and days parsed from text such as P1Y2M3W4D, with each
 * missing component stored as -1. parse matches the text against PATTERN and turns each captured
 * group into an Int through parseNumber. It then builds the instance with create, because the
 * constructor is private. toString writes the present components back in the same order. setValue
 * later overwrites every present component with one number, so a Period keeps track of which
 * components it had.
 */
package com.garrino.supersecours.domain.billing

import java.util.regex.Pattern

class Period
private constructor(years: Int, months: Int, weeks: Int, days: Int)
{
    var years: Int
    var months: Int
    var weeks: Int
    var days: Int

    init {
        this.years = years
        this.months = months
        this.weeks = weeks
        this.days = days
    }

    // Compares all four fields, the -1 markers included, so P1M and P0Y1M are not equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is Period) {
            return (years == other.years && months == other.months && weeks == other.weeks
                    && days == other.days)
        }
        return false
    }

    // Rotates each component into a different byte position before summing, and uses the same four
    // fields as equals.
    override fun hashCode(): Int {
        return (years.plus(Integer.rotateLeft(months, 8))
            + Integer.rotateLeft(weeks, 16))+Integer.rotateLeft(days, 24)
    }

    // Skips components equal to -1; for example parse("p2w") gives weeks 2 and -1 elsewhere, and
    // prints P2W, so the letter case of the input is not kept.
    override fun toString(): String {
        val buf = StringBuilder()
        buf.append('P')
        if (years != -1) {
            buf.append(years).append('Y')
        }
        if (months != -1) {
            buf.append(months).append('M')
        }
        if (weeks != -1) {
            buf.append(weeks).append('W')
        }
        if (days != -1) {
            buf.append(days).append('D')
        }
        return buf.toString()
    }

    // Replaces each present component with value and leaves absent ones at -1; for example P1Y6M
    // with setValue(3) becomes P3Y3M.
    fun setValue(value: Int) {
        if (this.years != -1) {
            this.years = value
        }
        if (this.months != -1) {
            this.months = value
        }
        if (this.weeks != -1) {
            this.weeks = value
        }
        if (this.days != -1) {
            this.days = value
        }
    }

    companion object {
        /**
         * Group 1 is an optional sign before P, and groups 2 to 5 are optional signed years,
         * months, weeks and days, each needing its letter, matched case-insensitively.
         */
        private val PATTERN = Pattern.compile(
            "([-+]?)P(?:([-+]?[0-9]+)Y)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)W)?" +
                    "(?:([-+]?[0-9]+)D)?", Pattern.CASE_INSENSITIVE
        )

        @Throws(Exception::class)
        fun parse(text: String): Period {
            val matcher = PATTERN.matcher(text)
            if (matcher.matches()) {
                val yearStr = matcher.group(2)
                val monthStr = matcher.group(3)
                val dayStr = matcher.group(5)
                val weekStr = matcher.group(4)
                // A bare P matches the pattern but has no component, so it falls through to the
                // exception.
                if ((yearStr != null) || (monthStr != null) || (dayStr != null) || (weekStr != null)) {
                    // toInt can still throw NumberFormatException for digits outside the Int
                    // range.
                    val years  = parseNumber(yearStr)
                    val months = parseNumber(monthStr)
                    val weeks = parseNumber(weekStr)
                    val days = parseNumber(dayStr)
                    return Period.create(years, months, weeks, days)
                }
            }
            throw Exception("Text cannot be parsed to a Period")
        }

        /**
         * The infix or binds tighter than ==, so this case is taken only when every component was
         * given as 0, because any absent one contributes the bits of -1; P0Y0M0W0D gives Period(0,
         * 0, 0, 0).
         */
        private fun create(years: Int, months: Int, weeks: Int, days: Int): Period =
            if (years or months or weeks or days == 0) Period(0, 0, 0, 0) else  Period(years, months, weeks, days)


        // -1 marks a component that is absent from the parsed text
        private fun parseNumber(str: String?): Int = if (str == null) -1 else str.toInt()
    }
}
