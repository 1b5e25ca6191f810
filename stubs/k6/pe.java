package k6;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the SDK client registry; f.b is its ad manager factory. */
public final class pe {
    public static final pe f = new pe();
    public final oe b = new oe();
}
