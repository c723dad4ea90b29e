/*
 * Describes one purchasable offer: its Type, its regular price as display text and as a number
 * with its Period, plus an optional introductory price and free-trial Period;
 * introductoryPriceValue is 0 when no introductory price is given.
 */
package com.garrino.supersecours.domain.billing

data class BillingInfo(
    val billingType: Type,
    val priceString: String,
    val priceValue: Float,
    val pricePeriod: Period,
    val introductoryPriceString: String? = null,
    val introductoryPriceValue: Float = 0f,
    val introductoryPricePeriod: Period? = null,
    val freeTrialPeriod: Period? = null
) {
    enum class Type {
        SOLO_MONTH,
        SOLO_YEAR,
        DIGI_PASS_MONTH,
        DIGI_PASS_YEAR
    }
}
