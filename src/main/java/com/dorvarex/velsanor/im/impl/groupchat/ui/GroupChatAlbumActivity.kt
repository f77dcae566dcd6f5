/*
 * Hosts a single-picture image picker, with the camera allowed and one selection, and returns the
 * chosen image's path to whoever started it for a result. The start helper launches it from either
 * a Fragment or an Activity, so the result comes back to that caller's onActivityResult. onCreate
 * builds the picker, and every picker outcome finishes the activity.
 */
package com.dorvarex.velsanor.im.impl.groupchat.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.PickerCallback

class GroupChatAlbumActivity: BaseActivity() {
    companion object{
        /**
         * Any context that is neither a Fragment nor an Activity is ignored and nothing is
         * launched.
         */
        fun start(context: Any, code: Int) {
            when (context) {
                is Fragment -> {
                    val intent =
                        Intent(context.activity, GroupChatAlbumActivity::class.java)
                    // Starting through the fragment routes the result to that fragment rather than
                    // to its host activity.
                    context.startActivityForResult(intent, code)
                }
                is Activity -> {
                    val intent = Intent(context, GroupChatAlbumActivity::class.java)
                    context.startActivityForResult(intent, code)
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImagePickerBuilder().apply {
            pickerParam.apply {
                mode = Mode.PICTURE
                showCamera = true
                multiSelectAble = false
                callback = object : PickerCallback {
                    override fun onSuccess(list: ArrayList<ImageItem>) {
                        // Only the first item is used; an empty list finishes without setting a
                        // result, so the caller gets the default canceled result.
                        if (list.isNotEmpty() && list.size > 0) {
                            val intent = Intent()
                            // Callers read the picked file path from the IMG_PATH extra.
                            intent.putExtra("IMG_PATH", list[0].path)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            finish()
                        }
                    }

                    override fun onCancel() {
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
