/*
 * Runs a step-by-step picker of level, then diploma, then specialities, and returns the choices to
 * the caller as a result Intent. The caller starts it through buildIntent with a status ordinal
 * and, optionally, a level; when a level is given, the level step is skipped and the diploma step
 * opens first. Each step is a fragment found by tag, and the level, diploma and specialityList
 * getters read the current selection straight from those fragments. A back stack listener resets
 * the floating button for whichever step getOldFragment reports. The button's click either pushes
 * the next step or finishes with RESULT_OK.
 */
package com.garrino.supersecours.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.garrino.supersecours.R
import com.garrino.supersecours.domain.userprofile.model.UserProfile
import com.garrino.supersecours.model.DiplomaItemModel
import com.garrino.supersecours.model.LevelItemModel
import com.garrino.supersecours.model.SpecialityItemModel
import com.garrino.supersecours.ui.fragment.profile.DiplomaFragment
import com.garrino.supersecours.ui.fragment.profile.LevelFragment
import com.garrino.supersecours.ui.fragment.profile.SpecialityFragment
import com.garrino.supersecours.utils.displayFragment
import com.garrino.supersecours.utils.getOldFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Carries the Status as its ordinal. onCreate turns it back with values()[ordinal], and a missing
 * extra falls back to 0, the first constant.
 */
private const val STATUS_ID = "STATUS_ID"
/**
 * Holds the same string as EXTRA_LEVEL_ID, and LEVEL_NAME matches EXTRA_LEVEL_NAME. That is how
 * levelId and levelName read back what buildIntent wrote.
 */
private const val LEVEL_ID = "LEVEL_ID"
private const val LEVEL_NAME = "LEVEL_NAME"

class LevelActivity : BaseActivity() {

    /**
     * Null or empty when launched without a level, which means the flow starts at the level step.
     * onCreate and the click handler test it with TextUtils.isEmpty.
     */
    private val levelId: String? by lazy {
        intent.getStringExtra(EXTRA_LEVEL_ID)
    }

    private val levelName: String? by lazy {
        intent.getStringExtra(EXTRA_LEVEL_NAME)
    }

    /**
     * Null when started at the diploma step, where no LevelFragment is added. The other getters
     * throw if their fragment was never added under that tag.
     */
    private val level: LevelItemModel?
        get() = (supportFragmentManager.findFragmentByTag("LevelFragment") as LevelFragment?)?.getLevelSelected()


    private val diploma: DiplomaItemModel?
        get() = (supportFragmentManager.findFragmentByTag(DiplomaFragment.TAG) as DiplomaFragment).getDiplomaSelected()


