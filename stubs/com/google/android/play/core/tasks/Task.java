// Stand-in for Play Core's tasks: the result of an asynchronous call.
// The real one is only in Google's Maven repository, not reached here, and the review flow needs the Play Store.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

// A task here is made complete with its result; it never fails.
public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
