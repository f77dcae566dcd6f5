/*
 * Models one chat message: its content, sender and receiver identities, store strategy, push
 * content, extras, a timestamp and a lifecycle State. The two constructors that take a receiver
 * and content fill uuid and timestamp from the engine and start in Init. Later states come from
 * buildSate, which maps numeric statuses to state objects. equals and hashCode rest only on uuid,
 * so setUuid changes how a message compares and hashes. getTarget picks the conversation peer
 * relative to the current user, and commit hands the uuid to the native layer with a fresh request
 * id.
 */
package com.syroren.im.model.chat;

import androidx.annotation.NonNull;

import com.syroren.im.Error;
import com.syroren.im.HMR;
import com.syroren.im._internals.bridge.helper.HummerEngine;
import com.syroren.im._internals.bridge.helper.HummerNative;
import com.syroren.im._internals.utility.RequestIdGenerator;
import com.syroren.im.model.RequestId;
import com.syroren.im.model.chat.states.Archived;
import com.syroren.im.model.chat.states.Delivering;
import com.syroren.im.model.chat.states.Failed;
import com.syroren.im.model.chat.states.Init;
import com.syroren.im.model.chat.states.Preparing;
import com.syroren.im.model.chat.states.Revoked;
import com.syroren.im.model.chat.store.MessageStoreStrategy;
import com.syroren.im.model.id.Identifiable;
import com.syroren.im.model.id.User;

import java.util.Map;

public final class Message {
    private static final String TAG = "Message";

    private Content chatContent;
    private String uuid;
    private Identifiable sender;
    private Identifiable receiver;
    /**
     * Default strategy for the no-argument constructor; the three-argument constructor replaces it
     * with whatever it is given, null included.
     */
    private MessageStoreStrategy storeStrategy = new MessageStoreStrategy();
    private Long timestamp;
    private PushContent pushContent;
    private String appExtra;
    private Map<String, String> kvExtra;
    private State state;
    private boolean isModified;

    /**
     * Leaves content, receiver and sender null, so callers must fill them through setters before
     * the message is useful.
     */
    public Message() {
        uuid = HummerEngine.generateUuid();
        timestamp = HummerEngine.currentTimestamp();
        state = new Init();
    }

    public Message(Identifiable receiver,
                   Content content) {
        // Delegates with a new default MessageStoreStrategy, so both building constructors end in
        // the same uuid, timestamp and Init state.
        this(receiver, content, new MessageStoreStrategy());
    }

    public Message(Identifiable receiver,
                   Content content,
                   MessageStoreStrategy storeStrategy) {
        this.chatContent = content;
        this.receiver = receiver;
        this.storeStrategy = storeStrategy;
        this.timestamp = HummerEngine.currentTimestamp();
        uuid = HummerEngine.generateUuid();
        state = new Init();
    }

    public String getAppExtra() {
        return appExtra;
    }

    public Content getContent() {
        return chatContent;
    }

    public Map<String, String> getKvExtra() {
        return kvExtra;
    }

    public PushContent getPushContent() {
        return pushContent;
    }

    public Identifiable getReceiver() {
        return receiver;
    }

    public Identifiable getSender() {
        return sender;
    }

    public State getState() {
        return state;
    }

    public MessageStoreStrategy getStoreStrategy() {
        return storeStrategy;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Message)) {
            return false;
        }

        Message message = (Message) obj;

        // Two distinct messages are equal only when both uuids are non-null and match, so two
        // messages that both lack a uuid are unequal unless they are the same instance.
        return uuid != null && message.uuid != null && uuid.equals(message.uuid);
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null uuid; this stays consistent with equals because such a message only
        // equals itself.
        return uuid == null ? 0 : uuid.hashCode();
    }

    public boolean isModified() {
        return isModified;
    }

    @SuppressWarnings("unused")
    public void setAppExtra(String appExtra) {
        this.appExtra = appExtra;
    }

    @SuppressWarnings("unused")
    public void setContent(Content chatContent) {
        this.chatContent = chatContent;
    }

    @SuppressWarnings("unused")
    public void setKvExtra(Map<String, String> kvExtra) {
        this.kvExtra = kvExtra;
    }

    @SuppressWarnings("unused")
    public void setModified(boolean modified) {
        isModified = modified;
    }

    @SuppressWarnings("unused")
    public void setPushContent(PushContent pushContent) {
        this.pushContent = pushContent;
    }

    @SuppressWarnings("unused")
    public void setReceiver(Identifiable receiver) {
        this.receiver = receiver;
    }

    public void setSender(Identifiable sender) {
        this.sender = sender;
    }

    public void setState(@NonNull State state) {
        // A null state is ignored and the current state is kept.
        if (state == null) {
            return;
        }
        this.state = state;
    }

    @SuppressWarnings("unused")
    public void setStoreStrategy(MessageStoreStrategy storeStrategy) {
        this.storeStrategy = storeStrategy;
    }

    @SuppressWarnings("unused")
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return String.format("Message{uuid='%s'}", uuid);
    }

    public interface State {
    }

    /**
     * Maps a numeric status to a State: 1 Preparing, 2 Delivering, 3 Archived, 4 Failed, 5
     * Revoked, and any other value, such as 0 or 9, Init. For example, status 4 with code 1005
     * yields Failed wrapping Error(1005, errorMsg); errorCode and errorMsg are ignored for every
     * other status.
     */
    public static State buildSate(int status, int errorCode, String errorMsg) {
        State state;
        switch (status) {
            case 1:
                state = new Preparing();
                break;
            case 2:
                state = new Delivering();
                break;
            case 3:
                state = new Archived();
                break;
            case 4:
                state = new Failed(new Error(errorCode, errorMsg));
                break;
            case 5:
                state = new Revoked();
                break;
            default:
                state = new Init();
                break;
        }
        return state;
    }

    /**
     * Same mapping as the three-argument version, except that a Failed state's Error also carries
     * kvExtra.
     */
    public static State buildSate(int status, int errorCode, String errorMsg, Map<String, String> kvExtra) {
        State state;
        switch (status) {
            case 1:
                state = new Preparing();
                break;
            case 2:
                state = new Delivering();
                break;
            case 3:
                state = new Archived();
                break;
            case 4:
                state = new Failed(new Error(errorCode, errorMsg, kvExtra));
                break;
            case 5:
                state = new Revoked();
                break;
            default:
                state = new Init();
                break;
        }
        return state;
    }

    /**
     * Returns the peer of the current user: if the sender is the current user the receiver, if the
     * receiver is the current user the sender, and otherwise null.
     */
    public Identifiable getTarget() {
        // When either side is not a User, the receiver is taken as the target regardless of who is
        // current.
        if (!(sender instanceof User) || !(receiver instanceof User)) {
            return receiver;
        }
        if (HMR.isCurrentUser(sender)) {
            return receiver;
        }
        if (HMR.isCurrentUser(receiver)) {
            return sender;
        }
        // Both are users but neither is the current user, so there is no peer from this user's
        // point of view.
        return null;
    }

    public void commit() {
        // Each commit draws a new request id from the generator; the uuid is what names the
        // message to the native side.
        long requestId = new RequestId(RequestIdGenerator.nextId()).getId();
        HummerNative.commitMessage(requestId, uuid);
    }
}
