/*
 * Holds a diploma with an id, an optional name and its specialities. It can be passed through an
 * Android Parcel along with the specialities.
 */
package com.garrino.supersecours.model

import android.os.Parcel
import android.os.Parcelable

class DiplomaItemModel(
        val id: String,
        val name: String?,
        val specialityList: List<SpecialityItemModel>
) : Parcelable {

    /**
     * A selection flag for the UI. It is not written to the parcel, so a restored instance is
     * unchecked.
     */
    var isChecked = false

    /**
     * Reads id, name, then the speciality array, in the order writeToParcel writes them. The id
     * and the array must be non-null, because they are asserted with !!.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readParcelableArray(SpecialityItemModel.CREATOR.javaClass.classLoader)!!.toList() as
                    List<SpecialityItemModel>
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeParcelableArray(specialityList.toTypedArray(), flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiplomaItemModel> {
        override fun createFromParcel(parcel: Parcel): DiplomaItemModel {
            return DiplomaItemModel(parcel)
        }

        override fun newArray(size: Int): Array<DiplomaItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
