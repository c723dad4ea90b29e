/*
 * Case-sensitive prefix test: null and "IMAGE/PNG" both give false.
 */
package com.garrino.supersecours.data.utils

/**
 * True for an image medium ("image/png", "image/jpeg"...).
 */
fun isMimeTypeImage(mimeType: String?): Boolean {
    return mimeType?.startsWith("image/") == true
}
