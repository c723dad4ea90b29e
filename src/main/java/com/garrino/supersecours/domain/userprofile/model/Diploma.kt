/*
 * Selectable diploma: id, optional name, specialities defaulting to empty.
 */
package com.garrino.supersecours.domain.userprofile.model

class Diploma(
    val id: String,
    val name: String?,
    val specialityList: List<Speciality> = emptyList()
)
