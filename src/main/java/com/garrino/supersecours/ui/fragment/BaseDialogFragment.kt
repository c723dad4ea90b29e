package com.garrino.supersecours.ui.fragment

import androidx.fragment.app.DialogFragment

/**
 * Base dialog fragment that records whether fragment transitions are currently safe,
 * i.e. while the fragment is between [onResume] and [onPause].
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Stays false until the first onResume, so a freshly created dialog reports transitions as
     * unsafe.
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
