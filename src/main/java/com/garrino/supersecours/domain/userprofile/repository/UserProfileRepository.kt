/*
 * Declares storage for the single current user profile as RxJava Singles: save it and get it back,
 * read it, remove it, and check whether it is complete.
 */
package com.garrino.supersecours.domain.userprofile.repository

import com.garrino.supersecours.domain.userprofile.model.UserProfile

import io.reactivex.rxjava3.core.Single

interface UserProfileRepository {
    fun setUserProfile(user: UserProfile): Single<UserProfile>
    fun getUserProfile(): Single<UserProfile>
    fun removeUserProfile(): Single<Boolean>
    fun isUserProfileCompleted(): Single<Boolean>
}
