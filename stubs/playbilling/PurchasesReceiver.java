package playbilling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import broadcast.BroadcastManager;

import com.android.billingclient.api.BillingClientImpl;

import java.util.ArrayList;

/** Stand-in for Google Play Billing, which no registry serves: hears the store's PURCHASES_UPDATED broadcast and hands the purchases on. */
public final class PurchasesReceiver extends BroadcastReceiver {
    public final BroadcastManager manager;
    public boolean registered;

    public PurchasesReceiver(BroadcastManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores the intent and resends all storePurchases; the library parses purchases from the
        // intent.
        manager.listener.onPurchasesUpdated(BillingResponses.OK, new ArrayList<>(BillingClientImpl.storePurchases));
    }
}
