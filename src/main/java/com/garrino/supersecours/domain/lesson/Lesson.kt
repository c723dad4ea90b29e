/*
 * Models a lesson: its name, content, status, optional audio id and premium-access flag.
 */
package com.garrino.supersecours.domain.lesson

import com.garrino.supersecours.domain.EntityLearning

class Lesson(id: Int,
             val name: String,
             val content: String,
             val status: Status,
             val audioId: String?,
             val isPremiumAccess:Boolean
) : EntityLearning(id) {
    
    /**
     * These are the values SetStatus sends to LessonRepository.
     */
    enum class Status{
        NOT_DEFINED, READY, PROGRESS, END
    }
}
