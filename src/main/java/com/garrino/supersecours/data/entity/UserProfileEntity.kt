/*
 * Models a user profile for Gson, with email as the only constructor value. First name, birthday,
 * address, situation and newsletter choices are optional mutable properties, and each nested class
 * maps one JSON object.
 */
package com.garrino.supersecours.data.entity

import com.google.gson.annotations.SerializedName

data class UserProfileEntity(
    @SerializedName("email")
    val email: String
) {
    @SerializedName("firstName")
    var firstName: String? = null

    @SerializedName("address")
    var address: Address? = null

    @SerializedName("birthday")
    var birthday: String? = null

    @SerializedName("situation")
    var situation: Situation? = null

    @SerializedName("newsletters")
    var newsletters: Newsletters? = null

    class Address {
        @SerializedName("postalCode")
        var postalCode: String? = null
    }

    class Situation {
        @SerializedName("year")
        var year: Int? = null

        @SerializedName("status")
        var status: String? = null

        @SerializedName("level")
        var level: String? = null

        @SerializedName("domain")
        var domain: String? = null

        /**
         * Sectors and specialities arrive as JSON string arrays and stay null when absent.
         */
        @SerializedName("sectors")
        var sectorList: Array<String>? = null

        @SerializedName("specialities")
        var specialityList: Array<String>? = null

        /**
         * The no-arg constructor runs on parsing, so a missing key leaves this false.
         */
        @SerializedName("externalCandidate")
        var externalCandidate: Boolean = false

        @SerializedName("diploma")
        var diploma: String? = null

        /**
         * The JSON key is "school", but the value kept here is an id string.
         */
        @SerializedName("school")
        var schoolId: String? = null

        /**
         * Starts as "v3", so a parsed profile keeps that value when the JSON has no "version" key.
         */
        @SerializedName("version")
        var version: String = "v3"
    }

    /**
     * Both choices are nullable, so a missing key stays null rather than false.
     */
    class Newsletters(
        @SerializedName("garriNo")
        var garriNo: Boolean?,
        @SerializedName("partners")
        var partners: Boolean?
    )
}
