/*
 * Use case forwarding the repository's started-and-finished quiz count as a Single<Int>, with no
 * arguments or filtering added.
 */
package com.garrino.supersecours.domain.user.interactor

import com.garrino.supersecours.domain.user.repository.UserRepository

import io.reactivex.rxjava3.core.Single

class GetNbQuizzesStartedAndEnd(
        private val userRepository: UserRepository)
 {

     fun buildUseCaseSingle(): Single<Int> {
         return userRepository.getNbQuizzesStartedAndEnd()
     }
}
