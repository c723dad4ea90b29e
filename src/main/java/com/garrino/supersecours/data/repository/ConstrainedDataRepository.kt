/*
 * Builds the profile choice lists (domains, levels for a status, diplomas for a status and level)
 * from the situation data that ConstrainedService.getSituation emits. Entities are looked up with
 * firstOrNull and then mapped to domain models. Each method calls getSituation again, because this
 * class keeps no copy of the data. A missing status, level or list gives an empty list rather than
 * an error.
 */
package com.garrino.supersecours.data.repository

import android.content.Context
import android.text.TextUtils
import com.garrino.supersecours.data.mapper.diplomaListMapper
import com.garrino.supersecours.data.mapper.domainListMapper
import com.garrino.supersecours.data.mapper.levelListMapper
import com.garrino.supersecours.data.source.ConstrainedService
import com.garrino.supersecours.domain.userprofile.model.Diploma
import com.garrino.supersecours.domain.userprofile.model.Domain
import com.garrino.supersecours.domain.userprofile.model.Level
import com.garrino.supersecours.domain.userprofile.model.UserProfile
import com.garrino.supersecours.domain.userprofile.repository.ConstrainedRepository
import io.reactivex.rxjava3.core.Single

class ConstrainedDataRepository(val context: Context) : ConstrainedRepository {
    private val constrainedService = ConstrainedService(context)

    override fun getDomainList(): Single<List<Domain>> =
        constrainedService.getSituation().map { situationEntity -> domainListMapper(situationEntity.domains) }

    /**
     * The status entity is matched by comparing its id with status.string through
     * TextUtils.equals, which also counts two nulls as equal. If no status matches, or the match
     * has a null levelList, an empty list is emitted.
     */
    override fun getLevelList(status: UserProfile.Status): Single<List<Level>> {
        return constrainedService.getSituation().map { situationEntity ->

            val statusEntity = situationEntity.statues.firstOrNull { TextUtils.equals(it.id, status.string) }

            statusEntity?.let {

                statusEntity.levelList?.let { levelListMapper(it) } ?: run { mutableListOf<Level>() }
            } ?: run {
                mutableListOf<Level>()
            }
        }
    }

    /**
     * The lookup has two steps: the status by status.string, then the level by levelId within that
     * status's levels. An unknown status, a null levelList, an unknown levelId or a null
     * diplomaList all give an empty list, so the caller cannot tell a bad id from a level with no
     * diplomas.
     */
    override fun getDiplomaList(status: UserProfile.Status, levelId: String): Single<List<Diploma>> {
        return constrainedService.getSituation().map { situationEntity ->

            val statusEntity = situationEntity.statues.firstOrNull { TextUtils.equals(it.id, status.string) }

            statusEntity?.let {

                statusEntity.levelList?.let {

                    val level = it.firstOrNull { levelEntity -> TextUtils.equals(levelEntity.id, levelId) }

                    level?.let {
                        it.diplomaList?.let { diplomaListMapper(it) } ?: run { mutableListOf() }
                    } ?: run {
                        mutableListOf()
                    }
                } ?: run {
                    mutableListOf()
                }
            } ?: run {
                mutableListOf()
            }
        }
    }

}
