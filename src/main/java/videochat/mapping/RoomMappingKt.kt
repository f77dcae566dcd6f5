/*
 * Converts raw integer codes into BusinessType and RoomFrom values by matching each enum's value
 * field, with a fixed constant when nothing matches.
 */
package videochat.mapping

import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.RoomFrom

/**
 * Zero uses the supplied fallback. A non-zero code with no match gives AUDIO_1V1, not the
 * fallback.
 */
fun Int.businessTypeOrFallback(fallback: () -> BusinessType): BusinessType = if (this != 0) {
    BusinessType.values().find { it.value == this } ?: BusinessType.AUDIO_1V1
} else {
    fallback.invoke()
}

/**
 * Unlike the extension above, zero is looked up like any other code.
 */
fun businessTypeFromValue(value: Int): BusinessType = BusinessType.values().find { it.value == value }
        ?: BusinessType.LIVE_ROOM_5

fun roomFromValue(value: Int): RoomFrom = RoomFrom.values().find { it.value == value } ?: RoomFrom.ROOM_LIST

fun Int.isValueTwentyFour(): Boolean = 24 == this
fun Int.isValueSevenOrThirty(): Boolean = 7 == this || 30 == this
fun Int.isValueTwentyThree(): Boolean = 23 == this
