/*
 * Exercises ChangePasswordFragment inside AccountOperationActivity opened with the
 * changePasswordManual extra. open must run before change, because it signs in and sets screen.
 * change fills the three fields and taps the button, and the checks are expected in a fixed order,
 * each with its own toast, before a valid change reaches the server and closes the screen.
 */
package com.ralsalio.sprout

import android.content.Intent
import com.ralsalio.sprout.start.Driver
import com.ralsalio.sprout.user.ui.activity.AccountOperationActivity
import com.ralsalio.sprout.user.ui.fragment.ChangePasswordFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class PasswordTest : AppTest() {
    private lateinit var screen: AccountOperationActivity

    /**
     * again defaults to new, so only the mismatch case has to pass a third value.
     */
    private fun change(old: String, new: String, again: String = new) {
        val fragment = screen.supportFragmentManager.fragments.single() as ChangePasswordFragment
        fragment.binding.etPwdOrigin.setText(old)
        fragment.binding.etPwd.setText(new)
        fragment.binding.etPwd2.setText(again)
        fragment.binding.btnChange.tap()
    }

    private fun open() {
        signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountOperationActivity::class.java).putExtra("changePasswordManual", true)
        screen = Driver.start(intent) as AccountOperationActivity
        Driver.pass(100)
    }

    @Test
    fun rulesRunInOrderThenValidChangeIsSentAndCloses() {
        open()
        change("", "abc123")
        assertEquals("密码不能为空", toast())
        // These passwords would also fail the length rule, yet the mismatch message is shown, so
        // equality is checked before format.
        change("sprout123", "abc12", "abc13")
        assertEquals("输入的新密码不一致", toast())
        change("sprout123", "abc12")
        assertEquals("密码应为6-16位数字和字母组合", toast())
        // "a1" nine times is 18 characters, over the 16 limit; the next two cases are letters only
        // and digits only, each refused for format.
        change("sprout123", "a1".repeat(9))
        assertEquals("密码应为6-16位数字和字母组合", toast())
        change("sprout123", "abcdefg")
        assertEquals("密码应为6-16位数字和字母组合", toast())
        change("sprout123", "1234567")
        assertEquals("密码应为6-16位数字和字母组合", toast())
        // Same old and new password is caught only after the format rule passes.
        change("sprout123", "sprout123")
        assertEquals("新密码不能与原密码相同", toast())
        change("sprout123", "newpass1")
        waitForToast("修改成功")
        Driver.waitUntil { screen.isFinishing }
        // The change counts only when the server record for user 1 holds the new password.
        assertEquals("newpass1", server.users[1L]!!.password)
    }

    @Test
    fun refusalToastsServerMessage() {
        open()
        change("wrongold1", "newpass1")
        waitForToast("修改失败：原密码错误")
        // On a server refusal the screen stays open and the server's message is added to the
        // failure toast.
        assertTrue(!screen.isFinishing)
    }
}
