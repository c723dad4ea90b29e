package com.garrino.supersecours.utils

/**
 * Time in milliseconds.
 */
private const val CIRCULAR_SPEED: Long = 400
