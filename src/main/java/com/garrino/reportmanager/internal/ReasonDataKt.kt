/*
 * Converts the internal reason model into the public ReportReason, copying both fields.
 */
@file:JvmName("ReasonDataKt")

package com.garrino.reportmanager.internal

import com.garrino.reportmanager.ReportReason

internal fun ReasonData.toReportReason() = ReportReason(
    id = this.id,
    name = this.name
)
