/*
 * Native ad for the call screen whose layout is the ad_admob entry of the callReceiveActivity
 * config. It gives the base no action button drawable and no margin, and the inherited
 * applyButtonStyle applies the colour and shine settings from the same config once the ad is
 * inflated.
 */
package minovex.daily.beatles.reminder.ad.admob;

import android.content.Context;
import android.graphics.drawable.Drawable;

import minovex.daily.beatles.reminder.ads.config.AbstractAdConfig;
import minovex.daily.beatles.reminder.ads.config.ConfigRegistry;

public class AdmobCallNativeAd extends AdmobNativeAdBase {


    /**
     * Both the button style and the layout come from the "callReceiveActivity" config. The type is
     * unchecked.
     */
    @Override
    public <T extends AbstractAdConfig> T getCallData() {
        return ConfigRegistry.getInstance().getConfig("callReceiveActivity");
    }

    @Override
    protected Drawable getActionBtnDrawable(Context context) {
        return null;
    }

    @Override
    protected boolean isNeedMargin() {
        return false;
    }

    @Override
    protected int getNativeLayoutAdView() {
        return getCallData().getLayoutRes("ad_admob");
    }
}
