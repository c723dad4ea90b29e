/*
 * Holds a learning category: its name, counts of subcategories, lessons and quizzes, and a
 * progress value.
 */
package com.garrino.supersecours.domain.category

import com.garrino.supersecours.domain.EntityLearning

class Category(id: Int,
               val name: String,
               val subCategoriesCount: Int,
               val nbLesson: Int,
               val nbQuiz: Int,
               val progress: Float
) : EntityLearning(id) {

}
