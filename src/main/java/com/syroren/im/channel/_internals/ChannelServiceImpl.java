/*
 * Implements the channel service by turning each request into a native call tagged with a fresh
 * request id, and waiting for a native notification that carries the result. createRequestId
 * records the id for timing, and the caller's completion, if any, is stored under the same id.
 * handleNotify routes notifications by type / 100: hundreds of 7 carry incoming P2C messages,
 * which go out to the registered listeners, and hundreds of 8 carry request responses. A response
 * removes its completion, dispatches it with the error code and text, and then reports elapsed
 * time. The maps and the listener set are static, so they are shared across instances.
 */
package com.syroren.im.channel._internals;

import androidx.annotation.NonNull;

import com.syroren.im.HMR;
import com.syroren.im._internals.bridge.helper.HummerDispatch;
import com.syroren.im._internals.bridge.helper.HummerNative;
import com.syroren.im._internals.bridge.helper.NotificationMessages;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.utility.RequestCompletion;
import com.syroren.im._internals.utility.RequestIdGenerator;
import com.syroren.im._internals.utility.RequestTracker;
import com.syroren.im.channel.ChannelService;
import com.syroren.im.channel.model.ChannelId;
import com.syroren.im.channel.model.ChannelJoiningOptions;
import com.syroren.im.channel.model.ChannelType;
import com.syroren.im.channel.model.message.P2CMessageOptions;
import com.syroren.im.model.RequestId;
import com.syroren.im.model.message.BaseMessage;
import com.syroren.im.model.message.TextMessage;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import com.syroren.im.channel._internals.helper.ChannelNative;
import com.syroren.im.channel._internals.helper.ChannelNotification;

@SuppressWarnings({"unused", "WeakerAccess"})
class ChannelServiceImpl extends ChannelService implements HummerNative.NotificationListener {

    // Every request id from createRequestId is stored here by its long value until completeRequest
    // removes it. An id whose response never arrives stays in the map.
    public static final Map<Long, RequestId> pendingRequestIds = new ConcurrentHashMap<>();
    // A copy-on-write set, so a delivery loop iterates over a snapshot. A listener added or
    // removed during a callback does not disturb the loop in progress.
    public static final Set<ChannelEventListener> channelEventListeners = new CopyOnWriteArraySet<>();
    // Filled only when the caller passes a completion. Responses look entries up with a newly
    // built RequestId, so a match relies on RequestId equality rather than on the same object.
    public static final Map<RequestId, RequestCompletion> pendingCompletions =
            new ConcurrentHashMap<>();

    public ChannelServiceImpl() {
        // The holder creates one instance during class initialization, so the registration happens
        // once, when ChannelServiceHolder is first used.
        HummerNative.registerNotificationListener(this);
    }

    /************************************************************************************************
     * Implements ChannelService interface
     ************************************************************************************************/
    @Override
    public void addChannelEventListener(ChannelEventListener listener) {
        // A null listener is ignored, but the call is still reported as a success below. The lock
        // is the same one the delivery loop holds, so adding waits for a delivery in progress to
        // finish.
        if (listener != null) {
            synchronized (channelEventListeners) {
                channelEventListeners.add(listener);
            }
        }
        RequestTracker.reportSuccess("HMRAddChannelEventListener", RequestTracker.now());
    }

    @Override
    public void removeChannelEventListener(ChannelEventListener listener) {
        if (listener != null) {
            synchronized (channelEventListeners) {
                channelEventListeners.remove(listener);
            }
        }
        RequestTracker.reportSuccess("HMRRemoveChannelEventListener", RequestTracker.now());
    }

    @Override
    public void joinChannel(@NonNull ChannelId channelId, ChannelJoiningOptions options,
                            HMR.Completion completion) {
        // The id is registered before the native call, so a response that arrives at once still
        // finds its timing entry and its completion.
        RequestId requestId = createRequestId();

        if (completion != null) {
            RequestCompletion requestCompletion = new RequestCompletion(requestId, completion);
            pendingCompletions.put(requestId, requestCompletion);
        }

        // The overload without a type always sends ChannelType.Channel.
        ChannelNative.joinChannel(requestId.getId(), channelId, ChannelType.Channel, options);
    }

    @Override
    public void leaveChannel(@NonNull ChannelId channelId, HMR.Completion completion) {
        RequestId requestId = createRequestId();

        if (completion != null) {
            RequestCompletion requestCompletion = new RequestCompletion(requestId, completion);
            pendingCompletions.put(requestId, requestCompletion);
        }

        // Passing false here and true in exitChannel is the only difference between leaving and
        // exiting.
        ChannelNative.leaveChannel(requestId.getId(), channelId, ChannelType.Channel, false);
    }


    @Override
    public void joinChannel(@NonNull ChannelId channelId, @NonNull ChannelType type,
                            ChannelJoiningOptions options, HMR.Completion completion) {
        RequestId requestId = createRequestId();

        if (completion != null) {
            RequestCompletion requestCompletion = new RequestCompletion(requestId, completion);
            pendingCompletions.put(requestId, requestCompletion);
        }

        ChannelNative.joinChannel(requestId.getId(), channelId, type, options);
    }

    @Override
    public void leaveChannel(@NonNull ChannelId channelId, @NonNull ChannelType type, HMR.Completion completion) {
        RequestId requestId = createRequestId();

        if (completion != null) {
            RequestCompletion requestCompletion = new RequestCompletion(requestId, completion);
            pendingCompletions.put(requestId, requestCompletion);
        }

        ChannelNative.leaveChannel(requestId.getId(), channelId, type, false);
    }

