/*
 * The kinds of item a photo wall cell can hold: a photo, a video, or an add slot.
 */
package com.dorvarex.velsanor.profile.been

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
enum class PhotoItemType {
    /**
     * 照片item
     */
    PHOTO,
    /**
     * 添加item
     */
    ADD,
    /**
     * 视频item
     */
    VIDEO
}
