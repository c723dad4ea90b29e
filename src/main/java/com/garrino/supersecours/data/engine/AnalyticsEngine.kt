/*
 * Sends named events to Firebase Analytics, optionally with an item name converted to lower case
 * with underscores. Both public overloads lead into the private logEvent, which shortens overlong
 * event names before logging. The companion holds the event names that callers pass in.
 */
package com.garrino.supersecours.data.engine

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Locale

class AnalyticsEngine(context: Context) {

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun logEvent(event: String) {
        logEvent(event, Bundle())
    }

    fun logEvent(event: String, name: String) {
        val bundle = Bundle()
        // Stores the formatted name as ITEM_NAME, so "Premiers Secours" becomes
        // "premiers_secours".
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, formatForAnalytics(name))

        logEvent(event, bundle)
    }

    private fun logEvent(event: String, bundle: Bundle) {
        var eventValue = event

        // Names of 38 characters or more are cut to their first 38, and the full name goes into
        // ITEM_NAME, replacing any item name the caller set.
        if (event.length >= MAX_NAME_FIREBASE) {
            eventValue = event.substring(0, MAX_NAME_FIREBASE)
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, event)
        }

        firebaseAnalytics.logEvent(eventValue, bundle)
    }

    private fun formatForAnalytics(string: String): String {
        // Locale.ROOT keeps lower-casing independent of the device language. Only spaces are
        // replaced.
        return string.lowercase(Locale.ROOT).replace(" ", "_")
    }

    companion object {
        private const val TAG = "AnalyticsEngine"

        /**
         * Event names that callers pass to logEvent.
         */
        const val EVENT_LESSON = "screen_lecon"
        const val EVENT_LESSON_GO_PREMIUM_NO = "modale_cours_premium_no"
        const val EVENT_LESSON_GO_PREMIUM_YES = "modale_cours_premium_oui"

        const val EVENT_QUIZ = "screen_quiz"

        const val EVENT_MOCK_EXAM_PREMIUM_NO = "modale_exam_blanc_premium_non"
        const val EVENT_MOCK_EXAM_PREMIUM_YES = "modale_exam_blanc_premium_oui"

        const val EVENT_TAP_PREMIUM = "tap_premium"
        const val EVENT_CATEGORY = "screen_categorie"
        const val EVENT_PREMIUM_FROM_EXPLANATION = "explication_quiz_premium_oui"

        const val EVENT_START_MOCK_EXAM = "quiz_exam_blanc"

        const val EVENT_QUIZ_REGISTER_NO = "modale_quiz_sso_non"
        const val EVENT_QUIZ_REGISTER_YES = "modale_quiz_sso_oui"

        const val EVENT_TUTO_REGISTER_NO = "carrousel_sso_non"
        const val EVENT_TUTO_REGISTER_YES = "carrousel_sso_oui"

        const val EVENT_QUIZ_GO_PREMIUM_NO = "modale_quiz_premium_non"
        const val EVENT_QUIZ_GO_PREMIUM_YES = "modale_quiz_premium_oui"

        const val EVENT_ABOUT = "screen_apropos"

        private const val MAX_NAME_FIREBASE = 38
    }

}
