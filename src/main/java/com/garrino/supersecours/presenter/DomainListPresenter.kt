/*
 * Fetches domains via GetDomainList and renders them, mapped by domainListItemMapper, in a
 * DomainListView.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.userprofile.interactor.GetDomainList
import com.garrino.supersecours.domain.userprofile.model.Domain
import com.garrino.supersecours.model.domainListItemMapper
import com.garrino.supersecours.view.DomainListView
import com.garrino.supersecours.view.LoadDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class DomainListPresenter(private val getDomainList: GetDomainList) : BasePresenter<List<Domain>>() {

    /**
     * Binds the view, shows loading, then subscribes on the IO scheduler with results observed on
     * the main thread, all in one call.
     */
    fun initialize(view: DomainListView) {
        super.setView(view as LoadDataView)
        showViewLoading()
        getDomainList()
    }

    private fun getDomainList() {
        getDomainList.buildUseCaseSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())
    }

    /**
     * The hard cast throws if the view is null or is not a DomainListView.
     */
    override fun showInView(content: List<Domain>) {
        (view as DomainListView).renderDomainList(domainListItemMapper(content))
    }

}
