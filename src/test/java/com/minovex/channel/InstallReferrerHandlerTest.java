/*
 * Checks that a fresh install reports its install referrer once, and that a second start of the
 * app reports nothing. The store package and its referrer service are faked through Robolectric's
 * package manager and bind shadows, so the stub's bundle supplies the referrer text. Each run
 * clears the stored preferences first so the channel code treats it as a new install. The reports
 * list records every listener callback as kind, channel and id.
 */
package com.minovex.channel;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static minovex.daily.beatles.reminder.data.DbTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerHandlerTest {
    private static final String STORE = "com.android.vending";
    private static final String SERVICE = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";

    private final List<String> reports = new ArrayList<>();
    /**
     * Each callback adds its kind, channel and id to reports; the first argument is not recorded.
     */
    private final ChannelListener listener = new ChannelListener() {
        public void onInstall(String s, String channel, String id) { reports.add("install " + channel + " " + id); }
        public void onOpen(String s, String channel, String id) { reports.add("open " + channel + " " + id); }
        public void onAdChannel(String s, String channel, String id) { reports.add("ad " + channel + " " + id); }
        public void onOrganic(String s, String channel, String id) { reports.add("organic " + channel + " " + id); }
        public void onOther(String s, String channel, String id) { reports.add("other " + channel + " " + id); }
    };

    /** A first start and a second one; the second reports nothing. */
    private List<String> firstAndSecondStart(String referrer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installPlayStoreServing(referrer);
        // App's own start has already used up this install's report: start over as a new install
        // (SharedPrefs may still hold the preferences of an earlier test's App).
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        // Clears the static prefs field so SharedPrefs reads the preferences again rather than
        // holding an earlier test's instance.
        ReflectionHelpers.setStaticField(SharedPrefs.class, "prefs", null);

        ChannelManager.getInstance().init(app, listener);
        // The Facebook deferred-link lookup answers on the SDK's own thread.
        await(() -> !reports.isEmpty());
        ChannelManager.getInstance().init(app, listener);
        // Runs work the second start posted to the main thread, so anything it would report is in
        // the list before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return reports;
    }

    @Test
    public void reportsTheReferrersSourceOncePerInstall() throws Exception {
        // The utm_source value becomes the channel, and the utm_medium pair is kept whole as the
        // id.
        assertEquals("[ad google-play utm_medium=organic]",
                firstAndSecondStart("utm_source=google-play&utm_medium=organic").toString());
    }

    @Test
    public void aNotSetReferrerIsReportedOnceTheFacebookLookupFindsNoLink() throws Exception {
        // A referrer whose source and medium are both "(not set)" is expected to be reported as an
        // install, with not_set for both fields.
        assertEquals("[install not_set not_set]",
                firstAndSecondStart("utm_source=(not%20set)&utm_medium=(not%20set)").toString());
    }

    private static void installPlayStoreServing(final String referrer) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = STORE;
        store.versionCode = 80837300;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = STORE;
        // The store package must be installed so that the lookup for the store finds it.
        shadowOf(app.getPackageManager()).installPackage(store);

        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = STORE;
        resolve.serviceInfo.name = SERVICE;
        // The bind intent names the store's component explicitly, and the resolve info is
        // registered for exactly that intent, so the binding can be resolved.
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE")
                .setComponent(new ComponentName(STORE, SERVICE));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, resolve);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(STORE, SERVICE),
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle getInstallReferrer(Bundle request) {
                        Bundle details = new Bundle();
                        // The referrer is returned under the key install_referrer; no other bundle
                        // fields are set.
                        details.putString("install_referrer", referrer);
                        return details;
                    }
                });
    }
}
