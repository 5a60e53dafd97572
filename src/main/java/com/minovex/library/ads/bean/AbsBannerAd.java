package com.minovex.library.ads.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ad that shows as a view in a container. init loads it; the subclass calls onAdLoaded once
 * its view is ready. A loaded ad can be shown again in another container through showAds.
 */
public abstract class AbsBannerAd extends AbsAd {
    private ViewGroup mParent;
    private boolean mLoaded;

    protected abstract void init(Context context, ViewGroup adContainer);

    public abstract View getAdView();

    protected boolean canShowView() {
        return true;
    }

    @Override
    public boolean isReady() {
        return mLoaded && getAdView() != null && canShowView();
    }

    /**
     * A ready ad moves into adContainer; one still loading shows there once loaded; otherwise a
     * load starts.
     */
    public void showAds(Context context, ViewGroup adContainer) {
        if (isReady()) {
            attach(adContainer);
        } else if (mRequesting) {
            setParent(adContainer);
        } else {
            mLoaded = false;
            init(context, adContainer);
        }
    }

    protected void setParent(ViewGroup parent) {
        if (parent != null) {
            mParent = parent;
        }
    }

    protected void onAdLoaded(ViewGroup parent) {
        mLoaded = true;
        attach(parent != null ? parent : mParent);
        if (mAdListener != null) {
            mAdListener.onAdLoaded(this);
        }
    }

    private void attach(ViewGroup parent) {
        View adView = getAdView();
        if (parent == null || adView == null || !canShowView()) {
            return;
        }
        mParent = parent;
        if (adView.getParent() != parent) {
            detach();
            mParent = parent;
            parent.removeAllViews();
            parent.addView(adView);
        }
        parent.setVisibility(View.VISIBLE);
    }

    protected void detach() {
        View adView = getAdView();
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        mParent = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        mLoaded = false;
    }
}
