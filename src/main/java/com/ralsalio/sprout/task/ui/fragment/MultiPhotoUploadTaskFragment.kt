/*
 * Shows a single photo task for the task held by the host TaskContainerActivity and submits the
 * captured photo as its proof. onViewCreated turns taskInfo.requiresPhoto into at most one Task,
 * and TasksAdapter lists it in a horizontal RecyclerView. Tapping the row's camera button opens
 * CameraActivity for result with request code 100. Task.useBack picks the back or front lens.
 * onActivityResult then takes the returned file path, uploads the file and submits the uploaded
 * path for the task, keeping a wait dialog up meanwhile.
 */
package com.ralsalio.sprout.task.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialogx.dialogs.WaitDialog
import com.ralsalio.sprout.R
import com.ralsalio.sprout.base.ui.BaseFragment
import com.ralsalio.sprout.common.activity.CameraActivity
import com.ralsalio.sprout.databinding.FragmentMultiPhotoUploadTaskBinding
import com.ralsalio.sprout.network.Retrofit
import com.ralsalio.sprout.network.dto.TaskSubmitCreateReqDTO
import com.ralsalio.sprout.network.dto.UserTaskQueryRespDTO
import com.ralsalio.sprout.task.ui.activity.TaskContainerActivity
import com.ralsalio.sprout.util.CoroutineUtil
import com.ralsalio.sprout.util.FileUtil
import com.ralsalio.sprout.util.StringUtil.dropFirstLine
import com.ralsalio.sprout.util.ToastUtil
import java.io.File

class MultiPhotoUploadTaskFragment : BaseFragment<FragmentMultiPhotoUploadTaskBinding>() {
    /**
     * Re-read from the host activity on every access, so this fragment must stay attached to a
     * TaskContainerActivity; the cast throws otherwise.
     */
    private val taskInfo: UserTaskQueryRespDTO
        get() = (requireActivity() as TaskContainerActivity).taskInfo

    /**
     * Stays null when requiresPhoto is anything other than 1, 2 or 3, and the list is then left
     * empty.
     */
    private var task: Task? = null
    /**
     * Assigned in onViewCreated before any use.
     */
    private lateinit var adapter: TasksAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The hint shows the task description without its first line.
        binding.tvHint1.text = taskInfo.taskDescription.dropFirstLine()
        // Only these three values build a Task; any other value leaves the screen with no row.
        when (taskInfo.requiresPhoto) {
            1L -> {
                // Fallback label, kept when requiresItem matches none of the codes below, e.g. "8"
                // falls through and shows this text.
                var name = "请更新App"
                when (taskInfo.requiresItem) {
                    "1" -> {
                        name = "身份证"
                    }

                    "2" -> {
                        name = "录取通知书"
                    }

                    "3" -> {
                        name = "银行卡"
                    }

                    "4" -> {
                        name = "证件照"
                    }

                    "5" -> {
                        name = "手机"
                    }

                    "6" -> {
                        name = "衣物"
                    }

                    "7" -> {
                        name = "文具"
                    }

                    "24" -> {
                        name = "背包"
                    }

                    "25" -> {
                        name = "雨伞"
                    }

                    "41" -> {
                        name = "杯子"
                    }

                    "63" -> {
                        name = "笔记本电脑"
                    }

                    "73" -> {
                        name = "书"
                    }

                    "78" -> {
                        name = "吹风机"
                    }

                    "79" -> {
                        name = "牙刷"
                    }
                }
                // Item photos are the only kind shot with the back camera (useBack = true); the
                // camera button is drawn in this colour.
                task = Task(1, R.drawable.ic_idcard, name, Color.parseColor("#E99D42"), true)
            }

            2L -> {
                // The head photo needs no code lookup and uses the front camera.
                task = Task(2, R.drawable.ic_tzs, "大头照", Color.parseColor("#93D2F3"), false)
            }

            3L -> {
                // The same fallback applies when requiresAttitude matches no listed pose code.
                var name = "请更新App"
                when (taskInfo.requiresAttitude) {
                    "1" -> {
                        name = "伸展手臂"
                    }

                    "2" -> {
                        name = "立正站直"
                    }

                    "3" -> {
                        // The embedded newline makes the name TextView show the pose and its hint
                        // on two lines.
                        name = "加油动作\n左右手和左右臂的夹角在90度左右"
                    }

                    "4" -> {
                        name = "V动作\n左右手成V形状"
                    }

                    "5" -> {
                        name = "手摆成三角形"
                    }

                    "6" -> {
                        name = "大字状"
                    }

                    "7" -> {
                        name = "扎马步"
                    }

                    "8" -> {
                        name = "右手举手"
                    }

                    "9" -> {
                        name = "左手举手"
                    }

                    "10" -> {
                        name = "双手比X"
                    }
                }
                // Pose photos also use the front camera; this row shows "Day 3".
                task = Task(3, R.drawable.ic_tzs, name, Color.parseColor("#93D2F3"), false)
            }
        }

