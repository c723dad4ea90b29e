/*
 * Converts stored domain entities into domain models, nesting each domain's sectors through
 * sectorListMapper and keeping input order. Entity ids are force-unwrapped, so an entity with a
 * null id throws a NullPointerException.
 */
package com.garrino.supersecours.data.mapper

import com.garrino.supersecours.data.entity.DomainEntity
import com.garrino.supersecours.data.entity.SectorEntity
import com.garrino.supersecours.domain.userprofile.model.Domain
import com.garrino.supersecours.domain.userprofile.model.Sector

fun domainMapper(domainEntity: DomainEntity): Domain {
    return Domain(
        id = domainEntity.id!!,
        name = domainEntity.name,
        sector = sectorListMapper(domainEntity.sectorList)
    )
}

fun domainListMapper(domainEntityList: List<DomainEntity>): List<Domain> {
    val domainList = mutableListOf<Domain>()
    domainEntityList.forEach { domainList.add(domainMapper(it)) }
    return domainList
}

fun sectorMapper(sectorEntity: SectorEntity): Sector {
    return Sector(
        id = sectorEntity.id!!,
        name = sectorEntity.label
    )
}

/**
 * A null sector list, such as a domain saved without sectors, maps to an empty list instead of
 * failing.
 */
fun sectorListMapper(sectorEntityList: List<SectorEntity>?): List<Sector> {
    val sectorList = mutableListOf<Sector>()
    sectorEntityList?.forEach { sectorList.add(sectorMapper(it)) }
    return sectorList
}
