/*
 * requestAndShow first lets the subclass set up its platform object, then shows at once if the ad
 * is ready. Otherwise it records mShowWhenReady for the subclass to act on after loading. It
 * starts a request only if none is in flight, so repeated calls don't stack requests. destroy
 * clears all three flags.
 */
package com.minovex.library.ads.bean;

import android.content.Context;

import com.minovex.library.ads.AdsManager;

/**
 * A full-screen ad: requestAndShow shows it when loaded, or loads it and shows it once ready.
 */
public abstract class AbsInterAd extends AbsAd {
    protected boolean mInited;
    protected boolean mShowWhenReady;

    protected abstract void initPlatformInterAdIfNeed(Context context);

    public abstract boolean show();

    public void requestAndShow(Context context) {
        initPlatformInterAdIfNeed(context);
        if (isReady()) {
            show();
        } else {
            mShowWhenReady = true;
            if (!mRequesting) {
                doRequestAd();
            }
        }
    }

    protected void doRequestAd() {
        mRequesting = true;
    }

    protected boolean shouldShowAds() {
        // With no listener, showing is allowed.
        return mAdListener == null || mAdListener.shouldShowAd(this);
    }

    protected void onAdsShow() {
        if (mAdListener != null) {
            mAdListener.onAdDisplayed(this);
        }
        AdsManager.trackAdEvent(this, "show");
        AdsManager.reportAdShow(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        mInited = false;
        mShowWhenReady = false;
    }
}
