/*
 * Three image scaling modes, visible only inside this module.
 */
package com.garrino.supersecours.utils

internal enum class Transformation {
    NONE,
    CENTER_CROP,
    CENTER_INSIDE
}
