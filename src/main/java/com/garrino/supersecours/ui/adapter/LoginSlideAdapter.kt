/*
 * Supplies the login slide fragments to a ViewPager; only the current one is resumed.
 */
package com.garrino.supersecours.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.garrino.supersecours.ui.fragment.login.FirstLoginSlideFragment
import com.garrino.supersecours.ui.fragment.login.FourthLoginSlideFragment
import com.garrino.supersecours.ui.fragment.login.SecondLoginSlideFragment
import com.garrino.supersecours.ui.fragment.login.ThirdLoginSlideFragment

/**
 * Adapter for the login slides.
 * Displays all the login slides
 * @see FirstLoginSlideFragment, etc
 */
class LoginSlideAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        // Positions 1 to 3 map to the second through fourth slides; position 0, and any other
        // value, gives the first slide.
        return when(position) {
            1 -> SecondLoginSlideFragment.newInstance()
            2 -> ThirdLoginSlideFragment.newInstance()
            3 -> FourthLoginSlideFragment.newInstance()
            else -> FirstLoginSlideFragment.newInstance()
        }
    }

    override fun getCount(): Int {
        return NB_SLIDES
    }
}

/**
 * Page count read by getCount. It must stay in step with the cases in getItem, or extra pages
 * repeat the first slide.
 */
private const val NB_SLIDES = 4
