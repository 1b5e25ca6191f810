package adinternal;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: makes the SDK's remote clients. */
public final class ClientFactory {
}