        adapter = TasksAdapter(this)
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(binding.recycler.context, RecyclerView.HORIZONTAL, false)
        // Without a task the adapter keeps its empty list, so getItemCount returns 0.
        if (task != null) {
            adapter.setItems(listOf(task!!))
        }
    }

    /**
     * CameraActivity is started with this fragment as caller, so its result arrives here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed camera results are ignored without any message.
        if (resultCode == Activity.RESULT_OK) {
            val selectedPath = data!!.getStringExtra("file")
            // A result with no "file" extra gives a null file and only a toast.
            val file = selectedPath?.let { File(it) }

            if (file == null) {
                ToastUtil.showToast("获取图片为空")
            } else {
                when (requestCode) {
                    // 100 is the request code passed in onBindViewHolder; other codes are ignored.
                    100 -> {
                        // 上传凭证
                        WaitDialog.show(requireActivity(), "正在上传")
                        // Read here, as the screen may be left before the upload ends.
                        val taskId = taskInfo.id
                        // Closing the wait dialog is left to finallyBlock, so it stays up until the
                        // upload block ends.
                        CoroutineUtil.launchIO(finallyBlock = {
                            WaitDialog.dismiss(activity)
                        }) {
                            // The file is uploaded first, and the path it returns is sent as the
                            // proof for taskId.
                            val path = FileUtil.uploadFile(file)
                            val res = Retrofit.taskService
                                .submitTask(
                                    TaskSubmitCreateReqDTO(
                                        null,
                                        path,
                                        null,
                                        taskId
                                    )
                                )
                            // "0" counts as success; any other code shows the server's message
                            // after the failure text.
                            if (res.code == "0") {
                                ToastUtil.showToast("任务成功")
                            } else {
                                ToastUtil.showToast("任务失败：" + res.message)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * day is shown as "Day n", pic is a drawable resource, color fills the camera button's
     * background and useBack selects the lens.
     */
    data class Task(val day: Int, val pic: Int, val name: String, val color: Int, val useBack: Boolean)

    /**
     * Holds the fragment so the camera can be started for a result that comes back to it.
     */
    class TasksAdapter(val fragment: MultiPhotoUploadTaskFragment) : RecyclerView.Adapter<TasksAdapter.MyViewHolder>() {
        private var items: List<Task> = emptyList()

        class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val day: TextView = itemView.findViewById(R.id.tv_day)
            val img: ImageView = itemView.findViewById(R.id.image)
            val name: TextView = itemView.findViewById(R.id.tv_name)
            val cam: ImageView = itemView.findViewById(R.id.cam)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo_upload, parent, false)
            return MyViewHolder(view)
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val item = items[position]
            // E.g. a task with day 2 shows "Day 2".
            holder.day.text = "Day " + item.day
            holder.img.setImageResource(item.pic)
            holder.name.text = item.name
            holder.cam.setBackgroundColor(item.color)
            holder.cam.setOnClickListener {
                // The lens follows item.useBack, and request code 100 is what onActivityResult
                // checks for.
                CameraActivity.startForResult(fragment, 100, if (item.useBack) CameraActivity.FACING_BACK else CameraActivity.FACING_FRONT, true)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Replaces the whole list, and notifyDataSetChanged rebinds every row.
         */
        fun setItems(items: List<Task>) {
            this.items = items
            notifyDataSetChanged()
        }
    }
}
