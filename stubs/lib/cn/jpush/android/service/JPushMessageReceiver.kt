// Plain stand-in for the push client's receiver and service bases (cn.jpush.android.service).
package cn.jpush.android.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.IBinder
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage

abstract class JPushMessageReceiver : BroadcastReceiver() {
    companion object {
        const val ACTION_ALIAS = "cn.jpush.android.intent.RECEIVE_MESSAGE"
    }

    /**
     * Only alias results are dispatched. The SDK's receiver also calls onNotifyMessageArrived,
     * which this stub never does.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION_ALIAS) {
            onAliasOperatorResult(context, JPushMessage(intent.getStringExtra("alias"), intent.getIntExtra("sequence", 0)))
        }
    }

    open fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {}

    open fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {}
}

open class JCommonService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
