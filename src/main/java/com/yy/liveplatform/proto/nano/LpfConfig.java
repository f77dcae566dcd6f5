/*
 * Protocol buffer message classes for configuration requests and responses, each turning its
 * public fields into wire-format bytes and back through the protobuf nano runtime. Every class
 * follows the same cycle. The constructor calls clear() to set defaults, computeSerializedSize()
 * and writeTo() walk the fields in the same order and skip the same default values, and
 * mergeFrom() reads tags until input ends, setting or appending fields. Several messages nest
 * others: OssStsConfig holds FileObj entries, GetOssStsResp and GetOssStsRespV2 hold OssStsConfig,
 * and AudienceStreamStrategy holds SelectionStrategy entries. Each class's static emptyArray() is
 * the shared default for repeated fields of that type.
 */
package com.yy.liveplatform.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Classes nested in an interface are implicitly public and static, so each message is reached as
 * LpfConfig.Name and is built without any outer instance.
 */
public interface LpfConfig {
    /**
     * Six numeric fields numbered 1 to 6. The first five are int32 and the sixth is int64, and
     * each is written only when non-zero, so a zero value and an absent field read back the same.
     */
    final class AppConfig extends MessageNano {
        /**
         * Shared zero-length array, created once on first use by emptyArray(). It is volatile so
         * that a thread that sees it non-null also sees the fully built array.
         */
        private static volatile AppConfig[] _emptyArray;
        public int turnoverAppid;
        public int turnoverChannel;
        public int turnoverDiamondType;
        public int turnoverGoldType;
        public int turnoverCoinsType;
        public long turnoverBroadcastGroupType;

        /**
         * Double-checked locking. The unlocked null test keeps the common path lock-free, and the
         * second test inside the lock stops two threads that both saw null from each building an
         * array. The lock object is the one shared by the nano runtime.
         */
        public static AppConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Building through clear() gives a new instance exactly the defaults of a reset one, so
         * fresh and reused objects serialize identically.
         */
        public AppConfig() {
            clear();
        }

