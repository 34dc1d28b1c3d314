/*
 * Runs a student's identity checks (face photo, ID card, admission notice) and then registers the
 * account. Each tap opens CameraActivity with its own request code. onActivityResult takes the
 * captured file path and sends it to the matching accountService check on an IO coroutine. On
 * success it appends that type's marker to noNeedAuthTypes, stores the returned id and refreshes
 * the check marks on the main thread. Once all three markers are present the register button is
 * enabled; it posts the stored id and swaps in LoginFragment.
 */
package com.ralsalio.sprout.user.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.kongzue.dialogx.dialogs.WaitDialog
import com.ralsalio.sprout.R
import com.ralsalio.sprout.base.ui.BaseFragment
import com.ralsalio.sprout.common.activity.CameraActivity
import com.ralsalio.sprout.databinding.FragmentAuthBinding
import com.ralsalio.sprout.network.Retrofit
import com.ralsalio.sprout.network.dto.UserAdmissionNoticeAuthReqDTO
import com.ralsalio.sprout.network.dto.UserFaceCompareReqDTO
import com.ralsalio.sprout.network.dto.UserIdCardCheckReqDTO
import com.ralsalio.sprout.network.dto.UserRegisterReqDTO
import com.ralsalio.sprout.util.CoroutineUtil
import com.ralsalio.sprout.util.FileUtil
import com.ralsalio.sprout.util.ToastUtil
import com.ralsalio.sprout.util.ViewUtil.visibleOrGoneIf
import java.io.File
import kotlin.io.encoding.Base64

/** Both values travel in the arguments, so the fragment manager can rebuild the fragment. */
class AuthFragment() : BaseFragment<FragmentAuthBinding>() {
    constructor(noNeedAuthTypes: String, studentId: String) : this() {
        arguments = bundleOf("noNeedAuthTypes" to noNeedAuthTypes, "studentId" to studentId)
    }

    /**
     * Reads and writes straight through the arguments bundle, so markers added after a check are
     * kept with the arguments. Markers are tested with contains and appended by plain
     * concatenation: after FACE then ID_CARD the value ends in "FACEID_CARD", which still matches
     * both substring tests.
     */
    private var noNeedAuthTypes: String
        get() = requireArguments().getString("noNeedAuthTypes")!!
        set(value) = requireArguments().putString("noNeedAuthTypes", value)
    private val studentId get() = requireArguments().getString("studentId")!!

