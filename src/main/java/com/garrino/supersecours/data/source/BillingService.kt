/*
 * Wraps the Play Billing client in RxJava Singles so callers can connect, list subscription offers
 * with a flag for past purchases, and buy a subscription that is then checked with the backend to
 * get a user Role. init must run first, because it builds the shared billingClient that every
 * other call uses. executeServiceRequest runs each query at once when isServiceConnected is true,
 * or after a reconnect when it is false. subscribe leaves its emitter in a field, and
 * onPurchasesUpdated completes it. If the purchase is confirmed, verifyBilling reads the purchase,
 * sends it to AgentSmith and refreshes the token. release ends the connection.
 */
package com.garrino.supersecours.data.source

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.garrino.api.agentSmith.AgentSmith
import com.garrino.api.agentSmith.ws.model.Transaction
import com.garrino.api.auth.AuthManager
import com.garrino.supersecours.data.mapper.billingInfoMapper
import com.garrino.supersecours.data.mapper.extractRoleFromToken
import com.garrino.supersecours.utils.log
import com.garrino.supersecours.domain.billing.BillingInfo
import com.garrino.supersecours.domain.user.Role
import com.google.android.gms.common.GoogleApiAvailability
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.withContext

class BillingService constructor(
    private val authManager: AuthManager
) : PurchasesUpdatedListener {

    /**
     * Built only by initPlayBilling and cleared by release; several calls dereference it with !!.
     */
    private var billingClient: BillingClient? = null
    /**
     * True only after a setup result of OK and false after a disconnect; executeServiceRequest
     * reads it to decide whether to reconnect first.
     */
    private var isServiceConnected: Boolean = false
    /**
     * Holds the Single emitter of the latest subscribe call, so a newer subscribe replaces an
     * older one before its result arrives.
     */
    private var emitter: SingleEmitter<Boolean>? = null
    /**
     * Keys are the product ids sent in every SKU query; each type appears once, which lets
     * subscribe look an id up by its type.
     */
    private val productList: Map<String, BillingInfo.Type> = mapOf(
            "com.garrino.sps.abonnement.supersecours.1month" to BillingInfo.Type.SOLO_MONTH,
            "com.garrino.sps.abonnement.supersecours.1year" to BillingInfo.Type.SOLO_YEAR,
            "com.garrino.secours.abonnement.digipass.1month.high" to BillingInfo.Type.DIGI_PASS_MONTH,
            "com.garrino.secours.abonnement.digipass.1year.high" to BillingInfo.Type.DIGI_PASS_YEAR
    )

    /**
     * On the first call, Play services are made available and then the client is built; if that
     * step fails, it is only logged and the Single never emits. Later calls emit the current
     * connection flag without reconnecting.
     */
    fun init(activity: Activity): Single<Boolean> {
        return Single.create<Boolean> { e ->
            if (billingClient == null) {
                GoogleApiAvailability
                        .getInstance()
                        .makeGooglePlayServicesAvailable(activity)
                        .addOnSuccessListener { initPlayBilling(activity, e) }
                        .addOnFailureListener { log(TAG, it) }
            } else if (!e.isDisposed) e.onSuccess(isServiceConnected)
        }
    }

    internal fun initPlayBilling(activity: Activity, e: SingleEmitter<Boolean>) {
        // setListener(this) routes every purchase result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build()
        // The Single succeeds only once setup reports OK; a failed setup leaves it pending.
        startServiceConnection(Runnable {
            if (!e.isDisposed) e.onSuccess(true)
            log(TAG, "Setup successful.")
        })
    }

    /**
     * When setup is not OK, the runnable is skipped, so a request queued through
     * executeServiceRequest never runs and its Single never emits.
     */
    private fun startServiceConnection(executeOnSuccess: Runnable?) = billingClient!!.startConnection(object : BillingClientStateListener {
        override fun onBillingServiceDisconnected() {
            isServiceConnected = false
        }

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                isServiceConnected = true
                executeOnSuccess?.run()
            }
        }
    })

    private fun executeServiceRequest(runnable: Runnable) {
        if (isServiceConnected) runnable.run()
        else startServiceConnection(runnable)
    }

    /**
     * Emits the current subscription purchases. SERVICE_UNAVAILABLE becomes an
     * UnknownHostException, and any other failure code becomes a plain Throwable. If billingClient
     * is null, the safe call skips the query and nothing is emitted.
     */
    fun getDetails() = Single.create<List<Purchase>> {
        executeServiceRequest(Runnable {
            billingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS) { purchaseResult, sub ->
                if (!it.isDisposed) {
                    when (purchaseResult.responseCode) {
                        BillingClient.BillingResponseCode.OK -> it.onSuccess(sub)
                        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> it.onError(UnknownHostException("Service unavailable"))
                        else -> {
                            it.onError(Throwable("Got an error response trying to query subscription purchases, error code = ${purchaseResult.responseCode}"))
                            log(TAG, "Got an error response trying to query subscription purchases, error code = ${purchaseResult.responseCode}")
                        }
                    }
                }
            }
        })
    }

    fun getBillingInfo(): Single<List<BillingInfo>> = Single.create {
        executeServiceRequest(Runnable {
            val params = SkuDetailsParams.newBuilder()
            params.setSkusList(productList.keys.toMutableList()).setType(BillingClient.SkuType.SUBS)
            // The history query starts inside the details callback, so both results are at hand
            // when the list is built.
            billingClient!!.querySkuDetailsAsync(params.build()) { responseCodeSKU: BillingResult, skuDetails: MutableList<SkuDetails>? ->
                billingClient?.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS) { responseCodePurchase: BillingResult, purchaseHistory: MutableList<PurchaseHistoryRecord>? ->
                    if (
                            responseCodeSKU.responseCode == BillingResponseCode.OK &&
                            responseCodePurchase.responseCode == BillingResponseCode.OK &&
                            skuDetails != null &&
                            skuDetails.isNotEmpty()) {
                        // A product is marked inHistory when any history record lists its id. For
                        // example, a history holding only the 1month supersecours id marks only
                        // the SOLO_MONTH entry.
                        val billingInfo = ArrayList<BillingInfo>()
                        skuDetails.forEach {
                            // getValue throws for an id missing from the map; only map keys were
                            // queried.
                            val type = productList.getValue(it.sku)
                            var inHistory = false
                            purchaseHistory?.forEach { history ->
                                if (history.skus.contains(it.sku)) {
                                    inHistory = true
                                }
                            }
                            billingInfo.add(billingInfoMapper(type, it, inHistory))
                        }
                        if (!it.isDisposed) it.onSuccess(billingInfo)
                    } else {
                        if (!it.isDisposed) {
                            // Both codes go into the message, the details code first and then the
                            // history code, because either query can be the one that failed.
                            it.onError(Throwable("Unsuccessful query Error code: ${responseCodeSKU.responseCode} ${responseCodePurchase.responseCode}"))
                            log(TAG, "Unsuccessful query Error code: ${responseCodeSKU.responseCode} ${responseCodePurchase.responseCode}")
                        }
                    }
                }
            }
        })
    }

    fun subscribe(type: BillingInfo.Type, activity: Activity) =
            Single.create<Boolean> {
                // Stored before the flow starts, because the purchase result comes back through
                // onPurchasesUpdated and not through this callback.
                emitter = it
                executeServiceRequest(Runnable {
                    log(TAG, "Launching in-app purchase flow.")
                    val params = SkuDetailsParams.newBuilder()
                    val skuList = ArrayList<String>()

                    // Picks the first product id whose type matches; with one id per type, this is
                    // exactly one id.
                    skuList.add(productList.filter { it.value == type }.keys.elementAt(0))
                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
                    billingClient!!.querySkuDetailsAsync(params.build()) { result: BillingResult, skuDetailsList: MutableList<SkuDetails>? ->
                        if (result.responseCode == BillingResponseCode.OK) {
                            // If the query fails or returns no details, no flow is launched and
                            // the emitter is never completed.
                            if (skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                                val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList[0]).build()
                                billingClient!!.launchBillingFlow(activity, flowParams)
                            }
                        }
                    }
                })
            }.flatMap {
                // A false result (cancelled or failed purchase) becomes an error; true goes on to
                // backend verification on the IO dispatcher.
                if (!it) throw Throwable("onPurchases error")
                else rxSingle { verifyBilling() }
            }

    // Verifies the first subscription purchase with the backend, then reads the role from a refreshed token
    private suspend fun verifyBilling() = withContext(Dispatchers.IO) {
        // The fixed waits before each step add up to at least 7 seconds before a role is returned.
        delay(1000)
        val list = getDetails()
                .doOnError { log("billingService.getDetails()", it) }
                .await()
        // With no subscription purchase, the backend is not contacted.
        if (list.isEmpty()) return@withContext Role.NONE

        delay(1000)
        val token = authManager.getToken()
        // Only the first purchase is checked, using its original JSON and signature; a null token
        // passes a null access token.
        val transactions = Transaction(list[0].originalJson, list[0].signature).let {
            AgentSmith.verify(token?.accessToken, it).await()
        }
        if (transactions.isEmpty()) return@withContext Role.NONE

        delay(5000)
        // A failed refresh, or a token without a role, yields Role.NONE.
        return@withContext authManager.refreshToken()?.extractRoleFromToken() ?: Role.NONE
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        log(TAG, "onPurchasesUpdated ${billingResult.responseCode}")
        // Only the emitter stored by the latest subscribe is completed; results from no active
        // subscribe are ignored once it is disposed.
        if (!emitter!!.isDisposed) {
            when (billingResult.responseCode) {
                // An already owned item counts as success, so it still goes on to verification.
                BillingClient.BillingResponseCode.OK, BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> emitter!!.onSuccess(true)
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    emitter!!.onSuccess(false)
                    log(TAG, Throwable("onPurchasesUpdated() - user cancelled the purchase flow - skipping"))
                }
                else -> {
                    emitter!!.onSuccess(false)
                    log(TAG, Throwable("onPurchasesUpdated() got unknown resultCode: ${billingResult.responseCode} ${billingResult.debugMessage}"))
                }
            }
        }
    }

    fun release() {
        log(TAG, "release")
        billingClient?.let {
            // A client that is not ready is kept, so a later init emits the stored connection flag
            // instead of rebuilding the client.
            if (it.isReady) {
                billingClient!!.endConnection()
                billingClient = null
            }
        }
    }

    companion object {
        private const val TAG = "BillingService"
    }
}
