/*
 * On submit, asks for fine-location permission, takes the device's last known position and submits
 * it as "longitude,latitude" for the host TaskContainerActivity's task. No fresh fix is requested.
 * If neither the GPS nor the network provider holds a cached location, a toast says so and nothing
 * is sent. The layout's map view is kept in step with the fragment by forwarding onCreate,
 * onResume, onPause, onSaveInstanceState and onDestroy to it.
 */
package com.ralsalio.sprout.task.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import com.hjq.permissions.XXPermissions
import com.ralsalio.sprout.base.ui.BaseFragment
import com.ralsalio.sprout.databinding.FragmentLocationTaskBinding
import com.ralsalio.sprout.network.Retrofit
import com.ralsalio.sprout.network.dto.TaskSubmitCreateReqDTO
import com.ralsalio.sprout.task.ui.activity.TaskContainerActivity
import com.ralsalio.sprout.util.CoroutineUtil
import com.ralsalio.sprout.util.StringUtil.dropFirstLine
import com.ralsalio.sprout.util.ToastUtil

/**
 * 定位任务：提交设备当前位置，格式为 "经度,纬度"
 */
class LocationTaskFragment : BaseFragment<FragmentLocationTaskBinding>() {
    /**
     * Re-read through the host activity on each access, like the answer fragment, so it is valid
     * only while attached.
     */
    private val taskInfo get() = (requireActivity() as TaskContainerActivity).taskInfo

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map view receives onCreate with the saved state before any of the other forwarded
        // lifecycle calls.
        binding.mapView.onCreate(savedInstanceState)
        binding.tvHint1.text = taskInfo.taskDescription.dropFirstLine()
        binding.submit.setOnClickListener {
            // 检查定位权限
            XXPermissions.with(requireActivity())
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request { _, all ->
                    if (all) submitLocation() else ToastUtil.showToast("请授予定位权限")
                }
        }
    }

    /**
     * The lint check is suppressed because submitLocation is reached only from the callback after
     * the permission was granted.
     */
    @SuppressLint("MissingPermission")
    private fun submitLocation() {
        val manager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The cached GPS fix is tried first and the network fix second. Each returns null when
        // that provider has no stored location.
        val location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        if (location == null) {
            ToastUtil.showToast("无法获取当前位置")
            return
        }
        val taskId = taskInfo.id
        CoroutineUtil.launchIO {
            Retrofit.taskService.submitTask(
                TaskSubmitCreateReqDTO(location = "${location.longitude},${location.latitude}", taskId = taskId)
            ).run {
                if (this.code == "0")
                    ToastUtil.showToast("任务完成")
                else
                    ToastUtil.showToast("任务失败：${this.message}")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The map resumes after the fragment, mirroring onPause below, where it pauses before the
        // base call.
        binding.mapView.onResume()
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The state can be saved when no view exists, so the map's state is forwarded only while a
        // view is present.
        if (view != null) binding.mapView.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // The map is destroyed before the base call, while the binding is still used here.
        binding.mapView.onDestroy()
        super.onDestroyView()
    }
}
