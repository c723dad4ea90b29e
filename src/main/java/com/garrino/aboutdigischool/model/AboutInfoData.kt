/*
 * Root of the about JSON. Gson maps the hyphenated keys onto these fields and leaves any absent
 * section null.
 */
package com.garrino.aboutdigischool.model

import com.google.gson.annotations.SerializedName

data class AboutInfoData(
    @SerializedName("top-screen") val topScreen: TopScreenInfoData?,
    @SerializedName("products-list") val productList: List<DigiProductData>?,
    @SerializedName("partners-list") val partnerList: List<DigiPartnerData>?,
)
