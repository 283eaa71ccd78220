/*
 * Wraps the Play Billing client to sell and detect the single "remove_ads" in-app product, and
 * records purchases on the Supabase backend. prepareClient connects and queries existing
 * purchases. onQueryPurchasesResponse then sets ownsPremium and, unless a shared-preference flag
 * says the purchase was already stored, compares the server's order IDs before saving it.
 * startConnection connects again, loads product details and launches the purchase flow. Completed
 * purchases arrive at onPurchasesUpdated, which acknowledges them, stores them and shows a dialog
 * on the Activity given to startConnection. Server writes run in the scope passed to
 * setLifecycleScope and do not run if no scope was set.
 */
package com.obrerel.flogaweather.internal.utilities

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.afollestad.materialdialogs.MaterialDialog
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.obrerel.flogaweather.R
import com.obrerel.flogaweather.model.helpermodels.PremiumPurchaseInfo
import com.obrerel.flogaweather.model.repository.SupabaseRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class BillingHandler(private val context: Context) : PurchasesUpdatedListener,
    PurchasesResponseListener {

    private val billingClient: BillingClient
    /**
     * Holds only sku; it is the product list sent to the product-details query in loadSKUs.
     */
    private val skuList: ArrayList<String> = arrayListOf()
    private val sku: String = "remove_ads"
    /**
     * Set only by startConnection; showThankYouDialog reads it, so a completed purchase before
     * startConnection has run would hit an uninitialized lateinit.
     */
    private lateinit var activity: Activity
    private var coroutineScope: CoroutineScope? = null
    private val supabaseRepository: SupabaseRepository by KoinJavaComponent.inject(SupabaseRepository::class.java)

    init {
        skuList.add(sku)
        // setListener(this) routes every purchase result from the billing flow into
        // onPurchasesUpdated.
        billingClient =
            BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build()
    }

    /**
     * Becomes true only in onQueryPurchasesResponse, so it stays false until the query started by
     * prepareClient has answered; while true, loadSKUs never launches a purchase flow.
     */
    private var ownsPremium = false
    fun doesUserOwnPremium(): Boolean = ownsPremium
    private var skuDetails: SkuDetails? = null

    fun prepareClient(){
        billingClient.startConnection(object : BillingClientStateListener{
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // The purchase query is sent whatever response code the setup returned.
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this@BillingHandler)
            }
            override fun onBillingServiceDisconnected() {
                Log.d("BILLING_HANDLER", "Billing service disconnected on init")
            }
        })
    }


    fun startConnection(activity: Activity) {
        this.activity = activity
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // An owner of premium also falls into the else branch, so they see the error toast
                // carrying an OK response code.
                if (billingResult.responseCode == BillingResponseCode.OK && !ownsPremium) {
                    loadSKUs(activity)
                } else {

                    Toast.makeText(
                        context,
                        "Something went wrong, please try again! Response code " + billingResult.responseCode,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.d("BillingHandler", "Billing service disconnected!")
                MaterialDialog(context).apply {
                    positiveButton(R.string.retry_billing_connection_pos_btn_text)
                    // Retry the connection when the positive button is clicked
                    positiveButton {
                        startConnection(activity)
                    }
                    negativeButton(R.string.cancel_dialog_btn_text)
                    show()
                }
            }
        })
    }

    private fun loadSKUs(activity: Activity) {
        if (billingClient.isReady) {
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build()
            // The callback runs asynchronously, after loadSKUs has returned.
            billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                val responseCode = billingResult.responseCode

                if (responseCode == BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                    for (skuDetails in skuDetailsList) {
                        // ownsPremium is checked again here because the purchase query may have
                        // answered while the details request was pending.
                        if (skuDetails.sku == sku && !ownsPremium) {
                            this.skuDetails = skuDetails
                            startBillingFlow(skuDetails, activity)
                        }
                    }
                }
            }
        } else {
            Toast.makeText(
                context,
                "Billing client is not ready. Please try again!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun startBillingFlow(skuDetails: SkuDetails, activity: Activity) {
        val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        billingClient.launchBillingFlow(activity, flowParams)
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchasesList: MutableList<Purchase>?
    ) {
        // Cancellations, errors and a null list are ignored without any message to the user.
        if (billingResult.responseCode == BillingResponseCode.OK && purchasesList != null) {
            for (purchase in purchasesList) handlePurchase(purchase)
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Pending or unspecified purchases, and purchases of other products, are neither
        // acknowledged nor stored.
        if (purchase.skus.contains(sku) && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken).build()
                // Acknowledgement is asynchronous, and storing and the dialog do not wait for it,
                // so the stored isAcknowledged value can still be false.
                billingClient.acknowledgePurchase(params) { billingResult ->
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        Log.d("BillingHandler", "Purchase acknowledged")
                    } else Log.d("BillingHandler", "Purchase acknowledgement failed")
                }
            }
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                storePurchaseOnServer(purchase)
                showThankYouDialog()
            }
        }
    }

    private fun showThankYouDialog() {
        MaterialDialog(activity).apply {
            title(R.string.premium_success_dialog_title)
            message(R.string.premium_success_dialog_msg)
            icon(R.drawable.ic_star)
            positiveButton(text = "Awesome")
            show()
        }
    }

    fun setLifecycleScope(lifecycleScope: CoroutineScope) {
        this.coroutineScope = lifecycleScope
    }


    private fun storePurchaseOnServer(
        purchase: Purchase
    ) {
        // With no scope set, the purchase is not sent to the server; cancelling the scope can also
        // drop a write in progress.
        coroutineScope?.launch(Dispatchers.IO) {
            val purchaseItem = PremiumPurchaseInfo(
                purchase.isAcknowledged,
                purchase.orderId,
                purchase.originalJson,
                purchase.packageName,
                purchase.purchaseToken,
                purchase.purchaseState,
                purchase.purchaseTime.toString(),
                purchase.quantity,
                purchase.signature
            )

            supabaseRepository.storePurchaseToServerDB(purchaseItem)
        }
    }

    /**
     * Stores the purchase only when its orderId is not among those already on the server; the
     * preference flag is set only in that case, so a purchase already on the server triggers this
     * check again on each launch.
     */
    fun storePurchaseToServerIfNeeded(purchase: Purchase) {
        coroutineScope?.launch(Dispatchers.IO){
            val orderIdList = supabaseRepository.getOrderIds()
            val orderIds = orderIdList.map {
                it.orderId
            }
            if (!orderIds.contains(purchase.orderId)) {
                // storePurchaseOnServer starts its own coroutine, so the preference is written
                // right after the write is launched, not after it finishes.
                storePurchaseOnServer(purchase)
                PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putBoolean(
                        "purchase_already_stored",
                        true
                    )
                    .apply()
            }
        }
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>
    ) {
        // billingResult is not checked; only the first purchase containing sku is handled, and
        // break stops the loop after it.
        for (purchase in purchases) {
            if (purchase.skus.contains(sku)) {
                ownsPremium = true
                val isAlreadyStoredOnServer = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("purchase_already_stored", false)
                if (!isAlreadyStoredOnServer) {
                    storePurchaseToServerIfNeeded(purchase)
                }
                break
            }
        }
    }
}
