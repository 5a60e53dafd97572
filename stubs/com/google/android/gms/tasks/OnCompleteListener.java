// Stand-in for com.google.android.gms.tasks.OnCompleteListener of Google Play services, which no
// registry serves.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
