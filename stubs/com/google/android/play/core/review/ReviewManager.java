// Stand-in for Play Core's in-app review.
// The real one is only in Google's Maven repository, not reached here, and the review flow needs the Play Store.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    private final String packageName;

    ReviewManager(String packageName) {
        this.packageName = packageName;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(packageName));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        Log.i("ReviewManager", "launchReviewFlow " + info + " from " + activity.getClass().getSimpleName());
        return new Task<>(null);
    }
}
