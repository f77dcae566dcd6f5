package com.yy.spf.proto.dynamic.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Holds the message classes as nested types. The interface itself declares no methods.
 */
public interface SpfAsyncdynamic {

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

}
