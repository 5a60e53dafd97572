/*
 * Maps the device manufacturer to a launcher key, and that key to vendor settings screens for
 * auto-start and app protection, plus per-key dialog texts and a video link. The constructor fills
 * all the tables. getManufacturerLauncher picks the key from Build.MANUFACTURER.
 * isAutoStartAvailable checks whether any listed screen resolves on this device.
 * showAutoLauncherDialog offers buttons that open the first screen that starts without throwing,
 * and openAutoStartSettings opens that screen directly.
 */
package minovex.daily.beatles.reminder.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.minovex.common.analyze.Analyze;
import com.minovex.library.base.CollectionUtil;
import com.minovex.library.base.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import minovex.daily.beatles.reminder.widget.AutoLauncherDialog;

import reminder.alarm.clock.todo.task.R;

public class AutoLauncher {

    /**
     * Key of the first vendor block; its list is the only one also stored in protectedActivities.
     */
    private final String defaultLauncher = "com.huawei.android.launcher";
    /**
     * Keys are upper-case manufacturer names, matched against Build.MANUFACTURER after
     * upper-casing.
     */
    private final HashMap<String, String> manufacturerToLauncher = new HashMap<>();

    /**
     * Launcher key to candidate settings screens, tried in list order.
     */
    private HashMap<String, List<ComponentName>> autoStartActivities = new HashMap<>();
    private HashMap<String, List<ComponentName>> protectedActivities = new HashMap<>();
    private HashMap<String, String> firstTexts = new HashMap<>();
    private HashMap<String, String> secondTexts = new HashMap<>();
    private HashMap<String, String> thirdTexts = new HashMap<>();
    private HashMap<String, String> videoUrls = new HashMap<>();

    private Context context;

