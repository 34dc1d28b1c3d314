/*
 * Drives MainActivity through the test Driver to check its bottom-navigation tabs, its recreation,
 * the daily gift popup, the refused notification permission and the user refresh that runs on each
 * start. Every test signs in first, then starts or builds the activity and lets Driver.pass or
 * Driver.waitUntil run before asserting. The shown helper is the shared probe: it returns the
 * single visible fragment, so it fails whenever zero or several tabs are visible, which makes each
 * lookup an assertion as well.
 */
package com.ralsalio.sprout

import android.content.Intent
import android.content.pm.PackageManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsalio.sprout.common.data.UserInfo
import com.ralsalio.sprout.main.ui.activity.MainActivity
import com.ralsalio.sprout.main.ui.fragment.HomeFragment
import com.ralsalio.sprout.main.ui.fragment.MeFragment
import com.ralsalio.sprout.main.ui.fragment.TaskFragment
import com.ralsalio.sprout.start.Driver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MainTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun main() = Driver.start(Intent(app, MainActivity::class.java)) as MainActivity

    /**
     * single throws unless exactly one fragment is visible, so any call also checks that only one
     * tab shows at a time.
     */
    private fun MainActivity.shown() = supportFragmentManager.fragments.single { it.isVisible }

    @Test
    fun tabsSwitchKeepingEachFragmentOnceStartingOnHome() {
        signIn()
        val main = main()
        Driver.pass(200)
        val home = main.shown() as HomeFragment
        main.binding.nav.selectedItemId = R.id.nav_task
        Driver.pass(200)
        assertTrue(main.shown() is TaskFragment)
        main.binding.nav.selectedItemId = R.id.nav_me
        Driver.pass(200)
        assertTrue(main.shown() is MeFragment)
        main.binding.nav.selectedItemId = R.id.nav_home
        Driver.pass(200)
        // assertSame rather than assertEquals: coming back to Home must show the very instance
        // seen first. The count of 3 after four switches shows that each tab fragment was added
        // once and then reused.
        assertSame(home, main.shown())
        assertEquals(3, main.supportFragmentManager.fragments.size)
    }

    @Test
    fun recreatedActivityTakesBackItsTabFragments() {
        signIn()
        val controller = Driver.build(Intent(app, MainActivity::class.java))
        (controller.get() as MainActivity).binding.nav.selectedItemId = R.id.nav_task
        Driver.pass(200)
        // Recreate happens with the Task tab selected, so only the Home and Task fragments exist
        // to be restored.
        controller.recreate()
        Driver.pass(200)
        val main = controller.get() as MainActivity
        // shown() fails unless exactly one tab is visible.
        main.shown()
        // Two fragments means the recreated activity took back the restored Home and Task
        // fragments instead of adding fresh copies next to them.
        assertEquals(2, main.supportFragmentManager.fragments.size)
    }

    @Test
    fun dailyGiftShowsThreeDaysAndTomorrowCloses() {
        signIn()
        main()
        Driver.pass(300)
        // The popup is found as the application's latest PopupWindow, not through the activity, so
        // any popup shown later would be read instead.
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        val list = popup.contentView.findViewById<RecyclerView>(R.id.recycler)
        assertEquals(3, list.adapter!!.itemCount)
        popup.contentView.findViewById<android.view.View>(R.id.btn_tomorrow).tap()
        Driver.waitUntil { !popup.isShowing }
    }

    @Test
    fun refusedNotificationPermissionToasts() {
        signIn()
        val main = main()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), request.requestedPermissions.toList())
        // The result is fed straight in with PERMISSION_DENIED and the recorded request code, as
        // the system would deliver it after a refusal.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("请授予通知权限，否则将无法及时收到消息推送", toast())
    }

    @Test
    fun eachStartRefreshesUserAndRefusedTokenClearsIt() {
        signIn()
        // The server record is renamed after sign-in, so the new name can only reach UserInfo
        // through the fetch made when the activity is built.
        server.users[1L]!!.username = "新名字"
        val controller = Driver.build(Intent(app, MainActivity::class.java))
        Driver.waitUntil { UserInfo.getUserInfo()?.username == "新名字" }
        assertEquals(119.1985 to 26.0588, UserInfo.getUserInfo()!!.run { registerLongitude to registerLatitude })
        // An unknown token makes the next refresh fail; pause, stop and start trigger that
        // refresh, after which user info must be null, the token reset to the empty string and
        // isLogin false.
        UserInfo.token = "unknown"
        controller.pause().stop().start()
        Driver.waitUntil { UserInfo.getUserInfo() == null }
        assertEquals("", UserInfo.token)
        assertFalse(UserInfo.isLogin())
    }
}
