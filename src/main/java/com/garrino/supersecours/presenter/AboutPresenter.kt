/*
 * Fetches about information with the GetAboutInfo use case and renders it in an AboutView;
 * initialize only binds the view, getAboutInfo starts the load, and no loading indicator is shown.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.about.interactor.GetAboutInfo
import com.garrino.supersecours.domain.about.model.AboutInfo
import com.garrino.supersecours.view.AboutView
import com.garrino.supersecours.view.LoadDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class AboutPresenter(private val getAboutInfo: GetAboutInfo) : BasePresenter<AboutInfo>() {

    fun initialize(view: AboutView) {
        super.setView(view as LoadDataView)
    }

    fun getAboutInfo() {
        getAboutInfo.buildUseCase()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())
    }

    /**
     * The safe cast makes this a no-op when the view is null or is not an AboutView.
     */
    override fun showInView(content: AboutInfo) {
        (view as? AboutView)?.renderAboutInfo(content)
    }

}
