/*
 * Checks MeFragment, reached by starting MainActivity and selecting the Me tab, in the signed-in,
 * signed-out and expired-login states. The me helper returns the only MeFragment among the
 * activity's fragments after a short Driver.pass. Signed-in tests wait for the avatar or the
 * username before reading bindings, because the profile is filled in after the fragment shows.
 */
package com.ralsalio.sprout

import android.content.Intent
import android.view.View
import com.ralsalio.sprout.common.data.UserInfo
import com.ralsalio.sprout.main.ui.activity.MainActivity
import com.ralsalio.sprout.main.ui.fragment.MeFragment
import com.ralsalio.sprout.start.Driver
import com.ralsalio.sprout.user.ui.activity.AccountOperationActivity
import com.ralsalio.sprout.user.ui.fragment.ChangePasswordFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MeTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun me(): MeFragment {
        val main = Driver.start(Intent(app, MainActivity::class.java)) as MainActivity
        main.binding.nav.selectedItemId = R.id.nav_me
        Driver.pass(100)
        // filterIsInstance then single fails if the Me tab produced no fragment or more than one.
        return main.supportFragmentManager.fragments.filterIsInstance<MeFragment>().single()
    }

    @Test
    fun signedInShowsUserAndRowsOpenAccountScreens() {
        signIn()
        val me = me()
        Driver.waitUntil { me.binding.ivAvatar.drawable != null }
        assertEquals(listOf("林晓", "女", "计算机与大数据学院", "102300101"),
            me.binding.run { listOf(tvUsername, gender, college, studentId) }.map { it.text.toString() })
        assertEquals(View.VISIBLE, me.binding.infobox.visibility)
        // Clearing earlier launches first means nextStartedActivity returns the intent fired by
        // the change-password row, not one from MainActivity's start.
        shadowOf(app).clearNextStartedActivities()
        me.binding.layoutChangepwd.tap()
        val change = shadowOf(app).nextStartedActivity
        assertTrue(change.getBooleanExtra("changePasswordManual", false))
        // The captured intent is started for real to check that it opens ChangePasswordFragment
        // with the original-password field and back button visible and skip hidden.
        val screen = Driver.start(change) as AccountOperationActivity
        Driver.pass(100)
        val fragment = screen.supportFragmentManager.fragments.single() as ChangePasswordFragment
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.INVISIBLE),
            fragment.binding.run { listOf(etPwdOrigin, ibBack, tvSkip) }.map { it.visibility })
        me.binding.layoutSetting.tap()
        // The settings row is told apart from the password row only by its boolean extra.
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra("setting", false))
    }

    @Test
    fun signedOutShowsPleaseLogin() {
        val me = me()
        Driver.pass(300)
        assertEquals("请登录", me.binding.tvUsername.text.toString())
        assertNull(me.binding.ivAvatar.drawable)
        assertEquals(View.GONE, me.binding.infobox.visibility)
        // No toast: a plain signed-out state must not be reported as an expired login.
        assertNull(toast())
    }

    @Test
    fun userGoneWithTokenKeptToastsLoginExpired() {
        signIn()
        val me = me()
        Driver.waitUntil { me.binding.tvUsername.text == "林晓" }
        // Clearing the user while the token stays set is the case reported as an expired login,
        // and the name falls back to the sign-in prompt.
        UserInfo.updateUserInfo(null)
        Driver.pass(100)
        assertEquals("登录过期，请重新登录", toast())
        assertEquals("请登录", me.binding.tvUsername.text.toString())
    }
}
