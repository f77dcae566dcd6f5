/*
 * Gets one image from the camera, from a gallery app, or from a document chooser when no gallery
 * app answers, optionally crops it with UCrop, and returns its Uri as an extra before finishing.
 * onCreate reads the photo type and crop flag from the intent and starts capture or picking.
 * onActivityResult routes request codes to handlers: 90 is the gallery, 91 the camera, 69 the
 * crop, and any other code goes to the file chooser. Each handler feeds cropPhoto. photoUri holds
 * the MediaStore row made for a camera shot and is saved across recreation. Failure paths finish
 * without calling setResultUri.
 */
package com.yy.simpleui.photo

import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

import androidx.fragment.app.FragmentActivity

import com.lorranex.meta.privacy.fix.PrivacyPackageFix
import com.yy.simpleui.log.SLog
import com.yy.simpleui.photo.util.FileUtils
import com.yy.simpleui.util.FileChooser

import java.io.File

/**
 * intent中参数：
 *  * @param type 拍照方式：相机、相册
 *  * @param needCrop 是否需要裁剪
 *  *
 *  回调参数：
 *  @param photoUri 图片Uri
 *
 */
class PhotoActivity : FragmentActivity() {

    companion object {
        private val TAG = PhotoActivity::class.java.simpleName
    }

    private var photoUri: Uri? = null

    /**
     * Uses the same numbers as the request codes: 90 picks from the album, 91 takes a photo, and
     * -1 (extra missing) starts nothing.
     */
    private var type = -1

    private var needCrop = false

    private var fileChooser :FileChooser? = null

    /**
     * With at least one ACTION_PICK handler for images, starts it with code 90; otherwise it falls
     * back to FileChooser, whose result reaches the else branch of onActivityResult, and finishes
     * at once if the chooser cannot be shown.
     */
    private fun pickFromAblum() {
        val pickIntent = Intent()
        pickIntent.type = "image/*"
        pickIntent.action = Intent.ACTION_PICK
        val pairs =
            PrivacyPackageFix.queryIntentActivities(packageManager, pickIntent, PackageManager.MATCH_DEFAULT_ONLY)
        if (pairs.size != 0) {
            SLog.i(TAG,"open gallery")
            startActivityForResult(pickIntent, 90)
        } else {
            SLog.i(TAG,"open document")
            fileChooser = FileChooser(this)
            val chosen = fileChooser!!.showFileChooser("image/*")
            if (!chosen) {
                SLog.i(TAG,"chooseFile fail")
                finish()
            }
        }
    }

