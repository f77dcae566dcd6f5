/*
 * Turns in-app events into WellatoSDK reports. Hyphenated "XXXX-YYYY" code strings are split into
 * an event id and a sub id. Optional string values are packed into a Property as key1, key2 and so
 * on, and the result is sent with the current user id. Two helpers keep state between calls:
 * oneDayOneReport stores the time of its last send in PreferenceUtil under "Hido_" plus the code,
 * and the start/stop timing pair keeps its start times in a static map. Return-code helpers
 * forward a function id, function name, uid and result code to WellatoSDK.reportReturnCode.
 */
package com.zennorix.huijiao.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zennorix.huijiao.utils.config.AppConfig;
import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.hiidostatis.defs.obj.Property;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers over WellatoSDK. Event codes are "event-sub" strings, and most reports carry the
 * user id from UserUtil.getMyUserIdInt().
 */
public class NewWellatoSDKUtil {

    /**
     * The value has no "-", so if it were passed to reportTimesEvent as an event code the split
     * would give one part and nothing would be sent.
     */
    public static String bilinTabRcallMatchEntryCode = "BILIN_TAB_RCALL_MATCH_ENTRY_CODE";

    /**
     * As with the field above, the value holds no hyphen and cannot form a two-part event code by
     * itself.
     */
    public static String dynamicPostEntryCode = "DYNAMIC_POST_ENTRY_CODE";

    /**
     * 悦语,小梨 通话入口
     */
    public static String requestCallRecordEntryCode = "REQUEST_CALL_RECORD_ENTRY_CODE";

    /**
     * Shared by every report that has no params, so it is only read, never filled. Adding keys to
     * it would make those keys appear in every later param-less report.
     */
    private static Property emptyProperty = new Property();

    /**
     * Start times in milliseconds, keyed by event_id joined directly to sub_event_id with no
     * separator. For example ("1002", "0005") is stored as "10020005". An entry is added by
     * sendEventTimeStatisticBegin and removed only by getEventTime, so a begin with no matching
     * end stays in the map.
     */
    private static Map<String, Long> eventStartTimes = new HashMap<>();


    /**
     *
     * 空，用于不带key - Value的五次事件上报
     */
    public static String emptyCode = "";

    /*
     * Event names whose "XXXX-YYYY" codes this tree does not hold. A name is not in code form,
     * so reportTimesEvent only logs it and sends nothing.
     */
    public static String ADD_ATTENTION = "ADD_ATTENTION";
    public static String AUDIENCE_VIDEO_PREVIEW_CLICK = "AUDIENCE_VIDEO_PREVIEW_CLICK";
    public static String AUTO_MIC_SWITCH = "AUTO_MIC_SWITCH";
    public static String CALL_ICON_CLICK = "CALL_ICON_CLICK";
    public static String CANCEL_APPLY_LINK_MIC = "CANCEL_APPLY_LINK_MIC";
    public static String CHANGE_BRO_ROOM_TYPE = "CHANGE_BRO_ROOM_TYPE";
    public static String CHAT_ADD_ATTENTION = "CHAT_ADD_ATTENTION";
    public static String CHAT_AGREE_APPLY_CALL = "CHAT_AGREE_APPLY_CALL";
    public static String CHAT_APPLY_CALL = "CHAT_APPLY_CALL";
    public static String CHAT_DIRECT_CALL = "CHAT_DIRECT_CALL";
    public static String CHAT_NOTIFY_MESSAGE = "CHAT_NOTIFY_MESSAGE";
    public static String CHAT_SEND_MESSAGE = "CHAT_SEND_MESSAGE";
    public static String CHOOSE_LINK_MIC_USER = "CHOOSE_LINK_MIC_USER";
    public static String CIRCLE_JOIN_CLICK = "CIRCLE_JOIN_CLICK";
    public static String COMPLETE_PROFILE_CLICK = "COMPLETE_PROFILE_CLICK";
    public static String COMPLETE_PROFILE_SHOW = "COMPLETE_PROFILE_SHOW";
    public static String COMPLETE_PROFILE_SUBMIT = "COMPLETE_PROFILE_SUBMIT";
    public static String CP_ROOM_INVITE_HANDLE = "CP_ROOM_INVITE_HANDLE";
    public static String DRAWER_DYNAMIC_RECORD = "DRAWER_DYNAMIC_RECORD";
    public static String FATE_SWITCH = "FATE_SWITCH";
    public static String FREE_GIFT_SEND_CLICK = "FREE_GIFT_SEND_CLICK";
    public static String FREE_GIFT_TIPS_SHOW = "FREE_GIFT_TIPS_SHOW";
    public static String FROM_REQUEST_CALL_RECORD = "FROM_REQUEST_CALL_RECORD";
    public static String HANGUP_LINKED_MIC = "HANGUP_LINKED_MIC";
    public static String HEARTBEAT_SELECT_CLICK = "HEARTBEAT_SELECT_CLICK";
    public static String KICK_OUT_FROM_STAGE = "KICK_OUT_FROM_STAGE";
    public static String LINK_MIC_SWITCH = "LINK_MIC_SWITCH";
    public static String MANAGER_SET_ANCHOR_DOWN = "MANAGER_SET_ANCHOR_DOWN";
    public static String MANAGER_SET_ANCHOR_UP = "MANAGER_SET_ANCHOR_UP";
    public static String MEMBER_CENTRE_INIT = "MEMBER_CENTRE_INIT";
    public static String MEMBER_HELP_CLICK = "MEMBER_HELP_CLICK";
    public static String MEMBER_OPEN_PAGE_EVENT = "MEMBER_OPEN_PAGE_EVENT";
    public static String MEMBER_PAY_RESULT_EVENT = "MEMBER_PAY_RESULT_EVENT";
    public static String ONLINE_AUDIENCE_ITEM_CLICK = "ONLINE_AUDIENCE_ITEM_CLICK";
    public static String OPEN_PUSH_HINT_CLICK = "OPEN_PUSH_HINT_CLICK";
    public static String OPEN_PUSH_HINT_SHOW = "OPEN_PUSH_HINT_SHOW";
    public static String PROFILE_COMPLETE_SHOW = "PROFILE_COMPLETE_SHOW";
    public static String RECEIVE_STRANGE_MSG = "RECEIVE_STRANGE_MSG";
    public static String RECRUIT_APPRENTICE = "RECRUIT_APPRENTICE";
    public static String RED_PACKET_MSG_CLICK = "RED_PACKET_MSG_CLICK";
    public static String REPLY_GIFT_CLICK = "REPLY_GIFT_CLICK";
    public static String REPLY_GIFT_TIPS_SHOW = "REPLY_GIFT_TIPS_SHOW";
    public static String REPORT_USER = "REPORT_USER";
    public static String ROOM_ATTENTION_MSG_SHOW = "ROOM_ATTENTION_MSG_SHOW";
    public static String ROOM_PRAISE_CLICK = "ROOM_PRAISE_CLICK";
    public static String ROOM_TITLE_CLICK = "ROOM_TITLE_CLICK";
    public static String SEND_GIF_EXPRESSION = "SEND_GIF_EXPRESSION";
    public static String SEND_VOICE_MESSAGE = "SEND_VOICE_MESSAGE";
    public static String SHOW_GREET_DIALOG = "SHOW_GREET_DIALOG";
    public static String STEALTH_SETTING = "STEALTH_SETTING";
    public static String TAB_CHAT_CLICK = "TAB_CHAT_CLICK";
    public static String TAB_DYNAMIC_CLICK = "TAB_DYNAMIC_CLICK";
    public static String TAB_INDEX_CLICK = "TAB_INDEX_CLICK";
    public static String TAB_MAKE_FRIEND_CLICK = "TAB_MAKE_FRIEND_CLICK";
    public static String TAG_SQUARE_USER_CLICK = "TAG_SQUARE_USER_CLICK";
    public static String TASK_ENTRY_CLICK = "TASK_ENTRY_CLICK";
    public static String TEMPLATE_SET_STEP = "TEMPLATE_SET_STEP";
    public static String UPLOAD_HEADER_TIP_SHOW = "UPLOAD_HEADER_TIP_SHOW";
    public static String VIDEO_LIVE_START_CLICK = "VIDEO_LIVE_START_CLICK";
    public static String VIDEO_RANDOM_ENTER = "VIDEO_RANDOM_ENTER";
    public static String VIDEO_ROOM_HEART_GUARD_CLICK = "VIDEO_ROOM_HEART_GUARD_CLICK";
    public static String VIDEO_ROOM_HOST_INVITE = "VIDEO_ROOM_HOST_INVITE";
    public static String VIDEO_ROOM_LINK_MIC_CLICK = "VIDEO_ROOM_LINK_MIC_CLICK";
    public static String VIDEO_ROOM_VIP_LIST_CLICK = "VIDEO_ROOM_VIP_LIST_CLICK";
    public static String VIDEO_TAB_SELECTED = "VIDEO_TAB_SELECTED";
    public static String bindResultCode = "bindResultCode";
    public static String callReportEventId = "callReportEventId";
    public static String clickAvatar = "clickAvatar";
    public static String clickCallRecord = "clickCallRecord";
    public static String clickHelloHuijiao = "clickHelloHuijiao";
    public static String clickHelper = "clickHelper";
    public static String clickMyMessageWholeArea = "clickMyMessageWholeArea";
    public static String clickRandomCallRecord = "clickRandomCallRecord";
    public static String clickRecentChatPeople = "clickRecentChatPeople";
    public static String dynamicReportEvent = "dynamicReportEvent";
    public static String editInfoFromOnline = "editInfoFromOnline";
    public static String guestBottomWhoAttentionMe = "guestBottomWhoAttentionMe";
    public static String onlineClickEditMyInfo = "onlineClickEditMyInfo";
    public static String onlineClickUserHomepage = "onlineClickUserHomepage";
    public static String splashExposureParam = "splashExposureParam";
    public static String visitorrecord_guestrecord = "visitorrecord_guestrecord";


