// Stand-in for com.google.android.ump.ConsentRequestParameters (User Messaging Platform SDK).
package com.google.android.ump;

public class ConsentRequestParameters {
    ConsentRequestParameters() {
    }

    /**
     * Has no setters, unlike UMP's Builder.
     */
    public static class Builder {
        public Builder() {
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
