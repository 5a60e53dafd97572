/*
 * Exercises the ad layer end to end under Robolectric. Config comes from the cached
 * ads_config.json if present, otherwise from the bundled asset, and can be replaced by a newer
 * version fetched from a local ConfigServer. Placements are attached to containers or shown as
 * dialogs, and listener callbacks are recorded in heard. AdsConfig.init swaps in a config built
 * from JSON helpers. The @After hook clears the AdConfigStore singleton so each test starts from a
 * config rebuilt from scratch. idle and waitFor pump the main looper so that callbacks posted
 * there actually run.
 */
package com.minovex.library.ads;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minovex.adserver.ConfigServer;
import com.minovex.library.ads.bean.AbsAd;
import com.minovex.library.ads.config.AdsConfig;
import com.minovex.library.ads.listener.AdAdapter;
import com.minovex.library.base.GsonUtil;
import com.minovex.library.base.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import minovex.daily.beatles.reminder.ad.admob.AdmobCallNativeAd;
import reminder.alarm.clock.todo.task.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    /**
     * The unit id expected to load; "bad-id" is used for units expected to fail.
     */
    private static final String GOOD_ID = "ca-app-pub-1/2";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();
    private final AdAdapter listener = new AdAdapter() {
        @Override
        public void onAdViewLoaded(AbsAd ad) {
            heard.add("loaded " + ad.adUnitId);
        }

        @Override
        public void onError(AbsAd ad) {
            heard.add("failed " + ad.adUnitId);
        }

        @Override
        public void onAdDisplayed(AbsAd ad) {
            heard.add("shown");
        }

        @Override
        public void onAdClosed(AbsAd ad) {
            heard.add("closed");
        }
    };

    @After
    public void forgetCachedConfig() {
        // Without this reset, the next test would reuse the config built by this one.
        ReflectionHelpers.setStaticField(AdConfigStore.class, "instance", null);
    }

    @Test
    public void initBuildsTheConfigFromTheCachedFileElseFromTheBundledAsset() throws Exception {
        // No cached file at the first start: the bundled asset's call-screen unit.
        assertTrue(AdsConfig.getInstance().getAdPositionInfo("callReceiveActivity").optionAdUnit.get(0) instanceof AdmobCallNativeAd);

        try (FileOutputStream out = app.openFileOutput("ads_config.json", 0)) {
            out.write(("{\"adConfig\":" + plan("cached", "admobInter", GOOD_ID) + "}").getBytes(StandardCharsets.UTF_8));
        }
        // The singleton is cleared before init so init reads the file just written.
        forgetCachedConfig();
        AdsManager.getInstance().init(app, new minovex.daily.beatles.reminder.ads.AdProvider());
        assertNotNull(AdsConfig.getInstance().getAdPositionInfo("cached"));
        // The cached file's plan fully replaces the bundled one, so the bundled call-screen
        // placement is gone.
        assertNull(AdsConfig.getInstance().getAdPositionInfo("callReceiveActivity"));
    }

    @Test
    public void aNewerServerConfigIsSavedAndAnEqualVersionChangesNothing() throws Exception {
        ConfigServer server = new ConfigServer(0);
        // Points the provider at the local server for this test; the finally block clears the
        // property again.
        System.setProperty(BaseAdProvider.SERVER_URL_SETTING, server.url());
        final File file = app.getFileStreamPath("ads_config.json");
        // Copy-on-write because the interceptor runs on the network thread while the test thread
        // reads.
        final List<String> seen = new CopyOnWriteArrayList<>();
        AdsManager.addInterceptor(chain -> {
            seen.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        });
        try {
            // The 3 served with the body is expected to become the stored adsConfigVersion.
            server.serve("{\"adConfig\":" + plan("fetched", "admobInter", GOOD_ID) + "}", 3);
            AdsManager.getInstance().requestAdConfig();
            waitFor(() -> file.exists() && read(file).contains("fetched"));
            // The request URL must carry the current version and the app's package name as query
            // parameters.
            assertTrue(seen.get(0), seen.get(0).matches(".*/ads/config\\?version=\\d+&pkg=" + app.getPackageName()));
            assertEquals(3, PrefsUtil.get("adsConfigVersion", 0));

            // Resetting the load time lets the second request go out, and its return to nonzero
            // marks that the response was handled.
            PrefsUtil.put("lastLoadServerAdTime", 0L);
            server.serve("{\"adConfig\":" + plan("same version", "admobInter", GOOD_ID) + "}", 3);
            AdsManager.getInstance().requestAdConfig();
            waitFor(() -> PrefsUtil.get("lastLoadServerAdTime", 0L) != 0L);
            // A response with the same version 3 must leave the saved file unchanged.
            assertFalse(read(file).contains("same version"));
        } finally {
            server.stop();
            System.clearProperty(BaseAdProvider.SERVER_URL_SETTING);
        }
    }

    @Test
    public void callScreenAdShowsInTheContainerFallsThroughFailuresAndIsReleased() {
        // PhoneReceiver's preload, then the call screen shows the ready unit at once
        AdsManager.attachAdView(app, "callReceiveActivity");
        // Lets the preload finish on the main looper, so the next attach finds a ready unit.
        idle();
        FrameLayout container = new FrameLayout(app);
        // true means a ready unit was placed in the container straight away.
        assertTrue(AdsManager.attachBannerAd(app, "callReceiveActivity", container, listener, true));
        assertEquals("Test Content Ad", ((TextView) container.findViewById(R.id.adTitleTv)).getText().toString());
        // remote config's default call_button_color
        Button action = container.findViewById(R.id.adActionBtn);
        assertEquals(Color.parseColor("#FF5722"), ((GradientDrawable) action.getBackground()).getColor().getDefaultColor());
        AdsManager.clearAdView("callReceiveActivity");
        AbsAd shown = AdsConfig.getInstance().getAdPositionInfo("callReceiveActivity").optionAdUnit.get(0);
        // After clearAdView, the unit shown in the container is no longer ready.
        assertFalse(shown.isReady());

        // Placement "two" lists a failing banner before a working call-screen unit; "none" has
        // only a failing unit.
        AdsConfig.init(GsonUtil.fromJson("{\"placements\":[" + placement("two", unit("bad-id", "admobBanner"),
                unit(GOOD_ID, "admobAdvancedCallPhone")) + "," + placementOf("none", "admobAdvancedCallPhone", "bad-id") + "]}", AdsConfig.class));
        AdsManager.attachBannerAd(app, "two", new FrameLayout(app), listener, true);
        AdsManager.attachBannerAd(app, "none", new FrameLayout(app), listener, true);
        idle();
        // a native ad records its impression as it is bound, before it is handed on as loaded
        assertEquals("[loaded ca-app-pub-3940256099942544/2247696110, failed bad-id, shown, loaded " + GOOD_ID + "]", heard.toString());
    }

    @Test
    public void interstitialLoadsShowsAndReloadsAfterClose() {
        AdsConfig.init(GsonUtil.fromJson("{\"placements\":[" + placementOf("inter", "admobInter", GOOD_ID) + "]}", AdsConfig.class));
        // A null container with false makes the unit show on its own, here as a dialog.
        AdsManager.attachBannerAd(app, "inter", null, listener, false);
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        idle();
        // After the close, the unit loads again and is left ready for the next show.
        assertEquals("[shown, loaded " + GOOD_ID + ", closed, loaded " + GOOD_ID + "]", heard.toString());
        assertTrue(AdsConfig.getInstance().getAdPositionInfo("inter").optionAdUnit.get(0).isReady());
    }

    private static String plan(String key, String type, String id) {
        // Wraps one placement in a plan with an empty appConfig, the shape the config file and
        // server body use.
        return "{\"placements\":[" + placementOf(key, type, id) + "],\"appConfig\":{}}";
    }

    private static String unit(String id, String type) {
        return "{\"adUnitId\":\"" + id + "\",\"adUnitType\":\"" + type + "\"}";
    }

    private static String placement(String key, String... units) {
        // Every placement built here is enabled.
        return "{\"placementKey\":\"" + key + "\",\"placementEnable\":true,\"adUnits\":[" + String.join(",", units) + "]}";
    }

    private static String placementOf(String key, String type, String id) {
        return placement(key, unit(id, type));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 250 times, 20 ms apart (about 5 s), pumping the main looper each time so
        // callbacks posted there can run. The final assertTrue fails if the condition never
        // becomes true.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }
}
