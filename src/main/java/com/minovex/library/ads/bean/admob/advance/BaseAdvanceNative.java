/*
 * Loads one AdMob native ad of either the app-install or the content format and binds it into a
 * view built from a layout that subclasses supply. init starts the request; the loader's format
 * callback stores the ad, builds and fills the ad view through inflateAdView, then reports the
 * load. Load failure, click, impression and close events reach the inherited ad listener through
 * mListener. The ad, its wrapper view and the cached child views are shared state: they stay set
 * from the format callback until destroy clears them. Subclasses change layout, margins,
 * clickability, blur and button styling through protected hooks that return defaults here.
 */
package com.minovex.library.ads.bean.admob.advance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.AdResources.AdDimens;
import com.minovex.library.ads.AdResources.AdIds;
import com.minovex.library.ads.AdResources.AdLayouts;
import com.minovex.library.ads.bean.AbsBannerAd;
import com.minovex.library.ads.util.BlurUtil;
import com.minovex.library.ads.config.AdsConfig;
import com.minovex.library.base.MainThread;
import com.minovex.library.base.StringUtil;
import com.minovex.library.base.ThreadPool;
import com.minovex.library.base.ViewUtil;

import java.util.List;

public abstract class BaseAdvanceNative extends AbsBannerAd {

    /**
     * The loaded SDK ad, kept so destroy can release it through its concrete format type; null
     * before a load and after destroy.
     */
    private NativeAd mNativeAd;
    /**
     * The format-specific wrapper that getAdView returns; it is replaced on every inflate and
     * cleared by destroy.
     */
    private NativeAdView mNativeAdView;
    /**
     * Read by canShowView to decide whether the ad has content, and used by childClick as the
     * fallback click target.
     */
    private TextView mTitleTv;
    private Button actionBtn;
    /**
     * The brand tip, hidden at inflate and shown only once the main image has loaded.
     */
    private TextView mAdBrand;

    /**
     * Attached to the AdLoader in init; it clears mRequesting on both success and failure and
     * forwards the SDK events to the inherited listener.
     */
    private AdListener mListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.e("ads", "admob ad native load failed" + getAdLog());
            mRequesting = false;
            if (mAdListener != null) {
                mAdListener.onAdLoadFailed(BaseAdvanceNative.this);
            }

