/*
 * Handles the login screen. On a button tap it checks that both fields are filled, shows a wait
 * dialog and sends the credentials to the password-login service inside CoroutineUtil.launchIO.
 * The reply code picks one of three paths. "0" stores the token and opens MainActivity, "A000109"
 * swaps in AuthFragment with the server message and username, and any other code shows a toast
 * with the message. The WeChat button only shows a placeholder toast.
 */
package com.ralsalio.sprout.user.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.kongzue.dialogx.dialogs.WaitDialog
import com.ralsalio.sprout.R
import com.ralsalio.sprout.base.ui.BaseFragment
import com.ralsalio.sprout.common.data.UserInfo
import com.ralsalio.sprout.databinding.FragmentLoginBinding
import com.ralsalio.sprout.main.ui.activity.MainActivity
import com.ralsalio.sprout.network.Retrofit
import com.ralsalio.sprout.network.dto.UserLoginByPasswordReqDTO
import com.ralsalio.sprout.util.CoroutineUtil
import com.ralsalio.sprout.util.ToastUtil

class LoginFragment : BaseFragment<FragmentLoginBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 登录
        binding.btnLogin.setOnClickListener {
            // The fields are read on each tap, so the latest input is sent.
            val username = binding.etUsername.text.toString()
            val password = binding.etPassword.text.toString()

            // Only empty strings are rejected, so whitespace such as " " is still sent to the
            // server.
            if (username.isEmpty() || password.isEmpty()) {
                ToastUtil.showToast("用户名或密码不能为空")
            } else {
                WaitDialog.show("正在登录")
                CoroutineUtil.launchIO({ e ->
                    ToastUtil.showToast("未知异常")
                    e.printStackTrace()
                }, {
                    // The dialog opened before the launch is closed in the second lambda.
                    WaitDialog.dismiss()
                }) {
                    val loginResult = Retrofit.accountService.loginByPassword(UserLoginByPasswordReqDTO(username, password))
                    val code = loginResult.code
                    if (code == "0") {
                        ToastUtil.showToast("登录成功")
                        // The token is saved to UserInfo before MainActivity is started.
                        UserInfo.token = loginResult.data!!.token

                        val intent = Intent(requireContext(), MainActivity::class.java)
                        startActivity(intent)
                        // Finishing the hosting activity means Back from MainActivity does not
                        // return to this screen.
                        requireActivity().finish()
                    } else if (code == "A000109") {
                        // 呈现二次认证页面
                        requireActivity().supportFragmentManager.beginTransaction()
                            .replace(R.id.container, AuthFragment(loginResult.message, username))
                            .commit()
                    } else {
                        ToastUtil.showToast("登录失败：${loginResult.message}")
                    }
                }
            }

        }

        // 微信登录
        binding.ibWechat.setOnClickListener {
            ToastUtil.showToast("敬请期待~")
        }
    }
}
