/*
 * Configures the shared base application for production: the database starts in the ACTIVE state,
 * and AgentSmith and ReportManager use their PROD endpoints.
 */
package com.garrino.supersecours

import com.garrino.api.agentSmith.AgentSmithConfig
import com.garrino.asset.manager.internal.model.State
import com.garrino.reportmanager.ReportManager

class SuperSecoursApplication : BaseApplication() {

    override fun initDataBaseState(): State = State.ACTIVE

    override fun getAgentSmithDomain() = AgentSmithConfig.DigiDomain.PROD

    override fun getReportManagerApiUrl(): ReportManager.ApiUrl =
        ReportManager.ApiUrl.PROD

}
