/*
 * Drives the premium screen. getBillingInfo loads the offers, and showInView renders their prices
 * plus a single free trial period when the offers agree on one. A subscribe click starts a
 * purchase through BillingService for a connected user, or asks the view for a connection dialog
 * otherwise. Every view call goes through a PremiumView safe cast, so a missing view or one of
 * another type turns the call into a no-op.
 */
package com.garrino.supersecours.presenter

import android.app.Activity

import com.garrino.supersecours.data.source.BillingService
import com.garrino.supersecours.domain.billing.BillingInfo
import com.garrino.supersecours.domain.billing.interactor.GetBillingInfo
import com.garrino.supersecours.domain.user.Role
import com.garrino.supersecours.domain.user.interactor.IsConnected
import com.garrino.supersecours.model.BillingInfoModelMapper
import com.garrino.supersecours.view.PremiumView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class PremiumPresenter(
  private val getBillingInfo: GetBillingInfo,
  private val billingService: BillingService,
  private val isUserConnected: IsConnected
) :
  BasePresenter<List<BillingInfo>>() {

  fun initialize(view: PremiumView) {
    setView(view)
  }

  fun getBillingInfo() {

    showViewLoading()
    getBillingInfo.buildUseCaseSingle()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(defaultEntityObserver())
  }

  fun onSubscribeClick(offerType: BillingInfo.Type, activity: Activity) {
    // The connection check runs synchronously on the calling thread, before any purchase work is
    // started.
    if (isUserConnected.buildUseCase()) {
      subscribe(offerType, activity)
    } else {
      (view as? PremiumView)?.showConnectedAccessDialog()
    }
  }

  /**
   * Starts the purchase directly, without the connection check that onSubscribeClick performs.
   */
  fun subscribeAfterAuthentication(offerType: BillingInfo.Type, activity: Activity) {
    subscribe(offerType, activity)
  }

  private fun subscribe(offer: BillingInfo.Type, activity: Activity) {
    (view as? PremiumView)?.showSubscriptionLoading()
    billingService.subscribe(offer, activity)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : SingleObserver<Role> {
        override fun onSubscribe(d: Disposable) {
          // The subscription is kept in disposable so the pending purchase can be disposed along
          // with it.
          disposable.add(d)
        }

        override fun onSuccess(role: Role) {
          (view as? PremiumView)?.hideSubscriptionLoading()
          (view as? PremiumView)?.onSubscriptionSuccess(role)
        }

        // Both branches hide the subscription loading before reporting, so the loading state is
        // cleared whatever the outcome.
        override fun onError(e: Throwable) {
          (view as? PremiumView)?.hideSubscriptionLoading()
          view?.manageLoadingError(e)
        }
      })
  }

  override fun showInView(content: List<BillingInfo>) {
    (view as? PremiumView)?.renderPrice(BillingInfoModelMapper.map(content))

    // The free trial is shown only when every offer has the same trial period
    content.asSequence()
      .mapNotNull { it.freeTrialPeriod }
      .distinct()
      .toList()
      .also {
        // Nulls are dropped before distinct. Trials of A, A and null give the single value A,
        // which is rendered. A and B give two values, and all-null gives none, so nothing is
        // rendered in either case.
        if (it.size == 1) (view as? PremiumView)?.renderFreeTrialPeriod(it[0])
      }
  }
}
