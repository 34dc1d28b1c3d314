/*
 * Shows a pull-to-refresh list of available sub tasks from the task service and lets the user
 * subscribe to one or open it. onViewCreated connects a TaskAdapter to the RecyclerView and calls
 * fetchData, which the swipe gesture also calls. fetchData requests getAvailableSubTasks with the
 * arguments 1 and 20 on an IO coroutine and passes the records to the adapter on the main thread.
 * The adapter owns the shown list, which setData replaces as a whole. Its holders read that list
 * when clicked, either to subscribe through acceptSubTask or to start TaskContainerActivity or
 * TaskListActivity.
 */
package com.ralsalio.sprout.main.ui.fragment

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
import com.ralsalio.sprout.R
import com.ralsalio.sprout.base.ui.BaseFragment
import com.ralsalio.sprout.databinding.FragmentTaskCenterBinding
import com.ralsalio.sprout.network.Retrofit
import com.ralsalio.sprout.network.dto.UserTaskQueryRespDTO
import com.ralsalio.sprout.task.ui.activity.TaskContainerActivity
import com.ralsalio.sprout.task.ui.activity.TaskListActivity
import com.ralsalio.sprout.util.CoroutineUtil
import com.ralsalio.sprout.util.DateUtil
import com.ralsalio.sprout.util.StringUtil.firstLine
import com.ralsalio.sprout.util.ToastUtil
import com.ralsalio.sprout.util.ViewUtil

class TaskCenterFragment : BaseFragment<FragmentTaskCenterBinding>() {
    /**
     * Assigned in onViewCreated, so fetchData must not run before the view exists.
     */
    private lateinit var adapter: TaskAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = TaskAdapter()

        binding.recycler.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(context)
        }

        // The first load and every swipe share fetchData, which sets and resets the indicator
        // itself.
        binding.swipeRefreshLayout.setOnRefreshListener {
            fetchData()
        }

        fetchData()
    }

    private fun fetchData() {
        // Set before the launch so the indicator is shown for the whole request, including the
        // first load that no swipe started.
        binding.swipeRefreshLayout.isRefreshing = true
        // The first parameter of launchIO keeps its default; the refresh indicator is reset afterwards
        CoroutineUtil.launchIO(finallyBlock = {
            try {
                // Wrapped so that any exception thrown while touching binding here, for example
                // once the view is gone, is swallowed and does not escape the coroutine.
                binding.swipeRefreshLayout.isRefreshing = false
            }
            catch (_: Exception) {}
        }) {
            val response = Retrofit.taskService.getAvailableSubTasks(1, 20)
            // On a non-"0" code the adapter keeps its previous list; the indicator is still reset
            // in finallyBlock.
            if (response.code == "0") {
                // Adapter changes belong on the main thread, so the list swap leaves the IO
                // coroutine.
                CoroutineUtil.withMain {
                    adapter.setData(response.data.records)
                }
            }
        }
    }

    class TaskAdapter: RecyclerView.Adapter<TaskAdapter.TaskViewHolder>() {
        /**
         * Backing list for positions, changed only through setData; the click listeners read it at
         * click time.
         */
        private val data = mutableListOf<UserTaskQueryRespDTO>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_task_cover, parent, false)
            val holder = TaskViewHolder(view)
            // Click handling is set once per holder; the + is shown again on each bind.
            holder.ivAdd.setOnClickListener {
                // The position is read when the click happens, because a recycled holder may now
                // show a different item; none is known while a refresh waits for layout.
                val id = data.getOrNull(holder.adapterPosition)?.id ?: return@setOnClickListener
                CoroutineUtil.launchIO {
                    val response = Retrofit.taskService.acceptSubTask(id)
                    // Only code "0" counts as success, the same rule fetchData uses; any other
                    // code shows the server message.
                    if (response.code == "0") {
                        ToastUtil.showToast("订阅成功，可在首页-任务-支线任务查看")
                        CoroutineUtil.withMain {
                            ViewUtil.gone(holder.ivAdd)
                        }
                    }
                    else {
                        ToastUtil.showToast("订阅失败：" + response.message)
                    }
                }
            }
            // The progress views are hidden once, at creation. onBindViewHolder never touches
            // them, so they stay hidden for every row.
            ViewUtil.invisible(holder.progress)
            ViewUtil.gone(holder.tv_progress)
            holder.rightPart.setOnClickListener {
                // NO_POSITION occurs while an item is removed, or after setData before layout; the
                // click is ignored then.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // A task whose sub task count is 0 opens TaskContainerActivity with the whole
                // record as a Parcelable. A count of 3, for example, opens TaskListActivity with
                // only the id as parentTaskId.
                if (data[holder.adapterPosition].subTaskCount == 0L) {
                    val intent = Intent(parent.context, TaskContainerActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("taskInfo", data[holder.adapterPosition])
                    intent.putExtras(bundle)
                    parent.context.startActivity(intent)
                }
                else {
                    val intent = Intent(parent.context, TaskListActivity::class.java)
                    intent.putExtra("parentTaskId", data[holder.adapterPosition].id)
                    parent.context.startActivity(intent)
                }
            }
            return holder
        }

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
            val task = data[position]
            ViewUtil.visible(holder.ivAdd)
            task.taskImages.also {
                // The image is enqueued with img as its target, so it arrives asynchronously after
                // the text is set.
                Coil.imageLoader(holder.img.context)
                    .enqueue(ImageRequest.Builder(holder.img.context).data(it).target(holder.img).build())
            }
            holder.title.text = task.taskName
            // Only the first line of the description is shown in the popularity field.
            holder.popularity.text = task.taskDescription.firstLine()
            // startTime is converted twice, once for the day of month and once for the month. For
            // example, a start on 5 March shows "5" here and toEnglishMonth(3) below.
            holder.day.text = DateUtil.toLocalDateTime(task.startTime!!).dayOfMonth.toString()
            holder.month.text = DateUtil.toEnglishMonth(DateUtil.toLocalDateTime(task.startTime!!).monthValue)
        }

        fun setData(data: List<UserTaskQueryRespDTO>) {
            // Clearing and refilling keeps the same list instance that the click listeners read.
            // notifyDataSetChanged redraws every row because no diff is computed.
            this.data.clear()
            this.data.addAll(data)
            notifyDataSetChanged()
        }

        /**
         * Looks up each child view once per holder, so binds and clicks reuse the references.
         */
        class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val rightPart: ViewGroup = itemView.findViewById(R.id.right_part)
            val img: ImageView = itemView.findViewById(R.id.image)
            val progress: CircularProgressIndicator = itemView.findViewById(R.id.progress)
            val tv_progress: TextView = itemView.findViewById(R.id.tv_progress)
            val title: TextView = itemView.findViewById(R.id.tv_title)
            val popularity: TextView = itemView.findViewById(R.id.tv_popularity)
            val day: TextView = itemView.findViewById(R.id.day)
            val month: TextView = itemView.findViewById(R.id.month)
            val ivAdd: ImageView = itemView.findViewById(R.id.iv_add)
        }
    }
}
