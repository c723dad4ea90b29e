/*
 * Contract for a source that exposes the available billing offers as a Single list.
 */
package com.garrino.supersecours.domain.billing.repository

import com.garrino.supersecours.domain.billing.BillingInfo

import io.reactivex.rxjava3.core.Single

interface BillingRepository {
    val billingInfo: Single<List<BillingInfo>>
}
