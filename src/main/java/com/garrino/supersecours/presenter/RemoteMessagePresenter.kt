/*
 * Fetches an optional remote message in the background and shows it in the attached
 * RemoteMessageView if one arrives. initialize must attach the view first. getRemoteMessage runs
 * the Maybe on the io scheduler and delivers the result on the Android main thread. onDestroy
 * disposes pending work and detaches the view, so a late result is dropped by the null-safe call.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.remoteMessage.GetRemoteMessage
import com.garrino.supersecours.domain.remoteMessage.RemoteMessage
import com.garrino.supersecours.view.RemoteMessageView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.MaybeObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class RemoteMessagePresenter(private val getRemoteMessage: GetRemoteMessage) {
    /**
     * Nullable so onDestroy can detach it; every read goes through a safe call.
     */
    private var view: RemoteMessageView? = null

    private val disposable = CompositeDisposable()


    fun initialize(view: RemoteMessageView) {
        this.view = view
    }

    fun getRemoteMessage() {

        getRemoteMessage.buildUseCase()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MaybeObserver<RemoteMessage> {
                    // Registering the subscription here lets onDestroy cancel a request that is
                    // still running.
                    override fun onSubscribe(d: Disposable) {
                        disposable.add(d)
                    }

                    override fun onSuccess(message: RemoteMessage) {
                        view?.displayRemoteMessage(message)
                    }

                    // An empty Maybe means there is no message, so the view is left as it is.
                    override fun onComplete() {
                        // Do nothing
                    }

                    // Failures are swallowed and the view is not told.
                    override fun onError(e: Throwable) {
                        // Do nothing
                    }
                })
    }


    fun onDestroy() {
        // clear disposes the stored subscriptions but keeps the container usable, so the presenter
        // can be initialized and fetch again.
        disposable.clear()
        view = null
    }
}
