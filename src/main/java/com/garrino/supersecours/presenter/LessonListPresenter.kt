/*
 * Loads lessons for a user id and category id and renders them in a LessonListView as item models.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.category.interactor.GetLessonList
import com.garrino.supersecours.domain.lesson.Lesson
import com.garrino.supersecours.model.lessonItemModelMapper
import com.garrino.supersecours.view.LessonListView
import com.garrino.supersecours.view.LoadDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class LessonListPresenter(private val getLessonList: GetLessonList) : BasePresenter<List<Lesson>>() {

    /**
     * Binds, shows loading and subscribes in one call, with IO-thread work and main-thread
     * delivery.
     */
    fun initialize(view: LessonListView, userId: Int, categoryId: Int) {
        super.setView(view as LoadDataView)
        showViewLoading()
        getLessonList.buildUseCaseSingle(userId, categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())
    }

    /**
     * Maps the lessons one by one and keeps their order, so an empty list renders empty; the hard
     * cast throws on a null view or one of another type.
     */
    override fun showInView(content: List<Lesson>) {
        (view as LessonListView).renderLessonList(content.map { lessonItemModelMapper(it) })
    }

}
