/*
 * Searches schools by a text query and renders the matches on a SchoolListView, and it also
 * forwards a school the user picked back to the view. The query runs on the io scheduler with the
 * base class's default observer. showInView converts the domain School collection into item models
 * with schoolListItemMapper before rendering.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.userprofile.interactor.GetSchoolList
import com.garrino.supersecours.domain.userprofile.model.School
import com.garrino.supersecours.model.SchoolItemModel
import com.garrino.supersecours.model.schoolListItemMapper
import com.garrino.supersecours.view.SchoolListView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class SchoolListPresenter(private val getSchoolList: GetSchoolList) : BasePresenter<Collection<School>>() {

    fun initialize(view: SchoolListView) {
        setView(view)
    }

    /**
     * Each call starts a new search for the given text.
     */
    fun getSchoolList(text: String) {

        getSchoolList
                .buildUseCaseSingle(text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())

    }

    /**
     * The cast to a nullable type plus the safe call mean a click with no view attached does
     * nothing.
     */
    fun onSchoolClicked(schoolItemModel: SchoolItemModel) {
        (view as SchoolListView?)?.renderSchool(schoolItemModel)
    }

    /**
     * Maps domain schools to item models first, because the view renders models, not domain
     * objects.
     */
    override fun showInView(content: Collection<School>) {
        (view as SchoolListView).renderSchoolList(schoolListItemMapper(content))
    }

}
