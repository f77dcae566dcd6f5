package com.yy.spf.proto.dynamic.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Holds the message classes and int constants used by these calls. Fields of an interface are
 * implicitly public static final, so every constant below is a compile-time constant.
 */
public interface SpfAsyncdynamic {
    
    /**
     * Request with four scalar fields numbered 1 to 4. A field left at 0 or "" is never written,
     * so a receiver cannot tell it apart from a field that was not set.
     */
    public final static class TopDynamicByAdminReq extends
            MessageNano {
        /**
         * volatile, so a thread passing the unlocked null check in emptyArray() sees an array that
         * another thread has fully published.
         */
        private static volatile TopDynamicByAdminReq[] _emptyArray;
        /**
         * Returns one shared zero-length array; every caller gets the same instance. The lock is
         * InternalNano.LAZY_INIT_LOCK, which all classes here share.
         */
        public static TopDynamicByAdminReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TopDynamicByAdminReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long dynamicId;
        public int topIndex;
        public String reason;
        public int duration;

        /**
         * Starts the instance at the same defaults a reader assumes when a field is absent.
         */
        public TopDynamicByAdminReq() {
            clear();
        }

        /**
         * Resets every field to its wire default and returns this so calls can chain.
         */
        public TopDynamicByAdminReq clear() {
            dynamicId = 0L;
            topIndex = 0;
            reason = "";
            duration = 0;
            // -1 marks the cached size as stale, so the next size query recomputes it for the
            // changed fields.
            cachedSize = -1;
            return this;
        }

        /**
         * The skip conditions here must match computeSerializedSize exactly; otherwise a length
         * prefix written for an enclosing message disagrees with the bytes that follow.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.dynamicId != 0L) {
                // Written as a varint: 300 takes 2 bytes plus 1 tag byte, and any negative id
                // takes 10 bytes.
                output.writeInt64(1, this.dynamicId);
            }
            if (this.topIndex != 0) {
                output.writeInt32(2, this.topIndex);
            }
            // reason must not be null, since equals is called on it.
            if (!this.reason.equals("")) {
                output.writeString(3, this.reason);
            }
            if (this.duration != 0) {
                output.writeInt32(4, this.duration);
            }
            super.writeTo(output);
        }

        /**
         * Sums tag and value bytes of each field that writeTo would emit. With dynamicId = 300 and
         * the rest at defaults the result is 3.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.dynamicId);
            }
            if (this.topIndex != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.topIndex);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.reason);
            }
            if (this.duration != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.duration);
            }
            return size;
        }

        @Override
        public TopDynamicByAdminReq mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            for (;;) {
                // A tag is field number * 8 plus wire type: 8 is field 1 varint, 16 is field 2
                // varint, 26 is field 3 length-delimited (3 * 8 + 2), 32 is field 4 varint.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at end of input, which ends the message.
                    case 0:
                        return this;
                    // Unknown fields are skipped and not kept, so writing this object back out
                    // drops them. parseUnknownField returns false on an end-group tag, which also
                    // ends this message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.topIndex = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.reason = input.readString();
                        break;
                    }
                    case 32: {
                        this.duration = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException when the bytes are not a valid encoding.
         */
        public static TopDynamicByAdminReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TopDynamicByAdminReq(), data);
        }

        /**
         * Reads until the stream ends or an end-group tag appears, so a nested message needs the
         * stream limited to its length first.
         */
        public static TopDynamicByAdminReq parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TopDynamicByAdminReq().mergeFrom(input);
        }
    }

    /**
     * Response with a result code (field 1, tag 8) and text (field 2, tag 18 = 2 * 8 + 2). An
     * all-default response serializes to zero bytes.
     */
    public final static class TopDynamicByAdminResp extends
            MessageNano {
        private static volatile TopDynamicByAdminResp[] _emptyArray;
        public static TopDynamicByAdminResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TopDynamicByAdminResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;

        public TopDynamicByAdminResp() {
            clear();
        }

        public TopDynamicByAdminResp clear() {
            resCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            // message must not be null, since equals is called on it.
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            return size;
        }

        /**
         * Only tags 8 and 18 are read; anything else goes through the unknown-field path.
         */
        @Override
        public TopDynamicByAdminResp mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            for (;;) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        public static TopDynamicByAdminResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TopDynamicByAdminResp(), data);
        }

        public static TopDynamicByAdminResp parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TopDynamicByAdminResp().mergeFrom(input);
        }
    }

    /**
     * dynamicId is field 1 and reason is field 2 here. In TopDynamicByAdminReq, reason is field 3
     * (tag 26), so a reason written by one request type is skipped as unknown when the bytes are
     * parsed as the other.
     */
    public final static class CancelTopDynamicByAdminReq extends
            MessageNano {
        private static volatile CancelTopDynamicByAdminReq[] _emptyArray;
        public static CancelTopDynamicByAdminReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelTopDynamicByAdminReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long dynamicId;
        public String reason;

        public CancelTopDynamicByAdminReq() {
            clear();
        }

        public CancelTopDynamicByAdminReq clear() {
            dynamicId = 0L;
            reason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.dynamicId != 0L) {
                output.writeInt64(1, this.dynamicId);
            }
            // reason must not be null, since equals is called on it.
            if (!this.reason.equals("")) {
                output.writeString(2, this.reason);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.dynamicId);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.reason);
            }
            return size;
        }

        @Override
        public CancelTopDynamicByAdminReq mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            for (;;) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.reason = input.readString();
                        break;
                    }
                }
            }
        }

        public static CancelTopDynamicByAdminReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CancelTopDynamicByAdminReq(), data);
        }

        public static CancelTopDynamicByAdminReq parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new CancelTopDynamicByAdminReq().mergeFrom(input);
        }
    }

    /**
     * Same field numbers and tags as TopDynamicByAdminResp, so bytes from one parse as the other.
     */
    public final static class CancelTopDynamicByAdminResp extends
            MessageNano {
        private static volatile CancelTopDynamicByAdminResp[] _emptyArray;
        public static CancelTopDynamicByAdminResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelTopDynamicByAdminResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;

        public CancelTopDynamicByAdminResp() {
            clear();
        }

        public CancelTopDynamicByAdminResp clear() {
            resCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public CancelTopDynamicByAdminResp mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            for (;;) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        public static CancelTopDynamicByAdminResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CancelTopDynamicByAdminResp(), data);
        }

        public static CancelTopDynamicByAdminResp parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new CancelTopDynamicByAdminResp().mergeFrom(input);
        }
    }

    /**
     * Same field numbers and tags as the other response types with resCode and message.
     */
    public final static class DeleteCommentByAdminResp extends
            MessageNano {
        private static volatile DeleteCommentByAdminResp[] _emptyArray;
        public static DeleteCommentByAdminResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteCommentByAdminResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;

        public DeleteCommentByAdminResp() {
            clear();
        }

        public DeleteCommentByAdminResp clear() {
            resCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public DeleteCommentByAdminResp mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            for (;;) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        public static DeleteCommentByAdminResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteCommentByAdminResp(), data);
        }

        public static DeleteCommentByAdminResp parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new DeleteCommentByAdminResp().mergeFrom(input);
        }
    }
    
    /**
     * Single enum-valued field, number 1, read as a varint under tag 8.
     */
    public final static class CheckDynamicPostPermissionReq extends
            MessageNano {
        private static volatile CheckDynamicPostPermissionReq[] _emptyArray;
        public static CheckDynamicPostPermissionReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckDynamicPostPermissionReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int visibleType;

        public CheckDynamicPostPermissionReq() {
            clear();
        }

        public CheckDynamicPostPermissionReq clear() {
            visibleType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.visibleType != 0) {
                output.writeInt32(1, this.visibleType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.visibleType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.visibleType);
            }
            return size;
        }

        @Override
        public CheckDynamicPostPermissionReq mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            for (;;) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Only 0, 1 and 2 are accepted, via the constants in the case labels. Any
                    // other value is consumed and dropped, leaving visibleType as it was, which is
                    // 0 after clear().
                    case 8: {
                        // Unknown enum values are ignored
                        int value = input.readInt32();
                        switch (value) {
                            // These interface constants are compile-time constants, which is what
                            // allows them as case labels.
                            case CVT_ALL_VISIBLE:
                            case POSTER_VISIBLE:
                            case PRIVATE_VISIBLE:
                                this.visibleType = value;
                                break;
                        }                        
                        break;
                    }
                }
            }
        }

        public static CheckDynamicPostPermissionReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckDynamicPostPermissionReq(), data);
        }

        public static CheckDynamicPostPermissionReq parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new CheckDynamicPostPermissionReq().mergeFrom(input);
        }
    }
    
    /**
     * Response with code, text, a permission flag and a nested ForbidInfo as fields 1 to 4.
     */
    public final static class CheckDynamicPostPermissionResp extends
            MessageNano {
        private static volatile CheckDynamicPostPermissionResp[] _emptyArray;
        public static CheckDynamicPostPermissionResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckDynamicPostPermissionResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;
        public boolean hasPermission;
        public ForbidInfo forbidInfo;

        public CheckDynamicPostPermissionResp() {
            clear();
        }

        public CheckDynamicPostPermissionResp clear() {
            resCode = 0;
            message = "";
            hasPermission = false;
            forbidInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // false is the default and is not written; a reader treats absence as false.
            if (this.hasPermission) {
                output.writeBool(3, this.hasPermission);
            }
            // null means absent. An empty but non-null ForbidInfo is still written: 1 tag byte
            // plus a zero length byte, 2 bytes.
            if (this.forbidInfo != null) {
                output.writeMessage(4, this.forbidInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            if (this.hasPermission) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, this.hasPermission);
            }
            if (this.forbidInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.forbidInfo);
            }
            return size;
        }

        @Override
        public CheckDynamicPostPermissionResp mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            for (;;) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    // readBool treats any non-zero varint as true.
                    case 24: {
                        this.hasPermission = input.readBool();
                        break;
                    }
                    // A repeated field 4 merges into the ForbidInfo already held instead of
                    // replacing it, so fields from both occurrences combine.
                    case 34: {
                        // Created only when first needed, so a response without field 4 keeps
                        // forbidInfo null after parsing.
                        if (this.forbidInfo == null) {
                            this.forbidInfo = new ForbidInfo();
                        }
                        input.readMessage(this.forbidInfo);
                        break;
                    }
                }
            }
        }

        public static CheckDynamicPostPermissionResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckDynamicPostPermissionResp(), data);
        }

        public static CheckDynamicPostPermissionResp parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new CheckDynamicPostPermissionResp().mergeFrom(input);
        }
    }
    
    /**
     * Values overlap across sets: 0 is both ALL_VISIBLE and CVT_ALL_VISIBLE, and PRIVATE_VISIBLE
     * (2) is also accepted by CheckDynamicPostPermissionReq. Compare a field only with the
     * constants its parser accepts.
     */
    public int ALL_VISIBLE = 0; // 全平台
    public int FRIENDS_VISIBLE = 1; // 好友可见
    public int PRIVATE_VISIBLE = 2; // 私密内容
    
    public int CVT_ALL_VISIBLE = 0; // 全平台可见
    public int POSTER_VISIBLE = 1; // 仅自己可见

    /**
     * Sorted by name, not by value, and drawn from several sets. The same number recurs across
     * sets, e.g. 3 for AUDIO, DYNAMIC_LIKEORED and FOLLOWERS, so a number alone does not identify
     * a constant.
     */
    public int AUDIO = 3;
    public int COMMENT_LIKEORED = 1;
    public int COMMENT_REPLIED = 2;
    public int DYNAMIC_AT_USER = 7;
    public int DYNAMIC_LIKEORED = 3;
    public int DYNAMIC_REPLIED = 4;
    public int DYNAMIC_VIEWED = 8;
    public int FOLLOWERS = 3;
    public int FRIENDS = 6;
    public int HACKERNEWS = 5;
    public int IMAGE = 2;
    public int MAN_MAC_AUTH = 1;
    public int NEARBY = 1;
    public int NO_AUTH_TYPE = 0;
    public int PHONE_AUTH = 2;
    public int RECENTLY = 2;
    public int RECOMMEND_POOL = 7;
    public int TEXT = 1;
    public int TOPIC = 4;
    public int UNKNOWN_MEDIA_TYPE = 0;
    public int UNKNOWN_NOTIFYMSG = 0;
    public int UNKNOWN_QUERY_TYPE = 0;
    public int VIDEO = 4;
}
