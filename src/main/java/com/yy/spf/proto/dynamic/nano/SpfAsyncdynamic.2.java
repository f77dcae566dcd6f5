package com.yy.spf.proto.dynamic.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Types nested in an interface are implicitly public and static, so each message class here can be
 * used on its own without an instance of the interface.
 */
public interface SpfAsyncdynamic {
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

}
