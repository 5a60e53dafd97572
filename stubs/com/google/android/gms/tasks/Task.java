// Stand-in for com.google.android.gms.tasks.Task of Google Play services, which no registry serves:
// a(listener) addOnCompleteListener, a() isSuccessful. Listeners run on the main thread once the
// task completes.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class Task<T> {
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean successful;

    public boolean a() {
        return successful;
    }

    public Task<T> a(final OnCompleteListener<T> listener) {
        if (complete) {
            new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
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
                listener.a(this);
            }
            listeners.clear();
        });
    }
}
