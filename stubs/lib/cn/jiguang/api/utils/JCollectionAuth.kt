// Plain stand-in for the push client's data-collection consent switch (cn.jiguang.api.utils).
package cn.jiguang.api.utils

import android.content.Context

object JCollectionAuth {
    @JvmStatic
    fun setAuth(context: Context, auth: Boolean) {
        context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE).edit().putBoolean("auth", auth).apply()
    }
}
