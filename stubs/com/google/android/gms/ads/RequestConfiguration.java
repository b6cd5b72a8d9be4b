// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.RequestConfiguration (obfuscated member
// names as the app calls them: a() = toBuilder; Builder.c(int) child-directed tag, b(String) = setMaxAdContentRating,
// a() = build, field c = test device ids).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {
    public final int tagForChildDirectedTreatment;
    public final String maxAdContentRating;
    public final List<String> testDeviceIds;

    RequestConfiguration(Builder builder) {
        tagForChildDirectedTreatment = builder.a;
        maxAdContentRating = builder.b;
        testDeviceIds = new ArrayList<>(builder.c);
    }

    public RequestConfiguration() {
        this(new Builder());
    }

    public Builder a() {
        Builder builder = new Builder();
        builder.a = tagForChildDirectedTreatment;
        builder.b = maxAdContentRating;
        builder.c.addAll(testDeviceIds);
        return builder;
    }

    public static class Builder {
        public int a = -1;
        public String b = "";
        public final ArrayList<String> c = new ArrayList<>();

        public Builder c(int tag) {
            a = tag;
            return this;
        }

        public Builder b(String rating) {
            return setMaxAdContentRating(rating);
        }

        public Builder setMaxAdContentRating(String rating) {
            b = rating;
            return this;
        }

        public RequestConfiguration a() {
            return build();
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(this);
        }
    }
}
