/*
 * Checks two side channels: JPush alias broadcasts that follow UserInfo changes, and the log file
 * written by the uncaught-exception handler and by the HTTP logger. aliases filters the
 * application's recorded broadcasts by the JPush alias action, and the receiver lookup confirms
 * PushMessageReceiver takes them. The log tests read the file given by logFile.
 */
package com.ralsalio.sprout

import android.content.Intent
import cn.jpush.android.service.JPushMessageReceiver
import com.ralsalio.sprout.common.data.UserInfo
import com.ralsalio.sprout.push.PushMessageReceiver
import com.ralsalio.sprout.start.Driver
import java.net.ConnectException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class PushAndLogTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun aliases() = shadowOf(app).broadcastIntents.filter { it.action == JPushMessageReceiver.ACTION_ALIAS }

    @Test
    fun userUpdateSetsAliasToUserIdAndClearingDeletesIt() {
        // Clearing recorded broadcasts makes aliases count only this test's: one set on sign-in
        // and one delete on clear, hence 2.
        shadowOf(app).clearBroadcastIntents()
        signIn(4)
        val set = aliases().last()
        assertEquals("4", set.getStringExtra("alias"))
        assertTrue(shadowOf(app).getReceiversForIntent(set).single() is PushMessageReceiver)
        UserInfo.clearUserInfo()
        Driver.pass(100)
        // The delete broadcast carries no alias extra, so getStringExtra returns null.
        assertEquals(null, aliases().last().getStringExtra("alias"))
        assertEquals(2, aliases().size)
    }

    @Test
    fun uncaughtExceptionIsLoggedUnderOneHeaderAndConnectionFailureToasts() {
        val log = logFile()
        log.delete()
        // A header is written once a second: start in a second of its own.
        Thread.sleep(1_000)
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        handler.uncaughtException(Thread.currentThread(), IllegalStateException("first failure"))
        handler.uncaughtException(Thread.currentThread(), ConnectException("second failure"))
        Driver.pass(50)
        // Only the ConnectException leads to the network-error toast; the other failure is just
        // logged.
        assertEquals("网络错误，请检查", toast())
        val text = log.readText()
        assertTrue(text.contains("first failure") && text.contains("second failure"))
        assertTrue(text.startsWith("-".repeat(24)))
        // A header is 24 dashes around an HH:mm:ss time; both failures land within one second or
        // across two, so one or two headers are allowed.
        assertTrue(Regex("-{24}\\d\\d:\\d\\d:\\d\\d-{24}").findAll(text).count() in 1..2)
    }

    @Test
    fun httpLogLinesGoToTheSameFile() {
        signIn()
        val text = logFile().readText()
        assertTrue(text.contains("--> GET ${server.url}/api/new-sprout/project/v1/user/current"))
        // Bodies stay out: the user's own data is not written.
        assertFalse(text.contains("102300101"))
    }
}
