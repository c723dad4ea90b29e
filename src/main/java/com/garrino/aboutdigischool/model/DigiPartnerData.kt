/*
 * One partner entry with a name and a description, each null when its key is absent.
 */
package com.garrino.aboutdigischool.model

import com.google.gson.annotations.SerializedName

data class DigiPartnerData(
    @SerializedName("partner-name") val partnerName: String?,
    @SerializedName("partner-description") val partnerDescription: String?,
)
