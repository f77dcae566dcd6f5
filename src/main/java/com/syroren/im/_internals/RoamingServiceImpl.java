/*
 * Sends roaming requests (history, receipt history, chats, chat info, mark-read, deletions) to the
 * native layer and routes the replies back to the app's callbacks. Each request method creates a
 * request id and wraps the callback. If a callback was given, it parks the wrapper in one of four
 * static maps keyed by that id, then passes the id and arguments to MessageRoamingBridge. Replies
 * arrive through handleNotify as typed byte payloads. A handler decodes the payload, removes the
 * waiting callback by the id in the reply, delivers success or failure through HummerDispatch and
 * closes the request in RequestTracker. initService must run before any reply can be received,
 * because it registers the notification listener.
 */
package com.syroren.im._internals;

import androidx.annotation.NonNull;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;
import com.syroren.im.HMR;
import com.syroren.im._internals.bridge.helper.HummerDispatch;
import com.syroren.im._internals.bridge.helper.HummerNative;
import com.syroren.im._internals.bridge.helper.MessageRoamingBridge;
import com.syroren.im._internals.bridge.helper.NotificationMessages;
import com.syroren.im._internals.bridge.helper.RoamingFetchBridge;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.utility.CompletionUtils;
import com.syroren.im._internals.utility.RequestCompletion;
import com.syroren.im._internals.utility.RequestTracker;
import com.syroren.im._internals.utility.RichCompletion;
import com.syroren.im._internals.utility.ServiceProvider;
import com.syroren.im.model.RequestId;
import com.syroren.im.model.chat.Message;
import com.syroren.im.model.id.Identifiable;
import com.syroren.im.model.roaming.RoamingChat;
import com.syroren.im.model.roaming.RoamingChatInfo;
import com.syroren.im.model.roaming.RoamingFetchingParams;
import com.syroren.im.model.roaming.RoamingFetchingResult;
import com.syroren.im.service.RoamingService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Roaming service impl
 */
public class RoamingServiceImpl implements RoamingService, ServiceProvider.Service, HummerNative.NotificationListener {

    /**
     * Holds waiting callbacks for requests that report only success or failure (mark-read, delete
     * message, delete chat), keyed by request id. The map is static, so all instances and reply
     * handlers share it. An entry is added only when the caller passed a callback, and
     * handleSimpleReply removes it.
     */
    public static final Map<RequestId, RequestCompletion> pendingCompletions =
            new ConcurrentHashMap<>();

    /**
     * Shared by both history fetches: replies of type 1005 and 1007 each remove from this one map,
     * so the two request kinds are told apart only by their request ids.
     */
    public static final Map<RequestId, RichCompletion<RoamingFetchingResult>> pendingHistoryFetches =
            new ConcurrentHashMap<>();

    /**
     * Filled by fetchChats and drained by handleChatsReply when a type 1000 reply arrives.
     */
    public static final Map<RequestId, RichCompletion<List<RoamingChat>>> pendingChatFetches =
            new ConcurrentHashMap<>();

    /**
     * Filled by fetchChatInfoList and drained by handleChatInfoListReply when a type 1001 reply
     * arrives.
     */
    public static final Map<RequestId, RichCompletion<List<RoamingChatInfo>>> pendingChatInfoFetches =
            new ConcurrentHashMap<>();

    // MARK: - Base

    @Override
    public int serviceSort() {
        return 0;
    }

    @Override
    public void initService() {
        // Without this registration handleNotify is never called, so every parked callback would
        // stay in its map.
        HummerNative.registerNotificationListener(this);
    }

    @Override
    public void closeService() {
    }

    @Override
    public void openService(@NonNull RequestCompletion completion) {
        // Opening needs no native round trip, so it reports success at once.
        CompletionUtils.invokeSuccess(completion);
    }

    // MARK: - Roaming Service

    @Override
    public void fetchHistoryMessages(
            @NonNull Identifiable target, @NonNull RoamingFetchingParams params,
            HMR.CompletionArg<RoamingFetchingResult> completion) {
        // The id is created before validation, so even the immediate failure below is tagged with
        // it; the reply handler later matches this request by the id's number.
        RequestId reqId = RequestTracker.createRequestId();
        RichCompletion<RoamingFetchingResult> innerCompletion = new RichCompletion<>(reqId, completion);
        // Invalid input fails through the wrapper without touching the map or the bridge, so no
        // reply is awaited for it.
        if (target == null) {
            CompletionUtils.dispatchFailure(
                    innerCompletion,
                    new Error(ErrorEnum.INVALID_PARAMETER, "Target Cannot Be Null")
            );
            return;
        }
        // With no callback nothing is parked; when the reply comes, remove returns null and
        // HummerDispatch returns early, but the request is still finished in RequestTracker.
        if (completion != null) {
            // The callback is parked before the bridge call, so a reply that arrives quickly still
            // finds it.
            pendingHistoryFetches.put(reqId, innerCompletion);
        }
        MessageRoamingBridge.fetchRoamingMessagesByParams(reqId.getId(), target, params);
    }

