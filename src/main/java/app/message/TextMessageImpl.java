/*
 * A text message whose identity is its uuid alone: equals and hashCode look only at uuid, so
 * messages with different text or timestamps but the same uuid compare equal. The type is always
 * set to TEXT unless the public field is changed. The extra map stays null until setExtra is
 * called.
 */
package app.message;

import com.syroren.im.model.message.MessageType;
import com.syroren.im.model.message.TextMessage;

import java.util.Map;

public class TextMessageImpl extends TextMessage {

    /**
     * Null until setExtra assigns it, and getExtra returns the same reference.
     */
    public Map<String, String> extra;
    public MessageType messageType = MessageType.TEXT;
    public String uuid;
    public long timestamp;
    public String text;

    public TextMessageImpl(String uuid, long timestamp, String text) {
        this.uuid = uuid;
        this.timestamp = timestamp;
        this.text = text;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            TextMessageImpl that = (TextMessageImpl)o;
            // Two messages with null uuids count as equal.
            return this.uuid != null ? this.uuid.equals(that.uuid) : that.uuid == null;
        } else {
            return false;
        }
    }

    public Map<String, String> getExtra() {
        return this.extra;
    }

    public MessageType getMessageType() {
        return this.messageType;
    }

    public String getText() {
        return this.text;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getUuid() {
        return this.uuid;
    }

    /**
     * Matches equals by hashing only uuid; changing the public uuid while the object sits in a
     * hash set or map makes it unfindable.
     */
    public int hashCode() {
        return this.uuid != null ? this.uuid.hashCode() : 0;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public String toString() {
        return "TextMessageImpl{uuid='" + this.uuid + '\'' + ", messageType=" + this.messageType + ", timestamp=" + this.timestamp + ", extra=" + this.extra + ", text='" + this.text + '\'' + '}';
    }
}
