/*
 * Holds every option for one picker session: the callback, selection mode and limits, tip texts,
 * the running selection and the crop settings. checkParamLegal validates the combination and init
 * fills blank tips from string resources. The check methods then test each candidate item against
 * the limits and the current selectedImage, and only checkSelectAbleWithTip shows a toast through
 * the activity. The tips are formatted from the limit values at the moment init runs, so limits
 * should be set before init is called.
 */
package com.yy.imagepicker.image.bean

import com.yy.imagepciker.image.R
import com.yy.imagepicker.image.base.BaseActivity
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.PickerCallback
import com.yy.imagepicker.image.util.CommonUtil

class PickerParam {

    //================间接参数==============//
    var callback: PickerCallback? = null

    //================基础参数==============//
    var needCrop = false
    var showCamera = false
    var showTipByDialog = false

    //Pick 模式，图片、图片和视频、视频
    var mode: Mode = Mode.PICTURE
    //是否多选，默认开启多选
    var multiSelectAble = true
    //多选最大数量，需开启多选才生效
    var maxSelectLimit = 9
    //最大选择数量提示
    var maxSelectLimitTip = ""
    //是否关闭Gif
    var filterGif = true
    //过滤短于n秒的视频,非视频类型则忽略，-1代表无限制
    var videoMinDurationLimit = -1
    //过滤长于n秒的视频,非视频类型则忽略,-1代表无限制
    var videoMaxDurationLimit = -1
    //视频不满足时长要求的提示
    var videoDurationLimitTip = ""
    //过滤大于n字节的图片
    var imageSizeMaxLimit = -1
    //图片不满足大小的提示
    var imageSizeMaxLimitTip = ""
    //过滤大于n字节的视频
    var videoSizeMaxLimit = -1
    //视频不满足大小的提示
    var videoSizeMaxLimitTip = ""
    //动态中视频提示
    var dynamicVideoSelectLimitTip = ""
    //动态中多种类型提示
    var dynamicMultiSelectLimitTip = ""

    //Picker Header tip
    var pickerActivityTopTip = ""
    //Picker确认按钮提示
    var pickerConfirmBnText: String = CommonUtil.getString(R.string.image_picker_confirm)

    //选中的image
    var selectedImage = ArrayList<ImageItem>()

    //================裁剪相关参数==============//
    var cropParam: CropParam = CropParam()

    /**
     * Returns true when any already selected item has a MIME type containing "image"; an empty
     * selection gives false.
     */
    private fun isSelectedImage(): Boolean {
        selectedImage.forEach {
            if (it.mimeType.contains("image")) {
                return true
            }
        }
        return false
    }

    /**
     * Same scan as isSelectedImage, matching "video"; used only by the DYNAMIC mode rules below.
     */
    private fun isSelectedVideo(): Boolean {
        selectedImage.forEach {
            if (it.mimeType.contains("video")) {
                return true
            }
        }
        return false
    }

    /**
     * Crop is checked before callback, so a config with both problems reports the crop error
     * first.
     */
    internal fun checkParamLegal() {
        if (multiSelectAble && needCrop) {
            throw RuntimeException("Multiple selection cannot be cropped")
        }
        if (callback == null) {
            throw RuntimeException("ImagePickerBuilder must set callback")
        }
    }

    /**
     * Silent filter that applies only the size and duration limits, without the count or DYNAMIC
     * rules. A limit of zero or less, such as the default -1, turns that check off.
     */
    internal fun checkSelectAbleStatus(item: ImageItem): Boolean {
        if (item.mimeType.contains("image") && imageSizeMaxLimit > 0 && item.size > imageSizeMaxLimit) {
            return false
        }
        if (item.mimeType.contains("video") && videoSizeMaxLimit > 0 && item.size > videoSizeMaxLimit) {
            return false
        }
        // Duration filtering happens only when both the minimum and the maximum are positive.
        // Setting only one of them filters nothing. The duration is divided by 1000 before being
        // compared with the limits, which the field comments give in seconds.
        if (item.mimeType.contains("video") && videoMinDurationLimit > 0 && videoMaxDurationLimit > 0) {
            if (item.duration / 1000 < videoMinDurationLimit || item.duration / 1000 > videoMaxDurationLimit) {
                return false
            }
        }
        return true
    }