        /**
         * Wraps the whole byte array in an input buffer through the runtime and hands it to this
         * class's mergeFrom. Malformed bytes surface as InvalidProtocolBufferNanoException.
         */
        public static AppConfig parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppConfig(), data);
        }

        /**
         * Resets every field to its proto default and returns this for chaining. Setting
         * cachedSize to -1 marks the stored size as stale, so the next size query recomputes it
         * instead of reusing a value measured before the reset.
         */
        public AppConfig clear() {
            turnoverAppid = 0;
            turnoverChannel = 0;
            turnoverDiamondType = 0;
            turnoverGoldType = 0;
            turnoverCoinsType = 0;
            turnoverBroadcastGroupType = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the superclass size, then adds each field whose value differs from its
            // default. Each entry costs one tag byte plus its varint: turnoverAppid 300 costs 1 +
            // 2 = 3 bytes, while any negative int32 costs 1 + 10 bytes because it is sign-extended
            // to 64 bits before encoding.
            int size = super.computeSerializedSize();
            if (turnoverAppid != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, turnoverAppid);
            }
            if (turnoverChannel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, turnoverChannel);
            }
            if (turnoverDiamondType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, turnoverDiamondType);
            }
            if (turnoverGoldType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, turnoverGoldType);
            }
            if (turnoverCoinsType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, turnoverCoinsType);
            }
            if (turnoverBroadcastGroupType != 0L) {
                // The int64 field uses the 64-bit size helper. A value up to 127 fits in one byte
                // after the tag, and larger values take more varint bytes.
                size += CodedOutputByteBufferNano.computeInt64Size(6, turnoverBroadcastGroupType);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Writes fields in ascending field-number order with the same non-zero tests as
            // computeSerializedSize. The two must stay in step, because a size that disagrees with
            // the bytes actually written corrupts any length prefix built from it.
            if (turnoverAppid != 0) {
                output.writeInt32(1, turnoverAppid);
            }
            if (turnoverChannel != 0) {
                output.writeInt32(2, turnoverChannel);
            }
            if (turnoverDiamondType != 0) {
                output.writeInt32(3, turnoverDiamondType);
            }
            if (turnoverGoldType != 0) {
                output.writeInt32(4, turnoverGoldType);
            }
            if (turnoverCoinsType != 0) {
                output.writeInt32(5, turnoverCoinsType);
            }
            if (turnoverBroadcastGroupType != 0L) {
                output.writeInt64(6, turnoverBroadcastGroupType);
            }
            super.writeTo(output);
        }

        /**
         * Reads from an existing input buffer rather than a byte array. Parsing stops at end of
         * input, at an end-group tag, or where a limit pushed by the caller ends.
         */
        public static AppConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppConfig().mergeFrom(input);
        }

        @Override
        public AppConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each pass reads one tag, equal to field number times 8 plus wire type: 8 is field 1
            // as a varint, 16 is field 2, and so on up to 48 for field 6. A tag of 0 means the
            // input or the current limit is exhausted. A repeated scalar tag simply overwrites, so
            // the last occurrence wins.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags this class does not declare are skipped, so input carrying extra fields
                    // still parses. parseUnknownField returns false only for an end-group tag,
                    // which ends this message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        turnoverAppid = input.readInt32();
                        break;
                    }
                    case 16: {
                        turnoverChannel = input.readInt32();
                        break;
                    }
                    case 24: {
                        turnoverDiamondType = input.readInt32();
                        break;
                    }
                    case 32: {
                        turnoverGoldType = input.readInt32();
                        break;
                    }
                    case 40: {
                        turnoverCoinsType = input.readInt32();
                        break;
                    }
                    case 48: {
                        turnoverBroadcastGroupType = input.readInt64();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Three string fields numbered 1 to 3. They default to the empty string rather than null,
     * which lets the size and write methods call equals without a null check. Assigning null to
     * any of them makes both methods throw NullPointerException.
     */
    final class FileObj extends MessageNano {
        private static volatile FileObj[] _emptyArray;
        public String fileName;
        public String url;
        public String httpDomain;

        public static FileObj[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FileObj[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FileObj() {
            clear();
        }

        public static FileObj parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileObj(), data);
        }

        public FileObj clear() {
            fileName = "";
            url = "";
            httpDomain = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Each non-empty string costs one tag byte, a varint holding its UTF-8 byte length,
            // and the bytes themselves. For example, fileName "a.png" adds 1 + 1 + 5 = 7 bytes. A
            // string longer than 127 UTF-8 bytes needs a two-byte length.
            int size = super.computeSerializedSize();
            if (!fileName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, fileName);
            }
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, url);
            }
            if (!httpDomain.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, httpDomain);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Uses the same order and the same empty tests as the size computation. An empty
            // string is never written, so after a round trip it reads back as the default.
            if (!fileName.equals("")) {
                output.writeString(1, fileName);
            }
            if (!url.equals("")) {
                output.writeString(2, url);
            }
            if (!httpDomain.equals("")) {
                output.writeString(3, httpDomain);
            }
            super.writeTo(output);
        }

        public static FileObj parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FileObj().mergeFrom(input);
        }

        /**
         * Tags 10, 18 and 26 are fields 1 to 3 with wire type 2, the length-delimited type used
         * for strings. A later occurrence of the same tag replaces the earlier string.
         */
        @Override
        public FileObj mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        fileName = input.readString();
                        break;
                    }
                    case 18: {
                        url = input.readString();
                        break;
                    }
                    case 26: {
                        httpDomain = input.readString();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Nine string fields, a repeated FileObj list at field 6 and an int64 at field 11. Fields go
     * out in field-number order, so the FileObj records sit between expiration (5) and bucket (7)
     * on the wire.
     */
    final class OssStsConfig extends MessageNano {
        private static volatile OssStsConfig[] _emptyArray;
        public String statusCode;
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
        public String expiration;

        /**
         * After clear() this is the shared empty array, never null. Null entries are skipped by
         * both size and write, so they vanish on a round trip.
         */
        public FileObj[] fileObjs;

        public String bucket;
        public String endpoint;
        public String errorCode;
        public String errorMessage;

        public long expirationTimestamp;

        public static OssStsConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OssStsConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public OssStsConfig() {
            clear();
        }

        public static OssStsConfig parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OssStsConfig(), data);
        }

        public OssStsConfig clear() {
            statusCode = "";
            accessKeyId = "";
            accessKeySecret = "";
            securityToken = "";
            expiration = "";
            // Pointing at the shared empty FileObj array avoids an allocation on every reset. A
            // zero-length array has no elements to change, so all instances can refer to the same
            // one.
            fileObjs = FileObj.emptyArray();
            bucket = "";
            endpoint = "";
            errorCode = "";
            errorMessage = "";
            expirationTimestamp = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!statusCode.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, statusCode);
            }
            if (!accessKeyId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, accessKeyId);
            }
            if (!accessKeySecret.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, accessKeySecret);
            }
            if (!securityToken.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, securityToken);
            }
            if (!expiration.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, expiration);
            }
            // Each FileObj entry counts as its own field-6 record: one tag byte, a varint for the
            // entry's size, and the entry's bytes. An entry whose strings are all empty still
            // costs 2 bytes, the tag plus a zero length.
            if (fileObjs != null && fileObjs.length > 0) {
                for (int i = 0; i < fileObjs.length; i++) {
                    FileObj element = fileObjs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(6, element);
                    }
                }
            }
            if (!bucket.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, bucket);
            }
            if (!endpoint.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(8, endpoint);
            }
            if (!errorCode.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(9, errorCode);
            }
            if (!errorMessage.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(10, errorMessage);
            }
            // Field 11 as a varint gives tag 88, which still fits in one byte, so the cost is 1
            // plus the varint length of the timestamp.
            if (expirationTimestamp != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(11, expirationTimestamp);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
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
            // Entries are written in array order, each as a separate length-prefixed field-6
            // record, and mergeFrom rebuilds them in that same order.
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
            if (expirationTimestamp != 0L) {
                output.writeInt64(11, expirationTimestamp);
            }
            super.writeTo(output);
        }

        public static OssStsConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OssStsConfig().mergeFrom(input);
        }

        /**
         * Strings and FileObj entries use wire type 2 (tags 10, 18, 26 … 82), and the int64 at
         * field 11 uses varint type 0, giving tag 88.
         */
        @Override
        public OssStsConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 50: {
                        // Append the run of consecutive repeated entries to the existing array
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        // getRepeatedFieldArrayLength counted the field-50 tags that follow back
                        // to back, including the one already read, and left the input at the start
                        // of the first entry. With 2 existing entries and a run of 3, newArray has
                        // 5 slots: indices 0 and 1 are copied, 2 and 3 are read in the loop, and 4
                        // is read after it.
                        int i = fileObjs == null ? 0 : fileObjs.length;
                        FileObj[] newArray = new FileObj[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(fileObjs, 0, newArray, 0, i);
                        }
                        // After every entry but the last, readTag consumes the next field-50 tag,
                        // which the count has already shown is present. The final entry is read
                        // without it, so the outer loop's readTag picks up whatever field follows
                        // the run. Entries separated by other fields arrive as separate runs and
                        // are appended on later visits to this case, which keeps their order.
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new FileObj();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FileObj();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after every entry in the run has parsed. If
                        // readMessage throws midway, the previous array stays in place.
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
                    case 88: {
                        expirationTimestamp = input.readInt64();
                        break;
                    }
                }
            }
        }
    }

    /**
     * An int32 code, a message string and at most one OssStsConfig at field 3. A null ossSts means
     * the field is absent, and nothing is written for it.
     */
    final class GetOssStsResp extends MessageNano {
        private static volatile GetOssStsResp[] _emptyArray;
        public int code;
        public String message;
        public OssStsConfig ossSts;
        public static GetOssStsResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetOssStsResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetOssStsResp() {
            clear();
        }

        /**
         * Parses a whole byte array into a fresh instance, so any nested OssStsConfig is built
         * from scratch rather than merged into an earlier one.
         */
        public static GetOssStsResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetOssStsResp(), data);
        }

        public GetOssStsResp clear() {
            code = 0;
            message = "";
            ossSts = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, message);
            }
            // A nested message counts whenever it is non-null, even when all its fields are
            // defaults, so an empty OssStsConfig still adds 2 bytes: tag 26 and a zero length.
            if (ossSts != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, ossSts);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (ossSts != null) {
                output.writeMessage(3, ossSts);
            }
            super.writeTo(output);
        }

        public static GetOssStsResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetOssStsResp().mergeFrom(input);
        }

        @Override
        public GetOssStsResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Tag 8 is the int32 code, 18 is the message string, and 26 is the nested
                    // OssStsConfig.
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    case 26: {
                        // If field 3 appears more than once, later occurrences merge into the same
                        // instance instead of replacing it. Strings present in the later copy
                        // overwrite, and its FileObj entries are appended to those already read.
                        if (ossSts == null) {
                            ossSts = new OssStsConfig();
                        }
                        input.readMessage(ossSts);
                        break;
                    }
                }
            }
        }
    }

    /**
     * A request with two strings and a boolean at field 3. The boolean is written only when true,
     * so false and absent cannot be told apart on the wire.
     */
    final class GetOssStsReq extends MessageNano {
        private static volatile GetOssStsReq[] _emptyArray;
        public String path;
        public String fileName;
        public boolean enableSsl;
        public static GetOssStsReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetOssStsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetOssStsReq() {
            clear();
        }

        public static GetOssStsReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetOssStsReq(), data);
        }

        public GetOssStsReq clear() {
            path = "";
            fileName = "";
            enableSsl = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!path.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, path);
            }
            if (!fileName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, fileName);
            }
            // A true bool costs 2 bytes: tag 24 and a single varint byte of 1.
            if (enableSsl) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, enableSsl);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!path.equals("")) {
                output.writeString(1, path);
            }
            if (!fileName.equals("")) {
                output.writeString(2, fileName);
            }
            if (enableSsl) {
                output.writeBool(3, enableSsl);
            }
            super.writeTo(output);
        }

        public static GetOssStsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetOssStsReq().mergeFrom(input);
        }

        @Override
        public GetOssStsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        path = input.readString();
                        break;
                    }
                    case 18: {
                        fileName = input.readString();
                        break;
                    }
                    // Tag 24 is field 3 as a varint, and readBool treats any non-zero varint as
                    // true.
                    case 24: {
                        enableSsl = input.readBool();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Carries the same code and message as GetOssStsResp, but field 3 is a repeated OssStsConfig
     * list. Both classes use tag 26 for field 3, so bytes from either parse into the other. A V2
     * reader sees a single config as a one-element list, while a V1 reader merges every listed
     * config into one instance.
     */
    final class GetOssStsRespV2 extends MessageNano {
        private static volatile GetOssStsRespV2[] _emptyArray;
        public int code;
        public String message;
        public OssStsConfig[] ossStsList;

        public static GetOssStsRespV2[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetOssStsRespV2[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetOssStsRespV2() {
            clear();
        }

        public static GetOssStsRespV2 parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetOssStsRespV2(), data);
        }

        public GetOssStsRespV2 clear() {
            code = 0;
            message = "";
            // clear() leaves a non-null empty list, so size and write see length 0 and emit
            // nothing for field 3.
            ossStsList = OssStsConfig.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, message);
            }
            // Null slots are skipped here and in writeTo alike. If the two loops ever treat an
            // entry differently, the computed size will not match the bytes written.
            if (ossStsList != null && ossStsList.length > 0) {
                for (int i = 0; i < ossStsList.length; i++) {
                    OssStsConfig element = ossStsList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (ossStsList != null && ossStsList.length > 0) {
                for (int i = 0; i < ossStsList.length; i++) {
                    OssStsConfig element = ossStsList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static GetOssStsRespV2 parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetOssStsRespV2().mergeFrom(input);
        }

        @Override
        public GetOssStsRespV2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    case 26: {
                        // Append the run of consecutive repeated entries to the existing array
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // This uses the same run-based append as the FileObj case. For an existing
                        // list of 1 and a run of 2 tags, newArray has 3 slots: slot 0 is copied,
                        // slot 1 is read before the next tag is consumed, and slot 2 is read last.
                        // Each entry gets a fresh OssStsConfig, so entries never share state.
                        int i = ossStsList == null ? 0 : ossStsList.length;
                        OssStsConfig[] newArray = new OssStsConfig[i + arrayLength];
                        if (i != 0){
                            System.arraycopy(ossStsList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i){
                            newArray[i] = new OssStsConfig();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new OssStsConfig();
                        input.readMessage(newArray[i]);
                        ossStsList = newArray;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Has the same three fields and wire layout as GetOssStsReq, so bytes written by either class
     * parse into the other unchanged.
     */
    final class GetOssStsReqV2 extends MessageNano {
        private static volatile GetOssStsReqV2[] _emptyArray;
        public String path;
        public String fileName;
        public boolean enableSsl;

        public static GetOssStsReqV2[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetOssStsReqV2[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetOssStsReqV2() {
            clear();
        }

        public static GetOssStsReqV2 parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetOssStsReqV2(), data);
        }

        public GetOssStsReqV2 clear() {
            path = "";
            fileName = "";
            enableSsl = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!path.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, path);
            }
            if (!fileName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, fileName);
            }
            if (enableSsl) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, enableSsl);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!path.equals("")) {
                output.writeString(1, path);
            }
            if (!fileName.equals("")) {
                output.writeString(2, fileName);
            }
            if (enableSsl) {
                output.writeBool(3, enableSsl);
            }
            super.writeTo(output);
        }

        public static GetOssStsReqV2 parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetOssStsReqV2().mergeFrom(input);
        }

        @Override
        public GetOssStsReqV2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        path = input.readString();
                        break;
                    }
                    case 18: {
                        fileName = input.readString();
                        break;
                    }
                    case 24: {
                        enableSsl = input.readBool();
                        break;
                    }
                }
            }
        }
    }

  /**
   * A request carrying only a repeated string list at field 1. Each key is written as its own
   * tag-10 record rather than packed, so duplicate keys all survive in their original order.
   */
  public static final class GetConfigByKeysReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetConfigByKeysReq[] _emptyArray;
    public static GetConfigByKeysReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetConfigByKeysReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // repeated string keys = 1;
    public java.lang.String[] keys;

    public GetConfigByKeysReq() {
      clear();
    }

    public GetConfigByKeysReq clear() {
      // The runtime's shared empty string array is the default, so keys is non-null after clear()
      // and the loops below see length 0.
      keys = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Only null elements are skipped. An empty-string element is still written as tag 10 with a
      // zero length, so it survives a round trip, unlike the empty singular strings in the other
      // classes.
      if (this.keys != null && this.keys.length > 0) {
        for (int i = 0; i < this.keys.length; i++) {
          java.lang.String element = this.keys[i];
          if (element != null) {
            output.writeString(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Every written key uses the same one-byte tag 10, so the tag bytes are added once as 1
      // times the count of non-null keys. For keys "a" and "bc", the data size is (1+1) + (1+2) =
      // 5, plus 2 tag bytes, giving 7.
      if (this.keys != null && this.keys.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.keys.length; i++) {
          java.lang.String element = this.keys[i];
          if (element != null) {
            dataCount++;
            dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      return size;
    }

    @Override
    public GetConfigByKeysReq mergeFrom(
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
          // The run is counted the same way as for the message lists, but each entry is a string
          // read directly, so no per-entry object is created. Keys already held stay at the front,
          // and the new run is appended after them.
          case 10: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            int i = this.keys == null ? 0 : this.keys.length;
            java.lang.String[] newArray = new java.lang.String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.keys, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            // keys is replaced only after the whole run has parsed, so a read failure leaves the
            // earlier array untouched.
            this.keys = newArray;
            break;
          }
        }
      }
    }

    /**
     * Both parseFrom overloads start from a freshly cleared instance, so the result holds only the
     * keys found in this input.
     */
    public static GetConfigByKeysReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetConfigByKeysReq(), data);
    }

    public static GetConfigByKeysReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetConfigByKeysReq().mergeFrom(input);
    }
  }

  /**
   * A response with a code, a message and a string-to-string map at field 3. Unlike the repeated
   * fields, the map defaults to null, so code reading configs must handle null when a response
   * carried no entries.
   */
  public static final class GetConfigByKeysResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetConfigByKeysResp[] _emptyArray;
    public static GetConfigByKeysResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetConfigByKeysResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // map<string, string> configs = 3;
    public java.util.Map<java.lang.String, java.lang.String> configs;

    public GetConfigByKeysResp() {
      clear();
    }

    public GetConfigByKeysResp clear() {
      code = 0;
      message = "";
      configs = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A negative code is written as a 10-byte varint after its tag, and computeSerializedSize
      // counts it the same way.
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      // message must be non-null here. clear() sets it to the empty string, and the empty string
      // is never written.
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      // serializeMapField writes each map entry as its own field-3 record, holding the key at
      // field 1 and the value at field 2, both strings. A non-null but empty map writes nothing.
      if (this.configs != null) {
        com.google.protobuf.nano.InternalNano.serializeMapField(
          output, this.configs, 3,
        com.google.protobuf.nano.InternalNano.TYPE_STRING,
        com.google.protobuf.nano.InternalNano.TYPE_STRING);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
      }
      // computeMapFieldSize walks the same entries, so the map must not change between the size
      // computation and the write.
      if (this.configs != null) {
        size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(
          this.configs, 3,
        com.google.protobuf.nano.InternalNano.TYPE_STRING,
        com.google.protobuf.nano.InternalNano.TYPE_STRING);
      }
      return size;
    }

    @Override
    public GetConfigByKeysResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Fetched once per mergeFrom call and passed to every map-entry merge. mergeMapEntry uses it
      // to create the map when the first entry arrives while configs is still null.
      com.google.protobuf.nano.MapFactories.MapFactory mapFactory =
        com.google.protobuf.nano.MapFactories.getMapFactory();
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
            this.code = input.readInt32();
            break;
          }
          case 18: {
            this.message = input.readString();
            break;
          }
          case 26: {
            // Each tag-26 record is one entry. mergeMapEntry reads its key from subfield tag 10
            // and its value from tag 18, puts them into the map, and returns the map, which may be
            // newly created, so it is stored back into configs. A key that arrives twice keeps the
            // later value.
            this.configs = com.google.protobuf.nano.InternalNano.mergeMapEntry(
              input, this.configs, mapFactory,
              com.google.protobuf.nano.InternalNano.TYPE_STRING,
              com.google.protobuf.nano.InternalNano.TYPE_STRING,
              null,
              10, 18);

            break;
          }
        }
      }
    }

    public static GetConfigByKeysResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // Parses a complete byte array. configs stays null unless at least one tag-26 entry is
      // present.
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetConfigByKeysResp(), data);
    }

    public static GetConfigByKeysResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetConfigByKeysResp().mergeFrom(input);
    }
  }

  /**
   * Wraps a repeated list of SelectionStrategy messages at field 1. Each strategy pairs an int32
   * at field 1 with a repeated int32 list at field 2.
   */
  public static final class AudienceStreamStrategy extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Writes its int list unpacked, one tag-16 record per value. Its mergeFrom also accepts the
     * packed form under tag 18, so either encoding of field 2 parses.
     */
    public static final class SelectionStrategy extends
        com.google.protobuf.nano.MessageNano {

      private static volatile SelectionStrategy[] _emptyArray;
      public static SelectionStrategy[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SelectionStrategy[0];
            }
          }
        }
        return _emptyArray;
      }

      // int32 serviceProvider = 1;
      public int serviceProvider;

      // repeated int32 mediaProtocols = 2;
      public int[] mediaProtocols;

      public SelectionStrategy() {
        clear();
      }

      public SelectionStrategy clear() {
        serviceProvider = 0;
        // The runtime's shared empty int array is the default, keeping mediaProtocols non-null
        // after clear().
        mediaProtocols = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.serviceProvider != 0) {
          output.writeInt32(1, this.serviceProvider);
        }
        // Every value is written, zeros included, because array elements have no default test.
        // Only an empty array emits nothing for field 2.
        if (this.mediaProtocols != null && this.mediaProtocols.length > 0) {
          for (int i = 0; i < this.mediaProtocols.length; i++) {
            output.writeInt32(2, this.mediaProtocols[i]);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.serviceProvider != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(1, this.serviceProvider);
        }
        // The unpacked tag for field 2 is 16, one byte, so the tag cost is simply the array
        // length. For values {1, 300}, the data is 1 + 2 = 3 bytes, plus 2 tag bytes, giving 5. A
        // negative value adds 10 data bytes.
        if (this.mediaProtocols != null && this.mediaProtocols.length > 0) {
          int dataSize = 0;
          for (int i = 0; i < this.mediaProtocols.length; i++) {
            int element = this.mediaProtocols[i];
            dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt32SizeNoTag(element);
          }
          size += dataSize;
          size += 1 * this.mediaProtocols.length;
        }
        return size;
      }

      @Override
      public SelectionStrategy mergeFrom(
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
              this.serviceProvider = input.readInt32();
              break;
            }
            // Tag 16 is the unpacked form, one varint per tag. It is read in runs exactly like the
            // message lists, with readTag consuming the next tag-16 between values.
            case 16: {
              int arrayLength = com.google.protobuf.nano.WireFormatNano
                  .getRepeatedFieldArrayLength(input, 16);
              int i = this.mediaProtocols == null ? 0 : this.mediaProtocols.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                java.lang.System.arraycopy(this.mediaProtocols, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readInt32();
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = input.readInt32();
              this.mediaProtocols = newArray;
              break;
            }
            // Tag 18 is field 2 with wire type 2, the packed form: one length, then varints back
            // to back. pushLimit confines reads to that length, so the counting loop stops at the
            // end of the packed block instead of running into later fields.
            case 18: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              // First pass to compute array length.
              int arrayLength = 0;
              int startPos = input.getPosition();
              while (input.getBytesUntilLimit() > 0) {
                input.readInt32();
                arrayLength++;
              }
              // Rewinding to the saved start lets the second pass read the same bytes into the
              // sized array. For a 3-byte block holding 1 and 300, the first pass counts 2, so an
              // existing array of 4 grows to 6.
              input.rewindToPosition(startPos);
              int i = this.mediaProtocols == null ? 0 : this.mediaProtocols.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                java.lang.System.arraycopy(this.mediaProtocols, 0, newArray, 0, i);
              }
              for (; i < newArray.length; i++) {
                newArray[i] = input.readInt32();
              }
              this.mediaProtocols = newArray;
              // popLimit restores the enclosing limit so reading continues with this message's
              // next field. Without it, later fields would be cut off at the end of the packed
              // block.
              input.popLimit(limit);
              break;
            }
          }
        }
      }

      public static SelectionStrategy parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SelectionStrategy(), data);
      }

      public static SelectionStrategy parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SelectionStrategy().mergeFrom(input);
      }
    }

    private static volatile AudienceStreamStrategy[] _emptyArray;
    public static AudienceStreamStrategy[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AudienceStreamStrategy[0];
          }
        }
      }
      return _emptyArray;
    }

    // repeated .lpfconfig.AudienceStreamStrategy.SelectionStrategy selectionStrategies = 1;
    public com.yy.liveplatform.proto.nano.LpfConfig.AudienceStreamStrategy.SelectionStrategy[] selectionStrategies;

    public AudienceStreamStrategy() {
      clear();
    }

    public AudienceStreamStrategy clear() {
      // The shared empty SelectionStrategy array is the default, so the field is non-null and
      // writes nothing until entries are assigned.
      selectionStrategies = com.yy.liveplatform.proto.nano.LpfConfig.AudienceStreamStrategy.SelectionStrategy.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Each non-null strategy becomes its own length-prefixed tag-10 record, and a strategy
      // holding only defaults still costs 2 bytes.
      if (this.selectionStrategies != null && this.selectionStrategies.length > 0) {
        for (int i = 0; i < this.selectionStrategies.length; i++) {
          com.yy.liveplatform.proto.nano.LpfConfig.AudienceStreamStrategy.SelectionStrategy element = this.selectionStrategies[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.selectionStrategies != null && this.selectionStrategies.length > 0) {
        for (int i = 0; i < this.selectionStrategies.length; i++) {
          com.yy.liveplatform.proto.nano.LpfConfig.AudienceStreamStrategy.SelectionStrategy element = this.selectionStrategies[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public AudienceStreamStrategy mergeFrom(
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
          // Runs of consecutive tag-10 records are counted first, then appended after any
          // strategies already held, each into a new SelectionStrategy instance.
          case 10: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            int i = this.selectionStrategies == null ? 0 : this.selectionStrategies.length;
            com.yy.liveplatform.proto.nano.LpfConfig.AudienceStreamStrategy.SelectionStrategy[] newArray =
                new com.yy.liveplatform.proto.nano.LpfConfig.AudienceStreamStrategy.SelectionStrategy[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.selectionStrategies, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.yy.liveplatform.proto.nano.LpfConfig.AudienceStreamStrategy.SelectionStrategy();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.yy.liveplatform.proto.nano.LpfConfig.AudienceStreamStrategy.SelectionStrategy();
            input.readMessage(newArray[i]);
            // The list is swapped in only after every strategy in the run has parsed, so a failure
            // midway keeps the earlier list.
            this.selectionStrategies = newArray;
            break;
          }
        }
      }
    }

    public static AudienceStreamStrategy parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new AudienceStreamStrategy(), data);
    }

    public static AudienceStreamStrategy parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new AudienceStreamStrategy().mergeFrom(input);
    }
  }

  /**
   * Declares no fields, so it keeps the superclass size and write, which emit zero bytes. Its
   * mergeFrom only skips whatever fields the input holds.
   */
  public static final class GetAudienceStreamConfigReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetAudienceStreamConfigReq[] _emptyArray;
    public static GetAudienceStreamConfigReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetAudienceStreamConfigReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public GetAudienceStreamConfigReq() {
      clear();
    }

    /**
     * Only the cached size needs resetting, since there are no fields.
     */
    public GetAudienceStreamConfigReq clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public GetAudienceStreamConfigReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Every tag other than 0 goes to the default branch and is skipped, so any well-formed input
      // parses to an empty request.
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
        }
      }
    }

    public static GetAudienceStreamConfigReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetAudienceStreamConfigReq(), data);
    }

    public static GetAudienceStreamConfigReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetAudienceStreamConfigReq().mergeFrom(input);
    }
  }

  /**
   * A response pairing a code and message with at most one AudienceStreamStrategy at field 3. A
   * null strategy is omitted on write and stays null when the parsed input has no tag 26.
   */
  public static final class GetAudienceStreamConfigResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetAudienceStreamConfigResp[] _emptyArray;
    public static GetAudienceStreamConfigResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetAudienceStreamConfigResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // .lpfconfig.AudienceStreamStrategy audienceStreamStrategy = 3;
    public com.yy.liveplatform.proto.nano.LpfConfig.AudienceStreamStrategy audienceStreamStrategy;

    public GetAudienceStreamConfigResp() {
      clear();
    }

    public GetAudienceStreamConfigResp clear() {
      code = 0;
      message = "";
      audienceStreamStrategy = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.audienceStreamStrategy != null) {
        output.writeMessage(3, this.audienceStreamStrategy);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
      }
      if (this.audienceStreamStrategy != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(3, this.audienceStreamStrategy);
      }
      return size;
    }

    @Override
    public GetAudienceStreamConfigResp mergeFrom(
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
          // As elsewhere, the default branch is listed before the field cases, but a switch
          // matches by value, so tags 8, 18 and 26 still reach their own cases.
          case 8: {
            this.code = input.readInt32();
            break;
          }
          case 18: {
            this.message = input.readString();
            break;
          }
          case 26: {
            // A repeated field-3 record merges into the existing strategy, so its
            // SelectionStrategy entries are appended to those already parsed rather than replacing
            // them.
            if (this.audienceStreamStrategy == null) {
              this.audienceStreamStrategy = new com.yy.liveplatform.proto.nano.LpfConfig.AudienceStreamStrategy();
            }
            input.readMessage(this.audienceStreamStrategy);
            break;
          }
        }
      }
    }

    public static GetAudienceStreamConfigResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetAudienceStreamConfigResp(), data);
    }

    public static GetAudienceStreamConfigResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetAudienceStreamConfigResp().mergeFrom(input);
    }
  }
}
