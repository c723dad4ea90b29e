/*
 * A contract that yields at most one remote message, through a Maybe.
 */
package com.garrino.supersecours.domain.remoteMessage

import io.reactivex.rxjava3.core.Maybe

interface RemoteMessageRepository {
    fun getRemoteMessage(): Maybe<RemoteMessage>
}
