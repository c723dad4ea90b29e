/*
 * Carries a sector's id and optional name and can be stored in a Parcel. writeToParcel and the
 * Parcel constructor share one field order, and CREATOR is what the platform calls to rebuild
 * instances.
 */
package com.garrino.supersecours.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Id must be non-null, while name is optional.
 */
class SectorItemModel(val id: String, val name: String?) : Parcelable {

    /**
     * Reads must follow writeToParcel's order, id then name; a null id read back makes !! throw.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SectorItemModel> {
        override fun createFromParcel(parcel: Parcel): SectorItemModel {
            return SectorItemModel(parcel)
        }

        override fun newArray(size: Int): Array<SectorItemModel?> {
            return arrayOfNulls(size)
        }
    }

}
