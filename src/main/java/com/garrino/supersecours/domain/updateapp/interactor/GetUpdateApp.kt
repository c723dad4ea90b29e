/*
 * Use case that forwards the repository's Single<UpdateApp> untouched, so threading, errors and
 * any caching are left to the repository and the subscriber.
 */
package com.garrino.supersecours.domain.updateapp.interactor

import com.garrino.supersecours.domain.updateapp.UpdateApp
import com.garrino.supersecours.domain.updateapp.repository.UpdateAppRepository

import io.reactivex.rxjava3.core.Single

class GetUpdateApp(
    private val updateAppRepository: UpdateAppRepository
)  {

    fun buildUseCaseSingle(): Single<UpdateApp> {
        return updateAppRepository.getUpdateApp()
    }

}
