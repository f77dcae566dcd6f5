/*
 * Static bridge that wraps each chat room request in an event object from ChatRoomEvent and hands
 * it to HummerNative.sdkProcess, returning the long that call yields or, in the void methods,
 * dropping it. The listener methods skip the event layer and call their own HummerNative
 * functions. No state is kept here, so each call goes straight from arguments to event to native
 * call, with the caller's requestId passed into the event constructor. Several operations share
 * one generic event class and differ only in the integer written to its event field just before
 * dispatch, so changing one of those codes changes which request sdkProcess receives.
 */
package com.syroren.im.chatroom._internals.helper;

import com.syroren.im._internals.bridge.helper.HummerNative;
import com.syroren.im.chatroom.ChatRoomInfo;
import com.syroren.im.chatroom.ChatRoomService;
import com.syroren.im.chatroom.model.attribute.ChatRoomAttributeOptions;
import com.syroren.im.chatroom.model.attribute.RoomBasicAttributesOptions;
import com.syroren.im.chatroom.model.kick.KickUserOptions;
import com.syroren.im.model.fetch.FetchingParams;
import com.syroren.im.model.id.ChatRoom;
import com.syroren.im.model.id.User;

import java.util.Map;
import java.util.Set;

public class ChatRoomNative {
    /**
     * Add and remove calls for all three listener kinds take no argument and return the native
     * result unchanged, so nothing here names a particular listener object.
     */
    public static long addMessageListener() {
        return HummerNative.nativeAddMessageListener();
    }

    public static long removeMessageListener() {
        return HummerNative.nativeRemoveMessageListener();
    }

    public static long addMemberListener() {
        return HummerNative.nativeAddMemberListener();
    }

    public static long removeMemberListener() {
        return HummerNative.nativeRemoveMemberListener();
    }

    public static long addRoomListener() {
        return HummerNative.nativeAddRoomListener();
    }

    public static long removeRoomListener() {
        return HummerNative.nativeRemoveRoomListener();
    }

    /**
     * Region setting is the only event built here without a requestId.
     */
    public static long setRegion(String region) {
        return HummerNative.sdkProcess(new ChatRoomEvent.EventSetRegion(region));
    }

    public static long createRoom(long requestId, ChatRoomInfo chatRoomInfo) {
        return HummerNative.sdkProcess(new ChatRoomEvent.EventCreateChatRoom(requestId, chatRoomInfo));
    }

    /**
     * EventChatRoom carries only the request id and the room, so the code written after
     * construction is what tells this request apart from the other EventChatRoom uses (402, 306,
     * 303, 410, 417); it is set before the event is dispatched.
     */
    public static long dismissRoom(long requestId, ChatRoom chatRoom) {
        ChatRoomEvent.EventChatRoom event = new ChatRoomEvent.EventChatRoom(requestId, chatRoom);
        event.event = 302;
        return HummerNative.sdkProcess(event);
    }

    public static long joinRoom(long requestId, ChatRoom chatRoom, Map<String, String> extraList) {
        return HummerNative.sdkProcess(new ChatRoomEvent.EventJoinRoom(requestId, chatRoom, extraList));
    }

    /**
     * Same event shape as dismissRoom; only the 402 code differs.
     */
    public static long exitRoom(long requestId, ChatRoom chatRoom) {
        ChatRoomEvent.EventChatRoom event = new ChatRoomEvent.EventChatRoom(requestId, chatRoom);
        event.event = 402;
        return HummerNative.sdkProcess(event);
    }

    /**
     * Older form that takes an enum-keyed info map and returns the native result; kickUser below
     * takes a string-keyed map plus options instead.
     */
    @Deprecated
    public static long kick(long requestId, ChatRoom chatRoom, User user, Map<ChatRoomService.EKickInfo, String> kickInfo) {
        return HummerNative.sdkProcess(new ChatRoomEvent.EventKick(requestId, chatRoom, user, kickInfo));
    }

    /**
     * Unlike kick, this returns nothing; the long from sdkProcess is not passed back to the
     * caller.
     */
    public static void kickUser(long requestId, ChatRoom chatRoom, User user, Map<String, String> info, KickUserOptions options) {
        HummerNative.sdkProcess(new ChatRoomEvent.EventKickUser(requestId, chatRoom, user, info, options));
    }

    /**
     * The four role methods all build EventRole and differ only in the code: 418 here, 404 for
     * addRole, 419 for deleteUserRole and 405 for removeRole.
     */
    public static void setUserRole(long requestId, ChatRoom chatRoom, User user, String role) {
        ChatRoomEvent.EventRole event = new ChatRoomEvent.EventRole(requestId, chatRoom, user, role);
        event.event = 418;
        HummerNative.sdkProcess(event);
    }

