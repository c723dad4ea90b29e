/*
 * Wraps reads of the learning core's category data in RxJava Singles. Each Single does its work
 * synchronously on subscription and emits once, unless the subscriber has already disposed. The
 * sub-category list comes from a raw SQL query over the category table. Progress, lessons and
 * quizzes are read through a CategoryDataBase built from the id. No state is kept between calls.
 */
package com.garrino.supersecours.data.database

import com.garrino.learning.core.config.LearningManager
import com.garrino.learning.core.data.CategoryDataBase
import com.garrino.learning.core.data.LessonDataBase
import com.garrino.learning.core.data.QuizDataBase
import com.garrino.learning.core.data.common.Ordering
import com.garrino.learning.core.data.common.Status
import com.garrino.learning.core.database.SQLiteHelper
import com.garrino.learning.core.database.contract.table.category.CategoryTable

import io.reactivex.rxjava3.core.Single

class CategoryDataStore {


    /**
     * Emits the ids of the direct children of category id, in ascending LFT order. A child is
     * dropped when its excluded flag equals "Oui", or when it has no quizzes and no lessons
     * beneath it.
     */
    fun getSubCategoryList(id: Int) = Single.create<List<CategoryDataBase>> {
        val categoryDataBaseList: MutableList<CategoryDataBase> = ArrayList()

        // Bound to the single ? placeholder of the parent-id condition.
        val params: MutableList<String> = ArrayList(1)
        params.add(id.toString())
        val meta =
            " AND $META_IS_EXCLUDE IS NOT $YES AND (" + CategoryTable.getNbQuizDeep() + " >0 " + " OR " + CategoryTable.getNbLessonDeep() + " >0 )"
        val query = SQLiteHelper.query(
            CategoryTable.getId(),
            "category",
            CategoryTable.getParentId() + " =? $meta",
            CategoryTable.getLFT() + " " + Ordering.ASC,
        )
        // use closes the cursor even if reading throws; column 0 is the selected category id.
        LearningManager.rawQuery(query, params.toTypedArray()).use {
            if (it.moveToFirst()) {
                do {
                    categoryDataBaseList.add(CategoryDataBase(it.getInt(0)))
                } while (it.moveToNext())
            }
        }

        if (!it.isDisposed) {
            it.onSuccess(categoryDataBaseList)
        }
    }

    /**
     * Share of finished items beneath the category. For example, 3 finished lessons and 1 finished
     * quiz out of 6 lessons and 2 quizzes gives 4 / 8f = 0.5; toFloat on the denominator keeps the
     * division from being integer division.
     */
    fun getCategoryProgress(userId: Int, categoryId: Int) = Single.create<Float> {
        val categoryDataBase = CategoryDataBase(categoryId)
        val result = (categoryDataBase.getNbLessonsStatus(userId, Status.END)
                + categoryDataBase.getNbQuizzesStatus(userId, Status.END)) / (categoryDataBase.nbLessonDeep + categoryDataBase.nbQuizDeep).toFloat()
        if (!it.isDisposed) {
            it.onSuccess(result)
        }
    }

    fun getLessonList(categoryId: Int) = Single.create<List<LessonDataBase>> {
        val categoryDataBase = CategoryDataBase(categoryId)
        val lessons = categoryDataBase.lessons
        if (!it.isDisposed) {
            it.onSuccess(lessons)
        }
    }

    fun getQuizList(id: Int) = Single.create<List<QuizDataBase>> {
        val categoryDataBase = CategoryDataBase(id)
        val quizzes = categoryDataBase.quizzes
        if (!it.isDisposed) {
            it.onSuccess(quizzes)
        }
    }

    companion object {
        private const val META_IS_EXCLUDE = "category.meta_is_excluded"
        /**
         * The value carries its own double quotes because it is spliced straight into the SQL
         * text.
         */
        private const val YES = "\"Oui\""
    }
}
