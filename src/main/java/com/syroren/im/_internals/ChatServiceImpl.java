/*
 * Implements the chat service: it builds message and content objects, keeps registries of message,
 * state and service-wide listeners, sends and revokes messages through HummerNative, and receives
 * native notifications in handleNotify. Each outgoing request gets a RequestId from
 * RequestIdGenerator and a RequestCompletion from wrapCompletion. That completion is parked in
 * pendingCallbacks, or in chatRoomCallbacks for chat-room receivers, until a notification carrying
 * the same id removes and dispatches it. Chat-room traffic skips the built-in validation and is
 * encoded and decoded by the SendingExtension list, tried in registration order. Listener
 * callbacks are handed to HummerDispatch.runOutAction and iterate over cloned listener sets while
 * holding the monitor of the map they read. initService registers this object as the native
 * listener, so nothing reaches handleNotify before it runs.
 */
package com.syroren.im._internals;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;
import com.syroren.im.HMR;
import com.syroren.im._internals.bridge.helper.HummerDispatch;
import com.syroren.im._internals.bridge.helper.HummerNative;
import com.syroren.im._internals.bridge.helper.NotificationMessages;
import com.syroren.im._internals.bridge.marshall.Marshallable;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.utility.ServiceProvider;
import com.syroren.im._internals.utility.RequestIdGenerator;
import com.syroren.im._internals.utility.RequestTracker;
import com.syroren.im._internals.utility.RequestCompletion;
import com.syroren.im._internals.utility.CompletionUtils;
import com.syroren.im.model.RequestId;
import com.syroren.im.model.chat.AppContent;
import com.syroren.im.model.chat.Content;
import com.syroren.im.model.chat.Message;
import com.syroren.im.model.chat.MessageOptions;
import com.syroren.im.model.chat.contents.Audio;
import com.syroren.im.model.chat.contents.CustomContent;
import com.syroren.im.model.chat.contents.Image;
import com.syroren.im.model.chat.contents.Text;
import com.syroren.im.model.chat.contents.Video;
import com.syroren.im.model.chat.states.Archived;
import com.syroren.im.model.chat.states.Failed;
import com.syroren.im.model.chat.states.Init;
import com.syroren.im.model.chat.store.MessageStoreStrategy;
import com.syroren.im.model.id.IDFactory;
import com.syroren.im.model.id.IDType;
import com.syroren.im.model.id.Identifiable;
import com.syroren.im.model.id.User;
import com.syroren.im.service.ChatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class ChatServiceImpl implements ChatService, ServiceProvider.Service, HummerNative.NotificationListener {

    /**
     * Decodes a type 301 notification, the reply to a chat-room send. Only the leading timestamp,
     * code, info and extras are kept. The holder gets a fresh empty Message because the reply path
     * only needs the status fields.
     */
    public class ResponseUnmarshaller extends Unmarshaller {
        public ResponseUnmarshaller() {
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // handleNotify turns this value back into a RequestId and uses it to find the matching
            // entry in chatRoomCallbacks, so it carries the request id of the send.
            long timestamp = popInt64();
            int code = popInt();
            String info = popString();
            Map<String, String> extras = popMap(String.class, String.class);
            // The remaining fields are read only to advance through the buffer
            popInt();
            popInt();
            popString();
            popString();
            popInt64();
            popString();
            popString();
            popString32("utf-8");
            popBytes();
            popBytes();
            // The holder is stored in the inherited result field, and handleNotify reads it back
            // through getResult with a cast to ExtendedMessageHolder.
            this.result = new NotificationMessages.ExtendedMessageHolder(timestamp, code, info, extras, new Message());
        }
    }

    /**
     * Decodes the chat-room packet notifications, types 302 to 306, into a Message plus the raw
     * packet fields. Fields must be popped in exactly this order. Any change here must match the
     * native writer, or every later field is read from the wrong offset.
     */
    public class MessagePacketUnmarshaller extends Unmarshaller {
        public MessagePacketUnmarshaller() {
            super();
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // The first four fields describe the message state and are combined by
            // Message.buildSate into a state object for the decoded message.
            int stateType = popInt();
            int stateCode = popInt();
            String stateText = popString();
            Map<String, String> stateExtras = popMap(String.class, String.class);
            String uuid = popString();
            long timestamp = popInt64();
            String sender = popString();
            popString();
            // The body text is read as a UTF-8 string with a 32-bit length, unlike the other
            // strings, which use the default popString form.
            String text = popString32("utf-8");
            popBytes();
            String appExtra = popString();
            Map<String, String> kvExtra = popMap(String.class, String.class);
            int type = popInt();
            long startTime = popInt64();
            long endTime = popUInt64();
            Message message = new Message();
            message.setState(Message.buildSate(stateType, stateCode, stateText, stateExtras));
            // The sender arrives as a remote string id. parseUserId strips the "user_" text and
            // parses the rest, so "user_42" becomes user 42. Empty or non-numeric input gives user
            // 0.
            message.setSender(new User(invokeParseUserId(ChatServiceImpl.this, sender)));
            message.setUuid(uuid);
            message.setTimestamp(timestamp);
            message.setAppExtra(appExtra);
            message.setKvExtra(kvExtra);
            // The packet type, start and end times and decoded text travel beside the message in
            // the holder, and handleNotify passes them to parseMessageByExtensions to interpret.
            this.result = new NotificationMessages.MessageInfoHolder(message, type, startTime, endTime, text);
        }
    }

    /**
     * Plain mutable carrier for an outgoing chat-room packet. A SendingExtension fills it from a
     * Message, and dispatchSendMessage hands it to HummerNative.sendMessage. The fields are public
     * and the setters add no checks, so any field may be null or zero as left by the extension.
     */
    public static class OutgoingMessagePacket {
        public String content;
        public Map<String, String> headers;
        public String receiver;
        public long sequenceId;
        public long timestamp;

        public int type;
        public String extra;
        public void setContent(String content2) {
            this.content = content2;
        }

        public void setTimestamp(long timestamp2) {
            this.timestamp = timestamp2;
        }

        public void setReceiver(String receiver2) {
            this.receiver = receiver2;
        }

        public void setSequenceId(long sequenceId2) {
            this.sequenceId = sequenceId2;
        }

        public void setHeaders(Map<String, String> headers2) {
            this.headers = headers2;
        }

        public Map<String, String> getHeaders() {
            return this.headers;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getExtra() {
            return this.extra;
        }


        public String getContent() {
            return this.content;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        public long getSequenceId() {
            return this.sequenceId;
        }

        public String getReceiver() {
            return this.receiver;
        }
    }

    /**
     * Base decoder for this service's notifications. Subclasses call super.unmarshall to load the
     * buffer, pop their fields and store the decoded holder in result, which callers cast to the
     * expected holder type.
     */
    public class Unmarshaller extends Marshallable {
        public Object result;

        public Unmarshaller() {
        }

        public Object getResult() {
            return this.result;
        }
    }

    /**
     * Static, so every ChatServiceImpl instance shares one set of service-wide listeners. The
     * copy-on-write set lets dispatch loops iterate while others add or remove. The synchronized
     * blocks on it additionally serialize registration against notification.
     */
    public static final Set<MessageServiceListener> messageServiceListeners = new CopyOnWriteArraySet();
    /**
     * Maps a target id string, or "default_message_listener_key" for listeners that want every
     * message, to its listeners. It is a plain HashMap, so every read and write is done while
     * synchronized on the map itself.
     */
    public final Map<String, HashSet<MessageListener>> messageListenersByKey = new HashMap();
    /**
     * Maps a message uuid, or "default_state_listener_key" for listeners on all messages, to state
     * listeners. Access is guarded by synchronizing on this map.
     */
    public final Map<String, HashSet<StateListener>> stateListenersByKey = new HashMap<>();
    /**
     * Completions of chat-room sends, keyed by request id. Each is removed and dispatched when the
     * type 301 reply with the same id is handled.
     */
    public static final Map<RequestId, RequestCompletion> chatRoomCallbacks = new ConcurrentHashMap();
    /**
     * Completions of send, revoke, receipt and start-receive requests, keyed by request id.
     * Entries are removed by the send-state handler, on an Archived or Failed state only, or by
     * the operation-result handlers.
     */
    public static final Map<RequestId, RequestCompletion> pendingCallbacks = new ConcurrentHashMap();
    /**
     * Shared, unsynchronized list of chat-room codecs. Both buildMessagePacket and
     * parseMessageByExtensions stop at the first extension that handles the message, so
     * registration order decides which extension wins.
     */
    public static List<SendingExtension> sendingExtensions = new ArrayList();

    /**
     * Plug-in codec for chat-room messages. makeMessagePacket returns null to decline a message.
     * parseMessage returns true when it has recognized the packet and filled in the given message.
     */
    public interface SendingExtension {
        OutgoingMessagePacket makeMessagePacket(Message message);

        boolean parseMessage(Message message, int type, long startTime, long endTime, String text);
    }

    @Override
    public void openService(@NonNull RequestCompletion completion) {
        // No asynchronous setup is needed to open this service, so the completion succeeds right
        // away.
        CompletionUtils.invokeSuccess(completion);
    }

    @Override
    public void closeService() {
    }

    @Override
    public void initService() {
        // Registering the listener lets the native layer route notifications to handleNotify. The
        // codecs are registered next so that the content types can be encoded and decoded.
        HummerNative.registerNotificationListener(this);
        registerCodecs();
    }

    @Override
    public int serviceSort() {
        return 0;
    }

    @Override
    public AppContent createAppContent(int type, byte[] data) {
        return new AppContent(type, data);
    }

    @Override
    public Audio createAudio(@NonNull String url, int duration) {
        return Audio.create(url, duration);
    }

    @Override
    public CustomContent createCustomContent(byte[] data) {
        return new CustomContent(data);
    }

    @Override
    public Image createImage(@NonNull String url, int width, int height) {
        return Image.create(url, width, height);
    }

    @Override
    public Text createText(String text) {
        return new Text(text);
    }

    @Override
    public Video createVideo(@NonNull String videoUrl, long duration, int width, int height, int thumbWidth, @NonNull String thumbUrl, int thumbHeight, int size) {
        return Video.create(videoUrl, duration, width, height, thumbWidth, thumbUrl, thumbHeight, size);
    }

    @Override
    public Message createMessage(@NonNull Identifiable target, @NonNull Content content) {
        return new Message(target, content);
    }

    @Override
    public Message createMessage(@NonNull Identifiable target, @NonNull Content content, @NonNull MessageStoreStrategy strategy) {
        return new Message(target, content, strategy);
    }

    /**
     * A null target files the listener under the default key, which makes it receive messages for
     * every target. The backing HashSet ignores duplicates, so adding the same listener twice has
     * no further effect. The success report is sent even when the listener is null and nothing is
     * stored.
     */
    @Override
    public void addMessageListener(@Nullable Identifiable target, @NonNull MessageListener listener) {
        if (listener != null) {
            synchronized (this.messageListenersByKey) {
                String key = "default_message_listener_key";
                if (target != null) {
                    key = String.valueOf(target.getId());
                }
                // The set for a key is created on its first listener. Removal never deletes the
                // set, so an emptied set stays in the map.
                HashSet<MessageListener> listeners = this.messageListenersByKey.get(key);
                if (listeners == null) {
                    listeners = new HashSet<>();
                    this.messageListenersByKey.put(key, listeners);
                }
                listeners.add(listener);
            }
        }
        RequestTracker.reportSuccess("HMRAddMessageListener", RequestTracker.now());
    }

    @Override
    public void removeMessageListener(@Nullable Identifiable target, @NonNull MessageListener listener) {
        if (listener != null) {
            synchronized (this.messageListenersByKey) {
                String key = "default_message_listener_key";
                if (target != null) {
                    key = String.valueOf(target.getId());
                }
                HashSet<MessageListener> listeners = this.messageListenersByKey.get(key);
                if (listeners != null) {
                    listeners.remove(listener);
                }
            }
        }
        RequestTracker.reportSuccess("HMRRemoveMessageListener", RequestTracker.now());
    }

    @Override
    public void addMessageServiceListener(MessageServiceListener listener) {
        if (listener != null) {
            synchronized (messageServiceListeners) {
                messageServiceListeners.add(listener);
            }
        }
        RequestTracker.reportSuccess("HMRAddMessageServiceListener", RequestTracker.now());
    }

    @Override
    public void removeMessageServiceListener(MessageServiceListener listener) {
        if (listener != null) {
            synchronized (messageServiceListeners) {
                messageServiceListeners.remove(listener);
            }
        }
        RequestTracker.reportSuccess("HMRRemoveMessageServiceListener", RequestTracker.now());
    }

    @Override
    public void addStateListener(@Nullable Message message, @NonNull StateListener listener) {
        if (listener != null) {
            synchronized (this.stateListenersByKey) {
                String key = "default_state_listener_key";
                if (message != null) {
                    key = message.getUuid();
                }
                HashSet<StateListener> listeners = this.stateListenersByKey.get(key);
                if (listeners == null) {
                    listeners = new HashSet<>();
                    this.stateListenersByKey.put(key, listeners);
                }
                listeners.add(listener);
            }
        }
        RequestTracker.reportSuccess("HMRAddMessageStateListener", RequestTracker.now());
    }

    @Override
    public void removeStateListener(@Nullable Message message, @NonNull StateListener listener) {
        if (listener != null) {
            synchronized (this.stateListenersByKey) {
                String key = "default_state_listener_key";
                if (message != null) {
                    key = message.getUuid();
                }
                HashSet<StateListener> listeners = this.stateListenersByKey.get(key);
                if (listeners != null) {
                    listeners.remove(listener);
                }
            }
        }
        RequestTracker.reportSuccess("HMRRemoveMessageStateListener", RequestTracker.now());
    }

    @Override
    public void revoke(@NonNull Message message, HMR.Completion completion) {
        RequestId requestId = new RequestId(RequestIdGenerator.nextId());
        RequestCompletion requestCompletionWrapper = wrapCompletion(requestId, completion, "HMRRevokeMessage");
        if (message == null) {
            CompletionUtils.invokeFailure(requestCompletionWrapper, new Error(ErrorEnum.INVALID_PARAMETER, "Message Cannot Be Null"));
            return;
        }
        // The completion is registered before the native call, so it is already in place when the
        // matching result notification is handled.
        pendingCallbacks.put(requestId, requestCompletionWrapper);
        HummerNative.revokeMessage(requestId.getId(), message);
    }

    /**
     * Wraps the caller's completion so that RequestTracker records every outcome, timed from this
     * call. The timestamp is taken now, not when the request finishes. The caller's completion may
     * be null, and then only the tracker report happens. The caller is notified before the tracker
     * report.
     */
    public final RequestCompletion wrapCompletion(@NonNull RequestId requestId, HMR.Completion completion, String eventName) {
        final long timestamp = RequestTracker.now();
        final HMR.Completion final_completion = completion;
        final String final_event_name = eventName;
        return new RequestCompletion(requestId, new HMR.Completion() {

            @Override
            public void onFailed(Error error) {
                if (final_completion != null) {
                    final_completion.onFailed(error);
                }
                RequestTracker.reportError(final_event_name, timestamp, error);
            }

            @Override
            public void onSuccess() {
                if (final_completion != null) {
                    final_completion.onSuccess();
                }
                RequestTracker.reportSuccess(final_event_name, timestamp);
            }
        });
    }

    @Override
    public void send(@NonNull Message message, @Nullable HMR.Completion completion) {
        RequestId requestId = new RequestId(RequestIdGenerator.nextId());
        RequestCompletion requestCompletionWrapper = wrapCompletion(requestId, completion, "HMRSendMessage");
        if (message == null || message.getContent() == null) {
            CompletionUtils.invokeFailure(requestCompletionWrapper, new Error(ErrorEnum.INVALID_PARAMETER, "Message Or Content Cannot Be Null"));
            return;
        }
        dispatchSendMessage(requestId, message, (MessageOptions) null, requestCompletionWrapper);
    }

    @Override
    public void startReceiveIMMessage(HMR.Completion completion) {
        RequestId requestId = new RequestId(RequestIdGenerator.nextId());
        // No validation takes place here. The request always becomes pending until a result
        // notification with its id arrives.
        pendingCallbacks.put(requestId, wrapCompletion(requestId, completion, "HMRStartReceiveIMMessage"));
        HummerNative.startReceiveIMMessage(requestId.getId());
    }

    /**
     * Routes on the receiver's id type. Ordinary receivers are validated and sent as Message
     * objects tracked in pendingCallbacks. Chat-room receivers are encoded by the sending
     * extensions and tracked in chatRoomCallbacks, which only the type 301 reply consults.
     */
    public final void dispatchSendMessage(RequestId requestId, Message message, MessageOptions options, RequestCompletion completion) {
        if (!IDType.CHAT_ROOM.equals(IDFactory.makeType(message.getReceiver()))) {
            // A non-null result means the message is rejected. The completion fails at once, and
            // nothing is registered or sent.
            Error error = validateMessage(message);
            if (error != null) {
                CompletionUtils.invokeFailure(completion, error);
                return;
            }
            pendingCallbacks.put(requestId, completion);
            HummerNative.sendMessage(requestId.getId(), message, options);
        } else {
            // Chat room messages go out as packets built by the registered sending extensions
            chatRoomCallbacks.put(requestId, completion);
            // buildMessagePacket returns the first non-null packet from the extensions, in
            // registration order.
            OutgoingMessagePacket packet = buildMessagePacket(message);
            HummerNative.sendMessage(requestId.getId(), packet);
        }
    }

    /**
     * Returns null when the message may be sent. A receiver that reports itself invalid is
     * rejected first. Otherwise the content's own validContent result decides.
     */
    public final Error validateMessage(Message message) {
        if (!message.getReceiver().valid()) {
            return new Error(ErrorEnum.INVALID_PARAMETER, "Invalid Receiver");
        }
        return message.getContent().validContent();
    }


    @Override
    public void sendMessage(@NonNull Message message, MessageOptions options, HMR.Completion completion) {
        RequestId requestId = new RequestId(RequestIdGenerator.nextId());
        RequestCompletion requestCompletionWrapper = wrapCompletion(requestId, completion, "HMRSendMessageWithOptions");
        if (message == null || message.getContent() == null) {
            CompletionUtils.invokeFailure(requestCompletionWrapper, new Error(ErrorEnum.INVALID_PARAMETER, "Message Or Content Cannot Be Null"));
            return;
        }
        if (message.getReceiver() == null) {
            CompletionUtils.invokeFailure(requestCompletionWrapper, new Error(ErrorEnum.INVALID_PARAMETER, "Invalid Receiver"));
            return;
        }
        if (message.getStoreStrategy() == null) {
            message.setStoreStrategy(new MessageStoreStrategy());
        }
        dispatchSendMessage(requestId, message, options, requestCompletionWrapper);
    }

    @Override
    public void sendReceiptMessage(@NonNull Identifiable target, Long messageId, Set<String> messages, HMR.Completion completion) {
        RequestId requestId = new RequestId(RequestIdGenerator.nextId());
        RequestCompletion requestCompletionWrapper = wrapCompletion(requestId, completion, "HMRSendReceiptMessage");
        if (target == null) {
            CompletionUtils.invokeFailure(requestCompletionWrapper, new Error(ErrorEnum.INVALID_PARAMETER, "Invalid target"));
            return;
        }
        pendingCallbacks.put(requestId, requestCompletionWrapper);
        HummerNative.sendReceiptMessage(requestId.getId(), target, messageId, messages);
    }

    @Override
    public void handleNotify(int type, byte[] data) {
        try {
            if (type == 301) {
                ResponseUnmarshaller unmarshaller = new ResponseUnmarshaller();
                unmarshaller.unmarshall(data);
                NotificationMessages.ExtendedMessageHolder holder = (NotificationMessages.ExtendedMessageHolder) unmarshaller.getResult();
                RequestId requestId = new RequestId(holder.getTimestamp());
                // remove both fetches and forgets the completion, so a repeated reply for the same
                // id finds nothing.
                HummerDispatch.dispatch(chatRoomCallbacks.remove(requestId), holder.getCode(), holder.getText(), holder.getExtras());
            } else if (type >= 302 && type <= 306) {
                MessagePacketUnmarshaller unmarshaller2 = new MessagePacketUnmarshaller();
                unmarshaller2.unmarshall(data);
                NotificationMessages.MessageInfoHolder holder2 = (NotificationMessages.MessageInfoHolder) unmarshaller2.getResult();

                // The packet is delivered to listeners only when some extension recognizes it and
                // fills in the message. Otherwise it is logged and dropped.
                if (parseMessageByExtensions(holder2.getMessage(), holder2.getCode(), holder2.getStartTime(), holder2.getEndTime(), holder2.getText())) {
                    Message msg = holder2.getMessage();
                    final NotificationMessages.MessageInfoHolder messageInfoHolder = holder2;
                    final int i = type;
                    // The message and type are copied into final locals so that the deferred
                    // visitor can use them after handleNotify returns.
                    HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
                        @Override
                        public void visit() {
                            // Type 306 only signals a state change, so it goes to the state
                            // listeners and skips the message listeners.
                            if (i == 306) {
                                ChatServiceImpl.invokeNotifyStateUpdated(ChatServiceImpl.this, msg);
                                return;
                            }
                            synchronized (ChatServiceImpl.getMessageListenersMap(ChatServiceImpl.this)) {
                                // A missing message or target yields the empty key, so normally
                                // only the default listeners are found.
                                String key = msg == null ? "" : msg.getTarget() == null ? "" : String.valueOf(msg.getTarget().getId());
                                Set<MessageListener> targetListeners = (Set) ChatServiceImpl.getMessageListenersMap(ChatServiceImpl.this).get(key);
                                if (targetListeners == null) {
                                    targetListeners = new HashSet<>();
                                } else {
                                    // Iterating a clone matters because the monitor is reentrant.
                                    // A listener that adds or removes listeners on this thread
                                    // would otherwise change the set being iterated.
                                    targetListeners = (Set) ((HashSet) targetListeners).clone();
                                }
                                Set<MessageListener> defaultListeners = (Set) ChatServiceImpl.getMessageListenersMap(ChatServiceImpl.this).get("default_message_listener_key");
                                if (defaultListeners != null) {
                                    // Merging into a set means a listener registered both for this
                                    // target and under the default key is called only once.
                                    targetListeners.addAll((HashSet) ((HashSet) defaultListeners).clone());
                                }
                                for (MessageListener listener : targetListeners) {
                                    if (i == 302) {
                                        listener.beforeSendingMessage(messageInfoHolder.getMessage());
                                    } else if (i == 303) {
                                        listener.afterSendingMessage(messageInfoHolder.getMessage());
                                    } else if (i == 304) {
                                        listener.beforeReceivingMessage(messageInfoHolder.getMessage());
                                    } else if (i == 305) {
                                        listener.afterReceivingMessage(messageInfoHolder.getMessage());
                                    }
                                }


                            }
                            synchronized (ChatServiceImpl.getMessageServiceListeners()) {
                                for (MessageServiceListener messageServiceListener : (Set<MessageServiceListener>) ChatServiceImpl.getMessageServiceListeners()) {
                                    // Service-wide listeners hear only the final received phase,
                                    // 305. For 302 to 304 this loop runs without effect.
                                    if (i == 305) {
                                        messageServiceListener.onMessageReceived(messageInfoHolder.getMessage());
                                    }
                                }
                            }
                        }
                    });
                } else {
                    Log.e(ChatServiceImpl.class.getSimpleName(), "handleNotify | completionMessage failed!");
                }
            } else if (type == 307) {
                handleSendState(data);
            } else if (type == 308) {
                handleContentProgress(data);
            } else if (type == 309) {
                handleReceiveNotify(data);
            } else if (type == 109) {
                handleLegacyResult(data);
            } else if (type == 310) {
                handleOperationResult(data);
            } else if (type == 311) {
                handleRevokeNotify(data);
            } else if (type == 312) {
                handleOperationResult(data);
            } else if (type == 313) {
                handleReceiptNotify(data);
            } else if (type == 314) {
                handleDeleteNotify(data);
            } else if (type == 315) {
                handleModifyNotify(data);
            }
        } catch (Exception err) {
            Log.e(ChatServiceImpl.class.getSimpleName(), "handleNotify | type: " + type + ", err: " + err.getMessage());
        }
    }

    public static boolean parseMessageByExtensions(Message message, int type, long startTime, long endTime, String text) {
        for (SendingExtension sendingExtension : sendingExtensions) {
            if (sendingExtension.parseMessage(message, type, startTime, endTime, text)) {
                return true;
            }
        }
        return false;
    }

    public static OutgoingMessagePacket buildMessagePacket(Message message) {
        for (SendingExtension sendingExtension : sendingExtensions) {
            OutgoingMessagePacket packet = sendingExtension.makeMessagePacket(message);
            if (packet != null) {
                return packet;
            }
        }
        return null;
    }

    /**
     * Handles type 307, a state change of an ordinary sent message. Listener work is deferred:
     * state listeners first, then beforeSending for Init, or afterSending for Archived and Failed.
     * The pending completion is resolved directly on this thread, and only for those two final
     * states, so intermediate states leave it waiting.
     */
    public final void handleSendState(byte[] data) {
        NotificationMessages.ReturnCodeParser unmarshaller = new NotificationMessages.ReturnCodeParser();
        unmarshaller.unmarshall(data);
        final NotificationMessages.TimedMessageHolder holder = unmarshaller.getResult();
        final Message.State sendState = holder.getMessage().getState();
        HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                invokeNotifyStateUpdated(ChatServiceImpl.this, holder.getMessage());
                if (sendState instanceof Init) {
                    synchronized (ChatServiceImpl.this.messageListenersByKey) {
                        for (MessageListener listener : getMessageListenersOf(ChatServiceImpl.this, holder.getMessage())) {
                            listener.beforeSendingMessage(holder.getMessage());
                        }
                    }
                } else if (sendState instanceof Archived || sendState instanceof Failed) {
                    synchronized (ChatServiceImpl.this.messageListenersByKey) {
                        for (MessageListener listener : getMessageListenersOf(ChatServiceImpl.this, holder.getMessage())) {
                            listener.afterSendingMessage(holder.getMessage());
                        }
                    }
                }
            }
        });
        // The holder's timestamp field carries the request id given to HummerNative.sendMessage,
        // so this id matches the key stored by dispatchSendMessage.
        RequestId requestId = new RequestId(holder.getTimestamp());
        if (sendState instanceof Archived) {
            RequestCompletion completion = pendingCallbacks.remove(requestId);
            ErrorEnum ok = ErrorEnum.OK;
            // Success is reported with the OK code and its enum name as the description.
            HummerDispatch.dispatch(completion, ok.getCode(), ok.name());
        } else if (sendState instanceof Failed) {
            RequestCompletion completion = pendingCallbacks.remove(requestId);
            Error error = ((Failed) sendState).error;
            // The Failed state carries the native error, whose code, description and extra info
            // are passed on unchanged.
            HummerDispatch.dispatch(completion, error.code, error.desc, error.extraInfo);
        }
    }

    /**
     * Handles type 311. The decoded message goes to notifyMessageRevoked on the dispatch path.
     */
    public final void handleRevokeNotify(byte[] data) {
        NotificationMessages.CommitMessageParser unmarshaller = new NotificationMessages.CommitMessageParser();
        unmarshaller.unmarshall(data);
        final NotificationMessages.MessageResultHolder holder = unmarshaller.getResult();
        HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                invokeNotifyRevoked(ChatServiceImpl.this, holder.getMessage());
            }
        });
    }

    /**
     * Handles type 313, an incoming read receipt, forwarded through notifyReceiptMessageReceived.
     */
    public final void handleReceiptNotify(byte[] data) {
        NotificationMessages.SentMessageParser unmarshaller = new NotificationMessages.SentMessageParser();
        unmarshaller.unmarshall(data);
        final NotificationMessages.SentMessageHolder holder = unmarshaller.getResult();
        HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                invokeNotifyReceipt(ChatServiceImpl.this, holder.getMessage());
            }
        });
    }

    /**
     * Handles type 314. The deleted message goes to both kinds of listeners through
     * notifyMessageDeleted.
     */
    public final void handleDeleteNotify(byte[] data) {
        NotificationMessages.RevokedMessageParser unmarshaller = new NotificationMessages.RevokedMessageParser();
        unmarshaller.unmarshall(data);
        final NotificationMessages.RevokedMessageHolder holder = unmarshaller.getResult();
        HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                invokeNotifyDeleted(ChatServiceImpl.this, holder.getMessage());
            }
        });
    }

    /**
     * Handles type 315. The target's message listeners and then every service-wide listener get
     * onMessageModified with the decoded message.
     */
    public final void handleModifyNotify(byte[] data) {
        NotificationMessages.MessageResultParser unmarshaller = new NotificationMessages.MessageResultParser();
        unmarshaller.unmarshall(data);
        final NotificationMessages.MessageHolder holder = unmarshaller.getResult();
        HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                synchronized (ChatServiceImpl.this.messageListenersByKey) {
                    for (MessageListener listener : getMessageListenersOf(ChatServiceImpl.this, holder.getMessage())) {
                        listener.onMessageModified(holder.getMessage());
                    }
                }
                synchronized (ChatServiceImpl.getMessageServiceListeners()) {
                    for (MessageServiceListener messageServiceListener : (Set<MessageServiceListener>) ChatServiceImpl.getMessageServiceListeners()) {
                        messageServiceListener.onMessageModified(holder.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Handles type 309, an ordinary incoming message. Each message listener gets beforeReceiving
     * and afterReceiving back to back for the same message before the next listener runs.
     * Service-wide listeners then get onMessageReceived.
     */
    public final void handleReceiveNotify(byte[] data) {
        NotificationMessages.MessageResultParser unmarshaller = new NotificationMessages.MessageResultParser();
        unmarshaller.unmarshall(data);
        final NotificationMessages.MessageHolder holder = unmarshaller.getResult();
        HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                synchronized (ChatServiceImpl.this.messageListenersByKey) {
                    for (MessageListener listener : getMessageListenersOf(ChatServiceImpl.this, holder.getMessage())) {
                        listener.beforeReceivingMessage(holder.getMessage());
                        listener.afterReceivingMessage(holder.getMessage());
                    }
                }
                synchronized (ChatServiceImpl.getMessageServiceListeners()) {
                    for (MessageServiceListener messageServiceListener : (Set<MessageServiceListener>) ChatServiceImpl.getMessageServiceListeners()) {
                        messageServiceListener.onMessageReceived(holder.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Handles type 308, content upload or download progress. It is reported only to service-wide
     * listeners, never to per-target listeners.
     */
    public final void handleContentProgress(byte[] data) {
        NotificationMessages.ProgressMessageParser unmarshaller = new NotificationMessages.ProgressMessageParser();
        unmarshaller.unmarshall(data);
        final NotificationMessages.ProgressMessageHolder holder = unmarshaller.getResult();
        HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                synchronized (ChatServiceImpl.getMessageServiceListeners()) {
                    for (MessageServiceListener messageServiceListener : (Set<MessageServiceListener>) ChatServiceImpl.getMessageServiceListeners()) {
                        messageServiceListener.onContentProgressUpdated(holder.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Handles type 109. The request id is rebuilt from the holder's text, and the holder's type
     * value is passed as the result code with the text as the description.
     */
    public final void handleLegacyResult(byte[] data) {
        NotificationMessages.LogTextParser unmarshaller = new NotificationMessages.LogTextParser();
        unmarshaller.unmarshall(data);
        final NotificationMessages.LongIntTextHolder holder = unmarshaller.getResult();
        final RequestId id = new RequestId(holder.getText());

        HummerDispatch.dispatch(pendingCallbacks.remove(id), holder.getType(), holder.getText());
    }

    /**
     * Handles types 310 and 312 with the same decoding and completion lookup as the legacy result.
     * Only the notification code differs.
     */
    public final void handleOperationResult(byte[] data) {
        NotificationMessages.LogTextParser unmarshaller = new NotificationMessages.LogTextParser();
        unmarshaller.unmarshall(data);
        final NotificationMessages.LongIntTextHolder holder = unmarshaller.getResult();
        final RequestId id = new RequestId(holder.getText());

        HummerDispatch.dispatch(pendingCallbacks.remove(id), holder.getType(), holder.getText());

    }

    /**
     * Returns a new set holding this message's target listeners plus the default listeners, so the
     * caller can iterate without touching the stored sets. It takes no lock itself, and each
     * caller in this class calls it while holding the monitor of messageListenersByKey. A message
     * without a target gives the key "", which normally matches only the defaults.
     */
    public final Set<MessageListener> getMessageListeners(Message message) {
        String key = "";
        try {
            // If reading the target id throws, the error is logged and the empty key is kept, so
            // the default listeners are still returned.
            key = String.valueOf((message == null || message.getTarget() == null) ? "" : Long.valueOf(message.getTarget().getId()));
        } catch (Exception err) {
            Log.e(ChatServiceImpl.class.getSimpleName(), "getMessageListenerSet | err: " + err.getMessage());
        }
        Set<MessageListener> targetListeners = this.messageListenersByKey.get(key);
        if (targetListeners == null) {
            targetListeners = new HashSet<>();
        } else {
            targetListeners = (Set) ((HashSet) targetListeners).clone();
        }
        Set<MessageListener> defaultListeners = this.messageListenersByKey.get("default_message_listener_key");
        if (defaultListeners != null) {
            targetListeners.addAll((HashSet) ((HashSet) defaultListeners).clone());
        }
        return targetListeners;
    }

    public static Set<MessageListener> getMessageListenersOf(ChatServiceImpl impl, Message message) {
        return impl.getMessageListeners(message);
    }

    /**
     * Per-target and default message listeners are notified first, each under its own lock, then
     * the service-wide listeners. Both locks are never held at the same time.
     */
    public final void notifyMessageRevoked(Message message) {
        synchronized (this.messageListenersByKey) {
            for (MessageListener listener : getMessageListeners(message)) {
                listener.onRevokeMessage(message);
            }
        }
        synchronized (messageServiceListeners) {
            for (MessageServiceListener messageServiceListener : messageServiceListeners) {
                messageServiceListener.onRevokeMessage(message);
            }
        }
    }

    public final void notifyReceiptMessageReceived(Message message) {
        synchronized (this.messageListenersByKey) {
            for (MessageListener listener : getMessageListeners(message)) {
                listener.onReceiptMessageReceived(message);
            }
        }
        synchronized (messageServiceListeners) {
            for (MessageServiceListener messageServiceListener : messageServiceListeners) {
                messageServiceListener.onReceiptMessageReceived(message);
            }
        }
    }

    public final void notifyMessageDeleted(Message message) {
        synchronized (this.messageListenersByKey) {
            for (MessageListener listener : getMessageListeners(message)) {
                listener.onDeleteMessage(message);
            }
        }
        synchronized (messageServiceListeners) {
            for (MessageServiceListener messageServiceListener : messageServiceListeners) {
                messageServiceListener.onMessageDeleted(message);
            }
            return;
        }
    }

    /**
     * The message's state is read again for each listener, so every listener sees the message's
     * current state. Listeners keyed by this uuid run before the default state listeners. Cloning
     * lets a callback remove itself without disturbing the loop.
     */
    public final void notifyMessageStateUpdated(Message message) {
        synchronized (this.stateListenersByKey) {
            HashSet<StateListener> listeners = this.stateListenersByKey.get(message.getUuid());
            if (listeners != null) {
                for (StateListener listener : (HashSet<StateListener>) listeners.clone()) {
                    listener.onUpdateMessageState(message, message.getState());
                }
            }
            HashSet<StateListener> defaultListeners = this.stateListenersByKey.get("default_state_listener_key");
            if (defaultListeners != null) {
                for (StateListener listener : (HashSet<StateListener>) defaultListeners.clone()) {
                    listener.onUpdateMessageState(message, message.getState());
                }
            }
        }
        synchronized (messageServiceListeners) {
            for (MessageServiceListener messageServiceListener : messageServiceListeners) {
                messageServiceListener.onMessageStateUpdated(message);
            }
        }
    }

    public final long parseUserId(String remoteUserId) {
        return parseIdWithoutPrefix(remoteUserId, "user_");
    }

    /**
     * Strips every occurrence of the prefix, not just a leading one, then parses the rest as a
     * long. Null or empty input, non-numeric text and values beyond the long range all give 0. For
     * example, "user_42" gives 42, "42" gives 42, and "user_ab" gives 0.
     */
    public final long parseIdWithoutPrefix(String id, String prefix) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        String rawId = id.replace(prefix, "");
        try {
            return Long.valueOf(rawId).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Appends to the shared static list without synchronization. Extensions added earlier take
     * precedence for both building and parsing packets.
     */
    public static void addSendingExtension(SendingExtension sendingExtension) {
        sendingExtensions.add(sendingExtension);
    }

    /**
     * Registers the codecs of the five built-in content types. AppContent is not registered here.
     */
    public static void registerCodecs() {
        Text.registerCodecs();
        Image.registerCodecs();
        Audio.registerCodecs();
        Video.registerCodecs();
        CustomContent.registerCodecs();
    }


    /**
     * Static accessors used from the anonymous visitor classes. Callers that iterate the returned
     * map must hold its monitor, as handleNotify does.
     */
    public static Map getMessageListenersMap(ChatServiceImpl service) {
        return service.messageListenersByKey;
    }

    public static Set getMessageServiceListeners() {
        return messageServiceListeners;
    }


    /**
     * Static bridges to the instance methods. The nested decoders and visitors reach this service
     * through these with ChatServiceImpl.this.
     */
    public static long invokeParseUserId(ChatServiceImpl service, String remoteUserId) {
        return service.parseUserId(remoteUserId);
    }

    public static void invokeNotifyRevoked(ChatServiceImpl service, Message message) {
        service.notifyMessageRevoked(message);
    }

    public static void invokeNotifyReceipt(ChatServiceImpl service, Message message) {
        service.notifyReceiptMessageReceived(message);
    }


    public static void invokeNotifyStateUpdated(ChatServiceImpl service, Message message) {
        service.notifyMessageStateUpdated(message);
    }

    public static void invokeNotifyDeleted(ChatServiceImpl service, Message message) {
        service.notifyMessageDeleted(message);
    }

}
