// Stand-in for Google Play (Play services and the Play store), which these machines lack, for the
// real billing client 4.0.0 under Robolectric (shadows registered in robolectric.properties).
// Play services are "available"; the store sells the subscriptions of data/play.json, but nothing
// can be paid here: a purchase flow ends BILLING_UNAVAILABLE unless a test's own call
// PlayStandIn.markPurchase(sku) recorded a purchase, which the flow then returns (unverified: the
// purchase-verification stand-in still refuses it).
package standin

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.nio.file.Files
import java.nio.file.Paths

object PlayStandIn {
    /** Purchases recorded by tests, as Play would list them for this device's account. */
    val purchases = mutableListOf<Purchase>()

    /** FOR TESTS ONLY: records a purchase of [sku] (the app never calls it). */
    fun markPurchase(sku: String) {
        val json = JsonObject().apply {
            addProperty("orderId", "GPA.standin-${purchases.size + 1}")
            addProperty("packageName", "com.garrino.supersecours")
            addProperty("productId", sku)
            addProperty("purchaseTime", System.currentTimeMillis())
            addProperty("purchaseState", 0)
            addProperty("purchaseToken", "standin-token-${purchases.size + 1}")
            addProperty("autoRenewing", true)
        }
        purchases.add(Purchase(json.toString(), "standin-unsigned"))
    }

    internal fun skuDetails(): List<SkuDetails> {
        val file = Paths.get(System.getProperty("standin.data", "stubs/server/data"), "play.json")
        return JsonParser.parseString(Files.readString(file)).asJsonObject
            .getAsJsonArray("skuDetails").map { SkuDetails(it.toString()) }
    }
}

@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    /**
     * Always succeeds at once, while the real call may prompt to install or update Play services,
     * or fail.
     */
    @Implementation
    fun makeGooglePlayServicesAvailable(activity: Activity): Task<Void> = Tasks.forResult(null)
}

@Implements(BillingClient.Builder::class)
class ShadowBillingClientBuilder {
    @RealObject
    private lateinit var builder: BillingClient.Builder
    private var listener: PurchasesUpdatedListener? = null

    @Implementation
    fun setListener(listener: PurchasesUpdatedListener): BillingClient.Builder {
        this.listener = listener
        return builder
    }

    @Implementation
    fun build(): BillingClient = StandInBillingClient(listener!!)
}

private class StandInBillingClient(private val listener: PurchasesUpdatedListener) : BillingClient() {
    private var connected = false

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    /**
     * Always connects and answers before returning, unlike the real client, which binds to the
     * Play Store service and may report an error.
     */
    override fun startConnection(listener: BillingClientStateListener) {
        connected = true
        listener.onBillingSetupFinished(result(BillingResponseCode.OK))
    }

    override fun endConnection() {
        connected = false
    }

    override fun isReady() = connected

    override fun getConnectionState() = if (connected) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED

    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) =
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK),
            PlayStandIn.skuDetails().filter { it.sku in params.skusList }.toMutableList())

    /**
     * skuType is ignored: every recorded purchase is listed, not only those of that type.
     */
    override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), PlayStandIn.purchases.toMutableList())

    override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) =
        listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK),
            PlayStandIn.purchases.map { PurchaseHistoryRecord(it.originalJson, it.signature) }.toMutableList())

    /**
     * params, and so the chosen sku, are ignored, and no purchase screen is shown.
     */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val purchases = PlayStandIn.purchases.toMutableList()
        val result = result(if (purchases.isEmpty()) BillingResponseCode.BILLING_UNAVAILABLE else BillingResponseCode.OK)
        listener.onPurchasesUpdated(result, purchases.ifEmpty { null })
        return result
    }

    /**
     * Every feature, subscriptions included, reads as unsupported.
     */
    override fun isFeatureSupported(feature: String) = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)
    override fun queryPurchases(skuType: String): Purchase.PurchasesResult = throw UnsupportedOperationException()
    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
        throw UnsupportedOperationException()
    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) = throw UnsupportedOperationException()
    override fun launchPriceChangeConfirmationFlow(activity: Activity, params: PriceChangeFlowParams,
                                                   listener: PriceChangeConfirmationListener) = throw UnsupportedOperationException()
}
