/*
 * Maps School domain objects to display items, one per school, in the collection's iteration
 * order.
 */
package com.garrino.supersecours.model

import com.garrino.supersecours.domain.userprofile.model.School

fun schoolListItemMapper(schoolList: Collection<School>): List<SchoolItemModel>{
    // Presized to the input count because exactly one item is added per school; empty input gives
    // an empty list.
    val schoolItemModelList: MutableList<SchoolItemModel> = ArrayList(schoolList.size)
    for (school in schoolList) {
        val schoolItemModel = SchoolItemModel(school.schoolId, school.name, school.departmentCode, school.town)
        schoolItemModelList.add(schoolItemModel)
    }

    return schoolItemModelList
}
