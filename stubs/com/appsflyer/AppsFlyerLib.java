// Stand-in for AppsFlyer's AppsFlyerLib (not served by any registry). Plain: getInstance gives
// the one instance, setGCMProjectNumber keeps the sender project number; nothing is sent.
package com.appsflyer;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private String projectNumber;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setGCMProjectNumber(String projectNumber) {
        this.projectNumber = projectNumber;
    }
}
