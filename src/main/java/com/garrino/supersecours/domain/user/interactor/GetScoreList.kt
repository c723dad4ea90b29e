package com.garrino.supersecours.domain.user.interactor

import com.garrino.supersecours.domain.user.Score
import com.garrino.supersecours.domain.user.repository.UserRepository

import io.reactivex.rxjava3.core.Single

class GetScoreList(
        private val userRepository: UserRepository)
 {

     /**
      * The list itself may be null, so callers must handle null as well as empty.
      */
     fun buildUseCaseSingle(): Single<List<Score>?> {
         return userRepository.getScoreList()
     }
}
