/*
 * With no saved token, since AppTest clears the user info before each test, the launcher finishes
 * and hands over to AccountOperationActivity showing the login form.
 */
package com.ralsalio.sprout

import com.ralsalio.sprout.start.Driver
import com.ralsalio.sprout.user.ui.activity.AccountOperationActivity
import com.ralsalio.sprout.user.ui.fragment.LoginFragment
import org.junit.Assert.assertTrue
import org.junit.Test

class LauncherTest : AppTest() {
    @Test
    fun launcherWithoutTokenEndsOnLoginForm() {
        val splash = Driver.launch()
        // The splash gets an explicit, longer wait limit before it finishes.
        Driver.waitUntil(20_000) { splash.isFinishing }
        val next = Driver.followStarted() as AccountOperationActivity
        Driver.pass(200)
        assertTrue(next.supportFragmentManager.fragments.single() is LoginFragment)
        assertTrue("登录" in next.texts())
    }
}
