/*
 * Loads ExamAccessData for a user and a set of category ids and passes it unchanged to an
 * ExamAccessView.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.exam.ExamAccessData
import com.garrino.supersecours.domain.exam.interactor.GetExamAccessData
import com.garrino.supersecours.view.ExamAccessView
import com.garrino.supersecours.view.LoadDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ExamPresenter(private val getExamAccessData: GetExamAccessData) : BasePresenter<ExamAccessData>() {

    /**
     * Binds the view, shows loading and subscribes in one call, fetching on the IO scheduler and
     * delivering on the main thread.
     */
    fun initialize(view: ExamAccessView, userId: Int, categoryIdArray: Array<Int>) {
        super.setView(view as LoadDataView)
        showViewLoading()
        getExamAccessData.buildUseCaseSingle(userId, categoryIdArray)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())
    }

    override fun showInView(content: ExamAccessData) {
        // The hard cast throws if the view is null or is not an ExamAccessView.
        val examAccessView = view as ExamAccessView
        examAccessView.renderExamAccessData(content)
    }

}
