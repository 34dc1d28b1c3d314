/*
 * Shows a QR code for the current task and waits on a WebSocket for the server's verdict once it
 * is scanned. On view creation it sets the hint text, marks the window secure, opens the socket
 * and then fetches and renders the QR image. A message with status code 0 shows a success toast.
 * Any other code shows the failure message and fetches a fresh QR. When the socket closes or
 * fails, the shared webSocketConnected flag is cleared and the handler reruns runnable 3 s later
 * to reconnect, but only while the fragment is still added; onDestroy drops any pending retry and
 * cancels the socket.
 */
package com.ralsalio.sprout.task.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.gson.Gson
import com.king.zxing.util.CodeUtils
import com.ralsalio.sprout.Constants
import com.ralsalio.sprout.R
import com.ralsalio.sprout.base.ui.BaseFragment
import com.ralsalio.sprout.common.data.UserInfo
import com.ralsalio.sprout.databinding.FragmentQrcodeTaskBinding
import com.ralsalio.sprout.network.Retrofit
import com.ralsalio.sprout.network.dto.QrTaskWsRespDTO
import com.ralsalio.sprout.task.ui.activity.TaskContainerActivity
import com.ralsalio.sprout.util.CoroutineUtil
import com.ralsalio.sprout.util.LogUtil.debug
import com.ralsalio.sprout.util.StringUtil.dropFirstLine
import com.ralsalio.sprout.util.ToastUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.TimeUnit

class QRCodeTaskFragment : BaseFragment<FragmentQrcodeTaskBinding>()
{
    /**
     * Read from the hosting activity on every access, so it needs the fragment to be attached to a
     * TaskContainerActivity.
     */
    private val taskInfo get() = (requireActivity() as TaskContainerActivity).taskInfo

    private lateinit var client: OkHttpClient
    private lateinit var webSocket: WebSocket

    /**
     * Set true in onOpen and false in onClosed and onFailure; runnable reads it so that it only
     * reconnects when the socket is down.
     */
    var webSocketConnected = false

    /**
     * Bound to the main looper, so the reconnect runnable runs on the main thread even though the
     * listener callbacks that post it do not.
     */
    val handler = Handler(Looper.getMainLooper())

    lateinit var runnable: Runnable

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        binding.tvHint1.text = taskInfo.taskDescription.dropFirstLine()
        // FLAG_SECURE keeps the QR code out of screenshots and screen recordings.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        // initWebSocket must run here because it assigns runnable, which onDestroy reads.
        initWebSocket()
        generateQr()
    }

    override fun onDestroy()
    {
        super.onDestroy()
        handler.removeCallbacks(runnable)
        webSocket.cancel()
    }

    private fun initWebSocket()
    {
        // A read timeout of 0 turns the timeout off, so an idle socket stays open while it waits
        // for a result.
        client = OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS)
            .addInterceptor(Retrofit.HeaderInterceptor()).build()
        val request =
            Request.Builder().url(
                "${Constants.WS_BASE_URL}/api/new-sprout/project/v1/websocket/${UserInfo.getUserInfo()?.id}/NOTIFY"
            ).build()
        val listener = object : WebSocketListener()
        {
            override fun onOpen(webSocket: WebSocket, response: Response)
            {
                debug("onOpen")
                webSocketConnected = true
            }

            override fun onMessage(webSocket: WebSocket, text: String)
            {
                debug("ReceivedText: $text")
                try
                {
                    val dto = Gson().fromJson(text, QrTaskWsRespDTO::class.java)
                    // Code 0 means success; any other code fetches a new QR through generateQr.
                    if (dto.status.code == 0)
                    {
                        ToastUtil.showToast("任务成功")
                    }
                    else
                    {
                        ToastUtil.showToast("任务失败：${dto.status.message}")
                        generateQr()
                    }
                }
                catch (e: Exception)
                {
                    // A message that fails to parse is only printed, and the socket stays open.
                    e.printStackTrace()
                }
            }

            override fun onClosed(
                webSocket: WebSocket, code: Int, reason: String
            )
            {
                debug("Closed: $code $reason")
                webSocketConnected = false
                // The retry runs 3000 ms later on the main thread.
                handler.postDelayed(runnable, 3000)
            }

            override fun onFailure(
                webSocket: WebSocket, t: Throwable, response: Response?
            )
            {
                debug("Error: ${t.message}")
                webSocketConnected = false
                handler.postDelayed(runnable, 3000)
            }
        }

        // 重连, while the fragment is added
        runnable = Runnable {
            // Example: the socket fails, so the flag is false; 3 s later the fragment is still
            // added, and a new socket replaces the webSocket field.
            if (!webSocketConnected && isAdded)
            {
                webSocket = client.newWebSocket(request, listener)
            }
        }
        webSocket = client.newWebSocket(request, listener)
    }

    private fun generateQr()
    {
        CoroutineUtil.launchIO {
            // Runs on an IO coroutine; the response's encryptedData becomes the QR content.
            val data = Retrofit.taskService.getQrTaskQrInfo(taskInfo.id).data

            ResourcesCompat.getDrawable(resources, R.drawable.app_logo, null)?.toBitmap()
                .let {
                    // 600 sets the image size, and the app logo bitmap, if the drawable resolves,
                    // is placed in the code.
                    val qrCode = CodeUtils.createQRCode(data!!.encryptedData, 600, it)

                    // Only the setImageBitmap call switches to the main thread; the bitmap is
                    // built off it.
                    CoroutineUtil.withMain { binding.ivQr.setImageBitmap(qrCode) }
                }
        }
    }
}
