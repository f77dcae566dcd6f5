package app.family.user

import com.norvino.voicegroup.chat.data.entity.MsgType

val specialTypes: Array<MsgType> =
    arrayOf(MsgType.BOX, MsgType.INTRODUCE, MsgType.REDPACKET, MsgType.CT_COMMON_RICHTEXT, MsgType.FLASH_PIC)

/**
 * Same entries in the same order as specialTypes, as raw values, so the two must change together.
 */
val typeValues: Array<Int> = arrayOf(
    MsgType.BOX.value,
    MsgType.INTRODUCE.value,
    MsgType.REDPACKET.value,
    MsgType.CT_COMMON_RICHTEXT.value,
    MsgType.FLASH_PIC.value
)

/**
 * FLASH_PIC is also listed in specialTypes.
 */
val visibleTypes: Array<MsgType> = arrayOf(MsgType.TEXT, MsgType.IMAGE, MsgType.FLASH_PIC, MsgType.VOICE)
