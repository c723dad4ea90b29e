/*
 * The leaf of the status, level, diploma nesting; Gson leaves absent keys null.
 */
package com.garrino.supersecours.data.entity

import com.google.gson.annotations.SerializedName

/**
 * A speciality of the situation constraints.
 */
class SpecialityEntity {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("label")
    var label: String? = null
}
