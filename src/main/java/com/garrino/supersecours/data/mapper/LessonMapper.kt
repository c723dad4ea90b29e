/*
 * Turns lesson records into domain Lessons for one user. Each lesson's first embedded video block
 * is cut from its content, and the id of its first audio is kept. The shared status is mapped
 * through toLessonStatus, and a metadata column decides premium access.
 */
package com.garrino.supersecours.data.mapper

import com.garrino.learning.core.data.LessonDataBase
import com.garrino.learning.core.data.common.Status
import com.garrino.supersecours.data.equalsIgnoreCase
import com.garrino.supersecours.domain.lesson.Lesson

private const val META_ACCESS_TYPE = "meta_access_type"
private const val PREMIUM = "Payant"

fun lessonMapper(userId: Int, lessonDatabase: LessonDataBase) : Lesson {
    // Falls back to an empty string when there is no audio or the first audio's id is null.
    val okulusId = if (lessonDatabase.audios.size > 0) {
        lessonDatabase.audios.firstOrNull()?.okulusId ?: ""
    } else {
         ""
    }

    return Lesson(
        id = lessonDatabase.id,
        name = lessonDatabase.name,
        content = removeTagVideo(lessonDatabase.content),
        status = lessonDatabase.getStatus(userId).toLessonStatus(),
        audioId = okulusId,
        isPremiumAccess = isPremiumAccess(lessonDatabase)
    )
}

fun lessonListMapper(userId: Int, lessonDatabase: List<LessonDataBase>) : List<Lesson> {
    return lessonDatabase.map { lessonMapper(userId, it) }
}

/**
 * Only the first span from "<video" to the next "video>" is located; end + 6 extends the cut over
 * the six characters of "video>". The replace call then removes every identical copy of that span,
 * and content without a complete tag pair is returned unchanged.
 */
private fun removeTagVideo(content: String) : String{
    var contentFormatted = content
    val start = content.indexOf("<video")
    val end = if (start >= 0) content.indexOf("video>", start) else -1
    if (start >= 0 && end >= 0) {
        contentFormatted = content.replace(
            content.substring(start, end + 6),
            ""
        )
    }
    return contentFormatted
}

/**
 * The when covers every Status value, so adding a value to Status breaks compilation here until it
 * is mapped.
 */
fun Status.toLessonStatus() : Lesson.Status {
    return when(this){
        Status.NOT_DEFINED -> Lesson.Status.NOT_DEFINED
        Status.END -> Lesson.Status.END
        Status.PROGRESS -> Lesson.Status.PROGRESS
        Status.READY -> Lesson.Status.READY
    }
}

/**
 * Premium when the meta_access_type column, cast to a nullable String, matches the PREMIUM
 * constant ignoring case.
 */
fun isPremiumAccess(lessonEntity: LessonDataBase) : Boolean{
    return PREMIUM equalsIgnoreCase lessonEntity.getColumn(META_ACCESS_TYPE) as String?
}
