// Stand-in for AppsFlyer's AppsFlyerLib, called as e (not served by any registry). Plain:
// a() gives the one instance, a(projectNumber) keeps the sender project number; nothing is sent.
package com.appsflyer;

public class e {
    private static final e INSTANCE = new e();
    private String projectNumber;

    public static e a() {
        return INSTANCE;
    }

    public void a(String projectNumber) {
        this.projectNumber = projectNumber;
    }
}
