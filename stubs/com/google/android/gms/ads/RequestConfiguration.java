// Stand-in for the Google Mobile Ads SDK, which is not served here: a request configuration,
// built by its Builder. It carries nothing.
package com.google.android.gms.ads;

public class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static class Builder {
        public Builder() {
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
