/*
 * The root of a nesting Gson fills from JSON: levels, then diplomas, then specialities; absent
 * keys stay null.
 */
package com.garrino.supersecours.data.entity

import com.google.gson.annotations.SerializedName

/**
 * A status of the situation constraints with the levels it allows.
 */
class StatusEntity {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("levels")
    var levelList: List<LevelEntity>? = null
}