    /**
     * Runs the checks in a fixed order and shows the tip of the first one that fails, so an
     * oversized video that is also too short reports the size tip.
     */
    internal fun checkSelectAbleWithTip(activity: BaseActivity, item: ImageItem): Boolean {
        if (item.mimeType.contains("image") && imageSizeMaxLimit > 0 && item.size > imageSizeMaxLimit) {
            showTip(activity, imageSizeMaxLimitTip)
            return false
        }
        if (item.mimeType.contains("video") && videoSizeMaxLimit > 0 && item.size > videoSizeMaxLimit) {
            showTip(activity, videoSizeMaxLimitTip)
            return false
        }
        if (item.mimeType.contains("video") && videoMinDurationLimit > 0 && videoMaxDurationLimit > 0) {
            if (item.duration / 1000 < videoMinDurationLimit || item.duration / 1000 > videoMaxDurationLimit) {
                showTip(activity, videoDurationLimitTip)
                return false
            }
        }

        // Rejects once the selection has reached the limit. For example, with maxSelectLimit 9 and
        // 9 items selected, the next item is refused. In single-select mode this count is not
        // checked.
        if (multiSelectAble && selectedImage.size >= maxSelectLimit) {
            showTip(activity, maxSelectLimitTip)
            return false
        }

        // DYNAMIC mode forbids mixing images and videos. A video is accepted only when nothing is
        // selected yet, so at most one video can be chosen.
        if (mode == Mode.DYNAMIC) {
            if (item.mimeType.contains("video") && isSelectedImage()) {
                showTip(activity, dynamicMultiSelectLimitTip)
                return false
            } else if (item.mimeType.contains("image") && isSelectedVideo()) {
                showTip(activity, dynamicMultiSelectLimitTip)
                return false
            } else {
                if (item.mimeType.contains("video") && selectedImage.size >= 1) {
                    showTip(activity, dynamicVideoSelectLimitTip)
                    return false
                }
            }
        }
        return true
    }

    /**
     * Replaces only blank tips, so tips the caller set are kept. The max-count tip picks its text
     * from the mode: PICTURE uses the image text, VIDEO and SMALL_VIDEO use the video text, and
     * any other mode, DYNAMIC included, uses the multi text.
     */
    internal fun init() {
        if (maxSelectLimitTip.isBlank()) {
            maxSelectLimitTip =
                when (mode) {
                    Mode.PICTURE -> String.format(
                        CommonUtil.getString(R.string.image_picker_max_select_tip_image),
                        maxSelectLimit
                    )
                    Mode.VIDEO, Mode.SMALL_VIDEO -> String.format(
                        CommonUtil.getString(R.string.image_picker_max_select_tip_video),
                        maxSelectLimit
                    )
                    else -> String.format(
                        CommonUtil.getString(R.string.image_picker_max_select_tip_multi),
                        maxSelectLimit
                    )
                }
        }

        // Formatted even when the limits are unset, in which case -1 appears in the text.
        if (videoDurationLimitTip.isBlank()) {
            videoDurationLimitTip = String.format(
                CommonUtil.getString(R.string.image_picker_video_duration_limit),
                videoMinDurationLimit,
                videoMaxDurationLimit
            )
        }

        if (imageSizeMaxLimitTip.isBlank()) {
            imageSizeMaxLimitTip = String.format(
                CommonUtil.getString(R.string.image_picker_image_size_limit),
                imageSizeMaxLimit
            )
        }

        if (videoSizeMaxLimitTip.isBlank()) {
            videoSizeMaxLimitTip = String.format(
                CommonUtil.getString(R.string.image_picker_video_size_limit),
                videoSizeMaxLimit
            )
        }

        if (dynamicVideoSelectLimitTip.isBlank()) {
            dynamicVideoSelectLimitTip =
                CommonUtil.getString(R.string.image_picker_dynamic_video_over_size_tip)
        }

        if (dynamicMultiSelectLimitTip.isBlank()) {
            dynamicMultiSelectLimitTip =
                CommonUtil.getString(R.string.image_picker_dynamic_album_select_fail_tip)
        }
    }

    private fun showTip(activity: BaseActivity, tipString: String) {
        activity.showToast(tipString)
    }

    /**
     * The camera stays available in single-select mode, or while the selection is below the limit.
     * For example, with 8 of 9 selected it returns true, and with 9 of 9 it returns false.
     */
    internal fun canUseCamera(): Boolean {
        return !multiSelectAble || selectedImage.size < maxSelectLimit
    }
}
