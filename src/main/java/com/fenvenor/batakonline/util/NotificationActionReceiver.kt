/*
 * On a notification action, starts SocketBackgroundService with the action "stop", then sends an
 * ACTION_FINISH broadcast for any receiver registered for that action.
 */
package com.fenvenor.batakonline.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationActionReceiver: BroadcastReceiver() {
    val ACTION_FINISH = "com.fuzzymobilegames.batakonline.ACTION_FINISH"
    override fun onReceive(context: Context, intent: Intent) {
        val serviceIntent = Intent(context, SocketBackgroundService::class.java)
        serviceIntent.action = "stop"
        context.startService(serviceIntent)
        context.sendBroadcast(Intent(ACTION_FINISH))
    }
}
