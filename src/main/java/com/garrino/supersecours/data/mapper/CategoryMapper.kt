/*
 * Turns a database category into a domain Category or ChapterCategory for one user. Both functions
 * compute progress by adding the user's lessons and quizzes with status END and dividing by
 * nbLessonDeep plus nbQuizDeep. The chapter variant also copies the parent's id and name, along
 * with the first image's okulusId.
 */
package com.garrino.supersecours.data.mapper

import com.garrino.learning.core.data.CategoryDataBase
import com.garrino.learning.core.data.common.Status
import com.garrino.supersecours.domain.category.Category
import com.garrino.supersecours.domain.category.ChapterCategory

fun chapterCategoryMapper(
        userId: Int,
        categoryParentDataBase: CategoryDataBase,
        categoryDataBase: CategoryDataBase
): ChapterCategory {
    val categoryDataBaseImages = categoryDataBase.images
    // A category with no images gets an empty id instead of an index exception.
    val imageCategory = categoryDataBaseImages.getOrNull(0)?.okulusId ?: ""

    val idCategory = categoryDataBase.id
    val idParentCategory = categoryParentDataBase.id
    val categoryParentName = categoryParentDataBase.name

    val categoryName = categoryDataBase.name
    val nbChildDeep = categoryDataBase.nbChildDeep

    val nbEndContentDeep = (categoryDataBase.getNbLessonsStatus(userId, Status.END) + categoryDataBase.getNbQuizzesStatus(userId, Status.END)).toFloat()
    val totalContentDeep = (categoryDataBase.nbLessonDeep + categoryDataBase.nbQuizDeep).toFloat()
    // Example: 3 finished out of 12 items gives 0.25; with no content at all, the float division
    // 0/0 yields NaN.
    val progressionIndex = nbEndContentDeep / totalContentDeep

    return ChapterCategory(idCategory, idParentCategory, categoryParentName, categoryName, nbChildDeep, imageCategory, progressionIndex)
}

fun categoryMapper(
        userId: Int,
        categoryDataBase: CategoryDataBase
): Category {
    val idCategory = categoryDataBase.id
    val categoryName = categoryDataBase.name
    val nbChildDeep = categoryDataBase.nbChildDeep
    val nbLessonsDirect = categoryDataBase.nbLessonDirect
    val nbQuizzesDirect = categoryDataBase.nbQuizDirect

    val nbEndContentDeep = (categoryDataBase.getNbLessonsStatus(userId, Status.END) + categoryDataBase.getNbQuizzesStatus(userId, Status.END)).toFloat()
    val totalContentDeep = (categoryDataBase.nbLessonDeep + categoryDataBase.nbQuizDeep).toFloat()
    // Float division, so 5 finished out of 10 gives 0.5 instead of integer 0.
    val progressionIndex = nbEndContentDeep / totalContentDeep
    return Category(idCategory, categoryName, nbChildDeep, nbLessonsDirect, nbQuizzesDirect, progressionIndex)
}
