/*
 * Message data whose title may be null but whose text may not.
 */
package com.garrino.supersecours.domain.remoteMessage

data class RemoteMessage(val title: String?, val message: String)
