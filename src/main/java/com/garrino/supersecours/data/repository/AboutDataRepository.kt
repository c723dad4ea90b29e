/*
 * Fetches about information from an AboutService and converts the emitted result to the domain
 * AboutInfo through AboutInfoMapper.
 */
package com.garrino.supersecours.data.repository

import com.garrino.aboutdigischool.AboutService
import com.garrino.supersecours.data.mapper.AboutInfoMapper
import com.garrino.supersecours.domain.about.model.AboutInfo
import com.garrino.supersecours.domain.about.repository.AboutRepository
import io.reactivex.rxjava3.core.Single

class AboutDataRepository : AboutRepository {

    /**
     * Built once per repository, with the constructor flag passed as false, so every call shares
     * this service.
     */
    private val aboutService: AboutService = AboutService(false)

    override fun getAboutInfo(): Single<AboutInfo> {
        return aboutService.getAboutInfo().map(AboutInfoMapper::map)
    }
}
