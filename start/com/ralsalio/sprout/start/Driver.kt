package com.ralsalio.sprout.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralsalio.sprout.server.ApiServer
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app under Robolectric the way Android would: the launcher activity the manifest names,
 * then each activity the app starts, with the main looper idled and its clock moved on while the
 * app's IO threads do their work.
 */
object Driver {
    private val running = mutableListOf<ActivityController<out Activity>>()

    /** The API server stand-in of this JVM, with the address setting pointed at it. */
    fun server(): ApiServer = ApiServer.shared().also { System.setProperty("sprout.server", it.url) }

    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        return start(intent.setClassName(app, info.name))
    }

    fun start(intent: Intent): Activity = build(intent).get()

    fun build(intent: Intent): ActivityController<Activity> {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        running += controller
        return controller
    }

    /** Ends every activity still running, as leaving the app would. */
    fun finishAll() {
        running.forEach { it.get().finish() }
        destroyFinished()
    }

    /** As Android does, takes each finishing activity through to its destruction. */
    private fun destroyFinished() {
        running.filter { it.get().isFinishing }.forEach {
            running -= it
            it.pause().stop().destroy()
        }
    }

    /** Starts the next activity the app asked for, or gives null. */
    fun followStarted(): Activity? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { start(it) }

    /** Idles the main looper, 50 ms of its clock a step, until [done] holds. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            destroyFinished()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            Thread.sleep(20)
        }
    }

    /** Moves the main looper's clock on by [ms], letting IO threads run meanwhile. */
    fun pass(ms: Long) {
        val end = System.currentTimeMillis() + ms / 4
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            destroyFinished()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
