/*
 * Contract for sticker features. It covers binding and unbinding a selector, downloading stickers
 * by name, by id or on click, and showing the picker. It also covers clearing the choice and
 * reading default sticker paths.
 */
package com.dorvarex.velsanor.videobeauty.api

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import beauty.DefaultBeautySelector
import java.util.concurrent.atomic.AtomicBoolean

interface IStickerApi {

    fun setStickerSelector(owner: LifecycleOwner, selector: DefaultBeautySelector)

    fun removeStickerSelector()

    /**
     * 按名称下载贴纸
     */
    fun downloadStickerFromName(name: String)

    /**
     * 直接提供贴纸弹窗显示功能
     */
    fun showStickerFragment(context: Context)

    /**
     * 提供贴纸选择列表View显示功能
     */
    fun showStickerView(content: ViewGroup, group: ViewGroup?)

    /**
     * In StickerApiImpl this also marks the sticker as chosen, which downloadSticker does not.
     */
    fun downloadByClick(id: Int, name: String, zipUrl: String, thumb: String)

    fun emptyChosenSticker()

    fun getDefaultSticker(): String?

    fun getEmptyStickerPath(): String

    fun downloadSticker(id: Int, name: String, zipUrl: String, thumb: String, md5: String?)

    /**
     * Atomic, so a thread can read or set it without extra locking.
     */
    val hasFaceSticker: AtomicBoolean
}