    /**
     * Codes in this form go through reportTimesEvent(String, String[]), which splits them at the
     * hyphen. "1001-0001" becomes event_id "1001" and sub_event_id "0001".
     */
    public static String code10010001 = "1001-0001" ;//系统、应用生命周期

    public static String code10010002 = "1001-0002" ;//返回键

    public static String code10010003 = "1001-0003" ;//HOME键使用

    public static String code10010004 = "1001-0004" ;//APP总时长，系统在线总时长

    public static String code10010009 = "1001-0009" ;//崩溃率

    public static String code10010011 = "1001-0011" ;//内存被清理

    public static String code10010013 = "1001-0013" ;//ANR 上报流程

    public static String code10010014 = "1001-0014" ;//内存被监控

    public static String code10020001 = "1002-0001" ;//唤醒首页翻群列表

    public static String code10020002 = "1002-0002" ;//引导紧急求助界面

    public static String code10020003 = "1002-0003" ;//首页下拉刷新

    public static String code10020004 = "1002-0004" ;//点击翻群bar后，增加红点

    public static String code10020005 = "1002-0005" ;//刷新线路耗时

    public static String code10020006 = "1002-0006" ;//切换线路次数和成功率和失败原因

    public static String code10020007 = "1002-0007" ;//切换线路操作记录

    public static String code10020008 = "1002-0008" ;//切换线路耗时 （不用）

    public static String code10020010 = "1002-0010" ;//切换框的确定按钮的点击次数和取消按钮的点击次数

    public static String code10020011 = "1002-0011" ;//点击申诉或者发放失败按钮的次数

    public static String code10020013 = "1002-0013" ;//翻群对比2套算法的详细数据-

    public static String code10020015 = "1002-0015" ;//翻群成功的前三群

    public static String code10020016 = "1002-0016" ;//首页主播列表随机置顶

    public static String code10020017 = "1002-0017" ;//标签输入框出现错误

    public static String code10020018 = "1002-0018" ;//标签输入框的错误内容统计

    public static String code10020019 = "1002-0019" ;//标签输入框返回键和取消按钮点击统计

    public static String code10020020 = "1002-0020" ;//标签输入框确定按钮点击统计

    public static String code10020021 = "1002-0021" ;//标签输入框删除按钮点击统计

    public static String code10020022 = "1002-0022" ;//触发提现界面按钮

    public static String code10020023 = "1002-0023" ;//记录抽中奖励人次

    public static String code10020024 = "1002-0024" ;//记录提现导致的 滑动大于n屏（n屏是指手机的屏数）

    public static String code10020025 = "1002-0025" ;//提现-领取，支付宝/提现方式切换非tab（区分于侧边栏），点击次数

    public static String code10020026 = "1002-0026" ;//翻群朋友圈入口出现

    public static String code10020027 = "1002-0027" ;//翻群-领取失败原因统计（新人 其他原因等）

    public static String code10020028 = "1002-0028" ;//翻群-立即提现

    public static String code10020029 = "1002-0029" ;//翻群-我不着急

    public static String code10020030 = "1002-0030" ;//启动APP时检测通知权限

    public static String code10020031 = "1002-0031" ;//弹出提示通知权限对话框

    public static String code10020032 = "1002-0032" ;//开启通知权限对话框的点击事件

    public static String code10020033 = "1002-0033";//取消开启通知权限对话框的点击事件

    public static String code10020034 = "1002-0034";//启动APP时检测通知权限

    public static String code10020035 = "1002-0035";//弹出提示通知权限对话框

    public static String code10020036 = "1002-0036";//开启通知权限对话框的点击事件

    public static String code10020037 = "1002-0037";//取消开启通知权限对话框的点击事件

    public static String code10020038 = "1002-0038";//帮助与反馈的概率

    /**
     * Holds the same string as code10020030, so reports through either field go out under the same
     * event and sub id and cannot be told apart by their code.
     */
    public static String code10020030Copy = "1002-0030" ;//展示-我的-提现入口（我的，侧边栏）

    public static String code10400001 = "1040-0001" ; //点击发送语音点击

    public static String code10400002 = "1040-0002" ;//语音录制时间超过5秒

    public static String code10400003 = "1040-0003" ;//语音录制并且发送成功

    public static String code10400004 = "1040-0004" ;//点击语音试听按钮

    public static String code10400005 = "1040-0005" ;//点击重录按钮

    public static String code10410001 = "1041-0001" ;//播放语音

    public static String code10410002 = "1041-0002" ;//每次播放语音时长

    public static String code10410003 = "1041-0003" ;//播放语音完毕次数

