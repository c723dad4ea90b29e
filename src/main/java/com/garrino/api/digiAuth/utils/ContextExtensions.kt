/*
 * Two Context helpers: one tells from the configuration and accessibility state whether the user
 * moves by focus, and the other asks the input method service to show the keyboard.
 */
package com.garrino.api.digiAuth.utils

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager

/**
 * True when the user moves through the screen by focus (keyboard, D-pad, or a touch exploration
 * service such as TalkBack): focus must then not be moved for them.
 */
fun Context.isFocusNavigationEnabled(): Boolean {
    val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    // && binds first. A D-pad device gives true, while a NONAV device gives true only with touch
    // exploration on.
    return resources.configuration.navigation != Configuration.NAVIGATION_NONAV &&
            resources.configuration.navigation != Configuration.NAVIGATION_UNDEFINED ||
            accessibilityManager?.isTouchExplorationEnabled == true
}

/**
 * Opens the soft keyboard for [view].
 */
fun Context.showKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
