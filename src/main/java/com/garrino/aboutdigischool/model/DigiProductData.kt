/*
 * One product entry with a name, logo and description, plus optional Android and web link objects.
 * Any absent key leaves its field null.
 */
package com.garrino.aboutdigischool.model

import com.google.gson.annotations.SerializedName

data class DigiProductData(
    @SerializedName("product-name") val productName: String?,
    @SerializedName("product-logo") val productLogo: String?,
    @SerializedName("product-description") val productDescription: String?,
    @SerializedName("android") val androidLink: DigiProductLinkData?,
    @SerializedName("web") val webLink: DigiProductLinkData?,
)
