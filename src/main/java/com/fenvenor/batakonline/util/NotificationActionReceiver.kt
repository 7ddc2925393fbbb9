package com.fenvenor.batakonline.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Handles a notification action by stopping the socket service and asking listeners to finish.
 */
class NotificationActionReceiver: BroadcastReceiver() {
    val ACTION_FINISH = "com.fuzzymobilegames.batakonline.ACTION_FINISH"
    override fun onReceive(context: Context, p1: Intent) {
        val tent = Intent(context, SocketBackgroundService::class.java)
        // "stop" is the action the service is started with here to make it shut down.
        tent.action = "stop"
        context.startService(tent)
        context.sendBroadcast(Intent(ACTION_FINISH))
    }
}
