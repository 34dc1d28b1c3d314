/*
 * Shows the signed-in user's tasks in a tabbed, pull-to-refresh list, fetching one page from the
 * task service for the selected tab and handing the records to a RecyclerView adapter. Tab
 * selection, reselection, swipe refresh and each onStart all go through fetchData, which runs the
 * request on an IO coroutine and swaps the adapter's whole list on the main thread. The adapter
 * draws each task's cover, progress ring and start date, and routes taps either to a subtask list,
 * to a toast, or to the task screen.
 */
package com.ralsalio.sprout.main.ui.fragment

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
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.ralsalio.sprout.R
import com.ralsalio.sprout.base.ui.BaseFragment
import com.ralsalio.sprout.common.data.UserInfo
import com.ralsalio.sprout.databinding.FragmentTaskBinding
import com.ralsalio.sprout.network.Retrofit
import com.ralsalio.sprout.network.dto.UserTaskPageReqDTO
import com.ralsalio.sprout.network.dto.UserTaskQueryRespDTO
import com.ralsalio.sprout.task.ui.activity.TaskContainerActivity
import com.ralsalio.sprout.task.ui.activity.TaskListActivity
import com.ralsalio.sprout.util.CoroutineUtil
import com.ralsalio.sprout.util.DateUtil
import com.ralsalio.sprout.util.StringUtil.firstLine
import com.ralsalio.sprout.util.ToastUtil

class TaskFragment : BaseFragment<FragmentTaskBinding>() {
    /**
     * Created in onViewCreated and kept for the fragment's life; fetchData writes results into it,
     * so it must exist before any tab is selected.
     */
    lateinit var adapter: TaskAdapter
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = TaskAdapter()
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 0 queries isMain = 1, tab 1 queries isMain = 0, and tab 2 queries only
                // completionStatus = 2, leaving isMain unset.
                when (tab.position) {
                    0 -> {
                        fetchData(true)
                    }

                    1 -> {
                        fetchData(false)
                    }

                    2 -> {
                        fetchData(true, true)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            // Tapping the current tab again reloads it instead of doing nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {
                onTabSelected(tab)
            }
        })
        // The listener is registered before this call, so selecting the first tab triggers the
        // first load through the selected or reselected callback.
        binding.tabs.selectTab(binding.tabs.getTabAt(0))
        binding.swipeRefreshLayout.setOnRefreshListener {
            when (binding.tabs.selectedTabPosition) {
                0 -> {
                    fetchData(true)
                }

                1 -> {
                    fetchData(false)
                }

                2 -> {
                    fetchData(true, true)
                }

                else -> {
                    fetchData(true)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reselecting the current tab reloads the list each time the fragment starts again, for
        // example after returning from a task screen.
        binding.tabs.selectTab(binding.tabs.getTabAt(binding.tabs.selectedTabPosition))
    }

    /**
     * Overlapping calls are not cancelled; whichever response arrives last fills the list, and the
     * first finished call already hides the spinner.
     */
    private fun fetchData(isMain: Boolean, isDone: Boolean = false) {
        binding.swipeRefreshLayout.isRefreshing = true
        CoroutineUtil.launchIO(finallyBlock = {
            try {
                // Any exception from touching the view here is swallowed, so a failed spinner
                // update does not escape the coroutine.
                binding.swipeRefreshLayout.isRefreshing = false
            } catch (e: Exception) {
                //ignore...
            }
        }, tryBlock = {
            val body = Retrofit.taskService.getUserTaskStatsPage(UserTaskPageReqDTO(
                current = 1,
                orderTag = "endTime",
                size = 10,
                userId = UserInfo.getUserInfo()?.id).apply {
                // A done query sends completionStatus = 2 and skips isMain entirely.
                if (isDone) {
                    completionStatus = 2
                } else {
                    this.isMain = if (isMain) 1 else 0
                }
            })
            if (body.code == "0") {
                CoroutineUtil.withMain {
                    // Adapter changes must happen on the main thread, hence the switch from the IO
                    // context.
                    adapter.setData(body.data!!.records)
                }
            }
        })
    }

    class TaskAdapter : RecyclerView.Adapter<TaskAdapter.TaskViewHolder>() {
        /**
         * Owned by the adapter; setData copies into it, so later changes to the caller's list do
         * not reach it.
         */
        private val data: MutableList<UserTaskQueryRespDTO> = mutableListOf()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
            return TaskViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_task_cover, parent, false
                )
            ).apply {
                rightPart.setOnClickListener {
                    // A null or nonzero subTaskCount opens the subtask list. Leaf tasks with
                    // status 2 or 1 only show a toast. Any other leaf opens the task itself. No
                    // position is known while a refresh waits for layout.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    if (data[adapterPosition].subTaskCount != 0L) {
                        parent.context.startActivity(Intent(
                            parent.context, TaskListActivity::class.java
                        ).apply {
                            putExtra("parentTaskId", this@TaskAdapter.data[adapterPosition].taskId)
                        })
                    } else if (data[adapterPosition].completionStatus?.toInt() == 2) {
                        ToastUtil.showToast("该任务已完成")
                    } else if (data[adapterPosition].completionStatus?.toInt() == 1) {
                        ToastUtil.showToast("您已提交该任务，正在审核中")
                    } else {
                        parent.context.startActivity(Intent(
                            parent.context, TaskContainerActivity::class.java
                        ).apply {
                            putExtras(Bundle().apply {
                                // The whole task record is passed as a Parcelable under the key
                                // "taskInfo".
                                putParcelable("taskInfo", this@TaskAdapter.data[adapterPosition])
                            })
                        })
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
            val item = data[position]
            Coil.imageLoader(holder.img.context).enqueue(
                ImageRequest.Builder(holder.img.context).data(item.taskImages).target(holder.img).build()
            )
            val progress = try {
                // A null subTaskCount fails this check, reaches the division below, and its !!
                // throws, so the catch shows 0.
                if (item.subTaskCount?.toInt() == 0) {
                    if (item.completionStatus?.toInt() == 2) {
                        100
                    } else if (item.completionStatus?.toInt() == 1) {
                        50
                    } else {
                        0
                    }
                } else {
                    ((item.completionCount!!.toDouble() / item.subTaskCount!!.toDouble()) * 100).toInt()
                }
            } catch (e: Exception) {
                0
            }
            // Only negative values are clamped, to 0; the text and ring show the same number.
            val shownProgress = if (progress < 0) 0 else progress
            holder.progress.progress = shownProgress
            holder.tv_progress.text = "${shownProgress}%"
            holder.title.text = item.taskName
            // Only the first line of the description is shown in this view.
            holder.popularity.text = item.taskDescription.firstLine()
            // Day and month are both taken from startTime, converted through DateUtil each time.
            holder.day.text =
                DateUtil.toLocalDateTime(item.startTime!!).dayOfMonth.toString()
            holder.month.text = DateUtil.toEnglishMonth(
                DateUtil.toLocalDateTime(item.startTime!!).monthValue
            )
        }

        override fun getItemCount(): Int {
            return data.size
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setData(data: List<UserTaskQueryRespDTO>) {
            this.data.clear()
            this.data.addAll(data)
            // A full rebind replaces all rows at once, which is why the lint warning is
            // suppressed.
            notifyDataSetChanged()
        }

        class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Each view is looked up once per holder and reused on every bind.
             */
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
}
