/*
 * Parcelable speciality item with a required id, an optional name and a mutable selection flag.
 * The parcel carries id then name, and CREATOR rebuilds instances from it.
 */
package com.garrino.supersecours.model

import android.os.Parcel
import android.os.Parcelable

class SpecialityItemModel(val id: String, val name: String?) : Parcelable {

    /**
     * A null id read from the parcel makes !! throw.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Not written to the parcel, so an instance rebuilt from one always starts as false.
     */
    var isChecked: Boolean = false

    companion object CREATOR : Parcelable.Creator<SpecialityItemModel> {
        override fun createFromParcel(parcel: Parcel): SpecialityItemModel {
            return SpecialityItemModel(parcel)
        }

        override fun newArray(size: Int): Array<SpecialityItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
