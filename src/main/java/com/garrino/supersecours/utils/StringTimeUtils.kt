/*
 * Formats a millisecond duration as zero-padded minutes and seconds, with a minus sign only when
 * the caller asks for one.
 */
package com.garrino.supersecours.utils

import java.util.Locale
import java.util.concurrent.TimeUnit

fun getDurationString(durationMs: Int, negativePrefix: Boolean): String {
    return String.format(
        Locale.getDefault(),
        "%s%02d:%02d",
        if (negativePrefix) "-" else "",
        TimeUnit.MILLISECONDS.toMinutes(durationMs.toLong()),
        TimeUnit.MILLISECONDS.toSeconds(durationMs.toLong()) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMs.toLong()))
    )
}
