/*
 * Renders one subscription offer. setOffer treats only SOLO_YEAR and DIGI_PASS_YEAR as yearly and
 * shows every other type as monthly. The frequency, price and conditions strings are all picked
 * from that one flag. The whole offer button passes the same BillingInfoModel back to the
 * listener.
 */
package com.garrino.supersecours.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.garrino.supersecours.R
import com.garrino.supersecours.databinding.ViewPremiumOfferBinding
import com.garrino.supersecours.domain.billing.BillingInfo
import com.garrino.supersecours.model.BillingInfoModel

/**
 * One subscription offer: its frequency, its price and, for a yearly offer compared with the
 * monthly one, the monthly price and the saving. A tap on the offer is handed to the listener.
 */
class PremiumOfferView(context: Context) : LinearLayout(context) {

    /**
     * The two-argument inflate puts the item's views straight into this LinearLayout, so they
     * become its direct children.
     */
    private val binding = ViewPremiumOfferBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Stacks the inflated children vertically.
        orientation = VERTICAL
    }

    fun setOffer(billingInfo: BillingInfoModel, listener: PremiumOfferListener) {
        val yearly = billingInfo.billingType == BillingInfo.Type.SOLO_YEAR ||
                billingInfo.billingType == BillingInfo.Type.DIGI_PASS_YEAR

        binding.frequencyText.setText(if (yearly) R.string.premium_offer_year else R.string.premium_offer_month)
        binding.price.text = context.getString(
            if (yearly) R.string.premium_offer_price_year else R.string.premium_offer_price_month,
            billingInfo.price
        )
        // A yearly offer formats priceMonth and percentEconomy into the saving text, while a
        // monthly offer shows the no-commitment text.
        binding.conditions.text = if (yearly) {
            context.getString(R.string.premium_offer_economy, billingInfo.priceMonth, billingInfo.percentEconomy)
        } else {
            context.getString(R.string.premium_offer_no_commitment)
        }
        // A yearly offer without its monthly counterpart has no comparison to show.
        binding.conditions.isVisible = !yearly || billingInfo.priceMonth.isNotEmpty()
        // Each setOffer call replaces the previous click listener, so a reused view reports only
        // its latest offer.
        binding.subscription.setOnClickListener { listener.onOfferClick(billingInfo) }
    }

    interface PremiumOfferListener {
        fun onOfferClick(billingInfo: BillingInfoModel)
    }
}
