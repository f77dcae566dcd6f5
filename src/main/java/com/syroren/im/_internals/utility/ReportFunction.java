/*
 * Defines one public String constant per API operation, each value starting with HMR. They are
 * grouped by area: setup and connection, listeners, chat rooms, services and logging, then chats,
 * messages, rooms and roles. The class has no state or behaviour; the values are plain labels of
 * the kind HMRContext's report methods take as their function argument and pass on to the engine
 * unchanged.
 */
package com.syroren.im._internals.utility;

/**
 * Field names mix lower camel case and upper snake case and do not always match their values, so
 * look up a value rather than infer it from the field name.
 */
public class ReportFunction {
    /**
     * Init and open each have several variants with distinct values, so plain, token, byte token,
     * token provider and customer channel calls get separate labels.
     */
    public static final String init = "HMRInit";
    public static final String open = "HMROpen";
    public static final String openWithToken = "HMROpenWithToken";
    public static final String openWithByteToken = "HMROpenWithByteToken";
    public static final String openWithTokenProvider = "HMROpenWithTokenProvider";
    public static final String initWithTokenProvider = "HMRInitWithTokenProvider";
    public static final String initWithCustomerChannel = "HMRInitWithCustomerChannel";
    public static final String close = "HMRClose";
    public static final String refreshToken = "HMRRefreshToken";
    public static final String addTokenInvalidListener = "HMRAddTokenInvalidListener";
    public static final String removeTokenInvalidListener = "HMRRemoveTokenInvalidListener";
    public static final String refreshTokenWithCompletion = "HMRRefreshTokenWithCompletion";
    /**
     * The two refresh variants ending in 1 drop the WithCompletion part of their field names, so
     * their values are HMRRefreshToken1 and HMRRefreshByteToken1.
     */
    public static final String refreshToken1WithCompletion = "HMRRefreshToken1";
    public static final String refreshByteToken1WithCompletion = "HMRRefreshByteToken1";
    public static final String getVersion = "HMRGetVersion";
    public static final String getConnectionState = "HMRGetConnectionState";
    /**
     * addStateListener and removeStateListener carry the message-state labels. The HMR_ prefixed
     * fields further down are the ones whose values are HMRAddStateListener and
     * HMRRemoveStateListener.
     */
    public static final String addStateListener = "HMRAddMessageStateListener";
    public static final String removeStateListener = "HMRRemoveMessageStateListener";
    public static final String addChannelStateListener = "HMRAddChannelStateListener";
    public static final String removeChannelStateListener = "HMRRemoveChannelStateListener";
    public static final String addMessageListener = "HMRAddMessageListener";
    public static final String removeMessageListener = "HMRRemoveMessageListener";
    public static final String addHummerListener = "HMRAddHummerListener";
    public static final String removeHummerListener = "HMRRemoveHummerListener";
    public static final String sendReceiptMessage = "HMRSendReceiptMessage";
    public static final String send = "HMRSendMessage";
    /**
     * getState carries the channel-state label; HMR_getState below is the field whose value is
     * HMRGetState.
     */
    public static final String getState = "HMRGetChannelState";
    public static final String HMR_addStateListener = "HMRAddStateListener";
    public static final String HMR_removeStateListener = "HMRRemoveStateListener";
    public static final String HMR_getState = "HMRGetState";
    /**
     * Most chat room values from here start with HMRChatRoom. The exceptions are creation,
     * dismissal, join, leave, region and the two listener pairs, which place ChatRoom or Member
     * elsewhere in the label.
     */
    public static final String createChatRoom = "HMRCreateChatRoomWithInfo";
    public static final String dismissChatRoom = "HMRDismissChatRoom";
    public static final String join = "HMRJoinChatRoom";
    public static final String leave = "HMRLeaveChatRoom";
    public static final String setRegion = "HMRSetChatRoomRegion";
    public static final String batchFetchUserInfos = "HMRChatRoomBatchFetchUserInfos";
    public static final String fetchBasicInfo = "HMRChatRoomFetchBasicInfo";
    public static final String changeBasicInfo = "HMRChatRoomChangeBasicInfo";
    public static final String fetchMembers = "HMRChatRoomFetchMembers";
    public static final String fetchOnlineUserInfoList = "HMRChatRoomFetchOnLineUserInfoList";
    public static final String fetchMemberCount = "HMRChatRoomFetchMemberCount";
    public static final String fetchUserInfo = "HMRChatRoomFetchUserInfo";
    public static final String setUserInfo = "HMRChatRoomSetUserInfo";
    public static final String addOrUpdateUserInfo = "HMRChatRoomAddOrUpdateUserInfo";
    public static final String fetchMutedUsers = "HMRChatRoomFetchMutedUsers";
    public static final String muteMember = "HMRChatRoomMuteMember";
    public static final String unmuteMember = "HMRChatRoomUnmuteMember";
    public static final String isMuted = "HMRChatRoomIsUserMuted";
    /**
     * The value omits ByKeys, so the label reads HMRChatRoomDeleteUserInfo.
     */
    public static final String deleteUserInfoByKeys = "HMRChatRoomDeleteUserInfo";
    /**
     * kick and KICK_USER further down are separate constants, with values HMRChatRoomKickMember
     * and HMRChatRoomKickUser.
     */
    public static final String kick = "HMRChatRoomKickMember";
    public static final String addMemberListener = "HMRAddMemberListener";
    public static final String removeMemberListener = "HMRRemoveMemberListener";
    /**
     * addListener and removeListener are the chat room listener pair; their generic field names
     * show ChatRoom only in the value.
     */
    public static final String addListener = "HMRAddChatRoomListener";
    public static final String removeListener = "HMRRemoveChatRoomListener";
    public static final String fetchRoleMembers = "HMRChatRoomFetchRoleMembers";
    public static final String addRole = "HMRChatRoomAddRole";
    public static final String removeRole = "HMRChatRoomRemoveRole";

