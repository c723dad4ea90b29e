package com.garrino.supersecours.domain.report

/**
 * A reason a user can give when reporting a content: its slug and its label.
 */
class ReportContentReason(val id: String, val name: String)
