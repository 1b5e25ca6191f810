package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: request settings, here the test device ids. */
public class RequestConfiguration {
    public final int tagForChildDirectedTreatment;
    public final int tagForUnderAgeOfConsent;
    public final String maxAdContentRating;
    public final List<String> testDeviceIds;

    public RequestConfiguration(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent, String maxAdContentRating, List<String> testDeviceIds) {
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds;
    }

    public static final class Builder {
        public final List<String> testDeviceIds = new ArrayList<>();

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds.clear();
            testDeviceIds.addAll(ids);
            return this;
        }

        /**
         * Unlike the SDK's builder, this one sets only test ids; the child-directed and under-age
         * tags stay -1, unspecified.
         */
        public RequestConfiguration build() {
            return new RequestConfiguration(-1, -1, null, testDeviceIds);
        }
    }
}
