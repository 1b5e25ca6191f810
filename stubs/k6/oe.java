package k6;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the factory of ad managers. */
public final class oe {
}