    public static String code10320034 = "1032-0034" ; //结束视频或语音-说服数据收集

    public static String code10320035 = "1032-0035" ;//进入说服界面时长

    public static String code10320036 = "1032-0036" ;//挽留提示框时长

    public static String code10320037 = "1032-0037" ;//对话框中输入信息时长

    public static String code10020039 = "1002-0039" ;//翻群成功，按钮点击

    public static String code10020040 = "1002-0040" ;//翻群成功，去认证按钮点击

    public static String code10020041 = "1002-0041" ;//翻群成功，点击认证按钮

    public static String code10020042 = "1002-0042" ;//翻群成功，点击展示礼物

    public static String code10020043 = "1002-0043" ;//认证朋友圈确认弹窗显示

    public static String code10020044 = "1002-0044" ;//翻群成功 去认证按键点击后的数据

    public static String code10020045 = "1002-0045" ;//认证-点击其他认证方式-是否为教师认证

    public static String code10020046 = "1002-0046" ;//翻群-没有剩余应该时，点击冲提现

    public static String code10020047 = "1002-0047" ;//翻群点击，我不着急。领取失败弹框点击数据

    public static String code10030001 = "1003-0001" ;//生命周期

    public static String code10040001 = "1004-0001" ;//房间进入后-房间里的生命周期

    public static String code10040002 = "1004-0002" ;//点击主播头像

    public static String code10040003 = "1004-0003" ;//点击主播头像-点击礼物

    public static String code10040004 = "1004-0004" ;//点击主播头像-点击全部房间

    public static String code10040005 = "1004-0005" ;//点击公共区域头像展示头像帧

    public static String code10040006 = "1004-0006" ;//点击聊天区的头像展示头像帧

    public static String code10040007 = "1004-0007" ;//礼物区域轮播礼物-点击进入聊天区域

    public static String code10040008 = "1004-0008" ;//公聊区域-点击进入私聊区域

    public static String code10040009 = "1004-0009" ;//公共邀请条-公共邀请条数-展示流程

    public static String code10040010 = "1004-0010" ;//公共邀请条-公共邀请条数-展示流程

    public static String code10040011 = "1004-0011" ;//公聊输入框-带着数据进入-开关的统计

    public static String code10040012 = "1004-0012" ;//公聊里的邀请主播-禁言-全聊-聊天内容-数据

    public static String code10060001 = "1006-0001" ;//进入房间

    public static String code10060002 = "1006-0002" ;//操作

    public static String code10060003 = "1006-0003" ;//操作-权限

    public static String code10060004 = "1006-0004" ;//操作-权限-麦序

    public static String code10060005 = "1006-0005" ;//操作-权限-麦序-上麦

    public static String code10060008 = "1006-0008" ;//房间-视频心跳-结束值班 （移出值班）

    public static String code10060009 = "1006-0009" ;//房间-视频心跳-发呆

    public static String code10060011 = "1006-0011" ;//房间-视频心跳-不想值班按钮

    public static String code10060013 = "1006-0013" ;//房间-心愿-配置

    public static String code10070001 = "1007-0001" ;//房间-麦序-举值班盘牌

    public static String code10070002 = "1007-0002" ;//房间-麦序-值班-我的值班时长

    public static String code10070003 = "1007-0003" ;//房间-麦序-值班-上麦

    public static String code10070004 = "1007-0004" ;//  房间-麦序-值班-上麦-聊天

    public static String code10070005 = "1007-0005" ;//  房间-麦序-值班-上麦-下麦

    public static String code10070006 = "1007-0006" ;//  房间-麦序-值班-上麦-设置

    public static String code10070007 = "1007-0007";//  房间-麦序-值班-下麦
    
    public static String code10080001 = "1008-0001" ;//  用房间中礼物

    public static String code10080002 = "1008-0002" ;//  用送巴果结束

    public static String code10080003 = "1008-0003" ;//  用送巴果结束

    public static String code10080004 = "1008-0004" ;//  房间中点击礼物谱进入-数据

    public static String code10080005 = "1008-0005" ;//  私聊中点击礼物谱进入-数据

    public static String code10080006 = "1008-0006" ;//  房间中点击巴果进入-数据

    public static String code10080007 = "1008-0007" ;//  私聊中点击巴果进入-数据

    public static String code10080008 = "1008-0008" ;//  房间中-点击立即批发

    public static String code10080009 = "1008-0009";//    房间中进入礼物谱-点击批发结果

    public static String code10080010 = "1008-0010" ;//  房间中-点击立即赠送

    public static String code10080011 = "1008-0011" ;//  房间中-点击领取每日奖励

    public static String code10080012 = "1008-0012" ;//  房间中。巴果兑换礼物后贵族礼物界面停留时长和数据

    public static String code10080013 = "1008-0013" ;//  房间中礼物谱-数据（礼物送出、预选送出-礼物点和次数

    public static String code10080014 = "1008-0014" ;//  房间中礼物谱-数据（专属礼物送出、预选送出-礼物点和次数

    public static String code10080017 = "1008-0017" ;//  房间中礼物谱-数据（贵族礼物送出区域、预选送出总次数

    public static String code10080019 = "1008-0019" ;//  房间中礼物谱-数据（神装礼物送出区域、预选送出总次数

    public static String code10080020 = "1008-0020" ;//  房间中。展示-开通贵族按键按钮数据

    public static String code10080021 = "1008-0021" ;//  房间中。贵族特权界面-数据（浏览与点击开通贵族

    public static String code10080022 = "1008-0022" ;//  房间中-礼物谱-发送贵族专属礼物-弹出贵族特权界面-停留数据

    public static String code10080023 = "1008-0023" ;//  房间中-点击开通贵族-贵族自动续费-数据

    public static String code10080024 = "1008-0024" ;//  房间中-送出贵族礼物-礼物点-数据

    public static String code10080030 = "1008-0030" ;//  房间中-送出贵族礼物-礼物点-数据

    public static String code10080025 = "1008-0025" ;//  房间中-礼物谱-发送贵族专属礼物-展示-头像框规则-点击了解贵族-跳转-数据

    public static String code10080026 = "1008-0026" ;//  房间中-礼物谱-头像框-弹出-特权展示-停留时长

    public static String code10080027 = "1008-0027" ;//  房间中-礼物谱-头像框-弹出-奖学金-展示-停留时长

    public static String code10080029 = "1008-0029" ;//  聊天-贵族礼物-展示-关闭按钮-点击

    public static String code10090001 = "1009-0001" ;//  开启烟花特效

    public static String code10100001 = "1010-0001" ;//  发现页展示次数，点击次数

    public static String code10110001 = "1011-0001" ;//  开机-审核-检测流程

    public static String code10110002 = "1011-0002" ;//  peak/svga

    public static String code10110003 = "1011-0003" ;//  动态礼物

    public static String code10110004 = "1011-0004" ;//  音视频

    public static String code10110005 = "1011-0005" ;//  支付

    public static String code10110006 = "1011-0006" ;//  登录-每个接口的入参和返回-handle耗时检测

    public static String code10110007 = "1011-0007" ;//  H5-某些被管制平台的特定H5拦截开关

    public static String code10110008 = "1011-0008" ;//  webView

    public static String code10110009 = "1011-0009" ;//  首页相关的

    public static String code10110010 = "1011-0010" ;//  对于电子奖励统一链接做统筹的导流开关

