/*
 * Lists the subtasks of one parent task and opens the chosen one. The parent id comes from the
 * intent. fetchData requests the subtasks inside launchIO and hands them to TaskAdapter inside
 * withMain. The adapter binds each subtask into a card whose right part opens
 * TaskContainerActivity, unless the task is done or under review. The list is fetched again in
 * every onStart, so returning from a task screen shows fresh statuses.
 */
package com.ralsalio.sprout.task.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ralsalio.sprout.R
import com.ralsalio.sprout.base.ui.BaseActivity
import com.ralsalio.sprout.common.data.UserInfo
import com.ralsalio.sprout.databinding.ActivityTaskListBinding
import com.ralsalio.sprout.network.Retrofit
import com.ralsalio.sprout.network.dto.UserSubTaskQueryReq
import com.ralsalio.sprout.network.dto.UserTaskQueryRespDTO
import com.ralsalio.sprout.util.CoroutineUtil
import com.ralsalio.sprout.util.DateUtil
import com.ralsalio.sprout.util.StringUtil.firstLine
import com.ralsalio.sprout.util.ToastUtil

class TaskListActivity : BaseActivity<ActivityTaskListBinding>() {
    /**
     * -1 marks a missing parent id, and both onCreate and fetchData test for it.
     */
    private var parentTaskId = -1L
    lateinit var adapter: TaskAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = TaskAdapter()
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(this)

        binding.toolbar.tvTitle.text = "任务列表"
        binding.toolbar.ibBack.setOnClickListener {
            finish()
        }

        // Without a parentTaskId extra the activity closes instead of loading.
        parentTaskId = intent.getLongExtra("parentTaskId", -1)
        if (parentTaskId == -1L) {
            finish()
        }else{
            fetchData()
        }
    }

    class TaskAdapter : RecyclerView.Adapter<TaskAdapter.TaskViewHolder>() {
        /**
         * Holds the adapter's own copy of the tasks. setData replaces its contents, and both
         * clicks and binds index into it.
         */
        private val data = mutableListOf<UserTaskQueryRespDTO>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
            val holder = TaskViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_task_cover, parent, false)
            )
            holder.rightPart.setOnClickListener {
                // The position is read at click time, not bind time, so it stays right after
                // setData replaces the list. Status 2 and 1 block reopening; any other value,
                // including null, opens the task. No position is known while a refresh waits
                // for layout.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                when (data[holder.adapterPosition].completionStatus?.toInt()) {
                    2 -> {
                        ToastUtil.showToast("该任务已完成")
                    }

                    1 -> {
                        ToastUtil.showToast("您已提交该任务，正在审核中")
                    }

                    else -> {
                        parent.context.startActivity(Intent(parent.context, TaskContainerActivity::class.java).apply {
                            val bundle = Bundle()
                            // Stored under "taskInfo", the key that TaskContainerActivity reads
                            // back in getFragment.
                            bundle.putParcelable("taskInfo", this@TaskAdapter.data[holder.adapterPosition])
                            putExtras(bundle)
                        })
                    }
                }
            }
            return holder
        }

        override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
            val element = data[position]
            holder.img.apply {
                load(element.taskImages)
            }
            // 0进行中，1待审核，2已结束
            val status = when (element.completionStatus?.toInt()) {
                2 -> 100
                1 -> 50
                else -> 0
            }
            holder.progress.apply { progress = status }
            holder.tv_progress.text = "$status%"
            holder.title.text = element.taskName
            holder.popularity.text = element.taskDescription.firstLine()
            // startTime must be non-null. Day and month both come from it, so a start on 7 March
            // shows 7 and the English name of month 3.
            holder.day.text = DateUtil.toLocalDateTime(element.startTime!!).dayOfMonth.toString()
            holder.month.text = DateUtil.toEnglishMonth(DateUtil.toLocalDateTime(element.startTime).monthValue)
        }

        override fun getItemCount() = data.size

        @SuppressLint("NotifyDataSetChanged")
        fun setData(data: List<UserTaskQueryRespDTO>) {
            // The list is copied rather than kept, so later changes to the caller's list don't
            // reach the adapter without another setData call.
            this.data.clear()
            this.data.addAll(data)
            // Every row is rebound, because the whole list may have changed.
            notifyDataSetChanged()
        }

        class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val rightPart = itemView.findViewById<ViewGroup>(R.id.right_part)
            val img = itemView.findViewById<ImageView>(R.id.image)
            val progress = itemView.findViewById<CircularProgressIndicator>(R.id.progress)
            val tv_progress = itemView.findViewById<TextView>(R.id.tv_progress)
            val title = itemView.findViewById<TextView>(R.id.tv_title)
            val popularity = itemView.findViewById<TextView>(R.id.tv_popularity)
            val day = itemView.findViewById<TextView>(R.id.day)
            val month = itemView.findViewById<TextView>(R.id.month)
        }
    }

    private fun fetchData() {
        if (parentTaskId == -1L) {
            return
        }
        // The request runs inside launchIO, and the adapter is touched only inside withMain.
        // resp.data must be non-null, or the !! throws there.
        CoroutineUtil.launchIO {
            val resp =
                Retrofit.taskService.getUserTaskSubTasks(
                    UserSubTaskQueryReq(
                        parentTaskId = parentTaskId,
                        userId = UserInfo.getUserInfo()?.id,
                    ),
                )
            CoroutineUtil.withMain {
                adapter.setData(resp.data!!)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // On first launch this follows the fetch in onCreate, so two requests go out. After that
        // it refetches each time the screen comes back, for example after a task is submitted.
        fetchData()
    }
}
