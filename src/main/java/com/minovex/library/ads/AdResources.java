/*
 * Maps the names the ad library uses for view ids, layouts, dimensions and drawables onto the
 * app's own R constants. Library code such as the native ad base can then look up views like
 * AdIds.adTitleTv inside layouts the app supplies. Each constant is just a copy of its R value.
 */
package com.minovex.library.ads;

import reminder.alarm.clock.todo.task.R;

/**
 * The resources the library's ad views use, in the app's resource table.
 */
public final class AdResources {
    public static final class AdIds {
        public static final int adTitleTv = R.id.adTitleTv;
        public static final int adBrandTip = R.id.adBrandTip;
        public static final int iconImg = R.id.iconImg;
        public static final int nativeAdImage = R.id.nativeAdImage;
        public static final int nativeAdDesc = R.id.nativeAdDesc;
        public static final int adActionBtn = R.id.adActionBtn;
        public static final int adPicAbove = R.id.adPicAbove;
    }

    public static final class AdLayouts {
        public static final int ad_admob_advanced_native_install_ad = R.layout.ad_admob_advanced_native_install_ad;
        public static final int ad_admob_advanced_native_content_ad = R.layout.ad_admob_advanced_native_content_ad;
    }

    public static final class AdDimens {
        public static final int fb_covertop_margin = R.dimen.fb_covertop_margin;
        public static final int card_margin = R.dimen.card_margin;
    }

    public static final class AdDrawables {
        public static final int ad_action_bg = R.drawable.ad_action_bg;
    }
}
