// Stand-in for com.google.android.gms.tasks.OnCompleteListener of Google Play services, which no
// registry serves: a is onComplete.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void a(Task<T> task);
}
