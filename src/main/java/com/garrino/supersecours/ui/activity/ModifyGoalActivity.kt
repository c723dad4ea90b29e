/*
 * Lets the user choose one of four goal cards, stores the matching Goals value with the time of
 * the choice, and closes with RESULT_OK; the later button closes with RESULT_CANCELED and stores
 * nothing. onCreate wires the buttons, checks the card that matches the stored goal, then installs
 * a shared listener that keeps at most one card checked. The save button reads whichever card is
 * checked.
 */
package com.garrino.supersecours.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import com.garrino.supersecours.R
import com.garrino.supersecours.model.Goals
import com.garrino.supersecours.model.Goals.*
import com.garrino.supersecours.ui.view.CheckableCardView
import com.garrino.supersecours.utils.getGoal
import com.garrino.supersecours.utils.setGoal
import com.garrino.supersecours.utils.setGoalCreatedAt

import kotlinx.android.synthetic.main.activity_modify_goals.*

import java.util.Calendar

class ModifyGoalActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_goals)
        manageBtnListener()
        // Runs before manageCheckedListener, so checking the stored card here reaches no listener
        // of this activity.
        checkGoalDetermined()
        manageCheckedListener()
    }

    private fun manageBtnListener() {
        saveButton.setOnClickListener {
            // Cards are tested in order and the first checked one wins: cardOne saves TWO, cardTwo
            // FOUR, cardThree EIGHT, cardFour TWELVE. With none checked a toast appears and the
            // screen stays open.
            when {
                cardOne.isChecked -> {
                    saveAndStoreValue(TWO)
                }
                cardTwo.isChecked -> {
                    saveAndStoreValue(FOUR)
                }
                cardThree.isChecked -> {
                    saveAndStoreValue(EIGHT)
                }
                cardFour.isChecked -> {
                    saveAndStoreValue(TWELVE)
                }
                else -> {
                    Toast.makeText(this, getString(R.string.goals_save), Toast.LENGTH_SHORT).show()
                }
            }
        }

        later.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun checkGoalDetermined() {
        // The stored value is an ordinal into Goals, as written by saveAndStoreValue; for example
        // the ordinal of EIGHT checks cardThree. Any other Goals value leaves every card
        // unchecked.
        when (Goals.values()[getGoal(applicationContext)]) {
            TWO -> cardOne.isChecked = true
            FOUR -> cardTwo.isChecked = true
            EIGHT -> cardThree.isChecked = true
            TWELVE -> cardFour.isChecked = true
            else -> {}
        }
    }

    private fun manageCheckedListener() {
        val allCheckableViews = listOf(
            cardOne,
            cardTwo,
            cardThree,
            cardFour
        )

        // Only one card may stay checked: uncheck every card other than the one that changed
        val listener = object : CheckableCardView.OnCheckedChangeListener {
            override fun onCheckedChange(cardView: CheckableCardView) {
                allCheckableViews
                    .filter { view -> !(cardView != null && view.id == cardView.id) }
                    .forEach { view -> view.setChecked(false, null) }
            }
        }

        allCheckableViews.forEach { view -> view.setOnCheckedChangeListener(listener) }
    }

    private fun saveAndStoreValue(goalToSave: Goals) {
        // Saving the ordinal ties stored values to the order of the Goals constants; the creation
        // time is the current time in milliseconds.
        setGoal(this, goalToSave.ordinal)
        setGoalCreatedAt(this, Calendar.getInstance().timeInMillis)
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {

        fun buildIntent(context: Context): Intent {
            return Intent(context, ModifyGoalActivity::class.java)
        }
    }

}
