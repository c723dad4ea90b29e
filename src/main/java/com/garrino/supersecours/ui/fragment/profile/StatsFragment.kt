/*
 * Profile stats tab that only inflates its layout unattached and returns the root. The child
 * fragments are declared in that layout, so nothing here creates, feeds or refreshes them.
 */
package com.garrino.supersecours.ui.fragment.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrino.supersecours.databinding.FragmentStatsBinding
import com.garrino.supersecours.ui.fragment.BaseFragment

/**
 * Stats tab of the profile: its layout holds the score graph, the goal progress and the failed
 * quizzes fragments.
 */
class StatsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentStatsBinding.inflate(inflater, container, false).root

    companion object {
        /**
         * Takes no arguments; the stats shown come from the child fragments alone.
         */
        fun newInstance(): StatsFragment = StatsFragment()
    }
}
