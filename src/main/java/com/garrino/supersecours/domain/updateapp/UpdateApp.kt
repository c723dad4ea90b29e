/*
 * Value holder pairing a build version number with its update text; equality compares both fields.
 */
package com.garrino.supersecours.domain.updateapp

data class UpdateApp(
    val buildVersion: Int,
    val updateText: String
)