    public static long addRole(long requestId, ChatRoom chatRoom, User user, String role) {
        ChatRoomEvent.EventRole event = new ChatRoomEvent.EventRole(requestId, chatRoom, user, role);
        event.event = 404;
        return HummerNative.sdkProcess(event);
    }

    public static void deleteUserRole(long requestId, ChatRoom chatRoom, User user) {
        ChatRoomEvent.EventRole event = new ChatRoomEvent.EventRole(requestId, chatRoom, user, "");
        event.event = 419;
        HummerNative.sdkProcess(event);
    }

    public static long removeRole(long requestId, ChatRoom chatRoom, User user, String role) {
        ChatRoomEvent.EventRole event = new ChatRoomEvent.EventRole(requestId, chatRoom, user, role);
        event.event = 405;
        return HummerNative.sdkProcess(event);
    }

    /**
     * pageNo and pageSize are not range-checked here, so zero or negative values reach sdkProcess
     * as given.
     */
    public static long fetchMembers(long requestId, ChatRoom chatRoom, int pageNo, int pageSize) {
        return HummerNative.sdkProcess(new ChatRoomEvent.EventFetchMembers(requestId, chatRoom, pageNo, pageSize));
    }

    public static long fetchUserRole(long requestId, ChatRoom chatRoom, User user) {
        return HummerNative.sdkProcess(new ChatRoomEvent.EventFetchUserRole(requestId, chatRoom, user));
    }

    public static long fetchRoomUsersByRole(long requestId, ChatRoom chatRoom, String role) {
        return HummerNative.sdkProcess(new ChatRoomEvent.EventFetchRoomUsersByRole(requestId, chatRoom, role));
    }

    /**
     * The isRole flag is forwarded as is; its effect on the query is decided by the event's
     * consumer.
     */
    public static long fetchRoleMembers(long requestId, ChatRoom chatRoom, boolean isRole) {
        return HummerNative.sdkProcess(new ChatRoomEvent.EventFetchRoleMembers(requestId, chatRoom, isRole));
    }

    /**
     * Member count and basic info both reuse EventChatRoom, tagged 306 and 303 respectively.
     */
    public static long fetchMemberCount(long requestId, ChatRoom chatRoom) {
        ChatRoomEvent.EventChatRoom event = new ChatRoomEvent.EventChatRoom(requestId, chatRoom);
        event.event = 306;
        return HummerNative.sdkProcess(event);
    }

    public static long fetchBasicInfo(long requestId, ChatRoom chatRoom) {
        ChatRoomEvent.EventChatRoom event = new ChatRoomEvent.EventChatRoom(requestId, chatRoom);
        event.event = 303;
        return HummerNative.sdkProcess(event);
    }

    /**
     * Returns nothing, while the extra-attribute fetch below returns the native result.
     */
    public static void fetchRoomBasicAttributes(long requestId, ChatRoom chatRoom, Set<String> keys) {
        HummerNative.sdkProcess(new ChatRoomEvent.EventFetchRoomBasicAttributes(requestId, chatRoom, keys));
    }

    /**
     * Older form keyed by ChatRoomInfo.BasicInfoType; updateRoomBasicAttributes takes string keys
     * and an options object.
     */
    @Deprecated
    public static long changeBasicInfo(long requestId, ChatRoom chatRoom, Map<ChatRoomInfo.BasicInfoType, String> basicInfo) {
        return HummerNative.sdkProcess(new ChatRoomEvent.EventChangeBasicInfo(requestId, chatRoom, basicInfo));
    }

    public static void updateRoomBasicAttributes(long requestId, ChatRoom chatRoom, Map<String, String> attributes, RoomBasicAttributesOptions options) {
        HummerNative.sdkProcess(new ChatRoomEvent.EventUpdateRoomBasicAttributes(requestId, chatRoom, attributes, options));
    }

    /**
     * Each extra-attribute operation has its own event class, so none of them overrides the event
     * code.
     */
    public static long fetchRoomExtraAttributes(long requestId, ChatRoom chatRoom, Set<String> keys) {
        return HummerNative.sdkProcess(new ChatRoomEvent.EventFetchRoomExtraAttributes(requestId, chatRoom, keys));
    }

    public static long setRoomExtraAttributes(long requestId, ChatRoom chatRoom, Map<String, String> attributes, ChatRoomAttributeOptions options) {
        return HummerNative.sdkProcess(new ChatRoomEvent.EventSetRoomExtraAttributes(requestId, chatRoom, attributes, options));
    }

