/*
 * Process-wide singleton that stores the context, a ChannelListener and the gating flags, then
 * starts one InstallReferrerHandler from init. That handler and SharedPrefs read the context back
 * through getContext(), so init must run before either is used. Results come back through the five
 * notify methods. Each forwards to the matching listener callback only when a listener is set and
 * shouldNotifyInstall() agrees.
 */
package com.minovex.channel;

import android.content.Context;
import android.util.Log;

public class ChannelManager {
    private static ChannelManager instance;

    private int expectedFlag;
    private int installFlag;
    private boolean alwaysCallback=true;

    private ChannelManager() {
    }

    /**
     * The second null check under the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ChannelManager getInstance() {
        if (instance==null){
            synchronized (ChannelManager.class){
                if (instance==null){
                    instance = new ChannelManager();
                }
            }
        }
        return instance;
    }

    private Context context;

    public Context getContext() {
        return context;
    }

    private ChannelListener listener;

    /**
     * Gates every notify method, not only install. With alwaysCallback false, init(ctx, l, false,
     * 1, 2) compares 1 with 2, so all results are dropped; (ctx, l, false, 1, 1) lets them
     * through.
     */
    private boolean shouldNotifyInstall(){
        if (alwaysCallback){
            Log.d("ChannelManager","always should call back install");
            return true;
        }
        if (installFlag==expectedFlag){
            Log.d("ChannelManager","first install, should call back install install listener");
            return true;
        }else {
            Log.e("ChannelManager","not first install, should not call back install install listener");
            return false;
        }
    }

    /**
     * alwaysCallback is true here, so the two zero flags are never compared.
     */
    public void init(Context context, ChannelListener channelListener) {
        init(context, channelListener, true, 0, 0);
    }

    public void init(Context context, ChannelListener channelListener, boolean alwaysCallback, int expectedFlag, int installFlag) {
        this.context = context;
        this.listener = channelListener;
        this.alwaysCallback = alwaysCallback;
        this.expectedFlag = expectedFlag;
        this.installFlag = installFlag;
        new InstallReferrerHandler().start();
    }

    /**
     * A result that arrives while no listener is set is dropped, not queued.
     */
    public void notifyInstall(String subsource, String channel, String campaignId) {
        if (listener != null&&shouldNotifyInstall())
            listener.onInstall(subsource, channel, campaignId);
    }

    public void notifyOpen(String subsource, String channel, String campaignId) {
        if (listener != null&&shouldNotifyInstall())
            listener.onOpen(subsource, channel, campaignId);
    }

    public void notifyOrganic(String subsource, String channel, String campaignId) {
        if (listener != null&&shouldNotifyInstall())
            listener.onOrganic(subsource, channel, campaignId);
    }

    public void notifyAdChannel(String subsource, String channel, String campaignId) {
        if (listener != null&&shouldNotifyInstall())
            listener.onAdChannel(subsource, channel, campaignId);
    }

    public void notifyOther(String subsource, String channel, String campaignId) {
        if (listener != null&&shouldNotifyInstall())
            listener.onOther(subsource, channel, campaignId);
    }
}
