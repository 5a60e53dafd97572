/*
 * Call-screen native ad built on FbNativeAdBase, with its layout and its button style both read
 * from the callReceiveActivity config. getRootView inflates the config's ad_fb layout, adds it to
 * the container when one is given and returns its adRootView child. The ad-choices view is placed
 * in adMediaContainer, the action button uses a plain sans-serif face, and no custom button
 * drawable is supplied.
 */
package minovex.daily.beatles.reminder.ad.facebook;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.library.base.ViewUtil;

import minovex.daily.beatles.reminder.ads.config.AbstractAdConfig;
import minovex.daily.beatles.reminder.ads.config.ConfigRegistry;

import reminder.alarm.clock.todo.task.R;

public class FbCallNativeAd extends FbNativeAdBase {
    @Override
    public <T extends AbstractAdConfig> T getCallData() {
        return ConfigRegistry.getInstance().getConfig("callReceiveActivity");
    }

    @Override
    protected Drawable getActionBtnDrawable(Context context) {
        return null;
    }

    @Override
    protected Typeface getActionBtnTypeface() {
        return Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
    }

    @Override
    protected ViewGroup getRootView(Context context, ViewGroup adContainer) {
        int mediaLayout = getCallData().getLayoutRes("ad_fb");
        // Inflated without attaching so the view can be added by hand only when a container
        // exists; with a null container it stays detached and only its adRootView child is
        // returned.
        View adView = LayoutInflater.from(context)
                .inflate(mediaLayout,
                        adContainer, false);
        if (adContainer != null) {
            adContainer.addView(adView);
        }
        return ViewUtil.findView(adView, R.id.adRootView);
    }

    @Override
    protected ViewGroup getAdChoiceContainer(View rootView) {
        return ViewUtil.findView(rootView, R.id.adMediaContainer);
    }
}
