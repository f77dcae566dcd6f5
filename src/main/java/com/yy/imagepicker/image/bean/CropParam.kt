/*
 * Mutable settings for one crop: source path, button and guide texts, a callback, frame style, a
 * rotation flag and sizes. The button labels are read from string resources through CommonUtil
 * each time an instance is created.
 */
package com.yy.imagepicker.image.bean

import com.yy.imagepciker.image.R
import com.yy.imagepicker.image.callback.CropCallback
import com.yy.imagepicker.image.crop.view.CropImageView
import com.yy.imagepicker.image.util.CommonUtil

class CropParam {

    /*
    * 源文件路径
    * */
    constructor(){
        srcPath = ""
    }

    /**
     * This has no initializer, so the constructor sets it to an empty string.
     */
    var srcPath :String

    var cancelBnText: String = CommonUtil.getString(R.string.image_corp_cancel)

    var confirmBnText: String = CommonUtil.getString(R.string.image_corp_confirm)

    var topGuideText: String = ""





    var cropCallback: CropCallback? = null

    var cropStyle: CropImageView.Style = CropImageView.Style.RECTANGLE

    /**
     * Off unless the caller sets it.
     */
    var canRotate = false


    // 矩形裁剪框宽度
    var cropFocusWidth = 860

    // 矩形裁剪框高度
    var cropFocusHeight = 860

    // 裁剪的图片文件高宽
    var outputSideSize = 640

}
