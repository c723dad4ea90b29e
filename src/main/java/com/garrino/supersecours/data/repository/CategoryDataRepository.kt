/*
 * Reads category trees, lessons, quizzes and progress from a CategoryDataStore and maps the raw
 * records into domain objects for one user, returned as RxJava Singles. Exam access is the
 * exception: it tallies finished lessons and quizzes across several categories itself and turns
 * them into percentages.
 */
package com.garrino.supersecours.data.repository

import com.garrino.learning.core.data.CategoryDataBase
import com.garrino.learning.core.data.common.Status
import com.garrino.supersecours.data.database.CategoryDataStore
import com.garrino.supersecours.data.mapper.categoryMapper
import com.garrino.supersecours.data.mapper.chapterCategoryMapper
import com.garrino.supersecours.data.mapper.lessonListMapper
import com.garrino.supersecours.data.mapper.quizListMapper
import com.garrino.supersecours.domain.category.Category
import com.garrino.supersecours.domain.category.ChapterCategory
import com.garrino.supersecours.domain.category.repository.CategoryRepository
import com.garrino.supersecours.domain.exam.ExamAccessData
import com.garrino.supersecours.domain.lesson.Lesson
import com.garrino.supersecours.domain.quiz.Quiz
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class CategoryDataRepository : CategoryRepository {

    /**
     * One store per repository, internal rather than private, so code in the same module can reach
     * it.
     */
    internal val categoryDataStore = CategoryDataStore()

    override fun getCategoryAndChildrenList(userId: Int, categoryId: Int): Single<List<ChapterCategory>> {
        // Flattens two levels: the children of categoryId are chapters, and each child of a
        // chapter becomes one ChapterCategory in a single list. For example, chapters with 3 and 0
        // children give 3 items.
        return categoryDataStore.getSubCategoryList(categoryId).flatMap {
            Observable.fromIterable(it).flatMap {
                // Named because the inner lambdas shadow it, and the mapper needs the parent
                // chapter beside each child.
                val chapterCategoryDataBase = it
                categoryDataStore.getSubCategoryList(chapterCategoryDataBase.id).flatMapObservable {
                    Observable.fromIterable(it)
                }.map {
                    chapterCategoryMapper(userId, chapterCategoryDataBase , it)
                }
            }.toList()
        }
    }

    override fun getCategoryList(userId: Int, categoryId: Int): Single<List<Category>>  {
        // Only direct children of categoryId, one level deep, each mapped for the given user.
        return categoryDataStore.getSubCategoryList(categoryId).map {
            it.map { categoryDataBase ->
                categoryMapper(userId, categoryDataBase)
            }
        }
    }

    override fun getLessonList(userId: Int, categoryId: Int): Single<List<Lesson>> {
        return categoryDataStore.getLessonList(categoryId)
                .map { lessonListDataBase ->
                    lessonListMapper(userId, lessonListDataBase)
                }
    }

    override fun getCategoryProgress(userId: Int, categoryId: Int): Single<Float> {
        return categoryDataStore.getCategoryProgress(userId, categoryId)
    }

    override fun getQuizList(userId: Int, categoryId: Int): Single<List<Quiz>> {
        return categoryDataStore.getQuizList(categoryId)
                .map { quizListDataBase ->
                    quizListMapper(userId, quizListDataBase)
                }
    }

    /**
     * data for exam access
     *
     * @param userId
     * @param categoryIdArray
     * @return examAccessData
     */
    override fun getExamAccessData(userId: Int, categoryIdArray: Array<Int>): Single<ExamAccessData> {
        // The totals are summed when the method is called, before any subscription, so these reads
        // run on the caller's thread.
        var lessonCount = 0
        var lessonDoneCount = 0
        var quizCount = 0
        var quizDoneCount = 0

        // An id listed twice is counted twice, and an empty array leaves every count at zero.
        for (categoryId in categoryIdArray) {
            val categoryDataBase = CategoryDataBase(categoryId)
            lessonCount += categoryDataBase.nbLessonDeep
            lessonDoneCount += categoryDataBase.getNbLessonsStatus(userId, Status.END)
            quizCount += categoryDataBase.nbQuizDeep
            quizDoneCount += categoryDataBase.getNbQuizzesStatus(userId, Status.END)
        }

        // allDataBaseAreDone is also true when both totals are zero, which matches the 100 percent
        // fallbacks.
        return Single.create { emitter ->
            val allDataBaseAreDone = lessonCount == lessonDoneCount && quizCount == quizDoneCount
            // Integer percentage rounded down; for example, 7 of 9 lessons gives 700 / 9 = 77, and
            // no lessons at all gives 100.
            val lessonDonePer = if (lessonCount > 0) lessonDoneCount * 100 / lessonCount else 100
            val quizDonePer = if (quizCount > 0) quizDoneCount * 100 / quizCount else 100
            // Emits nothing once the subscriber has disposed.
            if (!emitter.isDisposed) {
                emitter.onSuccess(ExamAccessData(allDataBaseAreDone, lessonDonePer, quizDonePer))
            }
        }
    }
}
