/*
 * Shows a date picker in a borderless dialog and reports the chosen date to whoever hosts it. A
 * start time in milliseconds can be passed through the arguments bundle; it seeds the picker only
 * when it is greater than zero. The check button hands the date back through DateListener, to the
 * parent fragment first and otherwise to the activity.
 */
package com.garrino.supersecours.ui.fragment.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.garrino.supersecours.R
import com.garrino.supersecours.ui.fragment.BaseDialogFragment
import kotlinx.android.synthetic.main.fragment_dialog_date.*
import java.util.Date

private const val KEY_TIME = "KEY_TIME"

class DateDialogFragment : BaseDialogFragment() {

    interface DateListener {
        fun dateSelected(date: Date)
    }

    companion object {

        const val TAG = "DateDialogFragment"

        fun newInstance(): DateDialogFragment {
            return DateDialogFragment()
        }

        fun newInstance(timeInMillis: Long): DateDialogFragment {
            val dateDialogFragment = DateDialogFragment()
            val arguments = Bundle()
            arguments.putLong(KEY_TIME, timeInMillis)
            dateDialogFragment.arguments = arguments
            return dateDialogFragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dialog_date, container)
        dialog?.also {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The no-argument newInstance leaves arguments null, so time falls back to 0 and the
        // picker keeps its own initial date.
        val time = arguments?.getLong(KEY_TIME) ?: 0L

        if (time > 0) {
            userEditDate.update(Date(time))
        }

        // The host must implement DateListener, or the cast throws. A parent fragment takes
        // priority over the activity, and the dialog is not dismissed here.
        userDateCheck.setOnClickListener {
            if (parentFragment != null) {
                val listener = parentFragment as DateListener
                listener.dateSelected(userEditDate.currentCalendar!!.time)
            } else if (activity != null) {
                val listener = activity as DateListener
                listener.dateSelected(userEditDate.currentCalendar!!.time)
            }
        }
    }
}
