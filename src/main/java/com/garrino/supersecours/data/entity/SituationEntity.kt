/*
 * Groups the status and domain lists read from the "statuses" and "domains" keys.
 */
package com.garrino.supersecours.data.entity

import com.google.gson.annotations.SerializedName

class SituationEntity {

    /**
     * If the JSON lacks "statuses", reading this lateinit property throws.
     */
    @SerializedName("statuses")
    lateinit var statues: List<StatusEntity>

    @SerializedName("domains")
    lateinit var domains: List<DomainEntity>


}
