/*
 * Recolours the native ad's action button and can stop its shine after either inflate callback of
 * FbNativeBase finishes. The config comes from getCallData, which subclasses override; the null
 * default here leaves the button untouched. Any colour that fails to parse keeps the inflated
 * background.
 */
package minovex.daily.beatles.reminder.ad.facebook;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;

import com.minovex.library.ads.bean.facebook.nativa.FbNativeBase;
import com.minovex.library.base.ViewUtil;

import minovex.daily.beatles.reminder.ads.config.AbstractAdConfig;
import minovex.daily.beatles.reminder.widget.SlideShineButton;

import reminder.alarm.clock.todo.task.R;

public abstract class FbNativeAdBase extends FbNativeBase {
    @Override
    protected void onInflateComplete(Context context, ViewGroup adContainer) {
        super.onInflateComplete(context, adContainer);
        applyButtonStyle(ViewUtil.findView(adContainer, R.id.adActionBtn));
    }

    /**
     * T is chosen by the caller and unchecked; a null result skips all styling in
     * applyButtonStyle.
     */
    public <T extends AbstractAdConfig> T getCallData() {
        return null;
    }

    @Override
    protected void onInflateCompleteWithOutParent(Context context, ViewGroup adContainer) {
        super.onInflateCompleteWithOutParent(context, adContainer);
        applyButtonStyle(ViewUtil.findView(adContainer, R.id.adActionBtn));
    }

    /**
     * Nothing happens when the button or config is missing. For example, " #00FF00" is trimmed and
     * parsed as green, while a malformed value throws inside the try and is ignored.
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
                        // Mutating first keeps the new colour from spreading to other views that
                        // share this drawable's state; non-gradient backgrounds are swapped for a
                        // flat colour.
                        if (btnDrawable instanceof GradientDrawable) {
                            ((GradientDrawable) btnDrawable.mutate()).setColor(colorInt);
                        } else {
                            button.setBackgroundColor(colorInt);
                        }
                    } catch (Exception e) {
                    }
                }
                // A false isButtonShine stops the SlideShineButton, and a true one leaves it
                // unchanged.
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
