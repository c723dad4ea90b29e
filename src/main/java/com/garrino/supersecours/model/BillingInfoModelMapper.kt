/*
 * Builds one display model per billing entry and keeps the input order. Only the two yearly types
 * get a saving figure, and only when the matching monthly entry is present.
 */
package com.garrino.supersecours.model

import com.garrino.supersecours.domain.billing.BillingInfo

/**
 * This object class represents the Model mapper which transforms
 * BillingInfo Domain model into BillingInfo Model.
 */
object BillingInfoModelMapper {

    internal fun map(billingInfoList: List<BillingInfo>): List<BillingInfoModel> {
        // The first matching monthly entry, if any, is the reference for each yearly comparison.
        val digiPassMonthBillingInfo: BillingInfo? = billingInfoList.find{
            it.billingType == BillingInfo.Type.DIGI_PASS_MONTH
        }
        val solMonthBillingInfo: BillingInfo? = billingInfoList.find{
            it.billingType == BillingInfo.Type.SOLO_MONTH
        }

        return billingInfoList.map {
                val billingInfoModel = BillingInfoModel(it.billingType, it.priceString)

            // All other types, and yearly types with no monthly match, keep percentEconomy 0 and
            // an empty priceMonth.
            if(digiPassMonthBillingInfo != null && it.billingType == BillingInfo.Type.DIGI_PASS_YEAR) {
                billingInfoModel.setOfferComparisonForAnnualOffer(digiPassMonthBillingInfo, it.priceValue)
            }else if (solMonthBillingInfo != null && it.billingType == BillingInfo.Type.SOLO_YEAR) {
                billingInfoModel.setOfferComparisonForAnnualOffer(solMonthBillingInfo, it.priceValue)
            }

            return@map billingInfoModel
        }
    }
}
