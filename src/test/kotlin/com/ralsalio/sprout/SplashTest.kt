/*
 * Launches SplashActivity with Driver.launch and follows its paths: an ad that counts down,
 * skipping, tapping an ad with and without a link, and no ad at all. adShown waits until the ad
 * layout is visible and its image loaded, checking the skip button starts hidden. nextStarted pops
 * the application's next started intent, so calls read launches in order and null means none
 * remain.
 */
package com.ralsalio.sprout

import android.view.View
import com.ralsalio.sprout.common.activity.BrowserActivity
import com.ralsalio.sprout.common.data.UserInfo
import com.ralsalio.sprout.main.ui.activity.MainActivity
import com.ralsalio.sprout.main.ui.activity.SplashActivity
import com.ralsalio.sprout.start.Driver
import com.ralsalio.sprout.user.ui.activity.AccountOperationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SplashTest : AppTest() {
    private fun adShown(): SplashActivity {
        val splash = Driver.launch() as SplashActivity
        Driver.waitUntil { splash.binding.layoutAd.visibility == View.VISIBLE }
        assertEquals(View.GONE, splash.binding.adSkip.visibility)
        Driver.waitUntil { splash.binding.adImg.drawable != null }
        return splash
    }

    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun adCountsDownThenMovesOnToLoginOnce() {
        val splash = adShown()
        Driver.waitUntil { splash.binding.adSkip.visibility == View.VISIBLE }
        val shown = mutableListOf<String>()
        // Each poll records the skip text only when it differs from the last one, collecting the
        // countdown's distinct steps until the splash finishes, within 20 seconds.
        Driver.waitUntil(20_000) {
            splash.binding.adSkipText.text.toString().let { if (shown.lastOrNull() != it) shown += it }
            splash.isFinishing
        }
        assertEquals(listOf("跳过 3", "跳过 2", "跳过 1", "跳过 0"), shown)
        assertEquals(AccountOperationActivity::class.java.name, nextStarted().component!!.className)
        // A second pop returning null shows the splash moved on exactly once.
        assertNull(nextStarted())
        // The server's daily activity counts must add up to one.
        Driver.waitUntil { server.dailyActivity.values.sum() == 1 }
    }

    @Test
    fun skipMovesOnAtOnce() {
        val splash = adShown()
        Driver.waitUntil { splash.binding.adSkip.visibility == View.VISIBLE }
        splash.binding.adSkip.performClick()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun adTapWithLinkReportsClickAndOpensBrowserOverMain() {
        signIn()
        val splash = adShown()
        splash.binding.adImg.performClick()
        val browser = nextStarted()
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        assertEquals("https://example.com/welcome", browser.getStringExtra("url"))
        // The browser is started first, then MainActivity beneath it since the user signed in; ad
        // 101's click must be counted once.
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        Driver.waitUntil { server.adClicks[101L] == 1 }
    }

    @Test
    fun adWithoutLinkIgnoresTaps() {
        // Only ad 102 is left; tapping it must neither finish the splash nor record a click.
        server.ads = server.ads.filter { it.id == 102L }
        val splash = adShown()
        splash.binding.adImg.performClick()
        assertTrue(!splash.isFinishing)
        assertTrue(server.adClicks.isEmpty())
    }

    @Test
    fun withoutAdMovesOnAfterPlainDelayToMainWithToken() {
        server.ads = emptyList()
        // With no ads and a token set directly, the splash finishes after its delay and opens
        // MainActivity with the ad layout gone.
        UserInfo.token = server.tokenOf(1)
        val splash = Driver.launch()
        Driver.waitUntil { splash.isFinishing }
        assertEquals(View.GONE, (splash as SplashActivity).binding.layoutAd.visibility)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }
}
