/*
 * Implements the chat room service by sending requests through ChatRoomCalls and matching native
 * notifications back to callers. Each request gets a RequestId recorded in requestIds for timing.
 * Join and subscribe register completions in joinCallbacks; leave and unsubscribe register them in
 * leaveCallbacks. A 501 or 502 notification is decoded, its completion is removed and dispatched,
 * and elapsed time is reported. Notifications 519, 520, 521, 523, 526 and 527 are decoded into
 * member packets and fanned out to every MemberListener through HummerDispatch.runOutAction.
 * initService also registers a sending extension that maps Signal and Text contents to packet
 * types 10, 20 and 30 and back.
 */
package com.syroren.im.chatroom._internals;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;
import com.syroren.im.HMR;
import com.syroren.im._internals.ChatServiceImpl;
import com.syroren.im._internals.bridge.helper.HummerDispatch;
import com.syroren.im._internals.bridge.helper.HummerNative;
import com.syroren.im._internals.bridge.marshall.Marshallable;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.utility.CompletionUtils;
import com.syroren.im._internals.utility.RequestCompletion;
import com.syroren.im._internals.utility.RequestIdGenerator;
import com.syroren.im._internals.utility.RequestTracker;
import com.syroren.im._internals.utility.ServiceProvider;
import com.syroren.im.chatroom.Challenges;
import com.syroren.im.chatroom.ChatRoomService;
import com.syroren.im.model.RequestId;
import com.syroren.im.model.chat.Message;
import com.syroren.im.model.chat.contents.Text;
import com.syroren.im.model.id.ChatRoom;
import com.syroren.im.model.id.User;
import com.syroren.im.model.kick.KickOff;
import com.syroren.im.model.kick.KickOffEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import chatroom.request.ChatRoomCalls;
import chatroom.request.ChatRoomInfos;

