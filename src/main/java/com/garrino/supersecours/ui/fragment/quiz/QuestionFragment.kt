package com.garrino.supersecours.ui.fragment.quiz

/**
 * Argument keys for this fragment; the values must match those used when the bundle is built.
 */
private const val KEY_QUESTION_POSITION = "QUESTION_POSITION"
private const val KEY_QUESTION_ID = "QUESTION_ID"
private const val KEY_CATEGORY_NAME = "CATEGORY_NAME"
private const val KEY_QUIZ_TYPE = "QUIZ_TYPE"
private const val KEY_QUIZ_NAME = "QUIZ_NAME"
private const val KEY_QUIZ_ID = "QUIZ_ID"
