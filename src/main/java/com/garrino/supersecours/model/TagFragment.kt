/*
 * Contract for objects that supply a string tag for their fragment.
 */
package com.garrino.supersecours.model

interface TagFragment {
    fun getFragmentTag(): String
}
