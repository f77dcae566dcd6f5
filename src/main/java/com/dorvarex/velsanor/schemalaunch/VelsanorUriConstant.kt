/*
 * Lists in-app jump schemas as enum constants whose value is a URI template, many with %s or %d
 * format slots. Each constant also carries a @Route annotation with a display name, a url and
 * sometimes a param note, and the enum's own code never reads that annotation. The host and path
 * properties run Uri.parse on value at every read, so they see the raw template with its
 * placeholders. When Uri returns null, they fall back to an empty string. Constants that share a
 * host, such as the Me and IM groups, can only be told apart by path or query.
 */
package com.dorvarex.velsanor.schemalaunch

import android.net.Uri
import com.norvino.fielddocuhelplib.Route

/**
 * 跳转schema常量配置表
 * 管理全部跳转schema
 *
 */
enum class VelsanorUriConstant(val value: String) {

    @Route(name = "跳转H5网页（支持落地）", url = "velsanor://web/h5?url=%s")
    WEB("velsanor://web/h5?url=%s"),
    /**
     * WEB_DIALOG and WEB_BROWSER keep the same url=%s query and "/h5" path but use hosts
     * "webDialog" and "webBrowser", so host is what separates the three web entries.
     */
    @Route(name = "全屏H5弹窗",url = "velsanor://webDialog/h5?url=%s", param = "h5自动控制宽高")
    WEB_DIALOG("velsanor://webDialog/h5?url=%s"),
    @Route(name = "通过外部浏览器打开", url = "velsanor://webBrowser/h5?url=%s")
    WEB_BROWSER("velsanor://webBrowser/h5?url=%s"),

    /**
     * Two %s slots are filled in order, mainTab then subTab, and the param note lists the tab
     * names. Host is "index" and path is empty because the query follows the host directly.
     */
    @Route(name = "跳转首页相关tab（支持落地）", url = "velsanor://index?mainTab=%s&subTab=%s", param = "home(首页),dynamic（动态）,video（小视频）,im,me,room,recommend(推荐),partner（陪伴）,dynamic_square,dynamic_me,dynamic_energy,im_chat,im_intimate,im_record")
    INDEX("velsanor://index?mainTab=%s&subTab=%s"),

    /**
     * IM and IM_CHAT share host "imChat" and path "/detail" and differ only in the query key. With
     * String.format, the %d here accepts only integral arguments: 2 gives subTab=2, while a String
     * throws IllegalFormatConversionException.
     */
    @Route(name = "跳聊天列表（弃用）", url = "velsanor://imChat/detail?subTab=%d")
    IM("velsanor://imChat/detail?subTab=%d"),
    @Route(name = "好友会话页", url = "velsanor://imChat/detail?uid=%s")
    IM_CHAT("velsanor://imChat/detail?uid=%s"),
    @Route(name = "粉丝页", url = "velsanor://fans")
    FANS("velsanor://fans"),
    @Route(name = "访客页（支持落地）", url = "velsanor://vistors")
    VISTOR("velsanor://vistors"),
    @Route(name = "会员页（支持落地）", url = "velsanor://vip?vipLevel=%d")
    VIP("velsanor://vip?vipLevel=%d"),
    @Route(name = "会员弹窗", url = "velsanor://vipDialog?type=%s&showIndexName=%s")
    VIP_DIALOG("velsanor://vipDialog?type=%s&showIndexName=%s"),

