/*
 * Holds the string keys used to read fields out of ChatExtendInfo.infoMap. The system-tip text
 * color, background color, button label, button color and button action keys are read by the
 * system-message and rich-text holders.
 */
package com.duowan.voice.room.chat.view.viewholder

/**
 * ChatExtendInfo.infoMap 使用的键名
 */
object ChatInfoKeys {

    /**
     * 基本信息
     */
    @JvmField
    val LIVE_NICK_NAME = "live_nick_name"

    @JvmField
    val LIVE_USER_HEADER_URL = "live_user_header_url"

    @JvmField
    var LIVE_VIP_FRAME_URL = "live_vip_frame_url"

    @JvmField
    var LIVE_VIP_MEDAL_URL = "live_vip_medal_url"

    @JvmField
    var FOLLOW_BE_FOLLOW_UID = "follow_be_follow_uid"

    @JvmField
    var FOLLOW_OPERATE_UID = "follow_operate_uid"

    @JvmField
    var FOLLOW_OPERATE_NICK_NAME = "follow_operate_nick_name"

    @JvmField
    var FOLLOW_BE_FOLLOW_NICK_NAME = "follow_be_follow_nick_name"

    @JvmField
    var FOLLOW_IN_MIC = "follow_in_mic"

    @JvmField
    var FROM_OTHER_UID = "from_other_uid"

    @JvmField
    var NORMAL_MSG_GUIDE_ITEM = "normal_msg_guide_item"

    /**
     * SystemMessageViewHolder parses this value as a color and ignores it when it is empty or
     * invalid.
     */
    @JvmField
    var BIZ_SYS_TIP_TEXT_COLOR = "biz_sys_tip_text_color"

    /**
     * RichTextInitBackground passes this value to Color.parseColor with no fallback.
     */
    @JvmField
    var BIZ_SYS_TIP_BG_COLOR = "biz_sys_tip_bg_color"

    @JvmField
    var BIZ_SYS_TIP_BTN = "biz_sys_tip_btn"

    @JvmField
    var BIZ_SYS_TIP_BTN_COLOR = "biz_sys_tip_btn_color"

    /**
     * The rich-text button's click handler reads this value only at click time.
     */
    @JvmField
    var BIZ_SYS_TIP_BTN_ACTION = "biz_sys_tip_btn_action"

    @JvmField
    var GUARD_INFO_URL = "guard_info_url"

    @JvmField
    var PAY_GROWTH_LEVEL = "pay_growth_level"

    @JvmField
    var PAY_GROWTH_LOGO_URL = "pay_growth_logo_url"

    @JvmField
    var MEDAL_CONTAINER_URL = "medal_container_url"
}
