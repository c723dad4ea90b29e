/*
 * Loads one lesson's details for a user id and lesson id and renders them, mapped through
 * lessonDetailTextModelMapper, in a LessonDetailTextView.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.lesson.Lesson
import com.garrino.supersecours.domain.lesson.interactor.GetDetails
import com.garrino.supersecours.model.lessonDetailTextModelMapper
import com.garrino.supersecours.view.LessonDetailTextView
import com.garrino.supersecours.view.LoadDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class LessonDetailTextPresenter(private val getDetail: GetDetails) : BasePresenter<Lesson>() {

    /**
     * One call binds the view, shows loading and subscribes, with the work on the IO scheduler and
     * the results on the main thread.
     */
    fun initialize(view: LessonDetailTextView, userId: Int, lessonId: Int) {
        super.setView(view as LoadDataView)
        showViewLoading()
        getDetail.buildUseCaseSingle(userId, lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())
    }

    /**
     * The hard cast throws if the view is null or is not a LessonDetailTextView.
     */
    override fun showInView(content: Lesson) {
        (view as LessonDetailTextView).renderDetail(lessonDetailTextModelMapper(content))
    }
}
