/*
 * Exposes the repository's playlist query as a use case: buildUseCaseSingle hands back the
 * repository's Single unchanged, with no scheduling, mapping or error handling added.
 */
package com.garrino.supersecours.domain.streamingvideo.interactor

import com.garrino.supersecours.domain.streamingvideo.PlayList
import com.garrino.supersecours.domain.streamingvideo.repository.StreamingVideoRepository

import io.reactivex.rxjava3.core.Single

class GetStreamingVideoList(
    private val streamingVideoRepository: StreamingVideoRepository
)  {

    fun buildUseCaseSingle(): Single<List<PlayList>> {
        return streamingVideoRepository.getStreamingVideoList()
    }

}