    /**
     * Record id returned by the most recent successful check and sent to register; stays -1 until
     * a check succeeds in this instance.
     */
    private var id: Long = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            ivAvatar.setOnClickListener {
                // Types already passed ignore taps, so a passed check cannot be redone from this
                // screen.
                if (noNeedAuthTypes.contains("FACE")) return@setOnClickListener
                // The face is taken with the front camera; the result comes back to
                // onActivityResult under REQUEST_AVATAR.
                CameraActivity.startForResult(
                    this@AuthFragment,
                    REQUEST_AVATAR,
                    CameraActivity.FACING_FRONT,
                    false
                )
            }
            tvIdcard.setOnClickListener {
                if (noNeedAuthTypes.contains("ID_CARD")) return@setOnClickListener
                // Documents use the back camera; each capture has its own request code so the
                // result is routed to the right check.
                CameraActivity.startForResult(
                    this@AuthFragment,
                    REQUEST_IDCARD,
                    CameraActivity.FACING_BACK,
                    false
                )
            }
            tvTzs.setOnClickListener {
                if (noNeedAuthTypes.contains("ADMISSION_NOTICE")) return@setOnClickListener
                CameraActivity.startForResult(
                    this@AuthFragment,
                    REQUEST_TZS,
                    CameraActivity.FACING_BACK,
                    false
                )
            }
            btnAuth.setOnClickListener {
                // The wait dialog is dismissed in finallyBlock, so it closes whether the request
                // succeeds, fails or throws.
                WaitDialog.show("请稍候")
                CoroutineUtil.launchIO(finallyBlock = { WaitDialog.dismiss() }) {
                    val resp = Retrofit.accountService.register(UserRegisterReqDTO(id))
                    // Only code "0" counts as success; the user must then log in again, so
                    // LoginFragment replaces this fragment in the same container.
                    if (resp.code == "0") {
                        ToastUtil.showToast("认证成功，请重新登录")
                        requireActivity().supportFragmentManager.beginTransaction()
                            .replace(R.id.container, LoginFragment()).commit()
                    } else {
                        ToastUtil.showToast("认证失败：${resp.message}")
                    }
                }
            }
        }
        // Runs once at view creation, so types already passed in the arguments show their marks at
        // once and can enable the button without any capture.
        updateChecks()
    }

    private fun updateChecks() {
        binding.apply {
            okAvatar.visibleOrGoneIf(noNeedAuthTypes.contains("FACE"))
            okIdcard.visibleOrGoneIf(noNeedAuthTypes.contains("ID_CARD"))
            okTzs.visibleOrGoneIf(noNeedAuthTypes.contains("ADMISSION_NOTICE"))
            // The button is only ever enabled here, never disabled, and only when all three
            // markers are present.
            if (noNeedAuthTypes.contains("FACE") && noNeedAuthTypes.contains("ID_CARD") && noNeedAuthTypes.contains("ADMISSION_NOTICE")) {
                btnAuth.isEnabled = true
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the intent is asserted non-null; a missing "file" extra gives null and
            // is reported with a toast instead.
            val file = data!!.getStringExtra("file")?.let { File(it) }
            if (file == null) {
                ToastUtil.showToast("获取图片为空")
                return
            }
            when (requestCode) {
                REQUEST_AVATAR -> {
                    // Shows the captured picture at once, before the check has a result.
                    binding.ivAvatar.setImageURI(Uri.fromFile(file))
                    WaitDialog.show(requireActivity(), "正在校验人脸")
                    CoroutineUtil.launchIO(finallyBlock = { WaitDialog.dismiss(activity) }) {
                        // The face image is uploaded first, and the compare request carries the
                        // returned URL rather than the bytes.
                        val url = FileUtil.uploadFile(file)
                        val resp = Retrofit.accountService.compareFace(
                            UserFaceCompareReqDTO(studentId, url)
                        )
                        // On failure no marker is added, so the avatar stays tappable for another
                        // try.
                        if (resp.code != "0") {
                            ToastUtil.showToast("人脸校验失败：${resp.message}")
                            return@launchIO
                        }
                        ToastUtil.showToast("人脸校验成功")
                        // Appended before updateChecks runs, so the refresh sees the new marker.
                        noNeedAuthTypes += "FACE"
                        CoroutineUtil.withMain { updateChecks() }

                        // Each successful check overwrites id, so register sends the id from
                        // whichever check finished last.
                        id = resp.data!!.id
                    }
                }

                REQUEST_IDCARD -> {
                    WaitDialog.show(requireActivity(), "正在校验身份证")
                    CoroutineUtil.launchIO(finallyBlock = { WaitDialog.dismiss(activity) }) {
                        // Unlike the other two checks, the ID card image is not uploaded; its
                        // bytes go Base64-encoded in the request.
                        val resp = Retrofit.accountService.compareIdCard(
                            UserIdCardCheckReqDTO(
                                studentId,
                                Base64.Default.encode(file.readBytes())
                            )
                        )
                        if (resp.code != "0") {
                            ToastUtil.showToast("身份证校验失败：${resp.message}")
                            return@launchIO
                        }
                        ToastUtil.showToast("身份证校验成功")
                        noNeedAuthTypes += "ID_CARD"
                        CoroutineUtil.withMain { updateChecks() }

                        id = resp.data!!.id
                    }
                }

                REQUEST_TZS -> {
                    WaitDialog.show(requireActivity(), "正在校验通知书")
                    CoroutineUtil.launchIO(finallyBlock = { WaitDialog.dismiss(activity) }) {
                        // The admission notice is uploaded like the face image, and only its URL
                        // is sent for checking.
                        val url = FileUtil.uploadFile(file)
                        val resp = Retrofit.accountService.compareAdmissionNotice(
                            UserAdmissionNoticeAuthReqDTO(studentId, url)
                        )
                        if (resp.code != "0") {
                            ToastUtil.showToast("通知书校验失败：${resp.message}")
                            return@launchIO
                        }
                        ToastUtil.showToast("通知书校验成功")
                        noNeedAuthTypes += "ADMISSION_NOTICE"
                        CoroutineUtil.withMain { updateChecks() }

                        id = resp.data!!.id
                    }
                }
            }
        }
    }

    /**
     * These request codes tell the three camera results apart in onActivityResult; they only need
     * to be distinct.
     */
    companion object {
        private const val REQUEST_IDCARD = 101
        private const val REQUEST_TZS = 102
        private const val REQUEST_AVATAR = 100
    }
}
