/*
 * Converts domain levels into item models. Each mapper calls the next one down, so one call builds
 * the full level, diploma and speciality tree. Source order is kept, and an empty collection gives
 * an empty list.
 */
package com.garrino.supersecours.model

import com.garrino.supersecours.domain.userprofile.model.Diploma
import com.garrino.supersecours.domain.userprofile.model.Level
import com.garrino.supersecours.domain.userprofile.model.Speciality

fun levelListItemMapper(levelList: Collection<Level>): List<LevelItemModel> =
        levelList.map {
            with(it) {
                // The nested diplomas and their specialities are converted eagerly here, not
                // later.
                LevelItemModel(id, name, diplomaListItemMapper(diplomaList))
            }
        }

fun diplomaListItemMapper(diplomaList: List<Diploma>): List<DiplomaItemModel> =
        diplomaList.map {
            with(it) {
                DiplomaItemModel(id, name, specialityListItemMapper(specialityList))
            }
        }

fun specialityListItemMapper(specialityList: List<Speciality>): List<SpecialityItemModel> =
        specialityList.map {
            with(it) {
                SpecialityItemModel(id, name)
            }
        }
