/*
 * Exercises CameraActivity under Robolectric, where no camera device exists. camera() starts the
 * activity with a facing and a flag for whether switching is allowed. takePictureOf delivers bytes
 * straight to the listeners registered on the CameraView, in place of a real shot. The tests cover
 * the JPEG result and where it is stored, the facing switch, hiding the switch when facing is
 * fixed, and the finish that follows a refused permission.
 */
package com.ralsalio.sprout

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.ralsalio.sprout.common.activity.CameraActivity
import com.ralsalio.sprout.start.Driver
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The facing and allow-change values travel as intent extras under CameraActivity's own keys.
     */
    private fun camera(facing: Int, allowChange: Boolean): CameraActivity {
        val intent = Intent(app, CameraActivity::class.java)
            .putExtra(CameraActivity.CFG_FACING, facing).putExtra(CameraActivity.CFG_ALLOW_CHANGE_FACING, allowChange)
        return Driver.start(intent) as CameraActivity
    }

    /** There is no camera device here: the picture goes to the listener the activity registered. */
    private fun CameraView.takePictureOf(bytes: ByteArray) {
        // This reads the view's private listener list by reflection, so it depends on that field
        // name inside the library.
        @Suppress("UNCHECKED_CAST")
        val listeners = CameraView::class.java.getDeclaredField("mListeners").apply { isAccessible = true }.get(this) as List<CameraListener>
        // The stub and both constructors are not public, so they are reached by reflection. Only
        // the data is set, and every other field keeps its default.
        val stub = PictureResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        stub.data = bytes
        val result = PictureResult::class.java.getDeclaredConstructor(PictureResult.Stub::class.java).apply { isAccessible = true }.newInstance(stub)
        // Called on the test thread, as if the library had delivered a finished picture.
        listeners.forEach { it.onPictureTaken(result) }
    }

    @Test
    fun pictureIsCompressedToJpegWithinBoundsAndReturned() {
        // The permission is granted before start, so the activity does not ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = camera(CameraActivity.FACING_BACK, true)
        val jpeg = ByteArrayOutputStream().also {
            // A 3000 by 1500 source with a 2:1 ratio, encoded at full quality.
            Bitmap.createBitmap(3000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it)
        }.toByteArray()
        activity.binding.camera.takePictureOf(jpeg)
        // The result arrives after the activity has written the file, so the test waits for the
        // finish instead of asserting at once.
        Driver.waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val file = File(shadowOf(activity).resultIntent.getStringExtra("file")!!)
        assertEquals(app.cacheDir, file.parentFile)
        // inJustDecodeBounds reads only the size and MIME type, without decoding the pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        // The 3000-wide source comes back 2500 wide with its 2:1 ratio kept: 1500 × 2500 / 3000 =
        // 1250.
        assertEquals(2500 to 1250, bounds.outWidth to bounds.outHeight)
        assertEquals("image/jpeg", bounds.outMimeType)
    }

    @Test
    fun switchTurnsViewAndFacingTogether() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = camera(CameraActivity.FACING_BACK, true)
        assertEquals(View.VISIBLE, activity.binding.ivRev.visibility)
        assertEquals(Facing.BACK, activity.binding.camera.facing)
        // Each tap flips the camera's facing, and two taps bring it back to BACK.
        activity.binding.ivRev.tap()
        assertEquals(Facing.FRONT, activity.binding.camera.facing)
        activity.binding.ivRev.tap()
        assertEquals(Facing.BACK, activity.binding.camera.facing)
    }

    @Test
    fun fixedFacingHidesSwitch() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = camera(CameraActivity.FACING_FRONT, false)
        // When changing is not allowed, the switch icon is GONE and the requested facing is used.
        assertEquals(View.GONE, activity.binding.ivRev.visibility)
        assertEquals(Facing.FRONT, activity.binding.camera.facing)
    }

    @Test
    fun refusedPermissionFinishesWithoutResult() {
        // No permission is granted here, so starting the activity makes it ask for CAMERA.
        val activity = camera(CameraActivity.FACING_BACK, true)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The denial is passed straight into the activity's callback with the recorded request
        // code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(activity.isFinishing)
        // No result was set, so the result stays RESULT_CANCELED, the Activity default.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
