package com.garrino.supersecours.domain.userprofile.model

/**
 * A sector option of a domain.
 */
class Sector(
    val id: String,
    val name: String?
)
