/*
 * Runs process-wide setup once when the application starts: it stores itself in a static instance,
 * forces the light theme, installs a global uncaught exception handler, and initializes MMKV
 * storage, DialogX dialogs and JPush with their debug output turned off.
 */
package com.ralsalio.sprout

import android.app.Application

import androidx.appcompat.app.AppCompatDelegate

import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface

import com.kongzue.dialogx.DialogX
import com.ralsalio.sprout.exception.GlobalExceptionHandler
import com.tencent.mmkv.MMKV

class MyApplication : Application() {
    companion object {
        lateinit var instance: MyApplication
    }

    override fun onCreate() {
        super.onCreate()
        // instance is lateinit, so reading it before this assignment runs throws.
        instance = this
        // 关闭深色模式，始终使用浅色主题
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // 设置全局未捕获异常处理器
        Thread.setDefaultUncaughtExceptionHandler(GlobalExceptionHandler())

        MMKV.initialize(this)
        DialogX.init(this)
        DialogX.DEBUGMODE = false

        JPushInterface.setDebugMode(false)
        JPushInterface.init(this)
        JCollectionAuth.setAuth(this, true)
    }
}
