/*
 * Shows a user profile as two swipeable tabs, statistics at position 0 and settings at position 1,
 * held in a pager whose tabs are linked to a TabLayout. The status bar colour is applied on attach
 * and again each time the fragment is shown after being hidden, because onAttach does not run
 * again for a show transaction. A circular reveal animation plays when the view is created, using
 * the origin that newInstance stores in the arguments.
 */
package com.garrino.supersecours.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.garrino.supersecours.R
import com.garrino.supersecours.model.TagFragment
import com.garrino.supersecours.ui.fragment.profile.SettingsFragment
import com.garrino.supersecours.ui.fragment.profile.StatsFragment
import com.garrino.supersecours.ui.view.ViewPagerFixed
import com.garrino.supersecours.utils.RevealCircleAnimatorHelper
import com.google.android.material.tabs.TabLayout

private const val TAG = "ProfileFragment"

/**
 * A fragment to display the user profile stats.
 */
class ProfileFragment : BaseFragment(), TagFragment {

    override fun getFragmentTag(): String = TAG

    override fun onAttach(context: Context) {
        super.onAttach(context)
        updateColorStatusBar()
    }

    /**
     * Fires only on show and hide transactions, so the colour is set again when the fragment
     * reappears.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            updateColorStatusBar()
        }
    }

    private fun updateColorStatusBar() {
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)

        // Create a init circular reveal animation for this fragment.
        val revealAnimator = RevealCircleAnimatorHelper.create(this)
        revealAnimator.start(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment manager ties the pages to this fragment's lifecycle; with this
        // behaviour only the visible page reaches the resumed state.
        val adapter = object :
            FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // Any position other than 0 gives the settings title; with a count of 2, that means
            // position 1.
            override fun getPageTitle(position: Int): CharSequence? =
                if (position == 0) getString(R.string.profile_tab_stats_title) else getString(R.string.profile_tab_settings_title)

            // Each call creates a new page, and the state adapter can drop it later and restore
            // its saved state.
            override fun getItem(position: Int): Fragment =
                if (position == 0) StatsFragment.newInstance() else SettingsFragment.newInstance()

            override fun getCount(): Int = 2
        }
        this.view!!.findViewById<ViewPagerFixed>(R.id.viewPager).adapter = adapter
        // The TabLayout builds one tab per page and takes each label from getPageTitle.
        this.view!!.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(this.view!!.findViewById<ViewPagerFixed>(R.id.viewPager))
    }

    companion object {
        fun newInstance(sourceView: View): ProfileFragment {
            val profileFragment = ProfileFragment()
            val bundle = Bundle()
            RevealCircleAnimatorHelper.addValues(bundle, sourceView)
            profileFragment.arguments = bundle
            return profileFragment
        }
    }
}
