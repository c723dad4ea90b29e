package com.garrino.supersecours.utils

/**
 * Scaling modes as named constants; being private, they are visible only inside this file.
 */
private enum class Transformation {
    NONE,
    CENTER_CROP,
    CENTER_INSIDE
}
