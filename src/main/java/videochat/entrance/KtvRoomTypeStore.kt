/*
 * Persists a KTV room type as an int in CommonPrefs under a single key. Reading falls back to 23
 * when nothing is stored or the prefs are unavailable.
 */
package videochat.entrance

import app.log3.Logger2
import app.prefs.CommonPrefs

object KtvRoomTypeStore {
    private const val Ktv_ROOM_TYPE_KEY = "key_ktv_room_type"
    private const val tag = "RoomSpUtil"

    /**
     * 读取用户点击ktv新正的房间类型
     */
    fun readKtvRoomType(): Int {
        val spUtils = CommonPrefs.getOrCreate()
        val roomType: Int = spUtils?.getInt(Ktv_ROOM_TYPE_KEY, 23) ?: 23
        Logger2.info(tag, "readUserSelectKtvRoomType type $roomType.")
        return roomType
    }

    /**
     * 保存用于选择的ktv跳转类型
     */
    fun saveKtvRoomType(type: Int) {
        // Only 23 and 24 are stored; any other value is silently ignored and the previous choice
        // is kept.
        if (type == 23 || type == 24) {
            val spUtils = CommonPrefs.getOrCreate()
            spUtils?.putInt(Ktv_ROOM_TYPE_KEY, type)
        }
    }
}
