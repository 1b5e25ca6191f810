package adinit;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: hears that the SDK is set up. */
public interface InitCompleteListener {
    void onComplete(InitStatus status);
}
