// Stand-in for the runtime-permission helper (com.hjq.permissions), which no registry serves: it
// asks the system for the permissions and calls back with those granted.
package com.hjq.permissions

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

fun interface OnPermissionCallback {
    fun onGranted(permissions: List<String>, allGranted: Boolean)
}

class XXPermissions private constructor(private val activity: ComponentActivity) {
    private val permissions = mutableListOf<String>()

    companion object {
        private val nextKey = AtomicInteger()

        fun with(activity: ComponentActivity) = XXPermissions(activity)
    }

    fun permission(permission: String): XXPermissions {
        permissions += permission
        return this
    }

    /** Calls back at once when all are held, else after the system's answer. */
    fun request(callback: OnPermissionCallback) {
        val held = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
        if (held.size == permissions.size) {
            callback.onGranted(held, true)
            return
        }
        val registry = activity.activityResultRegistry
        lateinit var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>
        launcher = registry.register(
            "XXPermissions#${nextKey.incrementAndGet()}",
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher.unregister()
            val granted = permissions.filter { result[it] == true || it in held }
            callback.onGranted(granted, granted.size == permissions.size)
        }
        launcher.launch(permissions.toTypedArray())
    }
}
