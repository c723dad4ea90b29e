/*
 * Combines ChangeBounds and ChangeTransform in one TransitionSet.
 */
package com.garrino.api.digiAuth.utils

import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet

/**
 * Moves and resizes the shared button and input field together from one authentication screen to
 * the next.
 */
class SharedElementTransition : TransitionSet() {
    init {
        // Both transitions run at once, so position, size and scale change in one motion.
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds())
        addTransition(ChangeTransform())
    }
}
