/*
 * Integer codes for a room message's type, stored in RoomMsg.type and switched on by
 * RoomMsg.getPriority for five of them. Every value here is distinct, but they are declared out of
 * numeric order, so check the whole list before adding a code. The custom codes 101 to 108 all lie
 * above EVENT_TYPE_BEGIN.
 */
package com.zennorix.huijiao.hotline.room.bean;

public interface RoomMsgType {
    //守护座位异常接受内容类型
    int GUARD_WING_MESSAGE = -1;
    //0	房间内聊天
    int CHAT_MESSAGE = 0;
    //1	房间内用户送礼物及每日福利礼物(身份验证)
    int SEND_GIFT_MESSAGE = 1;
    //系统消息
    int SYSTEM_MESSAGE = 2;
    //3	关注后播报信息
    int CONCERN_MESSAGE = 3;
    //4	分享直播间的广播:用户分享房间给朋友
    int SHARE_VIDEO_LIVE = 4;
    //5	用户进出房间的广播:用户进入该房间的广播,用户退出该房间的广播
    int ENTER_ROOM_MESSAGE = 5;
    //6	机器人进入房间的广播
    int ROBOT_ENTER_ROOM_MESSAGE = 6;

    int RED_PACKETS_SEND_ROOM_MESSAGE = 7;

    int RED_PACKETS_GRAB_ROOM_MESSAGE = 8;

    //9	开宝箱
    int BOX_MESSAGE = 9;
    //10	KTV嗨唱宣传消息
    int KARAOKE_NOTICE_MESSAGE = 10;

    int TYPE_ANNOUNCEMENT = 16;

    int TYPE_VIP_COME = 15;   //会员进场通知

    int TYPE_NEW_USER_INFO = 17;//新手

    int TYPE_RECRUIT_INVITE = 18;    //群招募房间状态通知

    int TYPE_TASK_GUIDANCE = 19;    //任务引导

    int TYPE_MENTORING_FINISH = 20;   //师徒任务完成推送

    int TYPE_BIG_EXP = 21;     //大经验值广播

    int TYPE_GIF_EXP = 22;     //礼物产生经验值广播

    // 动态气泡
    int DYNAMIC_BUBBLE = 101;

    int TYPE_CP_ROOM_SEND = 102;

    int TYPE_CP_ROOM_AGREE = 103;
    int TYPE_CP_ROOM_REFUSE = 104;

    //时长卡自动进房通知
    int TYPE_CARD_PKG = 105;
    //新活动导流，欢迎xxx自动说话
    int TYPE_AUTO_WELCOME = 106;
    //游戏房一键邀请接麦消息类型
    int TYPE_ONE_KEY_INVITE = 107;
    //游戏房成功加入房间消息类型
    int TYPE_SUCCESS_JOIN = 108;

    int TYPE_IMAGE = 14;

    //只有文字的房间消息
    int TYPE_ONLY_TEXT = 30;

    int GAME_PLUGIN_TEXT = 12;
    int GAME_PLUGIN_IMAGE_TEXT = 13;

    // 所有的自定义消息Type
    int EVENT_TYPE_BEGIN = 100;
    /**
     * Works out to 100 - 200 = -100, below every other code here, the lowest of which is -1.
     */
    int DEFAULT_TYPE = EVENT_TYPE_BEGIN - 200;
}
