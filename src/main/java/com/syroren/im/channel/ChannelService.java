/*
 * Public contract for channel features: registering event listeners, joining, leaving and exiting
 * channels, and sending P2C messages. Every request takes an HMR.Completion and reports its result
 * asynchronously through it. getInstance hands out the single implementation created by
 * ChannelServiceHolder, so all callers share one instance and one listener set.
 */
package com.syroren.im.channel;

import androidx.annotation.NonNull;

import com.syroren.im.HMR;
import com.syroren.im.channel._internals.ChannelServiceHolder;
import com.syroren.im.channel.model.ChannelId;
import com.syroren.im.channel.model.ChannelJoiningOptions;
import com.syroren.im.channel.model.ChannelType;
import com.syroren.im.channel.model.message.P2CMessageOptions;
import com.syroren.im.model.id.User;
import com.syroren.im.model.message.BaseMessage;
import com.syroren.im.model.message.TextMessage;

/**
 * The ChannelService brings up ChannelEventListener
 */

@SuppressWarnings("unused")
public abstract class ChannelService {

    /************************************************************************************************
     ChannelService interface
     ************************************************************************************************/
    public interface ChannelEventListener {
        /**
         * Called for each P2C message received whose body is a TextMessage, with the channel and
         * the sending user.
         */
        void onP2CTextMessageReceived(
                ChannelId channelId,
                User operator,
                TextMessage message);
    }

    public abstract void addChannelEventListener(ChannelEventListener listener);
    public abstract void removeChannelEventListener(ChannelEventListener listener);

    /**
     * Overload without a type; the implementation sends it as ChannelType.Channel.
     */
    public abstract void joinChannel(@NonNull ChannelId channelId,
                                     ChannelJoiningOptions options,
                                     HMR.Completion completion);
    public abstract void leaveChannel(@NonNull ChannelId channelId, HMR.Completion completion);
    /**
     * Same request as the shorter overload, with the channel type chosen by the caller.
     */
    public abstract void joinChannel(@NonNull ChannelId channelId, @NonNull ChannelType type,
                                     ChannelJoiningOptions options,
                                     HMR.Completion completion);
    public abstract void leaveChannel(@NonNull ChannelId channelId, @NonNull ChannelType type,
                                      HMR.Completion completion);
    /**
     * Differs from leaveChannel only in the flag passed to the native leave call.
     */
    public abstract void exitChannel(@NonNull ChannelId channelId, @NonNull ChannelType type,
                                     HMR.Completion completion);

    /**
     * Options may be null; the implementation passes them through to the native call as given.
     */
    public abstract void sendP2CMessage(@NonNull ChannelId channelId,
                                        @NonNull BaseMessage message,
                                        P2CMessageOptions options,
                                        HMR.Completion completion);

    /************************************************************************************************
     Singleton
     ************************************************************************************************/
    public static ChannelService getInstance() {
        // Delegates to the holder so that the implementation class stays outside the public
        // package.
        return ChannelServiceHolder.getInstance();
    }


}
