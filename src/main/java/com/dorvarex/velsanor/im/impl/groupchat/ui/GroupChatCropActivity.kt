/*
 * Crops an image at a path supplied by the caller and returns the cropped file's path. The start
 * helper puts the source path in the key_crop_path extra and launches from a Fragment or an
 * Activity. onCreate reads the path back, passes it to the crop builder, and finishes on success,
 * on failure, or when permission is denied.
 */
package com.dorvarex.velsanor.im.impl.groupchat.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.yy.imagepicker.image.builder.ImageCropBuilder
import com.yy.imagepicker.image.callback.CropCallback

class GroupChatCropActivity : BaseActivity() {
    companion object {
        /**
         * Contexts other than Fragment or Activity are ignored.
         */
        fun start(context: Any, code: Int, cropPath: String) {
            when (context) {
                is Fragment -> {
                    val intent = Intent(context.activity, GroupChatCropActivity::class.java)
                    intent.putExtra("key_crop_path", cropPath)
                    context.startActivityForResult(intent, code)
                }
                is Activity -> {
                    val intent = Intent(context, GroupChatCropActivity::class.java)
                    intent.putExtra("key_crop_path", cropPath)
                    context.startActivityForResult(intent, code)
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.getStringExtra("key_crop_path") ?: "").also {
            if (it.isEmpty()) {
                finish()
                return
            }
            ImageCropBuilder().apply {
                cropParam.srcPath = it
                cropParam.apply {
                    cropCallback = object : CropCallback {
                        override fun onSuccess(path: String) {
                            val intent = Intent()
                            // The cropped path is returned under the path extra; failure and
                            // permission denial set no result, so the caller sees a canceled
                            // result.
                            intent.putExtra("path", path)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }

                        override fun onFail() {
                            finish()
                        }

                        override fun onPermissionDenied() {
                            finish()
                        }
                    }
                }
            }.build(this)
        }

    }
}
