/*
 * Date picker built from three NumberPicker spinners for day, month and year, ordered as the
 * default locale's date pattern orders them. currentCalendar holds the chosen date. Each spinner
 * change is applied to mTempDate as a relative step, then passed through setDate, which clamps it
 * between mMinDate and mMaxDate. updateSpinners then rewrites the ranges, month labels and values.
 * The range runs from the start of 1900 to the day the view is built, and the first value is 1
 * January of the year sixteen years before the current one. setCurrentLocale must run before the
 * spinners are set up, because it creates the calendars and month labels.
 */
package com.garrino.supersecours.ui.view

import android.content.Context
import android.content.res.Configuration
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.garrino.supersecours.R
import java.text.DateFormatSymbols
import java.text.DecimalFormatSymbols
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

private const val DEFAULT_ENABLED_STATE = true

class DatePickerView : FrameLayout {
    /**
     * Tracked here because setEnabled only forwards to the spinners and not to the base view.
     */
    private var mIsEnabled = true
    private var mPickerContainer: LinearLayout? = null
    private var mDaySpinner: NumberPicker? = null
    private var mDaySpinnerInput: EditText? = null
    private var mMonthSpinner: NumberPicker? = null
    private var mMonthSpinnerInput: EditText? = null
    private var mYearSpinner: NumberPicker? = null
    private var mYearSpinnerInput: EditText? = null
    /**
     * Set by setCurrentLocale from the calendar's month count, which is 12 for a Gregorian
     * calendar; the month spinner's first range uses it.
     */
    private var mNumberOfMonths: Int = 0
    private var mMinDate: Calendar? = null
    private var mMaxDate: Calendar? = null
    /**
     * Holds the selected date, which setDate keeps within mMinDate and mMaxDate. It is non-null
     * after construction, and the getters below assert this.
     */
    var currentCalendar: Calendar? = null
    private var mShortMonths: Array<String>? = null
    /**
     * Scratch calendar: spinner steps are applied to a copy here, so currentCalendar changes only
     * through setDate.
     */
    private var mTempDate: Calendar? = null
    private val year: Int
        get() = currentCalendar!!.get(Calendar.YEAR)
    private val month: Int
        get() = currentCalendar!!.get(Calendar.MONTH)
    private val dayOfMonth: Int
        get() = currentCalendar!!.get(Calendar.DAY_OF_MONTH)

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val locale = Locale.getDefault()
        // Creates all four calendars and the month labels, which the month spinner setup below
        // needs.
        setCurrentLocale(locale)
        val inflater = ContextThemeWrapper(context, 0).getSystemService(
                Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        inflater.inflate(R.layout.date_picker, this, true)

        mPickerContainer = findViewById<LinearLayout>(R.id.parent)

        // Shared by all three spinners; the one that fired is found by identity.
        val onChangeListener = NumberPicker.OnValueChangeListener { spinner, oldVal, newVal ->
            updateInputState()
            // Hides the keyboard first, then starts from the current date. The spinner's change is
            // applied as a step, so the calendar carries any overflow into the other fields.
            mTempDate!!.setTimeInMillis(currentCalendar!!.getTimeInMillis())
            if (spinner === mDaySpinner) {
                val maxDayOfMonth = mTempDate!!.getActualMaximum(Calendar.DAY_OF_MONTH)
                // A wrap from the last day to 1 moves one day forward into the next month instead
                // of back to day 1 of the same month. In a 31-day month, going from 31 to 1 gives
                // the 1st of the following month.
                if (oldVal == maxDayOfMonth && newVal == 1) {
                    mTempDate!!.add(Calendar.DAY_OF_MONTH, 1)
                } else if (oldVal == 1 && newVal == maxDayOfMonth) {
                    mTempDate!!.add(Calendar.DAY_OF_MONTH, -1)
                } else {
                    mTempDate!!.add(Calendar.DAY_OF_MONTH, newVal - oldVal)
                }
            } else if (spinner === mMonthSpinner) {
                // Months wrap the same way: December to January advances the year, and January to
                // December goes back one year.
                if (oldVal == Calendar.DECEMBER && newVal == Calendar.JANUARY) {
                    mTempDate!!.add(Calendar.MONTH, 1)
                } else if (oldVal == Calendar.JANUARY && newVal == Calendar.DECEMBER) {
                    mTempDate!!.add(Calendar.MONTH, -1)
                } else {
                    mTempDate!!.add(Calendar.MONTH, newVal - oldVal)
                }
            } else if (spinner === mYearSpinner) {
                // Years never wrap, so the new value is set directly.
                mTempDate!!.set(Calendar.YEAR, newVal)
            } else {
                throw IllegalArgumentException()
            }
            // Clamps to the bounds before the spinners are refreshed.
            setDate(
                    mTempDate!!.get(Calendar.YEAR),
                    mTempDate!!.get(Calendar.MONTH),
                    mTempDate!!.get(Calendar.DAY_OF_MONTH))
            updateSpinners()
            notifyDateChanged()
        }

        mDaySpinner = findViewById<NumberPicker>(R.id.day)
        mDaySpinner!!.setFormatter(TwoDigitFormatter())
        mDaySpinner!!.setOnLongPressUpdateInterval(100)
        mDaySpinner!!.setOnValueChangedListener(onChangeListener)
        mDaySpinnerInput = getEditText(mDaySpinner!!)

        mMonthSpinner = findViewById<NumberPicker>(R.id.month)
        mMonthSpinner!!.setMinValue(0)
        mMonthSpinner!!.setMaxValue(mNumberOfMonths - 1)
        mMonthSpinner!!.setDisplayedValues(mShortMonths)
        mMonthSpinner!!.setOnLongPressUpdateInterval(200)
        mMonthSpinner!!.setOnValueChangedListener(onChangeListener)
        mMonthSpinnerInput = getEditText(mMonthSpinner!!)

        mYearSpinner = findViewById<NumberPicker>(R.id.year)
        mYearSpinner!!.setId(R.id.year)
        mYearSpinner!!.setOnLongPressUpdateInterval(100)
        mYearSpinner!!.setOnValueChangedListener(onChangeListener)
        mYearSpinnerInput = getEditText(mYearSpinner!!)

        // Starts from now; the default date set at the end of the constructor replaces this value.
        currentCalendar!!.setTimeInMillis(System.currentTimeMillis())

        reorderSpinners()
        // Forces accessibility on only when the view was left at the default setting.
        if (importantForAccessibility == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
        setMinDate(GregorianCalendar(1900, 0, 1).timeInMillis)
        // The upper bound is today. mMaxDate already holds the current day from setCurrentLocale,
        // so setMaxDate returns at its same-day check here.
        setMaxDate(GregorianCalendar(currentCalendar!!.get(Calendar.YEAR), currentCalendar!!.get(Calendar.MONTH), currentCalendar!!.get(Calendar.DAY_OF_MONTH)).timeInMillis)
        // Default selection: 1 January of the year sixteen years before the current one.
        val yearDateDefault = Calendar.getInstance().get(Calendar.YEAR) - 16
        this.update(yearDateDefault, Calendar.JANUARY, 1)
    }

    /**
     * Takes the year, month and day of the given Date in the default time zone and clamps them, as
     * a spinner change would be.
     */
    fun update(date: Date) {
        val calendar = Calendar.getInstance()
        calendar.setTime(date)
        this.update(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
    }


    private fun update(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        setDate(year, monthOfYear, dayOfMonth)
        updateSpinners()
        notifyDateChanged()
    }

    /**
     * Compares only year and day of year, so a new bound on the same calendar day is ignored.
     * Otherwise the current date is raised to the bound if it was below it.
     */
    private fun setMinDate(minDate: Long) {
        mTempDate!!.setTimeInMillis(minDate)
        if (mTempDate!!.get(Calendar.YEAR) == mMinDate!!.get(Calendar.YEAR)
                && mTempDate!!.get(Calendar.DAY_OF_YEAR) == mMinDate!!.get(Calendar.DAY_OF_YEAR)) {
            // Same day, no-op.
            return
        }
        mMinDate!!.setTimeInMillis(minDate)
        if (currentCalendar!!.before(mMinDate)) {
            currentCalendar!!.setTimeInMillis(mMinDate!!.getTimeInMillis())
        }
        updateSpinners()
    }

    /**
     * Mirror of setMinDate for the upper bound: the current date is lowered to the bound if it was
     * above it.
     */
    private fun setMaxDate(maxDate: Long) {
        mTempDate!!.setTimeInMillis(maxDate)
        if (mTempDate!!.get(Calendar.YEAR) == mMaxDate!!.get(Calendar.YEAR)
                && mTempDate!!.get(Calendar.DAY_OF_YEAR) == mMaxDate!!.get(Calendar.DAY_OF_YEAR)) {
            // Same day, no-op.
            return
        }
        mMaxDate!!.setTimeInMillis(maxDate)
        if (currentCalendar!!.after(mMaxDate)) {
            currentCalendar!!.setTimeInMillis(mMaxDate!!.getTimeInMillis())
        }
        updateSpinners()
    }

    override fun setEnabled(enabled: Boolean) {
        mDaySpinner!!.setEnabled(enabled)
        mMonthSpinner!!.setEnabled(enabled)
        mYearSpinner!!.setEnabled(enabled)
        mIsEnabled = enabled
    }

    override fun isEnabled(): Boolean {
        return mIsEnabled
    }

    /**
     * Rebuilds the calendars and month labels. The spinners keep their current labels until
     * updateSpinners runs again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val newLocale = newConfig.locale
        setCurrentLocale(newLocale)
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        // Returning true stops the event from being offered to the child spinners.
        onPopulateAccessibilityEvent(event)
        return true
    }

    private fun setCurrentLocale(locale: Locale) {
        mTempDate = getCalendarForLocale(mTempDate, locale)
        mMinDate = getCalendarForLocale(mMinDate, locale)
        mMaxDate = getCalendarForLocale(mMaxDate, locale)
        currentCalendar = getCalendarForLocale(currentCalendar, locale)
        // getActualMaximum(MONTH) is 11 for a Gregorian calendar, so this gives 12.
        mNumberOfMonths = mTempDate!!.getActualMaximum(Calendar.MONTH) + 1
        // Short month names for the default locale, indexed by Calendar month value.
        mShortMonths = DateFormatSymbols().getShortMonths()
    }

    /**
     * Copies the instant into a calendar for the new locale; a null input gives a calendar set to
     * now.
     */
    private fun getCalendarForLocale(oldCalendar: Calendar?, locale: Locale): Calendar {
        val newCalendar: Calendar
        if (oldCalendar == null) {
            newCalendar = Calendar.getInstance(locale)
        } else {
            val currentTimeMillis = oldCalendar.getTimeInMillis()
            newCalendar = Calendar.getInstance(locale)
            newCalendar.setTimeInMillis(currentTimeMillis)
        }
        return newCalendar
    }

    private fun reorderSpinners() {
        mPickerContainer!!.removeAllViews()
        // Asks the platform for the locale's best pattern for year, short month and day. A
        // month-first pattern such as "MMM dd, yyyy" gives the order M, d, y.
        val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(),
                DATE_FORMAT)
        val order = getDateFormatOrder(pattern!!)
        val spinnerCount = order.size
        // Each spinner is added once, and its position decides whether its keyboard action is Next
        // or Done.
        for (i in 0..spinnerCount - 1) {
            when (order[i]) {
                'd' -> {
                    mPickerContainer!!.addView(mDaySpinner)
                    setImeOptions(mDaySpinner, spinnerCount, i)
                }
                'M' -> {
                    mPickerContainer!!.addView(mMonthSpinner)
                    setImeOptions(mMonthSpinner, spinnerCount, i)
                }
                'y' -> {
                    mPickerContainer!!.addView(mYearSpinner)
                    setImeOptions(mYearSpinner, spinnerCount, i)
                }
                else -> throw IllegalArgumentException(Arrays.toString(order))
            }
        }
    }

    /**
     * set keeps the time of day already in currentCalendar. A lenient Calendar rolls invalid days
     * over, and the result is then clamped to the bounds.
     */
    private fun setDate(year: Int, month: Int, dayOfMonth: Int) {
        currentCalendar!!.set(year, month, dayOfMonth)
        if (currentCalendar!!.before(mMinDate)) {
            currentCalendar!!.setTimeInMillis(mMinDate!!.getTimeInMillis())
        } else if (currentCalendar!!.after(mMaxDate)) {
            currentCalendar!!.setTimeInMillis(mMaxDate!!.getTimeInMillis())
        }
    }

    /**
     * Equality needs identical millis and settings, as after clamping has copied a bound's millis.
     * Only then are the day and month ranges narrowed and wrapping turned off.
     */
    private fun updateSpinners() {
        mDaySpinner!!.setVisibility(View.VISIBLE)

        if (currentCalendar == mMinDate) {
            mDaySpinner!!.setMinValue(currentCalendar!!.get(Calendar.DAY_OF_MONTH))
            mDaySpinner!!.setMaxValue(currentCalendar!!.getActualMaximum(
                    Calendar.DAY_OF_MONTH))
            mDaySpinner!!.setWrapSelectorWheel(false)
            // Month labels are cleared before the range changes, so the old label array never has
            // to fit the new range.
            mMonthSpinner!!.setDisplayedValues(null)
            mMonthSpinner!!.setMinValue(currentCalendar!!.get(Calendar.MONTH))
            mMonthSpinner!!.setMaxValue(currentCalendar!!.getActualMaximum(Calendar.MONTH))
            mMonthSpinner!!.setWrapSelectorWheel(false)
        } else if (currentCalendar == mMaxDate) {
            mDaySpinner!!.setMinValue(currentCalendar!!.getActualMinimum(
                    Calendar.DAY_OF_MONTH))
            mDaySpinner!!.setMaxValue(currentCalendar!!.get(Calendar.DAY_OF_MONTH))
            mDaySpinner!!.setWrapSelectorWheel(false)
            mMonthSpinner!!.setDisplayedValues(null)
            mMonthSpinner!!.setMinValue(currentCalendar!!.getActualMinimum(Calendar.MONTH))
            mMonthSpinner!!.setMaxValue(currentCalendar!!.get(Calendar.MONTH))
            mMonthSpinner!!.setWrapSelectorWheel(false)
        } else {
            // Away from the bounds, every day of the current month and all twelve months are
            // offered, with wrapping.
            mDaySpinner!!.setMinValue(1)
            mDaySpinner!!.setMaxValue(currentCalendar!!.getActualMaximum(Calendar.DAY_OF_MONTH))
            mDaySpinner!!.setWrapSelectorWheel(true)
            mMonthSpinner!!.setDisplayedValues(null)
            mMonthSpinner!!.setMinValue(0)
            mMonthSpinner!!.setMaxValue(11)
            mMonthSpinner!!.setWrapSelectorWheel(true)
        }

        // The labels are the slice of short month names that matches the range. At the upper bound
        // in month index 3 the range is 0..3, and copyOfRange(0, 4) gives four labels.
        val displayedValues = mShortMonths!!.copyOfRange(mMonthSpinner!!.getMinValue(), mMonthSpinner!!.getMaxValue() + 1)
        mMonthSpinner!!.setDisplayedValues(displayedValues)

        mYearSpinner!!.setMinValue(mMinDate!!.get(Calendar.YEAR))
        mYearSpinner!!.setMaxValue(mMaxDate!!.get(Calendar.YEAR))
        mYearSpinner!!.setWrapSelectorWheel(false)
        // Values are set after the ranges, so each one fits the range just configured.
        mYearSpinner!!.setValue(currentCalendar!!.get(Calendar.YEAR))
        mMonthSpinner!!.setValue(currentCalendar!!.get(Calendar.MONTH))
        mDaySpinner!!.setValue(currentCalendar!!.get(Calendar.DAY_OF_MONTH))
    }

    private fun notifyDateChanged() {
        val date = Calendar.getInstance()
        date.set(Calendar.YEAR, this.year)
        date.set(Calendar.MONTH, this.month)
        date.set(Calendar.DAY_OF_MONTH, this.dayOfMonth)
    }

    /**
     * Pads numbers to two digits in the default locale, so 5 shows as 05. It rebuilds its
     * Formatter when the locale's zero digit changes.
     */
    private inner class TwoDigitFormatter : NumberPicker.Formatter {
        var mZeroDigit: Char = ' '
        val mBuilder = StringBuilder()
        lateinit var mFmt: java.util.Formatter
        val mArgs = arrayOfNulls<Any>(1)
        private fun createFormatter(locale: Locale): java.util.Formatter {
            return java.util.Formatter(mBuilder, locale)
        }

        private fun getZeroDigit(locale: Locale): Char {
            return DecimalFormatSymbols.getInstance(locale).zeroDigit
        }

        init {
            val locale = Locale.getDefault()
            init(locale)
        }

        private fun init(locale: Locale) {
            mFmt = createFormatter(locale)
            mZeroDigit = getZeroDigit(locale)
        }

        override fun format(value: Int): String {
            val currentLocale = Locale.getDefault()
            if (mZeroDigit != getZeroDigit(currentLocale)) {
                init(currentLocale)
            }
            mArgs[0] = value
            // The builder is shared with mFmt, so it is emptied before each call and toString
            // returns only this value.
            mBuilder.delete(0, mBuilder.length)
            mFmt.format("%02d", *mArgs)
            return mFmt.toString()
        }
    }

    /**
     * The last spinner in the row gets Done and earlier ones get Next, so the keyboard moves from
     * field to field.
     */
    private fun setImeOptions(spinner: NumberPicker?, spinnerCount: Int, spinnerIndex: Int) {
        val imeOptions: Int
        if (spinnerIndex < spinnerCount - 1) {
            imeOptions = EditorInfo.IME_ACTION_NEXT
        } else {
            imeOptions = EditorInfo.IME_ACTION_DONE
        }
        val input = getEditText(spinner!!)
        if (input != null) {
            input.imeOptions=imeOptions
        }
    }

    /**
     * If a spinner's text field holds the keyboard, that field loses focus and the keyboard is
     * hidden before the picked value is applied.
     */
    private fun updateInputState() {
        val inputMethodManager = context.getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputMethodManager.isActive(mYearSpinnerInput)) {
            mYearSpinnerInput!!.clearFocus()
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        } else if (inputMethodManager.isActive(mMonthSpinnerInput)) {
            mMonthSpinnerInput!!.clearFocus()
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        } else if (inputMethodManager.isActive(mDaySpinnerInput)) {
            mDaySpinnerInput!!.clearFocus()
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    companion object {
        private const val DATE_FORMAT = "yyyyMMMdd"

        // Returns the order in which the day, month and year fields appear in the pattern.
        private fun getDateFormatOrder(pattern: String): CharArray {
            // Each of d, M (or L) and y is recorded at its first appearance only. Other letters
            // throw and quoted text is skipped. If a field is missing, its slot stays as the zero
            // char, which reorderSpinners rejects.
            val result = CharArray(3)
            var resultIndex = 0
            var sawDay = false
            var sawMonth = false
            var sawYear = false
            var i = 0
            while (i < pattern.length) {
                val ch = pattern[i]
                if (ch != 'd' && ch != 'L' && ch != 'M' && ch != 'y') {
                    if (ch in 'a'..'z' || ch in 'A'..'Z') {
                        throw IllegalArgumentException("Bad pattern character '" + ch + "' in " + pattern)
                    }
                    // Two quotes in a row are an escaped quote. Otherwise the index jumps to the
                    // closing quote, and a missing closing quote throws.
                    if (ch == '\'') {
                        if (i < pattern.length - 1 && pattern[i + 1] == '\'') {
                            i++
                        } else {
                            i = pattern.indexOf('\'', i + 1)
                            if (i == -1) {
                                throw IllegalArgumentException("Bad quoting in " + pattern)
                            }
                            i++
                        }
                    }
                } else if (ch == 'd' && !sawDay) {
                    result[resultIndex++] = 'd'
                    sawDay = true
                } else if ((ch == 'L' || ch == 'M') && !sawMonth) {
                    result[resultIndex++] = 'M'
                    sawMonth = true
                } else if (ch == 'y' && !sawYear) {
                    result[resultIndex++] = 'y'
                    sawYear = true
                }
                i++
            }
            return result
        }

        /**
         * Returns the first EditText child of the picker, or null when the picker has none.
         */
        private fun getEditText(np: NumberPicker): EditText? {
            var i = 0
            val max = np.getChildCount()
            while (i < max) {
                if (np.getChildAt(i) is EditText) {
                    return np.getChildAt(i) as EditText
                } else i++
            }
            return null
        }
    }
}
