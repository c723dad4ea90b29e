/*
 * Holds the privacyStatus string that Gson reads from a playlist's status object.
 */
package com.garrino.supersecours.data.entity.videos

import com.google.gson.annotations.SerializedName

class PrivacyStatusEntity(@SerializedName("privacyStatus") val privacyStatus: String)
