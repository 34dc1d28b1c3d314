/*
 * Routes console logging through one isDebug switch, and keeps a plain-text log under
 * filesDir/logs with one file per day. That folder can be zipped and shared, or deleted. The
 * extension overloads use the receiver's class name as the tag, while the plain overloads default
 * to TAG. writeLog relies on lastLogTime between calls to decide when to write a time header.
 */
package com.ralsalio.sprout.util

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.FileProvider
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object LogUtil {

    private const val TAG = "NewSprout"
    /**
     * Every console overload checks this flag, so while it is false none of them reaches Log; the
     * file functions ignore it.
     */
    private val isDebug = false

    /**
     * The tag is the simple name of the receiver's runtime class, so it follows whatever object
     * the call is made on.
     */
    fun Any.verbose(msg: String) {
        if (isDebug) Log.v(this::class.java.simpleName, msg)
    }

    fun Any.verbose(msg: Int) {
        if (isDebug) Log.v(this::class.java.simpleName, msg.toString())
    }

    fun Any.debug(msg: String) {
        if (isDebug) Log.d(this::class.java.simpleName, msg)
    }

    fun Any.debug(msg: Int) {
        if (isDebug) Log.d(this::class.java.simpleName, msg.toString())
    }

    fun Any.info(msg: String) {
        if (isDebug) Log.i(this::class.java.simpleName, msg)
    }

    fun Any.info(msg: Int) {
        if (isDebug) Log.i(this::class.java.simpleName, msg.toString())
    }

    fun Any.warn(msg: String) {
        if (isDebug) Log.w(this::class.java.simpleName, msg)
    }

    fun Any.warn(msg: Int) {
        if (isDebug) Log.w(this::class.java.simpleName, msg.toString())
    }

    fun Any.error(msg: String) {
        if (isDebug) Log.e(this::class.java.simpleName, msg)
    }

    fun Any.error(msg: Int) {
        if (isDebug) Log.e(this::class.java.simpleName, msg.toString())
    }

    /**
     * Because tag comes first, the default tag is only used when the message is passed by name, as
     * in debug(msg = "x").
     */
    fun verbose(tag: String = TAG, msg: String) {
        if (isDebug) Log.v(tag, msg)
    }

    fun verbose(tag: String = TAG, msg: Int) {
        if (isDebug) Log.v(tag, msg.toString())
    }

    fun debug(tag: String = TAG, msg: String) {
        if (isDebug) Log.d(tag, msg)
    }

    fun debug(tag: String = TAG, msg: Int) {
        if (isDebug) Log.d(tag, msg.toString())
    }

    fun info(tag: String = TAG, msg: String) {
        if (isDebug) Log.i(tag, msg)
    }

    fun info(tag: String = TAG, msg: Int) {
        if (isDebug) Log.i(tag, msg.toString())
    }

    fun warn(tag: String = TAG, msg: String) {
        if (isDebug) Log.w(tag, msg)
    }

    fun warn(tag: String = TAG, msg: Int) {
        if (isDebug) Log.w(tag, msg.toString())
    }

    fun error(tag: String = TAG, msg: String) {
        if (isDebug) Log.e(tag, msg)
    }

    fun error(tag: String = TAG, msg: Int) {
        if (isDebug) Log.e(tag, msg.toString())
    }

    // 用于跟踪上一次写入的日志时间
    private var lastLogTime: String = ""

    /**
     * 写入日志到文件，按天分隔日志
     *
     * @param message 日志信息
     */
    fun Context.writeLog(message: String) {
        // The file is chosen from today's date on every call, so the first write after midnight
        // starts a new file.
        val logFile = getLogFile()
        try {
            // A header is written only when the HH:mm:ss string differs from the last successful
            // write. For example, two messages at 10:15:03 give one header and then a bare line,
            // and a message at 10:15:04 starts a new header.
            val currentTime = getCurrentTime()
            // Append mode keeps the day's earlier entries.
            FileOutputStream(logFile, true).use { fos ->
                // 检查时间是否变化
                val logMessage = if (currentTime != lastLogTime) {
                    // 如果时间变化，添加时间戳
                    "------------------------$currentTime------------------------\n\n$message\n\n"
                } else {
                    // 如果时间没有变化，只写消息
                    "$message\n"
                }

                fos.write(logMessage.toByteArray())
            }

            // 更新最后记录的时间
            lastLogTime = currentTime
        } catch (e: IOException) {
            // On failure lastLogTime is left unchanged, so the next call still writes the header.
            e.printStackTrace()
        }
    }

    /**
     * 获取今天的日志文件对象
     *
     * @return 日志文件对象
     */
    private fun Context.getLogFile(): File {
        val logDir = File(filesDir, "logs")
        if (!logDir.exists()) {
            // mkdir creates only the last level, which is enough because filesDir already exists.
            logDir.mkdir()
        }
        val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
        return File(logDir, "$currentDate.log")
    }

    /**
     * 获取当前时间戳
     *
     * @return 当前时间戳
     */
    private fun getCurrentTime(): String {
        return SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
    }

    /**
     * 打包所有日志文件为压缩文件并通过系统分享功能发送
     */
    fun Context.zipLogsAndShare() {
        val logDir = File(filesDir, "logs")
        if (logDir.exists()) {
            val logFiles = logDir.listFiles()
            if (!logFiles.isNullOrEmpty()) {
                // The zip sits beside the logs directory, so it is never packed into itself, and
                // each call overwrites the previous one.
                val zipFile = File(filesDir, "logs.zip")
                try {
                    ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { zipOut ->
                        logDir.listFiles()?.forEach { file ->
                            FileInputStream(file).use { fis ->
                                val entry = ZipEntry(file.name)
                                // Entries are flat, each named after its log file.
                                zipOut.putNextEntry(entry)
                                fis.copyTo(zipOut, 1024)
                                zipOut.closeEntry()
                            }
                        }
                    }
                    // A FileProvider must be declared with this authority and with paths covering
                    // filesDir. Otherwise getUriForFile throws IllegalArgumentException, which the
                    // IOException handler does not catch.
                    val fileUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", zipFile)
                    // 分享压缩文件
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "application/zip"
                        putExtra(Intent.EXTRA_STREAM, fileUri)
                        // Lets the app picked in the chooser read the zip through the content Uri
                        // without access to this app's private storage.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    startActivity(Intent.createChooser(shareIntent, "分享日志文件"))
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 删除本地日志文件和压缩文件
     */
    fun Context.deleteLogs() {
        val logDir = File(filesDir, "logs")
        if (logDir.exists()) {
            // writeLog only creates files inside logs, so emptying it first lets the directory
            // itself be deleted.
            logDir.listFiles()?.forEach { it.delete() }
            logDir.delete()
        }
        val zipFile = File(filesDir, "logs.zip")
        if (zipFile.exists()) {
            zipFile.delete()
        }
    }
}
