/*
 * Covers three task screens: the Task tab of MainActivity (TaskFragment), the task hall opened
 * from Home (TaskCenterFragment) and TaskListActivity listing a parent task's subtasks. The row
 * helpers read laid-out view holders, so the tall screen qualifier is needed for every row to be
 * bound; rows throws if a position has no holder. myTasks signs in, builds MainActivity, selects
 * Task, waits for three rows with refresh done and clears earlier launches, so started returns
 * only what the test triggers. runTaskAccept and submitTask call the Retrofit task service
 * directly, changing server state behind the UI, and a pull or a restart must then bring it in.
 */
package com.ralsalio.sprout

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ralsalio.sprout.base.ui.ToolBarActivity
import com.ralsalio.sprout.main.ui.activity.MainActivity
import com.ralsalio.sprout.main.ui.fragment.TaskCenterFragment
import com.ralsalio.sprout.main.ui.fragment.TaskFragment
import com.ralsalio.sprout.network.dto.UserTaskQueryRespDTO
import com.ralsalio.sprout.start.Driver
import com.ralsalio.sprout.task.ui.activity.TaskContainerActivity
import com.ralsalio.sprout.task.ui.activity.TaskListActivity
import com.ralsalio.sprout.util.DateUtil
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(qualifiers = "w400dp-h1200dp")
class TaskListsTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A missing adapter gives an empty list instead of failing.
     */
    private fun RecyclerView.rows() = (0 until (adapter?.itemCount ?: 0)).map { findViewHolderForAdapterPosition(it)!!.itemView }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun RecyclerView.names() = rows().map { it.text(R.id.tv_title) }

    private fun started(): Intent = shadowOf(app).nextStartedActivity

    /**
     * The controller is returned too, so tests can drive the activity's lifecycle.
     */
    private fun myTasks(): Pair<org.robolectric.android.controller.ActivityController<android.app.Activity>, TaskFragment> {
        signIn()
        val controller = Driver.build(Intent(app, MainActivity::class.java))
        val main = controller.get() as MainActivity
        main.binding.nav.selectedItemId = R.id.nav_task
        Driver.pass(100)
        val tasks = main.supportFragmentManager.fragments.filterIsInstance<TaskFragment>().single()
        Driver.waitUntil { tasks.binding.recycler.names().size == 3 && !tasks.binding.swipeRefreshLayout.isRefreshing }
        shadowOf(app).clearNextStartedActivities()
        return controller to tasks
    }

    private fun TaskFragment.tab(i: Int, names: List<String>) {
        binding.tabs.getTabAt(i)!!.select()
        // Selects by index and waits for the exact names, so each switch is also an assertion.
        Driver.waitUntil { binding.recycler.names() == names }
    }

    @Test
    fun myTasksTabsRowsAndWhereARowLeads() {
        val (_, tasks) = myTasks()
        val list = tasks.binding.recycler
        assertEquals(listOf("校规问答", "入学准备", "校园探索"), list.names())
        val row = list.rows()[1]
        assertEquals("完成入学前的准备", row.text(R.id.tv_popularity))
        val start = LocalDateTime.now().minusDays(3)
        // The second row's start date is three days back, shown as day number and DateUtil's
        // English month.
        assertEquals(start.dayOfMonth.toString() to DateUtil.toEnglishMonth(start.monthValue), row.text(R.id.day) to row.text(R.id.month))
        assertEquals(listOf("0%", "33%", "0%"), list.rows().map { it.text(R.id.tv_progress) })
        assertEquals(33, row.findViewById<CircularProgressIndicator>(R.id.progress).progress)
        row.findViewById<View>(R.id.right_part).tap()
        // A row with subtasks opens TaskListActivity with its id as parentTaskId; a plain row
        // opens TaskContainerActivity.
        started().let { assertEquals(TaskListActivity::class.java.name to 1L, it.component!!.className to it.getLongExtra("parentTaskId", -1)) }
        list.rows()[0].findViewById<View>(R.id.right_part).tap()
        assertEquals(TaskContainerActivity::class.java.name, started().component!!.className)
        tasks.tab(1, listOf("校史问答", "浏览新生指南"))
        tasks.tab(2, listOf("浏览新生指南"))
        assertEquals("100%", list.rows()[0].text(R.id.tv_progress))
        list.rows()[0].findViewById<View>(R.id.right_part).tap()
        // A task at 100% is refused with a toast instead of opening.
        assertEquals("该任务已完成", toast())
    }

    @Test
    fun pullToRefreshAndComingBackReloadTheCurrentTab() {
        val (main, tasks) = myTasks()
        tasks.tab(1, listOf("校史问答", "浏览新生指南"))
        // Accepting task 13 behind the UI is seen only after the pull.
        server.tasks.first { it.id == 13L }.let { runTaskAccept(it.id) }
        tasks.binding.swipeRefreshLayout.pull()
        Driver.waitUntil { tasks.binding.recycler.names() == listOf("校史问答", "浏览新生指南", "报到扫码") }
        runTaskAccept(21)
        // Restarting after accepting 21 reloads the list while keeping tab 1 selected.
        main.pause().stop().restart().resume()
        Driver.waitUntil { tasks.binding.recycler.names().size == 4 }
        assertTrue(tasks.binding.tabs.selectedTabPosition == 1)
    }

    /** Calls the listener the fragment set, as a pull does. */
    private fun SwipeRefreshLayout.pull() {
        // Reflection reads SwipeRefreshLayout's private mListener and calls it, since the layout
        // offers no public way to fire a refresh.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun runTaskAccept(taskId: Long) = kotlinx.coroutines.runBlocking {
        com.ralsalio.sprout.network.Retrofit.taskService.acceptSubTask(taskId)
    }

    @Test
    fun taskHallTakesASubTaskThatThenShowsInMyTasks() {
        signIn()
        val hall = (openFromHome { binding.ibHall } as ToolBarActivity).supportFragmentManager.fragments.single() as TaskCenterFragment
        val list = hall.binding.recycler
        Driver.waitUntil { list.names() == listOf("报到扫码", "打卡图书馆", "晒出录取通知书", "V字合影") }
        val add = list.rows()[0].findViewById<View>(R.id.iv_add)
        add.tap()
        waitForToast("订阅成功，可在首页-任务-支线任务查看")
        // After subscribing, that row's add icon hides; after a pull the task leaves the hall.
        Driver.waitUntil { add.visibility == View.GONE }
        hall.binding.swipeRefreshLayout.pull()
        Driver.waitUntil { list.names() == listOf("打卡图书馆", "晒出录取通知书", "V字合影") }
        assertTrue(list.rows().all { it.findViewById<View>(R.id.iv_add).visibility == View.VISIBLE })
        runTaskAccept(21)
        list.rows()[0].findViewById<View>(R.id.iv_add).tap()
        // Subtask 21 is already accepted, so subscribing gives the server's refusal as the toast.
        waitForToast("订阅失败：已领取该任务")
        list.rows()[1].findViewById<View>(R.id.right_part).tap()
        // The row's intent carries the task DTO as the taskInfo parcelable.
        val task = androidx.core.os.BundleCompat.getParcelable(started().extras!!, "taskInfo", UserTaskQueryRespDTO::class.java)!!
        assertEquals("晒出录取通知书" to 5L, task.taskName to task.taskRequiresType)
        // myTasks signs in again and builds a new MainActivity, whose second tab now lists both
        // accepted tasks.
        val (_, tasks) = myTasks()
        tasks.tab(1, listOf("校史问答", "浏览新生指南", "报到扫码", "打卡图书馆"))
    }

    @Test
    fun taskListShowsSubTasksWithStatusAndClosesWithoutParent() {
        signIn()
        val controller = Driver.build(Intent(app, TaskListActivity::class.java).putExtra("parentTaskId", 2L))
        val list = controller.get() as TaskListActivity
        // Submitting task 22 with a photo, then restarting, reloads progress to 50%, and tapping
        // that row toasts that it is under review.
        kotlinx.coroutines.runBlocking {
            com.ralsalio.sprout.network.Retrofit.taskService.submitTask(com.ralsalio.sprout.network.dto.TaskSubmitCreateReqDTO(photo = "p", taskId = 22))
        }
        controller.pause().stop().restart().resume()
        Driver.waitUntil { list.binding.recycler.rows().map { it.text(R.id.tv_progress) } == listOf("0%", "50%", "0%") }
        assertEquals(listOf("打卡图书馆", "晒出录取通知书", "V字合影"), list.binding.recycler.names())
        list.binding.recycler.rows()[1].findViewById<View>(R.id.right_part).tap()
        assertEquals("您已提交该任务，正在审核中", toast())
        list.binding.recycler.rows()[0].findViewById<View>(R.id.right_part).tap()
        assertEquals(TaskContainerActivity::class.java.name, started().component!!.className)
        // Without parentTaskId the activity finishes at once.
        assertTrue((Driver.start(Intent(app, TaskListActivity::class.java))).isFinishing)
    }
}
