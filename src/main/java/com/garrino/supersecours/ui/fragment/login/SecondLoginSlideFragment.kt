/*
 * Second page of the login carousel. Its view comes entirely from the slide layout, inflated
 * without attaching so the pager can add it.
 */
package com.garrino.supersecours.ui.fragment.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garrino.supersecours.databinding.FragmentSecondLoginSlideBinding

/**
 * A static slide of the login carousel.
 */
class SecondLoginSlideFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSecondLoginSlideBinding.inflate(inflater, container, false).root

    companion object {
        /**
         * Carries no arguments, because nothing varies between instances of this slide.
         */
        fun newInstance(): SecondLoginSlideFragment = SecondLoginSlideFragment()
    }
}