    public static String code10110011 = "1011-0011" ;//  进入房间-礼物谱界面是否展示开通贵族入口右侧的「显示开通贵族按钮」的判断逻辑数据

    public static String code10110012 = "1011-0012" ;//  礼物浮层中，贵族directIndex的计算

    public static String code10110013 = "1011-0013" ;//  房间中记录礼物谱红点点击数据置预选专属位置

    public static String code10110015 = "1011-0015" ;//  首页头像打招呼用户点击数据，及当前的渠道（例如首页tab）

    public static String code10110016 = "1011-0016" ;//  用户点击出现气泡的打招呼入口

    public static String code10110017 = "1011-0017" ;//  用户点击气泡的关闭按钮

    public static String code10110018 = "1011-0018" ;//  进入房间时判断房间的背景图是否可用

    public static String code10110019 = "1011-0019" ;//  打招呼入口的出现频次上限间隔时间

    public static String code10110020 = "1011-0020" ;//  日常冲钱入口的出现频次上限间隔时间

    public static String code10110021 = "1011-0021" ;//  礼物谱中，礼物谱红点，折扣的频次数据计算间隔

    public static String code10110022 = "1011-0022" ;//  编辑资料点击

    public static String code10110023 = "1011-0023" ;//  编辑相冊-点击添加头像

    public static String code10110024 = "1011-0024" ;//  第一次进入房间-提示调整心愿-停留时间

    public static String code10110025 = "1011-0025" ;//  第一次进入房间-提示调整心愿-用户操作概率-是否点击调整

    public static String code10110027 = "1011-0027" ;//  第一次进入房间-提示调整心愿-确定弹窗出现点击-点击修改并保存-停留1s(独立上报事件码)

    public static String code10120001 = "1012-0001" ;//  翻群-立即提现-弹框-扫取列表展示

    public static String code10120002 = "1012-0002" ;//  翻群-立即提现-弹框-手动输入展示

    public static String code10120003 = "1012-0003" ;//  活动 1012-0003  弹框 某路径pv,展示事件

    public static String code10120007 = "1012-0007" ;//  房间内-排行榜

    public static String code10120010 = "1012-0010" ;//  天玑主播赚钱-弹出

    public static String code10120011 = "1012-0011" ;//  天玑主播赚钱-立即起航

    /**
     * Copies the value of code10120011 when the class is initialised. Because both fields are
     * non-final, a later assignment to code10120011 does not change this alias.
     */
    public static String code10120011Alias = code10120011 ;//  天玑主播赚钱-立即起航 业务埋点

    public static String code10120012 = "1012-0012" ;//开启悬浮窗开关开、弹出系统弹框

    public static String code10120013 = "1012-0013" ;//编辑资料中的录音弹框-去录音功能-点击次数

    public static String code10120014 = "1012-0014" ;//钉钉的点击次数统计

    public static String code10120015 = "1012-0015" ;//群全天奖励-图标-分享弹框-停留时长

    public static String code10130001 = "1013-0001" ;//  私聊

    public static String code10130002 = "1013-0002" ;//  私聊-加好友-点击展示

    public static String code10130003 = "1013-0003" ;//  私聊-加好友-点击成功

    public static String code10130004 = "1013-0004" ;//  私聊-加好友-删除好友-点击展示

    public static String code10130005 = "1013-0005" ;//  私聊-加好友-点击成功

    public static String code10130006 = "1013-0006" ;//  私聊-加好友-屏蔽他-点击展示

    public static String code10130007 = "1013-0007" ;//  私聊-加好友-加好友-点击成功

    public static String code10130008 = "1013-0008" ;//  私聊-加好友-查看资料-点击展示

    public static String code10130009 = "1013-0009" ;//  私聊-加好友-屏蔽他-点击展示

    public static String code10130010 = "1013-0010" ;//  私聊-加好友-屏蔽-不喜欢对方的数据

    public static String code10130011 = "1013-0011" ;//  私聊-屏蔽-屏蔽他-点击展示

    public static String code10130012 = "1013-0012" ;//  屏蔽-点击成功-不喜欢对方

    public static String code10130013 = "1013-0013" ;//  屏蔽-点击成功-聊天内容

    public static String code10130017 = "1013-0017" ;//  赠送猫饼干界面点击“开通贵族”

    public static String code10130019 = "1013-0019" ;//  贵族 赠送猫饼干

    public static String code10140001 = "1014-0001" ;//   征婚

    public static String code10190003 = "1019-0003" ;//   五度预留2

    public static String code10160001 = "1016-0001" ;//  通知栏-展示-提现头像右上角

    public static String code10160002 = "1016-0002" ;//  通知栏-点击-人民币按键

    public static String code10160003 = "1016-0003" ;//  通知栏-点击-现金-数量

    public static String code10160004 = "1016-0004" ;//  通知栏-点击-提现-确定

    public static String code10160005 = "1016-0005" ;//  通知栏-展示-钉钉-头像右上角

    public static String code10160006 = "1016-0006" ;//  通知栏-点击-加入

    public static String code10160007 = "1016-0007" ;//  通知栏-点击-活动

    public static String code10160008 = "1016-0008" ;//  通知栏-点击-提现-我不着急

    public static String code10060007 = "1006-0007" ;//房间内回公屏反馈用户体验问题

    public static String code10150001 = "1015-0001";//翻群-图标-展示

    public static String code10150002 = "1015-0002";//翻群-图标-点击

    public static String code10150003 = "1015-0003";//翻群-图标-发布朋友圈

    public static String code10150004 = "1015-0004";//翻群-朋友圈-删除

    public static String code10150005 = "1015-0005";//翻群-朋友圈-不及时删除

    public static String code10150006 = "1015-0006";//翻群-完成任务，保持的界面-停留界面

    public static String code10150007 = "1015-0007";//翻群-点击朋友圈主页或者返回翻群按键-停留时长

    public static String code10150009 = "1015-0009";//点击翻群页&翻群案例-跳转链接

    public static String code10150010 = "1015-0010";//任务2模仿任务1，语音 视频 私聊 进房间。跳转

    /**
     * These sequence values hold no hyphen, so passed as an eventInfo they split into one part and
     * nothing is reported. Passed as params, they become ordinary key values.
     */
    public static String codeSeq1 = "1";//序列

    public static String codeSeq2 = "2";//序列

    public static String codeSeq3 = "3";//序列

    public static String codeSeq4 = "4";//序列

    public static String codeSeq5 = "5";//序列

    public static String codeSeq6 = "6";//序列

    public static String codeSeq7 = "7";//序列

    public static String code10170001 = "1017-0001" ;//悦语-展示印象点击

    public static String code10170002 = "1017-0002" ;//悦语-编辑印象-点击

    public static String code10170003 = "1017-0003" ;//悦语-编辑保存-点击

    public static String code10170004 = "1017-0004" ;//悦语-编辑保存-点击-提示

    public static String code10170005 = "1017-0005" ;//悦语-编辑声音-录音/识别-点击

    public static String code10170006 = "1017-0006" ;//悦语-编辑声音-录音设置-点击

    public static String code10170007 = "1017-0007" ;//悦语-编辑声音-性别-点击

    public static String code10170008 = "1017-0008" ;//悦语-编辑音调-点击

