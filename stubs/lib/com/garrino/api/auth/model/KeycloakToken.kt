// Stand-in for the Keycloak sign-in client library's token (outside library, not served).
package com.garrino.api.auth.model

import android.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

/** The decoded access token (a JWT): e-mail, SSO id (`sub`), realm roles and client roles. */
class KeycloakToken(val accessToken: String) : Serializable {
    val email: String
    val userSsoId: String
    private val realmRoles: ArrayList<String>
    private val clientRoles: ArrayList<String>

    init {
        val payload = JSONObject(String(Base64.decode(accessToken.split('.')[1], BASE64_FLAGS)))
        email = payload.getString("email")
        userSsoId = payload.getString("sub")
        realmRoles = payload.optJSONObject("realm_access")?.optJSONArray("roles").toList()
        clientRoles = payload.optJSONObject("resource_access")?.optJSONObject(CLIENT_ID)?.optJSONArray("roles").toList()
    }

    fun hasRealmRole(role: String) = role in realmRoles

    fun hasClientRole(role: String) = role in clientRoles

    companion object {
        const val CLIENT_ID = "superSecours"
        const val BASE64_FLAGS = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING

        private fun JSONArray?.toList() = ArrayList((0 until (this?.length() ?: 0)).map { this!!.getString(it) })
    }
}
