package com.dorvarex.velsanor.dynamic.publish

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.yy.imagepicker.image.bean.ImageItem

/**
 *照片墙要显示的“照片”的数据结构
 */
@DontProguardClass
data class PhotoWallBeen constructor(
    val type: PhotoItemType,
    var item: ImageItem?
)
