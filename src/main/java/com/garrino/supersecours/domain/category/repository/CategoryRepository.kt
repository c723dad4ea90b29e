/*
 * Declares the data source behind the category, lesson-list, quiz-list, exam-access and progress
 * use cases; every method takes a user id and returns an RxJava Single, which delivers one result
 * or an error.
 */
package com.garrino.supersecours.domain.category.repository

import com.garrino.supersecours.domain.category.Category
import com.garrino.supersecours.domain.category.ChapterCategory
import com.garrino.supersecours.domain.exam.ExamAccessData
import com.garrino.supersecours.domain.lesson.Lesson
import com.garrino.supersecours.domain.quiz.Quiz
import io.reactivex.rxjava3.core.Single

interface CategoryRepository {
    
    fun getCategoryList(userId: Int, categoryId: Int): Single<List<Category>>
    
    fun getCategoryAndChildrenList(userId: Int, categoryId: Int): Single<List<ChapterCategory>>
    
    fun getLessonList(userId: Int, categoryId: Int): Single<List<Lesson>>
    
    fun getQuizList(userId: Int, categoryId: Int): Single<List<Quiz>>
    
    /**
     * Unlike the other methods, this takes an array of category ids and yields a single
     * ExamAccessData.
     */
    fun getExamAccessData(userId: Int, categoryIdArray: Array<Int>): Single<ExamAccessData>
    
    fun getCategoryProgress(userId: Int, categoryId: Int): Single<Float>
    
}
