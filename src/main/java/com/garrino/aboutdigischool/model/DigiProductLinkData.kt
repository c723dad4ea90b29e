/*
 * Image and target URL for one platform link of a product, both nullable.
 */
package com.garrino.aboutdigischool.model

import com.google.gson.annotations.SerializedName

data class DigiProductLinkData(
    @SerializedName("image") val image: String?,
    @SerializedName("url") val url: String?,
)
