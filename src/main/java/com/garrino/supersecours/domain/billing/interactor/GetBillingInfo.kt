/*
 * Use case that hands back the repository's billing offers unchanged, as a Single emitting the
 * list of BillingInfo.
 */
package com.garrino.supersecours.domain.billing.interactor

import com.garrino.supersecours.domain.billing.BillingInfo
import com.garrino.supersecours.domain.billing.repository.BillingRepository

import io.reactivex.rxjava3.core.Single

class GetBillingInfo (private val billingRepository: BillingRepository) {

    fun buildUseCaseSingle(): Single<List<BillingInfo>> =
        billingRepository.billingInfo
}
