// Stand-in for the purchase-verification client library's configuration (outside library, not served).
package com.garrino.api.agentSmith

object AgentSmithConfig {
    enum class DigiDomain { PROD }

    var domain = DigiDomain.PROD
        private set

    fun setApiServiceUrl(domain: DigiDomain) {
        this.domain = domain
    }
}
