/*
 * Wraps the repository's key lookup as a use case: buildUseCaseSingle returns the repository's
 * Single<String> as is, with no caching or transformation.
 */
package com.garrino.supersecours.domain.streamingvideo.interactor

import com.garrino.supersecours.domain.streamingvideo.repository.StreamingVideoRepository

import io.reactivex.rxjava3.core.Single

class GetYouTubeApiKey(
    private val streamingVideoRepository: StreamingVideoRepository
)  {

    fun buildUseCaseSingle(): Single<String> {
        return streamingVideoRepository.getYouTubeApiKey()
    }

}