public class ChatRoomServiceImpl implements ChatRoomService,
        ServiceProvider.Service, HummerNative.NotificationListener {

    /**
     * Maps a numeric request id to its RequestId so reportResult can recover the start time.
     * Entries are removed only by reportResult.
     */
    public final static Map<Long, RequestId> requestIds = new ConcurrentHashMap<>();

    /**
     * A static set shared by all instances; adding the same listener twice keeps one entry.
     */
    public final static Set<MemberListener> memberListeners = new CopyOnWriteArraySet<>();

    /**
     * Shared by join and subscribeRoom; only handleJoinResponse removes entries. The lookup there
     * builds a fresh RequestId, so it works only if RequestId compares by its numeric id.
     */
    public final static Map<RequestId, RequestCompletion> joinCallbacks =
            new ConcurrentHashMap<>();

    public final static Map<RequestId, RequestCompletion> leaveCallbacks =
            new ConcurrentHashMap<>();

    @Override
    public int serviceSort() {
        return 0;
    }

    /**
     * No setup is needed here; the service reports success at once.
     */
    @Override
    public void openService(@NonNull RequestCompletion completion) {
        CompletionUtils.invokeSuccess(completion);
    }

    @Override
    public void closeService() {

    }

    @Override
    public void initService() {
        // Receive chat room notifications from the native side.
        HummerNative.registerNotificationListener(this);

        // The extension is consulted on send and on receive, and it keeps three type codes in
        // step: 10 for Text, 20 for a Signal without a user, and 30 for a Signal with a user.
        ChatServiceImpl.addSendingExtension(new ChatServiceImpl.SendingExtension() {
            @Override
            public ChatServiceImpl.OutgoingMessagePacket makeMessagePacket(
                    Message message) {
                // om stays null for any content that is neither a Signal nor a Text.
                ChatServiceImpl.OutgoingMessagePacket om = null;
                if (message.getContent() instanceof Signal) {
                    Signal signal = (Signal) message.getContent();
                    om = new ChatServiceImpl.OutgoingMessagePacket();
                    om.setReceiver(message.getUuid());
                    om.setContent(signal.text);
                    om.setExtra(message.getAppExtra());
                    om.setHeaders(message.getKvExtra());
                    if (signal.user != null) {
                        om.setType(30); // Cause "user" is not null.
                        // The sender's user id travels in the sequence-id field, and parseMessage
                        // rebuilds the User from that same field.
                        om.setSequenceId(signal.user.getId());
                    } else {
                        om.setType(20);
                    }
                    om.setTimestamp(message.getReceiver().getId());
                } else if (message.getContent() instanceof Text) {
                    Text text = (Text) message.getContent();
                    om = new ChatServiceImpl.OutgoingMessagePacket();
                    om.setReceiver(message.getUuid());
                    om.setContent(text.getText());
                    om.setExtra(message.getAppExtra());
                    om.setHeaders(message.getKvExtra());
                    om.setTimestamp(message.getReceiver().getId());
                    om.setType(10);
                }

                return om;
            }

            // Returns true only for types 10, 20 and 30, after setting the content and a ChatRoom
            // receiver built from partnerId. Other types return false and leave the message
            // untouched. Example: type 30 with sequenceId 42 yields a Signal from User(42).
            @Override
            public boolean parseMessage(Message message,
                                        int type,
                                        long sequenceId,
                                        long partnerId,
                                        String content) {
                if (type == 10) {
                    message.setContent(new Text(content));
                    message.setReceiver(new ChatRoom(partnerId));

                    return true;
                }

                if (type == 20) {
                    message.setContent(Signal.ofText(content));
                    message.setReceiver(new ChatRoom(partnerId));

                    return true;
                }

                if (type == 30) {
                    message.setContent(Signal.withUser(new User(sequenceId), content));
                    message.setReceiver(new ChatRoom(partnerId));

                    return true;
                }

                return false;
            }
        });
    }

    // Room ids must lie between 1 and 0xFFFFFFFE.
    public static Error validateRoom(ChatRoom room) {
        // A null result means valid. A null room, id 0 or id 4294967295 each produce
        // INVALID_PARAMETER.
        if (room == null || room.getId() < 1 || room.getId() > 0xFFFFFFFEL)
            return new Error(ErrorEnum.INVALID_PARAMETER, "Invalid RoomId");
        return null;
    }

    @Override
    public void join(@NonNull final ChatRoom room, @NonNull Map<String,String> tags,
                     @NonNull final Challenges.JoiningCompletion completion) {
        // The id is created before validation, so even an early failure is reported through a
        // RequestCompletion tied to an id.
        RequestId requestId = newRequestId();
        // Adapts the JoiningCompletion to HMR.Completion, mapping onSuccess to onSucceed and
        // onFailed to onFailure.
        RequestCompletion requestCompletion = new RequestCompletion(requestId, new HMR.Completion() {
            @Override
            public void onSuccess() {
                completion.onSucceed();
            }

            @Override
            public void onFailed(Error err) {
                completion.onFailure(err);
            }
        });

        Error error = validateRoom(room);
        if (error != null) {
            // An invalid room fails here, and no request is sent.
            CompletionUtils.invokeFailure(requestCompletion, error);
            return;
        }

        // Only a non-null completion is stored. With none, the later 501 response finds no entry
        // to remove.
        if (completion != null)
            joinCallbacks.put(requestId, requestCompletion);

        // The numeric request id is what the native side echoes back, and handleJoinResponse uses
        // it as the lookup key.
        ChatRoomCalls.sendMapRequest(requestId.getId(), room, tags);
    }

    @Override
    public void leave(@NonNull ChatRoom room, @Nullable HMR.Completion completion) {
        RequestId requestId = newRequestId();
        // Same pattern as join, but it pairs with leaveCallbacks and the room-only request, so the
        // 502 handler resolves it.
        RequestCompletion requestCompletion = new RequestCompletion(requestId, completion);

        Error error = validateRoom(room);
        if (error != null) {
            CompletionUtils.invokeFailure(requestCompletion, error);
            return;
        }

        if (completion != null)
            leaveCallbacks.put(requestId, requestCompletion);

        ChatRoomCalls.sendRoomRequest(requestId.getId(), room);
    }

    @Override
    public void subscribeRoom(@NonNull ChatRoom room, @NonNull HMR.Completion completion) {
        RequestId requestId = newRequestId();
        // Identical to join except that no tags are sent; it shares joinCallbacks, so its
        // completion is resolved by handleJoinResponse.
        RequestCompletion requestCompletion = new RequestCompletion(requestId, completion);

        Error error = validateRoom(room);
        if (error != null) {
            CompletionUtils.invokeFailure(requestCompletion, error);
            return;
        }

        if (completion != null)
            joinCallbacks.put(requestId, requestCompletion);

        ChatRoomCalls.sendMapRequest(requestId.getId(), room, new HashMap<String, String>());
    }

    @Override
    public void unSubscribeRoom(@NonNull ChatRoom room, @Nullable HMR.Completion completion) {
        RequestId requestId = newRequestId();
        // Mirrors leave exactly, including the leaveCallbacks entry resolved by
        // handleLeaveResponse.
        RequestCompletion requestCompletion = new RequestCompletion(requestId, completion);

        Error error = validateRoom(room);
        if (error != null) {
            CompletionUtils.invokeFailure(requestCompletion, error);
            return;
        }

        if (completion != null)
            leaveCallbacks.put(requestId, requestCompletion);

        ChatRoomCalls.sendRoomRequest(requestId.getId(), room);
    }

    @Override
    public void addMemberListener(@NonNull MemberListener listener) {
        // A null listener is skipped, but success is still reported. Locking the set makes an add
        // wait while a notification loop holding the same lock is running.
        if (listener != null) {
            synchronized (memberListeners) {
                memberListeners.add(listener);
            }
        }

        RequestTracker.reportSuccess("HMRAddMemberListener", RequestTracker.now());
    }

    @Override
    public void removeMemberListener(@NonNull MemberListener listener) {
        // Removal takes the same lock as the dispatch loops, so it does not interleave with a
        // notification being delivered.
        if (listener != null) {
            synchronized (memberListeners) {
                memberListeners.remove(listener);
            }
        }

        RequestTracker.reportSuccess("HMRRemoveMemberListener", RequestTracker.now());
    }

    @Override
    public void setRegion(final String region) {
        // The region reaches native code as-is, including null.
        ChatRoomCalls.sendNameRequest(region);

        RequestTracker.reportSuccess("HMRSetChatRoomRegion", RequestTracker.now());
    }

    @Override
    public void handleNotify(int type, byte[] payload) {
        // Chat room notifications use the 5xx types.
        if (type / 100 == 5)
            handleRoomMember(type, payload);
    }

    /**
     * Dispatches on the exact notification type; 5xx types without a case do nothing. Exceptions
     * thrown while decoding or casting are logged with the type and are not rethrown.
     */
    @SuppressWarnings("unchecked")
    public final void handleRoomMember(int type, byte[] payload) {
        try {
            switch (type) {
                case 501:
                    handleJoinResponse(payload);
                    break;
                case 502:
                    handleLeaveResponse(payload);
                    break;
                case 519: {
                    MemberChangePacket packet = new MemberChangePacket();
                    packet.unmarshall(payload);
                    // The cast holds because MemberChangePacket always stores a
                    // ChatRoomMembersInfo.
                    final ChatRoomInfos.ChatRoomMembersInfo payloadInfo =
                            (ChatRoomInfos.ChatRoomMembersInfo) packet.getPayload();

                    // Decoding happens on the calling thread, while listener calls are handed to
                    // runOutAction. That is why payloadInfo is final and captured.
                    HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
                        @Override
                        public void visit() {
                            synchronized (getMemberListeners()) {
                                for (MemberListener memberListener : (Set<MemberListener>) getMemberListeners()) {
                                    memberListener.onMemberJoined(payloadInfo.getRoom(),
                                            payloadInfo.getMembers());
                                }
                            }
                        }
                    });
                }
                break;
                case 520: {
                    MemberChangePacket packet = new MemberChangePacket();
                    packet.unmarshall(payload);
                    final ChatRoomInfos.ChatRoomMembersInfo payloadInfo =
                            (ChatRoomInfos.ChatRoomMembersInfo) packet.getPayload();

                    HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
                        @Override
                        public void visit() {
                            synchronized (getMemberListeners()) {
                                for (MemberListener memberListener : (Set<MemberListener>) getMemberListeners()) {
                                    // For type 520, each listener gets onMemberLeaved with reason
                                    // 1 and then onChatRoomMemberOffline, in that order.
                                    memberListener.onMemberLeaved(payloadInfo.getRoom(),
                                            payloadInfo.getMembers(),
                                            1, "断开连接");

                                    memberListener.onChatRoomMemberOffline(payloadInfo.getRoom());
                                }
                            }
                        }
                    });
                }
                break;
                case 521: {
                    MemberChangePacket packet = new MemberChangePacket();
                    packet.unmarshall(payload);
                    final ChatRoomInfos.ChatRoomMembersInfo payloadInfo =
                            (ChatRoomInfos.ChatRoomMembersInfo) packet.getPayload();

                    HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
                        @Override
                        public void visit() {
                            synchronized (getMemberListeners()) {
                                for (MemberListener memberListener : (Set<MemberListener>) getMemberListeners()) {
                                    // Type 521 is an ordinary leave: reason 0 and no offline
                                    // callback.
                                    memberListener.onMemberLeaved(payloadInfo.getRoom(),
                                            payloadInfo.getMembers(),
                                            0, "离开");
                                }
                            }
                        }
                    });
                }
                break;
                case 523: {
                    KickPacket packet = new KickPacket();
                    packet.unmarshall(payload);
                    final ChatRoomInfos.ChatRoomUserListInfo payloadInfo =
                            (ChatRoomInfos.ChatRoomUserListInfo) packet.getPayload();

                    // The flags value is used as an ordinal into KickOffEnum. For example, flags 2
                    // picks the third constant when at least three exist.
                    final KickOffEnum[] kickOffEnums = KickOffEnum.values();
                    final int flags = payloadInfo.getFlags();
                    // Out-of-range flags are logged, and the break leaves the switch, so no
                    // listener hears about that kick.
                    if (flags < 0 || flags >= kickOffEnums.length) {
                        Log.e("ChatRoomService",
                                "handleRoomMember | type: " + type + ", unknown flags: " + flags);
                        break;
                    }
                    final KickOffEnum koe = kickOffEnums[flags];

                    HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
                        @Override
                        public void visit() {
                            synchronized (getMemberListeners()) {
                                for (MemberListener memberListener : (Set<MemberListener>) getMemberListeners()) {
                                    memberListener.onMemberKicked(payloadInfo.getRoom(),
                                            payloadInfo.getUser(), payloadInfo.getMembers(),
                                            new KickOff(payloadInfo.getNote(), koe));
                                }
                            }
                        }
                    });
                }
                break;
                case 526: {
                    MuteMessagePacket packet = new MuteMessagePacket();
                    packet.unmarshall(payload);
                    // Mute and unmute both decode with MuteMessagePacket; only the callback
                    // differs (526 mute, 527 unmute).
                    final ChatRoomInfos.ChatRoomUserSetInfo payloadInfo =
                            (ChatRoomInfos.ChatRoomUserSetInfo) packet.getPayload();

                    HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
                        @Override
                        public void visit() {
                            synchronized (getMemberListeners()) {
                                for (MemberListener memberListener : (Set<MemberListener>) getMemberListeners()) {
                                    memberListener.onMemberMuted(payloadInfo.getRoom(),
                                            payloadInfo.getUser(),
                                            payloadInfo.getMembers(),
                                            payloadInfo.getNote());
                                }
                            }
                        }
                    });
                }
                break;
                case 527: {
                    MuteMessagePacket packet = new MuteMessagePacket();
                    packet.unmarshall(payload);
                    final ChatRoomInfos.ChatRoomUserSetInfo payloadInfo =
                            (ChatRoomInfos.ChatRoomUserSetInfo) packet.getPayload();

                    HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
                        @Override
                        public void visit() {
                            synchronized (getMemberListeners()) {
                                for (MemberListener memberListener : (Set<MemberListener>) getMemberListeners()) {
                                    memberListener.onMemberUnmuted(payloadInfo.getRoom(),
                                            payloadInfo.getUser(),
                                            payloadInfo.getMembers(),
                                            payloadInfo.getNote());
                                }
                            }
                        }
                    });
                }
                break;
            }
        } catch (Exception err) {
            Log.e("ChatRoomService",
                    "handleRoomMember | type: " + type + ", err: " + err.getMessage());
        }
    }

    /**
     * The first 64-bit field of the response, held as the info's room id, is the request id key.
     * Removing it means a duplicate response finds nothing. The type and name go to the
     * completion, and the type is also reported as the result code.
     */
    public final void handleJoinResponse(byte[] payload) {
        JoinResponse packet = new JoinResponse();
        packet.unmarshall(payload);
        ChatRoomInfos.ChatRoomBaseInfo info = (ChatRoomInfos.ChatRoomAttrsInfo) packet.getPayload();

        RequestId requestId = new RequestId(info.getRoomId());
        RequestCompletion requestCompletion = joinCallbacks.remove(requestId);
        HummerDispatch.dispatch(requestCompletion, info.getType(), info.getName());

        reportResult("HMRJoinChatRoom", info.roomId, info.getType());
    }

    /**
     * Same as handleJoinResponse but against leaveCallbacks, with a response that has no attribute
     * map.
     */
    public final void handleLeaveResponse(byte[] payload) {
        LeaveResponse packet = new LeaveResponse();
        packet.unmarshall(payload);
        ChatRoomInfos.ChatRoomBaseInfo info = (ChatRoomInfos.ChatRoomStatusInfo) packet.getPayload();

        RequestId requestId = new RequestId(info.getRoomId());
        RequestCompletion requestCompletion = leaveCallbacks.remove(requestId);
        HummerDispatch.dispatch(requestCompletion, info.getType(), info.getName());

        reportResult("HMRLeaveChatRoom", info.roomId, info.getType());
    }

    /**
     * Registers each new id so reportResult can later compute elapsed time from its stored start.
     */
    public final RequestId newRequestId() {
        RequestId requestId = new RequestId(RequestIdGenerator.nextId());
        requestIds.put(requestId.getId(), requestId);
        return requestId;
    }

    /**
     * Removing the entry reports each request at most once; unknown ids are ignored silently.
     */
    public final void reportResult(String name, long requestId, int code) {
        RequestId request = requestIds.remove(requestId);
        if (request != null)
            RequestTracker.reportElapsed(name, request.getCurrentTimeMillis(), code);
    }

    /**
     * Returns the raw Set type, which is why the dispatch loops cast it and suppress unchecked
     * warnings.
     */
    public static Set getMemberListeners() {
        return memberListeners;
    }

    /**
     * Holds the object a subclass builds in unmarshall; it stays null until unmarshall runs.
     */
    public static class Payload extends Marshallable {

        public Object payload;

        public Object getPayload() {
            return payload;
        }
    }

    /**
     * A non-static inner class, so it can only be built from a service instance, as
     * handleJoinResponse does.
     */
    public class JoinResponse extends Payload {

        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);

            // The read order must match the wire layout: int64, int32, string, uint32, then a
            // string-to-string map.
            long room = popInt64();
            int type = popInt32();
            String name = popString();
            long createdAt = popUint32();
            Map<String, String> attrs = popMap(String.class, String.class);

            this.payload = new ChatRoomInfos.ChatRoomAttrsInfo(room, type, name, createdAt, attrs);
        }
    }

    public class LeaveResponse extends Payload {

        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);

            // Same layout as JoinResponse minus the trailing attribute map.
            long room = popInt64();
            int type = popInt32();
            String name = popString();
            long createdAt = popUint32();

            this.payload = new ChatRoomInfos.ChatRoomStatusInfo(room, type, name, createdAt);
        }
    }

    public static class MemberChangePacket extends Payload {

        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);

            // Layout: uint32 room, int32 count, then count int64 user ids. A count of 2 reads two
            // ids; a count of zero or less leaves the list empty.
            long room = popUint32();
            int numOfMembers = popInt32();

            final List<User> members = new ArrayList<>();
            long sequenceId = 0L;
            for (int i = 0; i < numOfMembers; i++) {
                sequenceId = popInt64();
                members.add(new User(sequenceId));
            }

            this.payload = new ChatRoomInfos.ChatRoomMembersInfo(room, members);
        }
    }

    public static class KickPacket extends Payload {

        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);

            // Layout: uint32 room, int64 operator, int32 count, count int64 ids, string note, then
            // int32 flags.
            long roomId = popUint32();
            User operator = new User(popInt64());
            int numOfMembers = popInt32();

            final List<User> members = new ArrayList<>();
            long sequenceId = 0L;
            for (int i = 0; i < numOfMembers; i++) {
                sequenceId = popInt64();
                members.add(new User(sequenceId));
            }

            String note = popString();
            int flags = popInt32();

            this.payload = new ChatRoomInfos.ChatRoomUserListInfo(roomId, operator, members,
                    note, flags);
        }
    }

    public static class MuteMessagePacket extends Payload {

        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);

            // Layout matches KickPacket without the flags. Members go into a HashSet, so a
            // repeated id appears once only if User compares by id.
            long roomId = popUint32();
            User operator = new User(popInt64());
            int numOfMembers = popInt32();

            final Set<User> members = new HashSet<>();
            long sequenceId = 0L;
            for (int i = 0; i < numOfMembers; i++) {
                sequenceId = popInt64();
                members.add(new User(sequenceId));
            }

            String note = popString();

            this.payload = new ChatRoomInfos.ChatRoomUserSetInfo(roomId, operator, members, note);
        }
    }
}
