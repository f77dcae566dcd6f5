/*
 * A placeholder chat item whose only behaviour is reporting the TYPE_CHAT_FOOTER type code, with
 * BaseChatInfo's defaults for everything else.
 */
package tv.athena.live.component.business.chatroom.core.bean;

import tv.athena.live.api.chatroom.BaseChatInfo;
import tv.athena.live.api.chatroom.InnerChatType;

/**
 * 聊天消息的占位符。
 */
public class ChatFooterInfo extends BaseChatInfo {
    @Override
    public int getType() {
        return InnerChatType.TYPE_CHAT_FOOTER;
    }
}
