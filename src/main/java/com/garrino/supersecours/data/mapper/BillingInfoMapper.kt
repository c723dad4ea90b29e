/*
 * Builds a domain BillingInfo from Play Billing SkuDetails, parsing the period strings with
 * Period.parse and turning micro-unit amounts into floats. When hasPurchase is true, only the
 * price, the amount and the subscription period are passed on. Otherwise, the introductory price
 * details and the free trial period are added as well, each null when the SKU has none.
 */
package com.garrino.supersecours.data.mapper

import android.text.TextUtils

import com.android.billingclient.api.SkuDetails
import com.garrino.supersecours.domain.billing.BillingInfo
import com.garrino.supersecours.domain.billing.Period

fun billingInfoMapper(billingInfoType: BillingInfo.Type,
                      skuDetails: SkuDetails,
                      hasPurchase: Boolean
): BillingInfo {

    //Subscription period
    val subscriptionPeriod = Period.parse(skuDetails.subscriptionPeriod)

    // Price factor
    val priceFactor = 1_000_000F

    // Introductory price
    val introductoryPriceExists = skuDetails.introductoryPricePeriod.isNotEmpty()

    // Price
    val price = skuDetails.price.replace(",00", "").replace(".00", "")
    // Micros are divided by one million, so 4990000 micros becomes 4.99.
    val priceAmountValue = skuDetails.priceAmountMicros / priceFactor
    val introductoryPriceAmountValue = skuDetails.introductoryPriceAmountMicros / priceFactor

    // Introductory period
    val introductoryPricePeriod: Period?
    if (introductoryPriceExists) {
        introductoryPricePeriod = Period.parse(skuDetails.introductoryPricePeriod).also {
            // Passes the number of introductory billing cycles to the parsed period through
            // setValue.
            it.setValue(skuDetails.introductoryPriceCycles)
        }
    } else {
        introductoryPricePeriod = null
    }

    // Free trial
    val freeTrialPeriod: Period?
    if (!TextUtils.isEmpty(skuDetails.freeTrialPeriod)) {
        freeTrialPeriod = Period.parse(skuDetails.freeTrialPeriod)
    } else {
        freeTrialPeriod = null
    }

    return if (hasPurchase) {
        BillingInfo(billingInfoType,
            price,
            priceAmountValue,
            subscriptionPeriod)
    } else {
        BillingInfo(billingInfoType,
            price,
            priceAmountValue,
            subscriptionPeriod,
            skuDetails.introductoryPrice,
            introductoryPriceAmountValue,
            introductoryPricePeriod,
            freeTrialPeriod)
    }
}
