// Stand-in for the Google Mobile Ads SDK's AdRequest: no ad server exists here, so a request
// carries nothing beyond its existence.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            // Test devices only matter to a real ad server.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
