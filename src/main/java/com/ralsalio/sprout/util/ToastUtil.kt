package com.ralsalio.sprout.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.ralsalio.sprout.MyApplication

object ToastUtil {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Safe from any thread: off the main thread the toast is posted to it.
     */
    fun showToast(msg: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.instance, msg, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { showToast(msg) }
        }
    }
}
