/*
 * Fetches an urgent remote message over Retrofit with Gson and RxJava3, and emits it at most once
 * per version. The last emitted version is kept in private shared preferences. A message is
 * emitted only when its version is newer than the stored one, and that version is saved before
 * emission.
 */
package com.garrino.supersecours.data.repository

import android.content.Context
import android.util.Log

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.garrino.supersecours.data.service.IServiceRemoteMessage
import com.garrino.supersecours.domain.remoteMessage.RemoteMessage
import com.garrino.supersecours.domain.remoteMessage.RemoteMessageRepository

import io.reactivex.rxjava3.core.Maybe

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RemoteMessageDataRepository(
    private val context: Context
): RemoteMessageRepository {

    /**
     * Lazy, so the preferences file is opened on first read or write, not at construction.
     */
    private val sharedPreferences by lazy { context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE) }

    /**
     * Each call builds a fresh OkHttp client and Retrofit instance; nothing is cached between
     * requests.
     */
    private fun getService(): IServiceRemoteMessage = client().create(IServiceRemoteMessage::class.java)

    private fun client(): Retrofit {
        val httpClient = OkHttpClient.Builder()
        // Adds an interceptor that records HTTP traffic for inspection within the app.
        httpClient.addInterceptor(ChuckerInterceptor.Builder(context).build())
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(httpClient.build())
            .build()
    }

    @Suppress("unused")
    private fun logCurl(message: String) = Log.v("Ok2Curl",message)

    override fun getRemoteMessage(): Maybe<RemoteMessage> {
        return getService().getRemoteMessage().flatMapMaybe { remoteMessageDataBase ->
            val remoteMessage = remoteMessageDataBase.remoteMessage
            // Shown only when newer than the last displayed one and at least a message or a title is present
            if (remoteMessage != null && (getLastRemoteMessageVersionDisplayed() < remoteMessage.version) && remoteMessage.shouldDisplayMessage &&
                !(remoteMessage.message.isNullOrBlank() && remoteMessage.title.isNullOrBlank())) {
                // Saved before emitting, so the version counts as displayed as soon as the Maybe
                // yields it, even if the subscriber never shows it.
                setLastRemoteMessageDisplayed(remoteMessage.version)
                // A null message becomes an empty string, while the title passes through unchanged
                // and may be blank.
                Maybe.just(RemoteMessage(remoteMessage.title, remoteMessage.message ?: ""))
            } else {
                // Empty when the response has no message, it is not newer, its display flag is
                // off, or both text fields are blank.
                Maybe.empty()
            }
        }
    }

    private fun setLastRemoteMessageDisplayed(messageVersion: Int) {
        sharedPreferences.edit().putInt(LAST_REMOTE_MESSAGE_DISPLAYED, messageVersion).apply()
    }

    private fun getLastRemoteMessageVersionDisplayed(): Int {
        // Defaults to -1, so on first run any version of 0 or above qualifies.
        return sharedPreferences.getInt(LAST_REMOTE_MESSAGE_DISPLAYED, -1)
    }

    companion object {
        private const val LAST_REMOTE_MESSAGE_DISPLAYED = "LAST_REMOTE_MESSAGE_DISPLAYED"
        private const val PREFERENCES = "PREFERENCES_REMOTE_MESSAGE"
        private const val BASE_URL = "https://notifications.example/mobile-apps/urgent-notification/"
    }
}
