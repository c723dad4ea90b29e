/*
 * Converts a dp count to pixels using the system display density, truncating the result, so 10 at
 * density 2.75 gives 27.
 */
package com.garrino.supersecours.utils

import android.content.res.Resources

val Int.toPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
