/*
 * Observes a Single whose result is cast to Boolean and handed to an overridable onSuccess, while
 * errors are only logged.
 */
package com.garrino.supersecours.utils

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

private const val TAG = "PutSingleObserver"

internal open class PutSingleObserver : SingleObserver<Any> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(aBoolean: Any) {
        // Throws ClassCastException if the Single emits anything other than a Boolean.
        onSuccess(aBoolean as Boolean)
    }

    open fun onSuccess(aBoolean: Boolean) {}

    override fun onError(e: Throwable) {
        log(TAG, e)
    }
}
