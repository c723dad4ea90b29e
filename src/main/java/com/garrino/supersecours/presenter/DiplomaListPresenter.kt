/*
 * Shows diplomas in a DiplomaListView, either from a list already mapped to DiplomaItemModel or by
 * fetching Diploma entities for a status and level id.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.userprofile.interactor.GetDiplomaList
import com.garrino.supersecours.domain.userprofile.model.Diploma
import com.garrino.supersecours.domain.userprofile.model.UserProfile
import com.garrino.supersecours.model.DiplomaItemModel
import com.garrino.supersecours.model.diplomaListItemMapper
import com.garrino.supersecours.view.DiplomaListView
import com.garrino.supersecours.view.LoadDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class DiplomaListPresenter(private val getDiplomaList: GetDiplomaList) : BasePresenter<List<Diploma>>() {

    /**
     * Renders the given models at once, without calling the use case or showing loading.
     */
    fun initialize(view: DiplomaListView, diplomaList: List<DiplomaItemModel>) {
        super.setView(view as LoadDataView)
        view.renderDiplomaList(diplomaList)
    }

    /**
     * Starts GetDiplomaList with no loading indicator; the results are mapped through
     * diplomaListItemMapper before rendering.
     */
    fun initialize(view: DiplomaListView, status: UserProfile.Status, levelId: String) {
        super.setView(view as LoadDataView)
        getDiplomaList(status, levelId)
    }

    private fun getDiplomaList(status: UserProfile.Status, levelId: String) {
        getDiplomaList.buildUseCaseSingle(status, levelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())
    }

    /**
     * The hard cast throws if the view is null or is not a DiplomaListView.
     */
    override fun showInView(content: List<Diploma>) {
        (view as DiplomaListView).renderDiplomaList(diplomaListItemMapper(content))
    }

}
