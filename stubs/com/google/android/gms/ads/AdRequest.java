// Stand-in for Google Mobile Ads, which no registry here serves. There is no ad network here.
package com.google.android.gms.ads;

public class AdRequest {

    String requestAgent;

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder setRequestAgent(String requestAgent) {
            request.requestAgent = requestAgent;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