    /**
     * Registers the entries vendor by vendor. Within each block, autoStartActivities, the three
     * text maps and manufacturerToLauncher use the same launcher key. The last block runs only
     * when Build.MANUFACTURER matches its name, ignoring case.
     */
    public AutoLauncher(Context context) {
        this.context = context;

        // huawei
        ComponentName huawei = new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
        ComponentName huawei2 =  new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        ComponentName huawei3 =  new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.SystemManagerMainActivity");

        // Order matters: startFirstAvailable tries these three screens in turn and stops at the
        // first that launches.
        ArrayList<ComponentName> autoLaunchers = new ArrayList<>();
        autoLaunchers.add(huawei);
        autoLaunchers.add(huawei2);
        autoLaunchers.add(huawei3);

        // 设置保护应用Activity
        ComponentName huaweiProtect = new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.process.ProtectActivity");
        ArrayList<ComponentName> protectedApps = new ArrayList<>();
        protectedApps.add(huaweiProtect);

        autoStartActivities.put(defaultLauncher, autoLaunchers);
        protectedActivities.put(defaultLauncher, protectedApps);
        firstTexts.put(defaultLauncher, "你好啊");
        secondTexts.put(defaultLauncher, "吃了吗");
        thirdTexts.put(defaultLauncher, "你好啊");
        manufacturerToLauncher.put("HUAWEI", defaultLauncher);
        videoUrls.put(defaultLauncher, "https://youtu.be/6AalmrUWoFU");

        // xiaomi
        ComponentName xiaomi = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");

        ArrayList<ComponentName> xiaoMiLauncher = new ArrayList<>();
        xiaoMiLauncher.add(xiaomi);
        autoStartActivities.put("com.miui.home", xiaoMiLauncher);
        firstTexts.put("com.miui.home", "你好啊");
        secondTexts.put("com.miui.home", "吃了吗");
        thirdTexts.put("com.miui.home", "你好啊");
        manufacturerToLauncher.put("XIAOMI", "com.miui.home");

        // asus
        ComponentName asus = new ComponentName("com.asus.mobilemanager",
                "com.asus.mobilemanager.MainActivity");

        ArrayList<ComponentName> asusStarters = new ArrayList<>();
        asusStarters.add(asus);

        autoStartActivities.put("com.asus.launcher", asusStarters);
        firstTexts.put("com.asus.launcher", "你好啊");
        secondTexts.put("com.asus.launcher", "吃了吗");
        thirdTexts.put("com.asus.launcher", "你好啊");
        manufacturerToLauncher.put("ASUS", "com.asus.launcher");

        // lenovo
        ComponentName lenovo = new ComponentName("com.lenovo.safecenter",
                "com.lenovo.performancecenter.performance.BootSpeedActivity");
        ArrayList<ComponentName> lenovoLaunchers = new ArrayList<>();
        lenovoLaunchers.add(lenovo);
        autoStartActivities.put("com.lenovo.launcher", lenovoLaunchers);
        firstTexts.put("com.lenovo.launcher", "你好啊");
        secondTexts.put("com.lenovo.launcher", "吃了吗");
        thirdTexts.put("com.lenovo.launcher", "你好啊");
        manufacturerToLauncher.put("LENOVO", "com.lenovo.launcher");

        // This entry gets its own key, and no manufacturer maps to that key, so
        // getManufacturerLauncher never returns it. It is also appended to the list already stored
        // under the previous key, and because the map holds that same list object, it becomes that
        // key's second candidate.
        ComponentName lenovo2 = new ComponentName("com.lenovo.security", "com.lenovo.security.homepage.HomePageActivity");
        ArrayList<ComponentName> lenovo2Component = new ArrayList<>();
        lenovo2Component.add(lenovo2);
        lenovoLaunchers.add(lenovo2);
        autoStartActivities.put("com.lenovo.security", lenovo2Component);
        firstTexts.put("com.lenovo.security", "");
        secondTexts.put("com.lenovo.security", "");
        thirdTexts.put("com.lenovo.security", "");

        // vivo
        ComponentName vivo = new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainGuideActivity");
        ArrayList<ComponentName> vivoComponent = new ArrayList<>();
        vivoComponent.add(vivo);
        autoStartActivities.put("com.bbk.launcher2", vivoComponent);
        firstTexts.put("com.bbk.launcher2", "1");
        secondTexts.put("com.bbk.launcher2", "2");
        thirdTexts.put("com.bbk.launcher2", "3");
        manufacturerToLauncher.put("VIVO", "com.bbk.launcher2");


        // oppo
        ComponentName oppoComponent = new ComponentName("com.color.safecenter",
                "com.color.safecenter.permission.startup.StartupAppListActivity");
        ArrayList<ComponentName> oppoStartupContainer = new ArrayList<>();
        oppoStartupContainer.add(oppoComponent);
        autoStartActivities.put("com.oppo.launcher", oppoStartupContainer);
        firstTexts.put("com.oppo.launcher", "1");
        secondTexts.put("com.oppo.launcher", "2");
        thirdTexts.put("com.oppo.launcher", "3");
        manufacturerToLauncher.put("OPPO", "com.oppo.launcher");

        // samsung
        if ("SAMSUNG".equalsIgnoreCase(Build.MANUFACTURER)) {
            // E版
            ArrayList<ComponentName> componentNames = new ArrayList<>();
            ComponentName samsungE = new ComponentName("com.samsung.android.sm",
                    "com.samsung.android.sm.ui.dashboard.SmartManagerDashBoardActivity");
            ComponentName samsungS = new ComponentName("com.samsung.android.sm",
                    "com.samsung.android.sm.ui.scoreboard.ScoreBoardActivity");
            isComponentAvailable(samsungE);
            isComponentAvailable(samsungS);

            // The list is stored before it is filled; the map holds the same list object, so the
            // adds below still show up, leaving both screens in it in this order.
            autoStartActivities.put("com.sec.android.app.launcher", componentNames);
            firstTexts.put("com.sec.android.app.launcher", "1");
            componentNames.add(samsungE);

            secondTexts.put("com.sec.android.app.launcher", "2");
            thirdTexts.put("com.sec.android.app.launcher", "1");
            manufacturerToLauncher.put("SAMSUNG", "com.sec.android.app.launcher");
            videoUrls.put("com.sec.android.app.launcher", "https://youtu.be/VSWetdENAgU");

            // S版
            autoStartActivities.put("com.sec.android.app.launcher", componentNames);
            firstTexts.put("com.sec.android.app.launcher", "2");
            componentNames.add(samsungS);

            secondTexts.put("com.sec.android.app.launcher", "2");
            thirdTexts.put("com.sec.android.app.launcher", "1");
            manufacturerToLauncher.put("SAMSUNG", "com.sec.android.app.launcher");
            videoUrls.put("com.sec.android.app.launcher", "https://youtu.be/SQzBPDE_E-4");
        }
    }

    /**
     * Linear search by exact key; returns null when the launcher is null or not registered.
     */
    private Map.Entry<String, List<ComponentName>> findAutoStartEntry(String launcher) {

        for (Map.Entry<String, List<ComponentName>> entry : autoStartActivities.entrySet()) {
            if (entry.getKey().equals(launcher)) {
                return entry;
            }
        }

        return null;
    }

