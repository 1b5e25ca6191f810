/*
 * On start, the activity builds a Play Billing client, requests product details for a single
 * product id as both a one-time product and a subscription, and then opens the billing service
 * connection. startConnection moves the client's connection state through its steps directly. It
 * registers the purchase-update receiver once, binds to the Play Store billing service, and calls
 * its listener right away only when no bind is made or the bind fails; after a successful bind it
 * returns without calling the listener. Once setup succeeds, the listener reissues both detail
 * queries and calls getOldPurchases. getOldPurchases looks up existing one-time purchases and, for
 * a purchased match on productId, stores "inApp" = true in default shared preferences. Every
 * method reaches the client through getBillingClient, so onStart must run first.
 */
package billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import base.BaseActivity;

import broadcast.BroadcastManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import logging.BillingLogger;

import playbilling.BillingResponse;
import playbilling.BillingResponses;
import playbilling.BillingServiceConnection;
import playbilling.BillingStateListener;
import playbilling.PurchasesReceiver;
import playbilling.SkuQueryParams;

import kotlin.jvm.internal.Intrinsics;

public class BillingActivity extends BaseActivity {
    public static final int STATE_DISCONNECTED = 0;
    /**
     * Created in onStart. Reading it earlier through getBillingClient throws.
     */
    public BillingClient billingClient;
    /**
     * Set to true only when setup finishes with response code 0, and set to false on disconnect.
     */
    public boolean connected;
    public String productId = "";
    public ArrayList<InAppModel> products = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart();
        // Set before the queries below because both query methods and getOldPurchases read it.
        productId = "renvevel_1";
        PreferenceManager.getDefaultSharedPreferences(this).getBoolean("inApp", false);
        BillingListener purchasesUpdatedListener = new BillingListener(this, 0);
        billingClient = new BillingClientImpl(true, this, purchasesUpdatedListener);
        // These run before the connection is started. They are issued again from onSetupFinished
        // once setup reports code 0.
        queryInAppDetails();
        querySubscriptions();
        startConnection(this);
    }

    public final void querySubscriptions() {
        List<String> subs = new ArrayList<>();
        subs.add(productId);
        ArrayList<String> subscriptions = new ArrayList<>(subs);
        BillingClient client = getBillingClient();
        SkuQueryParams params = new SkuQueryParams();
        // Same request shape as queryInAppDetails except for the sku type, "subs" here and "inapp"
        // there.
        params.skuType = "subs";
        params.skuList = subscriptions;
        client.querySkuDetailsAsync(params, new BillingListener(this, 2));
    }

    public final void queryInAppDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        ArrayList<String> skuListItems = new ArrayList<>(skuList);
        BillingClient client = getBillingClient();
        SkuQueryParams params = new SkuQueryParams();
        params.skuType = "inapp";
        params.skuList = skuListItems;
        client.querySkuDetailsAsync(params, new BillingListener(this, 1));
    }

    public final void startConnection(Context context) {
        BillingClient billingClient = getBillingClient();
        BillingStateListener listener = new BillingStateListener() {
            @Override
            public void onSetupFinished(BillingResponse billingResult) {
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                // Only code 0 counts as success. Any other code leaves connected unchanged and
                // skips the queries and the purchase lookup.
                if (billingResult.responseCode == 0) {
                    connected = true;
                    queryInAppDetails();
                    querySubscriptions();
                    Log.i("BillingTag", "onBillingServiceDisconnected: Setup Connection");
                    getOldPurchases(context);
                }
            }

            @Override
            public void onDisconnected() {
                Log.i("BillingTag", "onBillingServiceDisconnected: Setup Connection Failed");
                connected = false;
            }
        };
        BillingClientImpl client = (BillingClientImpl) billingClient;
        BillingResponse result;
        // client state: 1 while connecting, 3 once closed
        if (client.isReady()) {
            BillingLogger.logVerbose("BillingClient", "Service connection is valid. No need to re-initialize.");
            result = BillingResponses.ALREADY_CONNECTED;
        } else if (client.clientState == 1) {
            BillingLogger.logWarning("BillingClient", "Client is already in the process of connecting to billing service.");
            result = BillingResponses.CONNECTING;
        } else if (client.clientState == 3) {
            BillingLogger.logWarning("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            result = BillingResponses.SERVICE_DISCONNECTED;
        } else {
            // Marked as connecting before binding, so a repeat call during the bind takes the
            // clientState == 1 branch instead of binding again.
            client.clientState = 1;
            BroadcastManager broadcastManager = client.broadcastManager;
            PurchasesReceiver receiver = (PurchasesReceiver) broadcastManager.receiver;
            Context receiverContext = (Context) broadcastManager.context;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // The registered flag keeps repeated connection attempts from registering the same
            // receiver more than once.
            if (!receiver.registered) {
                receiverContext.registerReceiver((PurchasesReceiver) receiver.manager.receiver, filter);
                receiver.registered = true;
            }
            BillingLogger.logVerbose("BillingClient", "Starting in-app billing setup.");
            // The listener is handed to the service connection, because on a successful bind this
            // method returns without calling it.
            client.serviceConnection = new BillingServiceConnection(client, listener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Only the first matching service is considered.
            List<ResolveInfo> services = client.context.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    String message;
                    // The bind is attempted only if the resolved service belongs to the Play Store
                    // package and has a class name.
                    if ("com.android.vending".equals(packageName) && className != null) {
                        ComponentName componentName = new ComponentName(packageName, className);
                        Intent bindIntent = new Intent(intent);
                        bindIntent.setComponent(componentName);
                        bindIntent.putExtra("playBillingLibraryVersion", client.libraryVersion);
                        // Flag 1 is Context.BIND_AUTO_CREATE.
                        if (client.context.bindService(bindIntent, client.serviceConnection, 1)) {
                            BillingLogger.logVerbose("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        message = "Connection to Billing service is blocked.";
                    } else {
                        message = "The device doesn't have valid Play Store.";
                    }
                    BillingLogger.logWarning("BillingClient", message);
                }
            }
            // All failure paths end here: no service, null serviceInfo, wrong package or a refused
            // bind. Resetting the state to 0 lets a later startConnection try again.
            client.clientState = 0;
            BillingLogger.logVerbose("BillingClient", "Billing service unavailable on device.");
            result = BillingResponses.BILLING_UNAVAILABLE;
        }
        // Reached for every outcome except a successful bind, and called on the same thread that
        // called startConnection.
        listener.onSetupFinished(result);
    }

    /**
     * Blocks the calling thread for up to 5000 ms while it waits for the purchase query.
     */
    private void getOldPurchases(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        BillingClientImpl client = (BillingClientImpl) getBillingClient();
        Purchase.PurchasesResult purchaseResult;
        if (!client.isReady()) {
            // A null purchase list makes the loop below do nothing, so the preference stays
            // untouched.
            purchaseResult = new Purchase.PurchasesResult(BillingResponses.SERVICE_DISCONNECTED, null);
        } else if (TextUtils.isEmpty("inapp")) {
            BillingLogger.logWarning("BillingClient", "Please provide a valid SKU type.");
            purchaseResult = new Purchase.PurchasesResult(BillingResponses.INVALID_SKU_TYPE, null);
        } else {
            // The task gets a 5000 ms timeout, and future.get waits the same 5000 ms.
            Future future = client.executeAsync(new QueryPurchasesTask(client, "inapp"), 5000L, null, client.uiHandler);
            try {
                purchaseResult = (Purchase.PurchasesResult) future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException e) {
                purchaseResult = new Purchase.PurchasesResult(BillingResponses.SERVICE_TIMEOUT, null);
            } catch (Exception e) {
                purchaseResult = new Purchase.PurchasesResult(BillingResponses.INTERNAL_ERROR, null);
            }
        }
        Intrinsics.checkNotNullExpressionValue(purchaseResult, "billingClient.queryPurch…lingClient.SkuType.INAPP)");

        List list = purchaseResult.purchasesList;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                // Only fully purchased items count; every other purchase state is skipped.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                // A purchase can list several skus. The flag is written on each one that equals
                // productId, and this class only ever writes true to it.
                for (String skuStr : purchase.getSkus()) {
                    if (Intrinsics.areEqual(skuStr, productId)) {
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                                .putBoolean("inApp", true).apply();
                        Log.i("BillingTag", "getOldPurchases: premium");
                    }
                }
            }
        }
    }

    public final BillingClient getBillingClient() {
        BillingClient client = billingClient;
        if (client != null) {
            return client;
        }
        // This Intrinsics call always throws, so the following throw is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("billingClient");
        throw null;
    }

}
