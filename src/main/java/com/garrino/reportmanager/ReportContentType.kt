/*
 * Kinds of reportable content; ReportData turns each into its lowercase wire name.
 */
package com.garrino.reportmanager

enum class ReportContentType {
    QUIZ,
    LESSON
}
