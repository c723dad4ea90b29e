package com.garrino.supersecours.ui.activity

/**
 * These intent extra keys must stay identical between the code that builds the bundle and the code
 * that reads it.
 */
private const val KEY_CATEGORY_ID = "CATEGORY_ID"
private const val KEY_CATEGORY_NAME = "CATEGORY_NAME"
private const val KEY_QUIZ_ID = "QUIZ_ID"
private const val KEY_QUIZ_TYPE = "QUIZ_TYPE"
private const val KEY_QUIZ_NAME = "QUIZ_NAME"
private const val KEY_DISPLAY_SCORE = "DISPLAY_SCORE"
private const val KEY_QUESTION_ID = "QUESTION_ID"

/**
 * These keys hold the quiz progress in the saved instance state so it survives recreation.
 */
private const val STATE_QUESTION = "STATE_QUESTION"
private const val STATE_QUESTION_VALIDATE = "STATE_QUESTION_VALIDATE"
private const val STATE_DISPLAY_SCORE = "STATE_DISPLAY_SCORE"
private const val STATE_CURRENT_QUESTION_POSITION = "STATE_CURRENT_QUESTION_POSITION"

private const val TAG = "QuizActivity"
private const val CURRENT_QUESTION_TAG = "CURRENT_QUESTION_TAG"
