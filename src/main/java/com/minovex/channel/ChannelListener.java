/*
 * Receives one attribution result from ChannelManager; the third argument may hold a campaign id,
 * a URL or leftover referrer text.
 */
package com.minovex.channel;

public interface ChannelListener {
    void onInstall(String subsource, String channel, String campaignId);

    void onOpen(String subsource, String channel, String campaignId);

    void onAdChannel(String subsource, String channel, String campaignId);

    void onOrganic(String subsource, String channel, String campaignId);

    void onOther(String subsource, String channel, String campaignId);

}
