/*
 * Holds a timestamp and a percentage score; it is not a data class, so equality is identity-based.
 */
package com.garrino.supersecours.domain.user

class Score (val createAt: Long,
             val scorePercentage: Float
)