    @Override
    public void fetchHistoryReceiptMessages(
            @NonNull Identifiable target, @NonNull RoamingFetchingParams params,
            HMR.CompletionArg<RoamingFetchingResult> completion) {
        RequestId reqId = RequestTracker.createRequestId();
        RichCompletion<RoamingFetchingResult> innerCompletion = new RichCompletion<>(reqId, completion);
        if (target == null) {
            CompletionUtils.dispatchFailure(
                    innerCompletion,
                    new Error(ErrorEnum.INVALID_PARAMETER, "Target Cannot Be Null")
            );
            return;
        }
        if (completion != null) {
            pendingHistoryFetches.put(reqId, innerCompletion);
        }
        // The reply for this request arrives as type 1007 and is looked up in
        // pendingHistoryFetches, the same map fetchHistoryMessages uses.
        MessageRoamingBridge.fetchRoamingChatsByParams(reqId.getId(), target, params);
    }

    @Override
    public void fetchChatInfoList(
            @NonNull List<RoamingChat> chats,
            HMR.CompletionArg<List<RoamingChatInfo>> completion) {
        RequestId reqId = RequestTracker.createRequestId();
        RichCompletion<List<RoamingChatInfo>> innerCompletion = new RichCompletion<>(reqId, completion);
        // An empty list is rejected just like null: passing an empty chat list fails with
        // INVALID_PARAMETER and never reaches the bridge.
        if (chats == null || chats.isEmpty()) {
            CompletionUtils.dispatchFailure(
                    innerCompletion,
                    new Error(ErrorEnum.INVALID_PARAMETER, "Chats Cannot Be Null")
            );
            return;
        }
        if (completion != null) {
            pendingChatInfoFetches.put(reqId, innerCompletion);
        }
        MessageRoamingBridge.syncRoamingChats(reqId.getId(), chats);
    }

    @Override
    public void fetchChats(HMR.CompletionArg<List<RoamingChat>> completion) {
        // There are no arguments to validate, so this path always goes to the bridge; its reply
        // arrives as type 1000.
        RequestId reqId = RequestTracker.createRequestId();
        RichCompletion<List<RoamingChat>> innerCompletion = new RichCompletion<>(reqId, completion);
        if (completion != null) {
            pendingChatFetches.put(reqId, innerCompletion);
        }
        MessageRoamingBridge.fetchRoamingMessages(reqId.getId());
    }

    @Override
    public void markChatLatestReadTs(Identifiable target, long timestamp, HMR.Completion completion) {
        RequestId reqId = RequestTracker.createRequestId();
        // A plain RequestCompletion carries no result data, because the matching reply (type 1004)
        // reports only a code and message.
        RequestCompletion innerCompletion = new RequestCompletion(reqId, completion);
        if (target == null) {
            // The fetch methods report bad input with dispatchFailure; the no-data requests use
            // invokeFailure instead, the same path HummerDispatch takes for their replies.
            CompletionUtils.invokeFailure(
                    innerCompletion,
                    new Error(ErrorEnum.INVALID_PARAMETER, "Target Cannot Be Null")
            );
            return;
        }
        if (completion != null) {
            pendingCompletions.put(reqId, innerCompletion);
        }
        MessageRoamingBridge.markRoamingRead(reqId.getId(), target, timestamp);
    }

    @Override
    public void deleteMessage(Message message, HMR.Completion completion) {
        RequestId reqId = RequestTracker.createRequestId();
        RequestCompletion innerCompletion = new RequestCompletion(reqId, completion);
        if (message == null) {
            CompletionUtils.invokeFailure(
                    innerCompletion,
                    new Error(ErrorEnum.INVALID_PARAMETER, "Message Cannot Be Null")
            );
            return;
        }
        if (completion != null) {
            // Its reply arrives as type 1006 and is resolved by handleSimpleReply.
            pendingCompletions.put(reqId, innerCompletion);
        }
        MessageRoamingBridge.addRoamingMessage(reqId.getId(), message);
    }

    @Override
    public void deleteChat(Identifiable target, HMR.Completion completion) {
        RequestId reqId = RequestTracker.createRequestId();
        RequestCompletion innerCompletion = new RequestCompletion(reqId, completion);
        if (target == null) {
            CompletionUtils.invokeFailure(
                    innerCompletion,
                    new Error(ErrorEnum.INVALID_PARAMETER, "Target Cannot Be Null")
            );
            return;
        }
        if (completion != null) {
            // Its reply arrives as type 1003 and is resolved by handleSimpleReply.
            pendingCompletions.put(reqId, innerCompletion);
        }
        MessageRoamingBridge.fetchRoamingChatInfo(reqId.getId(), target);
    }

    // MARK: - Handle Notification

