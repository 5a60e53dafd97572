/*
 * Adapts Facebook's deferred app link completion callback to InstallReferrerHandler, passing the
 * fetched data, which may be null, unchanged to handleAppLinks.
 */
package com.minovex.channel;

import com.facebook.applinks.AppLinkData;

final class ReferrerCallback implements AppLinkData.CompletionHandler {

    private final InstallReferrerHandler handler;

    private ReferrerCallback(InstallReferrerHandler handler) {
        this.handler = handler;
    }

    public static AppLinkData.CompletionHandler wrap(InstallReferrerHandler handler) {
        return new ReferrerCallback(handler);
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        handler.handleAppLinks(appLinkData);
    }

}
