/*
 * Thin entry points that each wrap one channel request in its matching ChannelEvent and hand it to
 * HummerNative.sdkProcess. Callers supply the request id, which travels inside the marshalled
 * payload. Arguments pass through unchanged, so a null channel id or type gets the defaults set in
 * the event constructors.
 */
package com.syroren.im.channel._internals.helper;

import com.syroren.im._internals.bridge.helper.HummerNative;
import com.syroren.im.channel.model.ChannelId;
import com.syroren.im.channel.model.ChannelJoiningOptions;
import com.syroren.im.channel.model.ChannelType;
import com.syroren.im.channel.model.message.P2CMessageOptions;
import com.syroren.im.model.message.BaseMessage;

public class ChannelNative {
    public static void joinChannel(long requestId, ChannelId channelId, ChannelType type, ChannelJoiningOptions options) {
        HummerNative.sdkProcess(new ChannelEvent.EventJoinChannel(requestId, channelId, type, options));
    }

    public static void leaveChannel(long requestId, ChannelId channelId, ChannelType type, boolean isExit) {
        HummerNative.sdkProcess(new ChannelEvent.EventLeaveChannel(requestId, channelId, type, isExit));
    }

    public static void sendP2CMessage(long requestId, ChannelId channelId, BaseMessage message, P2CMessageOptions options) {
        HummerNative.sdkProcess(new ChannelEvent.EventSendP2CMessage(requestId, channelId, message, options));
    }
}
