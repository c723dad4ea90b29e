/*
 * Contract for fetching update info as a Single that emits one UpdateApp or an error.
 */
package com.garrino.supersecours.domain.updateapp.repository

import com.garrino.supersecours.domain.updateapp.UpdateApp

import io.reactivex.rxjava3.core.Single

interface UpdateAppRepository {

    fun getUpdateApp(): Single<UpdateApp>

}
