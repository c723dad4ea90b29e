/*
 * Pairs an integer value with an optional date string.
 */
package com.garrino.supersecours.model

data class StringPeriod(val value: Int, val date: String?)
