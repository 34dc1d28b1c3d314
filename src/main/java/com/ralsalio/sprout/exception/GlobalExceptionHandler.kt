/*
 * Handles uncaught exceptions by showing a network-error toast for a ConnectException and writing
 * the stack trace of every throwable through writeLog.
 */
package com.ralsalio.sprout.exception

import com.ralsalio.sprout.MyApplication
import com.ralsalio.sprout.util.LogUtil.writeLog
import com.ralsalio.sprout.util.ToastUtil
import java.net.ConnectException

class GlobalExceptionHandler : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        if (throwable is ConnectException) {
            ToastUtil.showToast("网络错误，请检查")
        }
        MyApplication.instance.writeLog(
            throwable.stackTraceToString()
        )
    }
}
