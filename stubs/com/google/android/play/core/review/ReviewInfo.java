// Stand-in for Play Core's in-app review: what a review flow is launched with.
// The real one is only in Google's Maven repository, not reached here, and the review flow needs the Play Store.
package com.google.android.play.core.review;

public class ReviewInfo {
    private final String packageName;

    ReviewInfo(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "ReviewInfo{" + packageName + "}";
    }
}
