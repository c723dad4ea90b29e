/*
 * Filled by Gson from a JSON object; absent keys leave properties null.
 */
package com.garrino.supersecours.data.entity

import com.google.gson.annotations.SerializedName

/**
 * A domain of the situation constraints with its sectors.
 */
class DomainEntity {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    /**
     * Holds the JSON array under sectors.
     */
    @SerializedName("sectors")
    var sectorList: List<SectorEntity>? = null
}
