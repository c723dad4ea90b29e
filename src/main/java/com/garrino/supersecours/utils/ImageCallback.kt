/*
 * Reports whether an image load succeeded or failed, without details.
 */
package com.garrino.supersecours.utils

interface ImageCallback {

    fun onSuccess()

    fun onError()

}
