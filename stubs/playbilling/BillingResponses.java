package playbilling;

/** Stand-in for Google Play Billing, which no registry serves: the results the client gives. */
public final class BillingResponses {
    public static final BillingResponse OK = new BillingResponse(0, "");
    public static final BillingResponse ALREADY_CONNECTED = new BillingResponse(0, "Service connection is valid.");
    public static final BillingResponse CONNECTING = new BillingResponse(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResponse SERVICE_DISCONNECTED = new BillingResponse(-1, "Service disconnected.");
    public static final BillingResponse SERVICE_TIMEOUT = new BillingResponse(-3, "Timeout communicating with service.");
    public static final BillingResponse BILLING_UNAVAILABLE = new BillingResponse(3, "Billing service unavailable on device.");
    public static final BillingResponse INVALID_SKU_TYPE = new BillingResponse(5, "Invalid SKU type.");
    public static final BillingResponse INTERNAL_ERROR = new BillingResponse(6, "An internal error occurred.");
}
