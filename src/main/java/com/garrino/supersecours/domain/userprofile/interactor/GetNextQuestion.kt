/*
 * Wraps the profile's nextInfo lookup in a Single, so the next question is worked out at
 * subscription time.
 */
package com.garrino.supersecours.domain.userprofile.interactor

import com.garrino.supersecours.domain.userprofile.model.UserProfile
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

open class GetNextQuestion {

    fun buildUseCaseSingle(user: UserProfile): Single<UserProfile.Info> {
        return Single.create { emitter: SingleEmitter<UserProfile.Info> ->
            if (!emitter.isDisposed) {
                // Reading nextInfo may set isNewUser on the passed profile.
                emitter.onSuccess(user.nextInfo)
            }
        }
    }
}
