/*
 * Gson model of one listed reason, read from slug and label.
 */
package com.garrino.reportmanager.internal

import com.google.gson.annotations.SerializedName

internal data class ReasonData(
    @SerializedName("slug")
    val id: String,

    @SerializedName("label")
    val name: String
)
