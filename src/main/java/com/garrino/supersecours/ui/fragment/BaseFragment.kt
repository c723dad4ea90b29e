package com.garrino.supersecours.ui.fragment

import androidx.fragment.app.Fragment

/**
 * Base fragment that records whether fragment transitions are currently safe,
 * i.e. while the fragment is between [onResume] and [onPause].
 */
abstract class BaseFragment : Fragment() {

    /**
     * Starts false and is true only from onResume until onPause, so callers can check it before
     * committing a transaction.
     */
    var canTransitionFragment = false

    override fun onResume() {
        super.onResume()
        canTransitionFragment = true
    }

    override fun onPause() {
        super.onPause()
        canTransitionFragment = false
    }
}
