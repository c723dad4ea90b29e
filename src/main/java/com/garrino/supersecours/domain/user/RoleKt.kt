/*
 * String constants for role values; JvmName keeps the Java-facing class name as RoleKt.
 */
@file:JvmName("RoleKt")

package com.garrino.supersecours.domain.user

const val ROLE_DIGI_PASS = "digipass"

const val ROLE_PREMIUM = "abonne"

const val ON_HOLD = "on_hold"
