/*
 * Lists the goal options, each paired with a fixed integer value.
 */
package com.garrino.supersecours.model

enum class Goals(val value: Int) {
    NONE(0),
    TWO(2),
    FOUR(4),
    EIGHT(8),
    TWELVE(12)
}
