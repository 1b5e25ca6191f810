package playbilling;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClientImpl;

/** Stand-in for Google Play Billing, which no registry serves: the connection to the store's billing service. */
public final class BillingServiceConnection implements ServiceConnection {
    public final BillingClientImpl client;
    public final BillingStateListener listener;

    public BillingServiceConnection(BillingClientImpl client, BillingStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.clientState = 2;
        // Reports OK at once; the library first checks with the service that billing is supported.
        listener.onSetupFinished(BillingResponses.OK);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.clientState = 0;
        listener.onDisconnected();
    }
}
