package com.garrino.supersecours.domain.user

/**
 * Tells which path led the user to authenticate: a voluntary connection or a forced prompt.
 */
enum class AuthenticationType {
    CONNECT,    // l'utilisateur décide de se connecter via l'alerte de maj
    REGISTER    // l'utilisateur est invité à se connecter,
                //  lorsqu'il ne s'est pas encore connecté et qu'il clique sur un bouton nécéssitant une authentification
}
