/*
 * Checks microphone access by actually starting an AMR recording into a temporary file. Whatever
 * happens, it then stops and releases the recorder and deletes the file.
 */
package tv.athena.util.permissions.checker

import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaRecorder
import java.io.File

class MicrophonePermissionTest(private val context: Context) : PermissionTest {

    private val tag = "permissions_SensorsTest"

    override fun test(): Boolean {
        val recorder = MediaRecorder()
        var tempFile: File? = null

        return try {
            tempFile = File.createTempFile("permission", "test")
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            recorder.setOutputFile(tempFile!!.absolutePath)
            recorder.prepare()
            recorder.start()
            true
        } catch (tr: Throwable) {
            PermissionLog.error(tag, "", tr)
            // As with the camera, a device without a microphone feature returns true rather than
            // denied.
            !context.packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
        } finally {
            // Each cleanup call has its own try, so a stop() that throws because recording never
            // started still lets release and file deletion run.
            try {
                recorder.stop()
            } catch (ignored: Exception) {
            }
            try {
                recorder.release()
            } catch (ignored: Exception) {
            }
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete()
            }
        }
    }
}
