/*
 * Sends block, unblock, is-blocked and list-blacklist requests to the native bridge and routes the
 * native replies back to the callers' completions. Each request gets a fresh RequestId, and its
 * completion is parked in a static map under that id. initService registers this object with
 * HummerNative so that handleNotify receives 9xx packets. Reply codes 901 to 904 are decoded, and
 * the matching completion is removed by the id carried in the packet and dispatched. Codes 961 to
 * 964 carry no request id and instead fan out to every registered BlacklistListener through
 * HummerDispatch.runOutAction.
 */
package com.syroren.im._internals;

import androidx.annotation.NonNull;

import com.syroren.im.ErrorEnum;
import com.syroren.im.HMR;
import com.syroren.im._internals.bridge.helper.HummerDispatch;
import com.syroren.im._internals.bridge.helper.HummerNative;
import com.syroren.im._internals.bridge.helper.NotificationMessages;
import com.syroren.im._internals.bridge.helper.UserListBridge;
import com.syroren.im._internals.bridge.helper.UserRelationBridge;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.utility.CompletionUtils;
import com.syroren.im._internals.utility.RequestCompletion;
import com.syroren.im._internals.utility.RequestTracker;
import com.syroren.im._internals.utility.RichCompletion;
import com.syroren.im._internals.utility.ServiceProvider;
import com.syroren.im.model.RequestId;
import com.syroren.im.model.id.User;
import com.syroren.im.service.BlacklistService;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class BlacklistServiceImpl
        implements
        BlacklistService,
        ServiceProvider.Service,
        HummerNative.NotificationListener
{

    /**
     * The set doubles as the lock that add, remove and event dispatch synchronize on, so
     * registration waits while a dispatch loop is running.
     */
    public static final Set<BlacklistListener> blacklistListeners = new CopyOnWriteArraySet<>();
    /**
     * Shared by block and unblock. Both replies are resolved through handleBlockResponse, which
     * removes the entry by request id, so each completion fires at most once.
     */
    public static final Map<RequestId, RequestCompletion> blockCallbacks = new ConcurrentHashMap<>();
    public static final Map<RequestId, RichCompletion<List<User>>> listCallbacks = new ConcurrentHashMap<>();
    public static final Map<RequestId, RichCompletion<Boolean>> isBlockedCallbacks = new ConcurrentHashMap<>();

    /**
     * The success report is recorded even when l is null and nothing is added.
     */
    @Override
    public void addListener(BlacklistListener l) {

        if (l != null) {
            synchronized (blacklistListeners) {
                blacklistListeners.add(l);
            }
        }

        RequestTracker.reportSuccess("HMRAddBlacklistListener", RequestTracker.now());

    }

    @Override
    public void block(@NonNull User uid, HMR.Completion result) {

        // The id is created before validation so that even a rejected call has a RequestId for its
        // failure completion.
        RequestId requestId = RequestTracker.createRequestId();
        RequestCompletion requestCompletion = new RequestCompletion(requestId, result);
        // An id of 0 passes; only null users and negative ids are rejected, and they never reach
        // the bridge.
        if (uid == null || uid.getId() < 0) {
            CompletionUtils.invokeFailure(requestCompletion, new com.syroren.im.Error(ErrorEnum.INVALID_PARAMETER, "Invalid Operated Uid"));
            return;
        }

        // A null result stores nothing, so the later reply finds no entry and remove yields null
        // for dispatch.
        if (result != null) blockCallbacks.put(requestId, requestCompletion);
        // Passes the request id as a raw number; the native reply echoes it back and
        // onBlockResponse uses it to find this completion.
        UserRelationBridge.markUserMuted(requestId.getId(), uid);

    }

    @Override
    public void handleNotify(int type, byte[] data) {

        // Blacklist notifications use type codes 9xx
        if (type / 100 != 9) {
            return;
        }

        try {
            if (type == 901) {
                onListResponse(data);
            } else if (type == 902) {
                onIsBlockedResponse(data);
            } else if (type == 903) {
                onBlockResponse(data);
            } else if (type == 904) {
                onUnblockResponse(data);
            } else if (type == 961) {
                dispatchBlacklistEvent(data, 961);
            } else if (type == 962) {
                dispatchBlacklistEvent(data, 962);
            } else if (type == 963) {
                dispatchBlacklistEvent(data, 963);
            } else if (type == 964) {
                dispatchBlacklistEvent(data, 964);
            }
        } catch (Exception e) {
            Log.e("BlacklistService", "handleNotify | type: " + type + ", err: " + e.getMessage());
        }

    }

    @Override
    public void isBlocked(@NonNull User uid, HMR.CompletionArg<Boolean> result) {

        RequestId requestId = RequestTracker.createRequestId();
        RichCompletion<Boolean> richCompletion = new RichCompletion<>(requestId, result);
        // Same rule as block, but the failure is reported with dispatchFailure on the typed
        // completion rather than with invokeFailure.
        if (uid == null || uid.getId() < 0) {
            CompletionUtils.dispatchFailure(richCompletion, new com.syroren.im.Error(ErrorEnum.INVALID_PARAMETER, "Invalid Operated Uid"));
            return;
        }

        if (result != null) isBlockedCallbacks.put(requestId, richCompletion);
        UserRelationBridge.markUserBlocked(requestId.getId(), uid);

    }

    @Override
    public void listBlacklist(HMR.CompletionArg<List<User>> result) {

        RequestId requestId = RequestTracker.createRequestId();
        RichCompletion<List<User>> resultWrap = new RichCompletion<>(requestId, result);

        // Unlike the other requests, listing takes no user, so there is nothing to validate and
        // the request goes straight to the bridge.
        if (result != null) listCallbacks.put(requestId, resultWrap);
        UserRelationBridge.sendUserHandle(requestId.getId());

    }

    @Override
    public void removeListener(BlacklistListener l) {

        if (l != null) {
            synchronized (blacklistListeners) {
                blacklistListeners.remove(l);
            }
        }
        // As in addListener, the report is recorded whether or not a listener was removed.
        RequestTracker.reportSuccess("HMRRemoveBlacklistListener", RequestTracker.now());

    }

    @Override
    public void unblock(@NonNull User uid, HMR.Completion result) {

        RequestId requestId = RequestTracker.createRequestId();
        RequestCompletion requestCompletion = new RequestCompletion(requestId, result);
        if (uid == null || uid.getId() < 0) {
            CompletionUtils.invokeFailure(requestCompletion, new com.syroren.im.Error(ErrorEnum.INVALID_PARAMETER, "Invalid Operated Uid"));
            return;
        }

        // Stored in the same map as block; the two reply codes, 903 and 904, differ only in the
        // API name used for tracking.
        if (result != null) blockCallbacks.put(requestId, requestCompletion);
        UserRelationBridge.markUserUnblocked(requestId.getId(), uid);

    }

    public void dispatchBlacklistEvent(byte[] packetData, int type) {

        // The packet is parsed once, before dispatch; every listener gets the same result object.
        UserListBridge.UserResponse user = new UserListBridge.UserResponse();
        user.unmarshall(packetData);
        UserListBridge.UserResult result = user.getResult();
        HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                synchronized (getBlacklistListeners()) {
                    // The raw Set returned by getBlacklistListeners needs this unchecked cast.
                    // CopyOnWriteArraySet iterates a snapshot, so changes made during the loop do
                    // not affect it.
                    for (BlacklistListener l : (Set<BlacklistListener>) getBlacklistListeners()) {
                        // The event code picks the callback: 961 onBlockUser, 962 onUnblockUser,
                        // 963 onBlockedByUser, 964 onUnblockedByUser. Any other code calls
                        // nothing.
                        if (type == 961) {
                            // block
                            l.onBlockUser(result.getUser());
                        } else if (type == 962) {
                            // unblock
                            l.onUnblockUser(result.getUser());
                        } else if (type == 963) {
                            // blocked
                            l.onBlockedByUser(result.getUser());
                        } else if (type == 964) {
                            // unblocked
                            l.onUnblockedByUser(result.getUser());
                        }
                    }
                }
            }
        });

    }

    public static Set getBlacklistListeners() {
        return blacklistListeners;
    }

    public final void handleBlockResponse(byte[] data, String apiName) {

        NotificationMessages.LogTextParser logTextParser = new NotificationMessages.LogTextParser();
        logTextParser.unmarshall(data);
        NotificationMessages.LongIntTextHolder textHolder = logTextParser.getResult();
        // The packet is laid out like the other responses: request id, status code, error text.
        RequestId requestId = new RequestId(textHolder.getId());
        // Removing the entry before dispatch ties each completion to a single reply; the status
        // code and text decide success or failure inside HummerDispatch.
        HummerDispatch.dispatch(blockCallbacks.remove(requestId), textHolder.getType(), textHolder.getText());
        // Tracking is closed by the API name and the numeric id even when no completion was
        // registered.
        RequestTracker.finishRequest(apiName, textHolder.getId(), textHolder.getType());

    }

    public final void onBlockResponse(byte[] data) {
        handleBlockResponse(data, "HMRBlock");
    }

    public final void onIsBlockedResponse(byte[] data) {

        UserListBridge.UserInfoResponse response = new UserListBridge.UserInfoResponse();
        response.unmarshall(data);
        UserListBridge.UserInfoResult flagWrap = response.getResult();
        RequestId requestId = new RequestId(flagWrap.getId());
        // The boolean flag travels in the same packet as the status, so callers receive both the
        // answer and the outcome from one reply.
        HummerDispatch.dispatch(isBlockedCallbacks.remove(requestId), flagWrap.isFlag(), flagWrap.getType(), flagWrap.getText());
        RequestTracker.finishRequest("HMRIsBlocked", flagWrap.getId(), flagWrap.getType());

    }

    public final void onListResponse(byte[] data) {

        UserListBridge.UserListResponse response = new UserListBridge.UserListResponse();
        response.unmarshall(data);
        UserListBridge.UserListResult wrap = response.getResult();
        RequestId requestId = new RequestId(wrap.getId());
        HummerDispatch.dispatch(listCallbacks.remove(requestId), wrap.getUsers(), wrap.getType(), wrap.getText());
        RequestTracker.finishRequest("HMRListBlacklist", wrap.getId(), wrap.getType());

    }

    public final void onUnblockResponse(byte[] data) {
        handleBlockResponse(data, "HMRUnblock");
    }

    @Override
    public void closeService() {

    }

    @Override
    public void initService() {

        // Must run before any request is sent, otherwise native replies never reach handleNotify
        // and the stored completions stay in their maps.
        HummerNative.registerNotificationListener(this);

    }

    @Override
    public void openService(@NonNull RequestCompletion callback) {

        // Opening needs no native round trip and succeeds immediately.
        CompletionUtils.invokeSuccess(callback);

    }

    @Override
    public int serviceSort() {
        return 0;
    }

}
