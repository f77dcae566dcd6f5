package config

import app.prefs.CommonPrefs
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2

object LivingRoomStickerConfig {

    // Falls back to the stored sticker name while no name has been set yet
    var stickerName: String = ""
        get() {
            if (field.isBlank()) {
                // A null prefs instance or a missing key leaves this blank, so the next read
                // checks prefs again.
                field = CommonPrefs.getInstance()?.getString("livingRoomStickerName").orEmpty()
            }
            return field
        }
        set(value) {
            field = value
        }

    var defaultStickerName: String = AppConfigV2.getString3(AppConfigKey.VIDEO_CHAT_DEFAULT_STICKER_NAME)

    var stickerIndex: Int = 0

    var pendingStickerName: String = ""

}
