// Plain stand-in for the push client SDK (cn.jpush.android), which no registry serves: there is no
// push service here. It keeps a local registration id and answers alias operations to the app's
// JPushMessageReceiver by a broadcast, as the manifest registers it.
package cn.jpush.android.api

import android.content.Context
import android.content.Intent
import cn.jpush.android.service.JPushMessageReceiver
import java.util.UUID

object JPushInterface {
    private var debug = false

    @JvmStatic
    fun setDebugMode(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun init(context: Context) {
        getRegistrationID(context)
    }

    @JvmStatic
    fun getRegistrationID(context: Context): String {
        val prefs = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE)
        return prefs.getString("registrationId", null)
            ?: UUID.randomUUID().toString().replace("-", "").take(19).also {
                prefs.edit().putString("registrationId", it).apply()
            }
    }

    @JvmStatic
    fun setAlias(context: Context, sequence: Int, alias: String) = answerAlias(context, sequence, alias)

    @JvmStatic
    fun deleteAlias(context: Context, sequence: Int) = answerAlias(context, sequence, null)

    private fun answerAlias(context: Context, sequence: Int, alias: String?) {
        context.sendBroadcast(
            Intent(JPushMessageReceiver.ACTION_ALIAS).setPackage(context.packageName)
                .putExtra("sequence", sequence).putExtra("alias", alias)
        )
    }
}

class JPushMessage(val alias: String?, val sequence: Int, val errorCode: Int = 0)

class NotificationMessage(val notificationExtras: String)
