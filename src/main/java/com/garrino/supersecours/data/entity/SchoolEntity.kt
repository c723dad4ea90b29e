/*
 * Gson fills this mutable school record from JSON keys that match each property name, and any
 * field whose key is missing stays null.
 */
package com.garrino.supersecours.data.entity

import com.google.gson.annotations.SerializedName

class SchoolEntity {

    @SerializedName("schoolId")
    var schoolId: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("town")
    var town: String? = null

    @SerializedName("departmentCode")
    var departmentCode: String? = null
}
