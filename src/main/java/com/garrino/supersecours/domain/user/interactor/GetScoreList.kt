/*
 * Use case forwarding the repository's Score list as a Single; ordering and empty-list handling
 * come entirely from the repository.
 */
package com.garrino.supersecours.domain.user.interactor

import com.garrino.supersecours.domain.user.Score
import com.garrino.supersecours.domain.user.repository.UserRepository

import io.reactivex.rxjava3.core.Single

class GetScoreList(
        private val userRepository: UserRepository)
 {

     fun buildUseCaseSingle(): Single<List<Score>> {
         return userRepository.getScoreList()
     }
}
