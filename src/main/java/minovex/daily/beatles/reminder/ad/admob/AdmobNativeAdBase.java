/*
 * Styles a native ad's action button from an ad config once either inflate path of
 * BaseAdvanceNative completes. Subclasses supply that config by overriding getCallData. This base
 * returns null, so without an override the button is left as inflated. Only colour and shine are
 * taken from the config.
 */
package minovex.daily.beatles.reminder.ad.admob;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.minovex.library.ads.bean.admob.advance.BaseAdvanceNative;
import com.minovex.library.base.ViewUtil;

import minovex.daily.beatles.reminder.ads.config.AbstractAdConfig;
import minovex.daily.beatles.reminder.widget.SlideShineButton;

import reminder.alarm.clock.todo.task.R;

public abstract class AdmobNativeAdBase extends BaseAdvanceNative {
    @Override
    protected void onInflateComplete(Context context, View adContainer) {
        super.onInflateComplete(context, adContainer);
        applyButtonStyle(ViewUtil.findView(adContainer, R.id.adActionBtn));
    }

    /**
     * The caller picks T and the type is unchecked; null means applyButtonStyle does nothing.
     */
    public <T extends AbstractAdConfig> T getCallData() {
        return null;
    }

    @Override
    protected void onInflateCompleteWithOutParent(Context context, View adContainer) {
        super.onInflateCompleteWithOutParent(context, adContainer);
        applyButtonStyle(ViewUtil.findView(adContainer, R.id.adActionBtn));
    }

    /**
     * Missing buttons and missing configs are skipped. A colour string is trimmed before parsing,
     * so " #FF0000 " still gives red; a string that cannot be parsed is swallowed and the
     * background stays as it is.
     */
    protected void applyButtonStyle(Button button) {
        if (button != null) {
            AbstractAdConfig callReceiveConfig = getCallData();
            if (callReceiveConfig != null) {
                String buttonColor = callReceiveConfig.getButtonColor();
                if (!TextUtils.isEmpty(buttonColor)) {
                    try {
                        int colorInt = Color.parseColor(buttonColor.trim());
                        Drawable btnDrawable = button.getBackground();
                        // A GradientDrawable is mutated before recolouring so that the change
                        // stays off other views sharing its state; any other background is
                        // replaced by a flat colour.
                        if (btnDrawable instanceof GradientDrawable) {
                            ((GradientDrawable) btnDrawable.mutate()).setColor(colorInt);
                        } else {
                            button.setBackgroundColor(colorInt);
                        }
                    } catch (Exception e) {
                    }
                }
                // Shine is only ever stopped here, never started, so a true isButtonShine leaves
                // the button as it is.
                if (button instanceof SlideShineButton) {
                    boolean shine = callReceiveConfig.isButtonShine();
                    if (!shine) {
                        ((SlideShineButton) button).stop();
                    }
                }
            }
        }
    }
}
