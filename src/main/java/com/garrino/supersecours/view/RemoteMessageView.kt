/*
 * Contract for showing a remote message; unlike the other views here, it does not extend
 * LoadDataView.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.domain.remoteMessage.RemoteMessage

interface RemoteMessageView{
    fun displayRemoteMessage(message : RemoteMessage)
}
