package playbilling;

/** Stand-in for Google Play Billing, which no registry serves: a billing result: a response code and a message. */
public final class BillingResponse {
    public final int responseCode;
    public final String debugMessage;

    public BillingResponse(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
