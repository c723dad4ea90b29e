/*
 * Navigates between fragments in fragmentContainer. displayFragment adds the new fragment on top
 * with slide animations and a back-stack entry named by its tag. It hides the fragment that the
 * manager lists last, so pressing back pops the new one and shows the hidden one again.
 */
package com.garrino.supersecours.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication

/**
 * activity!! throws if the fragment is not attached.
 */
val Fragment.app: SuperSecoursApplication
    get() = activity!!.app

/**
 * Fills a fresh Bundle through args, sets it as arguments and returns the same fragment for
 * chaining.
 */
inline fun <T : Fragment> T.build(args: (Bundle) -> Unit) = apply { arguments = Bundle().apply(args) }

fun displayFragment(activity: FragmentActivity, fragmentTag: String, fragment: Fragment) {
    val transaction = activity.supportFragmentManager.beginTransaction()
        .setCustomAnimations(
            R.anim.enter_from_right, R.anim.exit_to_left,
            R.anim.enter_from_left, R.anim.exit_to_right
        )
        .add(
            R.id.fragmentContainer,
            fragment,
            fragmentTag
        )
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        .addToBackStack(fragmentTag)
    // The previous fragment is read before commit, so it can never be the fragment being added.
    getOldFragment(activity)?.also {
        transaction.hide(it)
    }
    // State loss is allowed, so a transaction committed after the state is saved can be dropped.
    transaction.commitAllowingStateLoss()
}

fun getOldFragment(activity: FragmentActivity): Fragment? {
    var oldFragment: Fragment? = null
    val fragments = activity.supportFragmentManager.fragments
    if (fragments.isNotEmpty()) {
        oldFragment = fragments[fragments.size - 1]
    }
    return oldFragment
}
