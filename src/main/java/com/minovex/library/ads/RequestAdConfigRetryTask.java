/*
 * A Runnable that loadAdConfigIfNeeded posts 10 s after its interval check passes. It sends the
 * server config request through requestAdConfig.
 */
package com.minovex.library.ads;

final class RequestAdConfigRetryTask implements Runnable {

    private final AdsManager manager;

    private RequestAdConfigRetryTask(AdsManager manager) {
        this.manager = manager;
    }

    public static Runnable create(AdsManager manager) {
        return new RequestAdConfigRetryTask(manager);
    }

    @Override public void run() {
        manager.requestAdConfig();
    }
}
