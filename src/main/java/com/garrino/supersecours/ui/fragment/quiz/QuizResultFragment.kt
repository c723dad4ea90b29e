package com.garrino.supersecours.ui.fragment.quiz

/**
 * Bundle argument keys; QUIZ_NAME, QUIZ_ID, CATEGORY_NAME and QUIZ_TYPE use the same strings as
 * QuestionFragment.
 */
private const val KEY_QUIZ_NAME = "QUIZ_NAME"
private const val KEY_QUIZ_ID = "QUIZ_ID"
private const val KEY_CATEGORY_ID = "CATEGORY_ID"
private const val KEY_CATEGORY_NAME = "CATEGORY_NAME"
private const val KEY_QUIZ_TYPE = "QUIZ_TYPE"

/**
 * Distinct ids telling which dialog is being handled.
 */
private const val DIALOG_START = 1
private const val DIALOG_PREMIUM_ACCESS_QUIZ = 2
/**
 * Category names compared as plain text, so they must match the data exactly.
 */
private const val EXAM_2_CATEGORY = "Citoyen secouriste"
private const val EXAM_1_CATEGORY = "Citoyen sauveteur"
