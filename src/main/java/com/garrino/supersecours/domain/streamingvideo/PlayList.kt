/*
 * Playlist data: a name and its videos as an ordered list.
 */
package com.garrino.supersecours.domain.streamingvideo

data class PlayList(val playListName: String, val videoList: List<StreamingVideo>)
