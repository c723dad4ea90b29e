/*
 * Holds one level's id, optional name and diplomas as a Parcelable. The fields are written and
 * read in the same order: id, name, then the diploma array. The Parcel constructor must read in
 * exactly the order writeToParcel writes, or later fields get misread.
 */
package com.garrino.supersecours.model

import android.os.Parcel
import android.os.Parcelable

class LevelItemModel(val id: String,
                     val name: String?,
                     val diplomaList: List<DiplomaItemModel>) : Parcelable {

    /**
     * Not written to the parcel, so a rebuilt copy always starts unchecked.
     */
    var isChecked: Boolean = false

    /**
     * The `!!` calls throw if id or the diploma array was written as null. Diplomas are read with
     * the class loader of the creator object's class.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!,
            parcel.readString(),
            parcel.readParcelableArray(DiplomaItemModel.CREATOR.javaClass.classLoader)!!.toList() as List<DiplomaItemModel>)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeParcelableArray(diplomaList.toTypedArray(), flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LevelItemModel> {
        override fun createFromParcel(parcel: Parcel): LevelItemModel {
            return LevelItemModel(parcel)
        }

        override fun newArray(size: Int): Array<LevelItemModel?> {
            return arrayOfNulls(size)
        }
    }


}
