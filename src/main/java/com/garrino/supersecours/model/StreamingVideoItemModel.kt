/*
 * Immutable description of a streaming video (title, thumbnail URL, id, like and view counts) that
 * can travel through a Parcel. The Parcel constructor and writeToParcel must keep the same order,
 * three strings then two ints, and CREATOR rebuilds instances for the platform.
 */
package com.garrino.supersecours.model

import android.os.Parcel
import android.os.Parcelable

data class StreamingVideoItemModel(
    val title: String,
    val thumbnailUrl: String,
    val videoId: String,
    val nbLikes: Int,
    val nbViews: Int
) : Parcelable {

    /**
     * Null strings read from the parcel become empty strings rather than failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeString(thumbnailUrl)
        writeString(videoId)
        writeInt(nbLikes)
        writeInt(nbViews)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StreamingVideoItemModel> {
        override fun createFromParcel(parcel: Parcel): StreamingVideoItemModel =
            StreamingVideoItemModel(parcel)

        override fun newArray(size: Int): Array<StreamingVideoItemModel?> =
            arrayOfNulls(size)
    }

}
