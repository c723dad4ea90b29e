/*
 * A report reason built from the server's slug and label fields.
 */
package com.garrino.reportmanager

data class ReportReason(
    val id: String,
    val name: String
)
