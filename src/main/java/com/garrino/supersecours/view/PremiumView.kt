/*
 * Screen contract for the premium offer: prices, the free trial period, a loading indicator for
 * the subscription step kept apart from the general one, a dialog about connected access, and the
 * role received on success.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.domain.billing.Period
import com.garrino.supersecours.domain.user.Role
import com.garrino.supersecours.model.BillingInfoModel

interface PremiumView : LoadDataView {
    fun renderPrice(billingInfoModelList: List<BillingInfoModel>)
    fun renderFreeTrialPeriod(period: Period)
    fun showSubscriptionLoading()
    fun hideSubscriptionLoading()
    fun showConnectedAccessDialog()
    fun onSubscriptionSuccess(role: Role)
}