    /**
     * Delays finish by 200 ms after a gallery result with no Uri; each new gallery result first
     * removes any pending finish.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val runnable: Runnable = object : Runnable {
        override fun run() {
            finish()
        }
    }

    /**
     * The camera feature check is only logged; the capture intent is launched either way, and any
     * exception logs and finishes.
     */
    private fun takePhoto() {
        try {
            var captureIntent: Intent
            val packageManager = this.packageManager
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                SLog.i(TAG, "has camera")
            } else {
                SLog.i(TAG, "has no camera")
            }
            captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            SLog.i(TAG, "SDKINT:" + Build.VERSION.SDK_INT)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Below N the camera writes to a file Uri in the cache dir; deleting the file
                // before launch means the isImage check in handleTakePhotoResult sees only what
                // this capture wrote.
                val tempFile = getTakePhotoTempFile()
                val uri = Uri.fromFile(tempFile)
                SLog.i(TAG, "takePhoto,N,uri:$uri")
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                tempFile.delete()
            } else {
                val values = ContentValues(0)
                // On N and above an empty image row is inserted and its content Uri given as
                // output; a null insert result makes handleTakePhotoResult treat the shot as
                // failed.
                photoUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                SLog.i(TAG, "takePhoto,photoUri:$photoUri")
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            }
            startActivityForResult(captureIntent, 91)
        } catch (e: Exception) {
            SLog.e(TAG, "take Photo error", e)
            finish()
        }
    }

    /**
     * When needCrop is set, any earlier SimpleCrop.jpg is removed and UCrop starts with options
     * built from this activity's extras, reporting back as request 69; otherwise the source Uri is
     * returned as is.
     */
    private fun cropPhoto(photoPath: Uri) {
        SLog.i(TAG, "cropPhoto,photoPath:$photoPath")
        if (needCrop) {
            val dest = FileUtils.getCacheDir(
                this,
                "SimpleCrop.jpg"
            )
            if (dest.exists()) {
                dest.delete()
            }
            UCrop.of(photoPath, Uri.fromFile(dest))
                .withOptions(UCrop.Options(intent.extras))
                .start(this)
        } else {
            setResultUri(photoPath)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        SLog.i(TAG, "requestCode:$requestCode,resultCode:$resultCode,data:$data")
        when (requestCode) {
            //相册
            90 -> {
                handleGalleryResult(resultCode, data)
            }
            //拍照
            91 -> {
                handleTakePhotoResult(resultCode, data)
            }
            //裁剪
            69 -> {
                handleCropResult(resultCode, data)
            }
            else -> {
                // fileChooser must claim the result before handleDocumentResult runs; it exists
                // only after pickFromAblum fell back to it or after recreation.
                if (fileChooser != null && fileChooser!!.onActivityResult(requestCode,resultCode,data)){
                    handleDocumentResult(resultCode,data)
                }else {
                    SLog.i(TAG,"onPhotoResult handle error")
                    finish()
                }
            }
        }
    }

    private fun handleDocumentResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && fileChooser != null) {
            // Only the first chosen file is used, passed on as a file Uri.
            val files = fileChooser!!.getChosenFiles()
            if (files != null && files.size > 0) {
                SLog.i(TAG, "fileChooser success,path:" + files[0].absolutePath)
                val uri: Uri = Uri.fromFile(files[0])
                cropPhoto(uri)
                return
            }
        }
        finish()
    }

    private fun handleGalleryResult(resultCode: Int, data: Intent?) {
        handler.removeCallbacks(runnable)
        if (resultCode == RESULT_OK && data != null) {
            val uri = data.data
            if (uri != null) {
                //裁剪
                cropPhoto(uri)
                return
            }
        }
        //200ms无回调认为取消或错误
        handler.postDelayed(runnable, 200)
    }

    /**
     * RESULT_OK with data returns the cropped Uri. Code 97 with retake enabled restarts capture or
     * picking for the current type and returns without finishing. Every other outcome finishes.
     */
    private fun handleCropResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                setResultUri(UCrop.getOutput(data))
            }
        } else if (resultCode == 97) {
            if (data != null && UCrop.getRetakeEnable(data)) {
                when (type) {
                    91 -> {
                        takePhoto()
                    }
                    90 -> {
                        pickFromAblum()
                    }
                }
                return
            }
        } else {
            SLog.i(TAG, "handelCrop fail")
        }
        finish()
    }

    /**
     * Below N the result code is ignored and success depends only on whether the temp file holds
     * an image. On N and above a failed shot deletes the inserted MediaStore row, so no empty
     * entry is left behind.
     */
    private fun handleTakePhotoResult(resultCode: Int, data: Intent?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val tempFile = getTakePhotoTempFile()
            if (FileUtils.isImage(tempFile)) {
                val photoUri = Uri.fromFile(tempFile)
                cropPhoto(photoUri)
            } else {
                SLog.i(TAG, "isImage not")
                finish()
            }
        } else {
            if (resultCode == RESULT_OK && photoUri != null) {
                cropPhoto(photoUri!!)
            } else {
                SLog.i(TAG, "photoUri == null")
                photoUri?.let { contentResolver.delete(it, null, null) }
                finish()
            }
        }
    }

    private fun getTakePhotoTempFile(): File {
        return FileUtils.getCacheDir(
            this,
            "SimplePhotoTemp.jpg"
        )
    }

    /**
     * Only a first creation launches the camera or picker; a recreated activity restores type,
     * needCrop and photoUri and makes a new FileChooser, so the result from the earlier launch is
     * handled without starting a second one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            initIntent()
        } else {
            type = intent.getIntExtra("com.yy.simpleui.PhotoType", -1)
            needCrop = intent.getBooleanExtra("com.yy.simpleui.NeedCrop", false)
            photoUri = savedInstanceState.getParcelable("com.yy.simpleui.PhotoUri")
            fileChooser = FileChooser(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("com.yy.simpleui.PhotoUri", photoUri)
    }

    private fun initIntent() {
        type = intent.getIntExtra("com.yy.simpleui.PhotoType", -1)
        needCrop = intent.getBooleanExtra("com.yy.simpleui.NeedCrop", false)
        SLog.i(TAG,"type:$type,needCrop:$needCrop")
        when (type) {
            90 -> {
                pickFromAblum()
            }
            91 -> {
                takePhoto()
            }
            else -> {}
        }
    }

    /**
     * The Uri goes into the PhotoOutputUri extra with RESULT_OK; finish is left to the caller.
     */
    private fun setResultUri(uri: Uri?) {
        setResult(RESULT_OK, Intent().putExtra("com.yy.simpleui.PhotoOutputUri", uri))
    }
}
