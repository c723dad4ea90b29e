// Stand-in for the sign-in client library's error (outside library, not served).
package com.garrino.api.auth

class AuthException(val reason: Reason) : Exception(reason.name) {
    enum class Reason { INVALID_CREDENTIALS, ACCOUNT_EXISTS, UNKNOWN_ACCOUNT }
}
