/*
 * Opens the discussion popup from the task screen and checks the listed comments, posting a new
 * one and toggling likes against the server's seed comments. The task goes in as the "taskInfo"
 * extra, tapping the layout view opens the popup, and its content is found through Robolectric's
 * latest popup window. rows() binds every laid-out row so its name, text, time, like count and
 * icon can be read.
 */
package com.ralsalio.sprout

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsalio.sprout.databinding.ItemDiscussionBinding
import com.ralsalio.sprout.network.dto.UserTaskQueryRespDTO
import com.ralsalio.sprout.start.Driver
import com.ralsalio.sprout.task.ui.activity.TaskContainerActivity
import com.ralsalio.sprout.task.ui.popup.DiscussionPopup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A tall screen lays out every row. Without it, findViewHolderForAdapterPosition would return null
 * for rows off screen, and rows() would throw.
 */
@Config(qualifiers = "w400dp-h1200dp")
class CommentTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun commentsListPostAndLikeToggle() {
        signIn()
        // The description has two lines. The task fragments drop the first line before showing it.
        val task = UserTaskQueryRespDTO(id = 11, taskName = "校史问答", taskDescription = "了解学校历史\n学校创办于哪一年？",
            endTime = server.tasks[1].end, taskRewards = "3,0,0", taskRequiresType = 1, subTaskCount = 0)
        val screen = Driver.start(Intent(app, TaskContainerActivity::class.java).putExtra("taskInfo", task)) as TaskContainerActivity
        screen.findViewById<android.view.View>(R.id.layout).tap()
        val popup = shadowOf(app).latestPopupWindow.contentView
        val title = popup.findViewById<TextView>(R.id.title)
        val list = popup.findViewById<RecyclerView>(R.id.recycler)
        // Throws if any adapter position has no laid-out holder.
        fun rows() = (0 until (list.adapter?.itemCount ?: 0)).map { ItemDiscussionBinding.bind(list.findViewHolderForAdapterPosition(it)!!.itemView) }
        // The title shows the count before "评论", and both the title and the list must reach two
        // items.
        Driver.waitUntil { title.text == "2 评论" && list.childCount == 2 }
        // The time column is a relative time, for example "5分钟前" for a comment posted five minutes
        // before now.
        assertEquals(listOf("陈航", "答案在校史馆里能找到", "5分钟前", "1"), rows()[0].run { listOf(tvNick, tvContent, tvTime, tvLikeCnt).map { it.text.toString() } })
        assertEquals("2小时前", rows()[1].tvTime.text.toString())
        assertEquals(R.drawable.ic_like_empty, shadowOf(rows()[1].ivLike.drawable).createdFromResId)

        val input = popup.findViewById<EditText>(R.id.et_comment)
        // Whitespace only is refused with a toast and sends nothing.
        input.setText("   ")
        popup.findViewById<android.view.View>(R.id.send).tap()
        assertEquals("请输入回复内容", toast())
        input.setText("我也去看看")
        popup.findViewById<android.view.View>(R.id.send).tap()
        // After posting, the count rises to three, the new comment is the last row, and the input
        // is cleared.
        Driver.waitUntil { title.text == "3 评论" && list.childCount == 3 && input.text.isEmpty() }
        // The new comment is under a minute old, so its time reads "刚刚".
        assertEquals(listOf("林晓", "我也去看看", "刚刚"), rows()[2].run { listOf(tvNick, tvContent, tvTime).map { it.text.toString() } })

        // A like sets the count from 0 to 1 and shows the full icon. A second tap sets it back to
        // 0 with the empty icon.
        rows()[1].layoutLike.tap()
        Driver.waitUntil { rows()[1].tvLikeCnt.text == "1" }
        assertEquals(R.drawable.ic_like_full, shadowOf(rows()[1].ivLike.drawable).createdFromResId)
        rows()[1].layoutLike.tap()
        Driver.waitUntil { rows()[1].tvLikeCnt.text == "0" }
        assertEquals(R.drawable.ic_like_empty, shadowOf(rows()[1].ivLike.drawable).createdFromResId)

        // A like tapped as the list is refreshed still lands on its own row.
        val adapter = list.adapter as DiscussionPopup.DiscussionAdapter
        // performClick skips Driver.pass, so the data reset below happens while the like request
        // is still pending.
        rows()[0].layoutLike.performClick()
        adapter.setData(adapter.data)
        // Real time passes so the like request, started from the click, can finish before the wait
        // checks row 0 again.
        Thread.sleep(500)
        Driver.waitUntil { rows()[0].tvLikeCnt.text == "2" }
    }
}
