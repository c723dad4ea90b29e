package com.garrino.supersecours.data.repository

import android.content.Context
import com.garrino.api.auth.AuthManager
import com.garrino.api.auth.model.KeycloakToken
import com.garrino.data.R
import com.garrino.supersecours.data.mapper.userProfileEntityMapper
import com.garrino.supersecours.data.mapper.userProfileMapper
import com.garrino.supersecours.data.source.UserProfileService
import com.garrino.supersecours.domain.userprofile.model.UserProfile
import com.garrino.supersecours.domain.userprofile.repository.UserProfileRepository
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle

/**
 * Implements the profile repository by passing an auth token to each service call; getUserProfile,
 * setUserProfile and removeUserProfile go through callWithTokenHandling, and
 * isUserProfileCompleted reuses getUserProfile.
 */
class UserProfileDataRepository(
    private val context: Context,
    private val authManager: AuthManager
) : UserProfileRepository {

    /**
     * Built once per repository from the same context and shared by all calls.
     */
    private val userProfileService = UserProfileService(context)

    override fun getUserProfile(): Single<UserProfile> =
        callWithTokenHandling { token ->
            userProfileService.getUser(token.accessToken).map(::userProfileMapper)
        }

    override fun setUserProfile(user: UserProfile): Single<UserProfile> =
        callWithTokenHandling { token ->
            userProfileService.setUser(token.accessToken, userProfileEntityMapper(user))
                .map(::userProfileMapper)
        }

    /**
     * Only a profile whose nextInfo is END counts as completed, and any other value gives false. A
     * failed fetch still errors the Single rather than returning false.
     */
    override fun isUserProfileCompleted(): Single<Boolean> = getUserProfile()
        .map { it.nextInfo == UserProfile.Info.END }

    /**
     * The service result is discarded, so success always maps to true and failure errors the
     * Single.
     */
    override fun removeUserProfile(): Single<Boolean> =
        callWithTokenHandling { token ->
            userProfileService.removeUser(token.accessToken).map { true }
        }

    // On any failure, the call is retried once with a refreshed token.
    private fun <T> callWithTokenHandling(call: (KeycloakToken) -> Single<T>): Single<T> =
        rxSingle {
            // A null token fails this first attempt, which also lands in onErrorResumeNext, so an
            // unauthenticated start still gets one refresh.
            authManager.getToken() ?: throw IllegalStateException(context.getString(R.string.error_not_authenticated))
        }
            .flatMap { token ->
                call(token)
            }
            .onErrorResumeNext { throwable ->
                rxSingle {
                    // The first attempt's throwable is dropped. If the refresh returns null or the
                    // retried call fails, that error reaches the subscriber with no further retry.
                    authManager.refreshToken() ?: throw IllegalStateException(context.getString(R.string.error_not_authenticated))
                }
                    .flatMap { token ->
                        call(token)
                    }
            }

}
