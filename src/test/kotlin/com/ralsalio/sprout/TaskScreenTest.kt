/*
 * Drives the task screen under Robolectric along the path a user takes. Each test signs in, opens
 * a parent task's list, taps the row with the wanted title and follows the TaskContainerActivity
 * it starts, all through openTask. The tests check the toolbar, the reward counts and which
 * fragment the task's kind gives. They then work the answer, web, location and photo tasks and
 * read back what the server recorded. As these assertions expect, status 2 follows a completed
 * task and 1 a photo sent for review. Driver.waitUntil and Driver.pass advance the main looper
 * while IO threads answer.
 */
package com.ralsalio.sprout

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.ralsalio.sprout.common.activity.CameraActivity
import com.ralsalio.sprout.server.ApiServer
import com.ralsalio.sprout.start.Driver
import com.ralsalio.sprout.task.ui.activity.TaskContainerActivity
import com.ralsalio.sprout.task.ui.activity.TaskListActivity
import com.ralsalio.sprout.task.ui.fragment.AnswerTaskFragment
import com.ralsalio.sprout.task.ui.fragment.LocationTaskFragment
import com.ralsalio.sprout.task.ui.fragment.MultiPhotoUploadTaskFragment
import com.ralsalio.sprout.task.ui.fragment.WebBrowseTaskFragment
import com.ralsalio.sprout.util.DateUtil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class TaskScreenTest : AppTest() {
    /**
     * A getter, so each use fetches the application of the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the task [name] from its parent's task list, as the user does. */
    private fun openTask(user: Long, parent: Long, name: String): TaskContainerActivity {
        signIn(user)
        val list = Driver.start(Intent(app, TaskListActivity::class.java).putExtra("parentTaskId", parent)) as TaskListActivity
        val recycler = list.binding.recycler
        // Only rows with a bound view holder are returned: findViewHolderForAdapterPosition gives
        // null for positions not laid out, and mapNotNull drops them.
        fun rows() = (0 until (recycler.adapter?.itemCount ?: 0)).mapNotNull { recycler.findViewHolderForAdapterPosition(it)?.itemView }
        // The list loads from the server off the main thread, so the looper is idled until a row
        // with this exact title is on screen.
        Driver.waitUntil { rows().any { it.findViewById<TextView>(R.id.tv_title).text == name } }
        // The tap goes to the row's right_part view, which is what starts the task screen.
        rows().first { it.findViewById<TextView>(R.id.tv_title).text == name }.findViewById<View>(R.id.right_part).tap()
        // followStarted turns the Intent the tap recorded into a running activity; the cast fails
        // if a different screen was started.
        val screen = Driver.followStarted() as TaskContainerActivity
        // Lets the container fetch the task and attach its fragment before the caller inspects it.
        Driver.pass(100)
        return screen
    }

    @Test
    fun screenShowsNameEndDateRewardsAndTheKindsFragment() {
        // User 1 opening parent 1's "校史问答" reaches the task the server lists with id 11.
        val screen = openTask(1, 1, "校史问答")
        val task = server.tasks.first { it.id == 11L }
        assertEquals("校史问答", screen.binding.toolbar.tvTitle.text.toString())
        assertEquals(DateUtil.ymd(DateUtil.toLocalDateTime(task.end)), screen.binding.toolbar.tvRight.text.toString())
        // The three reward counters are read in water, spade, tree order and must show 3, 0 and 0.
        assertEquals(listOf("3", "0", "0"), listOf(R.id.tv_water_cnt, R.id.tv_spade_cnt, R.id.tv_tree_cnt).map { screen.findViewById<TextView>(it).text.toString() })
        assertTrue(screen.supportFragmentManager.fragments.single() is AnswerTaskFragment)
    }

    @Test
    fun unknownKindToastsInsteadOfAFragment() {
        // Adds task 14 under parent 1 with a kind the screen does not support. It borrows its
        // start and end from the second entry of server.tasks.
        server.tasks = server.tasks + ApiServer.Task(14, 1, "新玩法", "新任务\n敬请期待", server.tasks[1].start, server.tasks[1].end, "1,0,0", 9)
        val screen = openTask(1, 1, "新玩法")
        // The toast is read at once, with no wait, because it is shown while the screen opens and
        // no fragment is created.
        assertEquals("暂不支持该类型任务，请升级App至最新版本后再试~", toast())
        assertTrue(screen.supportFragmentManager.fragments.isEmpty())
        assertEquals("新玩法", screen.binding.toolbar.tvTitle.text.toString())
    }

    @Test
    fun answerTaskRefusesEmptyShowsWrongAndCompletesRight() {
        val screen = openTask(1, 1, "校史问答")
        // The answer task hosts exactly one fragment; single() fails otherwise.
        val answer = screen.supportFragmentManager.fragments.single().requireView()
        assertEquals("学校创办于哪一年？", answer.findViewById<TextView>(R.id.tv_hint1).text.toString())
        val input = answer.findViewById<TextView>(R.id.reply)
        val submit = answer.findViewById<View>(R.id.submit)
        // Whitespace-only input counts as empty: the toast comes at once and nothing reaches the
        // server.
        input.text = "  "
        submit.tap()
        assertEquals("请输入答案", toast())
        input.text = "1960"
        submit.tap()
        // Wrong and right answers go through the server, so each one waits for its toast.
        waitForToast("任务失败：答案错误")
        input.text = "1958"
        submit.tap()
        waitForToast("任务完成")
        // After the right answer the server holds status 2 for user 1 on task 11, and user 1's
        // forest holds 13 drops.
        assertEquals(2L, server.statusOf(1, 11))
        assertEquals(13L, server.forests[1L]!!.drops)
    }

    /**
     * AgentWeb adds its WebView as a direct child of the fragment's container. filterIsInstance
     * skips the progress bar that can sit beside it.
     */
    private fun TaskContainerActivity.webView(): WebView =
        ((supportFragmentManager.fragments.single() as WebBrowseTaskFragment).binding.container).let { c ->
            (0 until c.childCount).map(c::getChildAt).filterIsInstance<WebView>().single()
        }

    @Test
    fun webTaskLoadsTheUrlAndSubmitsAfterFiveSeconds() {
        val screen = openTask(2, 1, "浏览新生指南")
        assertEquals("https://example.com/guide", shadowOf(screen.webView()).lastLoadedUrl)
        // At 3 s the page has not yet been submitted. waitForToast then lets the clock run past
        // the 5 s mark, when the completion arrives.
        Driver.pass(3_000)
        assertNull(server.statusOf(2, 12))
        waitForToast("任务完成")
        assertEquals(2L, server.statusOf(2, 12))
    }

    @Test
    fun webTaskLeftEarlySubmitsNothing() {
        val screen = openTask(2, 1, "浏览新生指南")
        // Leaves after only 1 s, then runs 8 s more, well past 5 s, to show that no submission is
        // left pending.
        Driver.pass(1_000)
        screen.binding.toolbar.ibBack.tap()
        Driver.pass(8_000)
        assertNull(server.statusOf(2, 12))
    }

    private fun moveTo(longitude: Double, latitude: Double) {
        // Permission is granted before the fix is simulated, so the fragment's location request is
        // allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.longitude = longitude
            this.latitude = latitude
            time = System.currentTimeMillis()
        })
    }

    @Test
    fun locationTaskSendsCurrentPlaceOutsideAreaGetsServerMessage() {
        val screen = openTask(1, 2, "打卡图书馆")
        // The location kind gives a LocationTaskFragment whose map view is wrapped in a
        // MapContainerLayout.
        val fragment = screen.supportFragmentManager.fragments.single() as LocationTaskFragment
        assertTrue(fragment.binding.mapView.parent is com.ralsalio.sprout.task.ui.view.MapContainerLayout)
        // The server reports this first point as outside the task's area and accepts the second
        // one below.
        moveTo(119.30, 26.10)
        fragment.binding.submit.tap()
        waitForToast("任务失败：不在任务范围内")
        moveTo(119.1981, 26.0592)
        fragment.binding.submit.tap()
        waitForToast("任务完成")
        assertEquals(2L, server.statusOf(1, 21))
    }

    @Test
    fun locationTaskWithoutPermissionSendsNothing() {
        val screen = openTask(1, 2, "打卡图书馆")
        val fragment = screen.supportFragmentManager.fragments.single() as LocationTaskFragment
        fragment.binding.submit.tap()
        val request = shadowOf(screen).lastRequestedPermission
        // Answers the permission request with -1, which is PackageManager.PERMISSION_DENIED, so no
        // location is read or sent.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        assertEquals("请授予定位权限", toast())
        assertNull(server.statusOf(1, 21))
    }

    private fun TaskContainerActivity.card(): View {
        val recycler = (supportFragmentManager.fragments.single() as MultiPhotoUploadTaskFragment).requireView().findViewById<RecyclerView>(R.id.recycler)
        // Waits until the photo list has laid out exactly one card; each photo test expects a
        // single one.
        Driver.waitUntil { recycler.childCount == 1 }
        return recycler.getChildAt(0)
    }

    @Test
    fun photoCardTakesPictureUploadsAndSubmitsForReview() {
        val screen = openTask(1, 2, "晒出录取通知书")
        val card = screen.card()
        assertEquals(listOf("Day 1", "录取通知书"), listOf(R.id.tv_day, R.id.tv_name).map { card.findViewById<TextView>(it).text.toString() })
        // The card's image must come from R.drawable.ic_idcard.
        assertEquals(R.drawable.ic_idcard, shadowOf(card.findViewById<android.widget.ImageView>(R.id.image).drawable).createdFromResId)
        card.findViewById<View>(R.id.cam).tap()
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, started.intent.component!!.className)
        // The card starts CameraActivity for a result with the back camera selected.
        assertEquals(CameraActivity.FACING_BACK, started.intent.getIntExtra(CameraActivity.CFG_FACING, -1))
        val photo = File(app.cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Feeds a 3-byte file back as the camera result through the "file" extra.
        shadowOf(screen).callOnActivityResult(started.requestCode, Activity.RESULT_OK, Intent().putExtra("file", photo.path))
        waitForToast("任务成功")
        // The status is checked only after the upload's WaitDialog has closed.
        Driver.waitUntil { BaseDialog.getRunningDialogList().none { it is WaitDialog && it.isShow } }
        assertEquals(1L, server.statusOf(1, 22))
        card.findViewById<View>(R.id.cam).tap()
        val again = shadowOf(screen).nextStartedActivityForResult
        // A result with no "file" extra is refused at once with a toast and nothing is uploaded.
        shadowOf(screen).callOnActivityResult(again.requestCode, Activity.RESULT_OK, Intent())
        assertEquals("获取图片为空", toast())
    }

    @Test
    fun photoUploadThatFailsClosesItsWaitDialog() {
        val screen = openTask(1, 2, "晒出录取通知书")
        screen.card().findViewById<View>(R.id.cam).tap()
        val started = shadowOf(screen).nextStartedActivityForResult
        // The path names a file that was never written, so the upload fails. The WaitDialog must
        // still close and no status is recorded.
        shadowOf(screen).callOnActivityResult(started.requestCode, Activity.RESULT_OK, Intent().putExtra("file", File(app.cacheDir, "gone.jpg").path))
        Driver.waitUntil { BaseDialog.getRunningDialogList().none { it is WaitDialog && it.isShow } }
        assertNull(server.statusOf(1, 22))
    }

    @Test
    fun photoIsSubmittedWhenTheScreenIsLeftDuringItsUpload() {
        val screen = openTask(1, 2, "晒出录取通知书")
        screen.card().findViewById<View>(R.id.cam).tap()
        val started = shadowOf(screen).nextStartedActivityForResult
        // 4 shl 20 is 4,194,304 bytes, large enough that the upload is still running when
        // finishAll destroys every activity. The submission must still reach status 1.
        val photo = File(app.cacheDir, "large.jpg").apply { writeBytes(ByteArray(4 shl 20)) }
        shadowOf(screen).callOnActivityResult(started.requestCode, Activity.RESULT_OK, Intent().putExtra("file", photo.path))
        Driver.finishAll()
        Driver.waitUntil { server.statusOf(1, 22) == 1L }
    }

    @Test
    fun poseCardUsesFrontCameraAndNamesThePose() {
        val screen = openTask(1, 2, "V字合影")
        val card = screen.card()
        assertEquals(listOf("Day 3", "V动作\n左右手成V形状"), listOf(R.id.tv_day, R.id.tv_name).map { card.findViewById<TextView>(it).text.toString() })
        card.findViewById<View>(R.id.cam).tap()
        // The pose card selects the front camera, unlike the photo card.
        assertEquals(CameraActivity.FACING_FRONT, shadowOf(screen).nextStartedActivityForResult.intent.getIntExtra(CameraActivity.CFG_FACING, -1))
    }
}
