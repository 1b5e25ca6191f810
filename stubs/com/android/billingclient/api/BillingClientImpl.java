package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import broadcast.BroadcastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import playbilling.BillingResponse;
import playbilling.BillingResponses;
import playbilling.BillingServiceConnection;
import playbilling.SkuQueryParams;

/**
 * Stand-in for Google Play Billing, which no registry serves: the client. It connects only when
 * the Play Store's billing service can be bound, which on this host happens only when a test
 * registers one; then storeProducts and storePurchases, which only a test fills, are what the
 * store sells and what the user owns.
 */
public final class BillingClientImpl extends BillingClient {
    public static final List<SkuDetails> storeProducts = new ArrayList<>();
    public static final List<Purchase> storePurchases = new ArrayList<>();

    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int clientState;
    public final Context context;
    public final String libraryVersion = "4.0.0";
    public final BroadcastManager broadcastManager;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public BillingServiceConnection serviceConnection;
    /** The product whose purchase flow was last launched. */
    public SkuDetails launchedFlow;

    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.broadcastManager = new BroadcastManager(this.context, listener);
    }

    @Override
    public boolean isReady() {
        return clientState == 2 && serviceConnection != null;
    }

    public Future<?> executeAsync(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        return executor.submit(task);
    }

    @Override
    public void querySkuDetailsAsync(SkuQueryParams params, SkuDetailsResponseListener listener) {
        if (!isReady()) {
            uiHandler.post(() -> listener.onSkuDetailsResponse(BillingResponses.SERVICE_DISCONNECTED, null));
            return;
        }
        // Play Billing asks the Play Store's billing service for product details; this stub
        // filters the static storeProducts list instead.
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : storeProducts) {
            if (details.type.equals(params.skuType) && params.skuList.contains(details.sku)) {
                found.add(details);
            }
        }
        uiHandler.post(() -> listener.onSkuDetailsResponse(BillingResponses.OK, found));
    }

    @Override
    public BillingResponse launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        if (!isReady()) {
            return BillingResponses.SERVICE_DISCONNECTED;
        }
        // Play Billing opens the Play Store's purchase screen here; this stub only records the
        // product and returns OK, and it tells the listener nothing.
        launchedFlow = skuDetails;
        return BillingResponses.OK;
    }
}
