/*
 * Converts domain Domains into display models, mapping each nested sector list to SectorItemModels
 * with the same id and name.
 */
@file:JvmName("DomainItemModelKt")

package com.garrino.supersecours.model

import com.garrino.supersecours.domain.userprofile.model.Domain
import com.garrino.supersecours.domain.userprofile.model.Sector

internal fun domainListItemMapper(domainList: Collection<Domain>): List<DomainItemModel> = domainList.map {
    DomainItemModel(
            it.id,
            it.name,
            sectorListItemMapper(it.sector)
    )
}

fun sectorListItemMapper(sectorList: List<Sector>): List<SectorItemModel> = sectorList.map {
    SectorItemModel(
            it.id,
            it.name
    )
}
