/*
 * Broadcast receiver that clears all of this app's notifications and deletes the stored
 * invited-room token whenever it fires.
 */
package com.fenvenor.batakonline.util;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimeService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        Preferences.deleteKey(Preferences.Keys.INVITED_ROOM_TOKEN);
    }
}