    public static String code10170009 = "1017-0009" ;//悦语-编辑默认-选择标签-点击

    public static String code10170010 = "1017-0010" ;//悦语-选择标签-删除-点击

    public static String code10170011 = "1017-0011" ;//悦语-选择标签-添加-点击

    public static String code10170018 = "1017-0018" ;//悦语-选择标签-添加-选择-点击

    public static String code10170013 = "1017-0013" ;//首页提示-展示-悦耳标签状态

    public static String code10170014 = "1017-0014" ;//首页提示-合作社玩法-详情

    public static String code10170019 = "1017-0019" ;//个人资料编辑-展示-头像打招呼语

    public static String code10170021 = "1017-0021" ;//词库管理-所有标签，来源词库，生成底库，机器打标-流程染色

    public static String code10170022 = "1017-0022" ;

    public static String code10170023 = "1017-0023" ;

    public static String code10170024 = "1017-0024" ;

    public static String code10170025 = "1017-0025" ;

    public static String code10170026 = "1017-0026" ;

    public static String code10170027 = "1017-0027" ;

    public static String code10170028 = "1017-0028" ;

    public static String code10170029 = "1017-0029" ;

    public static String code10170030 = "1017-0030" ;

    public static String code10170031 = "1017-0031" ;

    public static String code10180004 = "1018-0004" ;

    public static String code10180001 = "1018-0001" ;//用户点击朋友圈

    public static String code10180002 = "1018-0002" ;//用户点击编辑封面

    public static String code10180003 = "1018-0003" ;//朋友圈-用户点击发朋友圈

    public static String code10180005 = "1018-0005" ;//朋友圈-用户点击封面

    public static String code10180006 = "1018-0006" ;//朋友圈-朋友圈首页,用户点击选图

    public static String code10180007 = "1018-0007" ;//朋友圈-封面编辑-用户点击发布朋友圈

    public static String code10180008 = "1018-0008" ;//朋友圈-封面编辑-选择表情-用户点击（大）

    public static String code10180009 = "1018-0009" ;//朋友圈-封面编辑-选择表情-用户点击（小）

    public static String code10180010 = "1018-0010" ;//朋友圈-封面编辑-添加文字-用户点击确定

    public static String code10180011 = "1018-0011" ;//朋友圈-封面编辑-点击滤镜

    public static String code10180012 = "1018-0012" ;//朋友圈-封面编辑-滤镜选择页面-停留时长

    public static String code10180013 = "1018-0013" ;//朋友圈-封面编辑-文字颜色-用户点击(银色)

    public static String code10180015 = "1018-0015" ;//朋友圈-动态页-封面点击更多-删除封面

    public static String code10180016 = "1018-0016" ;//悦耳版首页切换

    public static String code10180017 = "1018-0017" ;//选择时间（发现页）

    public static String code10180018 = "1018-0018" ;//重复使用上次设置

    public static String code10180019 = "1018-0019" ;//选择地址（发现页）

    public static String code10180020 = "1018-0020" ;//点击去设置开启定位（发现页）

    public static String code10180021 = "1018-0021" ;//点击选择其他城市(发现页)

    public static String code10180022 = "1018-0022" ;//选择心动娱语音关系

    public static String code10180023 = "1018-0023" ;//选择心动娱语音性格

    public static String code10180024 = "1018-0024" ;//选择语音/表情状态

    public static String code10180025 = "1018-0025" ;//个人资料-语音卡-显示红点-语音跳转-语音房间

    public static String code10180026 = "1018-0026" ;//语音卡-显示红点-语音跳转-聊天界面

    public static String code10180027 = "1018-0027" ;//语音房间-语音卡位置随心动娱语音页切换

    public static String code10180028 = "1018-0028" ;//聊天界面-语音卡位置随心动娱语音页切换

    public static String code10180029 = "1018-0029" ;//个人资料-语音-显示红点-计时交易-语音跳转-语音房间

    public static String code10180032 = "1018-0032" ;//语音房间-计时交易状态数据

    public static String code10180033 = "1018-0033" ;//语音房间-判断礼物列表是否展示-语音音效

    public static String code10180034 = "1018-0034" ;//限购-展示页面

    public static String code10180035 = "1018-0035" ;//限购-点击购买

    public static String code10180036 = "1018-0036" ;//限购-点击放弃

    public static String code10180038 = "1018-0038" ;//点击用户卡片

    public static String code10180039 = "1018-0039" ;//发送语音消息

    public static String code10180041 = "1018-0041" ;//发送表情消息

    public static String code10180042 = "1018-0042" ;//和风娱乐模式下,首页进入悦听房间

    public static String code10180043 = "1018-0043" ;//悦听语音房间,申请上麦

    public static String code10180044 = "1018-0044" ;//悦听语音房间,退出房间

    public static String code10180045 = "1018-0045" ;//悦听语音房间-禁言-全聊-聊天内容

    public static String code10180046 = "1018-0046" ;//悦听语音房间-聊天内容

    public static String code10180047 = "1018-0047" ;//悦听语音房间-礼物谱-切换发语音/发鲜花

    public static String code10180048 = "1018-0048" ;//贡献榜单点击

    public static String code10180049 = "1018-0049" ;//月CP-入口点击

    public static String code10180050 = "1018-0050" ;//月CP-申请弹框-入口点击

    public static String code10180051 = "1018-0051" ;//参与情人节活动-点击

    public static String code10180052 = "1018-0052" ;//进入房间-弹出情人节展示入口

    public static String code10180054 = "1018-0054" ;//关闭龙鳞宝箱后API上报数据

    public static String code10190001 = "1019-0001" ;//非新用户下教滑动插件

    public static String code10190002 = "1019-0002" ;//非新用户下封面自己选-点击-发布

    public static String code10200001 = "1020-0001" ;//底部发布贴 tab 点击事件

    public static String code10200002 = "1020-0002" ;//底部发布贴 弹窗点击，如果没有点击是默认素材

    public static String code10210001 = "1021-0001";//点击某中心,跳转指定房间页面-当前耗时

    public static String code10210002 = "1021-0002";//录音触屏 渔悦房间麦序标签的3个按钮，底部横向移动试听

    public static String code10050003 = "1005-0003";//公共显示-未勾选的-人员数量-进入到选着界面

    public static String code10050002 = "1005-0002";//我的-人员数量-进入到选着界面

    public static String code10050001 = "1005-0001";//个人资料-人员数量-进入到选着界面

    public static String code10220001 = "1022-0001";//首次引导展示-上部-录音首次请求费用返回
    public static String code10220002 = "1022-0002";//首次引导展示-上部-开关的数据上报展示

    public static String code10220003 = "1022-0003";//首次引导展示-底部-录音首次请求费用返回
    public static String code10220004 = "1022-0004";//首次引导展示-底部-开关的数据上报展示

    public static String code10220005 = "1022-0005";//引导-展示地点-首页-用户展示-录音首次请求费用返回
    public static String code10220006 = "1022-0006";//引导-展示地点-首页-用户展示-开关的数据上报展示

    public static String code10230001 = "1023-0001";//悦耳个人主页-第一列浮层展示（声音卡）
    public static String code10230002 = "1023-0002";//聊天点击头像-第一列浮层展示（声音卡）
    public static String code10230003 = "1023-0003";//声音卡-聊天从详情页返回-点击
    public static String code10230004 = "1023-0004";//声音卡-个人主页返回-点击