    /**
     * Uses the girgir scheme rather than velsanor. The host getter still returns "guard" with an
     * empty path, since host and path do not look at the scheme.
     */
    @Route(name = "守护榜单（弃用）", url = "girgir://guard?uid=%s&sid=%s&playType=%s&target=%s&roomType=%s")
    GUARD("girgir://guard?uid=%s&sid=%s&playType=%s&target=%s&roomType=%s"),
    /**
     * FEEDBACK and FEEDBACK_V2 have value strings that differ only in the letter case of the host.
     */
    @Route(name = "反馈（兼容）", url = "velsanor://feedback")
    FEEDBACK("velsanor://feedback"),
    @Route(name = "反馈", url = "velsanor://Feedback")
    FEEDBACK_V2("velsanor://Feedback"),
    @Route(name = "推荐房间列表页（弃用）", url = "velsanor://rooms")
    ROOMS("velsanor://rooms"),
    /**
     * This also uses the girgir scheme, with host "entranceRoom". It has six %s slots in the order
     * roomType, sid, requestSeat, showGift, isChatRoom, from.
     */
    @Route(name = "进入某一房间", url = "girgir://entranceRoom?roomType=%s&sid=%s&requestSeat=%s&showGift=%s&isChatRoom=%s&from=%s", param = "房间类型 , sid ， 是否申请上麦，是否展示送礼面板")
    ENTRANCEROOM("girgir://entranceRoom?roomType=%s&sid=%s&requestSeat=%s&showGift=%s&isChatRoom=%s&from=%s"),

    @Route(name = "登录", url = "velsanor://UDB/LoginAction")
    LOGIN("velsanor://UDB/LoginAction"),


    /**
     * This entry and the Me entries below it (settings, lists, wallet, certification, permissions)
     * all have host "Me" and differ only by path, such as "/MePage", "/Setting" or "/Wallet".
     */
    @Route(name = "我的（弃用）", url = "velsanor://Me/MePage")
    ME("velsanor://Me/MePage"),
    @Route(name = "设置", url = "velsanor://Me/Setting")
    SETTING("velsanor://Me/Setting"),
    @Route(name = "关于我", url = "velsanor://Me/AboutUsList")
    ABOUT_US("velsanor://Me/AboutUsList"),
    @Route(name = "拉黑列表", url = "velsanor://Me/BlockList")
    BLOCK_LIST("velsanor://Me/BlockList"),
    @Route(name = "好友列表", url = "velsanor://Me/FriendList")
    FRIEND_LIST("velsanor://Me/FriendList"),
    @Route(name = "关注列表", url = "velsanor://Me/FollowingList")
    FOLLOWING_LIST("velsanor://Me/FollowingList"),
    @Route(name = "钱包", url = "velsanor://Me/Wallet?index=%s")
    WALLET("velsanor://Me/Wallet?index=%s"),
    /**
     * value has four %s slots (edit, wellatoStaticType, from, scrollType), so formatting value needs
     * four arguments.
     */
    @Route(name = "个人信息编辑", url = "velsanor://Profile/MeEditor?edit=%s&wellatoStaticType=%s&from=%s")
    PROFILE_EDITOR("velsanor://Profile/MeEditor?edit=%s&wellatoStaticType=%s&from=%s&scrollType=%s"),
    /**
     * Shares host "Profile" with PROFILE_EDITOR and has path "/Me". Its two %s slots take uid,
     * then extraMessage.
     */
    @Route(name = "目标用户个人信息", url = "velsanor://Profile/Me?uid=%s&extraMessage=%s")
    PROFILE_TARGET("velsanor://Profile/Me?uid=%s&extraMessage=%s"),
    @Route(name = "首页index配置（弃用）", url = "velsanor://Main/Tabbar?selectedTab=%s")
    MAIN_INDEX("velsanor://Main/Tabbar?selectedTab=%s"),
    @Route(name = "开播预备页", url = "velsanor://Preview/detail")
    PREPARE_VIEW("velsanor://Preview/detail"),
    /**
     * Has path "/Setting" like SETTING, but host "System" instead of "Me", so only the host
     * separates the two.
     */
    @Route(name = "系统设置页", url = "velsanor://System/Setting")
    SYSTEM_SETTING("velsanor://System/Setting"),
    @Route(name = "真人认证", url = "velsanor://Me/CaldeTor?from=%s")
    FACE_IDENTIFY("velsanor://Me/CaldeTor?from=%s"),
    @Route(name = "flutter跳转h5", url = "velsanor://flutter/h5")
    FLUTTER_WEB("velsanor://flutter/h5"),
    @Route(name = "实名认证", url = "velsanor://Me/Certify")
    CERTIFY_PAGE("velsanor://Me/Certify"),
    @Route(name = "用户付费等级", url = "velsanor://payLevelUpgrade")
    PAY_UPGRADE("velsanor://payLevelUpgrade"),

