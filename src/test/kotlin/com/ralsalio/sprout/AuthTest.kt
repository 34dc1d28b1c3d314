/*
 * Drives the identity-check screen for the account that logs in as 102300103 and is not yet
 * registered; the server keeps that account under key 3. authScreen builds the account activity,
 * logs in and waits for AuthFragment to replace the login form. capture taps a check, asserts the
 * camera intent it starts, and returns a picture file through onActivityResult. The tests then
 * compare the screen with the server's record of that user's checks and registered flag.
 */
package com.ralsalio.sprout

import android.app.Activity
import android.content.Intent
import com.ralsalio.sprout.common.activity.CameraActivity
import com.ralsalio.sprout.start.Driver
import com.ralsalio.sprout.user.ui.activity.AccountOperationActivity
import com.ralsalio.sprout.user.ui.fragment.AuthFragment
import com.ralsalio.sprout.user.ui.fragment.LoginFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class AuthTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Kept as a field so the recreate test can rebuild the same activity.
     */
    private lateinit var controller: ActivityController<Activity>
    private lateinit var activity: AccountOperationActivity
    /**
     * The app logo's bytes serve as a readable image for the checks.
     */
    private fun picture() = app.resources.openRawResource(com.ralsalio.sprout.R.drawable.app_logo).readBytes()
    /**
     * A getter, so it always finds the current fragment. It throws unless exactly one fragment is
     * present and that fragment is an AuthFragment.
     */
    private val auth get() = activity.supportFragmentManager.fragments.single() as AuthFragment

    private fun authScreen() {
        controller = Driver.build(Intent(app, AccountOperationActivity::class.java))
        activity = controller.get() as AccountOperationActivity
        Driver.pass(100)
        (activity.supportFragmentManager.fragments.single() as LoginFragment).binding.apply {
            etUsername.setText("102300103")
            etPassword.setText("sprout123")
            btnLogin.tap()
        }
        // Login is asynchronous. The switch to AuthFragment shows the server accepted the
        // credentials for an unregistered user.
        Driver.waitUntil { activity.supportFragmentManager.fragments.singleOrNull() is AuthFragment }
    }

    /** Taps [view], checks the camera it opens, and hands back a picture of [bytes]. */
    private fun capture(view: android.view.View, facing: Int, bytes: ByteArray = picture()) {
        view.tap()
        // Robolectric records the intent together with its request code. The result below goes
        // back under that same code.
        val started = shadowOf(activity).nextStartedActivityForResult
        val camera = started.intent
        assertEquals(CameraActivity::class.java.name, camera.component!!.className)
        assertEquals(facing, camera.getIntExtra(CameraActivity.CFG_FACING, -1))
        // The default of true makes a missing extra fail this check.
        assertTrue(!camera.getBooleanExtra(CameraActivity.CFG_ALLOW_CHANGE_FACING, true))
        // nanoTime gives each shot a distinct file name within the cache directory.
        val file = File(app.cacheDir, "shot${System.nanoTime()}.jpg").apply { writeBytes(bytes) }
        // The path travels under "file", the same key that CameraActivity puts in its own result.
        shadowOf(activity).callOnActivityResult(started.requestCode, Activity.RESULT_OK, Intent().putExtra("file", file.path))
    }

    @Test
    fun allThreeChecksThenRegisterReturnsToLogin() {
        authScreen()
        auth.binding.ivAvatar.tap()
        assertNull("a passed check ignores taps", shadowOf(activity).nextStartedActivityForResult)
        capture(auth.binding.tvIdcard, CameraActivity.FACING_BACK)
        waitForToast("身份证校验成功")
        // With two of the three checks passed, the button stays off.
        assertTrue(!auth.binding.btnAuth.isEnabled)
        capture(auth.binding.tvTzs, CameraActivity.FACING_BACK)
        waitForToast("通知书校验成功")
        Driver.waitUntil { auth.binding.btnAuth.isEnabled }
        assertEquals(setOf("FACE", "ID_CARD", "ADMISSION_NOTICE"), server.users[3L]!!.checks)
        auth.binding.btnAuth.tap()
        waitForToast("认证成功，请重新登录")
        Driver.waitUntil { activity.supportFragmentManager.fragments.singleOrNull() is LoginFragment }
        assertTrue(server.users[3L]!!.registered)
    }

    @Test
    fun faceIsTakenWithFrontCameraAndUploaded() {
        // Clearing the server-side checks before login leaves the face check open to be taken.
        server.users[3L]!!.checks.clear()
        authScreen()
        capture(auth.binding.ivAvatar, CameraActivity.FACING_FRONT)
        waitForToast("人脸校验成功")
        Driver.waitUntil { auth.binding.okAvatar.visibility == android.view.View.VISIBLE }
    }

    @Test
    fun failedCheckToastsServerMessageAndStaysUnticked() {
        authScreen()
        // An empty byte array makes an empty file. The server's reply is shown after the failure
        // prefix, and the tick stays hidden.
        capture(auth.binding.tvIdcard, CameraActivity.FACING_BACK, ByteArray(0))
        waitForToast("身份证校验失败：图片无效")
        assertEquals(android.view.View.GONE, auth.binding.okIdcard.visibility)
    }

    @Test
    fun registerBeforeAllChecksIsRefused() {
        authScreen()
        // Enabling the button by hand skips the screen's own gate, so the server's refusal is what
        // shows.
        auth.binding.btnAuth.isEnabled = true
        auth.binding.btnAuth.tap()
        waitForToast("认证失败：用户不存在")
    }

    @Test
    fun recreatedActivityRebuildsTheScreenAndShowsLogin() {
        authScreen()
        // After recreation the login form is shown, so the check screen is not restored.
        controller.recreate()
        Driver.pass(100)
        assertTrue((controller.get() as AccountOperationActivity).supportFragmentManager.fragments.single() is LoginFragment)
    }
}
