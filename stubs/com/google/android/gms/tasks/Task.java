// Stand-in for com.google.android.gms.tasks.Task of Google Play services, which no registry serves.
// Listeners run on the main thread once the task completes.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class Task<T> {
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        if (complete) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * Completes the task on the main thread and runs the listeners added so far.
     */
    public void complete(final boolean success) {
        new Handler(Looper.getMainLooper()).post(() -> {
            complete = true;
            successful = success;
            for (OnCompleteListener<T> listener : listeners) {
                listener.onComplete(this);
            }
            listeners.clear();
        });
    }
}
