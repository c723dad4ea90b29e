package com.garrino.supersecours.domain.userprofile.model

/**
 * A speciality option of a diploma.
 */
class Speciality(
    val id: String,
    val name: String?
)
