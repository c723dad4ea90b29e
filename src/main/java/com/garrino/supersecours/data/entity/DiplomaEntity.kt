/*
 * Filled by Gson; a key absent from the JSON leaves its property null.
 */
package com.garrino.supersecours.data.entity

import com.google.gson.annotations.SerializedName

/**
 * A diploma of the situation constraints with its specialities.
 */
class DiplomaEntity {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("label")
    var label: String? = null

    /**
     * Read from the JSON key specialities.
     */
    @SerializedName("specialities")
    var specialiatyEntity: List<SpecialityEntity>? = null
}
