/*
 * Selectable level: required id, optional name and its diplomas.
 */
package com.garrino.supersecours.domain.userprofile.model

class Level(
    val id: String,
    val name: String?,
    val diplomaList: List<Diploma>
)
