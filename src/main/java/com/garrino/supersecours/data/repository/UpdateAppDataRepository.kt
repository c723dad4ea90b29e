/*
 * Fetches update information from the service and flattens it into a domain UpdateApp.
 */
package com.garrino.supersecours.data.repository

import android.content.Context
import com.garrino.supersecours.data.source.UpdateAppService
import com.garrino.supersecours.domain.updateapp.UpdateApp
import com.garrino.supersecours.domain.updateapp.repository.UpdateAppRepository
import io.reactivex.rxjava3.core.Single

class UpdateAppDataRepository(val context: Context) : UpdateAppRepository {

    private val updateService = UpdateAppService(context)

    override fun getUpdateApp(): Single<UpdateApp> {
        return updateService.getUpdateApp()
            .map {
                // Only the Android version and the update text of the nested entity are carried
                // into the domain object.
                UpdateApp(it.updateAppEntity.androidVersion, it.updateAppEntity.updateText)
            }
    }
}
