// Stand-in for the Google Mobile Ads SDK's AdRequest (the SDK is not served here; this app shows no ads).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in: a request for an ad. It carries nothing the stand-in uses beyond the test devices.
 */
public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private final List<String> testDevices;

    private AdRequest(Builder builder) {
        testDevices = Collections.unmodifiableList(new ArrayList<>(builder.testDevices));
    }

    /** Builds an AdRequest. */
    public static class Builder {

        private final List<String> testDevices = new ArrayList<>();

        public Builder() {
        }

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
