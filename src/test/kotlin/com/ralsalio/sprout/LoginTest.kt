/*
 * Drives the login form. loginScreen starts AccountOperationActivity, and login fills both fields
 * and taps the button. The tests cover a registered login that keeps its token and goes to
 * MainActivity, also on a later launch; empty fields refused without a request; a wrong password
 * showing the server's message; an unregistered user sent to the identity check; and the WeChat
 * button's toast.
 */
package com.ralsalio.sprout

import android.content.Intent
import android.view.View
import com.ralsalio.sprout.common.data.UserInfo
import com.ralsalio.sprout.main.ui.activity.MainActivity
import com.ralsalio.sprout.start.Driver
import com.ralsalio.sprout.user.ui.activity.AccountOperationActivity
import com.ralsalio.sprout.user.ui.fragment.AuthFragment
import com.ralsalio.sprout.user.ui.fragment.LoginFragment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun loginScreen(): AccountOperationActivity {
        val activity = Driver.start(Intent(app, AccountOperationActivity::class.java)) as AccountOperationActivity
        Driver.pass(100)
        return activity
    }

    /**
     * Throws unless the login form is the only fragment present.
     */
    private fun AccountOperationActivity.login(username: String, password: String) {
        val login = supportFragmentManager.fragments.single() as LoginFragment
        login.binding.etUsername.setText(username)
        login.binding.etPassword.setText(password)
        login.binding.btnLogin.tap()
    }

    @Test
    fun registeredUserLogsInKeepsTokenAndMainReplacesLogin() {
        val activity = loginScreen()
        activity.login("102300101", "sprout123")
        // After the success toast the activity finishes, and MainActivity is the next activity
        // started.
        waitForToast("登录成功")
        Driver.waitUntil { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val token = UserInfo.token
        assertTrue(token.isNotEmpty())
        // A new start of the app reads the kept token through the store, not the memory.
        MMKV.initialize(app)
        assertEquals(token, MMKV.defaultMMKV().decodeString("token", ""))
        // Unlike the launcher test, the kept token sends the splash straight to MainActivity.
        val splash = Driver.launch()
        Driver.waitUntil(20_000) { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun emptyFieldsAreRefusedWithoutRequest() {
        val activity = loginScreen()
        activity.login("102300101", "")
        assertEquals("用户名或密码不能为空", toast())
        // The token is still empty after the pass, so no login went through.
        Driver.pass(300)
        assertEquals("", UserInfo.token)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun wrongPasswordShowsServerMessage() {
        loginScreen().login("102300101", "wrong")
        waitForToast("登录失败：用户名或密码错误")
        // A failed login starts no activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun unregisteredUserGetsIdentityCheckWithPassedChecksTicked() {
        val activity = loginScreen()
        activity.login("102300103", "sprout123")
        Driver.waitUntil { activity.supportFragmentManager.fragments.singleOrNull() is AuthFragment }
        val auth = activity.supportFragmentManager.fragments.single() as AuthFragment
        // The face check already passed on the server, so only its tick shows. The button stays
        // disabled until all three checks have passed.
        assertEquals(View.VISIBLE, auth.binding.okAvatar.visibility)
        assertEquals(View.GONE, auth.binding.okIdcard.visibility)
        assertEquals(View.GONE, auth.binding.okTzs.visibility)
        assertTrue(!auth.binding.btnAuth.isEnabled)
    }

    @Test
    fun wechatButtonToasts() {
        val login = loginScreen().supportFragmentManager.fragments.single() as LoginFragment
        login.binding.ibWechat.tap()
        // The button only shows this toast.
        assertEquals("敬请期待~", toast())
    }
}
