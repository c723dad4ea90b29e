// Stand-in for the asset manager library's configuration (outside library, not served).
package com.garrino.asset.manager.internal

import android.content.Context

class AssetConfig private constructor(val context: Context, val baseUrl: String) {

    class Builder(context: Context) {
        private val context = context.applicationContext ?: context

        fun build() = AssetConfig(context, BASE_URL)
    }

    companion object {
        /** Host of the database and media downloads (the stand-in server in tests). */
        const val BASE_URL = "https://assets.app.example/"
    }
}