            // Destroy runs only after onAdLoadFailed has been delivered, so the listener still sees
            // the ad with its views and native ad in place; after this call those fields are null.
            BaseAdvanceNative.this.destroy();
        }

        @Override
        public void onAdLoaded() {
            // Binding the ad happens in the format callbacks registered in init, so this callback
            // only clears the request flag.
            Log.i("ads", "admob ad native load" + getAdLog());
            mRequesting = false;

        }

        @Override
        public void onAdClosed() {
            Log.i("ads", "admob ad native close" + getAdLog());
            if (mAdListener != null) {
                mAdListener.onAdClosed(BaseAdvanceNative.this);
            }
        }

        @Override
        public void onAdClicked() {
            Log.i("ads", "admob ad native click" + getAdLog());
            if (mAdListener != null) {
                mAdListener.onAdClicked(BaseAdvanceNative.this);
            }
            // Click tracking and reporting run after the listener has been told, whether or not a
            // listener is set.
            AdsManager.trackAdEvent(BaseAdvanceNative.this, "click");
            AdsManager.reportAdClick(BaseAdvanceNative.this);
        }

        @Override
        public void onAdImpression() {
            Log.i("ads", "admob ad native show" + getAdLog());
            if (mAdListener != null) {
                mAdListener.onAdDisplayed(BaseAdvanceNative.this);
            }
            AdsManager.trackAdEvent(BaseAdvanceNative.this, "show");
            AdsManager.reportAdShow(BaseAdvanceNative.this);
        }

    };

    /**
     * Inflates the install-ad wrapper with the parent only to resolve layout params, without
     * attaching it. removeAllViews drops whatever the template held, so the subclass layout
     * becomes the wrapper's only child.
     */
    private NativeAppInstallAdView getNativeInstallAdView(Context context, ViewGroup parent) {


        NativeAppInstallAdView view = (NativeAppInstallAdView) LayoutInflater.from(context)
                .inflate(AdLayouts.ad_admob_advanced_native_install_ad, parent, false);

        view.removeAllViews();
        view.addView(LayoutInflater.from(context).inflate(getNativeLayoutAdView(), view, false));
        return view;
    }


    /**
     * admob ad
     */
    private NativeContentAdView getNativeContentAdView(Context context, ViewGroup parent) {
        NativeContentAdView view = (NativeContentAdView) LayoutInflater.from(context)
                .inflate(AdLayouts.ad_admob_advanced_native_content_ad, parent, false);

        view.removeAllViews();
        view.addView(LayoutInflater.from(context).inflate(getNativeLayoutAdView(), view, false));
        return view;
    }


    /**
     * inflate 广告内容到view中后的回调，方便外部处理 innerAdView
     *
     * @param context
     * @param adView  内部inflate出来的新的ad view
     */
    protected void onInflateComplete(Context context, View adView) {

    }

    /**
     * Hook run instead of onInflateComplete when there is no parent; the wrapper is then only
     * reachable through getAdView.
     */
    protected void onInflateCompleteWithOutParent(Context context, View adView) {

    }

    /**
     * Layout resource inflated as the sole child of the format wrapper; it supplies the views
     * looked up by the AdIds ids.
     */
    protected abstract int getNativeLayoutAdView();

    /**
     * Returning null keeps the typeface defined in the layout.
     */
    protected Typeface getActionBtnTypeface() {
        return null;
    }

    /**
     * Default background comes from AdsConfig; a subclass returning null leaves the layout's own
     * button background.
     */
    protected Drawable getActionBtnDrawable(Context context) {
        return context.getResources().getDrawable(AdsConfig.getInstance().getActionBgResId());
    }

    /**
     * Used for LinearLayout parents when isNeedMargin is true: full width, wrap height,
     * card_margin on the left and right only.
     */
    protected LinearLayout.LayoutParams getLinearLayoutParam(Context context) {
        int margin = (int) context.getResources().getDimension(AdDimens.card_margin);
        LinearLayout.LayoutParams bannerImgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bannerImgParams.setMargins(margin, 0, margin, 0);
        return bannerImgParams;
    }

    /**
     * RelativeLayout counterpart of getLinearLayoutParam, with the same width, height and side
     * margins.
     */
    protected RelativeLayout.LayoutParams getRelativeLayoutParam(Context context) {
        int margin = (int) context.getResources().getDimension(AdDimens.card_margin);
        RelativeLayout.LayoutParams bannerImgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerImgParams.setMargins(margin, 0, margin, 0);
        return bannerImgParams;
    }

    /**
     * FrameLayout counterpart, with the same width, height and side margins.
     */
    protected FrameLayout.LayoutParams getFrameLayoutParam(Context context) {
        int margin = (int) context.getResources().getDimension(AdDimens.card_margin);
        FrameLayout.LayoutParams bannerImgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        bannerImgParams.setMargins(margin, 0, margin, 0);
        return bannerImgParams;
    }


    /**
     * Applied only when inflateAdView gets no parent; null leaves the wrapper's layout params as
     * inflated.
     */
    protected ViewGroup.LayoutParams getDefaultLayoutParam(Context context) {
        return null;
    }


    /**
     * Only an inflated title with empty text blocks showing; a null title view, as before inflate
     * or after destroy, yields true.
     */
    @Override
    protected boolean canShowView() {
        boolean canShow = true;
        if (mTitleTv != null && StringUtil.isEmpty(mTitleTv.getText())) {//没有数据的情况下，不显示
            Log.d("ads", "titleTv is empty");
            canShow = false;
        }
        Log.v("ads", "admob native ad canShow:" + canShow);
        return canShow;
    }

    /**
     * Both formats go through the same steps: clear the flag, store the ad, inflate it into the
     * parent, then call onAdLoaded. Image assets are requested as URLs, which is why images are
     * loaded from URIs with Glide below.
     */
    @Override
    protected void init(final Context context, final ViewGroup parent) {
        AdLoader adLoader = new AdLoader.Builder(context.getApplicationContext(), adUnitId)
                .forAppInstallAd((NativeAppInstallAd ad) -> {
                    mRequesting = false;
                    mNativeAd = ad;
                    inflateAdView(mNativeAd, context, parent);
                    onAdLoaded(parent);
                })
                .forContentAd((NativeContentAd ad) -> {
                    mRequesting = false;
                    mNativeAd = ad;
                    inflateAdView(mNativeAd, context, parent);
                    onAdLoaded(parent);

                })
                .withAdListener(mListener)
                .withNativeAdOptions(new NativeAdOptions.Builder().setReturnUrlsForImageAssets(true).build())
                .build();
        // Set before loadAd so the flag is already true when any listener or format callback
        // clears it.
        mRequesting = true;
        // The ads app key is added to the request only when one is configured.
        if (StringUtil.isEmpty(AdsManager.getAdsAppKey())) {
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(AdsManager.getAdsAppKey()).build());
        }
    }


    /**
     * 新的广告更新到一开始的广告条中
     */
    private void inflateAdView(NativeAd unifiedNativeAd, Context context, ViewGroup
            parent) {
        Log.i("ads", "admob native ad inflate ad to view");
        setParent(parent);

        NativeContentAd contentAd = null;
        NativeAppInstallAd installAd = null;

        NativeContentAdView contentView = null;
        NativeAppInstallAdView installView = null;
        NativeAdView adView = null;
        // The loader registers only content and app-install ads, so anything that is not a content
        // ad takes the install branch.
        if (unifiedNativeAd instanceof NativeContentAd) {
            //内容广告
            contentAd = (NativeContentAd) unifiedNativeAd;
            mNativeAdView = getNativeContentAdView(context, parent);
            if (parent == null && getDefaultLayoutParam(context) != null) {
                mNativeAdView.setLayoutParams(getDefaultLayoutParam(context));
            }
            contentView = (NativeContentAdView) mNativeAdView;
            adView = contentView;
        } else {
            //app广告
            installAd = (NativeAppInstallAd) unifiedNativeAd;
            mNativeAdView = getNativeInstallAdView(context, parent);
            if (parent == null && getDefaultLayoutParam(context) != null) {
                mNativeAdView.setLayoutParams(getDefaultLayoutParam(context));
            }

            installView = (NativeAppInstallAdView) mNativeAdView;
            adView = installView;
        }


        // The layout must contain adTitleTv and nativeAdImage, since both are used below without
        // null checks; the other views are optional.
        mTitleTv = ViewUtil.findView(adView, AdIds.adTitleTv);
        mAdBrand = ViewUtil.findView(adView, AdIds.adBrandTip);
        if (mAdBrand != null) {
            // Hidden here and revealed by showAdBrand once Glide delivers the main image, so the
            // brand tip never shows without a picture.
            mAdBrand.setVisibility(View.GONE);
        }

        ImageView iconImg = ViewUtil.findView(adView, AdIds.iconImg);
        ImageView adImg = ViewUtil.findView(adView, AdIds.nativeAdImage);
        TextView descTv = ViewUtil.findView(adView, AdIds.nativeAdDesc);
        actionBtn = ViewUtil.findView(adView, AdIds.adActionBtn);


        List<NativeAd.Image> adImages = null;
        CharSequence adTitle = null;
        CharSequence actionBtnTv = null;
        NativeAd.Image icon = null;
        CharSequence desc = null;

        if (contentView != null) {
            // When only the action button may be clickable, the headline, image and body are not
            // registered, so only the call-to-action view is bound to the ad. Asset views are
            // assigned before setNativeAd so the SDK sees them.
            if (!isOnlyActionBtnClickable()) {
                contentView.setHeadlineView(mTitleTv);
                contentView.setImageView(adImg);
                contentView.setBodyView(descTv);
            }

            if (actionBtn != null) {
                contentView.setCallToActionView(actionBtn);
            }
            contentView.setNativeAd(unifiedNativeAd);

            adImages = contentAd.getImages();
            adTitle = contentAd.getHeadline();
            actionBtnTv = contentAd.getCallToAction();
            // Content ads provide a logo where install ads provide an icon; both end up in the
            // same icon slot.
            icon = contentAd.getLogo();
            desc = contentAd.getBody();
        } else {

            //app 广告
            if (!isOnlyActionBtnClickable() && installView != null) {
                installView.setHeadlineView(mTitleTv);
                installView.setImageView(adImg);
                installView.setBodyView(descTv);
            }

            if (actionBtn != null && installView != null) {
                installView.setCallToActionView(actionBtn);
            }

            if (installView != null) {
                installView.setNativeAd(unifiedNativeAd);
            }

            if (installAd != null) {
                actionBtnTv = installAd.getCallToAction();
                adTitle = installAd.getHeadline();
                adImages = installAd.getImages();
                icon = installAd.getIcon();
                desc = installAd.getBody();
            }
        }

        // Only the first image is used, both for the main picture and as the blur source; an
        // exception here is logged so title, button and text are still bound.
        if (adImages != null && adImages.size() > 0) {
            adImg.setVisibility(View.VISIBLE);
            try {
                loadImageFromUri(adImages.get(0).getUri(), adImg);
                blurImage(context, adView, adImages.get(0).getUri());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("ads", e.toString(), e);
            }

        } else {
            adImg.setVisibility(View.GONE);
        }

        // The title gets the headline text, and canShowView later judges the ad by whether this
        // text is empty.
        mTitleTv.setText(adTitle);

        if (actionBtn != null) {
            actionBtn.setText(actionBtnTv);
            // Each style hook is called twice, once to test for null and once to apply, so
            // subclasses should return the same value on both calls.
            if (getActionBtnTypeface() != null) {
                actionBtn.setTypeface(getActionBtnTypeface());
            }
            if (getActionBtnDrawable(context) != null) {
                actionBtn.setBackgroundDrawable(getActionBtnDrawable(context));
            }
        }


        // The icon is loaded only when its URI has a non-empty path, but the click forward is
        // installed whenever an icon asset exists.
        if (iconImg != null && icon != null) {
            Uri iconUri = icon.getUri();
            if (iconUri != null && !StringUtil.isEmpty(iconUri.getPath())) {
                try {
                    Glide.with(AdsManager.getContext()).load(iconUri).
                            into(iconImg);
                } catch (Exception e) {
                    AdsManager.reportError(new Exception("admob load logo error"));
                }
            }

            // Clicks on the icon are forwarded through childClick to the action button or, failing
            // that, the title.
            iconImg.setOnClickListener((view) -> childClick());
        }
        if (descTv != null) {
            // An empty body leaves whatever text the layout already shows.
            if (!TextUtils.isEmpty(desc)) {
                descTv.setText(desc);
            }

        }
        // Without a parent nothing is attached or made visible; the wrapper stays available
        // through getAdView.
        if (parent == null) {
            Log.v("ads", "admob native ad parent is null");
            onInflateCompleteWithOutParent(context, adView);
            return;
        }

        // remove existing child views before adding the ad view
        parent.removeAllViews();
        // Layout params must match the parent's class, so one is built per supported parent type;
        // other parents get default params from addView.
        if (isNeedMargin()) {
            if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams bannerImgParams = getRelativeLayoutParam(context);
                parent.addView(mNativeAdView, bannerImgParams);
            } else if (parent instanceof FrameLayout) {
                FrameLayout.LayoutParams bannerImgParams = getFrameLayoutParam(context);
                parent.addView(mNativeAdView, bannerImgParams);
            } else if (parent instanceof LinearLayout) {
                LinearLayout.LayoutParams bannerImgParams = getLinearLayoutParam(context);
                parent.addView(mNativeAdView, bannerImgParams);
            } else {
                parent.addView(mNativeAdView);
            }
        } else {
            parent.addView(mNativeAdView);
        }

        // Made visible only after the new wrapper is its sole child, then the subclass hook runs.
        parent.setVisibility(View.VISIBLE);
        onInflateComplete(context, adView);

    }


    /**
     * 是否需要设置给外部adview需要设置定制margin
     */
    protected boolean isNeedMargin() {
        return true;
    }

    /**
     * Glide loads the image center-cropped. On success it reveals the picture above and the brand
     * tip. Both callbacks return false so Glide still sets the result or error on the view itself,
     * and on error the brand tip stays hidden.
     */
    private void loadImageFromUri(Uri uri, ImageView imageView) {
        try {
            Glide.with(AdsManager.getContext()).load(uri).centerCrop().listener(
                    new RequestListener<Uri, GlideDrawable>() {
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target,
                                         boolean isFromMemoryCache, boolean isFirstResource) {
                            showPictureAbove();
                            showAdBrand();
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, Uri model, Target<GlideDrawable> target,
                                         boolean isFirstResource) {
                            return false;
                        }

                    }).into(imageView);
        } catch (Exception e) {
            AdsManager.reportError(e);
        }

    }

    /**
     * Blurring runs only when a subclass supplies a target view. The blur is computed on a pool
     * thread and the bitmap is posted to the main thread, because views may only be changed there.
     * A failure is reported and leaves the target unchanged.
     */
    private void blurImage(Context context, View adView, Uri uri) {
        ImageView blurIv = getBlurImageView(context, adView);
        if (blurIv != null && uri != null) {

            // blur off the main thread, then show the result on the main thread
            ThreadPool.execute(() -> {
                try {
                    Bitmap bitmap = BlurUtil.blur(uri.toString(), 10);
                    MainThread.getHandler().post(() -> {
                        blurIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        blurIv.setImageBitmap(bitmap);
                    });
                } catch (Exception e) {
                    AdsManager.reportError(e);
                }
            });
        }
    }

    /**
     * Default null turns blurring off.
     */
    protected ImageView getBlurImageView(Context context, View adView) {
        return null;
    }


    /**
     * 展示底部BrandTip
     */
    private void showAdBrand() {
        if (mAdBrand != null) {
            mAdBrand.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 直接显示上面的picture
     */
    private void showPictureAbove() {
        ImageView adPicAbove = ViewUtil.findView(getAdView(), AdIds.adPicAbove);
        if (adPicAbove != null) {
            adPicAbove.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the format wrapper, not the inner subclass layout; null before the ad is bound and
     * after destroy.
     */
    @Override
    public View getAdView() {
        return mNativeAdView;
    }

    /**
     * callOnClick runs the click listener already set on the chosen view, so the icon click acts
     * like a click on the action button, or on the title when there is no button.
     */
    @SuppressLint("NewApi")
    protected void childClick() {
        if (actionBtn != null) {
            actionBtn.callOnClick();
        } else if (mTitleTv != null) {
            mTitleTv.callOnClick();
        }

    }

    /**
     * 是否仅允许aciton button 可以点击
     */
    protected boolean isOnlyActionBtnClickable() {
        return false;
    }

    /**
     * After the base cleanup, the SDK ad is destroyed through its concrete format type and all
     * cached views are released. canShowView returns true again once the title is cleared.
     */
    @Override
    public void destroy() {
        Log.i("ads", "destroy admob ad" + getAdLog());
        super.destroy();


        if (mNativeAd != null) {

            if (mNativeAd instanceof NativeAppInstallAd) {
                ((NativeAppInstallAd) mNativeAd).destroy();
            } else if (mNativeAd instanceof NativeContentAd) {
                ((NativeContentAd) mNativeAd).destroy();
            }
        }
        mNativeAd = null;
        mNativeAdView = null;
        mTitleTv = null;
        actionBtn = null;
        mAdBrand = null;
    }
}
