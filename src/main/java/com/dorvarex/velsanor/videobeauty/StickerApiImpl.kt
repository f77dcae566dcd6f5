/*
 * Carries out the sticker API by delegating to the StickerDataManager singleton. Download calls
 * first pack their plain arguments into a BeautyFileWrapper, then preload the sticker, or download
 * it and mark it chosen. The picker can be shown as a dialog or embedded into a caller's
 * container.
 */
package com.dorvarex.velsanor.videobeauty

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import beauty.DefaultBeautySelector
import com.dorvarex.velsanor.videobeauty.api.IStickerApi
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper
import com.dorvarex.velsanor.videobeauty.repository.LifecycleCallbackWrapper
import com.dorvarex.velsanor.videobeauty.repository.StickerDataManager
import com.dorvarex.velsanor.videobeauty.ui.StickerDialogFragment
import com.dorvarex.velsanor.videobeauty.ui.StickerViewGroup
import tv.athena.util.common.SizeUtils
import java.util.concurrent.atomic.AtomicBoolean

class StickerApiImpl : IStickerApi{
    override fun downloadSticker(id: Int, name: String, zipUrl: String, thumb: String, md5: String?) {
        val wrapper = BeautyFileWrapper()
        wrapper.id = id
        wrapper.name = name
        wrapper.iconUrl = thumb
        // A null md5 is stored as an empty string, so the wrapper never holds null here.
        wrapper.md5 = md5 ?: ""
        wrapper.url = zipUrl
        // The state is set before the wrapper is handed over, using the constant name exactly as
        // it is declared.
        wrapper.fileState = BeautyFileWrapper.FileState.DOWNLODED
        StickerDataManager.getInstance().preloadSticker(wrapper)
    }

    override fun setStickerSelector(owner: LifecycleOwner, selector: DefaultBeautySelector) {
        // The owner and selector are bound together, so the manager receives them as one
        // lifecycle-aware unit.
        StickerDataManager.getInstance().bindBeautySelector(LifecycleCallbackWrapper(owner, selector))
    }

    override fun removeStickerSelector() {
        StickerDataManager.getInstance().unbindSelector()
    }

    override fun downloadStickerFromName(name: String) {
        StickerDataManager.getInstance().downloadByName(name)
    }

    override fun showStickerFragment(context: Context) {
        StickerDialogFragment.newInstance().show(context)
    }

    override fun showStickerView(content: ViewGroup, group: ViewGroup?) {
        // The container is cleared first, so repeated calls leave exactly one StickerViewGroup in
        // it.
        content.removeAllViews()
        // The view fills the parent's width, and its height is fixed at 248 dp converted to
        // pixels; the optional group is passed on as its overlay.
        content.addView(
            StickerViewGroup(content.context,overlay = group),
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(
                    248f
                )
            )
        )
    }

    /**
     * This differs from downloadSticker in three ways: md5 is left unset, downloadSticker is
     * called instead of preloadSticker, and the wrapper also becomes the chosen sticker.
     */
    override fun downloadByClick(id: Int, name: String, zipUrl: String, thumb: String) {
        val wrapper = BeautyFileWrapper()
        wrapper.id = id
        wrapper.name = name
        wrapper.iconUrl = thumb
        wrapper.url = zipUrl
        wrapper.fileState = BeautyFileWrapper.FileState.DOWNLODED
        StickerDataManager.getInstance().downloadSticker(wrapper)
        StickerDataManager.getInstance().setChosenSticker(wrapper)
    }

    override fun emptyChosenSticker() {
        StickerDataManager.getInstance().resetChosenSticker()
    }

    override fun getDefaultSticker(): String? {
        // The result is null whenever the default sticker has no file path.
        return StickerDataManager.getInstance().defaultSticker.beautyFilePath
    }

    override fun getEmptyStickerPath(): String {
        // The result falls back to an empty string when the path is null.
        return StickerDataManager.getInstance()?.defaultSticker?.beautyFilePath  ?: ""
    }

    /**
     * The flag starts false, and this class never changes it.
     */
    override val hasFaceSticker = AtomicBoolean(false)
}
