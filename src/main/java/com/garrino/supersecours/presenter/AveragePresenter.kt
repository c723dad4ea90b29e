/*
 * Binds an AverageView, shows loading and at once starts the GetAverage single on an IO thread,
 * delivering the Float result on the Android main thread.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.user.interactor.GetAverage
import com.garrino.supersecours.view.AverageView
import com.garrino.supersecours.view.LoadDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class AveragePresenter(private val getAverage: GetAverage) : BasePresenter<Float>() {

    fun initialize(view: AverageView) {
        super.setView(view as LoadDataView)
        showViewLoading()
        getAverage.buildUseCaseSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())
    }

    /**
     * This hard cast throws if the view is null or is not an AverageView.
     */
    override fun showInView(content: Float) {
        (view as AverageView).renderAverage(content)
    }

}
