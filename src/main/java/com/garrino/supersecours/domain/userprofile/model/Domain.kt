/*
 * Selectable domain: required id, optional name and its sectors.
 */
package com.garrino.supersecours.domain.userprofile.model

class Domain(
    val id: String,
    val name: String?,
    val sector: List<Sector>
)