    public static long updateRoomExtraAttributes(long requestId, ChatRoom chatRoom, Map<String, String> attributes, ChatRoomAttributeOptions options) {
        return HummerNative.sdkProcess(new ChatRoomEvent.EventUpdateRoomExtraAttributes(requestId, chatRoom, attributes, options));
    }

    public static long deleteRoomExtraAttributes(long requestId, ChatRoom chatRoom, Set<String> keys, ChatRoomAttributeOptions options) {
        return HummerNative.sdkProcess(new ChatRoomEvent.EventDeleteRoomExtraAttributes(requestId, chatRoom, keys, options));
    }

    public static long clearRoomExtraAttributes(long requestId, ChatRoom chatRoom, ChatRoomAttributeOptions options) {
        return HummerNative.sdkProcess(new ChatRoomEvent.EventClearRoomExtraAttributes(requestId, chatRoom, options));
    }

    /**
     * The mute duration travels as a String and is not parsed or checked here.
     */
    public static long muteMember(long requestId, ChatRoom chatRoom, User user, String minute) {
        return HummerNative.sdkProcess(new ChatRoomEvent.EventMuteMember(requestId, chatRoom, user, minute));
    }

    public static long unMuteMember(long requestId, ChatRoom chatRoom, User user, String minute) {
        // Reuses the mute event, still carrying the minute value, and re-tags it with 409.
        ChatRoomEvent.EventMuteMember event = new ChatRoomEvent.EventMuteMember(requestId, chatRoom, user, minute);
        event.event = 409;
        return HummerNative.sdkProcess(event);
    }

    public static long fetchMutedUsers(long requestId, ChatRoom chatRoom) {
        ChatRoomEvent.EventChatRoom event = new ChatRoomEvent.EventChatRoom(requestId, chatRoom);
        event.event = 410;
        return HummerNative.sdkProcess(event);
    }

    public static long isMuted(long requestId, ChatRoom chatRoom, User user) {
        // Builds a mute event with a null minute and tags it 411, so only the room and user are
        // supplied.
        ChatRoomEvent.EventMuteMember event = new ChatRoomEvent.EventMuteMember(requestId, chatRoom, user, null);
        event.event = 411;
        return HummerNative.sdkProcess(event);
    }

    public static long setUserInfo(long requestId, ChatRoom chatRoom, Map<String, String> extras) {
        // setUserInfo and addOrUpdateUserInfo both build EventUserInfo from a string map and
        // differ only by 412 versus 414.
        ChatRoomEvent.EventUserInfo event = new ChatRoomEvent.EventUserInfo(requestId, chatRoom, extras);
        event.event = 412;
        return HummerNative.sdkProcess(event);
    }

    public static long deleteUserInfoByKeys(long requestId, ChatRoom chatRoom, Set<String> keys) {
        return HummerNative.sdkProcess(new ChatRoomEvent.EventDeleteUserInfoByKeys(requestId, chatRoom, keys));
    }

    public static long addOrUpdateUserInfo(long requestId, ChatRoom chatRoom, Map<String, String> info) {
        ChatRoomEvent.EventUserInfo event = new ChatRoomEvent.EventUserInfo(requestId, chatRoom, info);
        event.event = 414;
        return HummerNative.sdkProcess(event);
    }

    public static long fetchUserInfo(long requestId, ChatRoom chatRoom, User user) {
        return HummerNative.sdkProcess(new ChatRoomEvent.EventFetchUserInfo(requestId, chatRoom, user));
    }

    public static long fetchOnlineUserInfoList(long requestId, ChatRoom chatRoom) {
        // No user argument: EventChatRoom with code 417 covers the whole room.
        ChatRoomEvent.EventChatRoom event = new ChatRoomEvent.EventChatRoom(requestId, chatRoom);
        event.event = 417;
        return HummerNative.sdkProcess(event);
    }

    public static long batchFetchUserInfos(long requestId, ChatRoom chatRoom, Set<User> users) {
        // The whole set of users is sent in one event rather than one call per user.
        return HummerNative.sdkProcess(new ChatRoomEvent.EventBatchFetchUserInfos(requestId, chatRoom, users));
    }

    public static long fetchHistoryMessages(long requestId, ChatRoom chatRoom, FetchingParams params) {
        return HummerNative.sdkProcess(new ChatRoomEvent.EventFetchHistoryMessages(requestId, chatRoom, params));
    }
}
