package com.garrino.supersecours.domain.user

/**
 * Only PREMIUM unlocks premium access; ON_HOLD does not count as premium.
 */
enum class Role {
    NONE,       // ni DP (via AdMob) ni abonnement
    ON_HOLD,     // abonnement (expiré ou en checking)
    PREMIUM     // abonnement ou DP (via AdMob)
}
