/*
 * A Runnable that init posts 10 s after startup when the config should be fetched right away. It
 * calls requestAdConfig directly.
 */
package com.minovex.library.ads;

final class RequestAdConfigTask implements Runnable {

    private final AdsManager manager;

    private RequestAdConfigTask(AdsManager manager) {
        this.manager = manager;
    }

    public static Runnable create(AdsManager manager) {
        return new RequestAdConfigTask(manager);
    }

    @Override public void run() {
        manager.requestAdConfig();
    }
}
