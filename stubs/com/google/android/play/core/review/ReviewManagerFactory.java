// Stand-in for Play Core's in-app review.
// The real one is only in Google's Maven repository, not reached here, and the review flow needs the Play Store.
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {

    public static ReviewManager create(Context context) {
        return new ReviewManager(context.getPackageName());
    }
}
