/*
 * Gives IBeautySelector defaults: no file is picked as the default, the last sticker name is read
 * from LivingRoomStickerConfig, and both local saving and recovery of the last enabled state
 * report true.
 */
package beauty

import com.dorvarex.velsanor.videobeauty.common.IBeautySelector
import config.LivingRoomStickerConfig

abstract class DefaultBeautySelector : IBeautySelector {
    override fun findDefault(beautyFiles: List<BeautyFile>): BeautyFile? {
        return beautyFiles.find {
            //handler default select
            false
        }
    }

    override fun getLastShowStickerName(): String =
        LivingRoomStickerConfig.stickerName

    override fun needSave2Local(): Boolean {
        return true
    }

    override fun recoverLastEnable(): Boolean {
        return true
    }
}
