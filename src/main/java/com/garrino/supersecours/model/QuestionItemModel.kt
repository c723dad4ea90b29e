/*
 * Parcelable item for a question: id, ordering array, type and maximum score. The type is written
 * as its enum ordinal and read back by indexing `values()`. Reordering the Question.Type constants
 * between writing and reading therefore changes the type.
 */
package com.garrino.supersecours.model

import android.os.Parcel
import android.os.Parcelable
import com.garrino.supersecours.domain.question.Question

class QuestionItemModel(id: Int, val ordering: IntArray, val type: Question.Type, val scoreMax: Float) : EntityLearningModel(id), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The id comes from EntityLearningModel.
        parcel.writeInt(id)
        parcel.writeIntArray(ordering)
        parcel.writeInt(type.ordinal)
        parcel.writeFloat(scoreMax)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestionItemModel> {
        override fun createFromParcel(parcel: Parcel): QuestionItemModel {
            return QuestionItemModel(parcel)
        }

        override fun newArray(size: Int): Array<QuestionItemModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads in the same order writeToParcel writes. A null ordering array becomes an empty array.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.createIntArray() ?: intArrayOf(),
            Question.Type.values()[parcel.readInt()],
            parcel.readFloat()) {
    }

}
