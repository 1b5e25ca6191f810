package adinternal;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: holds the client factory. */
public final class ClientRegistry {
    public static final ClientRegistry instance = new ClientRegistry();
    public final ClientFactory clientFactory = new ClientFactory();
}
