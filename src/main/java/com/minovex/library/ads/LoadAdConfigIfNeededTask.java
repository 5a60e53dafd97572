/*
 * A Runnable that init posts after the delay from getLoadDelay. It calls loadAdConfigIfNeeded,
 * which checks the fetch interval before requesting.
 */
package com.minovex.library.ads;

final class LoadAdConfigIfNeededTask implements Runnable {

    private final AdsManager manager;

    private LoadAdConfigIfNeededTask(AdsManager manager) {
        this.manager = manager;
    }

    public static Runnable create(AdsManager manager) {
        return new LoadAdConfigIfNeededTask(manager);
    }

    @Override public void run() {
        manager.loadAdConfigIfNeeded();
    }
}