    public static String code10240001 = "1024-0001";//顶部页签首页相关

    public static String code10240002 = "1024-0002";//顶部页签悦赚相关

    public static String code10240003 = "1024-0003";//悦赚tab录音布局统计

    public static String code10250001 = "1025-0001";//悦赚在首页中的展示率

    public static String code10250002 = "1025-0002";//悦赚入口在首页中曝光后点击率

    public static String code10250003 = "1025-0003";//用户悦赚的次数

    public static String code10250004 = "1025-0004";//进入悦赚页面后 开始录音的点击率

    public static String code10260001 = "1026-0001";//语音后置引导在个人声音卡所有展示点都上报 包括左下库声音卡和声音卡详情页

    public static String code10280001 = "1028-0001";//菜单展示

    public static String code10280002 = "1028-0002";//返回按钮点击

    public static String code10280003 = "1028-0003";//进入某tab（包括悦赚和徐州市）

    public static String code10280004 = "1028-0004";//点击问答疑问图标展示FAQ列表

    public static String code10280005 = "1028-0005";//截取问题的关键字

    public static String code10280006 = "1028-0006";//点击收藏问题

    public static String code10280007 = "1028-0007";//输入框输入

    public static String code10280008 = "1028-0008";//听筒检测播放首句

    public static String code10280009 = "1028-0009";//切换听筒按钮点击

    public static String code10290001 = "1029-0001";//引导-展示地点-首页-用户展示-录音首次请求费用返回

    public static String code10290003 = "1029-0003";//首页大礼包点击

    public static String code10290005 = "1029-0005";//首页入口点击

    public static String code10290008 = "1029-0008";//揪搭子-上麦

    public static String code10290015 = "1029-0015";//首页-动效-点击

    public static String code10290016 = "1029-0016";//首页-动效-展示

    public static String code10290017 = "1029-0017";//首页通过刺激点的处理

    public static String code10300001 = "1030-0001";//礼物bar-进礼谱-发红包-扭蛋红包弹窗

    public static String code10300002 = "1030-0002";//离场页-菜单生成-红包领取

    public static String code10300003 = "1030-0003";//扭蛋主页开红包

    public static String code10300004 = "1030-0004";//离场页跳转：我的-钱包-零钱明细-领取

    public static String code10300005 = "1030-0005";//直播间-马甲佣列表菜单点击

    public static String code10300006 = "1030-0006";//直播间-马甲佣列表菜单点击

    public static String code10320001 = "1032-0001";//横刷-（切换）-跳卡

    public static String code10320002 = "1032-0002";//加好友-跳小窗

    public static String code10320003 = "1032-0003";//加好友-跳普通聊天框

    public static String code10320004 = "1032-0004";//不加此好友（窗口关闭）

    public static String code10320011 = "1032-0011";//接通数埋点小窗视频和语音时，接通的地点，（开场代表接通，接通就是是否录音了
    public static String code10320014 = "1032-0014";//录音转文字
    public static String code10320015 = "1032-0015";//页面停留

    public static String code10320021 = "1032-0021";//录音转文字
    public static String code10320020 = "1032-0020";//小窗开启时长记录
    public static String code10320016 = "1032-0016";//绑定手机号异常页面退出点击
    public static String code10320018 = "1032-0018";//声音卡展示//声音卡展示
    public static String code10320019 = "1032-0019";//点击声音卡在原库里播放
    public static String code10320023 = "1032-0023";//个人主页点击标签展示在原库里展示
    public static String code10320024 = "1032-0024";//新版悦耳首页、精选首页的底部横刷小卡片点击跳转到对应的卡片
    public static String code10320029 = "1032-0029";//悦赚首页6个文案位展示
    public static String code10320033 = "1032-0033";//收到微信通知栏拉起朋友圈未打开图文 / 视频

    public static String code10390001 = "1039-0001";//钉钉的点击次数统计 -首页
    public static String code10390002 = "1039-0002";//钉钉的点击次数统计 -设置列表
    public static String code10390003 = "1039-0003";//钉钉的点击次数统计 -我的
    public static String code10390004 = "1039-0004";//钉钉的点击次数统计 -侧边栏


    public static String code10180040 = "1018-0040";//上传肖像权留存

    public static String code10080015 = "1008-0015";//房间中-送出贵族礼物-礼物点-数据

    public static String code10080016 = "1008-0016";//房间中-送出贵族礼物-礼物点-数据

    public static String code10080018 = "1008-0018";//房间中-送出贵族礼物-礼物点-数据

    public static String code10080031 = "1008-0031";//房间中-送出贵族礼物-礼物点-数据

    public static String code10080032 = "1008-0032";//房间中-送出贵族礼物-礼物点-数据

    public static String code10040015 = "1004-0015";//语音房间top位随机齿轮位置打击

    public static String code10040016 = "1004-0016";//语音房间top位随机齿轮位置点击跳转到上麦界面

    public static String code10060012 = "1006-0012";//房间心跳时长统计

    public static String code10310001 = "1031-0001";//接铃音弹框展示

    public static String code10310002 = "1031-0002";//取消上麦弹框展示

    public static String code10310003 = "1031-0003";//取消上麦弹框点击

    public static String code10310004 = "1031-0004";//取消上麦弹框左右点击次数

    public static String code10310005 = "1031-0005";//云控录屏开关

    public static String code10310006 = "1031-0006";//检查sdcard可用时间，并上传服务器

    public static String code10310008 = "1031-0008";//链接长链接的过程和断开长链接

    public static String code10310010 = "1031-0010";//悦听收入统计

    public static String code10320005 = "1032-0005"; //广告展示

    public static String code10320009 = "1032-0009"; //发送第三条消息转跳文字转语音引导

    public static String code10320007 = "1032-0007"; //用户入口,操作点击least^

    public static String code10320012 = "1032-0012"; //用户入口,操作点击文字转语音

    public static String code10320013 = "1032-0013"; //收文字录音时 无录音权限弹框展示 和点击

    public static String code10320017 = "1032-0017"; //点击打招呼转跳文字转语音 / 转跳悦语

    public static String code40110001 = "4011-0001";//登录绑定手机号弹框输入错误/成功-五度预留

    public static String code10330001 = "1033-0001";//点击聊天框头像跳转到详情的小锣播放

    public static String code10370001 = "1037-0001";//语音问答分享弹框 弹窗和分享成功

    public static String code10370002 = "1037-0002";//一次性引导回答条数获得奖励

    public static String code10360001 = "1036-0001";//首页右上角新版本视频引导，点击，录制

    public static String code10320025 = "1032-0025"; //用户入口,付费弹框展示

    public static String code10320026 = "1032-0026"; //用户入口,付费弹框点击,充值

    public static String code10320027 = "1032-0027"; //用户入口,付费弹框点击,取消

    public static String code10320028 = "1032-0028"; //用户入口,付费弹框点击,充值的价格数据

    public static String code10380001 = "1038-0001"; //悦听房间首页，增加麦序排序的珠灵对话，增加关于最近的会话统计

    public static String code10380002 = "1038-0002"; //悦听房间首页，增加麦序排序的珠灵对话，增加关于最近的会话统计

    public static String code10380004 = "1038-0004"; //悦听房间首页，分享的数据

