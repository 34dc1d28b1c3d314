/*
 * Covers SettingFragment inside AccountOperationActivity opened with the setting extra: avatar
 * upload, nickname change, logout, the push registration id and the log-sharing logo. settings is
 * read anew on each access as the single fragment of screen, so open must run before it. waiting
 * and dialog inspect DialogX's running dialog list, and dialog requires exactly one showing dialog
 * of the given type. Tests that start server work wait until no WaitDialog shows before ending.
 * NATIVE graphics mode lets the picked image decode into a real drawable.
 */
package com.ralsalio.sprout

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import cn.jpush.android.api.JPushInterface
import com.kongzue.dialogx.dialogs.InputDialog
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.ralsalio.sprout.common.data.UserInfo
import com.ralsalio.sprout.start.Driver
import com.ralsalio.sprout.user.ui.activity.AccountOperationActivity
import com.ralsalio.sprout.user.ui.fragment.SettingFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var screen: AccountOperationActivity
    private val settings get() = screen.supportFragmentManager.fragments.single() as SettingFragment

    private fun open() {
        signIn()
        screen = Driver.start(Intent(app, AccountOperationActivity::class.java).putExtra("setting", true)) as AccountOperationActivity
        Driver.pass(100)
    }

    /**
     * True while any WaitDialog in the running list is still showing.
     */
    private fun waiting() = BaseDialog.getRunningDialogList().any { it is WaitDialog && it.isShow }

    private inline fun <reified T : BaseDialog> dialog(): T = BaseDialog.getRunningDialogList().filterIsInstance<T>().single { it.isShow }

    @Test
    fun pickedAvatarShowsAtOnceUploadsAndIsSet() {
        open()
        settings.binding.ivAvatar.tap()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The picked image is the app logo resource copied to the cache, so a real PNG sits behind
        // the file Uri.
        val image = File(app.cacheDir, "picked.png").apply { writeBytes(app.resources.openRawResource(R.drawable.app_logo).readBytes()) }
        shadowOf(screen).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // The drawable is checked right after the result returns, before the upload toast, so the
        // picture shows before the upload finishes.
        assertNotNull(settings.binding.ivAvatar.drawable)
        waitForToast("上传成功")
        // After upload the server's avatar for user 1 holds a path containing /file/.
        assertTrue(server.users[1L]!!.avatar.contains("/file/"))
        Driver.waitUntil { !waiting() }
        // A picture that can't be read says so.
        settings.binding.ivAvatar.tap()
        val again = shadowOf(screen).nextStartedActivityForResult
        // gone.png is never written, so reading it fails, the toast starts with the failure prefix
        // and the wait dialog must still close.
        shadowOf(screen).callOnActivityResult(again.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(app.cacheDir, "gone.png"))))
        Driver.waitUntil { toast()!!.startsWith("上传失败：") && !waiting() }
    }

    @Test
    fun nicknameDialogRefusesEmptyAndSendsNewName() {
        open()
        settings.binding.tvChangeNick.tap()
        var input = dialog<InputDialog>()
        // The dialog opens filled with the current nickname.
        assertEquals("林晓", input.dialogImpl.txtInput.text.toString())
        // A name of spaces only is refused as empty and nothing reaches the server.
        input.dialogImpl.txtInput.setText("  ")
        input.dialogImpl.btnSelectPositive.tap()
        assertEquals("昵称不能为空", toast())
        input.dialogImpl.txtInput.setText("晓晓")
        input.dialogImpl.btnSelectPositive.tap()
        waitForToast("修改成功")
        assertEquals("晓晓", server.users[1L]!!.username)
        Driver.waitUntil { !waiting() }
    }

    @Test
    fun signatureToastsAndLogoutConfirmsThenClearsAndOpensLogin() {
        open()
        settings.binding.tvChangeSignature.tap()
        assertEquals("敬请期待~", toast())
        shadowOf(app).clearNextStartedActivities()
        settings.binding.btnLogout.tap()
        // Logout asks first in a MessageDialog; only its positive button goes on to clear the
        // user.
        dialog<MessageDialog>().dialogImpl.btnSelectPositive.tap()
        assertEquals("已退出登录", toast())
        // Logout opens AccountOperationActivity again and finishes the settings screen, leaving no
        // user and an empty token.
        assertEquals(AccountOperationActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        Driver.waitUntil { screen.isFinishing && UserInfo.getUserInfo() == null }
        assertEquals("", UserInfo.token)
    }

    @Test
    fun pushIdIsShownAndCopiedOnLongPress() {
        open()
        val id = JPushInterface.getRegistrationID(app)
        // The shown text must equal JPushInterface's registration id, and a long press copies it
        // as the clipboard's first item.
        assertEquals(id, settings.binding.tvJpush.text.toString())
        settings.binding.tvJpush.performLongClick()
        assertEquals("已复制", toast())
        assertEquals(id, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun logoLongPressSharesZippedLogsAndFiveTapsDeleteThem() {
        open()
        val logs = File(app.filesDir, "logs")
        assertTrue(logs.listFiles()!!.isNotEmpty())
        settings.binding.logo.performLongClick()
        val chooser = shadowOf(app).nextStartedActivity
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The zip is shared inside a chooser through the app's FileProvider authority, and its
        // first entry must be a .log file.
        assertEquals("com.ralsalio.sprout.fileprovider", uri.authority)
        assertTrue(app.contentResolver.openInputStream(uri)!!.use { java.util.zip.ZipInputStream(it).nextEntry!!.name.endsWith(".log") })
        // Four taps leave the logs in place; the fifth deletes the logs folder and logs.zip
        // together.
        repeat(4) { settings.binding.logo.tap() }
        assertTrue(logs.exists())
        settings.binding.logo.tap()
        assertEquals("日志已清除", toast())
        assertFalse(logs.exists() || File(app.filesDir, "logs.zip").exists())
    }
}
