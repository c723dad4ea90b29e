/*
 * Parcelable item for a quiz in a list. It carries id, name, category name, question count,
 * status, premium flag, current and total scores, and current question id. The status is written
 * as its enum ordinal and read back by indexing `Quiz.Status.values()`. Reordering the constants
 * between writing and reading changes the status.
 */
package com.garrino.supersecours.model

import android.os.Parcel
import android.os.Parcelable
import com.garrino.supersecours.domain.quiz.Quiz

class QuizItemModel(id: Int,
                    val name: String,
                    val categoryName: String,
                    val nbQuestions: Int,
                    val status: Quiz.Status,
                    val isPremium: Boolean,
                    val currentScore: Float,
                    val totalScore: Float,
                    val currentQuestionId: Int) : EntityLearningModel(id), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(categoryName)
        parcel.writeInt(nbQuestions)
        parcel.writeInt(status.ordinal)
        // The boolean is written as a byte, 1 or 0. The reader treats any non-zero byte as true.
        parcel.writeByte(if(isPremium) 1 else 0)
        parcel.writeFloat(currentScore)
        parcel.writeFloat(totalScore)
        parcel.writeInt(currentQuestionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuizItemModel> {
        override fun createFromParcel(parcel: Parcel): QuizItemModel {
            return QuizItemModel(parcel)
        }

        override fun newArray(size: Int): Array<QuizItemModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the nine fields in exactly the order writeToParcel writes them. A null name or
     * category name becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt(),
            Quiz.Status.values()[parcel.readInt()],
            parcel.readByte() != 0.toByte(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readInt()) {
    }

}
