package com.garrino.supersecours.domain.about.model

/**
 * The about screen: the company header, its products and its partners.
 */
class AboutInfo(
    val companyPictureUrl: String,
    val companyLogoUrl: String,
    val companyDescription: String,
    val digiPassDescription: String,
    val productList: List<DigiProduct>,
    val partnerList: List<DigiPartner>
)
