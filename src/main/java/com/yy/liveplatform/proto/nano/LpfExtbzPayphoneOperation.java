/*
 * Defines two request and response pairs of protobuf nano messages, one for reporting a payphone
 * live session and one for reporting a payphone connection. Each class keeps its fields as public
 * members with proto3-style defaults of zero or empty string. computeSerializedSize and writeTo
 * both skip any field that holds its default, so the counted size matches the bytes written.
 * mergeFrom reads tags until the end of input and overwrites only the fields it finds. Each
 * constructor calls clear, which sets the defaults and marks the cached size as unknown.
 */
package com.yy.liveplatform.proto.nano;

public interface LpfExtbzPayphoneOperation {

    /**
     * Request with four fields in order: an int64 uid (field 1), string sid (2), enum-valued
     * mediaType (3) and string reason (4). writeTo emits them in that order and then appends
     * whatever the base class writes.
     */
    public final static class ReportPayphoneLiveReq extends
            com.google.protobuf.nano.MessageNano {
        /**
         * Holds one shared zero-length array, created at most once. It is volatile so a thread
         * that reads it as non-null also sees the finished array.
         */
        private static volatile ReportPayphoneLiveReq[] _emptyArray;
        public static ReportPayphoneLiveReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Double-checked locking on the lock shared by nano classes: the lock is taken
                // only on the first calls, while the field is still null.
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    // Checks again inside the lock because another thread may have created the
                    // array while this one waited; without this check, two different arrays could
                    // be handed out.
                    if (_emptyArray == null) {
                        _emptyArray = new ReportPayphoneLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int64 uid = 1;
        public long uid;
        // optional string sid = 2;
        public String sid;
        // optional enum mediaType = 3; only values 0 to 3 are accepted
        public int mediaType;
        // optional string reason = 4;
        public String reason;

        public ReportPayphoneLiveReq() {
            clear();
        }

        public ReportPayphoneLiveReq clear() {
            uid = 0L;
            // Strings reset to "" rather than null because writeTo and computeSerializedSize call
            // equals on them; a null sid or reason would throw NullPointerException there.
            sid = "";
            mediaType = 0;
            reason = "";
            // A value of -1 marks the stored size as unknown, so the next size query recomputes it
            // instead of reusing a size from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Adds, for each non-default field, one tag plus its encoded value. For example, uid =
            // 1 adds 2 bytes (tag and a one-byte varint), and sid = "ab" adds 4 (tag, length byte,
            // two characters).
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, uid);
            }
            if (!sid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, sid);
            }
            // A mediaType of 0 is never written, so a reader cannot tell 0 apart from an absent
            // field.
            if (mediaType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, mediaType);
            }
            if (!reason.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, reason);
            }
            return size;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields must be skipped under exactly the same conditions as in
            // computeSerializedSize, or the length prefix an enclosing message writes from that
            // size would not match these bytes.
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (!sid.equals("")) {
                output.writeString(2, sid);
            }
            if (mediaType != 0) {
                output.writeInt32(3, mediaType);
            }
            if (!reason.equals("")) {
                output.writeString(4, reason);
            }
            super.writeTo(output);
        }

        @Override
        public ReportPayphoneLiveReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Each tag is the field number shifted left by 3, OR-ed with the wire type. readTag
            // returns 0 at the end of the input or at the current limit, which ends the loop.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Java matches case labels regardless of their order, so this default does not
                    // shadow the cases below. Unknown fields are skipped and dropped; a false
                    // return, as for an end-group tag, stops parsing.
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 is field 1 (1 << 3) with wire type 0, varint.
                    case 8: {
                        uid = input.readInt64();
                        break;
                    }
                    // 18 is field 2 (2 << 3) with wire type 2, length-delimited.
                    case 18: {
                        sid = input.readString();
                        break;
                    }
                    case 24: {
                        // The varint is always consumed, but a value outside the accepted set,
                        // such as 7, is not stored, not kept as an unknown field, and leaves
                        // mediaType at its earlier value.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                mediaType = value;
                                break;
                        }
                        break;
                    }
                    case 34: {
                        reason = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses the whole array into a fresh instance; malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static ReportPayphoneLiveReq parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new ReportPayphoneLiveReq(), data);
        }

        /**
         * Reads until the stream's end or its pushed limit, so a caller embedding this message in
         * a larger stream must set a limit first.
         */
        public static ReportPayphoneLiveReq parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ReportPayphoneLiveReq().mergeFrom(input);
        }
    }

    /**
     * Response with an int32 code (field 1) and a string message (field 2).
     */
    public final static class ReportPayphoneLiveResp extends
            com.google.protobuf.nano.MessageNano {
        private static volatile ReportPayphoneLiveResp[] _emptyArray;
        public static ReportPayphoneLiveResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportPayphoneLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 code = 1;
        public int code;
        // optional string message = 2;
        public String message;

        public ReportPayphoneLiveResp() {
            clear();
        }

        public ReportPayphoneLiveResp clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // With code 0 and an empty message, the message contributes no bytes of its own.
            if (code != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, message);
            }
            return size;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            super.writeTo(output);
        }

        @Override
        public ReportPayphoneLiveResp mergeFrom(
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
                    // Tag 8 is code as a varint; tag 18 is message, length-delimited.
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                }
            }
        }

        public static ReportPayphoneLiveResp parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new ReportPayphoneLiveResp(), data);
        }

        public static ReportPayphoneLiveResp parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ReportPayphoneLiveResp().mergeFrom(input);
        }
    }


    /**
     * Request with an int64 connectId (field 1), a string option (field 2) and a string
     * customReason (field 3); both strings must be non-null when writing.
     */
    public final static class ReportPayphoneReq extends
            com.google.protobuf.nano.MessageNano {
        private static volatile ReportPayphoneReq[] _emptyArray;
        public static ReportPayphoneReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportPayphoneReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int64 connectId = 1;
        public long connectId;
        // optional string option = 2;
        public String option;
        // optional string customReason = 3;
        public String customReason;

        public ReportPayphoneReq() {
            clear();
        }

        public ReportPayphoneReq clear() {
            connectId = 0L;
            option = "";
            customReason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A negative connectId costs the most: computeInt64Size(1, -1) is 11, one tag byte
            // plus a ten-byte varint.
            if (connectId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, connectId);
            }
            if (!option.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, option);
            }
            if (!customReason.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, customReason);
            }
            return size;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (connectId != 0L) {
                output.writeInt64(1, connectId);
            }
            if (!option.equals("")) {
                output.writeString(2, option);
            }
            if (!customReason.equals("")) {
                output.writeString(3, customReason);
            }
            super.writeTo(output);
        }

        @Override
        public ReportPayphoneReq mergeFrom(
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
                    case 8: {
                        connectId = input.readInt64();
                        break;
                    }
                    case 18: {
                        option = input.readString();
                        break;
                    }
                    // 26 is field 3 (3 << 3) with wire type 2, length-delimited.
                    case 26: {
                        customReason = input.readString();
                        break;
                    }
                }
            }
        }

        public static ReportPayphoneReq parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new ReportPayphoneReq(), data);
        }

        public static ReportPayphoneReq parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ReportPayphoneReq().mergeFrom(input);
        }
    }

    /**
     * Same field layout as ReportPayphoneLiveResp, so the bytes of one parse as the other.
     */
    public final static class ReportPayphoneResp extends
            com.google.protobuf.nano.MessageNano {
        private static volatile ReportPayphoneResp[] _emptyArray;
        public static ReportPayphoneResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportPayphoneResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 code = 1;
        public int code;
        // optional string message = 2;
        public String message;

        public ReportPayphoneResp() {
            clear();
        }

        public ReportPayphoneResp clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // int32 values are sign-extended, so a negative code such as -1 also takes 11 bytes:
            // one tag byte and ten varint bytes.
            if (code != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, message);
            }
            return size;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            super.writeTo(output);
        }

        @Override
        public ReportPayphoneResp mergeFrom(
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
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Malformed input raises InvalidProtocolBufferNanoException instead of returning a partly
         * filled message.
         */
        public static ReportPayphoneResp parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new ReportPayphoneResp(), data);
        }

        public static ReportPayphoneResp parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ReportPayphoneResp().mergeFrom(input);
        }
    }
}
