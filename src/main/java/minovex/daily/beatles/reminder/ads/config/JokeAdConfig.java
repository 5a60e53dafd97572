/*
 * Layout settings for the call-screen ad placement. fillLayouts maps layout types 1 to 5 to a set
 * of layouts for each ad network, keyed "ad_admob" and "ad_fb", with one fallback layout per
 * network. applyConfig reads three remote keys into the inherited fields.
 */
package minovex.daily.beatles.reminder.ads.config;

import android.util.SparseIntArray;

import java.util.Map;

import reminder.alarm.clock.todo.task.R;

public class JokeAdConfig extends AbstractAdConfig {

    @Override
    protected void fillLayouts(Map<String, SparseIntArray> layoutsByAdType, Map<String, Integer> fallbackLayouts) {
        SparseIntArray fbLayouts = new SparseIntArray();
        fbLayouts.put(1, R.layout.ad_fb_native_joke_activity_type1);
        fbLayouts.put(2, R.layout.ad_fb_native_joke_activity_type2);
        fbLayouts.put(3, R.layout.ad_fb_native_joke_activity_type3);
        fbLayouts.put(4, R.layout.ad_fb_native_joke_activity_type4);
        fbLayouts.put(5, R.layout.ad_fb_native_joke_activity_type5);

        SparseIntArray admobLayouts = new SparseIntArray();
        admobLayouts.put(1, R.layout.ad_admob_advanced_native_content_joke_type1);
        admobLayouts.put(2, R.layout.ad_admob_advanced_native_content_joke_type2);
        admobLayouts.put(3, R.layout.ad_admob_advanced_native_content_joke_type3);
        admobLayouts.put(4, R.layout.ad_admob_advanced_native_content_joke_type4);
        admobLayouts.put(5, R.layout.ad_admob_advanced_native_content_joke_type5);

        // These keys must match the adType strings that callers pass to getLayoutRes; any other
        // string yields 0.
        layoutsByAdType.put("ad_admob", admobLayouts);
        layoutsByAdType.put("ad_fb", fbLayouts);

        fallbackLayouts.put("ad_admob", R.layout.ad_admob_call_receive);
        fallbackLayouts.put("ad_fb", R.layout.ad_fb_call_receive);
    }

    @Override
    public void applyConfig(RemoteConfigSource cfg) {
        // A layout type of 0 or above 5 has no table entry, so getLayoutRes falls back to the
        // call-receive layouts.
        setLayoutType(cfg.getInt("call_layout_type"));
        setButtonShine(cfg.getBoolean("call_button_shine"));
        setButtonColor(cfg.getString("call_button_color"));
    }

}
