/*
 * The Gson-filled middle link: levels hold diplomas, which hold specialities; absent keys stay
 * null.
 */
package com.garrino.supersecours.data.entity

import com.google.gson.annotations.SerializedName

/**
 * A level of the situation constraints with its diplomas.
 */
class LevelEntity {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("label")
    var label: String? = null

    @SerializedName("diplomas")
    var diplomaList: List<DiplomaEntity>? = null
}
