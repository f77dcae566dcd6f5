/*
 * Declares the asynchronous chat room operations: join, leave, subscribe and unsubscribe each
 * report their outcome through a completion. It also declares a listener for member events and the
 * Signal content type, which carries text and an optional sender. In the implementation shown,
 * join and subscribeRoom send the same map request (subscribe with no tags), and leave and
 * unSubscribeRoom send the same room request. Member events arrive on MemberListener only after
 * addMemberListener.
 */
package com.syroren.im.chatroom;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syroren.im.HMR;
import com.syroren.im.model.chat.Content;
import com.syroren.im.model.id.ChatRoom;
import com.syroren.im.model.id.User;
import com.syroren.im.model.kick.KickOff;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ChatRoomService {

    /**
     * The tags map is sent with the join request; subscribeRoom sends an empty map instead.
     */
    void join(@NonNull ChatRoom room, @NonNull Map<String,String> tags,
              @NonNull Challenges.JoiningCompletion completion);

    void leave(@NonNull ChatRoom room,
               @Nullable HMR.Completion completion);

    void subscribeRoom(@NonNull ChatRoom room,
                       @NonNull HMR.Completion completion);

    void unSubscribeRoom(@NonNull ChatRoom room,
                         @Nullable HMR.Completion completion);

    void addMemberListener(@NonNull MemberListener listener);

    void removeMemberListener(@NonNull MemberListener listener);

    /**
     * In the implementation shown, the region is passed straight to the native request, and
     * success is reported without waiting for a reply.
     */
    void setRegion(String region);

    /**
     * Each callback is delivered to every registered listener for each decoded room notification.
     */
    interface MemberListener {

        /**
         * The implementation passes reason 1 when a member drops and follows it with
         * onChatRoomMemberOffline; it passes reason 0 for an ordinary leave.
         */
        void onMemberLeaved(@NonNull ChatRoom room,
                            @NonNull List<User> members,
                            int reason,
                            @NonNull String note);

        void onChatRoomMemberOffline(@NonNull ChatRoom room);

        /**
         * kickOff wraps the server note and a KickOffEnum chosen by the flags' ordinal.
         */
        void onMemberKicked(@NonNull ChatRoom room,
                            @NonNull User operator,
                            @NonNull List<User> members,
                            @NonNull KickOff kickOff);

        void onMemberMuted(@NonNull ChatRoom room,
                           @NonNull User operator,
                           @NonNull Set<User> members,
                           @Nullable String note);

        void onMemberUnmuted(@NonNull ChatRoom room,
                             @NonNull User operator,
                             @NonNull Set<User> members,
                             @Nullable String note);

        void onMemberJoined(@NonNull ChatRoom room,
                            @NonNull List<User> members);
    }

    /**
     * Signal from the ChatRoom.
     */
    final class Signal extends Content {

        /**
         * May be null.
         */
        public final User user;

        /**
         * The content of this Signal
         */
        public final String text;

        /**
         * The user may be null. On the wire, a null user makes an outgoing Signal type 20, and a
         * set user makes it type 30.
         */
        public Signal(User user, @NonNull String text) {
            this.user = user;
            this.text = text;
        }

        public static Signal withUser(@NonNull User user, @NonNull String text) {
            return new Signal(user, text);
        }

        /**
         * Builds a Signal without a sender, the form decoded from type 20 packets.
         */
        public static Signal ofText(@NonNull String text) {
            return new Signal(null, text);
        }

        @Override
        public String toString() {
            return "ChatRoom.Signal{" + text + "}";
        }
    }
}
