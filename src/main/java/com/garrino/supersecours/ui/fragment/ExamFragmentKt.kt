@file:JvmName("ExamFragmentKt")

package com.garrino.supersecours.ui.fragment

/**
 * First chapter for the exams.
 */
const val CHAPTER_CITOYEN_SAUVETEUR = 0

/**
 * Second chapter for the exams.
 */
const val CHAPTER_CITOYEN_SECOURISTE = 1

/**
 * Private to this file and shadowed by nothing, so it only names the fragment class for logging.
 */
private val TAG = ExamFragment::class.java.simpleName
