package playbilling;

/** Stand-in for Google Play Billing, which no registry serves: hears the connection to the store. */
public interface BillingStateListener {
    void onSetupFinished(BillingResponse billingResult);

    void onDisconnected();
}
