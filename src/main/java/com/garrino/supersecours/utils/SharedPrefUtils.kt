/*
 * Reads and writes four settings in one private SharedPreferences file: a database string, a goal
 * number, the goal's creation time, and whether the notification permission was asked. Each call
 * looks the file up again. Setters use apply(), which updates memory at once and writes to disk in
 * the background, so a getter called right after a setter already sees the new value.
 */
package com.garrino.supersecours.utils

import android.content.Context

private const val SUPER_SECOURS_PREFERENCES = "SUPER_SECOURS_PREFERENCES"
private const val DB_KEY_PREF               = "KEY_DATABASE"
private const val GOAL_KEY_PREF             = "KEY_GOAL"
private const val GOAL_TIME_KEY_PREF        = "KEY_GOAL_TIME"
private const val KEY_NOTIF_PERMISSION_ASKED = "NOTIF_PERMISSION_ASKED"

fun setDataBase(
    context: Context,
    value: String
) {
    val sharedPref =
        context.getSharedPreferences(SUPER_SECOURS_PREFERENCES, Context.MODE_PRIVATE)
    with(sharedPref.edit()) {
        putString(DB_KEY_PREF, value)
        apply()
    }
}

/**
 * Falls back to an empty string when the key is unset or holds null.
 */
fun getDataBase(context: Context): String {
    val sharedPref =
        context.getSharedPreferences(SUPER_SECOURS_PREFERENCES, Context.MODE_PRIVATE)
    return sharedPref.getString(
        DB_KEY_PREF, ""
    ) ?: ""
}

fun setGoal(context: Context, value: Int) {
    val sharedPref =
        context.getSharedPreferences(SUPER_SECOURS_PREFERENCES, Context.MODE_PRIVATE)
    with(sharedPref.edit()) {
        putInt(GOAL_KEY_PREF, value)
        apply()
    }
}

/**
 * Returns 0 when no goal was stored, so an unset goal reads the same as a goal set to 0.
 */
fun getGoal(context: Context): Int {
    val sharedPref =
        context.getSharedPreferences(SUPER_SECOURS_PREFERENCES, Context.MODE_PRIVATE)
    return sharedPref.getInt(
        GOAL_KEY_PREF, 0
    )
}

fun setGoalCreatedAt(context: Context, value: Long) {
    val sharedPref =
        context.getSharedPreferences(SUPER_SECOURS_PREFERENCES, Context.MODE_PRIVATE)
    with(sharedPref.edit()) {
        putLong(GOAL_TIME_KEY_PREF, value)
        apply()
    }
}

/**
 * Returns 0 if no creation time was ever stored.
 */
fun getGoalCreatedAt(context: Context) : Long {
    val sharedPref =
        context.getSharedPreferences(SUPER_SECOURS_PREFERENCES, Context.MODE_PRIVATE)
    return sharedPref.getLong(
        GOAL_TIME_KEY_PREF, 0
    )
}

/**
 * Stays false until setNotifPermissionAsked runs, and nothing in these helpers resets it.
 */
fun wasNotifPermissionAsked(context: Context) : Boolean {
    val sharedPref =
        context.getSharedPreferences(SUPER_SECOURS_PREFERENCES, Context.MODE_PRIVATE)
    return sharedPref.getBoolean(
        KEY_NOTIF_PERMISSION_ASKED, false
    )
}

/**
 * Always writes true and edits inline, with the same apply() semantics as the other setters.
 */
fun setNotifPermissionAsked(context: Context) {
    context.getSharedPreferences(SUPER_SECOURS_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putBoolean(KEY_NOTIF_PERMISSION_ASKED, true)
        .apply()
}