    @Route(name = "绑定手机", url = "velsanor://bindPhone")
    BIND_PHONE("velsanor://bindPhone"),
    /**
     * The single %s slot carries the whole params payload. Host is "videoChat" with an empty path,
     * while VIDEO_CHAT_CALL below adds path "/call".
     */
    @Route(name = "1v1视频被邀请人收到push", url = "velsanor://videoChat?params=%s")
    VIDEO_CHAT_INVITEE("velsanor://videoChat?params=%s"),
    @Route(name = "1v1视频邀请别人", param = "uid为接听方uid，from为呼叫来源，1:IM，2:资料页，3:语音点单页，mediaType为类型，0：语音（默认） 1：视频", url = "velsanor://videoChat/call?uid=%s&from=%s&mediaType=%s")
    VIDEO_CHAT_CALL("velsanor://videoChat/call?uid=%s&from=%s&mediaType=%s"),
    @Route(name = "打开礼物栏", url = "velsanor://openGiftBar?sid=%s")
    OPEN_GIFT_BAR("velsanor://openGiftBar?sid=%s"),

    @Route(name = "实名认证", url = "velsanor://certifyRealName")
    CERTIFY_REAL_NAME("velsanor://certifyRealName"),
    @Route(name = "实名认证", url = "velsanor://strikeUpDialog?from=%s")
    STRIKE_UP_DIALOG("velsanor://strikeUpDialog?from=%s"),
    @Route(name = "批量打招呼", url = "velsanor://batchHelloDialog")
    BATCH_HELLO_DIALOG("velsanor://batchHelloDialog"),
    @Route(name = "视频速配", url = "velsanor://videoMatch")
    VIDEO_MATCH("velsanor://videoMatch"),

    @Route(name = "新视频速配（支持落地）", url = "velsanor://videoMatchNew")
    VIDEO_MATCH_NEW("velsanor://videoMatchNew"),

    @Route(name = "动态详情页面", url = "velsanor://dynamic/detail?dynamicId=%s")
    DYNAMIC_DETAIL("velsanor://dynamic/detail?dynamicId=%s"),
    @Route(name = "甜蜜亲亲弹窗", url = "velsanor://sweetkiss/dialog?from=%s")
    SWEET_KISS_DIALOG("velsanor://sweetkiss/dialog?from=%s"),
    @Route(name = "动态发布页面", url = "velsanor://dynamic/publish")
    DYNAMIC_PUBLISH("velsanor://dynamic/publish"),
    @Route(name = "首页动态（弃用）", url = "velsanor://dynamic/DynamicPage")
    DYNAMIC("velsanor://dynamic/DynamicPage"),
    @Route(name = "给某个用户送礼", url = "velsanor://sendGift?uid=%s&giftId=%s&giftIcon=%s")
    SEND_GIFT("velsanor://sendGift?uid=%s&giftId=%s&giftIcon=%s"),
    @Route(name = "送包裹礼物", url = "velsanor://sendBaggageGift?uid=%s&giftId=%s")
    SEND_BAGGAGE_GIFT("velsanor://sendBaggageGift?uid=%s&giftId=%s"),

    @Route(name = "打开充值面板", url = "velsanor://showChargeDialog")
    SHOW_CHARGE_DIALOG("velsanor://showChargeDialog"),
    @Route(name = "给用户发召回消息", url = "velsanor://sendUserCallbackMsg")
    SEND_USER_CALLBACK_MSG("velsanor://sendUserCallbackMsg"),


    /**
     * KEFU and KEFUFROMKEYWORD both parse to host "kefu" with an empty path. Only the fixed query
     * from=im, which has no format slot, separates them.
     */
    @Route(name = "跳转到在线客服", url = "velsanor://kefu")
    KEFU("velsanor://kefu"),
    @Route(name = "跳转到在线客服（Im页内关键字专用）", url = "velsanor://kefu?from=im")
    KEFUFROMKEYWORD("velsanor://kefu?from=im"),

