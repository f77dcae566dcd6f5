/*
 * Extension functions that turn integer codes into the HeadgearType and Gender enums, with a
 * fallback for unmatched codes.
 */
package app.family.user

import com.norvino.voicegroup.chat.data.entity.Gender
import com.norvino.voicegroup.chat.data.entity.HeadgearType

/**
 * Codes 1, 2 and 4 map to GIF, MP4 and SVGA; any other value, such as 0 or 3, falls back to
 * HT_URL.
 */
fun Int.toHeadgearType(): HeadgearType {
    return when (this) {
        1 -> HeadgearType.HT_GIF
        2 -> HeadgearType.HT_MP4
        4 -> HeadgearType.HT_SVGA
        else -> HeadgearType.HT_URL
    }
}

/**
 * Only 0 gives FEMALE; any other value, negatives included, gives MALE.
 */
fun Int.toGender(): Gender {
    return if (this == 0) Gender.FEMALE else Gender.MALE
}
