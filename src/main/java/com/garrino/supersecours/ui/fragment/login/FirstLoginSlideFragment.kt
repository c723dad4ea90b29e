/*
 * First page of the login carousel. It only inflates its slide layout and returns the root
 * unattached, leaving the pager to add it.
 */
package com.garrino.supersecours.ui.fragment.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garrino.supersecours.databinding.FragmentFirstLoginSlideBinding

/**
 * A static slide of the login carousel.
 */
class FirstLoginSlideFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentFirstLoginSlideBinding.inflate(inflater, container, false).root

    companion object {
        /**
         * Takes no arguments, because the slide's content is fixed by its layout.
         */
        fun newInstance(): FirstLoginSlideFragment = FirstLoginSlideFragment()
    }
}
