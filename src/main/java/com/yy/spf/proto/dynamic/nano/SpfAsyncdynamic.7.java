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
 * Message types for the dynamic list calls. Each writer omits fields that hold their default value
 * (0, "", false, empty, null), and each reader leaves such fields at the values clear() set.
 */
public interface SpfAsyncdynamic {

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
}
