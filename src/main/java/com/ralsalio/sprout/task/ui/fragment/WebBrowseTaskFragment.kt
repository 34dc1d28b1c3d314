/*
 * Opens a web page for a browse task and reports the task as done after a fixed wait. The page
 * address is the task description minus its first line, loaded into an AgentWeb view that fills
 * the container. Five seconds after the view is created, the task is submitted and a toast shows
 * the result. The pause, resume and destroy callbacks are passed on to AgentWeb.
 */
package com.ralsalio.sprout.task.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.just.agentweb.AgentWeb
import com.ralsalio.sprout.base.ui.BaseFragment
import com.ralsalio.sprout.databinding.FragmentWebBrowseTaskBinding
import com.ralsalio.sprout.network.Retrofit
import com.ralsalio.sprout.network.dto.TaskSubmitCreateReqDTO
import com.ralsalio.sprout.task.ui.activity.TaskContainerActivity
import com.ralsalio.sprout.util.CoroutineUtil
import com.ralsalio.sprout.util.StringUtil.dropFirstLine
import com.ralsalio.sprout.util.ToastUtil
import kotlinx.coroutines.delay

class WebBrowseTaskFragment : BaseFragment<FragmentWebBrowseTaskBinding>()
{
    internal val taskInfo get() = (requireActivity() as TaskContainerActivity).taskInfo

    private lateinit var mAgentWeb: AgentWeb

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        mAgentWeb = AgentWeb
            .with(this)
            .setAgentWebParent(binding.container, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go(taskInfo.taskDescription.dropFirstLine())

        CoroutineUtil.launchMain {
            // This suspends without blocking the main thread and sets a 5 s minimum viewing time
            // before submitting.
            delay(5000)

            // 确保延时过程中UI未销毁
            activity ?: return@launchMain

            CoroutineUtil.withIO {
                Retrofit.taskService.submitTask(
                    TaskSubmitCreateReqDTO(taskId = taskInfo.id)
                ).run {
                    // The response code is a string; "0" means success, and any other value shows
                    // the server's message.
                    if (this.code == "0")
                        ToastUtil.showToast("任务完成")
                    else
                        ToastUtil.showToast("任务失败：${this.message}")
                }
            }
        }
    }

    override fun onPause()
    {
        // The web view is paused before the fragment's own pause handling.
        mAgentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume()
    {
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroyView()
    {
        // The web view is released with the view hierarchy rather than in onDestroy.
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroyView()
    }
}