    public static String code10380005 = "1038-0005"; //悦听房间首页，送出礼物的，发语音，饿了，鲜花 统计

    public static String code10380006 = "1038-0006"; //悦听房间首页，珠灵说的用户统计

    public static String code10380007 = "1038-0007"; //进入房间，首页珠灵对话展示统计

    public static String code10380008 = "1038-0008"; //进入房间，首页珠灵对话展示统计

    public static String code10380011 = "1038-0011"; //持灵开关的按钮统计

    public static String code10380012 = "1038-0012"; //废弃

    public static String code10380013 = "1038-0013"; //麦序珠灵

    public static String code10380014 = "1038-0014"; //聊天-离线需读背景-进入和点击埋点

    public static String code10380015 = "1038-0015"; //聊天-离线需读背景-快照更新埋点

    public static String code10380016 = "1038-0016"; //聊天-离线需读背景-快照使用埋点

    public static String code10380017 = "1038-0017"; //用户入口,用户小窗唤起,文字转语音提示事件

    public static String code10320030 = "1032-0030"; //用户入口,用户小窗唤起,悦缘聊天室（点击）事件

    public static String code10320031 = "1032-0031"; //用户入口,用户小窗唤起,悦缘聊天室（成功率统计）事件

    public static String code10380019 = "1038-0019";

    public static String code10380026 = "1038-0026";

    public static String code10420001 = "1042-0001";

    public static String code10420002 = "1042-0002";

    public static String code10420003 = "1042-0003"; //悦缘匹配通话速率追加统计因素，同时跟之前旧的匹配速率统计进行对比

    public static String code10420004 = "1042-0004";

    /**
     * When passed alone as an event code, a prefix such as "getOpenid-" splits into just
     * ["getOpenid"], because String.split drops trailing empty strings, so nothing is sent. Joined
     * with a suffix, as in "getOpenid-0001", the text before the hyphen becomes event_id.
     */
    public static String getOpenidPrefix = "getOpenid-";

    public static String wxUserinfoPrefix = "wxUserinfo-";

    public static String qqLoginPrefix = "qqLogin-";

    public static String weiboLoginPrefix = "weiboLogin-";

    public static String  oneKeyPrefix = "oneKey-";

    public static String  smsTokenPrefix = "smsToken-";

    public static String  getSmsPrefix = "getSms-";

    public static String  smsLoginPrefix = "smsLogin-";

    public static String platformUserPrefix = "platformUser-";

    public static String afterLoginPrefix = "afterLogin-";

    /**
     * Has no hyphen, so it cannot serve as a two-part event code by itself.
     */
    public static String codeZero = "0";

    /**
     * Ends in a hyphen like the login prefixes above, and follows the same split rules when joined
     * with a suffix.
     */
    public static String userDetailPrefix = "userDetail-";//主播头像详情

    public static void reportTimesEvent(String eventInfo) {
        // The literal null matches only the String[] overload, since the varargs overload needs at
        // least two fixed arguments. The report therefore carries the shared empty Property.
        reportTimesEvent(eventInfo, null);
    }

    /** Same as reportTimesEvent(eventInfo, params), with the params written out one by one. */
    public static void reportTimesEvent(String eventInfo, String param, String... moreParams) {
        // The array has room for the first value plus all extra values. A call such as
        // reportTimesEvent("1002-0005", "a") gets an empty moreParams array, not null, so params
        // is ["a"]. Null appears only when a caller passes an explicit null array.
        String[] params = new String[1 + (moreParams == null ? 0 : moreParams.length)];
        params[0] = param;
        if (moreParams != null) {
            // Extra values keep their order after the first one. ("a", "b", "c") gives params
            // ["a", "b", "c"], sent as key1=a, key2=b, key3=c.
            System.arraycopy(moreParams, 0, params, 1, moreParams.length);
        }
        reportTimesEvent(eventInfo, params);
    }

    /**
     * @param eventInfo 事件码
     * @param params    参数
     */
    public static void reportTimesEvent(String eventInfo, String[] params) {
        // Logged before any check, so event names and malformed codes that are later dropped still
        // show up in the log.
        Log.i("NewWellatoSDKUtil","eventInfo:"+eventInfo);
        // Read on every call, even when the code is later rejected and nothing is sent. The same
        // id is passed to WellatoSDK for the whole report.
        long longUserId = UserUtil.getMyUserIdInt();
        // Codes that fail this check end the call with no report and no error.
        if (StringUtil.isNotEmpty(eventInfo)) {
            // Examples: "1002-0005" gives ["1002", "0005"]. "ADD_ATTENTION" gives one part.
            // "a-b-c" gives three parts. "1002-" gives ["1002"] because trailing empties are
            // dropped. "-0001" gives ["", "0001"], which passes the length test but is stopped by
            // the event_id check below.
            String[] eventStrs = eventInfo.split("-");
            // Only a code with exactly one hyphen, with text after it, reaches the report. Any
            // other shape is dropped silently.
            if (eventStrs != null && eventStrs.length == 2) {
                String event_id = eventStrs[0];
                String sub_event_id = eventStrs[1];
                // Only event_id is checked here. The sub id is non-empty at this point anyway,
                // because split drops a trailing empty part.
                if (!StringUtil.isEmpty(event_id)) {
                    // Starts from the shared empty Property and swaps in a fresh one only when
                    // there are values, so param-less reports allocate nothing.
                    Property property = emptyProperty;
                    if (params != null && params.length > 0) {
                        // A fresh Property for each call keeps keys from one report out of the
                        // next.
                        property = new Property();
                        // Keys are numbered from 1 by position in the array: the first value is
                        // key1, the second key2.
                        int i = 1;
                        for (String p : params) {
                            // A value judged empty is sent as "" rather than skipped, so later
                            // values keep their position numbers. For {"a", "", "c"} the report
                            // has key1=a, key2="", key3=c.
                            property.putString("key" + i, StringUtil.isEmpty(p) ? "" : p);//key value值必填非空否则会丢数据
                            Log.i("NewWellatoSDKUtil","key:"+p);
                            i++;
                        }
                    }
                    // Exactly one report is sent per accepted call, whatever the number of values.
                    WellatoSDK.instance().reportTimesEvent(longUserId, event_id, sub_event_id, property);
                }
            }
        }
    }

    /**
     * No format check is done here: the ids and property go to WellatoSDK exactly as given.
     */
    public static void reportTimesEvent(String event_id, String sub_event_id, Property property) {
        // The user id is looked up here as well, so every overload reports under the same current
        // user.
        long longUserId = UserUtil.getMyUserIdInt();
        WellatoSDK.instance().reportTimesEvent(longUserId, event_id, sub_event_id, property);
    }

