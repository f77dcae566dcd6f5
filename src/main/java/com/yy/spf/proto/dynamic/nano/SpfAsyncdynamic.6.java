package com.yy.spf.proto.dynamic.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message classes for the dynamic list query. Each field number and wire type is fixed by the tag
 * values in mergeFrom.
 */
public interface SpfAsyncdynamic {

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
}
