/*
 * Runs a settings entry's action, chosen by kind: kind 0 starts an in-app purchase of the first
 * listed SKU, and any other kind opens the store. The purchase path first checks the app
 * signature, then checks the network and the cached product details, builds the billing flow
 * parameters and hands a PurchaseTask to the shared BillingManager. Failures before that hand-off
 * go to SettingBillingController.showError with code 1 (no network), 2 (no cached details) or 4
 * (exception while building or starting billing).
 */
package app.ui.callbacks

import android.text.TextUtils
import android.util.Log
import app.ads.AdHelper
import app.core.AppUtils
import app.core2.MultiWrapper
import app.core2.OfferHelper
import sku.SkuList
import billing.BillingManager
import app.core3.PurchaseTask
import app.ui2.StoreLauncher
import dalledor.level.leveltool.leveler.ui.activity.SettingActivity
import com.android.billing.data.SkuDetail
import com.google.android.gms.internal.play_billing.zzaa
import hooks.ActivityHooks
import iap.IapError
import sdk.BillingFlowParams
import sdk.ProductDetails
import integrity.IntegrityCheck as SignatureChecker
import setting.SettingAction
import iap.SkuStore
import java.util.Arrays

/**
 * kind is fixed at construction and picks the branch in run; only 0 means purchase.
 */
class PurchaseAction(val activity: SettingActivity, val kind: Int) : SettingAction {
    override fun run() {
        when (kind) {
            0 -> {
                val a: SettingActivity = activity
                // The hook runs before the signature check and any billing work.
                ActivityHooks.beforePurchase(a)
                // Verify the app signature before starting a purchase
                try {
                    // Takes characters 970 up to 1001 of the signature string, 31 characters, as
                    // UTF-8 bytes; a shorter signature throws and ends up in the catch, which
                    // calls fail.
                    val `object`: ByteArray = SignatureChecker.getSignature(a).substring(970, 1001).toByteArray(Charsets.UTF_8)
                    val b: ByteArray = "".toByteArray(Charsets.UTF_8)
                    // The clock's parity picks the comparison: even milliseconds use a byte loop
                    // up to a sampled index, and odd ones compare the whole arrays.
                    if (System.currentTimeMillis() % 2 == 0L) {
                        // max bounds how many leading bytes are compared; the sampler is given
                        // half the slice length.
                        val max: Int = SignatureChecker.sampler.nextIndex(`object`.size / 2)
                        var i = 0
                        var result = 0
                        while (true) {
                            // Passing max with no mismatch sets result to 134217728, which equals
                            // 0x8000000, so the xor below is zero only on this path.
                            if (i > max) {
                                result = 134217728
                                break
                            }
                            // A mismatch sets result to 16, which makes the xor nonzero and
                            // triggers fail.
                            if (`object`[i] != b[i]) {
                                result = 16
                                break
                            }
                            i += 1
                        }
                        if ((result xor 0x8000000) != 0) {
                            SignatureChecker.fail()
                        }
                    } else if (!Arrays.equals(b, `object`)) {
                        SignatureChecker.fail()
                    }
                } catch (exception: Exception) {
                    // Any exception during the check, such as an out-of-range substring or index,
                    // also leads to fail.
                    exception.printStackTrace()
                    SignatureChecker.fail()
                }
                // Offer data setup has to happen before the subscription token lookup below.
                OfferHelper.instance.ensureInit()
                // Only the first SKU id is purchased; the cast throws if that entry is not a
                // String.
                val productId_inApp = SkuList.skuIds[0] as String
                val extId = a.appInstanceId
                val userId = a.userId
                // One controller receives every error from this run and is also wrapped into the
                // purchase callback.
                val billingCallback = SettingBillingController(a)
                if (!AppUtils.isNetworkAvailable(a)) {
                    Log.d("IapManager", "net error")
                    billingCallback.showError(IapError(1, "iap network error"))
                } else {
                    // Details come from a cache keyed by product id; a missing entry is reported
                    // as error 2.
                    val skuDetails: SkuDetail? = SkuStore.details[productId_inApp]
                    if (skuDetails == null) {
                        Log.d("IapManager", "makePurchase stop, skuDetails is null, try again later")
                        billingCallback.showError(IapError(2, "makePurchase stop, skuDetails is null, try again later"))
                    } else {
                        try {
                            // When this looked-up token is non-empty it overrides any token taken
                            // from the offer details below.
                            val offerToken: String = OfferHelper.findSubscriptionToken(skuDetails.productDetails)
                            val productDetails_ArrayList = ArrayList<BillingFlowParams.ProductDetailsParams>()
                            val builder = BillingFlowParams.ProductDetailsParams.Builder()
                            val productDetails: ProductDetails = skuDetails.productDetails
                            builder.productDetails = productDetails
                            // Sets a default token from the product's offer details, which stays
                            // in place when the looked-up token is empty.
                            if (productDetails.offerDetails() != null) {
                                val token = productDetails.offerDetails().offerToken
                                if (token != null) {
                                    builder.offerToken = token
                                }
                            }
                            // Both branches check that product details are set and, for products
                            // with subscription offers, that an offer token is set before the
                            // params are constructed.
                            val params: BillingFlowParams.ProductDetailsParams
                            if (offerToken.length > 0) {
                                if (TextUtils.isEmpty(offerToken)) {
                                    throw IllegalArgumentException("offerToken can not be empty")
                                }
                                builder.offerToken = offerToken
                                zzaa.zzc(builder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.")
                                if (builder.productDetails.subscriptionOffers != null) {
                                    zzaa.zzc(
                                        builder.offerToken,
                                        "offerToken is required for constructing ProductDetailsParams for subscriptions."
                                    )
                                }
                                params = BillingFlowParams.ProductDetailsParams(builder)
                            } else {
                                zzaa.zzc(builder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.")
                                if (builder.productDetails.subscriptionOffers != null) {
                                    zzaa.zzc(
                                        builder.offerToken,
                                        "offerToken is required for constructing ProductDetailsParams for subscriptions."
                                    )
                                }
                                params = BillingFlowParams.ProductDetailsParams(builder)
                            }
                            productDetails_ArrayList.add(params)
                            val billingManager = BillingManager.getInstance()
                            // This kind 0 wrapper carries the SKU details and the error
                            // controller, and it becomes the manager's listener.
                            val purchaseCallback = MultiWrapper(0, skuDetails, billingCallback)
                            // Locking the shared manager keeps the listener assignment and the
                            // connect request together, so a concurrent caller cannot swap the
                            // listener between them.
                            synchronized(billingManager) {
                                val applicationContext = a.applicationContext
                                BillingManager.log(applicationContext, "startBilling")
                                billingManager.listener = purchaseCallback
                                // Hands the manager a PurchaseTask holding the params list,
                                // instance id, user id, activity and callback.
                                billingManager.ensureConnected(
                                    applicationContext,
                                    PurchaseTask(billingManager, productDetails_ArrayList, extId, applicationContext, userId, a, purchaseCallback)
                                )
                            }
                        } catch (exception: Exception) {
                            // Any exception from the token lookup, the param building or the
                            // hand-off is reported as error 4.
                            exception.printStackTrace()
                            Log.d("IapManager", "makePurchase startBilling exception")
                            billingCallback.showError(IapError(4, "makePurchase startBilling exception"))
                        }
                    }
                }
                return
            }
            else -> {
                // Every non-zero kind opens the store with the value returned by
                // AdHelper.decodeString.
                StoreLauncher.openStore(activity, AdHelper.decodeString("", ""))
                return
            }
        }
    }
}
