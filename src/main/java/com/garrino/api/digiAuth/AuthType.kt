/*
 * Passed by buildIntent to choose the screen the e-mail step opens.
 */
package com.garrino.api.digiAuth

/**
 * The mode the authentication screens open in: sign in to an existing account or register a new one.
 */
enum class AuthType {
    SIGN_IN,
    REGISTER
}
