package com.garrino.supersecours.domain.about.model

/**
 * A partner of the company.
 */
class DigiPartner(val partnerName: String, val partnerDescription: String)
