package adinit;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the state of the SDK once set up. */
public final class InitStatus {
}
