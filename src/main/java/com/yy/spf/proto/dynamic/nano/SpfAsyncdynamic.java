package com.yy.spf.proto.dynamic.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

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

    /**
     * Request with dynamicId (field 1, int64), commentId (field 2, int64) and reason (field 3,
     * string). Zero ids and an empty reason are not written, so the receiver cannot tell them
     * apart from absent fields.
     */
    final class DeleteCommentByAdminReq extends MessageNano {
        /**
         * The volatile field, together with the second null check under the shared lock, makes
         * every caller see the same fully built zero-length array.
         */
        private static volatile DeleteCommentByAdminReq[] _emptyArray;
        public static DeleteCommentByAdminReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteCommentByAdminReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long dynamicId;

        public long commentId;

        public String reason;

        /**
         * clear() sets every field to its default, so string fields start as "" and never as null.
         */
        public DeleteCommentByAdminReq() {
            clear();
        }

        /**
         * This parses a whole byte array into a new instance and reports malformed data as
         * InvalidProtocolBufferNanoException.
         */
        public static DeleteCommentByAdminReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteCommentByAdminReq(), data);
        }

        /**
         * Setting cachedSize to -1 marks the size as unknown, so it is recomputed after the fields
         * change.
         */
        public DeleteCommentByAdminReq clear() {
            dynamicId = 0L;

            commentId = 0L;

            reason = "";

            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Fields equal to their default are left out of both the size and the output. These
            // conditions must match writeTo exactly.
            if (dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, dynamicId);
            }
            if (commentId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, commentId);
            }
            // The string fields must not be null, because calling equals on a null reference
            // throws NullPointerException here and in writeTo.
            if (!reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, reason);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (dynamicId != 0L) {
                output.writeInt64(1, dynamicId);
            }
            if (commentId != 0L) {
                output.writeInt64(2, commentId);
            }
            if (!reason.equals("")) {
                output.writeString(3, reason);
            }
            super.writeTo(output);
        }

        /**
         * This reads from a stream already positioned at the message and stops at the end of input
         * or at an end-group tag.
         */
        public static DeleteCommentByAdminReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeleteCommentByAdminReq().mergeFrom(input);
        }

        @Override
        public DeleteCommentByAdminReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is (fieldNumber << 3) | wireType. For example, 8 is field 1 varint, 16 is
                // field 2 varint, and 26 is field 3 length-delimited.
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input has run out, so parsing stops with whatever was
                    // read.
                    case 0:
                        return this;
                    default: {
                        // parseUnknownField skips fields this class does not know. It returns
                        // false on an end-group tag, which ends this message.
                        if (! WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // If a field appears more than once, the last value read wins.
                        dynamicId = input.readInt64();
                        break;
                    }
                    case 16: {
                        commentId = input.readInt64();
                        break;
                    }
                    case 26: {
                        reason = input.readString();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Response with resCode (field 1, int32) and message (field 2, string). A resCode of 0 is
     * never written, so a zero code and a missing one decode the same.
     */
    final class DeleteDynamicByAdminResp extends MessageNano {
        private static volatile DeleteDynamicByAdminResp[] _emptyArray;
        public static DeleteDynamicByAdminResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteDynamicByAdminResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;

        public String message;

        public DeleteDynamicByAdminResp() {
            clear();
        }

        public static DeleteDynamicByAdminResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteDynamicByAdminResp(), data);
        }

        public DeleteDynamicByAdminResp clear() {
            resCode = 0;

            message = "";

            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, resCode);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (resCode != 0) {
                output.writeInt32(1, resCode);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            super.writeTo(output);
        }

        public static DeleteDynamicByAdminResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeleteDynamicByAdminResp().mergeFrom(input);
        }

        @Override
        public DeleteDynamicByAdminResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (! WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        resCode = input.readInt32();
                        break;
                    }
                    // Tag 18 is (2 << 3) | 2, the string message.
                    case 18: {
                        message = input.readString();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Request with dynamicId (field 1, int64) and reason (field 2, string). Unlike
     * DeleteCommentByAdminReq, the reason here is field 2, so tag 18 is used instead of 26.
     */
    final class DeleteDynamicByAdminReq extends MessageNano {
        private static volatile DeleteDynamicByAdminReq[] _emptyArray;
        public static DeleteDynamicByAdminReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteDynamicByAdminReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long dynamicId;

        public String reason;

        public DeleteDynamicByAdminReq() {
            clear();
        }

        public static DeleteDynamicByAdminReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteDynamicByAdminReq(), data);
        }

        public DeleteDynamicByAdminReq clear() {
            dynamicId = 0L;

            reason = "";

            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, dynamicId);
            }
            if (!reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, reason);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (dynamicId != 0L) {
                output.writeInt64(1, dynamicId);
            }
            if (!reason.equals("")) {
                output.writeString(2, reason);
            }
            super.writeTo(output);
        }

        public static DeleteDynamicByAdminReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeleteDynamicByAdminReq().mergeFrom(input);
        }

        @Override
        public DeleteDynamicByAdminReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (! WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        dynamicId = input.readInt64();
                        break;
                    }
                    case 18: {
                        reason = input.readString();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Response with resCode (field 1), message (field 2) and isAdmin (field 3, bool).
     */
    final class IsAdminResp extends MessageNano {
        private static volatile IsAdminResp[] _emptyArray;
        public static IsAdminResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IsAdminResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;

        public String message;

        public boolean isAdmin;

        public IsAdminResp() {
            clear();
        }

        public static IsAdminResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IsAdminResp(), data);
        }

        public IsAdminResp clear() {
            resCode = 0;

            message = "";

            isAdmin = false;

            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, resCode);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            // A false value is not written, so a decoded false may mean either false or absent.
            if (isAdmin != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, isAdmin);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (resCode != 0) {
                output.writeInt32(1, resCode);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (isAdmin != false) {
                output.writeBool(3, isAdmin);
            }
            super.writeTo(output);
        }

        public static IsAdminResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IsAdminResp().mergeFrom(input);
        }

        @Override
        public IsAdminResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (! WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    // Tag 24 is (3 << 3) | 0, a varint-encoded bool.
                    case 24: {
                        isAdmin = input.readBool();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Message with no fields. Every incoming field goes through the unknown-field path and is
     * skipped.
     */
    final class IsAdminReq extends MessageNano {
        private static volatile IsAdminReq[] _emptyArray;
        public static IsAdminReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IsAdminReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public IsAdminReq() {
            clear();
        }

        public static IsAdminReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IsAdminReq(), data);
        }

        public IsAdminReq clear() {
            cachedSize = -1;
            return this;
        }

        public static IsAdminReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IsAdminReq().mergeFrom(input);
        }

        @Override
        public IsAdminReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (! WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * File entry with fileName (field 1) and url (field 2), both strings. It is used as the
     * repeated element of OssStsConfig.
     */
    final class FileObj extends MessageNano {
        private static volatile FileObj[] _emptyArray;
        public static FileObj[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FileObj[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String fileName;

        public String url;

        public FileObj() {
            clear();
        }

        public static FileObj parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileObj(), data);
        }

        public FileObj clear() {
            fileName = "";

            url = "";

            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!fileName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, fileName);
            }
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, url);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!fileName.equals("")) {
                output.writeString(1, fileName);
            }
            if (!url.equals("")) {
                output.writeString(2, url);
            }
            super.writeTo(output);
        }

        public static FileObj parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FileObj().mergeFrom(input);
        }

        @Override
        public FileObj mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (! WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        fileName = input.readString();
                        break;
                    }
                    case 18: {
                        url = input.readString();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds string fields 1 to 5 and 7 to 10, plus the repeated FileObj field 6. Empty strings and
     * an empty fileObjs array are not written.
     */
    final class OssStsConfig extends MessageNano {
        private static volatile OssStsConfig[] _emptyArray;
        public static OssStsConfig[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OssStsConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String statusCode;

        public String accessKeyId;

        public String accessKeySecret;

        public String securityToken;

        public String expiration;

        public FileObj[] fileObjs;

        public String bucket;

        public String endpoint;

        public String errorCode;

        public String errorMessage;

        public OssStsConfig() {
            clear();
        }

        public static OssStsConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OssStsConfig(), data);
        }

        public OssStsConfig clear() {
            statusCode = "";

            accessKeyId = "";

            accessKeySecret = "";

            securityToken = "";

            expiration = "";

            // The shared zero-length array means that after clear() the field is never null.
            fileObjs = FileObj.emptyArray();

            bucket = "";

            endpoint = "";

            errorCode = "";

            errorMessage = "";

            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!statusCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, statusCode);
            }
            if (!accessKeyId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, accessKeyId);
            }
            if (!accessKeySecret.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, accessKeySecret);
            }
            if (!securityToken.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, securityToken);
            }
            if (!expiration.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, expiration);
            }
            // A null array and null elements are skipped rather than failing. This must stay in
            // step with writeTo, or the computed size would not match the bytes written.
            if (fileObjs != null && fileObjs.length > 0) {
                for (int i = 0; i < fileObjs.length; i++) {
                    FileObj element = fileObjs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            if (!bucket.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, bucket);
            }
            if (!endpoint.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, endpoint);
            }
            if (!errorCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, errorCode);
            }
            if (!errorMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, errorMessage);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!statusCode.equals("")) {
                output.writeString(1, statusCode);
            }
            if (!accessKeyId.equals("")) {
                output.writeString(2, accessKeyId);
            }
            if (!accessKeySecret.equals("")) {
                output.writeString(3, accessKeySecret);
            }
            if (!securityToken.equals("")) {
                output.writeString(4, securityToken);
            }
            if (!expiration.equals("")) {
                output.writeString(5, expiration);
            }
            // This uses the same skip rules as computeSerializedSize, so the written length
            // matches the cached size.
            if (fileObjs != null && fileObjs.length > 0) {
                for (int i = 0; i < fileObjs.length; i++) {
                    FileObj element = fileObjs[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (!bucket.equals("")) {
                output.writeString(7, bucket);
            }
            if (!endpoint.equals("")) {
                output.writeString(8, endpoint);
            }
            if (!errorCode.equals("")) {
                output.writeString(9, errorCode);
            }
            if (!errorMessage.equals("")) {
                output.writeString(10, errorMessage);
            }
            super.writeTo(output);
        }

        public static OssStsConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OssStsConfig().mergeFrom(input);
        }

        @Override
        public OssStsConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (! WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // String tags here run from 10 to 82. For example, 42 is (5 << 3) | 2 for
                    // expiration, and 82 is (10 << 3) | 2 for errorMessage.
                    case 10: {
                        statusCode = input.readString();
                        break;
                    }
                    case 18: {
                        accessKeyId = input.readString();
                        break;
                    }
                    case 26: {
                        accessKeySecret = input.readString();
                        break;
                    }
                    case 34: {
                        securityToken = input.readString();
                        break;
                    }
                    case 42: {
                        expiration = input.readString();
                        break;
                    }
                    // Tag 50 is (6 << 3) | 2, a length-delimited FileObj. Each element carries its
                    // own tag on the wire, and elements may be split across non-adjacent runs,
                    // which the append above handles.
                    case 50: {
                        // The read-ahead counts how many field-6 elements follow back to back,
                        // then rewinds, so the array can be sized once. Two consecutive FileObj
                        // entries give arrayLength = 2.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        // Merging appends to any elements already held rather than replacing them.
                        // For example, 1 existing element plus 2 incoming gives a 3-slot array.
                        int i = fileObjs == null ? 0 : fileObjs.length;
                        FileObj[] newArray = new FileObj[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(fileObjs, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by a readTag call that
                        // consumes the repeated tag 50 before the next element. The last element
                        // skips it because the outer loop reads whatever tag comes next.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FileObj();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The array always holds at least one new element here, because this case
                        // is reached only after a tag 50 has been read.
                        newArray[i] = new FileObj();
                        input.readMessage(newArray[i]);
                        fileObjs = newArray;
                        break;
                    }
                    case 58: {
                        bucket = input.readString();
                        break;
                    }
                    case 66: {
                        endpoint = input.readString();
                        break;
                    }
                    case 74: {
                        errorCode = input.readString();
                        break;
                    }
                    case 82: {
                        errorMessage = input.readString();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Request message with five fields: appid and uid as int64 (fields 1 and 2), path and fileName
     * as strings (3 and 4), and count as int32 (5). A field holding its default (0 or "") is never
     * written, so a receiver cannot tell it apart from one that was never set.
     */
    final class GetOssStsReq extends MessageNano
    {
        private static volatile GetOssStsReq[] _emptyArray;
        /**
         * Returns one shared zero-length array per class, so callers such as clear() do not
         * allocate a new empty array each time.
         */
        public static GetOssStsReq[] emptyArray()
        {
            // Double-checked locking. The field is volatile so a thread that sees it non-null also
            // sees the finished array. The second check stops two threads that both passed the
            // first one from each creating an array.
            if (GetOssStsReq._emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (GetOssStsReq._emptyArray == null)
                    {
                        GetOssStsReq._emptyArray = new GetOssStsReq[0];
                    }
                }
            }
            return GetOssStsReq._emptyArray;
        }
        public long appid;
        public long uid;
        public String path;
        public String fileName;
        public int count;
        public GetOssStsReq()
        {
            clear();
        }
        /**
         * Resets every field to its wire default and returns this, so one instance can be reused
         * before another mergeFrom.
         */
        public GetOssStsReq clear()
        {
            appid = 0L;
            uid = 0L;
            path = "";
            fileName = "";
            count = 0;
            // -1 marks the cached size as unknown, so the next size request recomputes it instead
            // of reusing a size from before the reset.
            cachedSize = -1;
            return this;
        }
        /**
         * The checks and field order here must match writeTo exactly. The byte count returned here
         * is what gets reserved, so any field counted here but skipped there, or the reverse,
         * makes the two disagree.
         */
        public int computeSerializedSize()
        {
            int length = super.computeSerializedSize();
            if (appid != 0L)
                length += CodedOutputByteBufferNano.computeInt64Size(1, appid);
            if (uid != 0L)
                length += CodedOutputByteBufferNano.computeInt64Size(2, uid);
            // path and fileName must never be null. equals("") on a null string throws
            // NullPointerException here and again in writeTo.
            if (!path.equals(""))
                length += CodedOutputByteBufferNano.computeStringSize(3, path);
            if (!fileName.equals(""))
                length += CodedOutputByteBufferNano.computeStringSize(4, fileName);
            // count is encoded as a varint with sign extension, so a negative value costs 10 bytes
            // instead of the 1 to 5 used for non-negative values.
            if (count != 0)
                length += CodedOutputByteBufferNano.computeInt32Size(5, count);
            return length;
        }
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
        {
            if (appid != 0L)
                output.writeInt64(1, appid);
            if (uid != 0L)
                output.writeInt64(2, uid);
            if (!path.equals(""))
                output.writeString(3, path);
            if (!fileName.equals(""))
                output.writeString(4, fileName);
            if (count != 0)
                output.writeInt32(5, count);
            super.writeTo(output);
        }
        /**
         * Reads tags until the end of input. A field seen more than once keeps its last value, and
         * scalars already set on this instance are overwritten only by fields that are present.
         */
        public GetOssStsReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            while (true)
            {
                // A tag is (field number << 3) | wire type. For example, 26 = 3 << 3 | 2, which is
                // field 3 as a length-delimited value, and 40 = 5 << 3 | 0, which is field 5 as a
                // varint.
                int tag = input.readTag();
                switch (tag)
                {
                    // readTag returns 0 once the input is used up, and that ends parsing normally.
                    case 0:
                        return this;
                    // A field number or wire type not listed below is skipped and not kept. It is
                    // therefore lost when this message is written out again. A false result (an
                    // end-group tag) stops parsing.
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        appid = input.readInt64();
                        break;
                    }
                    case 16:
                    {
                        uid = input.readInt64();
                        break;
                    }
                    case 26:
                    {
                        path = input.readString();
                        break;
                    }
                    case 34:
                    {
                        fileName = input.readString();
                        break;
                    }
                    case 40:
                    {
                        count = input.readInt32();
                        break;
                    }
                }
            }
        }
        public static GetOssStsReq parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            return new GetOssStsReq().mergeFrom(input);
        }
        /**
         * Fails with InvalidProtocolBufferNanoException when the bytes are truncated or malformed.
         */
        public static GetOssStsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new GetOssStsReq(), data);
        }
    }

    /**
     * Response carrying a code, a message and an optional nested OssStsConfig (field 3). A null
     * ossSts means field 3 is absent from the wire.
     */
    final class GetOssStsResp extends MessageNano
    {
        private static volatile GetOssStsResp[] _emptyArray;
        public static GetOssStsResp[] emptyArray()
        {
            if (GetOssStsResp._emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (GetOssStsResp._emptyArray == null)
                    {
                        GetOssStsResp._emptyArray = new GetOssStsResp[0];
                    }
                }
            }
            return GetOssStsResp._emptyArray;
        }
        public int code;
        public String message;
        public OssStsConfig ossSts;
        public GetOssStsResp()
        {
            clear();
        }
        public GetOssStsResp clear()
        {
            code = 0;
            message = "";
            ossSts = null;
            cachedSize = -1;
            return this;
        }
        public int computeSerializedSize()
        {
            int length = super.computeSerializedSize();
            if (code != 0)
                length += CodedOutputByteBufferNano.computeInt32Size(1, code);
            if (!message.equals(""))
                length += CodedOutputByteBufferNano.computeStringSize(2, message);
            // Only a non-null ossSts is encoded. Its own size plus a length prefix is added, and
            // that length comes from the nested message's computeSerializedSize.
            if (ossSts != null)
                length += CodedOutputByteBufferNano.computeMessageSize(3, ossSts);
            return length;
        }
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
        {
            if (code != 0)
                output.writeInt32(1, code);
            if (!message.equals(""))
                output.writeString(2, message);
            if (ossSts != null)
                output.writeMessage(3, ossSts);
            super.writeTo(output);
        }
        public GetOssStsResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        code = input.readInt32();
                        break;
                    }
                    case 18:
                    {
                        message = input.readString();
                        break;
                    }
                    case 26:
                    {
                        // An existing ossSts is merged into rather than replaced. A second
                        // occurrence of field 3, or calling mergeFrom on a populated instance,
                        // therefore combines the nested fields.
                        if (ossSts == null)
                        {
                            ossSts = new OssStsConfig();
                        }
                        input.readMessage(ossSts);
                        break;
                    }
                }
            }
        }
        public static GetOssStsResp parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            return new GetOssStsResp().mergeFrom(input);
        }
        public static GetOssStsResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new GetOssStsResp(), data);
        }
    }

    /**
     * Report request identifying the target by dynamicId and commentId, with a free-text reason.
     * Zero ids and an empty reason are left off the wire.
     */
    final class ReportContentReq extends MessageNano
    {
        private static volatile ReportContentReq[] _emptyArray;
        public static ReportContentReq[] emptyArray()
        {
            if (ReportContentReq._emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (ReportContentReq._emptyArray == null)
                    {
                        ReportContentReq._emptyArray = new ReportContentReq[0];
                    }
                }
            }
            return ReportContentReq._emptyArray;
        }
        public long appid;
        public long dynamicId;
        public long commentId;
        public String reason;
        public long uid;
        public ReportContentReq()
        {
            clear();
        }
        public ReportContentReq clear()
        {
            appid = 0L;
            dynamicId = 0L;
            commentId = 0L;
            reason = "";
            uid = 0L;
            cachedSize = -1;
            return this;
        }
        public int computeSerializedSize()
        {
            int length = super.computeSerializedSize();
            if (appid != 0L)
                length += CodedOutputByteBufferNano.computeInt64Size(1, appid);
            if (dynamicId != 0L)
                length += CodedOutputByteBufferNano.computeInt64Size(2, dynamicId);
            if (commentId != 0L)
                length += CodedOutputByteBufferNano.computeInt64Size(3, commentId);
            if (!reason.equals(""))
                length += CodedOutputByteBufferNano.computeStringSize(4, reason);
            if (uid != 0L)
                length += CodedOutputByteBufferNano.computeInt64Size(5, uid);
            return length;
        }
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
        {
            if (appid != 0L)
                output.writeInt64(1, appid);
            if (dynamicId != 0L)
                output.writeInt64(2, dynamicId);
            if (commentId != 0L)
                output.writeInt64(3, commentId);
            if (!reason.equals(""))
                output.writeString(4, reason);
            if (uid != 0L)
                output.writeInt64(5, uid);
            super.writeTo(output);
        }
        public ReportContentReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        appid = input.readInt64();
                        break;
                    }
                    case 16:
                    {
                        dynamicId = input.readInt64();
                        break;
                    }
                    case 24:
                    {
                        commentId = input.readInt64();
                        break;
                    }
                    case 34:
                    {
                        reason = input.readString();
                        break;
                    }
                    case 40:
                    {
                        uid = input.readInt64();
                        break;
                    }
                }
            }
        }
        public static ReportContentReq parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            return new ReportContentReq().mergeFrom(input);
        }
        public static ReportContentReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new ReportContentReq(), data);
        }
    }

    /**
     * Result of a report call: resCode and message only. A zero resCode and an empty message
     * produce an empty encoding.
     */
    final class ReportContentResp extends MessageNano
    {
        private static volatile ReportContentResp[] _emptyArray;
        public static ReportContentResp[] emptyArray()
        {
            if (ReportContentResp._emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (ReportContentResp._emptyArray == null)
                    {
                        ReportContentResp._emptyArray = new ReportContentResp[0];
                    }
                }
            }
            return ReportContentResp._emptyArray;
        }
        public int resCode;
        public String message;
        public ReportContentResp()
        {
            clear();
        }
        public ReportContentResp clear()
        {
            resCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }
        public int computeSerializedSize()
        {
            int length = super.computeSerializedSize();
            if (resCode != 0)
                length += CodedOutputByteBufferNano.computeInt32Size(1, resCode);
            if (!message.equals(""))
                length += CodedOutputByteBufferNano.computeStringSize(2, message);
            return length;
        }
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
        {
            if (resCode != 0)
                output.writeInt32(1, resCode);
            if (!message.equals(""))
                output.writeString(2, message);
            super.writeTo(output);
        }
        public ReportContentResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        resCode = input.readInt32();
                        break;
                    }
                    case 18:
                    {
                        message = input.readString();
                        break;
                    }
                }
            }
        }
        public static ReportContentResp parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            return new ReportContentResp().mergeFrom(input);
        }
        public static ReportContentResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new ReportContentResp(), data);
        }
    }

    /**
     * Topic summary with an int64 id and three string fields. Every string must be non-null for
     * size computation and writing to succeed.
     */
    final class TopicBaseInfo extends MessageNano
    {
        private static volatile TopicBaseInfo[] _emptyArray;
        public static TopicBaseInfo[] emptyArray()
        {
            if (TopicBaseInfo._emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (TopicBaseInfo._emptyArray == null)
                    {
                        TopicBaseInfo._emptyArray = new TopicBaseInfo[0];
                    }
                }
            }
            return TopicBaseInfo._emptyArray;
        }
        public long topicId;
        public String title;
        public String coverUrl;
        public String description;
        public TopicBaseInfo()
        {
            clear();
        }
        public TopicBaseInfo clear()
        {
            topicId = 0L;
            title = "";
            coverUrl = "";
            description = "";
            cachedSize = -1;
            return this;
        }
        public int computeSerializedSize()
        {
            int length = super.computeSerializedSize();
            if (topicId != 0L)
                length += CodedOutputByteBufferNano.computeInt64Size(1, topicId);
            if (!title.equals(""))
                length += CodedOutputByteBufferNano.computeStringSize(2, title);
            if (!coverUrl.equals(""))
                length += CodedOutputByteBufferNano.computeStringSize(3, coverUrl);
            if (!description.equals(""))
                length += CodedOutputByteBufferNano.computeStringSize(4, description);
            return length;
        }
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
        {
            if (topicId != 0L)
                output.writeInt64(1, topicId);
            if (!title.equals(""))
                output.writeString(2, title);
            if (!coverUrl.equals(""))
                output.writeString(3, coverUrl);
            if (!description.equals(""))
                output.writeString(4, description);
            super.writeTo(output);
        }
        public TopicBaseInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        topicId = input.readInt64();
                        break;
                    }
                    case 18:
                    {
                        title = input.readString();
                        break;
                    }
                    case 26:
                    {
                        coverUrl = input.readString();
                        break;
                    }
                    case 34:
                    {
                        description = input.readString();
                        break;
                    }
                }
            }
        }
        public static TopicBaseInfo parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            return new TopicBaseInfo().mergeFrom(input);
        }
        public static TopicBaseInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new TopicBaseInfo(), data);
        }
    }

    /**
     * Page of notify messages. notifyMsg is repeated field 3, each element sent as its own
     * length-delimited entry. nextId and unreadNum follow as fields 4 and 5.
     */
    final class GetNotifyMsgListResp extends MessageNano
    {
        private static volatile GetNotifyMsgListResp[] _emptyArray;
        public static GetNotifyMsgListResp[] emptyArray()
        {
            if (GetNotifyMsgListResp._emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (GetNotifyMsgListResp._emptyArray == null)
                    {
                        GetNotifyMsgListResp._emptyArray = new GetNotifyMsgListResp[0];
                    }
                }
            }
            return GetNotifyMsgListResp._emptyArray;
        }
        public int resCode;
        public String message;
        public NotifyMsg[] notifyMsg;
        public long nextId;
        public int unreadNum;
        public GetNotifyMsgListResp()
        {
            clear();
        }
        public GetNotifyMsgListResp clear()
        {
            resCode = 0;
            message = "";
            // The shared empty array keeps notifyMsg non-null after clear(), so mergeFrom starts
            // appending at index 0.
            notifyMsg = NotifyMsg.emptyArray();
            nextId = 0L;
            unreadNum = 0;
            cachedSize = -1;
            return this;
        }
        public int computeSerializedSize()
        {
            int length = super.computeSerializedSize();
            if (resCode != 0)
                length += CodedOutputByteBufferNano.computeInt32Size(1, resCode);
            if (!message.equals(""))
                length += CodedOutputByteBufferNano.computeStringSize(2, message);
            if (notifyMsg != null && notifyMsg.length > 0)
            {
                for (int i = 0; i < notifyMsg.length; i++)
                {
                    NotifyMsg element = notifyMsg[i];
                    // Null entries are skipped both here and in writeTo. An array holding nulls
                    // therefore encodes fewer elements than its length, and they do not come back
                    // on parsing.
                    if (element != null)
                        length += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
            if (nextId != 0L)
                length += CodedOutputByteBufferNano.computeInt64Size(4, nextId);
            if (unreadNum != 0)
                length += CodedOutputByteBufferNano.computeInt32Size(5, unreadNum);
            return length;
        }
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
        {
            if (resCode != 0)
                output.writeInt32(1, resCode);
            if (!message.equals(""))
                output.writeString(2, message);
            if (notifyMsg != null && notifyMsg.length > 0)
            {
                for (int i = 0; i < notifyMsg.length; i++)
                {
                    NotifyMsg element = notifyMsg[i];
                    if (element != null)
                        output.writeMessage(3, element);
                }
            }
            if (nextId != 0L)
                output.writeInt64(4, nextId);
            if (unreadNum != 0)
                output.writeInt32(5, unreadNum);
            super.writeTo(output);
        }
        public GetNotifyMsgListResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        resCode = input.readInt32();
                        break;
                    }
                    case 18:
                    {
                        message = input.readString();
                        break;
                    }
                    // Tag 26 is field 3 with wire type 2. Consecutive entries are read as one
                    // batch and added to the existing array instead of replacing it.
                    case 26:
                    {
                        // Counts how many tag-26 entries follow in a row, starting with the one
                        // just read, then rewinds the input to where it was. The result is always
                        // at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // Appends after any elements already present. For example, 2 existing
                        // elements plus a run of 3 gives a new array of 5, filled at indexes 2, 3
                        // and 4.
                        int i = notifyMsg == null ? 0 : notifyMsg.length;
                        NotifyMsg[] newArray = new NotifyMsg[i + arrayLength];
                        if (i != 0)
                        {
                            System.arraycopy(notifyMsg, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by another tag 26, counted
                        // above. readTag consumes that tag so the next readMessage starts at the
                        // value.
                        for (; i < newArray.length - 1; i++)
                        {
                            newArray[i] = new NotifyMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element of the run is read without a following readTag, because
                        // the outer loop reads the tag that comes next. Reading it here would skip
                        // a field.
                        newArray[i] = new NotifyMsg();
                        input.readMessage(newArray[i]);
                        notifyMsg = newArray;
                        break;
                    }
                    // Tag 32 is field 4 as a varint. Field 4 sorts after the repeated field but
                    // can appear anywhere in the input.
                    case 32:
                    {
                        nextId = input.readInt64();
                        break;
                    }
                    case 40:
                    {
                        unreadNum = input.readInt32();
                        break;
                    }
                }
            }
        }
        public static GetNotifyMsgListResp parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            return new GetNotifyMsgListResp().mergeFrom(input);
        }
        public static GetNotifyMsgListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new GetNotifyMsgListResp(), data);
        }
    }

    /**
     * Request with four scalar fields. Zero values are never written, so an all-zero request
     * serializes to 0 bytes.
     */
    final class GetNotifyMsgListReq extends
            MessageNano {
        private static volatile GetNotifyMsgListReq[] _emptyArray;

        /**
         * Double-checked locking. The volatile field makes the array visible to other threads once
         * it is built, and every caller gets the same zero-length instance.
         */
        public static GetNotifyMsgListReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetNotifyMsgListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // int64 appid = 1;
        public long appid;

        // int64 uid = 2;
        public long uid;

        // int64 next_id = 3;
        public long nextId;

        // Only 0-4, 7 and 8 are accepted when parsing.
        public int type;

        public GetNotifyMsgListReq() {
            clear();
        }

        public GetNotifyMsgListReq clear() {
            appid = 0L;
            uid = 0L;
            nextId = 0L;
            type = 0;
            // -1 marks the cached size as not computed, so the next size query recomputes it
            // instead of reusing a size from before the clear.
            cachedSize = -1;
            return this;
        }

        /**
         * Fields holding 0 or "" are not written, so a reader cannot tell a zero from an unset
         * field. Fields go out in field-number order.
         */
        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.nextId != 0L) {
                output.writeInt64(3, this.nextId);
            }
            if (this.type != 0) {
                // type is written as an int32. The accepted values 1-8 fit in one value byte, so
                // the field costs 2 bytes, while a negative value would take 10 value bytes.
                output.writeInt32(4, this.type);
            }
            super.writeTo(output);
        }

        /**
         * This must test exactly the same conditions as writeTo. When the message is nested, this
         * size is written as its length prefix, so any mismatch breaks the output. For example,
         * appid = 1 costs 1 tag byte plus 1 value byte, 2 in all. A negative int64 takes 10 value
         * bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.appid);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.uid);
            }
            if (this.nextId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.nextId);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.type);
            }
            return size;
        }

        /**
         * mergeFrom does not clear first. Fields present in the input overwrite this instance and
         * absent ones keep their current values. A tag is the field number times 8 plus the wire
         * type, so 8 is field 1 as a varint and 32 is field 4 as a varint.
         */
        @Override
        public GetNotifyMsgListReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unknown fields are skipped. parseUnknownField returns false on an end-group
                    // tag, and that ends this message just as tag 0 does at end of input.
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.nextId = input.readInt64();
                        break;
                    }
                    // Values outside the accepted set are read off the wire and dropped. type then
                    // keeps whatever it held before, not 0, and the value does not come back when
                    // the message is written again.
                    case 32: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 7:
                            case 8: {
                                this.type = value;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Malformed input is reported as InvalidProtocolBufferNanoException, and a new instance is
         * always filled, so no earlier state leaks in.
         */
        public static GetNotifyMsgListReq parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new GetNotifyMsgListReq(), data);
        }

        /**
         * Reads until end of input or an end-group tag. Any length limit for a nested read has to
         * be set on input by the caller.
         */
        public static GetNotifyMsgListReq parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new GetNotifyMsgListReq()
                    .mergeFrom(input);
        }
    }

    /**
     * The only message here with a repeated field. Its parse path appends to comment rather than
     * replacing it.
     */
    final class GetTopCommentListResp extends
            MessageNano {
        private static volatile GetTopCommentListResp[] _emptyArray;

        public static GetTopCommentListResp[]
        emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetTopCommentListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        // int32 res_code = 1;
        public int resCode;

        // string message = 2;
        public String message;

        // repeated CommentShowInfo
        // comment = 3;
        public
        CommentShowInfo[] comment;

        // int64 next_id = 4;
        public long nextId;

        public GetTopCommentListResp() {
            clear();
        }

        public GetTopCommentListResp clear() {
            resCode = 0;
            // Strings start as "" rather than null because writeTo and computeSerializedSize call
            // equals on them. They must hold a non-null value before the message is written or
            // sized.
            message = "";
            // comment starts as the shared zero-length array, not null. Sharing it is harmless
            // because a zero-length array has no slots to change.
            comment = CommentShowInfo.emptyArray();
            nextId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // A null array and null elements are both skipped. A null element leaves no gap on the
            // wire, so after reparsing the array is shorter by the number of nulls.
            if (this.comment != null
                    && this.comment.length > 0) {
                for (int i = 0;
                     i < this.comment.length; i++) {
                    CommentShowInfo element =
                            this.comment[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.nextId != 0L) {
                output.writeInt64(4, this.nextId);
            }
            super.writeTo(output);
        }

        /**
         * The null checks on comment and on each element must match writeTo, or the length prefix
         * will disagree with the bytes written.
         */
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
            if (this.comment != null
                    && this.comment.length > 0) {
                for (int i = 0;
                     i < this.comment.length; i++) {
                    CommentShowInfo element =
                            this.comment[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(3,
                                        element);
                    }
                }
            }
            if (this.nextId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(4, this.nextId);
            }
            return size;
        }

        /**
         * Tags 18 and 26 are fields 2 and 3 with wire type 2 (length-delimited): 2*8+2 and 3*8+2.
         * Merging into a filled instance appends to comment, while the scalar fields take the last
         * value read.
         */
        @Override
        public GetTopCommentListResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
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
                    // Entries of field 3 that arrive back to back are read in one pass.
                    // getRepeatedFieldArrayLength counts the run of tag 26 entries, starting with
                    // the one just read, and the array grows by that count, with the new entries
                    // added after any already held. With 2 entries held and a run of 3, newArray
                    // has 5 slots: slots 0-1 are copied, slots 2-3 are read in the loop and slot 4
                    // is read last.
                    case 26: {
                        int arrayLength =
                                WireFormatNano
                                        .getRepeatedFieldArrayLength(
                                                input, 26);
                        // A null array counts as empty, so parsing still works after a caller sets
                        // comment to null.
                        int i = this.comment == null ? 0
                                : this.comment.length;
                        CommentShowInfo[] newArray =
                                new CommentShowInfo[i
                                        + arrayLength];
                        if (i != 0) {
                            System.arraycopy(
                                    this.comment, 0,
                                    newArray, 0, i);
                        }
                        // Every entry except the last is followed by another tag 26 from the same
                        // run, so readTag consumes that tag here. If it were left in place, the
                        // outer loop would read it and count the rest of the run a second time.
                        for (; i < newArray.length
                                       - 1; i++) {
                            newArray[i] =
                                    new CommentShowInfo();
                            input.readMessage(
                                    newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] =
                                new CommentShowInfo();
                        // The last entry is read without consuming the tag after it, so the outer
                        // loop's readTag sees whatever field comes next.
                        input.readMessage(newArray[i]);
                        this.comment = newArray;
                        break;
                    }
                    case 32: {
                        this.nextId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GetTopCommentListResp parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(
                            new GetTopCommentListResp(),
                            data);
        }

        public static GetTopCommentListResp parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new GetTopCommentListResp()
                    .mergeFrom(input);
        }
    }

    /**
     * Three int64 fields. Each costs nothing on the wire while it is 0.
     */
    final class SimpleCommentShowInfo extends
            MessageNano {
        private static volatile SimpleCommentShowInfo[] _emptyArray;

        public static SimpleCommentShowInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SimpleCommentShowInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // int64 comment_id = 1;
        public long commentId;

        // int64 comment_uid = 2;
        public long commentUid;

        // int64 top_comment_id = 3;
        public long topCommentId;

        public SimpleCommentShowInfo() {
            clear();
        }

        public SimpleCommentShowInfo clear() {
            commentId = 0L;
            commentUid = 0L;
            topCommentId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            if (this.commentId != 0L) {
                output.writeInt64(1, this.commentId);
            }
            if (this.commentUid != 0L) {
                output.writeInt64(2, this.commentUid);
            }
            if (this.topCommentId != 0L) {
                output.writeInt64(3, this.topCommentId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.commentId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.commentId);
            }
            if (this.commentUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.commentUid);
            }
            if (this.topCommentId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.topCommentId);
            }
            return size;
        }

        @Override
        public SimpleCommentShowInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.commentId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.commentUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.topCommentId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static SimpleCommentShowInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(
                            new SimpleCommentShowInfo(),
                            data);
        }

        public static SimpleCommentShowInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new SimpleCommentShowInfo()
                    .mergeFrom(input);
        }
    }

    /**
     * String fields are skipped when equal to "", so an empty title and a missing title parse the
     * same.
     */
    final class SimpleDynamicShowInfo extends
            MessageNano {
        private static volatile SimpleDynamicShowInfo[] _emptyArray;

        public static SimpleDynamicShowInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SimpleDynamicShowInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // int64 dynamic_id = 1;
        public long dynamicId;

        // string title = 2;
        public String title;

        // string content = 3;
        public String content;

        // string cover_url = 4;
        public String coverUrl;

        // media_type = 5; only 0-4 are accepted when parsing.
        public int mediaType;

        public SimpleDynamicShowInfo() {
            clear();
        }

        public SimpleDynamicShowInfo clear() {
            dynamicId = 0L;
            title = "";
            content = "";
            coverUrl = "";
            mediaType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            if (this.dynamicId != 0L) {
                output.writeInt64(1, this.dynamicId);
            }
            if (!this.title.equals("")) {
                output.writeString(2, this.title);
            }
            if (!this.content.equals("")) {
                output.writeString(3, this.content);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(4, this.coverUrl);
            }
            if (this.mediaType != 0) {
                output.writeInt32(5, this.mediaType);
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
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.title);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.content);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.coverUrl);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.mediaType);
            }
            return size;
        }

        @Override
        public SimpleDynamicShowInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.title = input.readString();
                        break;
                    }
                    case 26: {
                        this.content = input.readString();
                        break;
                    }
                    case 34: {
                        this.coverUrl = input.readString();
                        break;
                    }
                    // Only 0-4 are stored. Any other value is consumed and dropped, and mediaType
                    // keeps its previous value.
                    case 40: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4: {
                                this.mediaType = value;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }

        public static SimpleDynamicShowInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(
                            new SimpleDynamicShowInfo(),
                            data);
        }

        public static SimpleDynamicShowInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new SimpleDynamicShowInfo()
                    .mergeFrom(input);
        }
    }

    /**
     * Eleven fields, three of them nested messages that start as null and are created on first
     * read.
     */
    final class NotifyMsg extends
            MessageNano {
        private static volatile NotifyMsg[] _emptyArray;

        public static NotifyMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NotifyMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        // int64 appid = 1;
        public long appid;

        // int64 msg_id = 2;
        public long msgId;

        // SimpleDynamicShowInfo
        // simple_dynamic_show_info = 3;
        public
        SimpleDynamicShowInfo simpleDynamicShowInfo;

        // type = 4; only 0-4, 7 and 8 are accepted when parsing.
        public int type;

        // UserInfo user_info = 5;
        public UserInfo userInfo;

        // string content = 6;
        public String content;

        // string cover_url = 7;
        public String coverUrl;

        // int32 read_flag = 8;
        public int readFlag;

        // int64 ctime = 9;
        public long ctime;

        // int32 state = 10;
        public int state;

        // SimpleCommentShowInfo
        // simple_comment_show_info = 11;
        public
        SimpleCommentShowInfo simpleCommentShowInfo;

        public NotifyMsg() {
            clear();
        }

        /**
         * Nested messages reset to null, not to empty instances, so a cleared NotifyMsg writes
         * none of fields 3, 5 and 11.
         */
        public NotifyMsg clear() {
            appid = 0L;
            msgId = 0L;
            simpleDynamicShowInfo = null;
            type = 0;
            userInfo = null;
            content = "";
            coverUrl = "";
            readFlag = 0;
            ctime = 0L;
            state = 0;
            simpleCommentShowInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.msgId != 0L) {
                output.writeInt64(2, this.msgId);
            }
            // Nested messages are written only when non-null. An empty but non-null one still
            // costs 2 bytes (tag plus a zero length), so unlike scalar fields its presence
            // survives a round trip.
            if (this.simpleDynamicShowInfo != null) {
                output.writeMessage(3, this.simpleDynamicShowInfo);
            }
            if (this.type != 0) {
                output.writeInt32(4, this.type);
            }
            if (this.userInfo != null) {
                output.writeMessage(5, this.userInfo);
            }
            if (!this.content.equals("")) {
                output.writeString(6, this.content);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(7, this.coverUrl);
            }
            if (this.readFlag != 0) {
                output.writeInt32(8, this.readFlag);
            }
            if (this.ctime != 0L) {
                output.writeInt64(9, this.ctime);
            }
            if (this.state != 0) {
                output.writeInt32(10, this.state);
            }
            if (this.simpleCommentShowInfo != null) {
                output.writeMessage(11,
                        this.simpleCommentShowInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.appid);
            }
            if (this.msgId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.msgId);
            }
            if (this.simpleDynamicShowInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3,
                                this.simpleDynamicShowInfo);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.type);
            }
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.userInfo);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.content);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.coverUrl);
            }
            if (this.readFlag != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(8, this.readFlag);
            }
            if (this.ctime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(9, this.ctime);
            }
            if (this.state != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(10, this.state);
            }
            if (this.simpleCommentShowInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(11,
                                this.simpleCommentShowInfo);
            }
            return size;
        }

        @Override
        public NotifyMsg mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.msgId = input.readInt64();
                        break;
                    }
                    // A second occurrence of field 3 merges into the nested message already held
                    // instead of replacing it. Fields it carries overwrite, and the others stay as
                    // they were.
                    case 26: {
                        if (this.simpleDynamicShowInfo
                                == null) {
                            this.simpleDynamicShowInfo =
                                    new SimpleDynamicShowInfo();
                        }
                        input.readMessage(
                                this.simpleDynamicShowInfo);
                        break;
                    }
                    // Only 0-4, 7 and 8 are stored. Any other value is consumed and dropped, and
                    // type keeps its previous value.
                    case 32: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 7:
                            case 8: {
                                this.type = value;
                                break;
                            }
                        }
                        break;
                    }
                    // As with field 3, a repeated field 5 merges into the existing userInfo rather
                    // than starting a fresh one.
                    case 42: {
                        if (this.userInfo == null) {
                            this.userInfo = new UserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    }
                    case 50: {
                        this.content = input.readString();
                        break;
                    }
                    case 58: {
                        this.coverUrl = input.readString();
                        break;
                    }
                    case 64: {
                        this.readFlag = input.readInt32();
                        break;
                    }
                    case 72: {
                        this.ctime = input.readInt64();
                        break;
                    }
                    case 80: {
                        this.state = input.readInt32();
                        break;
                    }
                    // As with field 3, a repeated field 11 merges into the existing
                    // simpleCommentShowInfo.
                    case 90: {
                        if (this.simpleCommentShowInfo
                                == null) {
                            this.simpleCommentShowInfo =
                                    new SimpleCommentShowInfo();
                        }
                        input.readMessage(
                                this.simpleCommentShowInfo);
                        break;
                    }
                }
            }
        }

        public static NotifyMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new NotifyMsg(), data);
        }

        public static NotifyMsg parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new NotifyMsg().mergeFrom(input);
        }
    }

  /**
   * Fields 1 to 5 match GetDynamicInfoDetailReq in number and type, so the same bytes parse into
   * either class.
   */
  public static final class GetTopCommentListReq extends
      MessageNano {

    private static volatile GetTopCommentListReq[] _emptyArray;

    /**
     * Double-checked lazy creation. The volatile field makes the array visible to all threads once
     * it is set, and the shared lock keeps it to a single instance. Callers all get this one
     * zero-length array.
     */
    public static GetTopCommentListReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetTopCommentListReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // appid
    public long appid;

    // uid
    public long uid;

    // 动态ID
    public long dynamicId;

    // 页ID
    public long nextId;

    // 页大小
    public int pageSize;

    public GetTopCommentListReq() {
      clear();
    }

    public GetTopCommentListReq clear() {
      appid = 0L;
      uid = 0L;
      dynamicId = 0L;
      nextId = 0L;
      pageSize = 0;
      // -1 marks the cached size as stale, so the next size query after a reset computes it again.
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      // Must add up exactly what writeTo writes, field by field, because the length prefix written
      // when this message is nested comes from this size. Zero values are skipped in both, so a
      // field set to 0 looks the same as one never set. For example, appid 300 costs 1 tag byte
      // plus 2 varint bytes, 3 in all, and appid 0 costs nothing.
      int size = super.computeSerializedSize();
      if (appid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, appid);
      }
      if (uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, uid);
      }
      if (dynamicId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, dynamicId);
      }
      if (nextId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, nextId);
      }
      if (pageSize != 0) {
        // A negative pageSize is sign-extended and takes 10 varint bytes, the same as a negative
        // int64.
        size += CodedOutputByteBufferNano.computeInt32Size(5, pageSize);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (appid != 0L) {
        output.writeInt64(1, appid);
      }
      if (uid != 0L) {
        output.writeInt64(2, uid);
      }
      if (dynamicId != 0L) {
        output.writeInt64(3, dynamicId);
      }
      if (nextId != 0L) {
        output.writeInt64(4, nextId);
      }
      if (pageSize != 0) {
        output.writeInt32(5, pageSize);
      }
      // Unknown fields are written after the known ones, matching the order in which
      // computeSerializedSize counts them.
      super.writeTo(output);
    }

    @Override
    public GetTopCommentListReq mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        // A tag is the field number shifted left three bits plus the wire type. For example, 8 is
        // field 1 as a varint (1<<3|0) and 26 is field 3 as a length-delimited message (3<<3|2).
        // The default branch comes first, but Java matches cases in any order.
        switch (tag) {
          // Tag 0 means the input ended; the fields read so far are kept.
          case 0:
            return this;
          default: {
            // Unknown fields are skipped, so fields this class does not know do not stop the
            // parse. False means an end-group tag, which ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            appid = input.readInt64();
            break;
          }
          case 16: {
            uid = input.readInt64();
            break;
          }
          case 24: {
            dynamicId = input.readInt64();
            break;
          }
          case 32: {
            nextId = input.readInt64();
            break;
          }
          case 40: {
            pageSize = input.readInt32();
            break;
          }
        }
      }
    }

    public static GetTopCommentListReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // Throws InvalidProtocolBufferNanoException on malformed bytes. It always fills a new
      // instance, never one passed in by the caller.
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetTopCommentListReq(), data);
    }

    public static GetTopCommentListReq parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads until the input ends or an end-group tag, so the stream should hold just this one
      // message.
      return new GetTopCommentListReq().mergeFrom(input);
    }
  }

  public static final class GetDynamicInfoDetailResp extends
      MessageNano {

    private static volatile GetDynamicInfoDetailResp[] _emptyArray;

    public static GetDynamicInfoDetailResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetDynamicInfoDetailResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // 返回码
    public int resCode;

    // 结果描述
    public String message;

    //动态详情
    public DynamicShowInfo dynamicShowInfo;

    //评论详情
    public CommentShowInfo[] comment;

    //下一页id
    public long nextId;

    public boolean isDynamicAdmin;

    public GetDynamicInfoDetailResp() {
      clear();
    }

    public GetDynamicInfoDetailResp clear() {
      resCode = 0;
      message = "";
      dynamicShowInfo = null;
      // Starts from the shared zero-length array, not null, so a loop over comment right after
      // clear() needs no null check.
      comment = CommentShowInfo.emptyArray();
      nextId = 0L;
      isDynamicAdmin = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (resCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, resCode);
      }
      // message must not be null. A null makes both this method and writeTo throw
      // NullPointerException; clear() resets it to "".
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      if (dynamicShowInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, dynamicShowInfo);
      }
      // Null entries in the array add nothing here and are not written, so parsing the bytes back
      // gives a shorter array with no gaps.
      if (comment != null && comment.length > 0) {
        for (int i = 0; i < comment.length; i++) {
          CommentShowInfo element = comment[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      if (nextId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, nextId);
      }
      // false is the default and is not written; true costs 2 bytes, tag 48 and one varint byte.
      if (isDynamicAdmin != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, isDynamicAdmin);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (resCode != 0) {
        output.writeInt32(1, resCode);
      }
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      if (dynamicShowInfo != null) {
        output.writeMessage(3, dynamicShowInfo);
      }
      if (comment != null && comment.length > 0) {
        for (int i = 0; i < comment.length; i++) {
          CommentShowInfo element = comment[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if (nextId != 0L) {
        output.writeInt64(5, nextId);
      }
      if (isDynamicAdmin != false) {
        output.writeBool(6, isDynamicAdmin);
      }
      super.writeTo(output);
    }

    @Override
    public GetDynamicInfoDetailResp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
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
            resCode = input.readInt32();
            break;
          }
          case 18: {
            message = input.readString();
            break;
          }
          case 26: {
            // An existing dynamicShowInfo is kept, so a second field-3 entry merges into the first
            // one and does not replace it.
            if (dynamicShowInfo == null) {
              dynamicShowInfo = new DynamicShowInfo();
            }
            input.readMessage(dynamicShowInfo);
            break;
          }
          case 34: {
            // Counts how many field-4 entries sit back to back in the input, starting with the one
            // whose tag was just read, and leaves the read position where it was. New entries go
            // after any already held, so merging twice joins the lists: 2 held plus 3 read gives
            // an array of 5.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = comment == null ? 0 : comment.length;
            CommentShowInfo[] newArray = new CommentShowInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(comment, 0, newArray, 0, i);
            }
            // Each read but the last also takes the next tag, which the count above says is
            // another field 4. The last one leaves its next tag for the outer loop, so a different
            // field right after the run is still read.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new CommentShowInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new CommentShowInfo();
            input.readMessage(newArray[i]);
            comment = newArray;
            break;
          }
          case 40: {
            nextId = input.readInt64();
            break;
          }
          case 48: {
            isDynamicAdmin = input.readBool();
            break;
          }
        }
      }
    }

    public static GetDynamicInfoDetailResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetDynamicInfoDetailResp(), data);
    }

    public static GetDynamicInfoDetailResp parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetDynamicInfoDetailResp().mergeFrom(input);
    }
  }

  /**
   * Field 3 is repeated. totalPage and totalNum are int64 on the wire, so the serialized size
   * depends on their values, not on the Java type.
   */
  public static final class QueryOtherDynamicListRespV3 extends
      MessageNano {

    private static volatile QueryOtherDynamicListRespV3[] _emptyArray;

    public static QueryOtherDynamicListRespV3[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryOtherDynamicListRespV3[0];
          }
        }
      }
      return _emptyArray;
    }

    // 返回码
    public int resCode;

    // 结果描述
    public String message;

    //动态内容
    public DynamicShowInfo[] dynamicShowInfo;

    //总页数
    public long totalPage;

    //总数
    public long totalNum;

    public boolean isDynamicAdmin;

    public QueryOtherDynamicListRespV3() {
      clear();
    }

    public QueryOtherDynamicListRespV3 clear() {
      resCode = 0;
      message = "";
      // Starts from the shared zero-length array, not null, so an empty list and a cleared message
      // look the same.
      dynamicShowInfo = DynamicShowInfo.emptyArray();
      totalPage = 0L;
      totalNum = 0L;
      isDynamicAdmin = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (resCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, resCode);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      if (dynamicShowInfo != null && dynamicShowInfo.length > 0) {
        for (int i = 0; i < dynamicShowInfo.length; i++) {
          DynamicShowInfo element = dynamicShowInfo[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (totalPage != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, totalPage);
      }
      if (totalNum != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, totalNum);
      }
      if (isDynamicAdmin != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, isDynamicAdmin);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (resCode != 0) {
        output.writeInt32(1, resCode);
      }
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      if (dynamicShowInfo != null && dynamicShowInfo.length > 0) {
        for (int i = 0; i < dynamicShowInfo.length; i++) {
          DynamicShowInfo element = dynamicShowInfo[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (totalPage != 0L) {
        output.writeInt64(4, totalPage);
      }
      if (totalNum != 0L) {
        output.writeInt64(5, totalNum);
      }
      if (isDynamicAdmin != false) {
        output.writeBool(6, isDynamicAdmin);
      }
      super.writeTo(output);
    }

    @Override
    public QueryOtherDynamicListRespV3 mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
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
            resCode = input.readInt32();
            break;
          }
          case 18: {
            message = input.readString();
            break;
          }
          case 26: {
            // Same appending merge as for comment. The count covers only back-to-back field-3
            // entries, and a later, separate run of field 3 makes the array longer again.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = dynamicShowInfo == null ? 0 : dynamicShowInfo.length;
            DynamicShowInfo[] newArray = new DynamicShowInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(dynamicShowInfo, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new DynamicShowInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new DynamicShowInfo();
            input.readMessage(newArray[i]);
            dynamicShowInfo = newArray;
            break;
          }
          case 32: {
            totalPage = input.readInt64();
            break;
          }
          case 40: {
            totalNum = input.readInt64();
            break;
          }
          case 48: {
            isDynamicAdmin = input.readBool();
            break;
          }
        }
      }
    }

    public static QueryOtherDynamicListRespV3 parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new QueryOtherDynamicListRespV3(), data);
    }

    public static QueryOtherDynamicListRespV3 parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new QueryOtherDynamicListRespV3().mergeFrom(input);
    }
  }

  /**
   * Same field layout as GetTopCommentListReq; a change to one wire layout leaves the two out of
   * step.
   */
  public static final class GetDynamicInfoDetailReq extends
      MessageNano {

    private static volatile GetDynamicInfoDetailReq[] _emptyArray;

    public static GetDynamicInfoDetailReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetDynamicInfoDetailReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // appid
    public long appid;

    // uid
    public long uid;

    // 动态ID
    public long dynamicId;

    // 页ID
    public long nextId;

    // 页大小
    public int pageSize;

    public GetDynamicInfoDetailReq() {
      clear();
    }

    public GetDynamicInfoDetailReq clear() {
      appid = 0L;
      uid = 0L;
      dynamicId = 0L;
      nextId = 0L;
      pageSize = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (appid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, appid);
      }
      if (uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, uid);
      }
      if (dynamicId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, dynamicId);
      }
      if (nextId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, nextId);
      }
      if (pageSize != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, pageSize);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (appid != 0L) {
        output.writeInt64(1, appid);
      }
      if (uid != 0L) {
        output.writeInt64(2, uid);
      }
      if (dynamicId != 0L) {
        output.writeInt64(3, dynamicId);
      }
      if (nextId != 0L) {
        output.writeInt64(4, nextId);
      }
      if (pageSize != 0) {
        output.writeInt32(5, pageSize);
      }
      super.writeTo(output);
    }

    @Override
    public GetDynamicInfoDetailReq mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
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
            appid = input.readInt64();
            break;
          }
          case 16: {
            uid = input.readInt64();
            break;
          }
          case 24: {
            dynamicId = input.readInt64();
            break;
          }
          case 32: {
            nextId = input.readInt64();
            break;
          }
          case 40: {
            pageSize = input.readInt32();
            break;
          }
        }
      }
    }

    public static GetDynamicInfoDetailReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetDynamicInfoDetailReq(), data);
    }

    public static GetDynamicInfoDetailReq parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetDynamicInfoDetailReq().mergeFrom(input);
    }
  }

    /**
     * Response: result code, message text, one page of DynamicShowInfo entries and paging totals.
     */
    final class QueryOtherDynamicListResp extends MessageNano {
        private static volatile QueryOtherDynamicListResp[] _emptyArray;
        public int resCode;
        public String message;
        public DynamicShowInfo[] dynamicShowInfo;
        public long totalPage;
        public long totalNum;
        public boolean isDynamicAdmin;

        public QueryOtherDynamicListResp() {
            clear();
        }

        /**
         * Double-checked lazy init: the volatile field ensures other threads see a fully built
         * array. The array has no elements, so one instance is shared.
         */
        public static QueryOtherDynamicListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryOtherDynamicListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryOtherDynamicListResp clear() {
            resCode = 0;
            message = "";
            // Uses the shared empty array, so callers can iterate without a null check.
            dynamicShowInfo = DynamicShowInfo.emptyArray();
            totalPage = 0L;
            totalNum = 0L;
            isDynamicAdmin = false;
            // -1 marks the cached size as stale, so the next size query computes it again.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields at their default value (0, "", false or an empty array) are not written, so a
            // reader cannot tell "unset" from "default".
            if (resCode != 0) {
                output.writeInt32(1, resCode);
            }
            // message must not be null here or in computeSerializedSize. clear() sets it to "",
            // and mergeFrom only assigns the result of readString.
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            // Null entries in the array are skipped, both here and in computeSerializedSize.
            if (dynamicShowInfo != null && dynamicShowInfo.length > 0) {
                for (int i = 0; i < dynamicShowInfo.length; i++) {
                    DynamicShowInfo element = dynamicShowInfo[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (totalPage != 0L) {
                output.writeInt64(4, totalPage);
            }
            if (totalNum != 0L) {
                output.writeInt64(5, totalNum);
            }
            if (isDynamicAdmin != false) {
                output.writeBool(6, isDynamicAdmin);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // This must test the same conditions as writeTo. Otherwise a length prefix written for
            // this message will not match the bytes that follow.
            int size = super.computeSerializedSize();
            if (resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, resCode);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            if (dynamicShowInfo != null && dynamicShowInfo.length > 0) {
                for (int i = 0; i < dynamicShowInfo.length; i++) {
                    DynamicShowInfo element = dynamicShowInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (totalPage != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, totalPage);
            }
            if (totalNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, totalNum);
            }
            if (isDynamicAdmin != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, isDynamicAdmin);
            }
            return size;
        }

        @Override
        public QueryOtherDynamicListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is exhausted.
                    case 0:
                        return this;
                    // Unknown fields are skipped and not kept. A false result from
                    // parseUnknownField ends the parse early.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    case 26: {
                        // Counts the run of consecutive tag-26 records, starting with the one
                        // whose tag was just read, then rewinds, so arrayLength is at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = dynamicShowInfo == null ? 0 : dynamicShowInfo.length;
                        // Fields already in the array are kept, so a second run of field 3 in the
                        // same input appends. For example, 2 existing elements plus a run of 3
                        // gives an array of 5.
                        DynamicShowInfo[] newArray = new DynamicShowInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(dynamicShowInfo, 0, newArray, 0, i);
                        }
                        // Each element except the last is followed by a tag already counted as 26,
                        // so it is read and dropped here. After the last element, the outer loop
                        // must read the next tag itself.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new DynamicShowInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new DynamicShowInfo();
                        input.readMessage(newArray[i]);
                        dynamicShowInfo = newArray;
                        break;
                    }
                    case 32: {
                        totalPage = input.readInt64();
                        break;
                    }
                    case 40: {
                        totalNum = input.readInt64();
                        break;
                    }
                    case 48: {
                        isDynamicAdmin = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException on malformed bytes. A partly parsed message is
         * not returned.
         */
        public static QueryOtherDynamicListResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryOtherDynamicListResp(), data);
        }

        public static QueryOtherDynamicListResp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new QueryOtherDynamicListResp().mergeFrom(input);
        }
    }

    /**
     * Request whose mediaType is a single value limited to 0 to 4 and whose subType list is
     * unfiltered.
     */
    final class QueryOtherDynamicListReq extends MessageNano {
        private static volatile QueryOtherDynamicListReq[] _emptyArray;
        public long appid;
        public long uid;
        public long page;
        public long pageSize;
        public long queryUid;
        public int mediaTypeShowFlag;
        public int mediaType;
        public int[] subType;

        public QueryOtherDynamicListReq() {
            clear();
        }

        public static QueryOtherDynamicListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryOtherDynamicListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryOtherDynamicListReq clear() {
            appid = 0L;
            uid = 0L;
            page = 0L;
            pageSize = 0L;
            queryUid = 0L;
            mediaTypeShowFlag = 0;
            mediaType = 0;
            // The shared empty int array, so callers can read the length without a null check.
            subType = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (appid != 0L) {
                output.writeInt64(1, appid);
            }
            if (uid != 0L) {
                output.writeInt64(2, uid);
            }
            if (page != 0L) {
                output.writeInt64(3, page);
            }
            if (pageSize != 0L) {
                output.writeInt64(4, pageSize);
            }
            if (queryUid != 0L) {
                output.writeInt64(5, queryUid);
            }
            if (mediaTypeShowFlag != 0) {
                output.writeInt32(6, mediaTypeShowFlag);
            }
            if (mediaType != 0) {
                output.writeInt32(7, mediaType);
            }
            if (subType != null && subType.length > 0) {
                for (int i = 0; i < subType.length; i++) {
                    // Always written unpacked, one tag per element, while mergeFrom accepts both
                    // the unpacked (64) and packed (66) forms.
                    output.writeInt32(8, subType[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must mirror writeTo field by field, including the per-element tag of field 8.
            int size = super.computeSerializedSize();
            if (appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, appid);
            }
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, uid);
            }
            if (page != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, page);
            }
            if (pageSize != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, pageSize);
            }
            if (queryUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, queryUid);
            }
            if (mediaTypeShowFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, mediaTypeShowFlag);
            }
            if (mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, mediaType);
            }
            if (subType != null && subType.length > 0) {
                int dataSize = 0;
                int dataCount = 0;
                for (int i = 0; i < subType.length; i++) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(subType[i]);
                }
                size += dataSize;
                // The tag for field 8 as a plain varint is 64, which fits in one byte, so each
                // element costs one tag byte. For example, {1, 300} gives 1 + 2 data bytes plus 2
                // tag bytes, which is 5.
                size += 1 * dataCount;
            }
            return size;
        }

        @Override
        public QueryOtherDynamicListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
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
                        appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        uid = input.readInt64();
                        break;
                    }
                    case 24: {
                        page = input.readInt64();
                        break;
                    }
                    case 32: {
                        pageSize = input.readInt64();
                        break;
                    }
                    case 40: {
                        queryUid = input.readInt64();
                        break;
                    }
                    case 48: {
                        mediaTypeShowFlag = input.readInt32();
                        break;
                    }
                    case 56: {
                        // Only values 0 to 4 are accepted. Any other value is read and dropped,
                        // and mediaType keeps what it held before (0 after clear()).
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4: {
                                mediaType = value;
                                break;
                            }
                        }
                        break;
                    }
                    case 64: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 64);
                        int i = subType == null ? 0 : subType.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(subType, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readInt32();
                        subType = newArray;
                        break;
                    }
                    // Packed form of field 8: one length prefix followed by bare varints.
                    // pushLimit keeps the reads inside that length.
                    case 66: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // The first pass only counts the values, so the array can be sized once.
                        // rewindToPosition then reads the same bytes again.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = subType == null ? 0 : subType.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(subType, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        subType = newArray;
                        // Restores the outer limit. It must run after the last read, or reads
                        // would stop early or overrun the packed block.
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static QueryOtherDynamicListReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryOtherDynamicListReq(), data);
        }

        public static QueryOtherDynamicListReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new QueryOtherDynamicListReq().mergeFrom(input);
        }
    }

    /**
     * Request whose mediaType is a list. Each element is limited to 0 to 4 in both the unpacked
     * and packed forms.
     */
    final class QueryOtherDynamicListReqV3 extends MessageNano {
        private static volatile QueryOtherDynamicListReqV3[] _emptyArray;
        public long page;
        public long pageSize;
        public long queryUid;
        public int[] mediaType;

        public QueryOtherDynamicListReqV3() {
            clear();
        }

        public static QueryOtherDynamicListReqV3[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryOtherDynamicListReqV3[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryOtherDynamicListReqV3 clear() {
            page = 0L;
            pageSize = 0L;
            queryUid = 0L;
            mediaType = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (page != 0L) {
                output.writeInt64(1, page);
            }
            if (pageSize != 0L) {
                output.writeInt64(2, pageSize);
            }
            if (queryUid != 0L) {
                output.writeInt64(3, queryUid);
            }
            if (mediaType != null && mediaType.length > 0) {
                for (int i = 0; i < mediaType.length; i++) {
                    output.writeInt32(4, mediaType[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (page != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, page);
            }
            if (pageSize != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, pageSize);
            }
            if (queryUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, queryUid);
            }
            if (mediaType != null && mediaType.length > 0) {
                int dataSize = 0;
                int dataCount = 0;
                for (int i = 0; i < mediaType.length; i++) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(mediaType[i]);
                }
                size += dataSize;
                // The tag for field 4 as a varint is 32, so each element costs one tag byte. A
                // negative value costs 10 data bytes.
                size += 1 * dataCount;
            }
            return size;
        }

        @Override
        public QueryOtherDynamicListReqV3 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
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
                        page = input.readInt64();
                        break;
                    }
                    case 16: {
                        pageSize = input.readInt64();
                        break;
                    }
                    case 24: {
                        queryUid = input.readInt64();
                        break;
                    }
                    case 32: {
                        // Unpacked run of field 4. Values outside 0 to 4 are skipped, so valuesIdx
                        // can end below arrayLength.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        int[] values = new int[arrayLength];
                        int valuesIdx = 0;
                        for (int i = 0; i < arrayLength; i++) {
                            // The first element's tag was already read by the outer loop. Each
                            // later one still has its tag of 32 in front of it.
                            if (i != 0) {
                                input.readTag();
                            }
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4: {
                                    values[valuesIdx++] = value;
                                    break;
                                }
                            }
                        }
                        // If every value in the run was rejected, mediaType stays unchanged.
                        if (valuesIdx != 0) {
                            int i = mediaType == null ? 0 : mediaType.length;
                            // If nothing is held yet and every value was accepted, the scratch
                            // array is used as is, with no copy.
                            if (i == 0 && valuesIdx == values.length) {
                                mediaType = values;
                                break;
                            }
                            int[] newArray = new int[i + valuesIdx];
                            if (i != 0) {
                                System.arraycopy(mediaType, 0, newArray, 0, i);
                            }
                            System.arraycopy(values, 0, newArray, i, valuesIdx);
                            mediaType = newArray;
                        }
                        break;
                    }
                    // Packed form of field 4. The first pass counts only accepted values, so the
                    // second pass fills newArray exactly.
                    case 34: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            switch (input.readInt32()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    arrayLength++;
                                    break;
                            }
                        }
                        // When no value is accepted, the block has already been read to its limit,
                        // so no rewind is needed before popLimit.
                        if (arrayLength != 0) {
                            input.rewindToPosition(startPos);
                            int i = mediaType == null ? 0 : mediaType.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(mediaType, 0, newArray, 0, i);
                            }
                            // The second pass reads until the limit rather than by count, so
                            // rejected values are consumed as well.
                            while (input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4: {
                                        newArray[i++] = value;
                                        break;
                                    }
                                }
                            }
                            mediaType = newArray;
                        }
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static QueryOtherDynamicListReqV3 parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryOtherDynamicListReqV3(), data);
        }

        public static QueryOtherDynamicListReqV3 parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new QueryOtherDynamicListReqV3().mergeFrom(input);
        }
    }

    /**
     * Request for one page of the caller's dynamics, optionally narrowed by mediaType. On read,
     * mediaType entries outside 0..4 are dropped.
     */
    final class GetMyDynamicListV2Req extends MessageNano {
        private static volatile GetMyDynamicListV2Req[] _emptyArray;
        public long page;
        public long pageSize;
        public int[] mediaType;

        /**
         * Shared zero-length array, built once under the library lock. The field is volatile so
         * the double check is sound across threads.
         */
        public static GetMyDynamicListV2Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMyDynamicListV2Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetMyDynamicListV2Req() {
            clear();
        }

        /**
         * Resets every field to its default and sets cachedSize to -1, so the next size query
         * recomputes instead of reusing a stale value.
         */
        public GetMyDynamicListV2Req clear() {
            page = 0L;
            pageSize = 0L;
            mediaType = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        /**
         * Field order on the wire follows field numbers. computeSerializedSize must skip exactly
         * the same fields as this method, or the computed length will not match the bytes written.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (page != 0L) {
                output.writeInt64(1, page);
            }
            if (pageSize != 0L) {
                output.writeInt64(2, pageSize);
            }
            // mediaType is always written unpacked, one tag per element. The reader also accepts
            // the packed form (tag 26).
            if (mediaType != null && mediaType.length > 0) {
                for (int i = 0; i < mediaType.length; i++) {
                    output.writeInt32(3, mediaType[i]);
                }
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (page != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, page);
            }
            if (pageSize != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, pageSize);
            }
            if (mediaType != null && mediaType.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < mediaType.length; i++) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(mediaType[i]);
                }
                size += dataSize;
                // The tag for field 3 as a varint is 24, which fits in one byte, so each element
                // adds one tag byte. For example, {1, 4} costs 2 data bytes plus 2 tag bytes, 4 in
                // total.
                size += 1 * mediaType.length;
            }
            return size;
        }

        /**
         * Appends to what is already held. Repeated fields grow and scalars are overwritten. A tag
         * of 0 means end of input. An unknown tag is skipped, and parsing stops early only when
         * parseUnknownField returns false.
         */
        public GetMyDynamicListV2Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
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
                    // Tag = field number << 3 | wire type. 8 and 16 are fields 1 and 2 as varints.
                    case 8: {
                        page = input.readInt64();
                        break;
                    }
                    case 16: {
                        pageSize = input.readInt64();
                        break;
                    }
                    case 24: {
                        // Counts this run of consecutive tag-24 elements; the first tag was
                        // already read by the loop. That is why the extra readTag below happens
                        // only from the second element on.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int[] validValues = new int[arrayLength];
                        int validCount = 0;
                        for (int j = 0; j < arrayLength; j++) {
                            if (j != 0) {
                                input.readTag();
                            }
                            int item = input.readInt32();
                            // only known media type values are kept
                            switch (item) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    validValues[validCount++] = item;
                                    break;
                            }
                        }
                        // If every value was dropped, mediaType keeps its previous contents. The
                        // fresh array is reused as-is only when nothing was held before and no
                        // value was filtered out, so its length equals the element count.
                        if (validCount != 0) {
                            int i = mediaType == null ? 0 : mediaType.length;
                            if (i == 0 && validCount == arrayLength) {
                                mediaType = validValues;
                            } else {
                                int[] newArray = new int[i + validCount];
                                if (i != 0) {
                                    System.arraycopy(mediaType, 0, newArray, 0, i);
                                }
                                System.arraycopy(validValues, 0, newArray, i, validCount);
                                mediaType = newArray;
                            }
                        }
                        break;
                    }
                    // Packed form of field 3: a length, then bare varints. The first pass only
                    // counts the values in 0..4 so the array can be sized exactly, then the input
                    // is rewound and read again to fill it.
                    case 26: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            int item = input.readInt32();
                            switch (item) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    arrayLength++;
                                    break;
                            }
                        }
                        // When no value is kept, no rewind happens: the counting pass has already
                        // consumed the bytes up to the limit, so popLimit resumes right after the
                        // packed block.
                        if (arrayLength != 0) {
                            input.rewindToPosition(startPos);
                            int i = mediaType == null ? 0 : mediaType.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(mediaType, 0, newArray, 0, i);
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                int item = input.readInt32();
                                switch (item) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        newArray[i++] = item;
                                        break;
                                }
                            }
                            mediaType = newArray;
                        }
                        // Must run on both paths, or later fields would be read against the packed
                        // block's limit.
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static GetMyDynamicListV2Req parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMyDynamicListV2Req(), data);
        }

        public static GetMyDynamicListV2Req parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new GetMyDynamicListV2Req().mergeFrom(input);
        }
    }

    /**
     * Response with one page of the caller's dynamics plus paging totals and the isDynamicAdmin
     * flag.
     */
    final class GetMyDynamicListV2Resp extends MessageNano {
        private static volatile GetMyDynamicListV2Resp[] _emptyArray;
        public int resCode;
        public String message;
        public DynamicShowInfo[] dynamicShowInfo;
        public long totalPage;
        public long totalNum;
        public boolean isDynamicAdmin;

        public static GetMyDynamicListV2Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMyDynamicListV2Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetMyDynamicListV2Resp() {
            clear();
        }

        public GetMyDynamicListV2Resp clear() {
            resCode = 0;
            message = "";
            dynamicShowInfo = DynamicShowInfo.emptyArray();
            totalPage = 0L;
            totalNum = 0L;
            isDynamicAdmin = false;
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (resCode != 0) {
                output.writeInt32(1, resCode);
            }
            // Assumes message is non-null, as clear() and readString leave it.
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            // Null elements are skipped here and in computeSerializedSize alike, so the size stays
            // consistent with the bytes written.
            if (dynamicShowInfo != null && dynamicShowInfo.length > 0) {
                for (int i = 0; i < dynamicShowInfo.length; i++) {
                    DynamicShowInfo element = dynamicShowInfo[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (totalPage != 0L) {
                output.writeInt64(4, totalPage);
            }
            if (totalNum != 0L) {
                output.writeInt64(5, totalNum);
            }
            if (isDynamicAdmin != false) {
                output.writeBool(6, isDynamicAdmin);
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, resCode);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            if (dynamicShowInfo != null && dynamicShowInfo.length > 0) {
                for (int i = 0; i < dynamicShowInfo.length; i++) {
                    DynamicShowInfo element = dynamicShowInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (totalPage != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, totalPage);
            }
            if (totalNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, totalNum);
            }
            if (isDynamicAdmin != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, isDynamicAdmin);
            }
            return size;
        }

        public GetMyDynamicListV2Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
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
                        resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    case 26: {
                        // arrayLength is at least 1, because the tag that led here counts. All but
                        // the last element are followed by a readTag for the next one. The last is
                        // not, so the outer loop's readTag reads the field after the run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // Existing elements are kept and the new ones are appended after them.
                        int i = dynamicShowInfo == null ? 0 : dynamicShowInfo.length;
                        DynamicShowInfo[] newArray = new DynamicShowInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(dynamicShowInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new DynamicShowInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new DynamicShowInfo();
                        input.readMessage(newArray[i]);
                        dynamicShowInfo = newArray;
                        break;
                    }
                    case 32: {
                        totalPage = input.readInt64();
                        break;
                    }
                    case 40: {
                        totalNum = input.readInt64();
                        break;
                    }
                    case 48: {
                        isDynamicAdmin = input.readBool();
                        break;
                    }
                }
            }
        }

        public static GetMyDynamicListV2Resp parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMyDynamicListV2Resp(), data);
        }

        public static GetMyDynamicListV2Resp parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new GetMyDynamicListV2Resp().mergeFrom(input);
        }
    }

    /**
     * Like GetMyDynamicListV2Resp, but without the admin flag and with the indexInfo map as field
     * 6.
     */
    final class QueryDynamicListV2Resp extends MessageNano {
        private static volatile QueryDynamicListV2Resp[] _emptyArray;
        public int resCode;
        public String message;
        public DynamicShowInfo[] dynamicShowInfo;
        public long totalPage;
        public long totalNum;
        public Map<Integer, Long> indexInfo;

        public static QueryDynamicListV2Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryDynamicListV2Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryDynamicListV2Resp() {
            clear();
        }

        public QueryDynamicListV2Resp clear() {
            resCode = 0;
            message = "";
            dynamicShowInfo = DynamicShowInfo.emptyArray();
            totalPage = 0L;
            totalNum = 0L;
            // null rather than an empty map, so an unset map is not written at all.
            indexInfo = null;
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (resCode != 0) {
                output.writeInt32(1, resCode);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (dynamicShowInfo != null && dynamicShowInfo.length > 0) {
                for (int i = 0; i < dynamicShowInfo.length; i++) {
                    DynamicShowInfo element = dynamicShowInfo[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (totalPage != 0L) {
                output.writeInt64(4, totalPage);
            }
            if (totalNum != 0L) {
                output.writeInt64(5, totalNum);
            }
            if (this.indexInfo != null) {
                // Field 6, key type 5 and value type 3, which match the Integer keys and Long
                // values of indexInfo. The same numbers must be used in computeMapFieldSize and
                // mergeMapEntry.
                InternalNano.serializeMapField(output, this.indexInfo, 6, 5, 3);
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, resCode);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            if (dynamicShowInfo != null && dynamicShowInfo.length > 0) {
                for (int i = 0; i < dynamicShowInfo.length; i++) {
                    DynamicShowInfo element = dynamicShowInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (totalPage != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, totalPage);
            }
            if (totalNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, totalNum);
            }
            if (this.indexInfo != null) {
                size += InternalNano.computeMapFieldSize(this.indexInfo, 6, 5, 3);
            }
            return size;
        }

        public QueryDynamicListV2Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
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
                        resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    // Same element-run handling as in GetMyDynamicListV2Resp: no readTag after the
                    // last element.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = dynamicShowInfo == null ? 0 : dynamicShowInfo.length;
                        DynamicShowInfo[] newArray = new DynamicShowInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(dynamicShowInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new DynamicShowInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new DynamicShowInfo();
                        input.readMessage(newArray[i]);
                        dynamicShowInfo = newArray;
                        break;
                    }
                    case 32: {
                        totalPage = input.readInt64();
                        break;
                    }
                    case 40: {
                        totalNum = input.readInt64();
                        break;
                    }
                    // 50 is field 6, length-delimited, holding one map entry. Inside the entry, 8
                    // and 16 are the key and value tags. The result is assigned back because
                    // indexInfo starts out null after clear().
                    case 50: {
                        this.indexInfo = InternalNano.mergeMapEntry(
                                input, this.indexInfo,
                                MapFactories.getMapFactory(),
                                5, 3, null, 8, 16);
                        break;
                    }
                }
            }
        }

        public static QueryDynamicListV2Resp parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryDynamicListV2Resp(), data);
        }

        public static QueryDynamicListV2Resp parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new QueryDynamicListV2Resp().mergeFrom(input);
        }
    }

    /**
     * Fields left at zero, empty or null are never written, so a reader cannot tell them from
     * absent ones. Repeated fields are written unpacked but read in both packed and unpacked form.
     */
    final class QueryDynamicListV2Req extends MessageNano {
        private static volatile QueryDynamicListV2Req[] _emptyArray;
        public long appid;
        public long uid;
        public int queryType;
        public long topicId;
        public long page;
        public long pageSize;
        public int gender;
        public int[] mediaType;
        public long[] filterUid;
        public String appChannel;
        public String appVersion;
        public String[] appPackageName;
        public boolean privateFilter;
        public Map<Integer, Long> indexInfo;

        public QueryDynamicListV2Req() {
            clear();
        }

        /**
         * One shared zero-length array, created under the lock with a second null check. The
         * volatile field makes the published reference visible to other threads.
         */
        public static QueryDynamicListV2Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryDynamicListV2Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Throws InvalidProtocolBufferNanoException when data is not a well-formed message.
         */
        public static QueryDynamicListV2Req parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryDynamicListV2Req(), data);
        }

        /**
         * Resets every field to its default. cachedSize -1 marks the serialized size as not yet
         * computed. appChannel and appVersion must stay non-null because sizing and writing call
         * equals on them.
         */
        public QueryDynamicListV2Req clear() {
            appid = 0L;
            uid = 0L;
            queryType = 0;
            topicId = 0L;
            page = 0L;
            pageSize = 0L;
            gender = 0;
            mediaType = WireFormatNano.EMPTY_INT_ARRAY;
            filterUid = WireFormatNano.EMPTY_LONG_ARRAY;
            appChannel = "";
            appVersion = "";
            appPackageName = WireFormatNano.EMPTY_STRING_ARRAY;
            privateFilter = false;
            indexInfo = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Must test the same conditions as writeTo, field by field. Any mismatch makes the
         * computed size disagree with the bytes written.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, appid);
            }
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, uid);
            }
            if (queryType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, queryType);
            }
            if (topicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, topicId);
            }
            if (page != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, page);
            }
            if (pageSize != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, pageSize);
            }
            if (gender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, gender);
            }
            if (mediaType != null && mediaType.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < mediaType.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(mediaType[i]);
                }
                size += dataSize;
                // The tags of fields 8, 9 and 12 (64, 72, 98) are below 128, so each takes one
                // byte. Example: mediaType {1, 300} costs 1 + 2 data bytes plus 2 tag bytes = 5.
                size += 1 * mediaType.length;
            }
            if (filterUid != null && filterUid.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < filterUid.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(filterUid[i]);
                }
                size += dataSize;
                size += 1 * filterUid.length;
            }
            if (!appChannel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, appChannel);
            }
            if (!appVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, appVersion);
            }
            if (appPackageName != null && appPackageName.length > 0) {
                int dataSize = 0;
                // Null elements are skipped here and in writeTo, so only non-null strings are
                // counted with a tag byte.
                int dataCount = 0;
                for (int i = 0; i < appPackageName.length; i++) {
                    String element = appPackageName[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            if (privateFilter) {
                size += CodedOutputByteBufferNano.computeBoolSize(13, privateFilter);
            }
            // A null map is not written at all. Each entry is sized as its own key/value message
            // under field 14.
            if (indexInfo != null) {
                size += InternalNano.computeMapFieldSize(indexInfo, 14,
                    com.google.protobuf.nano.InternalNano.TYPE_INT32,
                    com.google.protobuf.nano.InternalNano.TYPE_INT64);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (appid != 0L) {
                output.writeInt64(1, appid);
            }
            if (uid != 0L) {
                output.writeInt64(2, uid);
            }
            if (queryType != 0) {
                output.writeInt32(3, queryType);
            }
            if (topicId != 0L) {
                output.writeInt64(4, topicId);
            }
            if (page != 0L) {
                output.writeInt64(5, page);
            }
            if (pageSize != 0L) {
                output.writeInt64(6, pageSize);
            }
            if (gender != 0) {
                output.writeInt32(7, gender);
            }
            // One tag per element (unpacked), matching the per-element tag byte counted in
            // computeSerializedSize.
            if (mediaType != null && mediaType.length > 0) {
                for (int i = 0; i < mediaType.length; i++) {
                    output.writeInt32(8, mediaType[i]);
                }
            }
            if (filterUid != null && filterUid.length > 0) {
                for (int i = 0; i < filterUid.length; i++) {
                    output.writeInt64(9, filterUid[i]);
                }
            }
            if (!appChannel.equals("")) {
                output.writeString(10, appChannel);
            }
            if (!appVersion.equals("")) {
                output.writeString(11, appVersion);
            }
            if (appPackageName != null && appPackageName.length > 0) {
                for (int i = 0; i < appPackageName.length; i++) {
                    String element = appPackageName[i];
                    if (element != null) {
                        output.writeString(12, element);
                    }
                }
            }
            if (privateFilter) {
                output.writeBool(13, privateFilter);
            }
            if (indexInfo != null) {
                InternalNano.serializeMapField(output, indexInfo, 14,
                    com.google.protobuf.nano.InternalNano.TYPE_INT32,
                    com.google.protobuf.nano.InternalNano.TYPE_INT64);
            }
            super.writeTo(output);
        }

        /**
         * Reads until the input ends or parseUnknownField returns false, since mergeFrom returns
         * in either case.
         */
        public static QueryDynamicListV2Req parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new QueryDynamicListV2Req().mergeFrom(input);
        }

        /**
         * Scalar fields take the last value read. Repeated fields and indexInfo add to what the
         * instance already holds, so merging into an object that was not cleared accumulates.
         */
        @Override
        public QueryDynamicListV2Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Fetched once per call. Only the indexInfo case uses it.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                // A tag is field number << 3 | wire type, e.g. 24 = 3 << 3 | 0 for queryType as a
                // varint. Tag 0 means the input is exhausted.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        uid = input.readInt64();
                        break;
                    }
                    case 24: {
                        int value = input.readInt32();
                        // queryType accepts only 0 to 7. Any other value is skipped, and the field
                        // keeps what it held before.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                queryType = value;
                                break;
                        }
                        break;
                    }
                    case 32: {
                        topicId = input.readInt64();
                        break;
                    }
                    case 40: {
                        page = input.readInt64();
                        break;
                    }
                    case 48: {
                        pageSize = input.readInt64();
                        break;
                    }
                    case 56: {
                        gender = input.readInt32();
                        break;
                    }
                    case 64: {
                        // Counts this tag plus identical tags that follow it directly, then
                        // rewinds so the first value comes next. Every later value has its own tag
                        // in front of it, which is why readTag runs for i != 0.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 64);
                        // Only known enum values are kept
                        int[] validValues = new int[arrayLength];
                        int validCount = 0;
                        for (int i = 0; i < arrayLength; i++) {
                            if (i != 0) {
                                input.readTag();
                            }
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    validValues[validCount++] = value;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // validValues is reused as is only when mediaType was empty and no value
                        // was dropped. Otherwise the values go into an exactly sized new array, so
                        // mediaType never ends in unused slots.
                        if (validCount != 0) {
                            int i = mediaType == null ? 0 : mediaType.length;
                            if (i == 0 && validCount == arrayLength) {
                                mediaType = validValues;
                            } else {
                                int[] newArray = new int[i + validCount];
                                if (i != 0) {
                                    System.arraycopy(mediaType, 0, newArray, 0, i);
                                }
                                System.arraycopy(validValues, 0, newArray, i, validCount);
                                mediaType = newArray;
                            }
                        }
                        break;
                    }
                    case 66: {
                        // Tag 66 = 8 << 3 | 2 is field 8 in packed form. The length prefix becomes
                        // a limit, so both loops below stop at the end of this block.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // The first pass only counts accepted values so the array can be sized
                        // exactly. The rewind below replays the same bytes to fill it.
                        while (input.getBytesUntilLimit() > 0) {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    ++arrayLength;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // When every packed value is unknown, nothing is appended. The bytes are
                        // already consumed, so only popLimit is needed.
                        if (arrayLength != 0) {
                            input.rewindToPosition(startPos);
                            int i = mediaType == null ? 0 : mediaType.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(mediaType, 0, newArray, 0, i);
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        newArray[i++] = value;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            mediaType = newArray;
                        }
                        input.popLimit(limit);
                        break;
                    }
                    case 72: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 72);
                        int i = filterUid == null ? 0 : filterUid.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(filterUid, 0, newArray, 0, i);
                        }
                        // Unpacked elements have a tag between consecutive values but none after
                        // the last, because the outer loop reads the next tag itself.
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        filterUid = newArray;
                        break;
                    }
                    case 74: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // No values are filtered here, so this count fills newArray exactly on the
                        // second pass.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            ++arrayLength;
                        }
                        input.rewindToPosition(startPos);
                        int i = filterUid == null ? 0 : filterUid.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(filterUid, 0, newArray, 0, i);
                        }
                        while (i < newArray.length) {
                            newArray[i++] = input.readInt64();
                        }
                        filterUid = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 82: {
                        appChannel = input.readString();
                        break;
                    }
                    case 90: {
                        appVersion = input.readString();
                        break;
                    }
                    case 98: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                        int i = appPackageName == null ? 0 : appPackageName.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(appPackageName, 0, newArray, 0, i);
                        }
                        // Same layout as the unpacked filterUid case: a tag between strings, none
                        // after the last.
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        appPackageName = newArray;
                        break;
                    }
                    case 104: {
                        privateFilter = input.readBool();
                        break;
                    }
                    case 114: {
                        // Each entry is a nested message with the key as field 1 (tag 8) and the
                        // value as field 2 (tag 16). It is merged into the existing map, which
                        // mapFactory supplies when indexInfo is null.
                        indexInfo = InternalNano.mergeMapEntry(input, indexInfo, mapFactory,
                            com.google.protobuf.nano.InternalNano.TYPE_INT32,
                            com.google.protobuf.nano.InternalNano.TYPE_INT64,
                            null,
                            8, 16);
                        break;
                    }
                    // Unknown fields are skipped. A false result from parseUnknownField ends this
                    // message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                            return this;
                    }
                }
            }
        }
    }

    /**
     * Four int64 fields numbered 1 to 4. A zero value is never written and reads back as zero.
     */
    final class DeleteCommentReq extends MessageNano {

        private static volatile DeleteCommentReq[] _emptyArray;
        public long appid;
        public long dynamicId;
        public long commentId;
        public long uid;

        public DeleteCommentReq() {
            clear();
        }

        public static DeleteCommentReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteCommentReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static DeleteCommentReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteCommentReq(), data);
        }

        public DeleteCommentReq clear() {
            appid = 0L;
            dynamicId = 0L;
            commentId = 0L;
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, appid);
            }
            if (dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, dynamicId);
            }
            if (commentId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, commentId);
            }
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, uid);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (appid != 0L) {
                output.writeInt64(1, appid);
            }
            if (dynamicId != 0L) {
                output.writeInt64(2, dynamicId);
            }
            if (commentId != 0L) {
                output.writeInt64(3, commentId);
            }
            if (uid != 0L) {
                output.writeInt64(4, uid);
            }
            super.writeTo(output);
        }

        public static DeleteCommentReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new DeleteCommentReq().mergeFrom(input);
        }

        @Override
        public DeleteCommentReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        dynamicId = input.readInt64();
                        break;
                    }
                    case 24: {
                        commentId = input.readInt64();
                        break;
                    }
                    case 32: {
                        uid = input.readInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                            return this;
                    }
                }
            }
        }
    }

    /**
     * resCode 0 and an empty message are left off the wire and read back as those defaults.
     */
    final class DeleteCommentResp extends MessageNano {

        private static volatile DeleteCommentResp[] _emptyArray;
        public int resCode;
        public String message;

        public DeleteCommentResp() {
            clear();
        }

        public static DeleteCommentResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteCommentResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static DeleteCommentResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteCommentResp(), data);
        }

        /**
         * message must stay non-null because sizing and writing call equals on it.
         */
        public DeleteCommentResp clear() {
            resCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, resCode);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (resCode != 0) {
                output.writeInt32(1, resCode);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            super.writeTo(output);
        }

        public static DeleteCommentResp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new DeleteCommentResp().mergeFrom(input);
        }

        @Override
        public DeleteCommentResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        resCode = input.readInt32();
                        break;
                    }
                    // Tag 18 = 2 << 3 | 2, the length-delimited string of field 2.
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                            return this;
                    }
                }
            }
        }
    }

    /**
     * 评论回复
     */
    final class PostCommentResp extends MessageNano {

        /**
         * Holds one zero-length array shared by every caller. It can be shared because a
         * zero-length array has nothing to change. It is volatile so the unlocked first check in
         * emptyArray sees a fully built array.
         */
        private static volatile PostCommentResp[] _emptyArray;

        public int resCode;

        /**
         * 错误提示
         */
        public String message;

        /**
         * 评论信息
         */
        public CommentShowInfo commentShowInfo;

        /**
         * 禁止信息
         */
        public ForbidInfo forbidInfo;

        /**
         * 认证信息
         */
        public AuthInfo authInfo;

        /**
         * Double-checked lazy creation: the array is built once, and later calls return the same
         * instance.
         */
        public static PostCommentResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Uses the lock shared by all nano messages, so no lock is created per class.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PostCommentResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calls clear so that a new instance never has null strings and is ready to serialize.
         */
        public PostCommentResp() {
            clear();
        }

        /**
         * Puts every field back to the value that writeTo leaves out. Nested messages become null,
         * so a cleared message serializes to zero bytes.
         */
        public PostCommentResp clear() {
            resCode = 0;
            message = "";
            commentShowInfo = null;
            forbidInfo = null;
            authInfo = null;
            // Drops the cached size so the next size query recomputes it. A stale size would give
            // an enclosing message a wrong length prefix.
            cachedSize = -1;
            return this;
        }

        /**
         * Fields at their default value (0, "", null) are skipped. On the wire, an explicit zero
         * or empty string cannot be told apart from an unset field. The string fields must never
         * be null, because equals is called on them here and in computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Example: resCode 1 is written as tag byte 0x08 and then 0x01, 2 bytes in total. A
            // negative int32 is sign-extended to a 10-byte varint, so it takes 11 bytes.
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // writeMessage writes the tag, then the nested message's size as a varint, then its
            // bytes. That prefix must match what computeSerializedSize reports.
            if (this.commentShowInfo != null) {
                output.writeMessage(3, this.commentShowInfo);
            }
            if (this.forbidInfo != null) {
                output.writeMessage(4, this.forbidInfo);
            }
            if (this.authInfo != null) {
                output.writeMessage(5, this.authInfo);
            }
            // Base output goes last, after the declared fields. computeSerializedSize starts from
            // the base size to stay in step with this.
            super.writeTo(output);
        }

        /**
         * Must use exactly the same conditions and field numbers as writeTo. If they differ, the
         * length prefixes written by an enclosing message will not match the bytes that follow.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.commentShowInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.commentShowInfo);
            }
            if (this.forbidInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.forbidInfo);
            }
            if (this.authInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.authInfo);
            }
            return size;
        }

        /**
         * Reads tags until the input ends, overwriting scalars and strings. The last occurrence on
         * the wire wins.
         */
        @Override
        public PostCommentResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input or the current length limit, which
                    // ends the message.
                    case 0:
                        return this;
                    // Fields with an unknown number are skipped and not kept, so re-serializing
                    // drops them. A false return means an end-group tag, which also ends this
                    // message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint: (1 << 3) | 0.
                    case 8: {
                        this.resCode = input.readInt32();
                        break;
                    }
                    // Tag 18 is field 2, length-delimited: (2 << 3) | 2.
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    // Tag 26 is field 3, length-delimited. An existing nested message is merged
                    // into rather than replaced, so repeated occurrences combine.
                    case 26: {
                        if (this.commentShowInfo == null) {
                            this.commentShowInfo = new CommentShowInfo();
                        }
                        input.readMessage(this.commentShowInfo);
                        break;
                    }
                    // Tag 34 is field 4, length-delimited.
                    case 34: {
                        if (this.forbidInfo == null) {
                            this.forbidInfo = new ForbidInfo();
                        }
                        input.readMessage(this.forbidInfo);
                        break;
                    }
                    // Tag 42 is field 5, length-delimited.
                    case 42: {
                        if (this.authInfo == null) {
                            this.authInfo = new AuthInfo();
                        }
                        input.readMessage(this.authInfo);
                        break;
                    }
                }
            }
        }

        /**
         * Reads the whole array into a fresh instance. Malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static PostCommentResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PostCommentResp(), data);
        }

        /**
         * Reads until the stream's end or current limit, so the caller must set a limit when this
         * message is embedded in a longer stream.
         */
        public static PostCommentResp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new PostCommentResp().mergeFrom(input);
        }
    }

    /**
     * 评论回复入参
     */
    final class PostCommentReq extends MessageNano {

        private static volatile PostCommentReq[] _emptyArray;

        /**
         * 项目ID
         */
        public long appid;

        /**
         * 动态ID
         */
        public long dynamicId;

        /**
         * 评论内容
         */
        public String content;

        /**
         * 用户ID
         */
        public long uid;

        /**
         * 回复的评论ID
         */
        public long parentCommentId;

        /**
         * 顶级评论ID
         */
        public long topCommentId;

        /**
         * 设备号
         */
        public String device;

        /**
         * 认证数据
         */
        public VerifyInfo verifyInfo;

        public String pcId;

        public static PostCommentReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PostCommentReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PostCommentReq() {
            clear();
        }

        /**
         * Zero and "" are the values writeTo omits. A request left at these values sends nothing
         * for those fields.
         */
        public PostCommentReq clear() {
            appid = 0L;
            dynamicId = 0L;
            content = "";
            uid = 0L;
            parentCommentId = 0L;
            topCommentId = 0L;
            device = "";
            verifyInfo = null;
            pcId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Example: appid 5 is written as 0x08 0x05, 2 bytes. A negative long always takes a
            // 10-byte varint plus the tag.
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.dynamicId != 0L) {
                output.writeInt64(2, this.dynamicId);
            }
            // Example: content "hi" is written as tag 0x1A, length 0x02, and then the two UTF-8
            // bytes, 4 bytes in total.
            if (!this.content.equals("")) {
                output.writeString(3, this.content);
            }
            if (this.uid != 0L) {
                output.writeInt64(4, this.uid);
            }
            if (this.parentCommentId != 0L) {
                output.writeInt64(5, this.parentCommentId);
            }
            if (this.topCommentId != 0L) {
                output.writeInt64(6, this.topCommentId);
            }
            if (!this.device.equals("")) {
                output.writeString(7, this.device);
            }
            if (this.verifyInfo != null) {
                output.writeMessage(8, this.verifyInfo);
            }
            if (!this.pcId.equals("")) {
                output.writeString(9, this.pcId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.appid);
            }
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.dynamicId);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.uid);
            }
            if (this.parentCommentId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.parentCommentId);
            }
            if (this.topCommentId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.topCommentId);
            }
            if (!this.device.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.device);
            }
            if (this.verifyInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.verifyInfo);
            }
            if (!this.pcId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.pcId);
            }
            return size;
        }

        @Override
        public PostCommentReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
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
                        this.appid = input.readInt64();
                        break;
                    }
                    // Tag 16 is field 2 as a varint: (2 << 3) | 0.
                    case 16: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    // Tag 26 is field 3, length-delimited (a string).
                    case 26: {
                        this.content = input.readString();
                        break;
                    }
                    // Tag 32 is field 4 as a varint.
                    case 32: {
                        this.uid = input.readInt64();
                        break;
                    }
                    // Tag 40 is field 5 as a varint.
                    case 40: {
                        this.parentCommentId = input.readInt64();
                        break;
                    }
                    // Tag 48 is field 6 as a varint.
                    case 48: {
                        this.topCommentId = input.readInt64();
                        break;
                    }
                    // Tag 58 is field 7, length-delimited: (7 << 3) | 2.
                    case 58: {
                        this.device = input.readString();
                        break;
                    }
                    // Tag 66 is field 8, length-delimited. This merges into an existing verifyInfo
                    // rather than replacing it.
                    case 66: {
                        if (this.verifyInfo == null) {
                            this.verifyInfo = new VerifyInfo();
                        }
                        input.readMessage(this.verifyInfo);
                        break;
                    }
                    // Tag 74 is field 9, length-delimited.
                    case 74: {
                        this.pcId = input.readString();
                        break;
                    }
                }
            }
        }

        public static PostCommentReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PostCommentReq(), data);
        }

        public static PostCommentReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new PostCommentReq().mergeFrom(input);
        }
    }

    /**
     * 动态点赞回复
     */
    final class LikeDynamicResp extends MessageNano {

        private static volatile LikeDynamicResp[] _emptyArray;

        public int resCode;

        /**
         * 提示信息
         */
        public String message;

        public static LikeDynamicResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LikeDynamicResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LikeDynamicResp() {
            clear();
        }

        public LikeDynamicResp clear() {
            resCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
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
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public LikeDynamicResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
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

        public static LikeDynamicResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LikeDynamicResp(), data);
        }

        public static LikeDynamicResp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new LikeDynamicResp().mergeFrom(input);
        }
    }

    /**
     * 动态点赞
     */
    final class LikeDynamicReq extends MessageNano {

        private static volatile LikeDynamicReq[] _emptyArray;

        /**
         * 项目ID
         */
        public long appid;

        /**
         * 动态Id
         */
        public long dynamicId;

        public int opeType;

        /**
         * 用户ID
         */
        public long uid;

        /**
         * 设备号
         */
        public String device;

        public String pcId;

        public static LikeDynamicReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LikeDynamicReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LikeDynamicReq() {
            clear();
        }

        public LikeDynamicReq clear() {
            appid = 0L;
            dynamicId = 0L;
            opeType = 0;
            uid = 0L;
            device = "";
            pcId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.dynamicId != 0L) {
                output.writeInt64(2, this.dynamicId);
            }
            // An opeType of 0 is not written, so a receiver reading this message sees it as unset.
            if (this.opeType != 0) {
                output.writeInt32(3, this.opeType);
            }
            if (this.uid != 0L) {
                output.writeInt64(4, this.uid);
            }
            if (!this.device.equals("")) {
                output.writeString(5, this.device);
            }
            if (!this.pcId.equals("")) {
                output.writeString(6, this.pcId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.appid);
            }
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.dynamicId);
            }
            if (this.opeType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.opeType);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.uid);
            }
            if (!this.device.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.device);
            }
            if (!this.pcId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.pcId);
            }
            return size;
        }

        @Override
        public LikeDynamicReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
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
                        this.appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    // Tag 24 is field 3 as a varint.
                    case 24: {
                        this.opeType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.uid = input.readInt64();
                        break;
                    }
                    // Tag 42 is field 5, length-delimited. Here it carries a string, while in
                    // PostCommentResp the same tag carries a nested message.
                    case 42: {
                        this.device = input.readString();
                        break;
                    }
                    // Tag 50 is field 6, length-delimited.
                    case 50: {
                        this.pcId = input.readString();
                        break;
                    }
                }
            }
        }

        public static LikeDynamicReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LikeDynamicReq(), data);
        }

        public static LikeDynamicReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new LikeDynamicReq().mergeFrom(input);
        }
    }

    /**
     * 删除动态回复
     */
    final class DeleteDynamicResp extends MessageNano {

        private static volatile DeleteDynamicResp[] _emptyArray;

        public int resCode;

        /**
         * 提示信息
         */
        public String message;

        public static DeleteDynamicResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteDynamicResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DeleteDynamicResp() {
            clear();
        }

        public DeleteDynamicResp clear() {
            resCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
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
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public DeleteDynamicResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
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

        public static DeleteDynamicResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteDynamicResp(), data);
        }

        public static DeleteDynamicResp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new DeleteDynamicResp().mergeFrom(input);
        }
    }

    /**
     * 删除动态
     */
    final class DeleteDynamicReq extends MessageNano {

        private static volatile DeleteDynamicReq[] _emptyArray;

        /**
         * 项目ID
         */
        public long appid;

        /**
         * 用户ID
         */
        public long uid;

        /**
         * 动态ID
         */
        public long dynamicId;

        public static DeleteDynamicReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteDynamicReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DeleteDynamicReq() {
            clear();
        }

        /**
         * Zero is the omitted value for all three ids, so a cleared request serializes to zero
         * bytes.
         */
        public DeleteDynamicReq clear() {
            appid = 0L;
            uid = 0L;
            dynamicId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            // In this message uid is field 2 and dynamicId is field 3. This is the reverse of
            // PostCommentReq and LikeDynamicReq, where dynamicId is field 2.
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.dynamicId != 0L) {
                output.writeInt64(3, this.dynamicId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.appid);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.dynamicId);
            }
            return size;
        }

        @Override
        public DeleteDynamicReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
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
                        this.appid = input.readInt64();
                        break;
                    }
                    // Tag 16 is field 2 as a varint, and it fills uid here.
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    // Tag 24 is field 3 as a varint, and it fills dynamicId here.
                    case 24: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static DeleteDynamicReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteDynamicReq(), data);
        }

        public static DeleteDynamicReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new DeleteDynamicReq().mergeFrom(input);
        }
    }

    /**
     * Response to a post request. The three nested messages stay null unless present on the wire
     * or set by the caller.
     */
    public static final class PostDynamicResp extends
            MessageNano {
        private static volatile PostDynamicResp[] _emptyArray;
        /**
         * The volatile field plus the second null check under the shared lock means only one array
         * is ever published. The same instance is returned on every call.
         */
        public static PostDynamicResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PostDynamicResp[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        public int resCode;
    
        // optional string message = 2;
        public java.lang.String message;
    
        /**
         * Null means absent. It is written only when non-null.
         */
        public DynamicShowInfo dynamicShowInfo;
    
        public ForbidInfo forbidInfo;
    
        public AuthInfo authInfo;
    
        public PostDynamicResp() {
            clear();
        }
    
        /**
         * Resets every field to its default and returns this for chaining. The constructor depends
         * on it to give the non-null "" strings.
         */
        public PostDynamicResp clear() {
            resCode = 0;
            message = "";
            dynamicShowInfo = null;
            forbidInfo = null;
            authInfo = null;
            // -1 marks the cached serialized size as stale, so the next size query recomputes it
            // after the fields have changed.
            cachedSize = -1;
            return this;
        }
    
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Zero, "" and null are not written at all, so after a round trip a field set to its
            // default cannot be told apart from one never set.
            if (resCode != 0) {
                output.writeInt32(1, resCode);
            }
            // String fields must never be null, because equals is called on them here and in
            // computeSerializedSize. clear() establishes "" for this reason.
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (dynamicShowInfo != null) {
                output.writeMessage(3, dynamicShowInfo);
            }
            if (forbidInfo != null) {
                output.writeMessage(4, forbidInfo);
            }
            if (authInfo != null) {
                output.writeMessage(5, authInfo);
            }
            // Fields are written in ascending field-number order before the base class adds its
            // part.
            super.writeTo(output);
        }
    
        /**
         * Every condition here must match writeTo exactly. The output buffer is sized from this
         * result, so a mismatch breaks serialization.
         */
        @Override
        public int computeSerializedSize() {
            // Starts from the base size, which is then extended field by field.
            int size = super.computeSerializedSize();
            if (resCode != 0) {
                // A negative int32 is sign-extended and costs 10 bytes as a varint, and 200 costs
                // 2. So resCode = 200 adds 1 tag byte plus 2, giving 3 bytes.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, resCode);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, message);
            }
            if (dynamicShowInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, dynamicShowInfo);
            }
            if (forbidInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, forbidInfo);
            }
            if (authInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, authInfo);
            }
            return size;
        }
    
        @Override
        public PostDynamicResp mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Loops one field at a time until the end of input or an end-group tag. Fields may
            // arrive in any order.
            while (true) {
                // A tag packs the field number and wire type as (field << 3) | type. For example,
                // 8 is field 1 as a varint, and 18 is field 2 as length-delimited (2 << 3 | 2). A
                // case label must change with any field renumbering or type change.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends parsing normally.
                    case 0:
                        return this;
                    // Tags with no case are skipped and not kept. parseUnknownField returns false
                    // on an end-group tag, which also ends this message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    case 26: {
                        // An existing nested message is reused, so a repeated occurrence of field
                        // 3 merges into it rather than replacing it. Scalar and string fields
                        // simply take the last value read.
                        if (dynamicShowInfo == null) {
                            dynamicShowInfo = new DynamicShowInfo();
                        }
                        input.readMessage(dynamicShowInfo);
                        break;
                    }
                    case 34: {
                        if (forbidInfo == null) {
                            forbidInfo = new ForbidInfo();
                        }
                        input.readMessage(forbidInfo);
                        break;
                    }
                    case 42: {
                        if (authInfo == null) {
                            authInfo = new AuthInfo();
                        }
                        input.readMessage(authInfo);
                        break;
                    }
                }
            }
        }
    
        public static PostDynamicResp parseFrom(
                byte[] data)
                throws com.google.protobuf.nano
                .InvalidProtocolBufferNanoException {
            // Malformed bytes raise InvalidProtocolBufferNanoException rather than returning a
            // partial message.
            return MessageNano.mergeFrom(new PostDynamicResp(), data);
        }
    
        /**
         * Reads from the current position of the stream until the end of input or an end-group
         * tag. The caller keeps ownership of the stream.
         */
        public static PostDynamicResp parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PostDynamicResp().mergeFrom(input);
        }
    }

    /**
     * Nested in PostDynamicResp as field 5. The string fields are carried as given, with no checks
     * on their content.
     */
    public static final class AuthInfo extends
            MessageNano {
        private static volatile AuthInfo[] _emptyArray;
        public static AuthInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AuthInfo[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        /**
         * Read side keeps this to 0, 1 or 2, but writeTo sends any non-zero value set directly.
         */
        public int authType;
    
        // optional string reqstate = 2;
        public java.lang.String reqstate;
    
        // optional string caJS = 3;
        public java.lang.String caJS;
    
        // optional string uiwidth = 4;
        public java.lang.String uiwidth;
    
        // optional string uiheight = 5;
        public java.lang.String uiheight;
    
        // optional string purpose = 6;
        public java.lang.String purpose;
    
        // optional string methods = 7;
        public java.lang.String methods;
    
        public AuthInfo() {
            clear();
        }
    
        public AuthInfo clear() {
            authType = 0;
            reqstate = "";
            caJS = "";
            uiwidth = "";
            uiheight = "";
            purpose = "";
            methods = "";
            cachedSize = -1;
            return this;
        }
    
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (authType != 0) {
                output.writeInt32(1, authType);
            }
            if (!reqstate.equals("")) {
                output.writeString(2, reqstate);
            }
            if (!caJS.equals("")) {
                output.writeString(3, caJS);
            }
            if (!uiwidth.equals("")) {
                output.writeString(4, uiwidth);
            }
            if (!uiheight.equals("")) {
                output.writeString(5, uiheight);
            }
            if (!purpose.equals("")) {
                output.writeString(6, purpose);
            }
            if (!methods.equals("")) {
                output.writeString(7, methods);
            }
            super.writeTo(output);
        }
    
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (authType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, authType);
            }
            if (!reqstate.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, reqstate);
            }
            if (!caJS.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, caJS);
            }
            if (!uiwidth.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, uiwidth);
            }
            if (!uiheight.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, uiheight);
            }
            if (!purpose.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, purpose);
            }
            if (!methods.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, methods);
            }
            return size;
        }
    
        @Override
        public AuthInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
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
                        // Only authType values 0, 1 and 2 are accepted. Any other number read here
                        // is dropped without error, and authType keeps whatever it held before
                        // this tag.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                authType = value;
                                break;
                        }
                        break;
                    }
                    case 18: {
                        reqstate = input.readString();
                        break;
                    }
                    case 26: {
                        caJS = input.readString();
                        break;
                    }
                    case 34: {
                        uiwidth = input.readString();
                        break;
                    }
                    case 42: {
                        uiheight = input.readString();
                        break;
                    }
                    // Tag 50 is field 6 length-delimited (6 << 3 | 2), and 58 is field 7.
                    case 50: {
                        purpose = input.readString();
                        break;
                    }
                    case 58: {
                        methods = input.readString();
                        break;
                    }
                }
            }
        }
    
        public static AuthInfo parseFrom(
                byte[] data)
                throws com.google.protobuf.nano
                .InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AuthInfo(), data);
        }
    
        public static AuthInfo parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AuthInfo().mergeFrom(input);
        }
    }

    public static final class AtUserInfo extends
            MessageNano {
        private static volatile AtUserInfo[] _emptyArray;
        public static AtUserInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AtUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        // optional int64 uid = 1;
        public long uid;
    
        // optional string nickName = 2;
        public java.lang.String nickName;
    
        // optional string avatarUrl = 3;
        public java.lang.String avatarUrl;
    
        // optional int32 position = 4;
        public int position;
    
        // optional int32 length = 5;
        public int length;
    
        public AtUserInfo() {
            clear();
        }
    
        public AtUserInfo clear() {
            uid = 0L;
            nickName = "";
            avatarUrl = "";
            position = 0;
            length = 0;
            cachedSize = -1;
            return this;
        }
    
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (!nickName.equals("")) {
                output.writeString(2, nickName);
            }
            if (!avatarUrl.equals("")) {
                output.writeString(3, avatarUrl);
            }
            if (position != 0) {
                output.writeInt32(4, position);
            }
            if (length != 0) {
                output.writeInt32(5, length);
            }
            super.writeTo(output);
        }
    
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, uid);
            }
            if (!nickName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, nickName);
            }
            if (!avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, avatarUrl);
            }
            if (position != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, position);
            }
            if (length != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, length);
            }
            return size;
        }
    
        @Override
        public AtUserInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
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
                        // Read and written as int64, so a negative uid takes 10 bytes on the wire.
                        uid = input.readInt64();
                        break;
                    }
                    case 18: {
                        nickName = input.readString();
                        break;
                    }
                    case 26: {
                        avatarUrl = input.readString();
                        break;
                    }
                    // Tag 32 is field 4 as a varint (4 << 3 | 0), and 40 is field 5.
                    case 32: {
                        position = input.readInt32();
                        break;
                    }
                    case 40: {
                        length = input.readInt32();
                        break;
                    }
                }
            }
        }
    
        public static AtUserInfo parseFrom(
                byte[] data)
                throws com.google.protobuf.nano
                .InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AtUserInfo(), data);
        }
    
        public static AtUserInfo parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AtUserInfo().mergeFrom(input);
        }
    }

    /**
     * authType here follows the same accepted range as AuthInfo.authType.
     */
    public static final class VerifyInfo extends
            MessageNano {
        private static volatile VerifyInfo[] _emptyArray;
        public static VerifyInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VerifyInfo[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        public int authType;
    
        /**
         * Never null after clear(). An empty token is left off the wire.
         */
        public java.lang.String verifyToken;
    
        public VerifyInfo() {
            clear();
        }
    
        public VerifyInfo clear() {
            authType = 0;
            verifyToken = "";
            cachedSize = -1;
            return this;
        }
    
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (authType != 0) {
                output.writeInt32(1, authType);
            }
            if (!verifyToken.equals("")) {
                output.writeString(2, verifyToken);
            }
            super.writeTo(output);
        }
    
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (authType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, authType);
            }
            if (!verifyToken.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, verifyToken);
            }
            return size;
        }
    
        @Override
        public VerifyInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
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
                        // Same filter as in AuthInfo: a value outside 0 to 2 is silently ignored
                        // and authType is left unchanged. It is not preserved as an unknown field,
                        // so serializing again loses it.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                authType = value;
                                break;
                        }
                        break;
                    }
                    case 18: {
                        verifyToken = input.readString();
                        break;
                    }
                }
            }
        }
    
        public static VerifyInfo parseFrom(
                byte[] data)
                throws com.google.protobuf.nano
                .InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VerifyInfo(), data);
        }
    
        public static VerifyInfo parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new VerifyInfo().mergeFrom(input);
        }
    }

    final class PostDynamicReq extends MessageNano {
        private static volatile PostDynamicReq[] _emptyArray;
        public long appid;
        public long uid;
        public String title;
        public String content;
        public VideoInfo videoInfo;
        public AudioInfo audioInfo;
        public String[] pic;
        public long[] topicId;
        public LocationInfo locationInfo;
        public int mediaType;
        public int visibleType;
        public PicInfo[] picInfos;
        public AtUserInfo[] atUserInfos;
        public String extend;
        public String device;
        public VerifyInfo verifyInfo;
        public int subType;
        public String pcId;
        public String appPackageName;
        public int commentVisibleType;

        public PostDynamicReq() {
            clear();
        }

        /**
         * This uses double-checked locking on the volatile field, so all callers share one
         * zero-length array. Callers must not rely on identity beyond that.
         */
        public static PostDynamicReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PostDynamicReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * This parses into a fresh instance, so no state from an earlier message leaks in.
         */
        public static PostDynamicReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PostDynamicReq(), data);
        }

        /**
         * Restores every field to its default and returns this so calls can be chained. String
         * fields become "" and repeated fields become shared empty arrays, never null.
         */
        public PostDynamicReq clear() {
            appid = 0L;
            uid = 0L;
            title = "";
            content = "";
            videoInfo = null;
            audioInfo = null;
            pic = WireFormatNano.EMPTY_STRING_ARRAY;
            topicId = WireFormatNano.EMPTY_LONG_ARRAY;
            locationInfo = null;
            mediaType = 0;
            visibleType = 0;
            picInfos = PicInfo.emptyArray();
            atUserInfos = AtUserInfo.emptyArray();
            extend = "";
            device = "";
            verifyInfo = null;
            subType = 0;
            pcId = "";
            appPackageName = "";
            commentVisibleType = 0;
            // -1 marks the cached serialized size as not yet computed, so the next size query
            // recomputes it after the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Every field is skipped at its default (0, "" or null), so an explicit 0 or "" cannot
            // be told apart from an absent field. This method and writeTo must test the same
            // conditions and field numbers, or the declared size will not match the bytes written.
            int size = super.computeSerializedSize();
            if (appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, appid);
            }
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, uid);
            }
            // The string fields are compared with equals, so assigning null to title, content,
            // extend, device, pcId or appPackageName makes this method and writeTo throw
            // NullPointerException. clear() sets them to "".
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, title);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, content);
            }
            if (videoInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, videoInfo);
            }
            if (audioInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, audioInfo);
            }
            // Null arrays and null elements are tolerated and contribute nothing.
            if (pic != null && pic.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < pic.length; i++) {
                    String element = pic[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Each element needs its own tag, and the tag 58 is below 128, so it encodes in
                // one byte. Null elements are skipped here and in writeTo, so the two must agree.
                // Example: {"a", "bc"} gives 1+1+1 + 1+1+2 = 7 bytes.
                size += 1 * dataCount;
            }
            if (topicId != null && topicId.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < topicId.length; i++) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt64SizeNoTag(topicId[i]);
                }
                size += dataSize;
                // Tag 64 for field 8 also fits in one byte. writeTo emits each id unpacked under
                // tag 64, never the packed tag 66.
                size += 1 * topicId.length;
            }
            if (locationInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, locationInfo);
            }
            if (mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, mediaType);
            }
            if (visibleType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, visibleType);
            }
            if (picInfos != null && picInfos.length > 0) {
                for (int i = 0; i < picInfos.length; i++) {
                    PicInfo element = picInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(12, element);
                    }
                }
            }
            if (atUserInfos != null && atUserInfos.length > 0) {
                for (int i = 0; i < atUserInfos.length; i++) {
                    AtUserInfo element = atUserInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(13, element);
                    }
                }
            }
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, extend);
            }
            if (!device.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, device);
            }
            if (verifyInfo != null) {
                // Field 16's tag is 130, which needs two bytes. computeMessageSize accounts for
                // this from the field number.
                size += CodedOutputByteBufferNano.computeMessageSize(16, verifyInfo);
            }
            if (subType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(17, subType);
            }
            if (!pcId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, pcId);
            }
            if (!appPackageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, appPackageName);
            }
            if (commentVisibleType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(20, commentVisibleType);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (appid != 0L) {
                output.writeInt64(1, appid);
            }
            if (uid != 0L) {
                output.writeInt64(2, uid);
            }
            if (!title.equals("")) {
                output.writeString(3, title);
            }
            if (!content.equals("")) {
                output.writeString(4, content);
            }
            if (videoInfo != null) {
                output.writeMessage(5, videoInfo);
            }
            if (audioInfo != null) {
                output.writeMessage(6, audioInfo);
            }
            if (pic != null && pic.length > 0) {
                for (int i = 0; i < pic.length; i++) {
                    String element = pic[i];
                    if (element != null) {
                        output.writeString(7, element);
                    }
                }
            }
            if (topicId != null && topicId.length > 0) {
                for (int i = 0; i < topicId.length; i++) {
                    output.writeInt64(8, topicId[i]);
                }
            }
            if (locationInfo != null) {
                output.writeMessage(9, locationInfo);
            }
            if (mediaType != 0) {
                output.writeInt32(10, mediaType);
            }
            if (visibleType != 0) {
                output.writeInt32(11, visibleType);
            }
            if (picInfos != null && picInfos.length > 0) {
                for (int i = 0; i < picInfos.length; i++) {
                    PicInfo element = picInfos[i];
                    if (element != null) {
                        output.writeMessage(12, element);
                    }
                }
            }
            if (atUserInfos != null && atUserInfos.length > 0) {
                for (int i = 0; i < atUserInfos.length; i++) {
                    AtUserInfo element = atUserInfos[i];
                    if (element != null) {
                        output.writeMessage(13, element);
                    }
                }
            }
            if (!extend.equals("")) {
                output.writeString(14, extend);
            }
            if (!device.equals("")) {
                output.writeString(15, device);
            }
            if (verifyInfo != null) {
                output.writeMessage(16, verifyInfo);
            }
            if (subType != 0) {
                output.writeInt32(17, subType);
            }
            if (!pcId.equals("")) {
                output.writeString(18, pcId);
            }
            if (!appPackageName.equals("")) {
                output.writeString(19, appPackageName);
            }
            if (commentVisibleType != 0) {
                output.writeInt32(20, commentVisibleType);
            }
            // This writes whatever the base class holds after all declared fields.
            super.writeTo(output);
        }

        public static PostDynamicReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new PostDynamicReq().mergeFrom(input);
        }

        /**
         * Tags are (field number << 3) | wire type, for example 8 = field 1 varint and 26 = field
         * 3 length-delimited. Scalar and string fields take the last value seen, while repeated
         * fields append.
         */
        @Override
        public PostDynamicReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 at the end of input, which ends the merge.
                    case 0:
                        return this;
                    // parseUnknownField skips fields this class does not know. It returns false on
                    // a tag that ends the current group, which also stops the merge.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.title = input.readString();
                        break;
                    }
                    case 34: {
                        this.content = input.readString();
                        break;
                    }
                    case 42: {
                        // A repeated occurrence of a message field merges into the existing
                        // instance instead of replacing it.
                        if (this.videoInfo == null) {
                            this.videoInfo = new VideoInfo();
                        }
                        input.readMessage(this.videoInfo);
                        break;
                    }
                    case 50: {
                        if (this.audioInfo == null) {
                            this.audioInfo = new AudioInfo();
                        }
                        input.readMessage(this.audioInfo);
                        break;
                    }
                    case 58: {
                        // The tag 58 is (7 << 3) | 2: field 7, length-delimited.
                        // getRepeatedFieldArrayLength counts how many consecutive entries carry
                        // this same tag and rewinds, so the array is grown once. It appends to any
                        // strings already present rather than replacing them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = this.pic == null ? 0 : this.pic.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.pic, 0, newArray, 0, i);
                        }
                        // Each pass reads one value and then the next tag, which the count
                        // guarantees is another 58. The last element is read outside the loop so
                        // that the tag after the run is left for the outer readTag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.pic = newArray;
                        break;
                    }
                    case 64: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 64);
                        int i = this.topicId == null ? 0 : this.topicId.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.topicId, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.topicId = newArray;
                        break;
                    }
                    // Tag 66 is field 8 in packed form: (8 << 3) | 2. Both this and the unpacked
                    // tag 64 append to the same topicId array, so a stream may mix both forms.
                    case 66: {
                        int length = input.readRawVarint32();
                        // pushLimit caps reads at the packed payload so getBytesUntilLimit reaches
                        // 0 at its end. The old limit must be restored by popLimit before the next
                        // tag is read.
                        int oldLimit = input.pushLimit(length);
                        // First pass to compute array length.
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        // The first pass only counted varints. Rewinding to startPos makes the
                        // second pass read the same bytes into the array.
                        input.rewindToPosition(startPos);
                        int i = this.topicId == null ? 0 : this.topicId.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.topicId, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.topicId = newArray;
                        input.popLimit(oldLimit);
                        break;
                    }
                    case 74: {
                        if (this.locationInfo == null) {
                            this.locationInfo = new LocationInfo();
                        }
                        input.readMessage(this.locationInfo);
                        break;
                    }
                    // Values outside 0..4 are dropped, and mediaType keeps its previous value.
                    // visibleType (0..2) and commentVisibleType (0..1) follow the same rule, while
                    // subType accepts any int.
                    case 80: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.mediaType = value;
                                break;
                        }
                        break;
                    }
                    case 88: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.visibleType = value;
                                break;
                        }
                        break;
                    }
                    case 98: {
                        // This follows the same count-then-read scheme as tag 58. Each PicInfo
                        // gets a new instance, and the trailing tag is left for the outer loop.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                        int i = this.picInfos == null ? 0 : this.picInfos.length;
                        PicInfo[] newArray = new PicInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.picInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PicInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PicInfo();
                        input.readMessage(newArray[i]);
                        this.picInfos = newArray;
                        break;
                    }
                    case 106: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
                        int i = this.atUserInfos == null ? 0 : this.atUserInfos.length;
                        AtUserInfo[] newArray = new AtUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.atUserInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AtUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AtUserInfo();
                        input.readMessage(newArray[i]);
                        this.atUserInfos = newArray;
                        break;
                    }
                    case 114: {
                        this.extend = input.readString();
                        break;
                    }
                    case 122: {
                        this.device = input.readString();
                        break;
                    }
                    case 130: {
                        if (this.verifyInfo == null) {
                            this.verifyInfo = new VerifyInfo();
                        }
                        input.readMessage(this.verifyInfo);
                        break;
                    }
                    case 136: {
                        this.subType = input.readInt32();
                        break;
                    }
                    case 146: {
                        this.pcId = input.readString();
                        break;
                    }
                    case 154: {
                        this.appPackageName = input.readString();
                        break;
                    }
                    case 160: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                this.commentVisibleType = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Message for one user. Each scalar field is sent only when it differs from its zero or empty
     * default, so a default value and an absent field decode the same.
     */
    final class UserInfo extends MessageNano {

        private static volatile UserInfo[] _emptyArray;

        public UserInfo() {
            clear();
        }

        /**
         * Lazily creates one shared zero-length array. The field is volatile, so the double check
         * under the lock publishes it once without locking on later calls.
         */
        public static UserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static UserInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserInfo(), data);
        }

        public long uid;

        public String nickName;

        public String avatarUrl;

        public int gender;

        public long birthday;

        public String extend;

        public long[] roles;

        /**
         * Resets every field to its wire default and returns this, so an instance can be reused
         * for another parse.
         */
        public UserInfo clear() {
            uid = 0L;
            nickName = "";
            avatarUrl = "";
            gender = 0;
            birthday = 0L;
            extend = "";
            roles = WireFormatNano.EMPTY_LONG_ARRAY;
            // -1 marks the cached encoded size as stale so it is computed again.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            // The string fields must be non-null here and in writeTo, because equals is called on
            // them directly.
            if (!nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, nickName);
            }
            if (!avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, avatarUrl);
            }
            if (gender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, gender);
            }
            if (birthday != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, birthday);
            }
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, extend);
            }
            // Roles are counted unpacked, as writeTo emits them. Each value has its own tag and a
            // varint. Tag 56 fits in one byte, hence one extra byte per element. Example: roles
            // {1, 300} gives 1 + 2 data bytes plus 2 tag bytes, so 5.
            if (roles != null && roles.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.roles.length; i++) {
                    long element = this.roles[i];
                    dataSize += CodedOutputByteBufferNano
                            .computeInt64SizeNoTag(element);
                }
                size += dataSize;
                size += 1 * this.roles.length;
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Every field must be written under the same condition computeSerializedSize uses.
            // Otherwise the cached size will not match the bytes written.
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (!nickName.equals("")) {
                output.writeString(2, nickName);
            }
            if (!avatarUrl.equals("")) {
                output.writeString(3, avatarUrl);
            }
            if (gender != 0) {
                output.writeInt32(4, gender);
            }
            if (birthday != 0L) {
                output.writeInt64(5, birthday);
            }
            if (!extend.equals("")) {
                output.writeString(6, extend);
            }
            // One tag-and-value pair per element. mergeFrom also accepts the packed form under tag
            // 58.
            if (roles != null && roles.length > 0) {
                for (int i = 0; i < this.roles.length; i++) {
                    output.writeInt64(7, this.roles[i]);
                }
            }
            super.writeTo(output);
        }

        public static UserInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new UserInfo().mergeFrom(input);
        }

        @Override
        public UserInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Reads tags until the input ends. Tags that are not known are skipped rather than
            // rejected.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the end of the input or of the current limit.
                    case 0:
                        return this;
                    default: {
                        // Skips a field this message does not know. A false result ends this
                        // message, such as at an end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Each tag is (field number << 3) | wire type. Here 8 = (1 << 3) | 0 is field
                    // 1 as a varint, and 18 = (2 << 3) | 2 is field 2 length-delimited.
                    case 8: {
                        uid = input.readInt64();
                        break;
                    }
                    case 18: {
                        nickName = input.readString();
                        break;
                    }
                    case 26: {
                        avatarUrl = input.readString();
                        break;
                    }
                    case 32: {
                        gender = input.readInt32();
                        break;
                    }
                    case 40: {
                        birthday = input.readInt64();
                        break;
                    }
                    case 50: {
                        extend = input.readString();
                        break;
                    }
                    // Unpacked roles: 56 = (7 << 3) | 0. The helper counts this and the directly
                    // following values with the same tag, then returns to the first value.
                    case 56: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 56);
                        // New values are appended to any roles already present. A repeated field
                        // is never replaced when merging.
                        int i = this.roles == null ? 0 : this.roles.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roles, 0, newArray, 0, i);
                        }
                        // Reads a tag after every value but the last. The tag after the last value
                        // is left for the outer loop, which may be a different field.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.roles = newArray;
                        break;
                    }
                    // Packed roles: 58 = (7 << 3) | 2. One length prefix covers many varints with
                    // no tags between them.
                    case 58: {
                        // packed encoding: count the values first, then read them
                        int length = input.readRawVarint32();
                        // Confines the reads to the packed payload. The returned old limit must be
                        // restored by popLimit afterwards.
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        // Varints vary in width, so the count needs a first pass. Rewinding lets
                        // the second pass fill an array of exact size.
                        input.rewindToPosition(startPos);
                        int i = this.roles == null ? 0 : this.roles.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roles, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.roles = newArray;
                        // Restores the outer limit so parsing resumes after the packed payload.
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Message for one comment shown with its author and the parent comment's author. childComment
     * holds nested instances of this same type, so the structure can nest to any depth.
     */
    final class CommentShowInfo extends MessageNano {

        private static volatile CommentShowInfo[] _emptyArray;

        public CommentShowInfo() {
            clear();
        }

        public static CommentShowInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommentShowInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static CommentShowInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommentShowInfo(), data);
        }

        public CommentInfo commentInfo;

        public CommentShowInfo[] childComment;

        public UserInfo userInfo;

        public UserInfo parentUserInfo;

        public CommentShowInfo clear() {
            commentInfo = null;
            // Uses the shared zero-length array, so clearing allocates no new array.
            childComment = emptyArray();
            userInfo = null;
            parentUserInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (commentInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1,
                        commentInfo);
            }
            // Null entries in childComment are skipped, both here and in writeTo. The encoded list
            // can therefore be shorter than the array.
            if (childComment != null && childComment.length > 0) {
                for (int i = 0; i < childComment.length; i++) {
                    CommentShowInfo element = childComment[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3,
                        userInfo);
            }
            if (parentUserInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4,
                        parentUserInfo);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (commentInfo != null) {
                output.writeMessage(1, commentInfo);
            }
            if (childComment != null && childComment.length > 0) {
                for (int i = 0; i < childComment.length; i++) {
                    CommentShowInfo element = childComment[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (userInfo != null) {
                output.writeMessage(3, userInfo);
            }
            if (parentUserInfo != null) {
                output.writeMessage(4, parentUserInfo);
            }
            super.writeTo(output);
        }

        public static CommentShowInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new CommentShowInfo().mergeFrom(input);
        }

        @Override
        public CommentShowInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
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
                    case 10: {
                        // A repeated occurrence of a nested message merges into the existing
                        // instance instead of replacing it.
                        if (commentInfo == null) {
                            commentInfo = new CommentInfo();
                        }
                        input.readMessage(commentInfo);
                        break;
                    }
                    // Repeated nested messages, tag 18 = (2 << 3) | 2. Existing children are kept
                    // and the new ones are appended after them.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = childComment == null ? 0 : childComment.length;
                        CommentShowInfo[] newArray = new CommentShowInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(childComment, 0, newArray, 0, i);
                        }
                        // Each child is parsed in full before the next tag is read. The tag after
                        // the last child is left for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CommentShowInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CommentShowInfo();
                        input.readMessage(newArray[i]);
                        childComment = newArray;
                        break;
                    }
                    case 26: {
                        if (userInfo == null) {
                            userInfo = new UserInfo();
                        }
                        input.readMessage(userInfo);
                        break;
                    }
                    case 34: {
                        if (parentUserInfo == null) {
                            parentUserInfo = new UserInfo();
                        }
                        input.readMessage(parentUserInfo);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Message for one comment's stored data. Only non-zero and non-empty fields are encoded.
     */
    final class CommentInfo extends MessageNano {

        private static volatile CommentInfo[] _emptyArray;

        public CommentInfo() {
            clear();
        }

        public static CommentInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommentInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static CommentInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommentInfo(), data);
        }

        public long dynamicId;

        public long commentId;

        public String content;

        public long ctime;

        public long topCommentId;

        public long parentCommentId;

        public long commentNum;

        public int hideState;

        public int admHideState;

        public LocationInfo locationInfo;

        public CommentInfo clear() {
            dynamicId = 0L;
            commentId = 0L;
            content = "";
            ctime = 0L;
            topCommentId = 0L;
            parentCommentId = 0L;
            commentNum = 0L;
            hideState = 0;
            admHideState = 0;
            locationInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1,
                        dynamicId);
            }
            if (commentId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2,
                        commentId);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, content);
            }
            if (ctime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, ctime);
            }
            if (topCommentId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5,
                        topCommentId);
            }
            if (parentCommentId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6,
                        parentCommentId);
            }
            if (commentNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7,
                        commentNum);
            }
            if (hideState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8,
                        hideState);
            }
            if (admHideState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9,
                        admHideState);
            }
            // Field 10 as a nested message. Its tag in mergeFrom is 82 = (10 << 3) | 2.
            if (locationInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, locationInfo);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (dynamicId != 0L) {
                output.writeInt64(1, dynamicId);
            }
            if (commentId != 0L) {
                output.writeInt64(2, commentId);
            }
            if (!content.equals("")) {
                output.writeString(3, content);
            }
            if (ctime != 0L) {
                output.writeInt64(4, ctime);
            }
            if (topCommentId != 0L) {
                output.writeInt64(5, topCommentId);
            }
            if (parentCommentId != 0L) {
                output.writeInt64(6, parentCommentId);
            }
            if (commentNum != 0L) {
                output.writeInt64(7, commentNum);
            }
            if (hideState != 0) {
                output.writeInt32(8, hideState);
            }
            if (admHideState != 0) {
                output.writeInt32(9, admHideState);
            }
            if (locationInfo != null) {
                output.writeMessage(10, locationInfo);
            }
            super.writeTo(output);
        }

        public static CommentInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new CommentInfo().mergeFrom(input);
        }

        @Override
        public CommentInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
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
                        dynamicId = input.readInt64();
                        break;
                    }
                    case 16: {
                        commentId = input.readInt64();
                        break;
                    }
                    case 26: {
                        content = input.readString();
                        break;
                    }
                    case 32: {
                        ctime = input.readInt64();
                        break;
                    }
                    case 40: {
                        topCommentId = input.readInt64();
                        break;
                    }
                    case 48: {
                        parentCommentId = input.readInt64();
                        break;
                    }
                    case 56: {
                        commentNum = input.readInt64();
                        break;
                    }
                    case 64: {
                        hideState = input.readInt32();
                        break;
                    }
                    case 72: {
                        admHideState = input.readInt32();
                        break;
                    }
                    // Merges into any locationInfo already set, as for the other nested messages.
                    case 82: {
                        if (locationInfo == null) {
                            locationInfo = new LocationInfo();
                        }
                        input.readMessage(locationInfo);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Message for one dynamic as shown, with its author, like flag, statistics and follow type.
     * Nested messages are sent only when non-null. The int fields are sent only when non-zero.
     */
    final class DynamicShowInfo extends MessageNano {

        private static volatile DynamicShowInfo[] _emptyArray;

        public DynamicShowInfo() {
            clear();
        }

        public static DynamicShowInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DynamicShowInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static DynamicShowInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DynamicShowInfo(), data);
        }

        public DynamicInfo dynamicInfo;

        public UserInfo userInfo;

        public int likeFlag;

        public DynamicStatisticsInfo statisticsInfo;

        public int followType;

        public DynamicShowInfo clear() {
            dynamicInfo = null;
            userInfo = null;
            likeFlag = 0;
            statisticsInfo = null;
            followType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (dynamicInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, dynamicInfo);
            }
            if (userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2,
                        userInfo);
            }
            if (likeFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3,
                        likeFlag);
            }
            if (statisticsInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4,
                        statisticsInfo);
            }
            if (followType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5,
                        followType);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (dynamicInfo != null) {
                output.writeMessage(1, dynamicInfo);
            }
            if (userInfo != null) {
                output.writeMessage(2, userInfo);
            }
            if (likeFlag != 0) {
                output.writeInt32(3, likeFlag);
            }
            if (statisticsInfo != null) {
                output.writeMessage(4, statisticsInfo);
            }
            if (followType != 0) {
                output.writeInt32(5, followType);
            }
            super.writeTo(output);
        }

        public static DynamicShowInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new DynamicShowInfo().mergeFrom(input);
        }

        @Override
        public DynamicShowInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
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
                    // As in the other messages, a nested message read a second time merges into
                    // the existing instance.
                    case 10: {
                        if (dynamicInfo == null) {
                            dynamicInfo = new DynamicInfo();
                        }
                        input.readMessage(dynamicInfo);
                        break;
                    }
                    case 18: {
                        if (userInfo == null) {
                            userInfo = new UserInfo();
                        }
                        input.readMessage(userInfo);
                        break;
                    }
                    case 24: {
                        likeFlag = input.readInt32();
                        break;
                    }
                    case 34: {
                        if (statisticsInfo == null) {
                            statisticsInfo = new DynamicStatisticsInfo();
                        }
                        input.readMessage(statisticsInfo);
                        break;
                    }
                    case 40: {
                        followType = input.readInt32();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds seven int64 counters as fields 1 to 7. A counter of 0 is never written, so a 0 value
     * and an absent field parse back the same.
     */
    final class DynamicStatisticsInfo extends MessageNano {
        /**
         * Must stay volatile. The double-checked locking in emptyArray depends on it to publish
         * the array to other threads.
         */
        private static volatile DynamicStatisticsInfo[] _emptyArray;
        public long commentNum;
        public long likeNum;
        public long queryCount;
        public long replyNum;
        public long score;
        public long singleCommentNum;
        public long unCheckCommentNum;

        public DynamicStatisticsInfo() {
            clear();
        }

        /**
         * Returns one shared zero-length array. It can be handed to any number of callers because
         * it has no elements to change.
         */
        public static DynamicStatisticsInfo[] emptyArray() {
            // The outer check skips the lock once the array exists. The inner check, taken under
            // the lock, makes sure racing threads create only one array.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DynamicStatisticsInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static DynamicStatisticsInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DynamicStatisticsInfo(), data);
        }

        /**
         * Resets every field to its wire default, so nothing is sent until a field is set. Setting
         * cachedSize to -1 marks any cached size as stale, so the next size query recomputes it.
         */
        public DynamicStatisticsInfo clear() {
            this.likeNum = 0;
            this.commentNum = 0;
            this.replyNum = 0;
            this.unCheckCommentNum = 0;
            this.singleCommentNum = 0;
            this.score = 0;
            this.queryCount = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Must stay in step with writeTo: the same fields and the same zero checks. Otherwise a
         * length prefix computed from this would not match the bytes actually written.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.likeNum != 0) {
                // Each field costs one tag byte plus a 1 to 10 byte varint. int64 is not
                // zigzag-encoded, so a negative value always takes the full 10 bytes.
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.likeNum);
            }
            if (this.commentNum != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.commentNum);
            }
            if (this.replyNum != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.replyNum);
            }
            if (this.unCheckCommentNum != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.unCheckCommentNum);
            }
            if (this.singleCommentNum != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.singleCommentNum);
            }
            if (this.score != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.score);
            }
            if (this.queryCount != 0) {
                // The last field returns directly; this gives the same result as adding the size
                // and then returning.
                return size + CodedOutputByteBufferNano.computeInt64Size(7, this.queryCount);
            }
            return size;
        }

        /**
         * Writes fields in ascending field-number order and skips zeros, mirroring
         * computeSerializedSize.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.likeNum != 0) {
                output.writeInt64(1, this.likeNum);
            }
            if (this.commentNum != 0) {
                output.writeInt64(2, this.commentNum);
            }
            if (this.replyNum != 0) {
                output.writeInt64(3, this.replyNum);
            }
            if (this.unCheckCommentNum != 0) {
                output.writeInt64(4, this.unCheckCommentNum);
            }
            if (this.singleCommentNum != 0) {
                output.writeInt64(5, this.singleCommentNum);
            }
            if (this.score != 0) {
                output.writeInt64(6, this.score);
            }
            if (this.queryCount != 0) {
                output.writeInt64(7, this.queryCount);
            }
            super.writeTo(output);
        }

        public static DynamicStatisticsInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DynamicStatisticsInfo().mergeFrom(input);
        }

        /**
         * Reads until readTag returns 0, which happens at the end of input. A scalar seen twice
         * keeps its last value. Fields missing from the input keep whatever this object already
         * held, so this merges rather than resets.
         */
        public DynamicStatisticsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // A tag is (field number << 3) | wire type. Every field here uses wire type 0
                // (varint), so the tag equals field * 8: 8 is field 1 and 56 is field 7. A known
                // field number sent with another wire type matches none of these and falls through
                // to the unknown-field branch.
                if (tag == 8) {
                    this.likeNum = input.readInt64();
                } else if (tag == 16) {
                    this.commentNum = input.readInt64();
                } else if (tag == 24) {
                    this.replyNum = input.readInt64();
                } else if (tag == 32) {
                    this.unCheckCommentNum = input.readInt64();
                } else if (tag == 40) {
                    this.singleCommentNum = input.readInt64();
                } else if (tag == 48) {
                    this.score = input.readInt64();
                } else if (tag == 56) {
                    this.queryCount = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * forbidType is field 1 (int32) and forbidTime is field 2 (int64); zeros are omitted.
     */
    final class ForbidInfo extends MessageNano {
        private static volatile ForbidInfo[] _emptyArray;
        public long forbidTime;
        public int forbidType;

        public ForbidInfo() {
            clear();
        }

        public static ForbidInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ForbidInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ForbidInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ForbidInfo(), data);
        }

        public ForbidInfo clear() {
            this.forbidType = 0;
            this.forbidTime = 0;
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.forbidType != 0) {
                // A negative int32 is sign-extended on the wire, so it also costs 10 varint bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.forbidType);
            }
            if (this.forbidTime != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(2, this.forbidTime);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.forbidType != 0) {
                output.writeInt32(1, this.forbidType);
            }
            if (this.forbidTime != 0) {
                output.writeInt64(2, this.forbidTime);
            }
            super.writeTo(output);
        }

        public static ForbidInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ForbidInfo().mergeFrom(input);
        }

        public ForbidInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.forbidType = input.readInt32();
                } else if (tag == 16) {
                    this.forbidTime = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * officialFlag is field 1 (int32) and officialUid is field 2 (int64); zeros are omitted.
     */
    final class OfficialInfo extends MessageNano {
        private static volatile OfficialInfo[] _emptyArray;
        public int officialFlag;
        public long officialUid;

        public OfficialInfo() {
            clear();
        }

        public static OfficialInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OfficialInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static OfficialInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OfficialInfo(), data);
        }

        public OfficialInfo clear() {
            this.officialFlag = 0;
            this.officialUid = 0;
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.officialFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.officialFlag);
            }
            if (this.officialUid != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(2, this.officialUid);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.officialFlag != 0) {
                output.writeInt32(1, this.officialFlag);
            }
            if (this.officialUid != 0) {
                output.writeInt64(2, this.officialUid);
            }
            super.writeTo(output);
        }

        public static OfficialInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OfficialInfo().mergeFrom(input);
        }

        public OfficialInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.officialFlag = input.readInt32();
                } else if (tag == 16) {
                    this.officialUid = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Empty strings, null nested messages and zero-length arrays all mean "absent" and produce no
     * bytes.
     */
    final class DynamicInfo extends MessageNano {
        private static volatile DynamicInfo[] _emptyArray;
        public int admHideState;
        public String appPackageName;
        public long appid;
        public AtUserInfo[] atUserInfos;
        public AudioInfo audioInfo;
        public int auditState;
        public int commentVisibleType;
        public String content;
        public long ctime;
        public String[] customFilterTags;
        public long dynamicId;
        public String extend;
        public String[] groupId;
        public long hideExpiredTime;
        public LocationInfo locationInfo;
        public int mediaType;
        public int officialFlag;
        public OfficialInfo officialInfo;
        public int onlineUserFlag;
        public String[] pic;
        public PicInfo[] picInfos;
        public long recommendPoolTopExpiredTime;
        public int recommendPoolTopIndex;
        public long recommendPoolTopTime;
        public int refinementFlag;
        public int riskLevel;
        public int sinkFlag;
        public int subType;
        public int superiorFlag;
        public long superiorTime;
        public String title;
        public int topIndex;
        public TopicBaseInfo[] topic;
        public int topicTopIndex;
        public long uid;
        public VideoInfo videoInfo;
        public int visibleType;

        public DynamicInfo() {
            clear();
        }

        public static DynamicInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DynamicInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static DynamicInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DynamicInfo(), data);
        }

        /**
         * Repeated fields reset to shared empty arrays rather than null, so the size loops see a
         * length of 0. String fields reset to "" because computeSerializedSize calls equals on
         * them and would throw on null.
         */
        public DynamicInfo clear() {
            this.dynamicId = 0;
            this.uid = 0;
            this.title = "";
            this.content = "";
            this.videoInfo = null;
            this.audioInfo = null;
            this.pic = WireFormatNano.EMPTY_STRING_ARRAY;
            this.topic = TopicBaseInfo.emptyArray();
            this.locationInfo = null;
            this.ctime = 0;
            this.mediaType = 0;
            this.appid = 0;
            this.auditState = 0;
            this.visibleType = 0;
            this.picInfos = PicInfo.emptyArray();
            this.atUserInfos = AtUserInfo.emptyArray();
            this.topIndex = 0;
            this.officialInfo = null;
            this.extend = "";
            this.refinementFlag = 0;
            this.superiorFlag = 0;
            this.sinkFlag = 0;
            this.topicTopIndex = 0;
            this.superiorTime = 0;
            this.recommendPoolTopIndex = 0;
            this.subType = 0;
            this.riskLevel = 0;
            this.customFilterTags = WireFormatNano.EMPTY_STRING_ARRAY;
            this.onlineUserFlag = 0;
            this.admHideState = 0;
            this.appPackageName = "";
            this.hideExpiredTime = 0;
            this.officialFlag = 0;
            this.recommendPoolTopTime = 0;
            this.recommendPoolTopExpiredTime = 0;
            this.groupId = WireFormatNano.EMPTY_STRING_ARRAY;
            this.commentVisibleType = 0;
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.dynamicId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.dynamicId);
            }
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            // title must not be null here. Only "" is treated as absent.
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
            }
            // The nested message size includes its own tag and length prefix.
            if (this.videoInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.videoInfo);
            }
            if (this.audioInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.audioInfo);
            }
            // For repeated string field 7, each non-null element costs its length-prefixed bytes
            // plus one tag byte. The tag (7 << 3) | 2 = 58 fits in a single varint byte. Null
            // elements are skipped and add nothing.
            if (this.pic != null && this.pic.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.pic.length; i++) {
                    String element = this.pic[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                // For example, pic = {"ab", null, "c"} gives dataSize 3 + 2 = 5 and dataCount 2,
                // so 7 bytes are added.
                size = (size + dataSize) + (dataCount * 1);
            }
            if (this.topic != null && this.topic.length > 0) {
                // Each non-null element is sized as a separate tagged, length-prefixed message;
                // null elements are skipped.
                for (int i2 = 0; i2 < this.topic.length; i2++) {
                    TopicBaseInfo element2 = this.topic[i2];
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(8, element2);
                    }
                }
            }
            if (this.locationInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.locationInfo);
            }
            if (this.ctime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.ctime);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.mediaType);
            }
            if (this.appid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, this.appid);
            }
            if (this.auditState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, this.auditState);
            }
            if (this.visibleType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, this.visibleType);
            }
            if (this.picInfos != null && this.picInfos.length > 0) {
                for (int i3 = 0; i3 < this.picInfos.length; i3++) {
                    PicInfo element3 = this.picInfos[i3];
                    if (element3 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(15, element3);
                    }
                }
            }
            if (this.atUserInfos != null && this.atUserInfos.length > 0) {
                for (int i4 = 0; i4 < this.atUserInfos.length; i4++) {
                    AtUserInfo element4 = this.atUserInfos[i4];
                    if (element4 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(16, element4);
                    }
                }
            }
            if (this.topIndex != 0) {
                // From field 16 onward the tag is at least 128 and needs two varint bytes.
                // computeInt32Size already includes this.
                size += CodedOutputByteBufferNano.computeInt32Size(17, this.topIndex);
            }
            if (this.officialInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(18, this.officialInfo);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, this.extend);
            }
            if (this.refinementFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(20, this.refinementFlag);
            }
            if (this.superiorFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(21, this.superiorFlag);
            }
            if (this.sinkFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(22, this.sinkFlag);
            }
            if (this.topicTopIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(23, this.topicTopIndex);
            }
            if (this.superiorTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(24, this.superiorTime);
            }
            if (this.recommendPoolTopIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(25, this.recommendPoolTopIndex);
            }
            if (this.subType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(26, this.subType);
            }
            if (this.riskLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(27, this.riskLevel);
            }
            // Repeated string field 28 follows the same rule as pic, but with a larger tag.
            if (this.customFilterTags != null && this.customFilterTags.length > 0) {
                int dataCount2 = 0;
                int dataSize2 = 0;
                for (int i5 = 0; i5 < this.customFilterTags.length; i5++) {
                    String element5 = this.customFilterTags[i5];
                    if (element5 != null) {
                        dataCount2++;
                        dataSize2 += CodedOutputByteBufferNano.computeStringSizeNoTag(element5);
                    }
                }
                // The tag (28 << 3) | 2 = 226 exceeds 127, so it takes two varint bytes per
                // element, hence the factor 2.
                size = (size + dataSize2) + (dataCount2 * 2);
            }
            if (this.onlineUserFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(29, this.onlineUserFlag);
            }
            if (this.admHideState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(30, this.admHideState);
            }
            if (!this.appPackageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(31, this.appPackageName);
            }
            if (this.hideExpiredTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(32, this.hideExpiredTime);
            }
            if (this.officialFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(33, this.officialFlag);
            }
            if (this.recommendPoolTopTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(34, this.recommendPoolTopTime);
            }
            if (this.recommendPoolTopExpiredTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(35, this.recommendPoolTopExpiredTime);
            }
            if (this.groupId != null && this.groupId.length > 0) {
                int dataCount3 = 0;
                int dataSize3 = 0;
                for (int i6 = 0; i6 < this.groupId.length; i6++) {
                    String element6 = this.groupId[i6];
                    if (element6 != null) {
                        dataCount3++;
                        dataSize3 += CodedOutputByteBufferNano.computeStringSizeNoTag(element6);
                    }
                }
                // The tag (36 << 3) | 2 = 290 also needs two varint bytes per element. For
                // example, {"x", "yz"} adds 2 + 3 + 2 * 2 = 9 bytes.
                size = (size + dataSize3) + (dataCount3 * 2);
            }
            if (this.commentVisibleType != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(37, this.commentVisibleType);
            }
            return size;
        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields that hold their default (0, empty string or null) are not written, so a reader sees
            // them as the default. Fields are written in ascending field-number order.
            if (this.dynamicId != 0L) {
                output.writeInt64(1, this.dynamicId);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            // title, content, extend and appPackageName are dereferenced here, so they must be non-null
            // whenever writeTo runs.
            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }
            if (!this.content.equals("")) {
                output.writeString(4, this.content);
            }
            if (this.videoInfo != null) {
                output.writeMessage(5, this.videoInfo);
            }
            if (this.audioInfo != null) {
                output.writeMessage(6, this.audioInfo);
            }
            // Repeated fields write one tagged entry per element. Null elements are skipped, so the
            // count read back can be smaller than the array length.
            if (this.pic != null && this.pic.length > 0) {
                for (int i = 0; i < this.pic.length; i++) {
                    java.lang.String element = this.pic[i];
                    if (element != null) {
                        output.writeString(7, element);
                    }
                }
            }
            if (this.topic != null && this.topic.length > 0) {
                for (int i = 0; i < this.topic.length; i++) {
                    TopicBaseInfo element = this.topic[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            if (this.locationInfo != null) {
                output.writeMessage(9, this.locationInfo);
            }
            if (this.ctime != 0L) {
                output.writeInt64(10, this.ctime);
            }
            if (this.mediaType != 0) {
                output.writeInt32(11, this.mediaType);
            }
            if (this.appid != 0L) {
                output.writeInt64(12, this.appid);
            }
            if (this.auditState != 0) {
                output.writeInt32(13, this.auditState);
            }
            if (this.visibleType != 0) {
                output.writeInt32(14, this.visibleType);
            }
            if (this.picInfos != null && this.picInfos.length > 0) {
                for (int i = 0; i < this.picInfos.length; i++) {
                    PicInfo element = this.picInfos[i];
                    if (element != null) {
                        output.writeMessage(15, element);
                    }
                }
            }
            if (this.atUserInfos != null && this.atUserInfos.length > 0) {
                for (int i = 0; i < this.atUserInfos.length; i++) {
                    AtUserInfo element = this.atUserInfos[i];
                    if (element != null) {
                        output.writeMessage(16, element);
                    }
                }
            }
            if (this.topIndex != 0) {
                output.writeInt32(17, this.topIndex);
            }
            if (this.officialInfo != null) {
                output.writeMessage(18, this.officialInfo);
            }
            if (!this.extend.equals("")) {
                output.writeString(19, this.extend);
            }
            if (this.refinementFlag != 0) {
                output.writeInt32(20, this.refinementFlag);
            }
            if (this.superiorFlag != 0) {
                output.writeInt32(21, this.superiorFlag);
            }
            if (this.sinkFlag != 0) {
                output.writeInt32(22, this.sinkFlag);
            }
            if (this.topicTopIndex != 0) {
                output.writeInt32(23, this.topicTopIndex);
            }
            if (this.superiorTime != 0L) {
                output.writeInt64(24, this.superiorTime);
            }
            if (this.recommendPoolTopIndex != 0) {
                output.writeInt32(25, this.recommendPoolTopIndex);
            }
            if (this.subType != 0) {
                output.writeInt32(26, this.subType);
            }
            if (this.riskLevel != 0) {
                output.writeInt32(27, this.riskLevel);
            }
            if (this.customFilterTags != null && this.customFilterTags.length > 0) {
                for (int i = 0; i < this.customFilterTags.length; i++) {
                    java.lang.String element = this.customFilterTags[i];
                    if (element != null) {
                        output.writeString(28, element);
                    }
                }
            }
            if (this.onlineUserFlag != 0) {
                output.writeInt32(29, this.onlineUserFlag);
            }
            if (this.admHideState != 0) {
                output.writeInt32(30, this.admHideState);
            }
            if (!this.appPackageName.equals("")) {
                output.writeString(31, this.appPackageName);
            }
            if (this.hideExpiredTime != 0L) {
                output.writeInt64(32, this.hideExpiredTime);
            }
            if (this.officialFlag != 0) {
                output.writeInt32(33, this.officialFlag);
            }
            if (this.recommendPoolTopTime != 0L) {
                output.writeInt64(34, this.recommendPoolTopTime);
            }
            if (this.recommendPoolTopExpiredTime != 0L) {
                output.writeInt64(35, this.recommendPoolTopExpiredTime);
            }
            if (this.groupId != null && this.groupId.length > 0) {
                for (int i = 0; i < this.groupId.length; i++) {
                    java.lang.String element = this.groupId[i];
                    if (element != null) {
                        output.writeString(36, element);
                    }
                }
            }
            if (this.commentVisibleType != 0) {
                output.writeInt32(37, this.commentVisibleType);
            }
            super.writeTo(output);
        }

        @Override
        public DynamicInfo mergeFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Each tag is the field number times 8 plus the wire type. For example, 26 is field 3 with
                // wire type 2 (length-delimited), and 130 is field 16 with wire type 2. Tag 0 means the
                // input has ended.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Fields this class does not know are skipped. A false result marks an end-group tag,
                        // which ends this message.
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.title = input.readString();
                        break;
                    }
                    case 34: {
                        this.content = input.readString();
                        break;
                    }
                    // A repeated occurrence of a singular message field is merged into the existing instance
                    // instead of replacing it. Scalar fields such as dynamicId simply take the last value
                    // read.
                    case 42: {
                        if (this.videoInfo == null) {
                            this.videoInfo = new VideoInfo();
                        }
                        input.readMessage(this.videoInfo);
                        break;
                    }
                    case 50: {
                        if (this.audioInfo == null) {
                            this.audioInfo = new AudioInfo();
                        }
                        input.readMessage(this.audioInfo);
                        break;
                    }
                    case 58: {
                        // getRepeatedFieldArrayLength counts how many tag-58 entries follow back to back,
                        // starting with the one just read, and leaves the input position unchanged. The array
                        // grows by that count and keeps its existing entries, so merging appends rather than
                        // replaces.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 58);
                        int i = this.pic == null ? 0 : this.pic.length;
                        java.lang.String[] newArray =
                                new java.lang.String[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.pic, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by reading the next tag, which the count
                        // above guarantees is 58 again. The final element leaves the following tag to the
                        // outer loop so it can be dispatched normally.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        this.pic = newArray;
                        break;
                    }
                    // This uses the same count-and-append scheme as pic. Each element is a new TopicBaseInfo
                    // filled in place by readMessage, and the tag between elements is consumed inside the
                    // loop.
                    case 66: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 66);
                        int i = this.topic == null ? 0 : this.topic.length;
                        TopicBaseInfo[] newArray =
                                new TopicBaseInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.topic, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TopicBaseInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new TopicBaseInfo();
                        input.readMessage(newArray[i]);
                        this.topic = newArray;
                        break;
                    }
                    case 74: {
                        if (this.locationInfo == null) {
                            this.locationInfo = new LocationInfo();
                        }
                        input.readMessage(this.locationInfo);
                        break;
                    }
                    case 80: {
                        this.ctime = input.readInt64();
                        break;
                    }
                    // Tag 88 is field 11 as a varint. mediaType only takes values 0 to 4. Any other number
                    // is dropped and the field keeps what it held before, so an unrecognised value never
                    // overwrites a recognised one.
                    case 88: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.mediaType = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 96: {
                        this.appid = input.readInt64();
                        break;
                    }
                    case 104: {
                        this.auditState = input.readInt32();
                        break;
                    }
                    // visibleType accepts only 0 to 2. Other values are ignored and the previous value
                    // stays.
                    case 112: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.visibleType = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 122: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 122);
                        int i = this.picInfos == null ? 0 : this.picInfos.length;
                        PicInfo[] newArray =
                                new PicInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.picInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PicInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new PicInfo();
                        input.readMessage(newArray[i]);
                        this.picInfos = newArray;
                        break;
                    }
                    case 130: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 130);
                        int i = this.atUserInfos == null ? 0 : this.atUserInfos.length;
                        AtUserInfo[] newArray =
                                new AtUserInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.atUserInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AtUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new AtUserInfo();
                        input.readMessage(newArray[i]);
                        this.atUserInfos = newArray;
                        break;
                    }
                    case 136: {
                        this.topIndex = input.readInt32();
                        break;
                    }
                    case 146: {
                        if (this.officialInfo == null) {
                            this.officialInfo = new OfficialInfo();
                        }
                        input.readMessage(this.officialInfo);
                        break;
                    }
                    case 154: {
                        this.extend = input.readString();
                        break;
                    }
                    case 160: {
                        this.refinementFlag = input.readInt32();
                        break;
                    }
                    case 168: {
                        this.superiorFlag = input.readInt32();
                        break;
                    }
                    case 176: {
                        this.sinkFlag = input.readInt32();
                        break;
                    }
                    case 184: {
                        this.topicTopIndex = input.readInt32();
                        break;
                    }
                    case 192: {
                        this.superiorTime = input.readInt64();
                        break;
                    }
                    case 200: {
                        this.recommendPoolTopIndex = input.readInt32();
                        break;
                    }
                    case 208: {
                        this.subType = input.readInt32();
                        break;
                    }
                    case 216: {
                        this.riskLevel = input.readInt32();
                        break;
                    }
                    case 226: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 226);
                        int i = this.customFilterTags == null ? 0 : this.customFilterTags.length;
                        java.lang.String[] newArray =
                                new java.lang.String[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.customFilterTags, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        this.customFilterTags = newArray;
                        break;
                    }
                    case 232: {
                        this.onlineUserFlag = input.readInt32();
                        break;
                    }
                    case 240: {
                        this.admHideState = input.readInt32();
                        break;
                    }
                    case 250: {
                        this.appPackageName = input.readString();
                        break;
                    }
                    case 256: {
                        this.hideExpiredTime = input.readInt64();
                        break;
                    }
                    case 264: {
                        this.officialFlag = input.readInt32();
                        break;
                    }
                    case 272: {
                        this.recommendPoolTopTime = input.readInt64();
                        break;
                    }
                    case 280: {
                        this.recommendPoolTopExpiredTime = input.readInt64();
                        break;
                    }
                    case 290: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 290);
                        int i = this.groupId == null ? 0 : this.groupId.length;
                        java.lang.String[] newArray =
                                new java.lang.String[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.groupId, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        this.groupId = newArray;
                        break;
                    }
                    // Tag 296 is field 37 as a varint: 37 * 8 + 0. commentVisibleType accepts only 0 or 1,
                    // and other values are discarded.
                    case 296: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                this.commentVisibleType = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                }
            }
        }

        public static DynamicInfo parseFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
            return new DynamicInfo().mergeFrom(input);
        }
    }

  public static final class PicInfo extends
      com.google.protobuf.nano.MessageNano {

    /**
     * volatile lets the unsynchronized first check see an array published by another thread. The
     * second check inside the lock keeps two threads from both creating one.
     */
    private static volatile PicInfo[] _emptyArray;
    public static PicInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PicInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public java.lang.String picUrl;
    public int duration;
    public int width;
    public int height;

    /**
     * The constructor calls clear so picUrl starts as "" rather than null, which writeTo and
     * computeSerializedSize rely on.
     */
    public PicInfo() {
      clear();
    }

    /**
     * Resets every field to its default. A cachedSize of -1 marks the serialized size as not yet
     * computed, so the next size query computes it afresh.
     */
    public PicInfo clear() {
      picUrl = "";
      duration = 0;
      width = 0;
      height = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(
        com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // picUrl must be non-null here; clear guarantees that, but a later null assignment would
      // fail on this call.
      if (!this.picUrl.equals("")) {
        output.writeString(1, this.picUrl);
      }
      if (this.duration != 0) {
        output.writeInt32(2, this.duration);
      }
      if (this.width != 0) {
        output.writeInt32(3, this.width);
      }
      if (this.height != 0) {
        output.writeInt32(4, this.height);
      }
      super.writeTo(output);
    }

    /**
     * Each condition here must match the one in writeTo. A field that is counted but not written,
     * or written but not counted, gives a size that disagrees with the bytes. For example, width 3
     * adds 2 bytes: one for tag 24 and one for the varint 3.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.picUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, this.picUrl);
      }
      if (this.duration != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(2, this.duration);
      }
      if (this.width != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(3, this.width);
      }
      if (this.height != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(4, this.height);
      }
      return size;
    }

    @Override
    public PicInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.picUrl = input.readString();
            break;
          }
          case 16: {
            this.duration = input.readInt32();
            break;
          }
          case 24: {
            this.width = input.readInt32();
            break;
          }
          case 32: {
            this.height = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Malformed data surfaces as InvalidProtocolBufferNanoException rather than a partially filled
     * result.
     */
    public static PicInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new PicInfo(), data);
    }

    public static PicInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      // Parsing starts from a fresh instance, so no earlier state is merged into the result.
      return new PicInfo().mergeFrom(input);
    }
  }

    /**
     * Message with fields 1 to 6. A field left at 0 or "" is not written, so a reader cannot tell
     * it apart from an unset field.
     */
    final class LocationInfo extends MessageNano {
        private static volatile LocationInfo[] _emptyArray;
        public double longitude;
        public double latitude;
        public String country;
        public String city;
        public String ip;
        public String ipZone;

        /**
         * Returns one shared zero-length array, created under the library's lazy-init lock. The
         * volatile field and the second null check make the array visible to other threads only
         * after it is built.
         */
        public static LocationInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LocationInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LocationInfo() {
            clear();
        }

        /**
         * Resets every field to its wire default and returns this for chaining. The String fields
         * must stay non-null because writeTo and computeSerializedSize call equals on them.
         */
        public LocationInfo clear() {
            longitude = 0D;
            latitude = 0D;
            country = "";
            city = "";
            ip = "";
            ipZone = "";
            // -1 marks the cached serialized size as stale, so it is recomputed after fields
            // change.
            cachedSize = -1;
            return this;
        }

        /**
         * The field checks here must match computeSerializedSize one for one. Otherwise the length
         * written ahead of an enclosing message will not match the bytes that follow.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // This compares bit patterns, not values. 0.0 is skipped, but -0.0 and NaN have other
            // bits, so they are written.
            if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0D)) {
                output.writeDouble(1, this.longitude);
            }
            if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0D)) {
                output.writeDouble(2, this.latitude);
            }
            if (!this.country.equals("")) {
                output.writeString(3, this.country);
            }
            if (!this.city.equals("")) {
                output.writeString(4, this.city);
            }
            if (!this.ip.equals("")) {
                output.writeString(5, this.ip);
            }
            if (!this.ipZone.equals("")) {
                output.writeString(6, this.ipZone);
            }
            // The base class's output is written after this message's own fields.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class's share so the total matches what writeTo emits.
            int size = super.computeSerializedSize();
            // A written double costs 9 bytes: 1 tag byte plus 8 fixed bytes.
            if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0D)) {
                size += CodedOutputByteBufferNano
                    .computeDoubleSize(1, this.longitude);
            }
            if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0D)) {
                size += CodedOutputByteBufferNano
                    .computeDoubleSize(2, this.latitude);
            }
            if (!this.country.equals("")) {
                // A string costs its tag, a length varint and its UTF-8 bytes; "Paris" gives 1 + 1
                // + 5 = 7.
                size += CodedOutputByteBufferNano.computeStringSize(3, this.country);
            }
            if (!this.city.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.city);
            }
            if (!this.ip.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.ip);
            }
            if (!this.ipZone.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.ipZone);
            }
            return size;
        }

        /**
         * Reads until tag 0 (end of input) or an end-group tag. A field seen twice keeps its last
         * value. Fields absent from the input keep what they already held.
         */
        @Override
        public LocationInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped and not kept. False means the tag closes a
                        // group, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tags are field number << 3 | wire type. For example, 9 is field 1 as a
                    // 64-bit fixed value (1 << 3 | 1), and 26 is field 3 as length-delimited (3 <<
                    // 3 | 2). A known field number sent with a different wire type falls to
                    // default and is skipped.
                    case 9: {
                        this.longitude = input.readDouble();
                        break;
                    }
                    case 17: {
                        this.latitude = input.readDouble();
                        break;
                    }
                    case 26: {
                        this.country = input.readString();
                        break;
                    }
                    case 34: {
                        this.city = input.readString();
                        break;
                    }
                    case 42: {
                        this.ip = input.readString();
                        break;
                    }
                    case 50: {
                        this.ipZone = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses one whole buffer into a new instance. Malformed bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static LocationInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LocationInfo(), data);
        }

        /**
         * Reads from the stream's current position until end of input or an end-group tag.
         */
        public static LocationInfo parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new LocationInfo().mergeFrom(input);
        }
    }

    /**
     * Message with fields 1 to 5. Fields equal to 0 or "" are left out when written.
     */
    final class AudioInfo extends MessageNano {
        private static volatile AudioInfo[] _emptyArray;
        public String audioUrl;
        public int duration;
        public String title;
        public String content;
        public String imageUrl;

        public static AudioInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AudioInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AudioInfo() {
            clear();
        }

        public AudioInfo clear() {
            audioUrl = "";
            duration = 0;
            title = "";
            content = "";
            imageUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.audioUrl.equals("")) {
                output.writeString(1, this.audioUrl);
            }
            if (this.duration != 0) {
                output.writeInt32(2, this.duration);
            }
            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }
            if (!this.content.equals("")) {
                output.writeString(4, this.content);
            }
            if (!this.imageUrl.equals("")) {
                output.writeString(5, this.imageUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.audioUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.audioUrl);
            }
            if (this.duration != 0) {
                // A negative duration is sign-extended to 10 varint bytes, so -1 costs 11 bytes
                // with its tag, while 30 costs 2.
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.duration);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
            }
            if (!this.imageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.imageUrl);
            }
            return size;
        }

        @Override
        public AudioInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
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
                    case 10: {
                        this.audioUrl = input.readString();
                        break;
                    }
                    // 16 is field 2 as a varint (2 << 3 | 0).
                    case 16: {
                        this.duration = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.title = input.readString();
                        break;
                    }
                    case 34: {
                        this.content = input.readString();
                        break;
                    }
                    case 42: {
                        this.imageUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static AudioInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AudioInfo(), data);
        }

        public static AudioInfo parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AudioInfo().mergeFrom(input);
        }
    }

    /**
     * Message with fields 1 to 8. Fields equal to 0, 0L or "" are left out when written.
     */
    final class VideoInfo extends MessageNano {
        private static volatile VideoInfo[] _emptyArray;
        public String videoUrl;
        public String coverUrl;
        public String picUrl;
        public int duration;
        public int width;
        public int height;
        public long size;
        public String md5;

        public static VideoInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VideoInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VideoInfo() {
            clear();
        }

        public VideoInfo clear() {
            videoUrl = "";
            coverUrl = "";
            picUrl = "";
            duration = 0;
            width = 0;
            height = 0;
            size = 0L;
            md5 = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.videoUrl.equals("")) {
                output.writeString(1, this.videoUrl);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(2, this.coverUrl);
            }
            if (!this.picUrl.equals("")) {
                output.writeString(3, this.picUrl);
            }
            if (this.duration != 0) {
                output.writeInt32(4, this.duration);
            }
            if (this.width != 0) {
                output.writeInt32(5, this.width);
            }
            if (this.height != 0) {
                output.writeInt32(6, this.height);
            }
            if (this.size != 0L) {
                output.writeInt64(7, this.size);
            }
            if (!this.md5.equals("")) {
                output.writeString(8, this.md5);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // The local size shadows the field of the same name, so the field is read as this.size
            // below.
            int size = super.computeSerializedSize();
            if (!this.videoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.videoUrl);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.coverUrl);
            }
            if (!this.picUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.picUrl);
            }
            if (this.duration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.duration);
            }
            if (this.width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.width);
            }
            if (this.height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.height);
            }
            if (this.size != 0L) {
                // An int64 is a varint: a size of 300 takes 2 bytes, plus 1 tag byte makes 3.
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.size);
            }
            if (!this.md5.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.md5);
            }
            return size;
        }

        @Override
        public VideoInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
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
                    case 10: {
                        this.videoUrl = input.readString();
                        break;
                    }
                    case 18: {
                        this.coverUrl = input.readString();
                        break;
                    }
                    case 26: {
                        this.picUrl = input.readString();
                        break;
                    }
                    case 32: {
                        this.duration = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.width = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.height = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.size = input.readInt64();
                        break;
                    }
                    // 66 is field 8 as length-delimited (8 << 3 | 2). Field numbers up to 15 fit a
                    // one-byte tag.
                    case 66: {
                        this.md5 = input.readString();
                        break;
                    }
                }
            }
        }

        public static VideoInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoInfo(), data);
        }

        public static VideoInfo parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new VideoInfo().mergeFrom(input);
        }
    }
}