    /**
     * 一天只上报一次
     * @param eventInfo 事件码
     * @param params    参数
     */
    public static void oneDayOneReport(String eventInfo, String[] params) {
        // The stored value is the millisecond time of the last send for this code. When nothing is
        // stored, 0L is used, which is the epoch and formats to a day that differs from today, so
        // the first call always reports.
        long dayTime = PreferenceUtil.getInstance().getLong("Hido_" + eventInfo, 0L);
        Date lastDate = new Date(dayTime);
        Date currentDate = new Date(System.currentTimeMillis());
        // The pattern gives a calendar-day string in the default time zone, so the day boundary is
        // local midnight. A call at 23:59 and another at 00:01 both report, while calls at 09:00
        // and 18:00 on the same day report only once.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Only the day strings are compared, never the elapsed time. A device clock set back to an
        // earlier day also makes the days differ and lets the report through.
        if (!format.format(lastDate).equals(format.format(currentDate))) {
            // The day is marked even when reportTimesEvent drops the code, for instance a code
            // without a hyphen. In that case the rest of that day sends nothing for it either.
            reportTimesEvent(eventInfo, params);
            // Stores the full current time, not the day. The day is derived again from it on the
            // next call.
            PreferenceUtil.getInstance().putLong("Hido_" + eventInfo, System.currentTimeMillis());
        }
    }

    /**
     *  开始统计耗时
     * @param event_id
     * @param sub_event_id
     */
    public static void sendEventTimeStatisticBegin(String event_id, String sub_event_id){
        // A second begin for the same pair replaces the earlier start time, so only the most
        // recent begin counts towards the duration.
        eventStartTimes.put(event_id + sub_event_id, System.currentTimeMillis());
    }


    /**
     * 结束耗时统计，返回耗时（秒）
     */
    public static long getEventTime(String event_id, String sub_event_id) {
        // Stays 0 when no begin was recorded for this pair, so an end without a begin returns 0.
        long duration = 0L;
        if (eventStartTimes.get(event_id + sub_event_id) != null) {
            // The stored Long is unboxed and handed to secondsBetween with the current time. A
            // begin at 1000 ms and an end at 3500 ms give 2500 ms, which is 2 seconds after
            // integer division.
            duration = secondsBetween(eventStartTimes.get(event_id + sub_event_id), System.currentTimeMillis());
            // Removing the entry means a second call with no new begin returns 0 instead of a
            // growing duration.
            eventStartTimes.remove(event_id + sub_event_id);
            // A duration of zero or less returns 0. A negative one can come from the clock moving
            // backwards between begin and end.
            if (duration > 0) {
                return duration;
            }else{
              return 0;
            }
        }
        return duration;
    }

    /**
     * Gets whole seconds by subtracting the millisecond times and dividing by 1000. The Date
     * objects give back the same milliseconds they were built from.
     */
    private static long secondsBetween(long startTime,
                                       long endTime) {
        long result = 0L;
        try {
            // Any throwable from the arithmetic is logged and result stays 0. The outer try also
            // absorbs a failure thrown by the logging call itself.
            try {
                Date endDate = new Date(endTime);
                Date beginDate = new Date(startTime);
                result = endDate.getTime() - beginDate.getTime();
                // Integer division truncates toward zero: 1999 ms gives 1, and -1500 ms gives -1.
                // Sub-second spans therefore come back as 0.
                result /= 1000;
            } catch (Throwable e) {
                LogUtil.e("DateDuration", "" + e);
            }
        } catch (Throwable ignored) {
            // a failure while logging is ignored as well
        }
        return result;
    }

    /**
     * Maps a report label to its 1-based position in the fixed list of seven labels. The first
     * label gives 1 and the seventh gives 7, and text matching none of them gives 0. content must
     * not be null, since content.equals is called on it.
     */
    public static int getReportIdByContent(String content) {
        int reportId = 0;
        String[] reportContent = new String[]{"色情欺诈", "垃圾广告", "资料不当", "骚扰谩骂", "政治敏感", "举报房间", "举报消息"};
        for (int i = 0; i < reportContent.length; i++) {
            if (content.equals(reportContent[i])) {
                // Adding 1 keeps 0 free to mean "no match". The break stops at the first equal
                // entry.
                reportId = i + 1;
                break;
            }
        }
        return reportId;
    }

    /**
     * 上报登录uid
     * @param uid
     */
    public static void reportLogin(long uid) {
        // Passes the uid straight to WellatoSDK without the UserUtil lookup that the event reports
        // use.
        WellatoSDK.instance().reportLogin(uid);
    }

    public static void reportReturnCode(boolean isIzhibo,long uid,String code){
        // The flag picks the function name, "Anchor" or "EnterRoom". The function id is the same
        // one that login and gift success-rate reports below use, so the name is what tells these
        // reports apart.
        if(isIzhibo){
            WellatoSDK.instance().reportReturnCode(50294,"Anchor",uid,code);
        }else{
            WellatoSDK.instance().reportReturnCode(50294,"EnterRoom",uid,code);
        }
    }

    //登录成功率上报的埋点
    public static void reportLoginSuccessRate(long uid,String code){
        // Uses the same function id as reportReturnCode, with function name "Login". code is the
        // result being reported.
        WellatoSDK.instance().reportReturnCode(50294,"Login",uid,code);
    }

    //        2.送礼成功率
    public static void reportSendGiftSuccessRate(long uid,String code){
        // Logs the code first, then reports it under function name "SendGift" with the shared
        // function id.
        LogUtil.i("送礼成功率上报 code = " + code);
        WellatoSDK.instance().reportReturnCode(50294,"SendGift",uid,code);
    }

    /**
     * Generic form: every argument goes to WellatoSDK unchanged, so the caller chooses the
     * function id and name.
     */
    public static void reportReturnCode(int functionID,String functionName,long uid,String code){
        WellatoSDK.instance().reportReturnCode(functionID,functionName,uid,code);
    }

    public static void reportHttpSuccess(String url,long uid) {
        // Sends only when the url is non-empty and AppConfig.httpReportEnabled is set. The url
        // itself is used as the function name, and "0" is the success code.
        if(!TextUtils.isEmpty(url) && AppConfig.httpReportEnabled ) {
            WellatoSDK.instance().reportReturnCode(50292,url,uid,"0");
        }
    }

    public static void reportHttpFailure(String url, String reason,long uid) {
        // Follows the same rules as the success report, but the reason text is sent in place of
        // "0" as the result code.
        if(!TextUtils.isEmpty(url) && AppConfig.httpReportEnabled ) {
            WellatoSDK.instance().reportReturnCode(50292,url,uid,reason);
        }
    }

    /**
     * 上报公聊第一条招呼语点击
     *
     * 是否设置文字转语音
     * @param target
     * @param ifGreetMsgVoice
     * @param free
     */
    public static void reportGreetMsgClickEvent(String target, String ifGreetMsgVoice, String free) {
        // Sends under code10110022, with target as key1, ifGreetMsgVoice as key2 and free as key3,
        // following the position numbering in reportTimesEvent.
        reportTimesEvent(code10110022, new String[]{target, ifGreetMsgVoice, free});
    }

    /**
     * 在房间中，房主昵称上升抢麦
     */

    public enum ManagerSetHostUpFrom{
        /**
         * Each constant carries a fixed number from 0 to 4. That number, not the constant name, is
         * what string conversion produces.
         */
        OTHER(0),EMPTY_HOST_SEAT(1),PUBLIC_SCREEN_START_CLICK(2),GUEST_SEAT(3),PUBLIC_SCREEN_HEAD(4);
        /**
         * Set once in the constructor and only read through toString.
         */
        private int value;

        ManagerSetHostUpFrom(int value) {
            this.value = value;
        }

        /**
         * Because toString returns the number, string concatenation gives the digit:
         * PUBLIC_SCREEN_START_CLICK + "" is "2". name() still returns the constant name.
         */
        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }



}
