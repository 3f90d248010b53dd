/*
 * Wraps a Play Billing client and keeps what it last reported in two preference-backed caches, one
 * for one-time products and one for subscriptions. initialize starts the connection. isPurchased
 * and isSubscribed answer only from the caches, so they reflect the last successful query, not a
 * live one. loadOwnedPurchasesFromGoogleAsync queries in-app purchases and only after that
 * succeeds queries subscriptions; each success replaces the contents of its cache. Errors from
 * purchase updates reach billingListener through a post to the main thread.
 */
package com.meltato.android.sdk.billing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.sdk_bmik.AdLogger;
import com.google.sdk_bmik.BillingCallback;
import com.google.sdk_bmik.BillingStateListener;
import com.google.sdk_bmik.PreferenceStore;
import com.google.sdk_bmik.PurchaseCache;
import com.google.sdk_bmik.StringListCallback;
import com.meltato.android.sdk.billing.dto.PurchaseInfo;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Keeps the connection to Google Play Billing and the purchases it reported, cached in
 * preferences (products and subscriptions apart). Events go to billingListener.
 */
public class BillingProcessor extends PreferenceStore {
    private static final String PURCHASES_CACHE_KEY = ".products.cache.v2_6";
    private static final String SUBSCRIPTIONS_CACHE_KEY = ".subscriptions.cache.v2_6";

    public BillingClient billingService;
    public SDKBillingHandler billingListener;
    public final PurchaseCache cachedProducts;
    public final PurchaseCache cachedSubscriptions;
    public final CoroutineScope mBillingUiScope = CoroutineScopeKt.MainScope();
    /** Wait before the next reconnect; doubled after each try (BillingReconnectSuspend). */
    public long reconnectMilliseconds = 1000L;
    public boolean isHistoryTaskExecuted = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BillingProcessor(Context context, String licenseKey, SDKBillingHandler handler) {
        // The application context is used, so the store and the billing client do not hold on to
        // the caller's activity.
        super(context.getApplicationContext());
        this.billingListener = handler;
        this.cachedProducts = new PurchaseCache(getContext(), PURCHASES_CACHE_KEY);
        this.cachedSubscriptions = new PurchaseCache(getContext(), SUBSCRIPTIONS_CACHE_KEY);
        this.billingService = BillingClient.newBuilder(getContext())
                .enablePendingPurchases()
                .setListener((result, purchases) -> {
                    // Only non-OK results are handled here; the caches are refreshed through
                    // loadPurchasesByTypeAsync.
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        reportBillingError(result.getResponseCode(), new Throwable(result.getDebugMessage()));
                    }
                })
                .build();
    }

    /** True when Google Play's billing service can be bound on this device. */
    public static boolean isBillingAvailable(Context context) {
        try {
            // This is the bind action of Play's in-app billing service; any matching service in
            // the Play Store package counts as available.
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, 0);
            return list != null && !list.isEmpty();
        } catch (Exception e) {
            AdLogger.INSTANCE.logError("BillingProcessor isBillingAvailable " + e);
            return false;
        }
    }

    /** Connects to Google Play; BillingStateListener handles the answer. */
    public void initialize() {
        // The connection is started only while the client is not ready.
        if (billingService != null && !billingService.isReady()) {
            billingService.startConnection(new BillingStateListener(this));
        }
    }

    public boolean isConnected() {
        return billingService != null && billingService.isReady();
    }

    public boolean isSubscribed(String productId) {
        cachedSubscriptions.checkVersion();
        // A product counts once its id is a key in the cache, whatever state the stored purchase
        // has.
        return cachedSubscriptions.getData().containsKey(productId);
    }

    public boolean isPurchased(String productId) {
        cachedProducts.checkVersion();
        return cachedProducts.getData().containsKey(productId);
    }

    /** Reloads owned products, then subscriptions, into the caches. */
    public void loadOwnedPurchasesFromGoogleAsync(BillingCallback listener) {
        // Subscriptions are queried only after products succeed, so the caller's
        // onOwnedPurchaseFound fires once, after both caches are saved. A product failure ends the
        // chain with onOwnedPurchaseRestored.
        loadPurchasesByTypeAsync(BillingClient.ProductType.INAPP, cachedProducts, new BillingCallback() {
            @Override
            public void onOwnedPurchaseFound() {
                loadPurchasesByTypeAsync(BillingClient.ProductType.SUBS, cachedSubscriptions, listener);
            }

            @Override
            public void onOwnedPurchaseRestored() {
                if (listener != null) {
                    listener.onOwnedPurchaseRestored();
                }
            }
        });
    }

    public void loadPurchasesByTypeAsync(String type, PurchaseCache cache, BillingCallback listener) {
        // Without a connection the caller still gets one callback, posted to the main thread.
        if (!isConnected()) {
            if (listener != null) {
                handler.post(listener::onOwnedPurchaseRestored);
            }
            return;
        }
        billingService.queryPurchasesAsync(type, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                // On failure the cache keeps its previous contents.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    if (listener != null) {
                        listener.onOwnedPurchaseRestored();
                    }
                    return;
                }
                // The cache is cleared and refilled, so purchases Play no longer returns drop out;
                // an empty list leaves the cache empty.
                cache.getData().clear();
                for (Purchase purchase : purchases) {
                    String json = purchase.getOriginalJson();
                    String productId = purchaseProductId(json);
                    // Purchases whose JSON yields no product id are left out.
                    if (productId != null) {
                        cache.getData().put(productId, new PurchaseInfo(json, purchase.getSignature()));
                    }
                }
                // Saved once, after the whole list is in place.
                cache.saveData();
                if (listener != null) {
                    listener.onOwnedPurchaseFound();
                }
            }
        });
    }

    /**
     * Takes productId, or else the first entry of productIds. For example,
     * {"productIds":["a","b"]} gives "a", and unparsable JSON gives null.
     */
    private static String purchaseProductId(String json) {
        try {
            org.json.JSONObject object = new org.json.JSONObject(json);
            String id = object.optString("productId", null);
            if (id == null && object.has("productIds")) {
                id = object.getJSONArray("productIds").optString(0, null);
            }
            return id;
        } catch (Exception e) {
            return null;
        }
    }

    /** Product details are only known from Google Play; without a connection the callback gets an error. */
    public void getSkuDetailsAsync(String productId, String type, StringListCallback<?> callback) {
        // With a null callback nothing is posted.
        if (callback == null) {
            return;
        }
        // Posts a failure text naming the product and type to onNameLoaded on the main thread.
        handler.post(() -> callback.onNameLoaded(
                "Failed to call getSkuDetails. Service may not be connected: " + productId + " (" + type + ")"));
    }

    public void reportBillingError(int errorCode, Throwable error) {
        // The post moves the error to the main thread from whatever thread the billing client
        // answered on. If billingListener is null when the post runs, the error is dropped.
        handler.post(() -> {
            if (billingListener != null) {
                billingListener.onBillingError(errorCode, error);
            }
        });
    }
}
