/*
 * Carries a billing type and its price string for display and can be passed through an Android
 * Parcel. For yearly offers it can also hold a per-month price and a saving percentage compared
 * with the monthly offer.
 */
package com.garrino.supersecours.model

import android.os.Parcel
import android.os.Parcelable

import com.garrino.supersecours.domain.billing.BillingInfo

import kotlin.math.roundToInt

class BillingInfoModel(val billingType: BillingInfo.Type, val price: String) : Parcelable {

    var priceMonth: String = ""
        private set
    var percentEconomy: Int = 0
        private set

    /**
     * Reads the fields in the order writeToParcel writes them: type ordinal, price,
     * percentEconomy. priceMonth is not in the parcel, so it comes back empty.
     */
    constructor(parcel: Parcel) : this(
            BillingInfo.Type.values()[parcel.readInt()],
            parcel.readString()!!
    ) {
        percentEconomy = parcel.readInt()
    }

    fun setOfferComparisonForAnnualOffer(monthOfferBillingInfo: BillingInfo, yearPriceValue: Float) {
        // Monthly 9.99 and yearly 89.99 give 1 - 89.99/119.88 ≈ 0.2493, so 25 percent. The month
        // price is 89.99/12, formatted as "7.50 €".
        if (monthOfferBillingInfo.pricePeriod.months > 0) {
            //Compare month VS 12 month
            percentEconomy =
                    (100*(1 - (yearPriceValue / (monthOfferBillingInfo.priceValue * 12)))).roundToInt()
            // String.format uses the default locale, so the decimal separator may be a comma.
            val optionPriceMonth = String.format("%.2f", yearPriceValue / 12.0)
            priceMonth = "$optionPriceMonth \u20ac"
        }

    }


    companion object CREATOR : Parcelable.Creator<BillingInfoModel> {
        override fun createFromParcel(parcel: Parcel): BillingInfoModel {
            return BillingInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<BillingInfoModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(billingType.ordinal)
        parcel.writeString(price)
        parcel.writeInt(percentEconomy)
    }

    override fun describeContents(): Int {
        return 0
    }
}
