/*
 * Header content for the about screen: company picture and logo URLs, plus two text blocks read
 * from the wording keys.
 */
package com.garrino.aboutdigischool.model

import com.google.gson.annotations.SerializedName

data class TopScreenInfoData(
    @SerializedName("company-picture") val companyPictureUrl: String?,
    @SerializedName("company-logo") val companyLogoUrl: String?,
    @SerializedName("wording-garrino") val companyDescription: String?,
    @SerializedName("wording-pass") val digiPassDescription: String?,
)
