/*
 * Use case that returns the about screen's content straight from the repository as a Single,
 * adding no work of its own.
 */
package com.garrino.supersecours.domain.about.interactor

import com.garrino.supersecours.domain.about.model.AboutInfo
import com.garrino.supersecours.domain.about.repository.AboutRepository
import io.reactivex.rxjava3.core.Single

class GetAboutInfo(private val aboutRepository: AboutRepository) {

    fun buildUseCase(): Single<AboutInfo> {
        return aboutRepository.getAboutInfo()
    }
}
