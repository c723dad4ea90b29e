/*
 * Converts about-screen data from the aboutdigischool library into the domain AboutInfo, and
 * replaces every missing string with an empty one. map reads the optional top-screen block, then
 * maps the product and partner lists item by item. It drops null entries and turns a missing list
 * into an empty one. For each product, the Android store link is used when its URL is not blank;
 * otherwise the web link is used.
 */
package com.garrino.supersecours.data.mapper

import com.garrino.aboutdigischool.model.AboutInfoData
import com.garrino.aboutdigischool.model.DigiPartnerData
import com.garrino.aboutdigischool.model.DigiProductData
import com.garrino.supersecours.domain.about.model.AboutInfo
import com.garrino.supersecours.domain.about.model.DigiPartner
import com.garrino.supersecours.domain.about.model.DigiProduct

/**
 * Transform [AboutInfoData] into [AboutInfo].
 */
object AboutInfoMapper {

    fun map(aboutInfoData: AboutInfoData): AboutInfo {
        val topScreenAboutInfoData = aboutInfoData.topScreen
        // A null topScreen yields four empty strings rather than a failure.
        val companyPictureUrl = topScreenAboutInfoData?.companyPictureUrl ?: ""
        val companyLogoUrl = topScreenAboutInfoData?.companyLogoUrl ?: ""
        val companyDescription = topScreenAboutInfoData?.companyDescription ?: ""
        val digiPassDescription = topScreenAboutInfoData?.digiPassDescription ?: ""
        val productList = aboutInfoData.productList?.mapNotNull { mapDigiProduct(it) } ?: emptyList()
        val partnerList = aboutInfoData.partnerList?.mapNotNull { mapDigiPartner(it) } ?: emptyList()
        return AboutInfo(companyPictureUrl, companyLogoUrl, companyDescription, digiPassDescription, productList, partnerList)
    }

    private fun mapDigiProduct(digiProductData: DigiProductData?): DigiProduct? {
        if (digiProductData == null) {
            return null
        }
        val productName = digiProductData.productName ?: ""
        val productLogoUrl = digiProductData.productLogo ?: ""
        val productDescription = digiProductData.productDescription ?: ""
        val androidStoreLink = digiProductData.androidLink
        // Example: if the Android link's url is "", the web link is used instead; if webLink is
        // also null, both image and url become empty strings.
        val link = if (androidStoreLink == null || androidStoreLink.url.isNullOrBlank()) digiProductData.webLink else androidStoreLink
        val linkImageUrl = link?.image ?: ""
        val linkUrl = link?.url ?: ""
        return DigiProduct(productName, productLogoUrl, productDescription, linkImageUrl, linkUrl)
    }

    private fun mapDigiPartner(digiPartnerData: DigiPartnerData?): DigiPartner? {
        return digiPartnerData?.let { DigiPartner(it.partnerName ?: "", it.partnerDescription ?: "") }
    }
}