    private val specialityList: List<SpecialityItemModel>
        get() = (supportFragmentManager.findFragmentByTag("SpecialityFragment") as SpecialityFragment).getSpecialitySelected()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_level)
        // Captured because inside with(supportFragmentManager) below, this refers to the
        // FragmentManager, not the activity.
        val activity = this
        with(supportFragmentManager) {
            // Runs after each back stack change, pops included, so the button is reset to match
            // the step getOldFragment reports.
            addOnBackStackChangedListener {
                val oldFragment = getOldFragment(activity)
                when {
                    oldFragment is LevelFragment -> {
                        // Hidden first and shown again only inside level?.run, so with no level
                        // selected it stays hidden. The validate icon means a click will finish
                        // because the level has no diplomas; the next icon means a DiplomaFragment
                        // will be pushed.
                        activity.findViewById<FloatingActionButton>(R.id.floatingButton).hide()
                        activity.findViewById<FloatingActionButton>(R.id.floatingButton).setImageResource(R.drawable.ic_next)
                        activity.level?.run {
                            if (diplomaList.isEmpty()) {
                                activity.findViewById<FloatingActionButton>(R.id.floatingButton).setImageResource(R.drawable.ic_validate_white)
                            } else {
                                activity.findViewById<FloatingActionButton>(R.id.floatingButton).setImageResource(R.drawable.ic_next)
                            }
                            activity.findViewById<FloatingActionButton>(R.id.floatingButton).show()
                        }
                    }
                    oldFragment is DiplomaFragment -> {
                        // Same rule one step down: validate when the chosen diploma has no
                        // specialities, next otherwise. With no diploma selected the button stays
                        // hidden.
                        activity.findViewById<FloatingActionButton>(R.id.floatingButton).hide()
                        activity.diploma?.run {
                            if (specialityList.isEmpty()) {
                                activity.findViewById<FloatingActionButton>(R.id.floatingButton).setImageResource(R.drawable.ic_validate_white)
                            } else {
                                activity.findViewById<FloatingActionButton>(R.id.floatingButton).setImageResource(R.drawable.ic_next)
                            }
                            activity.findViewById<FloatingActionButton>(R.id.floatingButton).show()
                        }
                    }
                    oldFragment is SpecialityFragment -> {
                        activity.findViewById<FloatingActionButton>(R.id.floatingButton).hide()
                        activity.specialityList.run {
                            // On the speciality step the button shows only once three
                            // specialities are selected, as SpecialityFragment does.
                            if (size >= 3) {
                                activity.findViewById<FloatingActionButton>(R.id.floatingButton).setImageResource(R.drawable.ic_validate_white)
                                activity.findViewById<FloatingActionButton>(R.id.floatingButton).show()
                            }
                        }
                    }
                }
            }
        }
        findViewById<FloatingActionButton>(R.id.floatingButton).setOnClickListener {
            val oldFragment = getOldFragment(activity)
            // Each advancing branch returns early. Falling out of the when builds the result and
            // finishes.
            when {
                // The !! relies on a level being selected. The back stack listener only shows the
                // button on this step when one is.
                oldFragment is LevelFragment && activity.level!!.diplomaList.isNotEmpty() -> {
                    displayFragment(
                            activity,
                            DiplomaFragment.TAG,
                            DiplomaFragment.newInstance(ArrayList(activity.level!!.diplomaList))
                    )
                    return@setOnClickListener
                }
                oldFragment is DiplomaFragment && activity.diploma!!.specialityList.isNotEmpty() -> {
                    displayFragment(
                            activity,
                            "SpecialityFragment",
                            SpecialityFragment.newInstance(ArrayList(activity.diploma!!.specialityList))
                    )
                    return@setOnClickListener
                }
                // Selection still has further steps to go through
                oldFragment !is SpecialityFragment && activity.level?.diplomaList?.isNotEmpty() != false && activity.diploma!!.specialityList.isNotEmpty() -> {
                    return@setOnClickListener
                }
            }
            val intent = Intent()
            // Level data comes back unchanged from the launch extras when given, otherwise from
            // the level selected in LevelFragment.
            if (!TextUtils.isEmpty(activity.levelId)) {
                intent.putExtra(EXTRA_LEVEL_ID, activity.levelId)
                intent.putExtra(EXTRA_LEVEL_NAME, activity.levelName)
            } else {
                intent.putExtra(EXTRA_LEVEL_ID, activity.level!!.id)
                intent.putExtra(EXTRA_LEVEL_NAME, activity.level!!.name)
            }
            // Example: started at the level step and picked a level with no diplomas. The diploma
            // id and name go back as empty strings, and since the condition below then fails, the
            // speciality extras are empty too.
            if (TextUtils.isEmpty(activity.levelId) && activity.level!!.diplomaList.isEmpty()) {
                intent.putExtra(EXTRA_DIPLOMA_ID, "")
                intent.putExtra(EXTRA_DIPLOMA_NAME, "")
            } else {
                intent.putExtra(EXTRA_DIPLOMA_ID, activity.diploma!!.id)
                intent.putExtra(EXTRA_DIPLOMA_NAME, activity.diploma!!.name)
            }
            // Specialities are collected only when the flow reached a diploma that has them. Names
            // are joined with a comma and a newline, so specialities named A and B give "A,\nB".
            if ((!TextUtils.isEmpty(activity.levelId) || activity.level!!.diplomaList.isNotEmpty()) && activity.diploma!!.specialityList.isNotEmpty()) {
                val specialityIDList = ArrayList<String>()
                val specialityNameList = ArrayList<String>()
                for (model in activity.specialityList) {
                    specialityIDList.add(model.id)
                    specialityNameList.add(model.name!!)
                }
                intent.putStringArrayListExtra(EXTRA_SPECIALITY_LIST_ID, specialityIDList)
                intent.putExtra(
                        EXTRA_SPECIALITY_LIST_NAME,
                        specialityNameList.joinToString(separator = ",\n")
                )
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
                return@setOnClickListener
            }
            // The fallback still writes both speciality extras, as an empty list and an empty
            // string, so both finishing paths put the same six keys.
            intent.putStringArrayListExtra(EXTRA_SPECIALITY_LIST_ID, ArrayList())
            intent.putExtra(EXTRA_SPECIALITY_LIST_NAME, "")
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
        // Without a level id the flow opens on LevelFragment. Otherwise it opens DiplomaFragment
        // directly for that level id.
        if (TextUtils.isEmpty(levelId)) {
            displayFragment(
                    activity,
                    "LevelFragment",
                    LevelFragment.newInstance(UserProfile.Status.values()[intent.getIntExtra(STATUS_ID, 0)])
            )
        } else {
            displayFragment(
                    activity,
                    DiplomaFragment.TAG,
                    DiplomaFragment.newInstance(
                            UserProfile.Status.values()[intent.getIntExtra(STATUS_ID, 0)],
                            levelId!!
                    )
            )
        }
    }


    /**
     * Public, so code outside the activity can set the icon and visibility together. Hiding before
     * setImageResource means the new icon appears only when the button is shown again, and it
     * stays hidden when visible is false.
     */
    fun setNextVisibility(visible: Boolean, resource: Int) {
        findViewById<FloatingActionButton>(R.id.floatingButton).hide()
        findViewById<FloatingActionButton>(R.id.floatingButton).setImageResource(resource)
        setNextVisibility(visible)
    }

    fun setNextVisibility(visible: Boolean) {
        if (visible) findViewById<FloatingActionButton>(R.id.floatingButton).show() else findViewById<FloatingActionButton>(R.id.floatingButton).hide()
    }

    companion object {
        /**
         * Keys of the result Intent built in the click handler, read by the caller after finish.
         */
        @JvmField
        val EXTRA_LEVEL_ID = "LEVEL_ID"
        @JvmField
        val EXTRA_LEVEL_NAME = "LEVEL_NAME"
        @JvmField
        val EXTRA_DIPLOMA_ID = "DIPLOMA_ID"
        @JvmField
        val EXTRA_DIPLOMA_NAME = "DIPLOMA_NAME"
        @JvmField
        val EXTRA_SPECIALITY_LIST_ID = "SPECIALITY_LIST_ID"
        @JvmField
        val EXTRA_SPECIALITY_LIST_NAME = "SPECIALITY_LIST_NAME"

        /**
         * Starts the flow at the level step; no level extras are written, so levelId is null.
         */
        fun buildIntent(context: Context, status: UserProfile.Status): Intent {
            val intent = Intent(context, LevelActivity::class.java)
            intent.putExtra(STATUS_ID, status.ordinal)
            return intent
        }

        /**
         * Starts at the diploma step for the given level. Its id and name are written under keys
         * equal to EXTRA_LEVEL_ID and EXTRA_LEVEL_NAME and are returned unchanged in the result.
         */
        fun buildIntent(
                context: Context,
                status: UserProfile.Status,
                level: UserProfile.Level
        ): Intent {
            val intent = Intent(context, LevelActivity::class.java)
            intent.putExtra(STATUS_ID, status.ordinal)
            intent.putExtra(LEVEL_ID, level.id)
            intent.putExtra(LEVEL_NAME, level.name)
            return intent
        }
    }
}
