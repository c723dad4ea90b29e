/*
 * Holds the item count that Gson reads from a contentDetails JSON object.
 */
package com.garrino.supersecours.data.entity.videos

import com.google.gson.annotations.SerializedName

class ContentDetailsEntity(@SerializedName("itemCount") val itemCount: Int)