    @Route(name = "跳转守护列表", url = "velsanor://newGuardList")
    GUARD_LIST("velsanor://newGuardList"),
    /**
     * Host is lowercase "im", which is a different host string from the "IM" used by the chat-page
     * entries below.
     */
    @Route(name = "模板编辑页", url = "velsanor://im/msgtemplatecreate")
    TEMPLATE_CREATE("velsanor://im/msgtemplatecreate"),
    @Route(name = "录制声音页面", url = "velsanor://edit/voiceCard")
    VOICE_CARD("velsanor://edit/voiceCard"),
    @Route(name = "一元8小时缘分视频速配（支持落地）", url = "velsanor://free_video_match")
    FREE_VIDEO_MATCH("velsanor://free_video_match"),

    /**
     * The "IM" host group (showCard, showIntimateChat, showLevelDialog, unReply, missYou) is told
     * apart only by path, for example "/showCard" or "/unReply".
     */
    @Route(name = "展示名片仅在聊天页内有效", url = "velsanor://IM/showCard")
    IM_SHOW_CARD("velsanor://IM/showCard"),
    @Route(name = "展示亲密聊仅在聊天页内有效", url = "velsanor://IM/showIntimateChat")
    IM_SHOW_INTIMATE_CHAT("velsanor://IM/showIntimateChat"),
    @Route(name = "显示等级对话框聊天页内有效", url = "velsanor://IM/showLevelDialog")
    IM_SHOW_LEVEL_DIALOG("velsanor://IM/showLevelDialog"),
    /**
     * Values ending in a slash, here and in the next five entries, have path "/" rather than
     * empty. For example, IM_FLIPPED_CHAT yields host "flippedChat" and path "/".
     */
    @Route(name = "甜蜜亲亲过期邀请开通(仅聊天页有效)", url = "velsanor://flippedChat/")
    IM_FLIPPED_CHAT("velsanor://flippedChat/"),

    @Route(name = "甜蜜亲亲过期邀请开通（仅聊天页有效）", url = "velsanor://inviteFlippedChat/")
    IM_INVITE_FLIPPED_CHAT("velsanor://inviteFlippedChat/"),

    @Route(name = "系统提示邀请对方开启甜蜜亲亲（仅聊天页有效）", url = "velsanor://inviteFlippedChatTip/")
    IM_INVITE_FLIPPED_CHAT_TIP("velsanor://inviteFlippedChatTip/"),

    @Route(name = "拨打视频（仅聊天页有效）", url = "velsanor://callVideo/")
    IM_CALL_VIDEO("velsanor://callVideo/"),


    @Route(name = "甜蜜亲亲升级提示（仅聊天有效）", url = "velsanor://sweetKissCheck/")
    IM_SWEET_KISS_MSG_CLICK("velsanor://sweetKissCheck/"),

    @Route(name = "甜蜜亲亲，亲成功提示（仅聊天有效）", url = "velsanor://sweetKissCheckUpGrade/")
    IM_SWEET_KISS_UP_GRADE_MSG_CLICK("velsanor://sweetKissCheckUpGrade/"),

    @Route(name = "通知权限设置", url = "velsanor://noticePermission")
    NOTICE_PERMISSION("velsanor://noticePermission"), @Route(name = "自定义话题页面", url = "velsanor://customTopic?index=%d")
    CUSTOM_TOPIC("velsanor://customTopic?index=%d"),
    @Route(name = "未回复", url = "velsanor://IM/unReply")
    IM_UN_REPLY("velsanor://IM/unReply"),
    @Route(name = "匹配推荐(支持落地)", url = "velsanor://fateRecommend")
    FATE_RECOMMEND("velsanor://fateRecommend"),
    /**
     * from is a %d slot as well, so passing a String argument to String.format throws instead of
     * substituting.
     */
    @Route(name = "通用设置", url = "velsanor://Me/CommonSetting?from=%d")
    COMMON_SETTING("velsanor://Me/CommonSetting?from=%d"),
    @Route(name = "个人信息与权限页面", url = "velsanor://Me/infoPermission")
    INFO_PERMISSION("velsanor://Me/infoPermission"),

