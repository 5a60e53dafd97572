/*
 * init creates a NativeAd for adUnitId and starts loading; its callbacks report failures, clicks
 * and impressions to the ad listener and AdsManager. On success, inflateAdView builds the view
 * through getRootView. It fills the title, description, action button and optional AdChoices
 * badge, and registers the view for interaction. AbsBannerAd.onAdLoaded then attaches the view to
 * the container. A failed load destroys the ad, leaving getAdView null until the next init.
 */
package com.minovex.library.ads.bean.facebook.nativa;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.minovex.library.ads.AdResources.AdIds;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsBannerAd;
import com.minovex.library.ads.config.AdsConfig;
import com.minovex.library.base.ViewUtil;

/**
 * Base of Facebook Audience Network native ads. Subclasses inflate the ad layout in getRootView;
 * its title, description and action button are filled from the loaded ad.
 */
public abstract class FbNativeBase extends AbsBannerAd {
    private NativeAd mNativeAd;
    private View mAdView;

    /**
     * Inflates the ad layout (into adContainer when there is one) and returns the view the ad's
     * assets are in.
     */
    protected abstract ViewGroup getRootView(Context context, ViewGroup adContainer);

    protected ViewGroup getAdChoiceContainer(View rootView) {
        return null;
    }

    protected Typeface getActionBtnTypeface() {
        return null;
    }

    protected Drawable getActionBtnDrawable(Context context) {
        return context.getResources().getDrawable(AdsConfig.getInstance().getActionBgResId());
    }

    protected void onInflateComplete(Context context, ViewGroup adContainer) {
    }

    protected void onInflateCompleteWithOutParent(Context context, ViewGroup adContainer) {
    }

    @Override
    protected void init(final Context context, final ViewGroup adContainer) {
        mNativeAd = new NativeAd(context.getApplicationContext(), adUnitId);
        mNativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Clearing mRequesting lets the next showAds start a fresh load instead of
                // waiting.
                mRequesting = false;
                if (mAdListener != null) {
                    mAdListener.onAdLoadFailed(FbNativeBase.this);
                }
                // The Facebook error code, as text, is reported in place of a position.
                AdsManager.trackAdPlacement(FbNativeBase.this, String.valueOf(adError.getErrorCode()));
                destroy();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                mRequesting = false;
                // init replaces mNativeAd on each call, so a callback from an earlier, replaced
                // NativeAd is ignored.
                if (mNativeAd == ad) {
                    inflateAdView(context, adContainer);
                    // Passing adContainer, which may be null, lets the base fall back to the
                    // container that showAds stored while this load was pending.
                    FbNativeBase.this.onAdLoaded(adContainer);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (mAdListener != null) {
                    mAdListener.onAdClicked(FbNativeBase.this);
                }
                AdsManager.trackAdEvent(FbNativeBase.this, "click");
                AdsManager.reportAdClick(FbNativeBase.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (mAdListener != null) {
                    mAdListener.onAdDisplayed(FbNativeBase.this);
                }
                AdsManager.trackAdEvent(FbNativeBase.this, "show");
                AdsManager.reportAdShow(FbNativeBase.this);
            }
        });
        // Set before loadAd, so showAds calls made during loading only remember their container.
        mRequesting = true;
        mNativeAd.loadAd();
    }

    private void inflateAdView(Context context, ViewGroup adContainer) {
        if (adContainer != null) {
            // Old content is cleared before inflating, so the new layout is not stacked beside a
            // previous ad.
            adContainer.removeAllViews();
        }
        ViewGroup rootView = getRootView(context, adContainer);
        // The view that is moved between containers is the top of the inflated layout.
        mAdView = rootView;
        // Walks up until the parent is the container or not a View. For example, a title panel
        // nested in a card layout gives the card as mAdView; with no container, the walk reaches
        // the top of the inflated tree.
        while (mAdView.getParent() instanceof View && mAdView.getParent() != adContainer) {
            mAdView = (View) mAdView.getParent();
        }

        TextView titleTv = ViewUtil.findView(rootView, AdIds.adTitleTv);
        TextView descTv = ViewUtil.findView(rootView, AdIds.nativeAdDesc);
        Button actionBtn = ViewUtil.findView(rootView, AdIds.adActionBtn);
        if (titleTv != null) {
            titleTv.setText(mNativeAd.getAdTitle());
        }
        if (descTv != null) {
            descTv.setText(mNativeAd.getAdBody());
        }
        if (actionBtn != null) {
            actionBtn.setText(mNativeAd.getAdCallToAction());
            if (getActionBtnTypeface() != null) {
                actionBtn.setTypeface(getActionBtnTypeface());
            }
            if (getActionBtnDrawable(context) != null) {
                actionBtn.setBackgroundDrawable(getActionBtnDrawable(context));
            }
        }
        ViewGroup adChoiceContainer = getAdChoiceContainer(rootView);
        if (adChoiceContainer != null) {
            // The badge is added only when a subclass supplies a container for it, since the
            // default returns null.
            adChoiceContainer.addView(new AdChoicesView(context, mNativeAd, true));
        }
        // Registering the root lets the SDK detect clicks and impressions on it, which fire
        // onAdClicked and onLoggingImpression above.
        mNativeAd.registerViewForInteraction(rootView);

        if (adContainer == null) {
            onInflateCompleteWithOutParent(context, rootView);
        } else {
            adContainer.setVisibility(View.VISIBLE);
            onInflateComplete(context, rootView);
        }
    }

    @Override
    public View getAdView() {
        return mAdView;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mNativeAd != null) {
            // Unregistering first detaches the SDK from the old view; clearing mAdView makes
            // isReady false until the next load.
            mNativeAd.unregisterView();
            mNativeAd.destroy();
        }
        mNativeAd = null;
        mAdView = null;
    }
}
