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

public interface SpfAsyncdynamic {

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
}
