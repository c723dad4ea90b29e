package com.garrino.supersecours.domain.about.model

/**
 * A product of the company with the link (store or web) that opens it.
 */
class DigiProduct(
    val productName: String,
    val productIconUrl: String?,
    val productDescription: String,
    val downloadLinkIcon: String?,
    val downloadLinkUrl: String
)
