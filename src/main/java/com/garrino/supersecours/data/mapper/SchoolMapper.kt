/*
 * Copies school entities field by field into domain School objects, and the list variant builds
 * one School per entity in input order.
 */
package com.garrino.supersecours.data.mapper

import com.garrino.supersecours.data.entity.SchoolEntity
import com.garrino.supersecours.domain.userprofile.model.School

fun schoolMapper(schoolEntity: SchoolEntity) : School {
    return School(
        schoolEntity.schoolId,
        schoolEntity.name,
        schoolEntity.departmentCode,
        schoolEntity.town
        )
}


fun schoolListMapper(schoolEntityList: List<SchoolEntity>) : List<School> {
    // A new list is returned even when the input is empty.
    val schoolList: MutableList<School> = ArrayList()
    for (schoolEntity: SchoolEntity in schoolEntityList) {
        schoolList.add(schoolMapper(schoolEntity))
    }
    return schoolList
}
