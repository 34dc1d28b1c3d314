/*
 * Runs QRCodeTaskFragment against the test server's task 13, playing both sides: shownCode decodes
 * the bitmap on screen with ZXing, and scan posts that code to the server's scan endpoint. open
 * must run first; it signs in, starts TaskContainerActivity with a task DTO built from the
 * server's own task, and waits until the server holds a socket for user 1 and the image is drawn.
 * Scan results reach the fragment over that socket and show as toasts. NATIVE graphics mode makes
 * Robolectric draw real pixels, which the decoder needs.
 */
package com.ralsalio.sprout

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.WindowManager
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ralsalio.sprout.network.dto.UserTaskQueryRespDTO
import com.ralsalio.sprout.server.ApiServer
import com.ralsalio.sprout.start.Driver
import com.ralsalio.sprout.task.ui.activity.TaskContainerActivity
import com.ralsalio.sprout.task.ui.fragment.QRCodeTaskFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrTaskTest : AppTest() {
    private lateinit var fragment: QRCodeTaskFragment

    private fun open() {
        signIn()
        val task = UserTaskQueryRespDTO(id = 13, taskId = 13, taskName = "报到扫码", taskDescription = "到报到点出示二维码\n请向工作人员出示二维码",
            endTime = server.tasks.first { it.id == 13L }.end, taskRewards = "5,1,0", taskRequiresType = 3, subTaskCount = 0)
        val intent = Intent(RuntimeEnvironment.getApplication(), TaskContainerActivity::class.java).putExtra("taskInfo", task)
        val screen = Driver.start(intent) as TaskContainerActivity
        // FLAG_SECURE must be set on the window before the code is shown.
        assertTrue(screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        fragment = screen.supportFragmentManager.fragments.single() as QRCodeTaskFragment
        Driver.waitUntil { server.hasSocket(1) && fragment.binding.ivQr.drawable != null }
    }

    /** Reads the QR code on screen, as the staff's scanner would. */
    private fun shownCode(): String {
        // Copying to ARGB_8888 makes getPixels give the packed ARGB ints that RGBLuminanceSource
        // expects.
        val bitmap = (fragment.binding.ivQr.drawable as BitmapDrawable).bitmap.copy(Bitmap.Config.ARGB_8888, false)
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    private fun scan(code: String) {
        val url = "${server.url}${ApiServer.PREFIX}/task-submit/qrcode/scan?encryptedData=$code"
        // The body is empty and the response is closed unread; the outcome is checked through the
        // app's toast and the server state.
        OkHttpClient().newCall(Request.Builder().url(url).post(ByteArray(0).toRequestBody()).build()).execute().close()
    }

    @Test
    fun scannedCodeCompletesTaskAndResultArrivesOnSocket() {
        open()
        val code = shownCode()
        // The decoded code is expected to begin with the user id 1 and a dot.
        assertTrue(code.startsWith("1."))
        scan(code)
        waitForToast("任务成功")
        assertEquals(2L, server.statusOf(1, 13))
    }

    @Test
    fun usedCodeFailsAndDrawsAFreshOne() {
        open()
        val code = shownCode()
        scan(code)
        waitForToast("任务成功")
        val drawn = fragment.binding.ivQr.drawable
        scan(code)
        waitForToast("任务失败：二维码已使用")
        // An identity check: a new drawable must replace the one shown before the second scan, and
        // the decoded code must differ from the used one.
        Driver.waitUntil { fragment.binding.ivQr.drawable !== drawn }
        assertNotEquals(code, shownCode())
    }

    @Test
    fun droppedSocketReconnects() {
        open()
        server.dropConnections()
        // Waiting first for the drop and then for the reconnect keeps a socket that never dropped
        // from passing.
        Driver.waitUntil { !fragment.webSocketConnected }
        Driver.waitUntil { server.hasSocket(1) && fragment.webSocketConnected }
        scan(shownCode())
        waitForToast("任务成功")
    }

    @Test
    fun leftScreenReconnectsNoMore() {
        open()
        Driver.finishAll()
        Driver.waitUntil { !server.hasSocket(1) }
        // After finishing, Driver.pass(4000) and a real 300 ms sleep give any pending reconnect a
        // chance to fire before asserting no socket came back.
        Driver.pass(4000)
        Thread.sleep(300)
        assertFalse(server.hasSocket(1))
    }
}
