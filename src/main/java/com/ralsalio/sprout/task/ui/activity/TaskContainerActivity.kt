/*
 * Hosts one task screen. The task passed in the intent decides which fragment is shown, and a
 * header and a comment entry are added to the root. getFragment stores the task in taskInfo, and
 * onCreate reads it after super.onCreate. That read depends on getFragment having run first,
 * because reading an unset lateinit throws.
 */
package com.ralsalio.sprout.task.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.ralsalio.sprout.R
import com.ralsalio.sprout.base.ui.ToolBarActivity
import com.ralsalio.sprout.databinding.LayoutCommentEntryBinding
import com.ralsalio.sprout.databinding.LayoutPresentBinding
import com.ralsalio.sprout.network.dto.UserTaskQueryRespDTO
import com.ralsalio.sprout.task.ui.fragment.AnswerTaskFragment
import com.ralsalio.sprout.task.ui.fragment.LocationTaskFragment
import com.ralsalio.sprout.task.ui.fragment.MultiPhotoUploadTaskFragment
import com.ralsalio.sprout.task.ui.fragment.QRCodeTaskFragment
import com.ralsalio.sprout.task.ui.fragment.WebBrowseTaskFragment
import com.ralsalio.sprout.task.ui.popup.DiscussionPopup
import com.ralsalio.sprout.util.DateUtil
import com.ralsalio.sprout.util.ToastUtil

class TaskContainerActivity : ToolBarActivity() {
    lateinit var taskInfo: UserTaskQueryRespDTO
    private lateinit var presentLayout: LayoutPresentBinding
    private lateinit var commentEntry: LayoutCommentEntryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presentLayout = LayoutPresentBinding.inflate(layoutInflater)
        binding.root.addView(presentLayout.root)
        commentEntry = LayoutCommentEntryBinding.inflate(layoutInflater)
        binding.root.addView(commentEntry.root)
        // Each tap opens the discussion popup for this task's id.
        commentEntry.layout.setOnClickListener {
            DiscussionPopup(
                this,
                taskInfo.id,
            ).showPopupWindow()
        }
        presentLayout.apply {
            setTitleText(taskInfo.taskName)
            // endTime and taskRewards must be non-null here, or the !! calls throw.
            setRightText(DateUtil.ymd(DateUtil.toLocalDateTime(taskInfo.endTime!!)))
            // Rewards arrive as comma-separated counts in water, spade, tree order, so "10,2,1"
            // fills all three. With "10,2" the third index throws and the catch swallows it,
            // leaving the tree count with its layout text.
            val list = taskInfo.taskRewards!!.split(",")
            try {
                tvWaterCnt.text = list[0]
                tvSpadeCnt.text = list[1]
                tvTreeCnt.text = list[2]
            } catch (_: Exception) {
            }
            window.navigationBarColor = ContextCompat.getColor(this@TaskContainerActivity, R.color.white)
        }
    }

    override fun getFragment(intent: Intent): Fragment? {
        // Requires a "taskInfo" parcelable in the extras, which TaskListActivity supplies. A
        // missing bundle or value throws.
        taskInfo =
            BundleCompat.getParcelable(intent.extras!!, "taskInfo", UserTaskQueryRespDTO::class.java)!!
        // Task types 1 to 5 map to their fragments, and any other type returns null.
        return when (taskInfo.taskRequiresType) {
            1L -> {
                AnswerTaskFragment()
            }

            2L -> {
                WebBrowseTaskFragment()
            }

            3L -> {
                QRCodeTaskFragment()
            }

            4L -> {
                LocationTaskFragment()
            }

            5L -> {
                MultiPhotoUploadTaskFragment()
            }

            else -> {
                null
            }
        }
    }

    override fun doOnFragmentNull() {
        ToastUtil.showToast("暂不支持该类型任务，请升级App至最新版本后再试~")
    }
}
