/*
 * Receives JPush callbacks and only logs them. An alias result is logged as its error code and
 * alias, and an arrived notification as its extras.
 */
package com.ralsalio.sprout.push

import android.content.Context
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.ralsalio.sprout.util.LogUtil.debug

/**
 * 推送
 */
class PushMessageReceiver : JPushMessageReceiver() {

    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        debug("${jPushMessage.errorCode} ${jPushMessage.alias}")
    }

    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        // Only the extras are logged, not the title or the body.
        debug(message.notificationExtras)
    }
}
