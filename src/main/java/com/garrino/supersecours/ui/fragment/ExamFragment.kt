/*
 * Shows the exam screen, made of three parts. A circular reveal animation starts from a source
 * view, a toolbar is installed as the action bar with the exam title, and a two-page pager holds
 * one ExamCardFragment per chapter. newInstance stores the reveal values taken from the source
 * view in the arguments. The helper then receives this fragment, with those arguments, in
 * onCreateView.
 */
package com.garrino.supersecours.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.garrino.supersecours.R
import com.garrino.supersecours.model.TagFragment
import com.garrino.supersecours.ui.fragment.exam.ExamCardFragment
import com.garrino.supersecours.ui.view.ViewPagerFixed
import com.garrino.supersecours.utils.RevealCircleAnimatorHelper

class ExamFragment : BaseFragment(), TagFragment {

    override fun getFragmentTag(): String
        = "ExamFragment"

    companion object {

        fun newInstance(sourceView: View): ExamFragment {
            val examFragment = ExamFragment()

            val args = Bundle()
            RevealCircleAnimatorHelper.addValues(args, sourceView)
            examFragment.arguments = args

            return examFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_exam, container, false)

        RevealCircleAnimatorHelper.create(this)
                .start(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host activity must be an AppCompatActivity, otherwise the cast throws. The title is
        // set afterwards because supportActionBar then refers to this toolbar.
        activity.let { it as AppCompatActivity }
                .setSupportActionBar(this.view!!.findViewById<Toolbar>(R.id.examToolbar))

        activity.let { it as AppCompatActivity }
                .supportActionBar?.title = getString(R.string.nav_exam_title)

        setAdapter()
    }

    private fun setAdapter() {
        // Pages are child fragments of this one, and with this behavior only the visible page
        // reaches the resumed state.
        view!!.findViewById<ViewPagerFixed>(R.id.viewPager).adapter =
                object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

                    // Position 0 maps to CHAPTER_CITOYEN_SAUVETEUR (0). Every other position, here
                    // only 1 given getCount, maps to CHAPTER_CITOYEN_SECOURISTE (1).
                    override fun getItem(position: Int): Fragment =
                            if (position == CHAPTER_CITOYEN_SAUVETEUR) {
                                ExamCardFragment.newInstance(CHAPTER_CITOYEN_SAUVETEUR)
                            } else {
                                ExamCardFragment.newInstance(CHAPTER_CITOYEN_SECOURISTE)
                            }

                    override fun getCount(): Int = 2
                }
    }
}
