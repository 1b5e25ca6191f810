package broadcast;

import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;

import playbilling.PurchasesReceiver;

/** Stand-in for Google Play Billing, which no registry serves: holds the purchases receiver and the listener it reports to. */
public final class BroadcastManager {
    public final Context context;
    public final PurchasesUpdatedListener listener;
    public final PurchasesReceiver receiver;

    public BroadcastManager(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
        this.receiver = new PurchasesReceiver(this);
    }
}
