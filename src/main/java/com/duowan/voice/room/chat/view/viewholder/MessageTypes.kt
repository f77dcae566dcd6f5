package com.duowan.voice.room.chat.view.viewholder

/**
 * MessageTypes - 消息类型常量
 */
object MessageTypes {

    /**
     * These are plain Int static fields for Java callers, with values 1 through 7.
     */
    @JvmField
    val TYPE_1 = 1

    @JvmField
    val TYPE_2 = 2

    @JvmField
    val TYPE_3 = 3

    @JvmField
    val TYPE_4 = 4

    @JvmField
    val TYPE_5 = 5

    @JvmField
    val TYPE_6 = 6

    @JvmField
    val TYPE_7 = 7

    /** Apply for the mic: the same holder type as [TYPE_4]. */
    @JvmField
    val TYPE_APPLY_LINK = TYPE_4

}
