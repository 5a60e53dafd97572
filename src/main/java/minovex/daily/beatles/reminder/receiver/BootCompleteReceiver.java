/*
 * Starts KeepAliveService through startKeepAlive on every broadcast it receives, without checking
 * the intent's action.
 */
package minovex.daily.beatles.reminder.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import minovex.daily.beatles.reminder.service.KeepAliveService;

public class BootCompleteReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        // 启动service
        KeepAliveService.startKeepAlive(context);

    }
}
