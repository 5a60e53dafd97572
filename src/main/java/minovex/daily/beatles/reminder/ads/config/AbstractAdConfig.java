/*
 * Base class for an ad placement's layout settings. A subclass fills the layout tables once in the
 * constructor, and remote config later sets the layout type, button color and shine. getLayoutRes
 * then maps an ad type plus the current layout type to a layout resource, using a per-ad-type
 * fallback when the type has no entry.
 */
package minovex.daily.beatles.reminder.ads.config;

import android.util.SparseIntArray;

import java.util.Map;

public abstract class AbstractAdConfig implements RemoteConfigConsumer {

    private Map<String, SparseIntArray> layoutsByAdType = new android.support.v4.util.ArrayMap<>();
    private Map<String, Integer> fallbackLayouts = new android.support.v4.util.ArrayMap<>();

    private String buttonColor;
    private int layoutType;
    private boolean buttonShine;

    /**
     * fillLayouts runs from this constructor before any subclass field initializers, so an
     * implementation must not read its own instance fields.
     */
    public AbstractAdConfig() {
        fillLayouts(layoutsByAdType, fallbackLayouts);
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    protected abstract void fillLayouts(Map<String, SparseIntArray> layoutsByAdType,
                                        Map<String, Integer> fallbackLayouts);

    public void setButtonShine(boolean buttonShine) {
        this.buttonShine = buttonShine;
    }

    /**
     * Returns 0 for an unknown ad type. SparseIntArray.get returns 0 for a missing key, so a
     * layout type with no entry switches to the fallback; with "ad_fb" and layout type 7, the
     * result is the fallback layout for "ad_fb".
     */
    public int getLayoutRes(String adType) {
        int res;
        SparseIntArray candidateLayouts = layoutsByAdType.get(adType);
        if (candidateLayouts == null) {
            res = 0;
        } else {
            res = candidateLayouts.get(getLayoutType());
            if (res == 0) {
                res = fallbackLayouts.get(adType);
            }
        }
        return res;
    }

    public boolean isButtonShine() {
        return buttonShine;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":{" +
                "buttonColor='" + buttonColor + '\'' +
                ", layoutType=" + layoutType +
                ", buttonShine=" + buttonShine +
                '}';
    }
}
