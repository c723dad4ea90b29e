/*
 * School search result whose fields, id included, may all be null.
 */
package com.garrino.supersecours.domain.userprofile.model

class School(
    val schoolId: String?,
    val name: String?,
    val departmentCode: String?,
    val town: String?
)
