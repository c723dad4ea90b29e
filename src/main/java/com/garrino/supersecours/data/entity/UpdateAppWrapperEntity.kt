/*
 * Unwraps the app update notice stored under the JSON key "gqs".
 */
package com.garrino.supersecours.data.entity

import com.google.gson.annotations.SerializedName

data class UpdateAppWrapperEntity(@SerializedName("gqs") val updateAppEntity: UpdateAppEntity)
