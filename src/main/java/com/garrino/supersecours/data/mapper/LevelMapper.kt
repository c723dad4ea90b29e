/*
 * Maps the stored level, diploma and speciality entity tree into domain models, so that each level
 * holds its diplomas and each diploma holds its specialities. The list mappers keep input order
 * and turn a null nested list into an empty one. Every entity id is force-unwrapped, so a null id
 * anywhere in the tree throws a NullPointerException.
 */
package com.garrino.supersecours.data.mapper

import com.garrino.supersecours.data.entity.DiplomaEntity
import com.garrino.supersecours.data.entity.LevelEntity
import com.garrino.supersecours.data.entity.SpecialityEntity
import com.garrino.supersecours.domain.userprofile.model.Diploma
import com.garrino.supersecours.domain.userprofile.model.Level
import com.garrino.supersecours.domain.userprofile.model.Speciality

fun levelMapper(levelEntity: LevelEntity) : Level {
    return Level(
        id = levelEntity.id!!,
        name = levelEntity.label,
        diplomaList = diplomaListMapper(levelEntity.diplomaList)
    )
}

fun levelListMapper(levelEntityList: List<LevelEntity>) : List<Level> {
    val levelList = mutableListOf<Level>()
    levelEntityList.forEach { levelList.add(levelMapper(it)) }
    return levelList
}

/**
 * Specialities come from the entity's specialiatyEntity field, which may be null and is then
 * mapped to an empty list.
 */
fun diplomaMapper(diplomaEntity: DiplomaEntity) : Diploma {
    return Diploma(
        id = diplomaEntity.id!!,
        name = diplomaEntity.label,
        specialityList = specialityListMapper(diplomaEntity.specialiatyEntity)
    )
}

/**
 * A level with a null diploma list yields an empty list rather than an error.
 */
fun diplomaListMapper(diplomaEntityList: List<DiplomaEntity>?) : List<Diploma> {
    val diplomaList = mutableListOf<Diploma>()
    diplomaEntityList?.forEach { diplomaList.add(diplomaMapper(it)) }
    return diplomaList
}

fun specialityMapper(specialityEntity: SpecialityEntity) : Speciality {
    return Speciality(
        id = specialityEntity.id!!,
        name = specialityEntity.label
    )
}

/**
 * Entries are mapped one by one, so a single entity with a null id aborts the whole list.
 */
fun specialityListMapper(specialityEntityList: List<SpecialityEntity>?) : List<Speciality> {
    val specialityList = mutableListOf<Speciality>()
    specialityEntityList?.forEach { specialityList.add(specialityMapper(it)) }
    return specialityList
}
