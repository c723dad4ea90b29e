/*
 * Fetches the user profile on an io thread and renders it on a UserProfileEditView from the main
 * thread. initialize must come first, because it sets the view that showInView casts and
 * subscribes the use case with BasePresenter's default observer.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.userprofile.interactor.GetUserProfile
import com.garrino.supersecours.domain.userprofile.model.UserProfile
import com.garrino.supersecours.model.userProfileEditModelMapper
import com.garrino.supersecours.view.UserProfileEditView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class UserProfileSettingPresenter(private val getUser: GetUserProfile) :
    BasePresenter<UserProfile>() {

    private var startMessage = true

    /**
     * Stays unset, and throws on read, until showInView receives a profile.
     */
    lateinit var user: UserProfile

    fun initialize(view: UserProfileEditView) {
        this.view = view
        showViewLoading()
        startMessage = true
        getUser.buildUseCaseSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(defaultEntityObserver())
    }

    override fun showInView(content: UserProfile) {
        this.user = content
        (view as UserProfileEditView).renderUser(userProfileEditModelMapper(content))
    }
}
