/*
 * A use case that returns the repository's Maybe unchanged, so an empty result passes straight
 * through.
 */
package com.garrino.supersecours.domain.remoteMessage

import io.reactivex.rxjava3.core.Maybe

class GetRemoteMessage(private val remoteMessageRepository: RemoteMessageRepository) {

    fun buildUseCase(): Maybe<RemoteMessage> {
        return remoteMessageRepository.getRemoteMessage()
    }
}
