/*
 * Shows a full-screen camera, takes a photo, compresses it to a JPEG in the cache directory, and
 * returns its path with RESULT_OK as the "file" extra. Callers go through startForResult, which
 * passes the starting facing and whether the switch button shows. onCreate reads these extras,
 * then asks for camera permission. Only a grant leads to init, which wires the camera and buttons;
 * a refusal finishes the activity. mFacing holds the current lens, and the switch button flips it.
 */
package com.ralsalio.sprout.common.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.XXPermissions
import com.kongzue.dialogx.dialogs.WaitDialog
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.ralsalio.sprout.base.ui.BaseActivity
import com.ralsalio.sprout.databinding.ActivityCameraBinding
import com.ralsalio.sprout.util.CoroutineUtil
import com.ralsalio.sprout.util.ToastUtil
import com.ralsalio.sprout.util.ViewUtil.visibleOrGoneIf

import java.io.File

import me.shouheng.compress.Compress
import me.shouheng.compress.concrete
import me.shouheng.compress.listener.CompressListener

class CameraActivity : BaseActivity<ActivityCameraBinding>() {

    /**
     * Holds FACING_FRONT or FACING_BACK. The camera mapping treats any other value as the back
     * lens.
     */
    private var mFacing: Int = CFG_FACING_DEF

    companion object {
        /**
         * Values accepted in the CFG_FACING extra.
         */
        const val FACING_FRONT = 0
        const val FACING_BACK = 1

        const val CFG_FACING = "facing"
        const val CFG_FACING_DEF = FACING_BACK

        const val CFG_ALLOW_CHANGE_FACING = "allowChangeFacing"
        const val CFG_ALLOW_CHANGE_FACING_DEF = true

        fun startForResult(activity: Activity, requestCode: Int, facing: Int = CFG_FACING_DEF, allowChangeFacing: Boolean = CFG_ALLOW_CHANGE_FACING_DEF) {
            val intent = Intent(activity, CameraActivity::class.java)
            intent.putExtra(CFG_FACING, facing)
            intent.putExtra(CFG_ALLOW_CHANGE_FACING, allowChangeFacing)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Same extras as the Activity overload, but the result is delivered to the fragment.
         */
        fun startForResult(fragment: Fragment, requestCode: Int, facing: Int = CFG_FACING_DEF, allowChangeFacing: Boolean = CFG_ALLOW_CHANGE_FACING_DEF) {
            val intent = Intent(fragment.requireContext(), CameraActivity::class.java)
            intent.putExtra(CFG_FACING, facing)
            intent.putExtra(CFG_ALLOW_CHANGE_FACING, allowChangeFacing)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before the permission request, so init already has the requested lens.
        mFacing = intent.getIntExtra(CFG_FACING, CFG_FACING_DEF)
        // With allowChangeFacing false the switch button is gone, so the lens stays fixed.
        binding.ivRev.visibleOrGoneIf(intent.getBooleanExtra(CFG_ALLOW_CHANGE_FACING, CFG_ALLOW_CHANGE_FACING_DEF))

        // 检查相机权限
        XXPermissions.with(this)
            .permission(Manifest.permission.CAMERA)
            .request { _, all ->
                if (all) init() else finish()
            }
    }

    /**
     * Hides the bars so the preview fills the screen.
     */
    override fun setupImmersion() {
        ImmersionBar.with(this)
            .fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    private fun init() {
        binding.camera.apply {
            // 设置生命周期
            setLifecycleOwner(this@CameraActivity)
            // 拍摄后回调
            addCameraListener(object: CameraListener() {
                // result.data holds the captured image bytes. Compression runs in an IO coroutine
                // instead of inline in this callback.
                override fun onPictureTaken(result: PictureResult) {
                    // 保存到应用本地
                    CoroutineUtil.launchIO {
                        // Writes the output into cacheDir as a JPEG at quality 80.
                        Compress.with(this@CameraActivity, result.data)
                            .setTargetDir(cacheDir.absolutePath)
                            .setQuality(80)
                            .setFormat(Bitmap.CompressFormat.JPEG)
                            .setCompressListener(object : CompressListener {
                                //压缩开始前调用，可以在方法内启动 loading UI
                                override fun onStart() {
                                    // The dialog is shown through launchMain, so the UI work runs
                                    // on the main thread.
                                    CoroutineUtil.launchMain {
                                        WaitDialog.show(this@CameraActivity, "处理中")
                                    }
                                }

                                //压缩成功后调用，返回压缩后的图片文件和图片地址
                                override fun onSuccess(result: File) {
                                    CoroutineUtil.launchMain {
                                        WaitDialog.dismiss(this@CameraActivity)
                                    }
                                    // 返回图片路径
                                    setResult(RESULT_OK, Intent().putExtra("file", result.path))
                                    // setResult comes first, so the caller receives the file path
                                    // when the activity closes.
                                    finish()
                                }

                                //当压缩过程出现问题时调用
                                override fun onError(throwable: Throwable) {
                                    // No result is set and the activity stays open, so another
                                    // photo can be taken.
                                    ToastUtil.showToast("图片压缩异常")
                                    throwable.printStackTrace()
                                    CoroutineUtil.launchMain {
                                        WaitDialog.dismiss(this@CameraActivity)
                                    }
                                }
                            })
                            //设置最大宽高
                            .concrete {
                                // Caps the output at 2500 by 2500.
                                withMaxWidth(2500f)
                                withMaxHeight(2500f)
                                withIgnoreIfSmaller(true)
                            }.get()
                    }
                }
            })
            // 设置前后置
            setFacing(if (mFacing == FACING_FRONT) Facing.FRONT else Facing.BACK)
        }
        //拍摄
        binding.ivCam.setOnClickListener {
            // The captured photo arrives in onPictureTaken above.
            binding.camera.takePicture()
        }
        // 转换前后摄像头
        binding.ivRev.setOnClickListener {
            // From FACING_BACK (1) this gives FACING_FRONT (0), and anything else gives
            // FACING_BACK. So an out-of-range value such as 5 shows the back lens and stays on it
            // after the first tap.
            mFacing = if (mFacing == FACING_BACK) FACING_FRONT else FACING_BACK
            binding.camera.setFacing(if (mFacing == FACING_FRONT) Facing.FRONT else Facing.BACK)
        }
    }
}
