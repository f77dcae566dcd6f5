/*
 * Kinds of photo wall entries; ADD marks the grid's add tile.
 */
package com.dorvarex.velsanor.dynamic.publish

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * @Description: 图片类型
 */
@DontProguardClass
enum class PhotoItemType {
    PHOTO,
    ADD,
    VIDEO
}
