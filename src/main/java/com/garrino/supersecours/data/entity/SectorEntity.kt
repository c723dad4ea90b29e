/*
 * A plain Gson target with two nullable strings; a missing key leaves null.
 */
package com.garrino.supersecours.data.entity

import com.google.gson.annotations.SerializedName

/**
 * A sector of a domain of the situation constraints.
 */
class SectorEntity {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("label")
    var label: String? = null
}
