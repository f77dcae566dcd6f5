/*
 * Defines protobuf-nano message classes for notice and strike-up calls: several request/response
 * pairs, a nested user record, and two pushed messages. Each class follows one cycle. clear()
 * resets fields to defaults and cachedSize to -1. computeSerializedSize() and writeTo() both skip
 * default-valued fields in the same order, so the computed size matches the bytes written.
 * mergeFrom() reads tags until end of input, overwriting scalar fields and appending to repeated
 * ones. The static parseFrom helpers build a fresh instance and merge into it, so each starts from
 * cleared defaults.
 */
package com.velsanor.proto.svc.notice.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Serves only as a namespace for the message classes and the two operation constants; it declares
 * no abstract methods.
 */
public interface Notice {
    /**
     * BLOCK and UN_BLOCK are exactly the two values that UserRelationChangeSendUniCast.mergeFrom
     * accepts for opType; any other number read for that field is dropped.
     */
    int BLOCK = 0;
    int UN_BLOCK = 1;

    /**
     * Response carrying a status code, a text message and a repeated string list; on the wire
     * these are fields 1, 2 and 3.
     */
    public static final class QueryHotTopicResp extends MessageNano {
        /**
         * Holds a lazily created zero-length array shared by every caller; volatile makes the
         * reference written inside the lock visible to threads that read it outside the lock.
         */
        private static volatile QueryHotTopicResp[] _emptyArray;
        public String[] content;
        public String message;
        public int code;

        /**
         * Uses double-checked locking on the library-wide InternalNano.LAZY_INIT_LOCK: the first
         * check avoids the lock once the array exists, and the second check stops two racing
         * threads from each creating one. A zero-length array cannot be changed, so handing the
         * same instance to everyone carries no risk.
         */
        public static QueryHotTopicResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryHotTopicResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calls clear() so that the String and array fields start as "" and an empty array rather
         * than null, which the equals("") checks and the merge logic depend on.
         */
        public QueryHotTopicResp() {
            clear();
        }

        /**
         * Returns this so calls can be chained; it resets the instance in place and does not
         * allocate a new one.
         */
        public QueryHotTopicResp clear() {
            code = 0;
            message = "";
            content = WireFormatNano.EMPTY_STRING_ARRAY;
            // A negative cachedSize tells the MessageNano base that no size has been computed yet,
            // so the next size request recalculates it instead of reusing a value from before the
            // reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Sums the encoded length of each non-default field, starting from the base class's
         * contribution, and must mirror writeTo field for field or a length-prefixed copy of this
         * message would be framed wrongly.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A zero int32 is the proto3 default and takes no bytes. A negative code is
            // sign-extended to ten varint bytes, so code = -1 costs 1 tag byte + 10 = 11 bytes,
            // while code = 200 costs 1 + 2 = 3 bytes.
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            // Null elements are skipped both here and in writeTo, so they neither count toward the
            // size nor appear on the wire.
            if (content != null && content.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < content.length; i++) {
                    String element = content[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                // Adds the per-element tag bytes separately from the payloads: tag 26 (field 3,
                // length-delimited) fits in one byte. For example, {"ab", null, "c"} gives
                // dataCount 2 and dataSize (1+2)+(1+1) = 5, for a total of 7 bytes.
                size += dataSize;
                size += 1 * dataCount;
            }
            return size;
        }

        /**
         * Writes fields in ascending field-number order and omits the same defaults that
         * computeSerializedSize omits; each list element becomes its own field-3 record rather
         * than one packed block.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (content != null && content.length > 0) {
                for (int i = 0; i < content.length; i++) {
                    String element = content[i];
                    if (element != null) {
                        output.writeString(3, element);
                    }
                }
            }
            // Calls the base writer last, after all known fields have been written.
            super.writeTo(output);
        }

        /**
         * Reads until readTag returns 0 at the end of input. A tag is field number × 8 + wire
         * type, so 8 is field 1 varint, 18 is field 2 length-delimited, and 26 is field 3
         * length-delimited. Merging over existing values overwrites code and message and appends
         * to content.
         */
        @Override
        public QueryHotTopicResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Reached only for tags that match no case, because in a Java switch the
                    // position of default does not affect matching. parseUnknownField skips that
                    // field's bytes and returns false for an end-group tag, which ends this
                    // message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // If field 1 occurs more than once, each read overwrites the last, so the
                        // final occurrence wins.
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    case 26: {
                        // Looks ahead to count how many consecutive field-3 records begin here,
                        // this one included, and then rewinds, so the new array can be sized once
                        // instead of grown per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // Keeps any strings from an earlier merge or an earlier run of field 3 in
                        // front of the new ones. For example, 2 existing strings plus 3
                        // consecutive records produce an array of 5.
                        int i = content == null ? 0 : content.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(content, 0, newArray, 0, i);
                        }
                        // The tag of the current record was already consumed by the switch, so
                        // each pass reads one string and then the next tag, which the look-ahead
                        // guaranteed is another 26. The last element is read outside the loop so
                        // that the tag after the run is left for the outer switch.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        // The new array is assigned only after it is fully read, so a failure
                        // partway through leaves content holding its previous array.
                        content = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Wraps the bytes and merges them into a new instance; malformed input surfaces as
         * InvalidProtocolBufferNanoException, not as a plain IOException.
         */
        public static QueryHotTopicResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryHotTopicResp(), data);
        }