    public static final String getService = "HMRGetService";
    public static final String FETCH_CHAT_INFO_LIST = "HMRFetchChatInfoList";
    public static final String FETCH_USER_ONLINE_STATUS = "HMRFetchUserOnlineStatus";

    public static final String SET_LOGGER_FILE_PATH = "HMRSetLoggerFilePath";
    public static final String SET_LOG_LEVEL = "HMRSetLogLevel";
    public static final String SET_LOG_CALLBACK = "HMRSetLogCallback";
    public static final String UPLOAD_LOGS_MANUALLY = "HMRUploadLogsManually";

    // === 会话
    // 会话
    public static final String CREATE_CHAT = "HMRCreateChat";
    public static final String DELETE_CHAT = "HMRDeleteChat";
    /**
     * GET_CHATS and FETCH_CHATS share the value HMRFetchChats, so a receiver cannot tell which of
     * the two fields produced a report with that label.
     */
    public static final String GET_CHATS = "HMRFetchChats";
    public static final String GET_CHATS_BY_TAG = "HMRFetchChatsByTags";
    public static final String GET_CHAT = "HMRGetChat";
    public static final String FETCH_CHATS = "HMRFetchChats";
    public static final String ADD_CHAT = "HMRAddChat";
    /**
     * The chat listener fields say Listener in their names but Observer in their values, as does
     * the chat message listener pair further down.
     */
    public static final String ADD_CHAT_LISTENER = "HMRAddChatObserver";
    public static final String REMOVE_CHAT_LISTENER = "HMRRemoveChatObserver";
    public static final String REMOVE_CHAT = "HMRRemoveChat";
    public static final String MAKE_CHAT = "HMRMakeChat";
    public static final String UPDATE_CHAT = "HMRUpdateChat";
    public static final String SET_CHAT_FILTER = "HMRSetChatFilter";
    public static final String ADD_TAGS = "HMRAddChatTags";
    public static final String REMOVE_TAGS = "HMRRemoveChatTags";
    public static final String SET_TAGS = "HMRSetChatTags";
    public static final String SET_PRIORITY = "HMRSetChatPriority";
    public static final String MARK_CHAT_LATEST_READ_TS = "HMRMarkChatLatestReadTs";
    public static final String LIST_BLACKLIST = "HMRListBlacklist";
    public static final String BLOCK = "HMRBlock";
    public static final String UNBLOCK = "HMRUnblock";
    public static final String IS_BLOCKED = "HMRIsBlocked";
    public static final String ADD_BLACKLIST_LISTENER = "HMRAddBlacklistListener";
    public static final String REMOVE_BLACKLIST_LISTENER = "HMRRemoveBlacklistListener";
    // 消息
    public static final String SEND_MESSAGE_WITH_OPTIONS = "HMRSendMessageWithOptions";
    public static final String SEND_P2P_MESSAGE = "HMRSendP2PMessage";
    public static final String SEND_P2C_MESSAGE = "HMRSendP2CMessage";
    /**
     * The generic fetch and remove fields show ByClause only in their values, which also use the
     * singular Message.
     */
    public static final String FETCH_MESSAGES = "HMRFetchMessageByClause";
    public static final String FETCH_MESSAGES_BY_UUIDS = "HMRFetchMessageByUuids";
    public static final String REMOVE_MESSAGES = "HMRRemoveMessageByClause";
    /**
     * revokeMessage keeps a camel case field name inside this upper snake case group; its value
     * follows the same HMR pattern.
     */
    public static final String revokeMessage = "HMRRevokeMessage";
    public static final String RESET_UNREAD = "HMRResetUnreadNumber";
    public static final String START_RECEIVE_IM_MESSAGE = "HMRStartReceiveIMMessage";
    public static final String ADD_MESSAGE_LISTENER = "HMRAddChatMessageObserver";
    public static final String ADD_OR_UPDATE_MESSAGE = "HMRAddOrUpdateMessage";
    /**
     * The message service listener pair is separate from the chat message observer pair around it
     * and has its own labels.
     */
    public static final String ADD_MESSAGE_SERVICE_LISTENER = "HMRAddMessageServiceListener";
    public static final String REMOVE_MESSAGE_SERVICE_LISTENER = "HMRRemoveMessageServiceListener";
    public static final String REMOVE_MESSAGE_LISTENER = "HMRRemoveChatMessageObserver";
    /**
     * Three history fetches with distinct labels: IM history, receipt P2P history, and the general
     * HMRFetchHistoryMessages.
     */
    public static final String FETCH_IM_HISTORY_MESSAGES = "HMRFetchIMHistoryMessages";
    public static final String FETCH_RECEIPT_P2P_HISTORY_MESSAGES = "HMRFetchReceiptP2PHistoryMessages";
    public static final String DELETE_MESSAGE = "HMRDeleteMessage";
    public static final String FETCH_HISTORY_MESSAGES = "HMRFetchHistoryMessages";
    // 房间
    public static final String UPDATE_ROOM_BASIC_ATTRIBUTES = "HMRUpdateRoomBasicAttributes";
    public static final String FETCH_ROOM_BASIC_ATTRIBUTES = "HMRFetchRoomBasicAttributes";
    public static final String CLEAR_ROOM_EXTRA_ATTRIBUTES = "HMRClearRoomExtraAttributes";
    public static final String FETCH_ROOM_EXTRA_ATTRIBUTES = "HMRFetchRoomExtraAttributes";
    public static final String SET_ROOM_EXTRA_ATTRIBUTES = "HMRSetRoomExtraAttributes";
    public static final String UPDATE_ROOM_EXTRA_ATTRIBUTES = "HMRUpdateRoomExtraAttributes";
    public static final String DELETE_ROOM_EXTRA_ATTRIBUTES = "HMRDeleteRoomExtraAttributes";
    // 角色
    public static final String SET_USER_ROLE = "HMRChatRoomSetUserRole";
    public static final String DELETE_USER_ROLE = "HMRChatRoomDeleteUserRole";
    public static final String FETCH_USER_ROLE = "HMRChatRoomFetchUserRole";
    public static final String KICK_USER = "HMRChatRoomKickUser";
    /**
     * JOIN_CHANNEL and LEAVE_CHANNEL are distinct from join and leave above, which carry the chat
     * room labels.
     */
    public static final String JOIN_CHANNEL = "HMRJoinChannel";
    public static final String FETCH_ROOM_USERS_BY_ROLE = "HMRChatRoomFetchRoomUsersByRole";
    public static final String ADD_CHANNEL_EVENT_LISTENER = "HMRAddChannelEventListener";
    public static final String REMOVE_CHANNEL_EVENT_LISTENER = "HMRRemoveChannelEventListener";
    public static final String LEAVE_CHANNEL = "HMRLeaveChannel";
}
