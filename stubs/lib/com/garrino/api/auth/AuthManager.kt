// Stand-in for the Keycloak sign-in client library (outside library, not served), local to the
// device, no server: accounts (e-mail -> salted password hash, SSO id, roles) and the session are
// kept in SharedPreferences. Registration creates an account with NO role and nothing in the app
// adds one. TESTS ONLY: AuthManager.grantRoleForTest(context, email, realmRoles, clientRoles) gives
// roles to an account; the next refreshToken() carries them.
// The access token is an unsigned JWT "base64url(header).base64url(payload)." whose payload holds
// sub (SSO id), email, realm_access.roles and resource_access.<client>.roles.
package com.garrino.api.auth

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.garrino.api.auth.model.KeycloakToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.security.MessageDigest
import java.util.UUID

class AuthManager(context: Context, private val debug: Boolean) {
    private val prefs = prefs(context)

    /** The current session's token, or null when nobody is signed in. */
    suspend fun getToken(): KeycloakToken? = withContext(Dispatchers.IO) {
        prefs.getString(SESSION, null)?.let { KeycloakToken(it) }
    }

    /** Issues a new token from the account as stored now (roles included); null if not connected. */
    suspend fun refreshToken(): KeycloakToken? = withContext(Dispatchers.IO) {
        val email = prefs.getString(SESSION, null)?.let { KeycloakToken(it).email } ?: return@withContext null
        account(prefs, email)?.let { startSession(email, it) }
    }

    fun isConnected() = prefs.contains(SESSION)

    fun logOut() {
        prefs.edit().remove(SESSION).apply()
    }

    suspend fun signIn(email: String, password: String): KeycloakToken = withContext(Dispatchers.IO) {
        val account = account(prefs, email)
        if (account == null || account.getString("hash") != hash(account.getString("salt"), password)) {
            throw AuthException(AuthException.Reason.INVALID_CREDENTIALS)
        }
        startSession(email, account)
    }

    suspend fun register(email: String, password: String): KeycloakToken = withContext(Dispatchers.IO) {
        if (account(prefs, email) != null) throw AuthException(AuthException.Reason.ACCOUNT_EXISTS)
        val salt = UUID.randomUUID().toString()
        val account = JSONObject()
            .put("salt", salt)
            .put("hash", hash(salt, password))
            .put("sub", UUID.randomUUID().toString())
            .put("realmRoles", JSONArray())
            .put("clientRoles", JSONArray())
        prefs.edit().putString(ACCOUNT + key(email), account.toString()).apply()
        startSession(email, account)
    }

    /** Records a password reset request for a known account (no mail is sent). */
    suspend fun resetPassword(email: String) = withContext(Dispatchers.IO) {
        if (account(prefs, email) == null) throw AuthException(AuthException.Reason.UNKNOWN_ACCOUNT)
        prefs.edit().putLong(RESET + key(email), System.currentTimeMillis()).apply()
    }

    private fun startSession(email: String, account: JSONObject): KeycloakToken {
        val payload = JSONObject()
            .put("sub", account.getString("sub"))
            .put("email", key(email))
            .put("realm_access", JSONObject().put("roles", account.getJSONArray("realmRoles")))
            .put("resource_access", JSONObject().put(KeycloakToken.CLIENT_ID,
                JSONObject().put("roles", account.getJSONArray("clientRoles"))))
        val token = KeycloakToken("${base64("{\"alg\":\"none\",\"typ\":\"JWT\"}")}.${base64(payload.toString())}.")
        prefs.edit().putString(SESSION, token.accessToken).apply()
        return token
    }

    companion object {
        private const val PREFS = "auth_accounts"
        private const val SESSION = "session"
        private const val ACCOUNT = "account:"
        private const val RESET = "reset:"

        /** FOR TESTS ONLY: adds roles to an existing account (the app never calls it). */
        @JvmStatic
        fun grantRoleForTest(context: Context, email: String, realmRoles: List<String>, clientRoles: List<String>) {
            val prefs = prefs(context)
            val account = account(prefs, email) ?: throw AuthException(AuthException.Reason.UNKNOWN_ACCOUNT)
            realmRoles.forEach { account.getJSONArray("realmRoles").put(it) }
            clientRoles.forEach { account.getJSONArray("clientRoles").put(it) }
            prefs.edit().putString(ACCOUNT + key(email), account.toString()).apply()
        }

        private fun prefs(context: Context) = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        private fun key(email: String) = email.trim().lowercase()

        private fun account(prefs: SharedPreferences, email: String) =
            prefs.getString(ACCOUNT + key(email), null)?.let { JSONObject(it) }

        private fun hash(salt: String, password: String) = MessageDigest.getInstance("SHA-256")
            .digest((salt + password).toByteArray()).joinToString("") { "%02x".format(it) }

        private fun base64(text: String) = Base64.encodeToString(text.toByteArray(), KeycloakToken.BASE64_FLAGS)
    }
}
