package com.minovex.channel;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;

public class InstallReferrerHandler {
    /**
     * Set only from a campaignid= entry in the referrer; stays empty otherwise.
     */
    private String campaignId = "";
    private InstallReferrerClient referrerClient;
    private boolean hasReferrerUrl = false;//是否有获取到来源
    private boolean hasAdReferrer = false;//是否从安装来源获取到了渠道
    private boolean serviceConnected = false;//referral服务是否已回调
    private boolean referrerChecked = false;//流程是否走要到FB获取referrer的最后一步

    /**
     * With no data, no bundle or no target_url, a "not_set" install is reported only if the referrer
     * callback has already answered without an ad source. Otherwise that callback reports it,
     * because referrerChecked is now true.
     */
    final void handleAppLinks(AppLinkData appLinkData) {
        try {
            // Set before anything else, so a referrer callback that runs after this point treats
            // the app link step as done, even if an exception cuts the rest short.
            referrerChecked = true;
            if (appLinkData == null) {
                if (serviceConnected && !hasAdReferrer) {
                    hasReferrerUrl = false;
                    ChannelManager.getInstance().notifyInstall("traffic_sources", "not_set", "not_set");
                }
                return;
            }
            Bundle args = appLinkData.getArgumentBundle();
            if (args == null) {
                if (serviceConnected && !hasAdReferrer) {
                    hasReferrerUrl = false;
                    ChannelManager.getInstance().notifyInstall("traffic_sources", "not_set", "not_set");
                }
                return;
            }
            String url = args.getString("target_url");
            // A null target_url is handled as no data: it leaves hasReferrerUrl unchanged.
            if (url != null) {
                if (url.startsWith("marketing://")) {
                    hasReferrerUrl = true;
                    ChannelManager.getInstance().notifyOpen("traffic_sources", "marketing", url);
                } else {
                    hasReferrerUrl = true;
                    ChannelManager.getInstance().notifyOrganic("traffic_sources", "others", url);
                }
            } else if (serviceConnected && !hasAdReferrer) {
                ChannelManager.getInstance().notifyInstall("traffic_sources", "not_set", "not_set");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void start() {
        // Only the presence of the key matters; the stored false is just a marker. It is written
        // before either lookup starts, so a failed or interrupted lookup is not retried on a later
        // launch.
        if (SharedPrefs.contains("minovexChannelIsFirstInstall")) {
            Log.e("ChannelManager", "has send, this time not send");
            return;
        }

        SharedPrefs.putBoolean("minovexChannelIsFirstInstall", false);

        try {
            referrerClient = InstallReferrerClient.newBuilder(ChannelManager.getInstance().getContext()).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // Set for every response code, so after an unavailable or unsupported service
                    // a null app link can still trigger the not_set report in handleAppLinks.
                    serviceConnected = true;
                    String referrerSource = "";
                    String[] referrers = null;
                    StringBuilder referrerText = new StringBuilder();
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            try {
                                if (referrerClient == null) {
                                    return;
                                }
                                ReferrerDetails response = referrerClient.getInstallReferrer();
                                if (response != null) {
                                    String installReferrer = response.getInstallReferrer();
                                    if (installReferrer != null) {
                                        // The pattern's parentheses form a regex group, so only
                                        // the text not%20set is replaced and literal brackets
                                        // stay. For example,
                                        // "utm_source=(not%20set)&utm_medium=organic" becomes
                                        // "utm_source=(not_set)&utm_medium=organic", whose source
                                        // "(not_set)" leads to the not_set branch below.
                                        installReferrer = installReferrer.replaceAll("(not%20set)", "not_set");
                                        referrers = installReferrer.split("&");
                                        // split drops trailing empty strings, so a zero-length
                                        // result comes only from a referrer made entirely of '&'.
                                        // An empty referrer gives one empty entry instead.
                                        if (referrers.length == 0) {
                                            referrerSource = "referrer_length_zero";
                                        } else {
                                            // Later entries overwrite earlier ones.
                                            // "utm_source=x&campaignid=5" ends as google_ad, while
                                            // "campaignid=5&utm_source=x" ends with source "x" and
                                            // goes to notifyAdChannel even though campaignId is
                                            // set. Matching uses contains, so the key may sit
                                            // anywhere in an entry.
                                            for (String r : referrers) {
                                                if (r == null) {
                                                    continue;
                                                }
                                                if (r.contains("utm_source=")) {
                                                    referrerSource = r.replace("utm_source=", "");
                                                    if (referrerSource == null) {
                                                        referrerSource = "";
                                                    }
                                                } else if (r.contains("campaignid=")) {
                                                    referrerSource = "google_ad";
                                                    campaignId = r.replace("campaignid=", "");
                                                    if (campaignId == null) {
                                                        campaignId = "";
                                                    }
                                                }else {
                                                    // Entries with neither key are gathered as "a, b, "
                                                    // and the trailing separator is cut below. For
                                                    // example,
                                                    // "utm_source=google-play&utm_medium=organic" leaves
                                                    // "utm_medium=organic".
                                                    referrerText.append(r).append(", ");
                                                }

                                            }
                                            if (referrerText.length() >= 2) {
                                                referrerText = new StringBuilder(referrerText.substring(0, referrerText.length() - 2));//去掉最后一个“, ”
                                            }
                                        }
                                    } else {
                                        referrerSource = "not_set_referrer";
                                    }
                                    // Any source that is neither google_ad nor contains not_set,
                                    // including an empty string or referrer_length_zero, counts as
                                    // an ad channel.
                                    if ("google_ad".equals(referrerSource)) {
                                        hasAdReferrer = true;
                                        ChannelManager.getInstance().notifyOther("traffic_sources", referrerSource, campaignId);
                                    } else if (referrerSource.contains("not_set")) {
                                        hasAdReferrer = false;
                                        // If the app link step already finished without a URL,
                                        // this callback must report not_set itself; otherwise
                                        // handleAppLinks reports it, or a URL was found. Without
                                        // an initialized Facebook SDK, referrerChecked stays
                                        // false, so not_set is never reported.
                                        if (referrerChecked && !hasReferrerUrl) {
                                            ChannelManager.getInstance().notifyInstall("traffic_sources", "not_set", "not_set");
                                        }
                                    } else {
                                        hasAdReferrer = true;
                                        ChannelManager.getInstance().notifyAdChannel("traffic_sources", referrerSource, referrerText.toString());
                                    }
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            referrerClient.endConnection();
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            try {
                                referrerClient.endConnection();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            try {
                                referrerClient.endConnection();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }

                }

                @Override
                public void onInstallReferrerServiceDisconnected() {

                }
            });

            // Started right after startConnection without waiting for it, which is why the two
            // callbacks can arrive in either order.
            if (FacebookSdk.isInitialized()) {//Facebook SDK has been initialize
                AppLinkData.fetchDeferredAppLinkData(ChannelManager.getInstance().getContext(), ReferrerCallback.wrap(InstallReferrerHandler.this));
            } else {
                Log.e("InstallReferrerManager", "FacebookSdk not init, error");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