    @Route(name = "打开送礼面板（仅聊天页面）", url = "velsanor://showGiftBar")
    IM_SHOW_GIFT_BAR("velsanor://showGiftBar"),
    /**
     * targetUid is a %s slot. Host is "IM" and path is "/missYou", and the query does not affect
     * either property.
     */
    @Route(name = "想你", url = "velsanor://IM/missYou?targetUid=%s")
    IM_MISS_YOU("velsanor://IM/missYou?targetUid=%s"),

    @Route(name = "去畅聊，有未读消息跳往IM，无未读跳往首页", url = "velsanor://chatOrRecommend")
    IM_CHAT_OR_RECOMMEND("velsanor://chatOrRecommend"),
    // 广告
    @Route(name = "看广告", url = "velsanor://showAd?from=%s")
    AD("velsanor://showAd?from=%s"),
    // 专属推荐
    @Route(name = "去专属推荐页", url = "velsanor://home/exclusiveRecommend")
    EXCLUSIVE_RECOMMEND("velsanor://home/exclusiveRecommend"),

    // 家族广场
    @Route(name = "跳转到家族广场", url = "velsanor://gotoGroupChatSquare")
    GOTO_GROUP_CHAT_SQUARE("velsanor://gotoGroupChatSquare"),

    // 家族
    @Route(name = "跳转到家族详情页", url = "velsanor://gotoGroupChatDetail?groupId=%s")
    GOTO_GROUP_CHAT_DETAIL("velsanor://gotoGroupChatDetail?groupId=%s"),

    // 审核列表
    @Route(name = "跳转到审核页面", url = "velsanor://gotoApplyJoinGroupList")
    GOTO_APPLY_JOIN_GROUP_LIST("velsanor://gotoApplyJoinGroupList"),

    // 家族聊天页
    @Route(name = "去家族页某个聊天页的", url = "velsanor://gotoGroupChat?groupId=%s&jumpUrl=%s&nextJump=%s")
    GOTO_GROUP_CHAT("velsanor://gotoGroupChat?groupId=%s&jumpUrl=%s"),

    // 任务中心
    @Route(name = "任务中心", url = "velsanor://taskCenter")
    TASK_CENTER("velsanor://taskCenter"),

    // 任务开启日程提示
    @Route(name = "任务开启日程提示", url = "velsanor://taskOpenCalendar")
    TASK_OPEN_CALENDAR("velsanor://taskOpenCalendar"),

    // 悬浮窗权限
    @Route(name = "浮窗权限", url = "velsanor://overlayPermission")
    OVERLAY_PERMISSION("velsanor://overlayPermission"),

    // 升级版本
    @Route(name = "升级版本", url = "velsanor://upgradeAppVersion")
    UPGRADE_APP_VERSION("velsanor://upgradeAppVersion"),

    // System
    @Route(name = "系统消息弹窗", url = "velsanor://systemMsgDialogTips")
    SYSTEM_MSG_DIALOG_TIPS("velsanor://systemMsgDialogTips"),

    @Route(name = "开启匹配玩法", url = "velsanor://openMatchMaker")
    OPEN_MATCH_MAKER("velsanor://openMatchMaker")



    /**
     * The semicolon closes the constant list, and Kotlin requires it before the property
     * declarations that follow. For example, WALLET then reads host "Me" and path "/Wallet", with
     * the %s query left untouched.
     */
    ;

    /**
     * 取 schema 的 host 值
     * @sample:
     * value = WEB.value
     * host = WEB.host
     * // velsanor://web/h5?url=%s
     * // web
     */
    val host: String
        get() = Uri.parse(value).host ?: ""


    /**
     * 取 schema 的 path 值
     * @sample:
     * value = INDEX.value
     * path = INDEX.path
     * // velsanor://index?mainTab=%s&subTab=%s
     * // ""
     */
    val path: String
        get() = Uri.parse(value).path ?: ""
}
