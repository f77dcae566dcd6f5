/*
 * Starts CropActivity for the ImageCropBuilder stored in cropParamPools under cropParamKey and
 * hands the result to that builder's crop callback. onCreate restores the key from saved state,
 * looks up the builder and launches the crop only on a first creation. A recreated fragment
 * therefore keeps waiting for the same result instead of opening a second crop. A non-null
 * KeyResultPath extra counts as success; anything else, including a cancelled crop, calls onFail.
 */
package com.yy.imagepicker.image.transit

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.yy.imagepicker.image.builder.ImageCropBuilder
import com.yy.imagepicker.image.crop.CropActivity
import com.yy.imagepicker.image.log.LogUtil

internal class CropTransitFragment : Fragment() {
    private var imageCropBuilder: ImageCropBuilder? = null
    /**
     * Key into ImageCropBuilder.cropParamPools; it must be set before onCreate, and a restored
     * saved state overrides it.
     */
    var cropParamKey: Long = 0

    companion object {
        val TAG: String = "CropTransitFragment"
        private const val sRequestCode = 9881
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.i(TAG, "onDestroy $cropParamKey")
        // Frees the pool entry, so the key finds nothing afterwards, unless the host is only
        // being recreated for a configuration change.
        if (activity?.isChangingConfigurations != true) {
            ImageCropBuilder.cropParamPools.remove(cropParamKey)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("cropParamKey", cropParamKey)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == sRequestCode) {
            val imgUriStr = data?.getStringExtra("KeyResultPath")
            if (imgUriStr != null) {
                LogUtil.i(TAG, "onActivityResult $cropParamKey onSuccess$imgUriStr")
                imageCropBuilder?.cropParam?.cropCallback?.onSuccess(imgUriStr)
            } else {
                LogUtil.i(TAG, "onActivityResult $cropParamKey onFail")
                imageCropBuilder?.cropParam?.cropCallback?.onFail()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            cropParamKey = savedInstanceState.getLong("cropParamKey", cropParamKey)
        }
        // When the key has no entry the builder is null, and every callback call in
        // onActivityResult is then skipped.
        imageCropBuilder = ImageCropBuilder.cropParamPools[cropParamKey]
        LogUtil.i(TAG, "onCreate $cropParamKey")
        // The key and "fromCrop" let CropActivity load the same pooled crop parameters.
        val intent = Intent(context, CropActivity::class.java)
            .putExtra("keyParamKey", cropParamKey)
            .putExtra("keyFrom", "fromCrop")
        if (savedInstanceState == null) {
            startActivityForResult(intent, sRequestCode)
        }
    }



}
