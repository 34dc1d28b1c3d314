/*
 * Builds the account settings screen: it mirrors the observed user info into the avatar and a
 * cached nickname, and wires taps to edit the profile, log out, copy the push ID and manage logs.
 * Nickname and avatar edits follow the same path, which is to show a wait dialog, run the server
 * call in CoroutineUtil.launchIO and toast the response code. Avatar picking goes out through
 * startActivityForResult with request code 100 and comes back through onActivityResult. The logo's
 * tap counter and the cached nickname are the only state kept between callbacks.
 */
package com.ralsalio.sprout.user.ui.fragment

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.jpush.android.api.JPushInterface
import coil.Coil
import coil.request.ImageRequest
import com.kongzue.dialogx.dialogs.InputDialog
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.ralsalio.sprout.base.ui.BaseFragment
import com.ralsalio.sprout.common.data.UserInfo
import com.ralsalio.sprout.databinding.FragmentSettingBinding
import com.ralsalio.sprout.network.Retrofit
import com.ralsalio.sprout.network.dto.UserAvatarUpdateReqDTO
import com.ralsalio.sprout.network.dto.UserNameUpdateReqDTO
import com.ralsalio.sprout.user.ui.activity.AccountOperationActivity
import com.ralsalio.sprout.util.CoroutineUtil
import com.ralsalio.sprout.util.FileUtil
import com.ralsalio.sprout.util.LogUtil.deleteLogs
import com.ralsalio.sprout.util.LogUtil.zipLogsAndShare
import com.ralsalio.sprout.util.ToastUtil

class SettingFragment : BaseFragment<FragmentSettingBinding>() {
    /**
     * Counts logo taps toward the log wipe and is reset only when it reaches 5.
     */
    private var logoClicks = 0
    /**
     * Holds the last username seen by the observer, so the nickname dialog can open prefilled; it
     * stays empty until a non-null user arrives.
     */
    private var currentNick: String = ""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and the observer
        // is not stacked on the fragment's own lifecycle.
        UserInfo.observe(viewLifecycleOwner) { userInfoDTO ->
            if (userInfoDTO != null) {
                val avatarView = binding.ivAvatar
                Coil.imageLoader(avatarView.context).enqueue(
                    ImageRequest.Builder(avatarView.context)
                        .data(userInfoDTO.avatar)
                        .target(avatarView)
                        .build()
                )
                currentNick = userInfoDTO.username
            } else {
                // 登出状态
                binding.ivAvatar.setImageDrawable(null)
                // A null user alone only clears the avatar; it counts as an expired login, closing
                // the screen, only while a token is still stored.
                if (UserInfo.token.isNotEmpty()) {
                    ToastUtil.showToast("登录过期，请重新登录")
                    requireActivity().finish()
                }

            }

        }
        //更换头像
        binding.ivAvatar.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            // The request code 100 must match the check in onActivityResult.
            startActivityForResult(intent, 100)
        }
        //更换昵称
        binding.tvChangeNick.setOnClickListener {
            InputDialog.build().setCancelable(false)
                .setTitle("修改昵称")
                .setInputText(currentNick)
                .setCancelButton("取消")
                .setOkButton("确定") { dialog, _, str ->
                    val newNick = str.trim()
                    // Trimming makes a name of only spaces, such as "   ", count as empty.
                    if (newNick.isEmpty()) {
                        ToastUtil.showToast("昵称不能为空")
                    } else {
                        WaitDialog.show("正在修改")
                        // finallyBlock dismisses the wait dialog opened just above.
                        CoroutineUtil.launchIO(finallyBlock = {
                            WaitDialog.dismiss()
                        }) {
                            // currentNick is not set here; it changes only when UserInfo next
                            // emits a user.
                            val r = Retrofit.accountService.changeUsername(
                                UserNameUpdateReqDTO(
                                    newNick
                                )
                            )
                            // Only the response code "0" counts as success; any other code shows
                            // the server message.
                            if (r.code == "0") {
                                ToastUtil.showToast("修改成功")
                            } else {
                                ToastUtil.showToast("修改失败：${r.message}")
                            }
                        }
                        // Dismissed here by hand, and only on this branch, because the listener
                        // returns true below; an empty name shows a toast and does not close the
                        // dialog here. The request started above keeps running.
                        dialog.dismiss()

                    }

                    return@setOkButton true
                }.show()
        }

        //修改签名
        binding.tvChangeSignature.setOnClickListener {
            ToastUtil.showToast("敬请期待~")
        }

        //登出
        binding.btnLogout.setOnClickListener {
            MessageDialog.build()
                .setTitle("确定退出")
                .setMessage("确定要退出吗？")
                .setCancelButton("取消")
                .setOkButton("确定") { dialog, _ ->
                    UserInfo.clearUserInfo()
                    // User data is cleared before the account screen starts and this activity
                    // finishes, so the new screen starts after the clear.
                    dialog.dismiss()
                    ToastUtil.showToast("已退出登录")
                    startActivity(
                        Intent(
                            requireContext(),
                            AccountOperationActivity::class.java
                        )
                    )
                    requireActivity().finish()
                    return@setOkButton true
                }.show()
        }

        //复制JPushId
        with(binding.tvJpush) {
            // Shows the push registration ID; the long press below copies whatever text the view
            // holds.
            text = JPushInterface.getRegistrationID(context)
            setOnLongClickListener {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip label is null; only the plain text matters.
                val clip = ClipData.newPlainText(null,text)
                clipboard.setPrimaryClip(clip)
                ToastUtil.showToast("已复制")
                return@setOnLongClickListener true
            }
        }

        //日志
        binding.logo.setOnLongClickListener {
            // A long press shares the logs, while plain taps count toward deleting them.
            requireContext().zipLogsAndShare()
            return@setOnLongClickListener true
        }

        binding.logo.setOnClickListener {
            logoClicks++
            if (logoClicks >= 5) {
                // For example, on the fifth tap the count goes 4 to 5, the logs are deleted and
                // the count returns to 0 for the next round.
                requireContext().deleteLogs()
                ToastUtil.showToast("日志已清除")
                logoClicks = 0
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //头像相关
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            val imageUri = data?.data

            if (imageUri == null) {
                ToastUtil.showToast("获取图片为空")
                return
            } else {
                // The picked image is previewed before uploading, so it stays on screen even if
                // the upload fails.
                binding.ivAvatar.setImageURI(imageUri)

                //上传至服务器
                WaitDialog.show("正在上传")
                // finallyBlock dismisses the wait dialog opened just above; a picture that can't
                // be read or sent shows why.
                CoroutineUtil.launchIO(catchBlock = {
                    ToastUtil.showToast("上传失败：${it.message}")
                }, finallyBlock = {
                    WaitDialog.dismiss()
                }) {
                    val file = FileUtil.getFileFromUri(requireContext(), imageUri)
                    // The upload happens in two steps: the file goes up first, and the returned
                    // URL is then sent to changeAvatar.
                    val fileUrl = FileUtil.uploadFile(file!!)
                    val r = Retrofit.accountService.changeAvatar(
                        UserAvatarUpdateReqDTO(
                            fileUrl
                        )
                    )
                    // As with the nickname, "0" means success; otherwise the server message is
                    // shown.
                    if (r.code == "0") {
                        ToastUtil.showToast("上传成功")
                    } else {
                        ToastUtil.showToast("上传失败：${r.message}")
                    }
                }
            }

        }
    }
}
