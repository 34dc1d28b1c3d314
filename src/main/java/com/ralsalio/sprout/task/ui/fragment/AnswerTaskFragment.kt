/*
 * Shows the host TaskContainerActivity's task description without its first line, and submits the
 * typed answer as the submit note for that task. The task is read through the host activity on
 * every access, so the fragment works only inside a TaskContainerActivity. The request runs
 * through CoroutineUtil.launchIO, and its outcome is reported only by a toast.
 */
package com.ralsalio.sprout.task.ui.fragment

import android.os.Bundle
import android.view.View
import com.ralsalio.sprout.base.ui.BaseFragment
import com.ralsalio.sprout.databinding.FragmentAnswerTaskBinding
import com.ralsalio.sprout.network.Retrofit
import com.ralsalio.sprout.network.dto.TaskSubmitCreateReqDTO
import com.ralsalio.sprout.task.ui.activity.TaskContainerActivity
import com.ralsalio.sprout.util.CoroutineUtil
import com.ralsalio.sprout.util.StringUtil.dropFirstLine
import com.ralsalio.sprout.util.ToastUtil

/**
 * 问答任务：答案作为 submitNote 提交
 */
class AnswerTaskFragment : BaseFragment<FragmentAnswerTaskBinding>() {
    /**
     * A getter, not a stored value: each read casts the current host activity, so it throws when
     * the fragment is detached or hosted by another activity type.
     */
    private val taskInfo get() = (requireActivity() as TaskContainerActivity).taskInfo

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvHint1.text = taskInfo.taskDescription.dropFirstLine()
        binding.submit.setOnClickListener {
            val answer = binding.reply.text.toString()
            // Empty or whitespace-only input sends no request.
            if (answer.isBlank()) {
                ToastUtil.showToast("请输入答案")
                return@setOnClickListener
            }
            // The id is read at click time, so the IO block never calls requireActivity, which
            // throws once the fragment is detached.
            val taskId = taskInfo.id
            CoroutineUtil.launchIO {
                Retrofit.taskService.submitTask(
                    TaskSubmitCreateReqDTO(submitNote = answer, taskId = taskId)
                ).run {
                    // Code "0" is success. Any other code shows the server's message after the
                    // failure prefix. ToastUtil posts to the main thread, so calling it from the
                    // IO block is allowed.
                    if (this.code == "0")
                        ToastUtil.showToast("任务完成")
                    else
                        ToastUtil.showToast("任务失败：${this.message}")
                }
            }
        }
    }
}
