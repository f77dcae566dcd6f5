/*
 * Holds the SDK's internal chat type codes as negative int constants from -8704 to -8713. The
 * private constructor keeps the class from being instantiated.
 */
package tv.athena.live.api.chatroom;

public class InnerChatType {

    /**
     * SDK统一的是-8700 - 8800
     */
    private InnerChatType() {
    }

    public static final int TYPE_CHAT_FOOTER = -8704; // 占位

    public static final int TYPE_TEXT = -8705;  // text（普通文本）

    /**
     * ChatMessageCollection treats this type specially: it keeps a notice at the head of the queue
     * and skips over it when evicting old messages.
     */
    public static final int TYPE_SYSTEM_NOTICE = -8706; // 系统消息

    public static final int TYPE_ENTRANCE_WATER = -8707; // 进场流水

    public static final int TYPE_SENT_GIFT = -8708; // 赠送礼物

    public static final int TYPE_SYSTEM_REMIND = -8709;

    public static final int TYPE_NORMAL = -8710; //时间分段等

    public static final int TYPE_TEXT_MEDAL = -8711; // text（徽章）

    public static final int TYPE_ENTRANCE_WATER_MEDAL = -8712; //进场流水   徽章

    public static final int TYPE_SENT_GIFT_MEDAL = -8713; // 赠送礼物  徽章

}