    @Override
    public void handleNotify(int nType, byte[] params) {
        // Roaming replies use the notification types 1000-1099
        if (nType / 100 != 10) {
            return;
        }
        // Any exception from decoding or dispatch is caught and logged, so a bad payload does not
        // reach the caller of handleNotify. If decoding fails, the waiting callback stays in its
        // map.
        try {
            // Codes in the range with no branch here, such as 1002, fall through with no action.
            if (nType == 1000) {
                handleChatsReply(params);
            }
            else if (nType == 1001) {
                handleChatInfoListReply(params);
            }
            else if (nType == 1003) {
                handleDeleteChatNotify(params);
            }
            else if (nType == 1004) {
                handleMarkReadNotify(params);
            }
            else if (nType == 1005) {
                handleHistoryReply(params);
            }
            else if (nType == 1006) {
                handleDeleteMessageNotify(params);
            }
            else if (nType == 1007) {
                handleReceiptHistoryReply(params);
            }
        }
        catch (Exception e) {
            Log.error("RoamingService",
                    "handleNotify | type: " + nType + ", err: " + e.getMessage());
        }

    }

    public final void handleMarkReadNotify(byte[] params) {
        // Mark-read, delete-message and delete-chat replies share one payload shape; they differ
        // only in the name passed to RequestTracker.
        handleSimpleReply(params, "HMRMarkChatLatestReadTs");
    }

    public final void handleDeleteMessageNotify(byte[] params) {
        handleSimpleReply(params, "HMRDeleteMessage");
    }

    public final void handleDeleteChatNotify(byte[] params) {
        handleSimpleReply(params, "HMRDeleteChat");
    }

    public final void handleChatInfoListReply(byte[] params) {
        RoamingFetchBridge.FetchRoamingChatInfosResponse response =
                new RoamingFetchBridge.FetchRoamingChatInfosResponse();
        response.unmarshall(params);
        RoamingFetchBridge.FetchRoamingChatInfosResult result = response.getResult();
        // Rebuilding a RequestId from the raw number finds the parked entry only if RequestId
        // compares by its id value.
        RequestId requestId = new RequestId(result.getRequestId());
        // remove both fetches and clears the entry, so a second reply with the same id finds null
        // and delivers nothing.
        HummerDispatch.dispatch(
                pendingChatInfoFetches.remove(requestId),
                result.getChatInfos(),
                result.getCode(),
                result.getMessage()
        );
        // Called whether or not a callback was waiting, so every reply is recorded with its code.
        RequestTracker.finishRequest(
                "HMRFetchChatInfoList", result.getRequestId(), result.getCode()
        );
    }

    public final void handleSimpleReply(byte[] params, String requestString) {
        NotificationMessages.LogTextParser textParser = new NotificationMessages.LogTextParser();
        textParser.unmarshall(params);
        NotificationMessages.LongIntTextHolder result = textParser.getResult();
        // These replies are laid out like the others: request id, status code, error text.
        RequestId requestId = new RequestId(result.getRequestId());
        // remove clears the entry, so a repeated reply for the same id gets null and is dropped by
        // HummerDispatch.
        HummerDispatch.dispatch(
                pendingCompletions.remove(requestId),
                result.getCode(),
                result.getMessage()
        );
        RequestTracker.finishRequest(requestString, result.getRequestId(), result.getCode());
    }

    public final void handleChatsReply(byte[] params) {
        RoamingFetchBridge.FetchRoamingChatsResponse response =
                new RoamingFetchBridge.FetchRoamingChatsResponse();
        response.unmarshall(params);
        RoamingFetchBridge.FetchRoamingChatsResult result = response.getResult();
        RequestId requestId = new RequestId(result.getRequestId());
        HummerDispatch.dispatch(
                pendingChatFetches.remove(requestId),
                result.getChats(),
                result.getCode(),
                result.getMessage()
        );
        RequestTracker.finishRequest("HMRFetchChats", result.getRequestId(), result.getCode());
    }

    public final void handleHistoryReply(byte[] params) {
        RoamingFetchBridge.FetchRoamingMessagesAltResponse response =
                new RoamingFetchBridge.FetchRoamingMessagesAltResponse();
        response.unmarshall(params);
        RoamingFetchBridge.FetchRoamingMessagesAltResult result = response.getResult();
        RequestId requestId = new RequestId(result.getRequestId());
        // Decoded with the Alt response type, unlike the receipt reply below, though both yield a
        // RoamingFetchingResult for the same map.
        HummerDispatch.dispatch(
                pendingHistoryFetches.remove(requestId),
                result.getFetchResult(),
                result.getCode(),
                result.getMessage()
        );
        RequestTracker.finishRequest(
                "HMRFetchIMHistoryMessages", result.getRequestId(), result.getCode()
        );
    }

    public final void handleReceiptHistoryReply(byte[] params) {
        RoamingFetchBridge.FetchRoamingMessagesResponse response =
                new RoamingFetchBridge.FetchRoamingMessagesResponse();
        response.unmarshall(params);
        RoamingFetchBridge.FetchRoamingMessagesResult result = response.getResult();
        RequestId requestId = new RequestId(result.getRequestId());
        HummerDispatch.dispatch(
                pendingHistoryFetches.remove(requestId),
                result.getFetchResult(),
                result.getCode(),
                result.getMessage()
        );
        RequestTracker.finishRequest(
                "HMRFetchReceiptP2PHistoryMessages", result.getRequestId(), result.getCode()
        );
    }
}
