package com.minovex.channel;

import com.facebook.applinks.a_2;

/**
 * Forwards the app-link result to the handler that started the lookup.
 */
final class ReferrerCallback implements a_2.a_3 {

    private final InstallReferrerHandler handler;

    private ReferrerCallback(InstallReferrerHandler handler) {
        this.handler = handler;
    }

    public static a_2.a_3 wrap(InstallReferrerHandler handler) {
        return new ReferrerCallback(handler);
    }

    @Override
    public void a(a_2 appLinkData) {
        handler.handleAppLinks(appLinkData);
    }

}
