/*
 * OkHttp interceptor that adds a Bearer Authorization header when a token was given and turns any
 * 401 reply into a TokenException.
 */
package com.garrino.supersecours.data.source

import com.garrino.supersecours.data.exception.TokenException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

private const val KEY_BEARER = "Bearer "

class AuthHeaderProvider(private val token: String?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = attemptRequest(chain)
        if (response.code == 401) {
            throw TokenException()
        }
        return response
    }

    @Synchronized
    private fun attemptRequest(chain: Interceptor.Chain): Response {
        return if(token != null) chain.proceed(withAuthHeader(chain)) else chain.proceed(chain.request())
    }

    /**
     * With token "abc" the request gains the header Authorization: Bearer abc.
     */
    private fun withAuthHeader(chain: Interceptor.Chain): Request {
        val token = token ?: ""
        return chain.request().newBuilder()
                .addHeader("Authorization", buildBearer(token))
                .build()
    }

    private fun buildBearer(value: String) = KEY_BEARER + value
}
