/*
 * Loads the current user's Role and renders it on a RoleView. initialize attaches the view, and
 * getUserRole shows loading, then runs the use case on the io scheduler with the base class's
 * default observer. showInView renders the loaded role.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.user.Role
import com.garrino.supersecours.domain.user.interactor.GetRole
import com.garrino.supersecours.view.RoleView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class RolePresenter(private val getRole: GetRole) : BasePresenter<Role>() {

    fun initialize(view: RoleView) {
        setView(view)
    }

    fun getUserRole() {
        showViewLoading()
        getRole
                .buildUseCaseSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())

    }

    /**
     * The cast assumes initialize received a RoleView.
     */
    override fun showInView(content: Role) {
        (view as RoleView).renderRole(content)
    }
}