    @Override
    public void exitChannel(@NonNull ChannelId channelId, @NonNull ChannelType type,
                            HMR.Completion completion) {
        RequestId requestId = createRequestId();

        if (completion != null) {
            RequestCompletion requestCompletion = new RequestCompletion(requestId, completion);
            pendingCompletions.put(requestId, requestCompletion);
        }

        ChannelNative.leaveChannel(requestId.getId(), channelId, type, true);
    }

    @Override
    public void sendP2CMessage(@NonNull ChannelId channelId, @NonNull BaseMessage message,
                               P2CMessageOptions options, HMR.Completion completion) {
        RequestId requestId = createRequestId();

        if (completion != null) {
            RequestCompletion requestCompletion = new RequestCompletion(requestId, completion);
            pendingCompletions.put(requestId, requestCompletion);
        }

        ChannelNative.sendP2CMessage(requestId.getId(),channelId, message, options);
    }


    /************************************************************************************************
     * Implements NotificationListener
     ************************************************************************************************/
    @Override
    public void handleNotify(int type, byte[] data) {
        try {
            // Example: 761 / 100 = 7 goes to P2C handling, and 801 / 100 = 8 goes to request
            // handling. Types in any other hundred are ignored with no log. Any exception from
            // parsing or routing is logged with the type and swallowed, so the notification source
            // never sees it.
            switch (type / 100) {
                case 7: // channel events
                    handleP2CNotification(type, data);
                    break;
                case 8: // channel request responses
                    handleRequestNotification(type, data);
                    break;
            }
        }
        catch (Exception e) {
            String msg = "handleNotify | type: " + type + ", err: " + e.getMessage();
            Log.error("ChannelService", msg);
        }
    }

    public final void handleP2CNotification(int type, byte[] data) {
        switch (type) {
            // Only 761 is handled; other 7xx types are dropped silently.
            case 761:
                handleP2CMessage(data);
                break;
        }
    }

    public final void handleRequestNotification(int type, byte[] data) {
        switch (type) {
            // 801, 802 and 803 differ only in the API name used for timing reports; they all share
            // handleRequestResponse.
            case 801:
                handleJoinChannelResponse(data);
                break;
            case 802:
                handleLeaveChannelResponse(data);
                break;
            case 803:
                handleSendP2CMessageResponse(data);
                break;
        }
    }

    /***************************** On Channel Base Message Received ********************************/
    public final void handleP2CMessage(byte[] data) {
        // The payload is parsed first. A packet without a base message is logged and dropped, so
        // listeners never receive a null message.
        ChannelNotification.NotifyOnP2CMessageReceived reader = new ChannelNotification.NotifyOnP2CMessageReceived();
        reader.unmarshall(data);
        final ChannelNotification.OnP2CMessageReceived packet = reader.get();
        if (packet.getBaseMessage() == null) {
            Log.error("ChannelService", "handleOnP2CMessageReceived | message is null");
            return;
        }

        // Delivery runs inside HummerDispatch.runOutAction, while parsing runs in handleNotify.
        // The packet is final so that the visitor can read it.
        HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                synchronized (getChannelEventListeners()) {
                    for (ChannelEventListener listener : (Set<ChannelEventListener>) getChannelEventListeners()) {
                        // Only TextMessage bodies reach listeners; any other message type is
                        // parsed but delivered to no one.
                        if (packet.getBaseMessage() instanceof TextMessage) {
                            listener.onP2CTextMessageReceived(
                                    packet.getChannelId(),
                                    packet.getUser(),
                                    (TextMessage) packet.getBaseMessage());
                        }
                    }
                }
            }
        });
    }



    /**********************************************************************************************/
    public final void completeRequest(String apiName, long requestId, int errorCode) {
        // Removing the entry means the timing is reported at most once per id. A duplicate or
        // unknown id finds null and reports nothing.
        RequestId pendingRequest = pendingRequestIds.remove(requestId);

        if (pendingRequest != null) {
            RequestTracker.reportElapsed(apiName, pendingRequest.getCurrentTimeMillis(), errorCode);
        }
    }

    /**********************************************************************************************/
    public final void handleRequestResponse(byte[] data, String apiName) {
        NotificationMessages.LogTextParser parser = new NotificationMessages.LogTextParser();
        parser.unmarshall(data);
        final NotificationMessages.LongIntTextHolder holder = parser.getResult();

        // getId() carries the request id, getType() the error code and getText() its description.
        RequestId requestId = new RequestId(holder.getId());
        // This is null when the caller gave no completion, or when a response for the same id was
        // already handled. It is still passed to dispatch, and the removal stops a later duplicate
        // from completing the caller twice.
        RequestCompletion completion = pendingCompletions.remove(requestId);

        // The caller's completion is dispatched before the elapsed time is reported. Both steps
        // use the type field as the error code.
        HummerDispatch.dispatch(completion, holder.getType(), holder.getText());

        completeRequest(apiName, holder.getId(), holder.getType());
    }
    /**********************************************************************************************/

    public final void handleJoinChannelResponse(byte[] data) {
        handleRequestResponse(data, "HMRJoinChannel");
    }

    public final void handleLeaveChannelResponse(byte[] data) {
        handleRequestResponse(data, "HMRLeaveChannel");

    }


    public final void handleSendP2CMessageResponse(byte[] data) {
        handleRequestResponse(data, "HMRSendP2CMessage");
    }

    /**********************************************************************************************/


    public final RequestId createRequestId() {
        RequestId requestId = new RequestId(RequestIdGenerator.nextId());
        // Stored by its long id, which is what completeRequest later receives from the response.
        pendingRequestIds.put(requestId.getId(), requestId);
        return requestId;
    }

    // Returns the raw Set, so callers must cast, as handleP2CMessage does before iterating.
    public static Set getChannelEventListeners() {
        // return a thread safe channelEventListeners
        return channelEventListeners;
    }
}
