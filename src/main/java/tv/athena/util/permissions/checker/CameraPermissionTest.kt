/*
 * Probes camera access by actually opening the default camera and starting a preview on an
 * unattached SurfaceView, instead of relying on the granted-permission state. Success means the
 * camera is accessible. A failure is logged, and it counts as denied only when the device reports
 * a camera feature.
 */
package tv.athena.util.permissions.checker

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView

class CameraPermissionTest(private val context: Context) : PermissionTest {

    private val tag = "permissions_CameraTest"
    private val previewCallback = NoopPreviewCallback
    private val surfaceCallback = CameraSurfaceCallback()

    override fun test(): Boolean {
        var camera: Camera? = null
        val surfaceView = SurfaceView(context)
        val holder = surfaceView.holder
        @Suppress("DEPRECATION")
        holder.addCallback(surfaceCallback)

        return try {
            // Camera.open() returns null when there is no back-facing camera; the !! below then
            // throws, and control goes to the catch.
            camera = Camera.open()
            camera!!.parameters = camera.parameters
            camera.setPreviewDisplay(holder)
            camera.setPreviewCallback(previewCallback)
            camera.startPreview()
            true
        } catch (tr: Throwable) {
            PermissionLog.error(tag, "", tr)
            // A device without a camera returns true, so missing hardware is not reported as a
            // refused permission.
            !context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
        } finally {
            camera?.stopPreview()
            camera?.setPreviewDisplay(null)
            camera?.setPreviewCallback(null)
            camera?.release()
        }
    }

    private object NoopPreviewCallback : Camera.PreviewCallback {
        override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {}
    }

    class CameraSurfaceCallback : SurfaceHolder.Callback {
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
        override fun surfaceDestroyed(holder: SurfaceHolder) {}
        override fun surfaceCreated(holder: SurfaceHolder) {}
    }
}
