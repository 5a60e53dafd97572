// Stand-in for com.google.android.gms.common.util.Clock of Google Play services, which no registry
// serves; only named by com.google.android.gms.internal.ll.
package com.google.android.gms.common.util;

public interface b {
}