        /**
         * Reads from the stream's current position up to its end or its current limit.
         */
        public static QueryHotTopicResp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new QueryHotTopicResp().mergeFrom(input);
        }
    }

    /**
     * Request with no fields: it serializes to the base size only, and its parser skips whatever
     * fields arrive.
     */
    public static final class QueryHotTopicReq extends MessageNano {
        private static volatile QueryHotTopicReq[] _emptyArray;

        public static QueryHotTopicReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryHotTopicReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryHotTopicReq() {
            clear();
        }

        /**
         * With no fields to reset, only the cached size is invalidated.
         */
        public QueryHotTopicReq clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Skips every field until the end of input or an end-group tag, so bytes from a sender
         * that includes extra fields still parse into an empty request.
         */
        @Override
        public QueryHotTopicReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        /**
         * Produces a fresh empty request; the content of the bytes affects only whether parsing
         * succeeds.
         */
        public static QueryHotTopicReq parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryHotTopicReq(), data);
        }

        public static QueryHotTopicReq parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new QueryHotTopicReq().mergeFrom(input);
        }
    }

    /**
     * Response holding a status code, a message and a single count in field 3.
     */
    public static final class QueryStrikeUpV3NumResp extends MessageNano {
        private static volatile QueryStrikeUpV3NumResp[] _emptyArray;
        public String message;
        public int num;
        public int code;

        public static QueryStrikeUpV3NumResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryStrikeUpV3NumResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryStrikeUpV3NumResp() {
            clear();
        }

        /**
         * Resets the three fields to their proto3 defaults so that none of them is written until
         * set.
         */
        public QueryStrikeUpV3NumResp clear() {
            code = 0;
            message = "";
            num = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Each of the three fields adds its tag and value only when non-default; with every field
         * at default the result is the base size alone.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            // num is written with the plain int32 encoding, so a negative count costs eleven
            // bytes, just as a negative code does.
            if (num != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, num);
            }
            return size;
        }

        /**
         * Emits fields 1, 2 and 3 in order under the same non-default checks as the size
         * computation.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (num != 0) {
                output.writeInt32(3, num);
            }
            super.writeTo(output);
        }

        /**
         * Tag 24 is field 3 as a varint; a repeated occurrence of any field replaces the earlier
         * value.
         */
        @Override
        public QueryStrikeUpV3NumResp mergeFrom(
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
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    case 24: {
                        num = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses from the start of the given bytes into a new default instance.
         */
        public static QueryStrikeUpV3NumResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryStrikeUpV3NumResp(), data);
        }

        public static QueryStrikeUpV3NumResp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new QueryStrikeUpV3NumResp().mergeFrom(input);
        }
    }

    /**
     * Request with no fields, handled like QueryHotTopicReq: the parser skips all input fields and
     * serialization contributes nothing beyond the base.
     */
    public static final class QueryStrikeUpV3NumReq extends MessageNano {
        private static volatile QueryStrikeUpV3NumReq[] _emptyArray;

        public static QueryStrikeUpV3NumReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryStrikeUpV3NumReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryStrikeUpV3NumReq() {
            clear();
        }

        public QueryStrikeUpV3NumReq clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Loops until the end of input or an end-group tag and keeps nothing it reads.
         */
        @Override
        public QueryStrikeUpV3NumReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        /**
         * Returns a new empty request once the bytes have been checked for well-formedness by
         * skipping them.
         */
        public static QueryStrikeUpV3NumReq parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryStrikeUpV3NumReq(), data);
        }

        public static QueryStrikeUpV3NumReq parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new QueryStrikeUpV3NumReq().mergeFrom(input);
        }
    }

    /**
     * Push message holding a badge count in field 1 and a 64-bit value in field 2.
     */
    public static final class CustomerServerRedDotTipsUniCast extends
            MessageNano {
        private static volatile CustomerServerRedDotTipsUniCast[] _emptyArray;
        public long expireTime;
        public int redDotNum;

        public static CustomerServerRedDotTipsUniCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomerServerRedDotTipsUniCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CustomerServerRedDotTipsUniCast() {
            clear();
        }

        /**
         * Sets both counters to zero, which is also the state in which neither is written.
         */
        public CustomerServerRedDotTipsUniCast clear() {
            redDotNum = 0;
            expireTime = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Field 2 is sized as int64, so any non-zero long costs its tag byte plus up to ten varint
         * bytes, and negative values always cost ten.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (redDotNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, redDotNum);
            }
            if (expireTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, expireTime);
            }
            return size;
        }

        /**
         * Writes redDotNum before expireTime to match the ascending field order that mergeFrom
         * expects but does not require.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (redDotNum != 0) {
                output.writeInt32(1, redDotNum);
            }
            if (expireTime != 0) {
                output.writeInt64(2, expireTime);
            }
            super.writeTo(output);
        }

        /**
         * Tag 8 is field 1 varint and tag 16 is field 2 varint; any other tag is skipped, and an
         * end-group tag stops parsing.
         */
        @Override
        public CustomerServerRedDotTipsUniCast mergeFrom(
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
                        redDotNum = input.readInt32();
                        break;
                    }
                    case 16: {
                        // Reads the full 64-bit value; a value written as int32 on the same field
                        // number would still decode here because both use varint wire type 0.
                        expireTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Merges the bytes into a fresh instance, so fields absent from the bytes remain zero.
         */
        public static CustomerServerRedDotTipsUniCast parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new CustomerServerRedDotTipsUniCast(), data);
        }

        /**
         * Consumes input up to the end or the active limit, which is how readMessage bounds nested
         * copies.
         */
        public static CustomerServerRedDotTipsUniCast parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new CustomerServerRedDotTipsUniCast().mergeFrom(input);
        }
    }

    /**
     * User record nested inside the batch responses as repeated field 3; it has seven scalar
     * fields numbered 1 to 7, and their declaration order here differs from the wire order.
     */
    public static final class StrikeUpUserInfo extends MessageNano {
        private static volatile StrikeUpUserInfo[] _emptyArray;
        public int age;
        public String homeTown;
        public int userLevel;
        public long uid;
        public String nickName;
        public String avatarUrl;
        public String city;

        public static StrikeUpUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StrikeUpUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StrikeUpUserInfo() {
            clear();
        }

        /**
         * Strings reset to "" rather than null because the size and write checks call equals on
         * them directly.
         */
        public StrikeUpUserInfo clear() {
            uid = 0;
            avatarUrl = "";
            nickName = "";
            age = 0;
            city = "";
            homeTown = "";
            userLevel = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * The sum of this method is what computeMessageSize in the enclosing responses adds to a
         * tag and a length prefix, so an error here would misframe every nested user.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // uid is int64: a value of 300 takes 1 tag byte plus 2 varint bytes, for 3 in total.
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (!avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, avatarUrl);
            }
            if (!nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, nickName);
            }
            if (age != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, age);
            }
            if (!city.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, city);
            }
            if (!homeTown.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, homeTown);
            }
            if (userLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, userLevel);
            }
            return size;
        }

        /**
         * Writes fields 1 through 7 in ascending order, omitting zeros and empty strings.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (uid != 0) {
                output.writeInt64(1, uid);
            }
            if (!avatarUrl.equals("")) {
                output.writeString(2, avatarUrl);
            }
            if (!nickName.equals("")) {
                output.writeString(3, nickName);
            }
            if (age != 0) {
                output.writeInt32(4, age);
            }
            if (!city.equals("")) {
                output.writeString(5, city);
            }
            if (!homeTown.equals("")) {
                output.writeString(6, homeTown);
            }
            if (userLevel != 0) {
                output.writeInt32(7, userLevel);
            }
            super.writeTo(output);
        }

        /**
         * Even-numbered tags 8, 32 and 56 are varints for fields 1, 4 and 7; tags 18, 26, 42 and
         * 50 are length-delimited strings for fields 2, 3, 5 and 6.
         */
        @Override
        public StrikeUpUserInfo mergeFrom(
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
                        uid = input.readInt64();
                        break;
                    }
                    case 18: {
                        avatarUrl = input.readString();
                        break;
                    }
                    case 26: {
                        nickName = input.readString();
                        break;
                    }
                    case 32: {
                        age = input.readInt32();
                        break;
                    }
                    case 42: {
                        city = input.readString();
                        break;
                    }
                    case 50: {
                        homeTown = input.readString();
                        break;
                    }
                    // Tag 56 is 7 × 8 + 0, field 7 as a varint.
                    case 56: {
                        userLevel = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Builds an independent user record from a standalone byte array, outside any enclosing
         * response.
         */
        public static StrikeUpUserInfo parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StrikeUpUserInfo(), data);
        }

        public static StrikeUpUserInfo parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new StrikeUpUserInfo().mergeFrom(input);
        }
    }

    /**
     * Paged batch response: a status pair, repeated nested users in field 3, a position value in
     * field 4 and a type in field 5. The last two mirror the fields of
     * BatchStrikeUpV3AlternateReq, though nothing here links them.
     */
    public static final class BatchStrikeUpV3AlternateResp extends MessageNano {
        private static volatile BatchStrikeUpV3AlternateResp[] _emptyArray;
        public int code;
        public String message;
        public StrikeUpUserInfo[] recommendUser;
        public long lastSeenPos;
        public int fromType;

        public static BatchStrikeUpV3AlternateResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchStrikeUpV3AlternateResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BatchStrikeUpV3AlternateResp() {
            clear();
        }

        /**
         * recommendUser starts as the shared zero-length array, so the first field-3 run in
         * mergeFrom copies nothing and simply allocates the new length.
         */
        public BatchStrikeUpV3AlternateResp clear() {
            code = 0;
            message = "";
            recommendUser = StrikeUpUserInfo.emptyArray();
            lastSeenPos = 0;
            fromType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            // Each non-null user adds the field-3 tag, a varint of the nested length, and the
            // nested size itself; null entries add nothing and are skipped again in writeTo.
            if (recommendUser != null && recommendUser.length > 0) {
                for (int i = 0; i < recommendUser.length; i++) {
                    StrikeUpUserInfo element = recommendUser[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (lastSeenPos != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, lastSeenPos);
            }
            if (fromType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, fromType);
            }
            return size;
        }

        /**
         * Each user is written as its own length-prefixed field-3 record, using the size computed
         * for that element.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (recommendUser != null && recommendUser.length > 0) {
                for (int i = 0; i < recommendUser.length; i++) {
                    StrikeUpUserInfo element = recommendUser[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (lastSeenPos != 0) {
                output.writeInt64(4, lastSeenPos);
            }
            if (fromType != 0) {
                output.writeInt32(5, fromType);
            }
            super.writeTo(output);
        }

        /**
         * Tags 32 and 40 are fields 4 and 5 as varints; scalars are replaced and the user list is
         * extended on each merge.
         */
        @Override
        public BatchStrikeUpV3AlternateResp mergeFrom(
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
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    case 26: {
                        // Counts the consecutive tag-26 records from here, this one included, then
                        // rewinds, so one allocation holds both the old and the new users.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = recommendUser == null ? 0 : recommendUser.length;
                        StrikeUpUserInfo[] cached = new StrikeUpUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(recommendUser, 0, cached, 0, i);
                        }
                        // Each user gets a fresh instance before readMessage fills it from its
                        // length-prefixed bytes. The following tag is consumed inside the loop
                        // because look-ahead already showed it is 26. For example, 0 existing
                        // users and 2 records give a length of 2: one iteration, then the final
                        // read.
                        for (; i < cached.length - 1; i++) {
                            cached[i] = new StrikeUpUserInfo();
                            input.readMessage(cached[i]);
                            input.readTag();
                        }
                        // The last user is read without consuming the next tag, which belongs to
                        // the next field and is handled by the outer switch.
                        cached[i] = new StrikeUpUserInfo();
                        input.readMessage(cached[i]);
                        // The old array is not modified; the field is switched to the larger copy
                        // only after every element has been read.
                        recommendUser = cached;
                        break;
                    }
                    case 32: {
                        lastSeenPos = input.readInt64();
                        break;
                    }
                    case 40: {
                        fromType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static BatchStrikeUpV3AlternateResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchStrikeUpV3AlternateResp(), data);
        }

        public static BatchStrikeUpV3AlternateResp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new BatchStrikeUpV3AlternateResp().mergeFrom(input);
        }
    }

    /**
     * Request for a page of users: a position value, a type, and a requested count in field 3.
     */
    public static final class BatchStrikeUpV3AlternateReq extends MessageNano {
        private static volatile BatchStrikeUpV3AlternateReq[] _emptyArray;
        public long lastSeenPos;
        public int fromType;
        public int size;

        public static BatchStrikeUpV3AlternateReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchStrikeUpV3AlternateReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BatchStrikeUpV3AlternateReq() {
            clear();
        }

        /**
         * All three fields reset to zero, so an unmodified request serializes to the base size
         * only.
         */
        public BatchStrikeUpV3AlternateReq clear() {
            lastSeenPos = 0;
            fromType = 0;
            size = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // The local variable named size hides the field of the same name inside this method,
            // which is why the requested count is read through this.size below.
            int size = super.computeSerializedSize();
            if (lastSeenPos != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, lastSeenPos);
            }
            if (fromType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, fromType);
            }
            // Without the this. qualifier, this check would test the running byte total instead of
            // the requested count.
            if (this.size != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.size);
            }
            return size;
        }

        /**
         * No local variable shadows the field here, so the bare name size refers to the requested
         * count.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (lastSeenPos != 0) {
                output.writeInt64(1, lastSeenPos);
            }
            if (fromType != 0) {
                output.writeInt32(2, fromType);
            }
            if (size != 0) {
                output.writeInt32(3, size);
            }
            super.writeTo(output);
        }

        /**
         * Tag 8 is field 1 as int64, 16 is field 2 and 24 is field 3, both int32 varints.
         */
        @Override
        public BatchStrikeUpV3AlternateReq mergeFrom(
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
                        lastSeenPos = input.readInt64();
                        break;
                    }
                    case 16: {
                        fromType = input.readInt32();
                        break;
                    }
                    case 24: {
                        size = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a request from bytes into a new instance, so missing fields read as zero.
         */
        public static BatchStrikeUpV3AlternateReq parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchStrikeUpV3AlternateReq(), data);
        }

        public static BatchStrikeUpV3AlternateReq parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new BatchStrikeUpV3AlternateReq().mergeFrom(input);
        }
    }

    /**
     * Non-paged batch response: status code, message, repeated nested users in field 3 and a toast
     * string in field 4.
     */
    public static final class BatchStrikeUpV3Resp extends MessageNano {
        private static volatile BatchStrikeUpV3Resp[] _emptyArray;
        public int code;
        public String message;
        public StrikeUpUserInfo[] recommendUser;
        public String payRelationToast;

        public static BatchStrikeUpV3Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchStrikeUpV3Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BatchStrikeUpV3Resp() {
            clear();
        }

        /**
         * Resets the user list to the shared zero-length array and both strings to "", which keeps
         * mergeFrom's append and the equals checks free of null.
         */
        public BatchStrikeUpV3Resp clear() {
            code = 0;
            message = "";
            recommendUser = StrikeUpUserInfo.emptyArray();
            payRelationToast = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Adds the code, the message, each non-null user framed as a nested message, and the
         * toast, each only when non-default.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            if (recommendUser != null && recommendUser.length > 0) {
                for (int i = 0; i < recommendUser.length; i++) {
                    StrikeUpUserInfo element = recommendUser[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            // An empty toast string is treated as absent and costs no bytes.
            if (!payRelationToast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, payRelationToast);
            }
            return size;
        }

        /**
         * Writes field 4 after the users, matching the order used by computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (recommendUser != null && recommendUser.length > 0) {
                for (int i = 0; i < recommendUser.length; i++) {
                    StrikeUpUserInfo element = recommendUser[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (!payRelationToast.equals("")) {
                output.writeString(4, payRelationToast);
            }
            super.writeTo(output);
        }

        /**
         * Tag 34 is field 4, length-delimited; user records arriving in several separate runs are
         * appended in the order read.
         */
        @Override
        public BatchStrikeUpV3Resp mergeFrom(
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
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    case 26: {
                        // Sizes the new array by the count of consecutive user records starting at
                        // the current one.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = recommendUser == null ? 0 : recommendUser.length;
                        StrikeUpUserInfo[] newArray = new StrikeUpUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(recommendUser, 0, newArray, 0, i);
                        }
                        // Reads each user into a fresh instance, then consumes the tag of the next
                        // record in the same run; at least one element always exists because the
                        // current tag was 26.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new StrikeUpUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The final user is read outside the loop so that the tag that ends the
                        // run is left for the outer switch to dispatch.
                        newArray[i] = new StrikeUpUserInfo();
                        input.readMessage(newArray[i]);
                        recommendUser = newArray;
                        break;
                    }
                    // A repeated toast field replaces the earlier value, so the last occurrence
                    // wins.
                    case 34: {
                        payRelationToast = input.readString();
                        break;
                    }
                }
            }
        }

        public static BatchStrikeUpV3Resp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchStrikeUpV3Resp(), data);
        }

        public static BatchStrikeUpV3Resp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new BatchStrikeUpV3Resp().mergeFrom(input);
        }
    }

    /**
     * Request with no fields: its parser discards every field and its serialization adds nothing
     * beyond the base.
     */
    public static final class BatchStrikeUpV3Req extends MessageNano {
        private static volatile BatchStrikeUpV3Req[] _emptyArray;

        public static BatchStrikeUpV3Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchStrikeUpV3Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BatchStrikeUpV3Req() {
            clear();
        }

        /**
         * Only invalidates the cached size because there is no field to reset.
         */
        public BatchStrikeUpV3Req clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Stops at the end of input or an end-group tag and discards any other field it reads.
         */
        @Override
        public BatchStrikeUpV3Req mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        /**
         * Returns a new empty request when the bytes are well formed and throws
         * InvalidProtocolBufferNanoException when they are not.
         */
        public static BatchStrikeUpV3Req parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchStrikeUpV3Req(), data);
        }

        public static BatchStrikeUpV3Req parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new BatchStrikeUpV3Req().mergeFrom(input);
        }
    }

    /**
     * Push message naming two user ids and an operation whose accepted wire values are the BLOCK
     * and UN_BLOCK constants.
     */
    public static final class UserRelationChangeSendUniCast extends MessageNano {
        private static volatile UserRelationChangeSendUniCast[] _emptyArray;
        public int opType;
        public long operatorUid;
        public long oppositeUid;

        public static UserRelationChangeSendUniCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserRelationChangeSendUniCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserRelationChangeSendUniCast() {
            clear();
        }

        /**
         * Zero for opType equals BLOCK, so a cleared instance reads as that operation and omits
         * field 3 on the wire.
         */
        public UserRelationChangeSendUniCast clear() {
            operatorUid = 0;
            oppositeUid = 0;
            opType = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Adds the two int64 ids and the operation, each only when non-zero; with opType = 1 and
         * both ids zero, the total is the base plus 2 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (operatorUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, operatorUid);
            }
            if (oppositeUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, oppositeUid);
            }
            if (opType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, opType);
            }
            return size;
        }

        /**
         * Writes whatever non-zero opType is set; the range check that limits values to 0 and 1
         * happens only when reading.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (operatorUid != 0) {
                output.writeInt64(1, operatorUid);
            }
            if (oppositeUid != 0) {
                output.writeInt64(2, oppositeUid);
            }
            if (opType != 0) {
                output.writeInt32(3, opType);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8 and 16 are the two int64 ids in fields 1 and 2; tag 24 is the operation, which is
         * range-checked before it is stored.
         */
        @Override
        public UserRelationChangeSendUniCast mergeFrom(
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
                        operatorUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        oppositeUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        // The varint is always consumed before the check, so the stream stays
                        // aligned even when the value is rejected.
                        int value = input.readInt32();
                        // Only 0 and 1 are stored; any other value, such as 5, leaves opType at
                        // its previous value (0 on a fresh instance) instead of raising an error.
                        switch (value) {
                            case 0:
                            case 1:
                                opType = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance from bytes, so a rejected opType value yields 0 here.
         */
        public static UserRelationChangeSendUniCast parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new UserRelationChangeSendUniCast(), data);
        }

        /**
         * Parses from the stream's current position into a new instance and returns it.
         */
        public static UserRelationChangeSendUniCast parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new UserRelationChangeSendUniCast().mergeFrom(input);
        }
    }
}
