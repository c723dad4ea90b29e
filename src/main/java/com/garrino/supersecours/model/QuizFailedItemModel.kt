/*
 * Parcelable item for a quiz: id, name, category name, premium flag, and current and total scores.
 * writeToParcel and the Parcel constructor must keep the same field order. A field added to one
 * but not the other shifts every read after it.
 */
package com.garrino.supersecours.model

import android.os.Parcel
import android.os.Parcelable

class QuizFailedItemModel(id: Int,
                          val name: String,
                          val categoryName: String,
                          val isPremium: Boolean,
                          val currentScore: Float,
                          val totalScore: Float) : EntityLearningModel(id), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The id comes from EntityLearningModel.
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(categoryName)
        // The boolean is stored as one byte, 1 or 0. On reading, any non-zero byte gives true.
        parcel.writeByte(if(isPremium) 1 else 0)
        parcel.writeFloat(currentScore)
        parcel.writeFloat(totalScore)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuizFailedItemModel> {
        override fun createFromParcel(parcel: Parcel): QuizFailedItemModel {
            return QuizFailedItemModel(parcel)
        }

        override fun newArray(size: Int): Array<QuizFailedItemModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A string read back as null becomes an empty string, so name and category name stay non-null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString()  ?: "",
            parcel.readByte() != 0.toByte(),
            parcel.readFloat(),
            parcel.readFloat()) {
    }

}
