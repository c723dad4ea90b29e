/*
 * Screen contract for reporting content: it shows a form listing the reasons and is told whether
 * sending succeeded or failed.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.domain.report.ReportContentReason

interface ReportContentView : LoadDataView {
    fun displayForm(reasonList : List<ReportContentReason>)
    fun onReportSent()
    fun onFailSendingReport(throwable: Throwable)
}
