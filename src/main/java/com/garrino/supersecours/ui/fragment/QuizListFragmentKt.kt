package com.garrino.supersecours.ui.fragment

private const val KEY_CATEGORY_NAME = "CATEGORY_NAME"
private const val KEY_CATEGORY_ID = "CATEGORY_ID"

/**
 * Identifiers telling apart the dialogs this fragment can show.
 */
private const val DIALOG_START = 1
private const val DIALOG_FINISHED = 2
private const val DIALOG_PREMIUM_ACCESS_QUIZ = 3
private const val DIALOG_PREMIUM_DOWNLOAD = 4
