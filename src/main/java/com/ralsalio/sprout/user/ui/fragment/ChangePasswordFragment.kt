/*
 * Validates and submits a password change. The caller's manual flag decides whether the old
 * password is typed or prefilled, and whether the user leaves by going back or by skipping to
 * MainActivity. The change button checks the inputs in a fixed order and stops at the first
 * failing rule with a toast. It then sends the request on an IO coroutine behind a wait dialog.
 */
package com.ralsalio.sprout.user.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.kongzue.dialogx.dialogs.WaitDialog
import com.ralsalio.sprout.base.ui.BaseFragment
import com.ralsalio.sprout.databinding.FragmentChangePasswordBinding
import com.ralsalio.sprout.main.ui.activity.MainActivity
import com.ralsalio.sprout.network.Retrofit
import com.ralsalio.sprout.network.dto.UserPasswordUpdateReqDTO
import com.ralsalio.sprout.util.CoroutineUtil
import com.ralsalio.sprout.util.ToastUtil
import com.ralsalio.sprout.util.ViewUtil

/**
 * 修改密码页面
 */
class ChangePasswordFragment(private val manual: Boolean = false) :
    BaseFragment<FragmentChangePasswordBinding>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Manual mode makes skip invisible but keeps its space, then shows the old-password field
        // and a back button that finishes the host activity.
        if (manual) {
            ViewUtil.invisible(binding.tvSkip)
            ViewUtil.visible(binding.etPwdOrigin)
            ViewUtil.visible(binding.ibBack)
            binding.ibBack.setOnClickListener {
                requireActivity().finish()
            }
        } else {
            binding.tvSkip.setOnClickListener {
                startActivity(Intent(requireActivity(), MainActivity::class.java))
            }
            // Outside manual mode, the old password is filled in here rather than typed, and this
            // text is what the request sends as the old password.
            binding.etPwdOrigin.setText("123456")
        }
        binding.btnChange.setOnClickListener {
            val pwdOld = binding.etPwdOrigin.text.toString()
            val pwd = binding.etPwd.text.toString()
            val pwd2 = binding.etPwd2.text.toString()
            // pwd2 is not checked for empty here. An empty pwd2 with a non-empty pwd fails the
            // equality check that follows.
            if (pwdOld.isEmpty() || pwd.isEmpty()) {
                ToastUtil.showToast("密码不能为空")
                return@setOnClickListener
            }
            if (pwd != pwd2) {
                ToastUtil.showToast("输入的新密码不一致")
                return@setOnClickListener
            }
            var digital = false
            var alphabet = false
            // The range is inclusive, so 6 and 16 characters pass, while "abc12" (5 characters)
            // fails.
            if (pwd.length !in 6..16) {
                ToastUtil.showToast("密码应为6-16位数字和字母组合")
                return@setOnClickListener
            }
            // Each loop stops at its first match, and both must find one. "abcdef" fails for lack
            // of a digit and "123456" for lack of a letter. isLetter accepts any Unicode letter,
            // not only ASCII.
            for (i in pwd.indices) {
                if (pwd[i].isDigit()) {
                    digital = true
                    break
                }
            }
            for (i in pwd.indices) {
                if (pwd[i].isLetter()) {
                    alphabet = true
                    break
                }
            }
            if (!digital || !alphabet) {
                ToastUtil.showToast("密码应为6-16位数字和字母组合")
                return@setOnClickListener
            }
            // This is checked last, so a reuse of the old password is reported only once the new
            // one already meets the format rules.
            if (pwdOld == pwd) {
                ToastUtil.showToast("新密码不能与原密码相同")
                return@setOnClickListener
            }
            WaitDialog.show("正在修改")
            CoroutineUtil.launchIO({
                ToastUtil.showToast("未知异常")
                it.printStackTrace()
            }, {
                WaitDialog.dismiss()
            }, {
                // pwd fills both of the last two arguments; pwd2 is known to equal it at this
                // point.
                val req = UserPasswordUpdateReqDTO(pwdOld, pwd, pwd)
                val dto = Retrofit.accountService.changePassword(req)
                // Only code "0" counts as success and closes the activity. Any other code shows
                // the server message and leaves the form open for another try.
                if (dto.code == "0") {
                    ToastUtil.showToast("修改成功")
                    requireActivity().finish()
                } else {
                    ToastUtil.showToast("修改失败：${dto.message}")
                }
            })
        }
    }
}
