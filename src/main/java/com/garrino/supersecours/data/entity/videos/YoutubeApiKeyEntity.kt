package com.garrino.supersecours.data.entity.videos

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped answer of the api-key call: the key the player is initialised with.
 */
class YoutubeApiKeyEntity(@SerializedName("key") val key: String)
