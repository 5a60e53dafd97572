// Stand-in for com.google.android.gms.ads.VideoController of the Google Mobile Ads SDK, which no
// registry serves; only named by com.google.android.gms.ads.mediation.f.
package com.google.android.gms.ads;

public final class VideoController {
}