    /**
     * An explicit component that is missing or not exported makes startActivity throw;
     * startFirstAvailable relies on that exception to move to the next candidate.
     */
    private void startComponent(ComponentName componentName) {
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
    }

    /**
     * Tries each component in order and stops after the first launch that doesn't throw. If all of
     * them fail, nothing opens and only stack traces are printed; an empty list does nothing.
     */
    private void startFirstAvailable(List<ComponentName> componentNames) {
        for (ComponentName componentName : componentNames) {
            try {
                startComponent(componentName);
                break;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    /**
     * Queries activities that match the intent in the default category, logs each match and
     * returns true when there is at least one.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        List<ResolveInfo> resolveInfo;

        resolveInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null && resolveInfo.size() > 0) {
            for (ResolveInfo info : resolveInfo) {
                Log.v("AutoLauncher", info.toString() + "  " + info.activityInfo.packageName + "  " + info.activityInfo.targetActivity);
            }
        }

        return  resolveInfo.size() > 0;
    }

    /**
     * Resolves an explicit package and class name; a non-null result means the screen exists on
     * this device.
     */
    private boolean isActivityAvailable(String packageName, String activityName) {

        Intent intent = new Intent();
        intent.setClassName(packageName, activityName);
        PackageManager packageManager = context.getPackageManager();
        return packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    private boolean isComponentAvailable(ComponentName componentName) {
        Intent intent = new Intent();
        intent.setComponent(componentName);

        return canResolveIntent(context, intent);
    }

    /**
     * Upper-casing with the root locale keeps locale rules, such as a dotless i, from changing the
     * name; a manufacturer with no mapping yields null.
     */
    public String getManufacturerLauncher() {
        String buildManufacturer = Build.MANUFACTURER;
        return manufacturerToLauncher.get(buildManufacturer.toUpperCase(Locale.ROOT));
    }

    /**
     * True only when the manufacturer has a key, that key has an auto-start list, and at least one
     * listed screen resolves; the loop stops at the first one that does.
     */
    public boolean isAutoStartAvailable() {
        boolean autoStartAvailable = false;
        if (!StringUtil.isEmpty(getManufacturerLauncher())) {
            Map.Entry<String, List<ComponentName>> autoStart = findAutoStartEntry(getManufacturerLauncher());
            if (autoStart != null) {
                String launcher = autoStart.getKey();
                List<ComponentName> componentNames = autoStart.getValue();
                for (ComponentName n : componentNames) {
                    if (isActivityAvailable(n.getPackageName(), n.getClassName())) {
                        autoStartAvailable = true;
                        break;
                    }
                }
            }
        }

        return autoStartAvailable;
    }

    /**
     * Precondition: isAutoStartAvailable should be true, since for a device with no key or entry
     * findAutoStartEntry returns null here.
     */
    public void openAutoStartSettings() {
        startFirstAvailable(findAutoStartEntry(getManufacturerLauncher()).getValue());
    }

    /**
     * Does nothing unless isAutoStartAvailable is true, which also guarantees the lookup below
     * finds an entry.
     */
    public void showAutoLauncherDialog() {
        if (isAutoStartAvailable()) {
            Map.Entry<String, List<ComponentName>> autoStart = findAutoStartEntry(getManufacturerLauncher());
            String launcher = autoStart.getKey();

            AutoLauncherDialog dialog = new AutoLauncherDialog(context);
            // The button opens the first auto-start screen that launches, closes the dialog and
            // records a UI event.
            dialog.setEnableAutoStartListener(v -> {
                startFirstAvailable(autoStart.getValue());
                dialog.dismiss();

                Analyze.trackUI("dialog_autolauncher_enable_auto_start");
            });

            // The protected-apps listener is attached only when the key has a non-empty protected
            // list, which among the registered keys holds only for the default one.
            List<ComponentName> protectedApp = protectedActivities.get(launcher);
            if (!CollectionUtil.isEmpty(protectedApp)) {
                dialog.setProtectedAppsListener(v -> {
                    startFirstAvailable(protectedApp);
                    dialog.dismiss();

                    Analyze.trackUI("dialog_autolauncher_protected_apps");
                });
            }

            // The title resource is formatted with the raw manufacturer name.
            dialog.setTitleText(context.getResources().getString(R.string.dialog_auto_launcher_title, Build.MANUFACTURER));
            dialog.show();
        }
    }
}
