/*
 * Implements BillingRepository by handing billing requests straight to the injected
 * BillingService.
 */
package com.garrino.supersecours.data.repository

import com.garrino.supersecours.data.source.BillingService
import com.garrino.supersecours.domain.billing.BillingInfo
import com.garrino.supersecours.domain.billing.repository.BillingRepository
import io.reactivex.rxjava3.core.Single

class BillingDataRepository(private val billingService: BillingService) : BillingRepository {

    /**
     * This is a getter rather than a stored value, so each read asks the service for a new Single.
     */
    override val billingInfo: Single<List<BillingInfo>> get() {
        return billingService.getBillingInfo()
    }
}
