/*
 * Contract for a source that supplies the app's AboutInfo as an RxJava Single.
 */
package com.garrino.supersecours.domain.about.repository

import com.garrino.supersecours.domain.about.model.AboutInfo

import io.reactivex.rxjava3.core.Single

interface AboutRepository {
    fun getAboutInfo(): Single<AboutInfo>
}
