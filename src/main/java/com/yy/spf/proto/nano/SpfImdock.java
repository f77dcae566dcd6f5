/*
 * Declares the nano-protobuf message classes for instant-messaging features: history lookup,
 * freezing a user's chat, free-message quotas, claiming gift and chat income, expiry rules,
 * invitations and gift claim status. It also declares int constants that match values some of
 * these fields carry. Every class follows one cycle: the constructor calls clear to set defaults,
 * callers fill the public fields, writeTo and computeSerializedSize emit and measure only
 * non-default fields under identical conditions, and mergeFrom consumes tags until the input ends.
 * Several classes embed others from this interface as single, repeated or map-valued fields, so
 * encoding and decoding recurse through them.
 */
package com.yy.spf.proto.nano;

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
 * Acts only as a namespace. Its constants are implicitly public static final and its nested
 * classes are implicitly public static, so callers name them as SpfImdock.X and never need an
 * instance of the interface.
 */
public interface SpfImdock {

    // 领取状态
    int WAIT_RECEIVE = 0;

    /**
     * The receive states WAIT_RECEIVE through NO_NEED_RECEIVE run from 0 to 3, the same numbers
     * listed in the receiveStatus comment of ImGiftReceiveResInfo. That field is decoded as a
     * plain int32, so nothing checks a decoded value against these constants.
     */
    int RECEIVED = 1;

    /**
     * EXPIRED, value 2, is the highest status listed for ImChatIncomeReceiveResInfo.receiveStatus,
     * whose field comment stops at 2.
     */
    int EXPIRED = 2;

    /**
     * NO_NEED_RECEIVE, value 3, appears only in the status list of ImGiftReceiveResInfo, not in
     * the list for chat income.
     */
    int NO_NEED_RECEIVE = 3;

    // 消息类型
    static final int P2P_CHAT = 0;

    // 消息类型
    static final int OFFICIAL_CHAT = 1;

    // 按总消息数的免费策略
    static final int TOTAL_MSG_NUM_STRATEGY = 0;

    // 按免费用户数的免费策略
    static final int FREE_USER_NUM_STRATEGY = 1;

    /**
     * Equals 0, which is also the only inviteType value that SendInviteImMsgReq.mergeFrom stores;
     * every other decoded value is discarded.
     */
    int OPEN_FLIPPED_TALK = 0;

    // 查询历史IM消息
    static final class QueryHistoryImReq extends
            MessageNano {

        /**
         * Holds the lazily created, shared zero-length array. It is volatile so that a thread
         * which sees it non-null outside the lock in emptyArray also sees the fully constructed
         * array.
         */
        private static volatile QueryHistoryImReq[] _emptyArray;

        /**
         * 对方Uid
         */
        public long toUid;

        /**
         * 时间戳
         */
        public long timeStamp;

        /**
         * 用于分页查询
         */
        public String uuid;

        /**
         * 查询方向
         */
        public int direction;

        /**
         * Uses double-checked locking on the library-wide InternalNano.LAZY_INIT_LOCK. The first
         * unsynchronized check skips the lock once the array exists, and the second check inside
         * the lock stops two threads that both saw null from each allocating one. A zero-length
         * array has no slots to change, so one instance is returned to every caller.
         */
        public static QueryHistoryImReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryHistoryImReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * MessageNano.mergeFrom wraps the whole byte array in an input buffer and fills the new
         * instance. It reports malformed or truncated data as InvalidProtocolBufferNanoException
         * instead of a plain IOException.
         */
        public static QueryHistoryImReq parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryHistoryImReq(), data);
        }

        /**
         * Reads from the buffer's current position until readTag returns 0 or an end-group tag
         * appears. The caller owns the buffer and any limit pushed on it.
         */
        public static QueryHistoryImReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryHistoryImReq().mergeFrom(input);
        }

        /**
         * Defaults are set by clear rather than by field initializers, so a new instance and a
         * cleared one start in the same state.
         */
        public QueryHistoryImReq() {
            clear();
        }

        /**
         * Resets every field to its proto3 default (0, 0, empty string, 0) and returns this for
         * chaining. mergeFrom overwrites only the fields present in the input, so to reuse an
         * instance for a second parse, call clear before mergeFrom.
         */
        public QueryHistoryImReq clear() {
            toUid = 0L;
            timeStamp = 0L;
            uuid = "";
            direction = 0;
            // A value of -1 marks the cached encoded size as unknown, so getCachedSize computes it
            // again instead of returning a stale number left from an earlier state.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each field only when it differs from its default, in ascending field-number
         * order. A zero toUid or an empty uuid is left out, and a reader restores the same
         * default. The skip conditions must match computeSerializedSize exactly, because an
         * enclosing writer relies on the computed size for length prefixes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Field 1 is written as a varint int64. A negative uid would be sign-extended and take
            // ten bytes.
            if (toUid != 0L) {
                output.writeInt64(1, toUid);
            }
            if (timeStamp != 0L) {
                output.writeInt64(2, timeStamp);
            }
            // uuid must be non-null at this point, because equals is called on it and a null field
            // would throw NullPointerException. A non-empty value is written as UTF-8 with a
            // length prefix under field 3.
            if (!uuid.equals("")) {
                output.writeString(3, uuid);
            }
            // A negative direction is sign-extended to a ten-byte varint, which computeInt32Size
            // also counts, so the two methods stay consistent.
            if (direction != 0) {
                output.writeInt32(4, direction);
            }
            // The base MessageNano.writeTo writes nothing, so the output consists only of the
            // fields above.
            super.writeTo(output);
        }

        /**
         * Starts from the base size, which is zero for MessageNano, then adds the tag bytes plus
         * payload bytes of each present field. Example: if only toUid 5 and direction 1 are set,
         * each costs one tag byte and one varint byte, giving 2 + 2 = 4.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (toUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, toUid);
            }
            if (timeStamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, timeStamp);
            }
            if (!uuid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, uuid);
            }
            if (direction != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, direction);
            }
            return size;
        }

        /**
         * Loops over tags until readTag returns 0 at the end of input. Each tag packs (field << 3)
         * | wireType, so case 8 is field 1 varint, 16 is field 2 varint, 26 is field 3
         * length-delimited (3 << 3 | 2) and 32 is field 4 varint.
         */
        @Override
        public QueryHistoryImReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // Skips any tag it does not recognise, including a known field number sent
                    // with a different wire type. Skipped data is discarded, because MessageNano
                    // keeps no unknown fields. parseUnknownField returns false only for an
                    // end-group tag, which ends this message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        toUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        timeStamp = input.readInt64();
                        break;
                    }
                    // If field 3 occurs more than once, each occurrence replaces uuid, so the last
                    // value in the stream is kept.
                    case 26: {
                        uuid = input.readString();
                        break;
                    }
                    case 32: {
                        direction = input.readInt32();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds a result code (field 1), message text (field 2) and msgContent (field 3). msgContent
     * travels as a single string, and nothing here parses its contents.
     */
    static final class QueryHistoryImResp extends
            MessageNano {

        private static volatile QueryHistoryImResp[] _emptyArray;

        /**
         * 返回码
         */
        public int code;

        /**
         * 返回消息
         */
        public String message;

        /**
         * 消息内容
         */
        public String msgContent;

        /**
         * Same lazily built shared empty array as in every other class in this interface. It is
         * created once on first call and returned unchanged afterwards.
         */
        public static QueryHistoryImResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryHistoryImResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static QueryHistoryImResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryHistoryImResp(), data);
        }

        public static QueryHistoryImResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryHistoryImResp().mergeFrom(input);
        }

        public QueryHistoryImResp() {
            clear();
        }

        /**
         * Strings reset to empty rather than null, because writeTo and computeSerializedSize both
         * call equals on them.
         */
        public QueryHistoryImResp clear() {
            code = 0;
            message = "";
            msgContent = "";
            cachedSize = -1;
            return this;
        }

        /**
         * An instance with code 0 and both strings empty encodes to zero bytes. A reader then sees
         * the same defaults, so a zero code cannot be told apart from a missing one.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (!msgContent.equals("")) {
                output.writeString(3, msgContent);
            }
            super.writeTo(output);
        }

        /**
         * Example: code 200 needs a two-byte varint (200 is at least 128), so field 1 costs 1 + 2
         * = 3 bytes. message "ok" costs one tag byte, one length byte and two data bytes, 4 in
         * total. With msgContent empty, the result is 7.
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
            if (!msgContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, msgContent);
            }
            return size;
        }

        /**
         * Case 8 reads field 1 as a varint. Cases 18 and 26 are fields 2 and 3 with wire type 2,
         * the length-delimited form used for strings.
         */
        @Override
        public QueryHistoryImResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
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
                        msgContent = input.readString();
                        break;
                    }
                }
            }
        }
    }

    // 禁止/恢复用户IM聊天能力
    static final class freezeImUserReq extends
            MessageNano {

        private static volatile freezeImUserReq[] _emptyArray;

        /**
         * Field 1 as a bool. false is the default and is never written, so a request with isFreeze
         * false encodes to zero bytes and decodes back to false.
         */
        public boolean isFreeze;

        /**
         * Returns one shared empty freezeImUserReq array, created on first use under the shared
         * lazy-init lock.
         */
        public static freezeImUserReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new freezeImUserReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static freezeImUserReq parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new freezeImUserReq(), data);
        }

        public static freezeImUserReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new freezeImUserReq().mergeFrom(input);
        }

        public freezeImUserReq() {
            clear();
        }

        /**
         * Besides isFreeze, clears the cached size, so an instance reused after a size query is
         * measured again.
         */
        public freezeImUserReq clear() {
            isFreeze = false;
            cachedSize = -1;
            return this;
        }

        /**
         * When isFreeze is true, writeBool emits tag 8 followed by the single value byte 1.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (isFreeze) {
                output.writeBool(1, isFreeze);
            }
            super.writeTo(output);
        }

        /**
         * The result is either 0 bytes (isFreeze false) or 2 bytes: one tag byte plus one value
         * byte.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (isFreeze) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, isFreeze);
            }
            return size;
        }

        /**
         * readBool treats any non-zero varint as true, so a sender encoding true as 2 still
         * decodes to true.
         */
        @Override
        public freezeImUserReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        isFreeze = input.readBool();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Carries only a status code and message text, fields 1 and 2, with no payload beyond them.
     */
    static final class freezeImUserResp extends
            MessageNano {

        private static volatile freezeImUserResp[] _emptyArray;

        /**
         * 返回码
         */
        public int code;

        /**
         * 返回消息
         */
        public String message;

        public static freezeImUserResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new freezeImUserResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static freezeImUserResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new freezeImUserResp(), data);
        }

        public static freezeImUserResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new freezeImUserResp().mergeFrom(input);
        }

        public freezeImUserResp() {
            clear();
        }

        /**
         * After clear, writeTo produces no bytes until code or message is set.
         */
        public freezeImUserResp clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes code before message to follow field order. A reader does not require that order,
         * because mergeFrom dispatches on each tag wherever it appears.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            super.writeTo(output);
        }

        /**
         * Example: code 1 with message "ok" gives 2 bytes for field 1 and 4 bytes for field 2, 6
         * in total.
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
            return size;
        }

        /**
         * A message that appears twice in the stream keeps only its last occurrence, because each
         * case 18 replaces the string.
         */
        @Override
        public freezeImUserResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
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
                }
            }
        }
    }

    /**
     * Has no fields. Serializing it goes through the inherited MessageNano methods, which report
     * size 0 and write nothing, so its encoded form is an empty byte array.
     */
    static final class QueryMaleUserFreeMsgNumV1Req extends
            MessageNano {

        private static volatile QueryMaleUserFreeMsgNumV1Req[] _emptyArray;

        public static QueryMaleUserFreeMsgNumV1Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryMaleUserFreeMsgNumV1Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static QueryMaleUserFreeMsgNumV1Req parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryMaleUserFreeMsgNumV1Req(), data);
        }

        public static QueryMaleUserFreeMsgNumV1Req parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryMaleUserFreeMsgNumV1Req().mergeFrom(input);
        }

        public QueryMaleUserFreeMsgNumV1Req() {
            clear();
        }

        /**
         * There are no fields to reset, so clear only marks the cached size as unknown.
         */
        public QueryMaleUserFreeMsgNumV1Req clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Every tag falls to the default branch, so any content in the input is skipped. An empty
         * input returns at once because the first readTag is 0.
         */
        @Override
        public QueryMaleUserFreeMsgNumV1Req mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reports a user's free-message allowance. It holds initial per-user and total counts, the
     * remaining count and a flag, a strategy type, a notice string, and usedInfoList with one
     * FreeMsgUsedInfo per recipient. Fields 1 to 10 mix scalars, a repeated embedded message
     * (field 5) and an enum-like int (field 9) whose unknown values are dropped when decoding.
     */
    static final class QueryMaleUserFreeMsgNumV1Resp extends
            MessageNano {

        private static volatile QueryMaleUserFreeMsgNumV1Resp[] _emptyArray;

        /**
         * 返回码
         */
        public int code;

        /**
         * 返回消息
         */
        public String message;

        /**
         * 每位用户初始有多少免费消息
         */
        public int initFreeMsgForOne;

        /**
         * 初始化有多少位免费用户
         */
        public int initFreeUserNum;

        /**
         * 已发送给用户的免费消息
         */
        public FreeMsgUsedInfo[] usedInfoList;

        /**
         * 是否还有免费消息可以发送
         */
        public boolean hasFreeMsgFlag;

        /**
         * 还剩下多少条消息可以发送
         */
        public int totalFreeMsgNum;

        /**
         * Field 8, a string. Like the other strings here, it must be non-null before writeTo or
         * computeSerializedSize runs.
         */
        public String noticeMsg;

        /**
         * 免费策略类型
         */
        public int strategyType;

        /**
         * 初始共有多少条免费消息
         */
        public int initTotalFreeMsgNum;

        public static QueryMaleUserFreeMsgNumV1Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryMaleUserFreeMsgNumV1Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static QueryMaleUserFreeMsgNumV1Resp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryMaleUserFreeMsgNumV1Resp(), data);
        }

        public static QueryMaleUserFreeMsgNumV1Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryMaleUserFreeMsgNumV1Resp().mergeFrom(input);
        }

        public QueryMaleUserFreeMsgNumV1Resp() {
            clear();
        }

        /**
         * usedInfoList resets to FreeMsgUsedInfo's shared empty array rather than null, so callers
         * can read its length without a null check. strategyType resets to 0, the value of
         * TOTAL_MSG_NUM_STRATEGY.
         */
        public QueryMaleUserFreeMsgNumV1Resp clear() {
            code = 0;
            message = "";
            initFreeMsgForOne = 0;
            initFreeUserNum = 0;
            usedInfoList = FreeMsgUsedInfo.emptyArray();
            hasFreeMsgFlag = false;
            totalFreeMsgNum = 0;
            noticeMsg = "";
            strategyType = 0;
            initTotalFreeMsgNum = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 10 in order, skipping defaults. The repeated field 5 sits between the
         * scalar fields 4 and 6 because output follows field numbers, not field kinds.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (initFreeMsgForOne != 0) {
                output.writeInt32(3, initFreeMsgForOne);
            }
            if (initFreeUserNum != 0) {
                output.writeInt32(4, initFreeUserNum);
            }
            // Each non-null element is written as a separate field-5 record: tag, length, then
            // body. Null slots are skipped, so an array {a, null, b} encodes as two records and
            // decodes back with length 2.
            if (usedInfoList != null && usedInfoList.length > 0) {
                for (int i = 0; i < usedInfoList.length; i++) {
                    FreeMsgUsedInfo element = usedInfoList[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if (hasFreeMsgFlag) {
                output.writeBool(6, hasFreeMsgFlag);
            }
            if (totalFreeMsgNum != 0) {
                output.writeInt32(7, totalFreeMsgNum);
            }
            if (!noticeMsg.equals("")) {
                output.writeString(8, noticeMsg);
            }
            // strategyType is written as whatever int it holds, including values other than 0 and
            // 1; only mergeFrom restricts the range.
            if (strategyType != 0) {
                output.writeInt32(9, strategyType);
            }
            if (initTotalFreeMsgNum != 0) {
                output.writeInt32(10, initTotalFreeMsgNum);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field by field. For usedInfoList, each element adds its tag, a varint
         * length and its own size. Example: one FreeMsgUsedInfo with toUid 7 and usedNum 3 has a
         * 4-byte body, so field 5 adds 1 + 1 + 4 = 6.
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
            if (initFreeMsgForOne != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, initFreeMsgForOne);
            }
            if (initFreeUserNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, initFreeUserNum);
            }
            // Skips null elements under the same rule as writeTo, so the size and the bytes
            // written stay equal.
            if (usedInfoList != null && usedInfoList.length > 0) {
                for (int i = 0; i < usedInfoList.length; i++) {
                    FreeMsgUsedInfo element = usedInfoList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if (hasFreeMsgFlag) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, hasFreeMsgFlag);
            }
            if (totalFreeMsgNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, totalFreeMsgNum);
            }
            if (!noticeMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, noticeMsg);
            }
            if (strategyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, strategyType);
            }
            if (initTotalFreeMsgNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, initTotalFreeMsgNum);
            }
            return size;
        }

        /**
         * Decodes fields 1 to 10 by tag. Repeated field 5 appends to whatever usedInfoList already
         * holds, so merging two encodings concatenates their lists instead of replacing one with
         * the other.
         */
        @Override
        public QueryMaleUserFreeMsgNumV1Resp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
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
                        initFreeMsgForOne = input.readInt32();
                        break;
                    }
                    case 32: {
                        initFreeUserNum = input.readInt32();
                        break;
                    }
                    // Tag 42 is field 5, wire type 2. getRepeatedFieldArrayLength counts how many
                    // consecutive field-5 records follow, then rewinds, so the array is grown only
                    // once per run of records.
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        // i starts at the current length, treating a null array as zero, so new
                        // elements are placed after any existing ones.
                        int i = usedInfoList == null ? 0 : usedInfoList.length;
                        FreeMsgUsedInfo[] newArray =
                                new FreeMsgUsedInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(usedInfoList, 0, newArray, 0, i);
                        }
                        // Between elements, the next tag is consumed without being checked,
                        // because the earlier count already showed it is another 42.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FreeMsgUsedInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new FreeMsgUsedInfo();
                        // The tag after the last element belongs to whatever field comes next, so
                        // it is left for the outer loop's readTag. Example: existing length 2 and
                        // three records give arrayLength 3 and a new array of 5; the loop fills
                        // indexes 2 and 3, and this line fills index 4.
                        input.readMessage(newArray[i]);
                        // The array is replaced, not edited in place, so the shared empty array
                        // from clear is never written to.
                        usedInfoList = newArray;
                        break;
                    }
                    case 48: {
                        hasFreeMsgFlag = input.readBool();
                        break;
                    }
                    case 56: {
                        totalFreeMsgNum = input.readInt32();
                        break;
                    }
                    case 66: {
                        noticeMsg = input.readString();
                        break;
                    }
                    // Field 9 varint. Only 0 and 1, the values of TOTAL_MSG_NUM_STRATEGY and
                    // FREE_USER_NUM_STRATEGY, are stored. Any other value is read and discarded,
                    // leaving strategyType as it was, which is 0 after clear.
                    case 72: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                strategyType = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    // Tag 80 is field 10 (10 << 3 | 0), the initial total of free messages.
                    case 80: {
                        initTotalFreeMsgNum = input.readInt32();
                        break;
                    }
                }
            }
        }
    }

    /**
     * A per-recipient usage record: toUid and usedNum as fields 1 and 2. It is embedded repeatedly
     * in QueryMaleUserFreeMsgNumV1Resp and FreeMsgUsedOutUnicast, and its emptyArray supplies
     * their default arrays.
     */
    static final class FreeMsgUsedInfo extends
            MessageNano {

        private static volatile FreeMsgUsedInfo[] _emptyArray;

        /**
         * Field 1, an int64 varint, omitted when 0.
         */
        public long toUid;

        /**
         * Field 2, an int32 varint, omitted when 0, so a record with zero usage encodes only its
         * uid.
         */
        public int usedNum;

        /**
         * Two other classes in this interface assign this array as the default for their
         * usedInfoList. Every such instance shares it until mergeFrom or a caller replaces the
         * field, which causes no interference because the array has length 0.
         */
        public static FreeMsgUsedInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FreeMsgUsedInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static FreeMsgUsedInfo parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FreeMsgUsedInfo(), data);
        }

        public static FreeMsgUsedInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FreeMsgUsedInfo().mergeFrom(input);
        }

        public FreeMsgUsedInfo() {
            clear();
        }

        /**
         * Called by the constructor and before reuse. Decoding an embedded record always starts
         * from a new instance, so stale values from an earlier record cannot carry over.
         */
        public FreeMsgUsedInfo clear() {
            toUid = 0L;
            usedNum = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * When this message is embedded, the outer writer prefixes its body with a length taken
         * from the cached size. This method must therefore emit exactly the bytes that
         * computeSerializedSize counted.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (toUid != 0L) {
                output.writeInt64(1, toUid);
            }
            if (usedNum != 0) {
                output.writeInt32(2, usedNum);
            }
            super.writeTo(output);
        }

        /**
         * Example: toUid 7 and usedNum 3 cost two bytes each, giving a 4-byte body. The enclosing
         * message adds its own tag and a one-byte length on top.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (toUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, toUid);
            }
            if (usedNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, usedNum);
            }
            return size;
        }

        /**
         * When called through readMessage, the input carries a limit at the end of this embedded
         * body. readTag returns 0 at that point, and control goes back to the enclosing message's
         * loop.
         */
        @Override
        public FreeMsgUsedInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        toUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        usedNum = input.readInt32();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Pairs a uid (field 1) with a list of FreeMsgUsedInfo records (field 2), the same record type
     * that QueryMaleUserFreeMsgNumV1Resp carries under field 5.
     */
    static final class FreeMsgUsedOutUnicast extends
            MessageNano {

        private static volatile FreeMsgUsedOutUnicast[] _emptyArray;

        /**
         * Field 1, an int64 varint, left out of the encoding when 0.
         */
        public long uid;

        /**
         * 已发送给用户的免费消息
         */
        public FreeMsgUsedInfo[] usedInfoList;

        public static FreeMsgUsedOutUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FreeMsgUsedOutUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static FreeMsgUsedOutUnicast parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FreeMsgUsedOutUnicast(), data);
        }

        public static FreeMsgUsedOutUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FreeMsgUsedOutUnicast().mergeFrom(input);
        }

        public FreeMsgUsedOutUnicast() {
            clear();
        }

        /**
         * usedInfoList again starts as FreeMsgUsedInfo's shared empty array, never null after
         * clear.
         */
        public FreeMsgUsedOutUnicast clear() {
            uid = 0L;
            usedInfoList = FreeMsgUsedInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Writes uid, then one length-delimited record per non-null usedInfoList element under
         * field 2.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            // A null array and an empty one both produce no field-2 output, so either form decodes
            // back as the empty default.
            if (usedInfoList != null && usedInfoList.length > 0) {
                for (int i = 0; i < usedInfoList.length; i++) {
                    FreeMsgUsedInfo element = usedInfoList[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * The per-element cost is tag + length varint + body, counted only for non-null elements,
         * which keeps it in step with writeTo.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (usedInfoList != null && usedInfoList.length > 0) {
                for (int i = 0; i < usedInfoList.length; i++) {
                    FreeMsgUsedInfo element = usedInfoList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        /**
         * Reads uid from tag 8 and appends FreeMsgUsedInfo records from tag 18. Any other tag is
         * skipped.
         */
        @Override
        public FreeMsgUsedOutUnicast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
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
                    // Tag 18 is field 2, wire type 2. It grows the array the same way field 5 does
                    // in QueryMaleUserFreeMsgNumV1Resp, but counts records on tag 18.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = usedInfoList == null ? 0 : usedInfoList.length;
                        FreeMsgUsedInfo[] newArray =
                                new FreeMsgUsedInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(usedInfoList, 0, newArray, 0, i);
                        }
                        // Each iteration creates a fresh record, reads its body within a pushed
                        // limit, then consumes the tag of the following record, already known to
                        // be 18.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FreeMsgUsedInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new FreeMsgUsedInfo();
                        // The final element is read without consuming a tag, so the outer loop
                        // still sees the tag of the next field or 0 at the end.
                        input.readMessage(newArray[i]);
                        usedInfoList = newArray;
                        break;
                    }
                }
            }
        }
    }

    // 抵扣视频IM收益
    static final class DeduceVideoImIncomeReq extends
            MessageNano {

        private static volatile DeduceVideoImIncomeReq[] _emptyArray;

        /**
         * Field 1, an int64 record id; 0 means unset and is not written.
         */
        public long recordId;

        /**
         * Field 2, an int64 uid of the sender; same rule: 0 is omitted.
         */
        public long senderUid;

        public static DeduceVideoImIncomeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeduceVideoImIncomeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static DeduceVideoImIncomeReq parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeduceVideoImIncomeReq(), data);
        }

        public static DeduceVideoImIncomeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeduceVideoImIncomeReq().mergeFrom(input);
        }

        public DeduceVideoImIncomeReq() {
            clear();
        }

        /**
         * Both ids return to 0, so a cleared request encodes to zero bytes.
         */
        public DeduceVideoImIncomeReq clear() {
            recordId = 0L;
            senderUid = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes recordId then senderUid, each as a one-byte tag plus a varint.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (recordId != 0L) {
                output.writeInt64(1, recordId);
            }
            if (senderUid != 0L) {
                output.writeInt64(2, senderUid);
            }
            super.writeTo(output);
        }

        /**
         * Example: recordId 300 takes a two-byte varint, so 1 + 2 = 3 bytes. senderUid 1 takes 2
         * bytes, for a total of 5.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (recordId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, recordId);
            }
            if (senderUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, senderUid);
            }
            return size;
        }

        /**
         * Tags 8 and 16 are fields 1 and 2 as varints. Any other tag is skipped and the loop
         * continues.
         */
        @Override
        public DeduceVideoImIncomeReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        recordId = input.readInt64();
                        break;
                    }
                    case 16: {
                        senderUid = input.readInt64();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Carries the result of the income deduction: only a code and message text, fields 1 and 2.
     */
    static final class DeduceVideoImIncomeResp extends
            MessageNano {

        private static volatile DeduceVideoImIncomeResp[] _emptyArray;

        /**
         * Field 1, an int32; 0 is the default and is never written.
         */
        public int code;

        /**
         * Field 2, a string, which must be non-null when encoding.
         */
        public String message;

        public static DeduceVideoImIncomeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeduceVideoImIncomeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static DeduceVideoImIncomeResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeduceVideoImIncomeResp(), data);
        }

        public static DeduceVideoImIncomeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeduceVideoImIncomeResp().mergeFrom(input);
        }

        public DeduceVideoImIncomeResp() {
            clear();
        }

        /**
         * Resets code and message to their defaults and marks the cached size as unknown.
         */
        public DeduceVideoImIncomeResp clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        /**
         * A reply with code 0 and an empty message encodes to zero bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            super.writeTo(output);
        }

        /**
         * Same conditions as writeTo: a non-zero code and a non-empty message each add their tag
         * and payload.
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
            return size;
        }

        /**
         * The last occurrence of each field wins, because both cases overwrite their field.
         */
        @Override
        public DeduceVideoImIncomeResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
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
                }
            }
        }
    }

    // im有效礼物记录
    static final class ImGiftReceiveInfo extends
            MessageNano {

        private static volatile ImGiftReceiveInfo[] _emptyArray;

        /**
         * Field 1, an int64 record id. It is matched by value, not by position, in
         * ImGiftReceiveResInfo.recordId.
         */
        public long recordId;

        /**
         * Field 2, an int64 uid of whoever sent the gift.
         */
        public long giftSender;

        /**
         * Field 3, an int64 timestamp. Its unit is not fixed anywhere in this code.
         */
        public long recordTimestamp;

        public static ImGiftReceiveInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGiftReceiveInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ImGiftReceiveInfo parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGiftReceiveInfo(), data);
        }

        public static ImGiftReceiveInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGiftReceiveInfo().mergeFrom(input);
        }

        public ImGiftReceiveInfo() {
            clear();
        }

        /**
         * Resets all three int64 fields to 0, so a cleared record encodes to nothing.
         */
        public ImGiftReceiveInfo clear() {
            recordId = 0L;
            giftSender = 0L;
            recordTimestamp = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 3 in order, each only when non-zero.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (recordId != 0L) {
                output.writeInt64(1, recordId);
            }
            if (giftSender != 0L) {
                output.writeInt64(2, giftSender);
            }
            if (recordTimestamp != 0L) {
                output.writeInt64(3, recordTimestamp);
            }
            super.writeTo(output);
        }

        /**
         * Example: recordId 1, giftSender 2 and recordTimestamp 0 give 2 + 2 bytes = 4. A
         * millisecond-scale timestamp would need a six-byte varint, adding 7 bytes with its tag.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (recordId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, recordId);
            }
            if (giftSender != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, giftSender);
            }
            if (recordTimestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, recordTimestamp);
            }
            return size;
        }

        /**
         * Tags 8, 16 and 24 map to fields 1, 2 and 3, all int64 varints.
         */
        @Override
        public ImGiftReceiveInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        recordId = input.readInt64();
                        break;
                    }
                    case 16: {
                        giftSender = input.readInt64();
                        break;
                    }
                    case 24: {
                        recordTimestamp = input.readInt64();
                        break;
                    }
                }
            }
        }
    }

    /**
     * A batch request: receiveInfos lists gift records (repeated field 1) and senderUid names the
     * sender (field 2).
     */
    static final class ImGiftReceiveReq extends
            MessageNano {

        private static volatile ImGiftReceiveReq[] _emptyArray;

        /**
         * Repeated field 1 of ImGiftReceiveInfo. It is never null after clear, but a caller may
         * set it to null, which writeTo and computeSerializedSize treat as empty.
         */
        public ImGiftReceiveInfo[] receiveInfos;

        /**
         * 发送者
         */
        public long senderUid;

        public static ImGiftReceiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGiftReceiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ImGiftReceiveReq parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGiftReceiveReq(), data);
        }

        public static ImGiftReceiveReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGiftReceiveReq().mergeFrom(input);
        }

        public ImGiftReceiveReq() {
            clear();
        }

        /**
         * The repeated field resets to ImGiftReceiveInfo's shared empty array.
         */
        public ImGiftReceiveReq clear() {
            receiveInfos = ImGiftReceiveInfo.emptyArray();
            senderUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each non-null element becomes its own field-1 record. The element order in the array
            // is the order on the wire.
            if (receiveInfos != null && receiveInfos.length > 0) {
                for (int i = 0; i < receiveInfos.length; i++) {
                    ImGiftReceiveInfo element = receiveInfos[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (senderUid != 0L) {
                output.writeInt64(2, senderUid);
            }
            super.writeTo(output);
        }

        /**
         * Example: two records of 4 bytes each cost 1 + 1 + 4 = 6 apiece, so 12 bytes; senderUid 9
         * adds 2, for a total of 14.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (receiveInfos != null && receiveInfos.length > 0) {
                for (int i = 0; i < receiveInfos.length; i++) {
                    ImGiftReceiveInfo element = receiveInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (senderUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, senderUid);
            }
            return size;
        }

        /**
         * Appends records from tag 10 to any already held and overwrites senderUid from tag 16.
         */
        @Override
        public ImGiftReceiveReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1, wire type 2. The count of consecutive tag-10 records
                    // decides the new length in one allocation; previous elements are copied to
                    // the front.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = receiveInfos == null ? 0 : receiveInfos.length;
                        ImGiftReceiveInfo[] newArray =
                                new ImGiftReceiveInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(receiveInfos, 0, newArray, 0, i);
                        }
                        // Reads all records except the last, consuming the repeated tag 10 after
                        // each one.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImGiftReceiveInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImGiftReceiveInfo();
                        // The last record is read without consuming the following tag, so the
                        // outer loop still sees tag 16 or 0.
                        input.readMessage(newArray[i]);
                        receiveInfos = newArray;
                        break;
                    }
                    case 16: {
                        senderUid = input.readInt64();
                        break;
                    }
                }
            }
        }
    }

    // im有效礼物信息
    static final class ImGiftReceiveResInfo extends
            MessageNano {

        private static volatile ImGiftReceiveResInfo[] _emptyArray;

        /**
         * Field 1, an int64 id of the gift record this result refers to.
         */
        public long recordId;

        /**
         * 货币类型
         */
        public int currencyType;

        /**
         * 礼物图标
         */
        public String icon;

        /**
         * 折算成货币金额
         */
        public int awardNum;

        /**
         * 记录领取状态 （0:待领取，1:已领取，2:记录失效, 3：无效收益）
         */
        public int receiveStatus;

        /**
         * Provides the shared empty array that ImGiftReceiveResp.clear assigns as the default
         * receiveResInfos.
         */
        public static ImGiftReceiveResInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGiftReceiveResInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ImGiftReceiveResInfo parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGiftReceiveResInfo(), data);
        }

        public static ImGiftReceiveResInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGiftReceiveResInfo().mergeFrom(input);
        }

        public ImGiftReceiveResInfo() {
            clear();
        }

        /**
         * Resets all five fields. receiveStatus 0 is the same number as WAIT_RECEIVE, so a cleared
         * result reads as waiting.
         */
        public ImGiftReceiveResInfo clear() {
            recordId = 0L;
            currencyType = 0;
            icon = "";
            awardNum = 0;
            receiveStatus = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * A result whose receiveStatus is 0 carries no field 5 on the wire. The reader then gets 0
         * back through its own default.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (recordId != 0L) {
                output.writeInt64(1, recordId);
            }
            if (currencyType != 0) {
                output.writeInt32(2, currencyType);
            }
            if (!icon.equals("")) {
                output.writeString(3, icon);
            }
            if (awardNum != 0) {
                output.writeInt32(4, awardNum);
            }
            if (receiveStatus != 0) {
                output.writeInt32(5, receiveStatus);
            }
            super.writeTo(output);
        }

        /**
         * Example: recordId 1, currencyType 1, icon empty, awardNum 100 and receiveStatus 1 cost 2
         * + 2 + 0 + 2 + 2 = 8 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (recordId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, recordId);
            }
            if (currencyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, currencyType);
            }
            if (!icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, icon);
            }
            if (awardNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, awardNum);
            }
            if (receiveStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, receiveStatus);
            }
            return size;
        }

        /**
         * Cases 8, 16, 32 and 40 are varint fields 1, 2, 4 and 5. Case 26 is the length-delimited
         * icon string, field 3.
         */
        @Override
        public ImGiftReceiveResInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        recordId = input.readInt64();
                        break;
                    }
                    case 16: {
                        currencyType = input.readInt32();
                        break;
                    }
                    case 26: {
                        icon = input.readString();
                        break;
                    }
                    case 32: {
                        awardNum = input.readInt32();
                        break;
                    }
                    // Field 5 is read as a raw int with no range check, unlike strategyType
                    // elsewhere, so a status number beyond 3 is kept as received.
                    case 40: {
                        receiveStatus = input.readInt32();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds a code, message text and one ImGiftReceiveResInfo per record (repeated field 3).
     */
    static final class ImGiftReceiveResp extends
            MessageNano {

        private static volatile ImGiftReceiveResp[] _emptyArray;

        /**
         * Field 1, an int32; 0 is never written.
         */
        public int code;

        public String message;

        /**
         * Repeated field 3. It defaults to ImGiftReceiveResInfo's shared empty array after clear.
         */
        public ImGiftReceiveResInfo[] receiveResInfos;

        public static ImGiftReceiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGiftReceiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ImGiftReceiveResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGiftReceiveResp(), data);
        }

        public static ImGiftReceiveResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGiftReceiveResp().mergeFrom(input);
        }

        public ImGiftReceiveResp() {
            clear();
        }

        /**
         * Resets the list to the shared empty array, so callers can iterate without a null check.
         */
        public ImGiftReceiveResp clear() {
            code = 0;
            message = "";
            receiveResInfos = ImGiftReceiveResInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Writes code, message, then each non-null result record under field 3.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            // Null entries are skipped here and in computeSerializedSize alike, so a decoded list
            // can be shorter than the array that was encoded.
            if (receiveResInfos != null && receiveResInfos.length > 0) {
                for (int i = 0; i < receiveResInfos.length; i++) {
                    ImGiftReceiveResInfo element = receiveResInfos[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Adds tag, length and body for each non-null element of receiveResInfos on top of the two
         * scalar fields.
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
            if (receiveResInfos != null && receiveResInfos.length > 0) {
                for (int i = 0; i < receiveResInfos.length; i++) {
                    ImGiftReceiveResInfo element = receiveResInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        /**
         * Decodes code and message by overwriting them and receiveResInfos by appending to it.
         */
        @Override
        public ImGiftReceiveResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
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
                    // Tag 26 is field 3, length-delimited. The run of consecutive tag-26 records
                    // is counted first, then the array is grown once and filled.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = receiveResInfos == null ? 0 : receiveResInfos.length;
                        ImGiftReceiveResInfo[] newArray =
                                new ImGiftReceiveResInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(receiveResInfos, 0, newArray, 0, i);
                        }
                        // Consumes the tag between records, which must be 26 for the count to have
                        // included the next one.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImGiftReceiveResInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImGiftReceiveResInfo();
                        // The last record leaves the next tag unread for the outer loop.
                        input.readMessage(newArray[i]);
                        receiveResInfos = newArray;
                        break;
                    }
                }
            }
        }
    }

    // 日Im聊天收益
    static final class GetDailyImChatIncomeReq extends
            MessageNano {

        private static volatile GetDailyImChatIncomeReq[] _emptyArray;

        public static GetDailyImChatIncomeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetDailyImChatIncomeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GetDailyImChatIncomeReq parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetDailyImChatIncomeReq(), data);
        }

        public static GetDailyImChatIncomeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetDailyImChatIncomeReq().mergeFrom(input);
        }

        public GetDailyImChatIncomeReq() {
            clear();
        }

        /**
         * There are no fields to reset, so clear only marks the cached size as unknown.
         */
        public GetDailyImChatIncomeReq clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Every tag goes to the default branch and is skipped. Without field overrides, the
         * message encodes as empty through the inherited MessageNano methods.
         */
        @Override
        public GetDailyImChatIncomeReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds a code, message text, a daily total and the date text it belongs to, fields 1 to 4.
     */
    static final class GetDailyImChatIncomeResp extends
            MessageNano {

        private static volatile GetDailyImChatIncomeResp[] _emptyArray;

        /**
         * 返回码
         */
        public int code;

        /**
         * 返回消息
         */
        public String message;

        /**
         * Field 3, an int64 sum, left out of the encoding when 0.
         */
        public long dailySum;

        /**
         * 日期
         */
        public String dateStr;

        public static GetDailyImChatIncomeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetDailyImChatIncomeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GetDailyImChatIncomeResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetDailyImChatIncomeResp(), data);
        }

        public static GetDailyImChatIncomeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetDailyImChatIncomeResp().mergeFrom(input);
        }

        public GetDailyImChatIncomeResp() {
            clear();
        }

        /**
         * Resets code, strings and sum, so a cleared reply encodes to zero bytes.
         */
        public GetDailyImChatIncomeResp clear() {
            code = 0;
            message = "";
            dailySum = 0L;
            dateStr = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the four fields in order, each only when non-default.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (dailySum != 0L) {
                output.writeInt64(3, dailySum);
            }
            if (!dateStr.equals("")) {
                output.writeString(4, dateStr);
            }
            super.writeTo(output);
        }

        /**
         * Example: code 0, message empty, dailySum 1000 (a two-byte varint) and an eight-character
         * dateStr give 3 + 10 = 13 bytes.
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
            if (dailySum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, dailySum);
            }
            if (!dateStr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, dateStr);
            }
            return size;
        }

        /**
         * Reads two varint fields (tags 8 and 24) and two string fields (tags 18 and 34).
         */
        @Override
        public GetDailyImChatIncomeResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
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
                        dailySum = input.readInt64();
                        break;
                    }
                    // Tag 34 is field 4 (4 << 3 | 2), read as a UTF-8 string.
                    case 34: {
                        dateStr = input.readString();
                        break;
                    }
                }
            }
        }
    }

    /**
     * A request with repeated ImChatIncomeReceiveInfo records (field 1) and the sender uid (field
     * 2). Its layout matches ImGiftReceiveReq, but the element type differs.
     */
    static final class ImChatIncomeReceiveReq extends
            MessageNano {

        private static volatile ImChatIncomeReceiveReq[] _emptyArray;

        /**
         * Repeated field 1. It defaults to ImChatIncomeReceiveInfo's shared empty array.
         */
        public ImChatIncomeReceiveInfo[] receiveInfos;

        /**
         * 发送者
         */
        public long senderUid;

        public static ImChatIncomeReceiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImChatIncomeReceiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ImChatIncomeReceiveReq parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImChatIncomeReceiveReq(), data);
        }

        public static ImChatIncomeReceiveReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImChatIncomeReceiveReq().mergeFrom(input);
        }

        public ImChatIncomeReceiveReq() {
            clear();
        }

        /**
         * Resets the list to the shared empty array and senderUid to 0.
         */
        public ImChatIncomeReceiveReq clear() {
            receiveInfos = ImChatIncomeReceiveInfo.emptyArray();
            senderUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each non-null element is written as its own field-1 record, in array order.
            if (receiveInfos != null && receiveInfos.length > 0) {
                for (int i = 0; i < receiveInfos.length; i++) {
                    ImChatIncomeReceiveInfo element = receiveInfos[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (senderUid != 0L) {
                output.writeInt64(2, senderUid);
            }
            super.writeTo(output);
        }

        /**
         * Counts tag, length and body for every non-null element, then senderUid if non-zero.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (receiveInfos != null && receiveInfos.length > 0) {
                for (int i = 0; i < receiveInfos.length; i++) {
                    ImChatIncomeReceiveInfo element = receiveInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (senderUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, senderUid);
            }
            return size;
        }

        /**
         * Appends records from tag 10 and overwrites senderUid from tag 16.
         */
        @Override
        public ImChatIncomeReceiveReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1, length-delimited. The array grows by the number of
                    // consecutive tag-10 records counted before reading.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = receiveInfos == null ? 0 : receiveInfos.length;
                        ImChatIncomeReceiveInfo[] newArray =
                                new ImChatIncomeReceiveInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(receiveInfos, 0, newArray, 0, i);
                        }
                        // Reads each record but the last, consuming the known repeat tag after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImChatIncomeReceiveInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImChatIncomeReceiveInfo();
                        // Leaves the tag after the last record for the outer loop to dispatch.
                        input.readMessage(newArray[i]);
                        receiveInfos = newArray;
                        break;
                    }
                    case 16: {
                        senderUid = input.readInt64();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds a code, message text and one ImChatIncomeReceiveResInfo per record under repeated
     * field 3.
     */
    static final class ImChatIncomeReceiveResp extends
            MessageNano {

        private static volatile ImChatIncomeReceiveResp[] _emptyArray;

        public int code;

        public String message;

        /**
         * Repeated field 3. It starts as the shared empty array and is replaced, never resized in
         * place, when decoding.
         */
        public ImChatIncomeReceiveResInfo[] receiveResInfos;

        public static ImChatIncomeReceiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImChatIncomeReceiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ImChatIncomeReceiveResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImChatIncomeReceiveResp(), data);
        }

        public static ImChatIncomeReceiveResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImChatIncomeReceiveResp().mergeFrom(input);
        }

        public ImChatIncomeReceiveResp() {
            clear();
        }

        /**
         * Resets the list to ImChatIncomeReceiveResInfo's shared empty array.
         */
        public ImChatIncomeReceiveResp clear() {
            code = 0;
            message = "";
            receiveResInfos = ImChatIncomeReceiveResInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Writes code, message and each non-null result element as its own field-3 record.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (receiveResInfos != null && receiveResInfos.length > 0) {
                for (int i = 0; i < receiveResInfos.length; i++) {
                    ImChatIncomeReceiveResInfo element = receiveResInfos[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * The sum follows writeTo's conditions exactly, so the length an enclosing writer reserves
         * matches the bytes written.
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
            if (receiveResInfos != null && receiveResInfos.length > 0) {
                for (int i = 0; i < receiveResInfos.length; i++) {
                    ImChatIncomeReceiveResInfo element = receiveResInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        /**
         * Tags 8 and 18 overwrite the scalars, and tag 26 appends to receiveResInfos.
         */
        @Override
        public ImChatIncomeReceiveResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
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
                    // Tag 26 is field 3, length-delimited. New elements follow any already held.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = receiveResInfos == null ? 0 : receiveResInfos.length;
                        ImChatIncomeReceiveResInfo[] newArray =
                                new ImChatIncomeReceiveResInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(receiveResInfos, 0, newArray, 0, i);
                        }
                        // Consumes the repeated 26 tag between records.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImChatIncomeReceiveResInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImChatIncomeReceiveResInfo();
                        // The final record is read without consuming the following tag.
                        input.readMessage(newArray[i]);
                        receiveResInfos = newArray;
                        break;
                    }
                }
            }
        }
    }

    /**
     * A chat-income record: id, sender, timestamp and amount, all int64 fields 1 to 4. It is
     * embedded repeatedly in ImChatIncomeReceiveReq and singly in GetImChatIncomeDecayRuleReq.
     */
    static final class ImChatIncomeReceiveInfo extends
            MessageNano {

        private static volatile ImChatIncomeReceiveInfo[] _emptyArray;

        /**
         * Field 1, an int64 record id, omitted when 0.
         */
        public long recordId;

        /**
         * 发送者
         */
        public long sender;

        /**
         * Field 3, an int64 timestamp. Its unit is not fixed in this code.
         */
        public long recordTimestamp;

        /**
         * 折算成货币金额
         */
        public long awardNum;

        public static ImChatIncomeReceiveInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImChatIncomeReceiveInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ImChatIncomeReceiveInfo parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImChatIncomeReceiveInfo(), data);
        }

        public static ImChatIncomeReceiveInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImChatIncomeReceiveInfo().mergeFrom(input);
        }

        public ImChatIncomeReceiveInfo() {
            clear();
        }

        /**
         * Resets all four int64 fields to 0.
         */
        public ImChatIncomeReceiveInfo clear() {
            recordId = 0L;
            sender = 0L;
            recordTimestamp = 0L;
            awardNum = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 4 in order. Negative values would be sign-extended to ten-byte
         * varints.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (recordId != 0L) {
                output.writeInt64(1, recordId);
            }
            if (sender != 0L) {
                output.writeInt64(2, sender);
            }
            if (recordTimestamp != 0L) {
                output.writeInt64(3, recordTimestamp);
            }
            if (awardNum != 0L) {
                output.writeInt64(4, awardNum);
            }
            super.writeTo(output);
        }

        /**
         * Example: recordId 1, sender 2, recordTimestamp 0 and awardNum 50 cost 2 + 2 + 0 + 2 = 6
         * bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (recordId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, recordId);
            }
            if (sender != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, sender);
            }
            if (recordTimestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, recordTimestamp);
            }
            if (awardNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, awardNum);
            }
            return size;
        }

        /**
         * Tags 8, 16, 24 and 32 are the four varint fields in order.
         */
        @Override
        public ImChatIncomeReceiveInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        recordId = input.readInt64();
                        break;
                    }
                    case 16: {
                        sender = input.readInt64();
                        break;
                    }
                    case 24: {
                        recordTimestamp = input.readInt64();
                        break;
                    }
                    // awardNum is int64 here and in ImChatIncomeReceiveResInfo, whereas the gift
                    // result uses int32 for its awardNum.
                    case 32: {
                        awardNum = input.readInt64();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Per-record result for chat income: record id, amount and receive status, fields 1 to 3.
     */
    static final class ImChatIncomeReceiveResInfo extends
            MessageNano {

        private static volatile ImChatIncomeReceiveResInfo[] _emptyArray;

        /**
         * Field 1, which pairs this result with an ImChatIncomeReceiveInfo of the same recordId.
         */
        public long recordId;

        /**
         * 折算成货币金额
         */
        public long awardNum;

        /**
         * 记录领取状态 （0:待领取，1:已领取，2:记录失效）
         */
        public int receiveStatus;

        public static ImChatIncomeReceiveResInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImChatIncomeReceiveResInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ImChatIncomeReceiveResInfo parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImChatIncomeReceiveResInfo(), data);
        }

        public static ImChatIncomeReceiveResInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImChatIncomeReceiveResInfo().mergeFrom(input);
        }

        public ImChatIncomeReceiveResInfo() {
            clear();
        }

        /**
         * receiveStatus resets to 0, the value of WAIT_RECEIVE.
         */
        public ImChatIncomeReceiveResInfo clear() {
            recordId = 0L;
            awardNum = 0L;
            receiveStatus = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes recordId, awardNum and receiveStatus in order, skipping zeros.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (recordId != 0L) {
                output.writeInt64(1, recordId);
            }
            if (awardNum != 0L) {
                output.writeInt64(2, awardNum);
            }
            if (receiveStatus != 0) {
                output.writeInt32(3, receiveStatus);
            }
            super.writeTo(output);
        }

        /**
         * Example: recordId 1, awardNum 0 and receiveStatus 2 give 2 + 0 + 2 = 4 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (recordId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, recordId);
            }
            if (awardNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, awardNum);
            }
            if (receiveStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, receiveStatus);
            }
            return size;
        }

        /**
         * Status (tag 24) is stored as received, with no check against the constants in this
         * interface.
         */
        @Override
        public ImChatIncomeReceiveResInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        recordId = input.readInt64();
                        break;
                    }
                    case 16: {
                        awardNum = input.readInt64();
                        break;
                    }
                    case 24: {
                        receiveStatus = input.readInt32();
                        break;
                    }
                }
            }
        }
    }

    // Im聊天收益过期规则
    static final class GetImChatIncomeDecayRuleReq extends
            MessageNano {

        private static volatile GetImChatIncomeDecayRuleReq[] _emptyArray;

        /**
         * Field 1, a single embedded ImChatIncomeReceiveInfo. null means absent; it stays null
         * until set by a caller or by mergeFrom.
         */
        public ImChatIncomeReceiveInfo receiveInfo;

        public static GetImChatIncomeDecayRuleReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetImChatIncomeDecayRuleReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GetImChatIncomeDecayRuleReq parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetImChatIncomeDecayRuleReq(), data);
        }

        public static GetImChatIncomeDecayRuleReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetImChatIncomeDecayRuleReq().mergeFrom(input);
        }

        public GetImChatIncomeDecayRuleReq() {
            clear();
        }

        /**
         * Sets receiveInfo to null rather than to an empty instance, because null is how absence
         * is represented and writeTo then omits field 1.
         */
        public GetImChatIncomeDecayRuleReq clear() {
            receiveInfo = null;
            cachedSize = -1;
            return this;
        }

        /**
         * An embedded message is written only when non-null, even if all its fields are 0. In that
         * case it encodes as tag 10 with length 0, which a reader decodes into an empty instance,
         * not null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (receiveInfo != null) {
                output.writeMessage(1, receiveInfo);
            }
            super.writeTo(output);
        }

        /**
         * Adds tag, length varint and body size for receiveInfo when present.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (receiveInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, receiveInfo);
            }
            return size;
        }

        /**
         * Creates receiveInfo on first sight of tag 10 and reuses it afterwards.
         */
        @Override
        public GetImChatIncomeDecayRuleReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // If field 1 appears more than once, later bodies merge into the same
                    // instance: fields they carry overwrite, and fields they omit keep earlier
                    // values, following protobuf's merge rule for embedded messages.
                    case 10: {
                        if (receiveInfo == null) {
                            receiveInfo = new ImChatIncomeReceiveInfo();
                        }
                        input.readMessage(receiveInfo);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds a code, message text and one embedded ImChatIncomeDecayRule (field 3), which is null
     * when absent.
     */
    static final class GetImChatIncomeDecayRuleResp extends
            MessageNano {

        private static volatile GetImChatIncomeDecayRuleResp[] _emptyArray;

        public int code;

        public String message;

        /**
         * Field 3, an embedded rule. null means the reply carried no rule.
         */
        public ImChatIncomeDecayRule decayRule;

        public static GetImChatIncomeDecayRuleResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetImChatIncomeDecayRuleResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GetImChatIncomeDecayRuleResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetImChatIncomeDecayRuleResp(), data);
        }

        public static GetImChatIncomeDecayRuleResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetImChatIncomeDecayRuleResp().mergeFrom(input);
        }

        public GetImChatIncomeDecayRuleResp() {
            clear();
        }

        /**
         * decayRule resets to null, not to an empty rule, so the encoding omits field 3.
         */
        public GetImChatIncomeDecayRuleResp clear() {
            code = 0;
            message = "";
            decayRule = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes code and message if non-default, then decayRule whenever non-null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            // A non-null but empty rule still produces tag 26 with length 0, so its presence
            // survives a round trip.
            if (decayRule != null) {
                output.writeMessage(3, decayRule);
            }
            super.writeTo(output);
        }

        /**
         * Includes decayRule's full nested size plus its tag and length prefix.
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
            if (decayRule != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, decayRule);
            }
            return size;
        }

        /**
         * Scalars are overwritten, and the rule is merged into any existing instance.
         */
        @Override
        public GetImChatIncomeDecayRuleResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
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
                    // Tag 26 is field 3, length-delimited. The rule instance is created lazily and
                    // later occurrences merge into it.
                    case 26: {
                        if (decayRule == null) {
                            decayRule = new ImChatIncomeDecayRule();
                        }
                        input.readMessage(decayRule);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Three display strings, title, content and button, fields 1 to 3, all length-delimited.
     */
    static final class ImChatIncomeDecayRule extends
            MessageNano {

        private static volatile ImChatIncomeDecayRule[] _emptyArray;

        /**
         * Field 1, a string, written only when non-empty.
         */
        public String title;

        public String content;

        public String button;

        public static ImChatIncomeDecayRule[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImChatIncomeDecayRule[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ImChatIncomeDecayRule parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImChatIncomeDecayRule(), data);
        }

        public static ImChatIncomeDecayRule parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImChatIncomeDecayRule().mergeFrom(input);
        }

        public ImChatIncomeDecayRule() {
            clear();
        }

        /**
         * All three strings reset to empty, which writeTo's equals checks require instead of null.
         */
        public ImChatIncomeDecayRule clear() {
            title = "";
            content = "";
            button = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-empty string with its tag and length prefix.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!title.equals("")) {
                output.writeString(1, title);
            }
            if (!content.equals("")) {
                output.writeString(2, content);
            }
            if (!button.equals("")) {
                output.writeString(3, button);
            }
            super.writeTo(output);
        }

        /**
         * Example: title "Hi" (2 bytes), content empty and button "OK" cost 1 + 1 + 2 twice, 8
         * bytes in all.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, title);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, content);
            }
            if (!button.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, button);
            }
            return size;
        }

        /**
         * Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2.
         */
        @Override
        public ImChatIncomeDecayRule mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        title = input.readString();
                        break;
                    }
                    case 18: {
                        content = input.readString();
                        break;
                    }
                    case 26: {
                        button = input.readString();
                        break;
                    }
                }
            }
        }
    }

    // 发送邀请IM消息
    static final class SendInviteImMsgReq extends
            MessageNano {

        private static volatile SendInviteImMsgReq[] _emptyArray;

        /**
         * 目标Uid
         */
        public long targetUid;

        /**
         * 入口类型： 0: 默认
         */
        public int inviteType;

        public static SendInviteImMsgReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendInviteImMsgReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SendInviteImMsgReq parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SendInviteImMsgReq(), data);
        }

        public static SendInviteImMsgReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendInviteImMsgReq().mergeFrom(input);
        }

        public SendInviteImMsgReq() {
            clear();
        }

        /**
         * inviteType resets to 0, the only value mergeFrom accepts.
         */
        public SendInviteImMsgReq clear() {
            targetUid = 0L;
            inviteType = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes targetUid and, only when non-zero, inviteType.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (targetUid != 0L) {
                output.writeInt64(1, targetUid);
            }
            if (inviteType != 0) {
                output.writeInt32(2, inviteType);
            }
            super.writeTo(output);
        }

        /**
         * Example: targetUid 1 and inviteType 0 give 2 bytes; inviteType is omitted as a default.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, targetUid);
            }
            if (inviteType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, inviteType);
            }
            return size;
        }

        /**
         * Tag 8 sets targetUid. Tag 16 decodes inviteType through an allow-list.
         */
        @Override
        public SendInviteImMsgReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        targetUid = input.readInt64();
                        break;
                    }
                    // Field 2 varint. Only 0 is stored. Any other value is read and discarded,
                    // leaving inviteType unchanged, which is 0 after clear.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                                inviteType = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds a code and message text plus five display strings: title, photoUrl, content, skiplink
     * and subTitle, fields 3 to 7.
     */
    static final class SendInviteImMsgResp extends
            MessageNano {

        private static volatile SendInviteImMsgResp[] _emptyArray;

        /**
         * 返回码
         */
        public int code;

        /**
         * 返回消息
         */
        public String message;

        /**
         * 标题
         */
        public String title;

        /**
         * 小图标
         */
        public String photoUrl;

        /**
         * 文案内容
         */
        public String content;

        /**
         * 点击跳转链接
         */
        public String skiplink;

        /**
         * 副标题
         */
        public String subTitle;

        public static SendInviteImMsgResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendInviteImMsgResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SendInviteImMsgResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SendInviteImMsgResp(), data);
        }

        public static SendInviteImMsgResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendInviteImMsgResp().mergeFrom(input);
        }

        public SendInviteImMsgResp() {
            clear();
        }

        /**
         * All six strings reset to empty, so writeTo can call equals on each without a null check.
         */
        public SendInviteImMsgResp clear() {
            code = 0;
            message = "";
            title = "";
            photoUrl = "";
            content = "";
            skiplink = "";
            subTitle = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 7 in order, omitting a zero code and empty strings.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (!title.equals("")) {
                output.writeString(3, title);
            }
            if (!photoUrl.equals("")) {
                output.writeString(4, photoUrl);
            }
            if (!content.equals("")) {
                output.writeString(5, content);
            }
            if (!skiplink.equals("")) {
                output.writeString(6, skiplink);
            }
            if (!subTitle.equals("")) {
                output.writeString(7, subTitle);
            }
            super.writeTo(output);
        }

        /**
         * Each non-empty string costs one tag byte, a length varint and its UTF-8 bytes. A string
         * of 128 bytes or more needs a two-byte length.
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
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, title);
            }
            if (!photoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, photoUrl);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, content);
            }
            if (!skiplink.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, skiplink);
            }
            if (!subTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, subTitle);
            }
            return size;
        }

        /**
         * Case 8 is the varint code. Cases 18 to 58, in steps of 8, are fields 2 to 7, all
         * length-delimited strings.
         */
        @Override
        public SendInviteImMsgResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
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
                        title = input.readString();
                        break;
                    }
                    case 34: {
                        photoUrl = input.readString();
                        break;
                    }
                    case 42: {
                        content = input.readString();
                        break;
                    }
                    case 50: {
                        skiplink = input.readString();
                        break;
                    }
                    // Tag 58 is field 7 (7 << 3 | 2), the subTitle string.
                    case 58: {
                        subTitle = input.readString();
                        break;
                    }
                }
            }
        }
    }

    // 查询IM礼物领取状态
    static final class QueryImGiftReceiveStatusReq extends
            MessageNano {

        /**
         * Shared empty-array holder, created lazily like the others.
         */
        private static volatile QueryImGiftReceiveStatusReq[] _emptyArray;

        /**
         * 查询的礼物记录id列表
         */
        public Map<String, ImGiftRecordIdList> recordIdMap;

        public static QueryImGiftReceiveStatusReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryImGiftReceiveStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static QueryImGiftReceiveStatusReq parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryImGiftReceiveStatusReq(), data);
        }

        public static QueryImGiftReceiveStatusReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryImGiftReceiveStatusReq().mergeFrom(input);
        }

        public QueryImGiftReceiveStatusReq() {
            clear();
        }

        /**
         * recordIdMap resets to null. null and an empty map both encode to nothing, and mergeFrom
         * creates the map on the first entry.
         */
        public QueryImGiftReceiveStatusReq clear() {
            recordIdMap = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the map as repeated field 1, one entry message per key.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // The numbers 1, 9 and 11 are the field number and the InternalNano type codes for a
            // string key and a message value, matching Map<String, ImGiftRecordIdList>.
            if (this.recordIdMap != null) {
                InternalNano
                        .serializeMapField(output, this.recordIdMap,
                                1, 9, 11);
            }
            super.writeTo(output);
        }

        /**
         * Uses the same field number and key and value types as writeTo, so the sizes match the
         * bytes written.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.recordIdMap != null) {
                size += InternalNano.computeMapFieldSize(
                        this.recordIdMap, 1, 9, 11);
            }
            return size;
        }

        /**
         * Tag 10 is field 1, length-delimited, so each map entry arrives as its own embedded
         * message.
         */
        @Override
        public QueryImGiftReceiveStatusReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Reads one entry per tag 10, creating the map through MapFactories if it is
                    // null. 9 and 11 give the key and value types, and 10 and 18 are the entry's
                    // key tag (field 1) and value tag (field 2), both length-delimited. A fresh
                    // ImGiftRecordIdList receives each value, and a repeated key replaces the
                    // earlier entry.
                    case 10: {
                        this.recordIdMap = InternalNano.mergeMapEntry(input,
                                this.recordIdMap,
                                MapFactories.getMapFactory(), 9, 11, new ImGiftRecordIdList(), 10, 18);
                        break;
                    }
                }
            }
        }
    }

    /**
     * A list of int64 record ids under field 1. It is used as the map value in
     * QueryImGiftReceiveStatusReq.
     */
    static final class ImGiftRecordIdList extends
            MessageNano {

        private static volatile ImGiftRecordIdList[] _emptyArray;

        /**
         * Field 1, repeated int64. It is written one tag per value but read in both unpacked and
         * packed form.
         */
        public long[] recordId;

        public static ImGiftRecordIdList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGiftRecordIdList[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ImGiftRecordIdList parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGiftRecordIdList(), data);
        }

        public static ImGiftRecordIdList parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ImGiftRecordIdList().mergeFrom(input);
        }

        public ImGiftRecordIdList() {
            clear();
        }

        /**
         * Resets to WireFormatNano's shared empty long array rather than null.
         */
        public ImGiftRecordIdList clear() {
            recordId = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes every id as its own tag-8 varint record, never as one packed block.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // A null array or an empty one produces no output.
            if (recordId != null && recordId.length > 0) {
                for (int i = 0; i < recordId.length; i++) {
                    output.writeInt64(1, recordId[i]);
                }
            }
            super.writeTo(output);
        }

        /**
         * Sums the varint size of each value, then adds the tags. Example: {5, 300} gives data 1 +
         * 2 = 3 and 2 tag bytes, 5 in total.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (recordId != null && recordId.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < recordId.length; i++) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt64SizeNoTag(recordId[i]);
                }
                size += dataSize;
                // Each element carries one tag byte, because tag 8 for field 1 fits in a single
                // varint byte.
                size += 1 * recordId.length;
            }
            return size;
        }

        /**
         * Tag 8 handles the unpacked form and tag 10 the packed form of the same field. Both
         * append to the existing array.
         */
        @Override
        public ImGiftRecordIdList mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Counts the run of consecutive tag-8 values, grows the array once, copies old
                    // values to the front and reads the new ones after them.
                    case 8: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 8);
                        int i = recordId == null ? 0 : recordId.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(recordId, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readInt64();
                        recordId = newArray;
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2: a length followed by back-to-back
                    // varints with no tags between them.
                    case 10: {
                        // Packed encoding: count the values first, then rewind and read them.
                        int length = input.readRawVarint32();
                        // pushLimit stops reads at the end of the packed block and returns the
                        // previous limit, which popLimit restores below.
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // Reads every value once only to count them. Example: a 3-byte block
                        // holding 5 and 300 gives arrayLength 2.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        // Moves back to the first value so the values can be read again into the
                        // new array.
                        input.rewindToPosition(startPos);
                        int i = recordId == null ? 0 : recordId.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(recordId, 0, newArray, 0, i);
                        }
                        // There are no tags inside a packed block, so values are read one after
                        // another up to the new length.
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        recordId = newArray;
                        // Restores the enclosing limit, so the outer loop continues with the rest
                        // of the parent message.
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds a code, message text and a map from gift record id to receive status (field 3).
     */
    static final class QueryImGiftReceiveStatusResp extends
            MessageNano {

        private static volatile QueryImGiftReceiveStatusResp[] _emptyArray;

        /**
         * Field 1, an int32 result code; 0 is never written.
         */
        public int code;

        /**
         * Field 2, a string, which must be non-null when encoding.
         */
        public String message;

        /**
         * 礼物记录id到领取状态的映射
         */
        public Map<Long, Integer> receiveStatusMap;

        public static QueryImGiftReceiveStatusResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryImGiftReceiveStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static QueryImGiftReceiveStatusResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryImGiftReceiveStatusResp(), data);
        }

        public static QueryImGiftReceiveStatusResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryImGiftReceiveStatusResp().mergeFrom(input);
        }

        public QueryImGiftReceiveStatusResp() {
            clear();
        }

        /**
         * The map resets to null, which writes nothing. Decoding creates it when the first entry
         * arrives.
         */
        public QueryImGiftReceiveStatusResp clear() {
            code = 0;
            message = "";
            receiveStatusMap = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes code, message, then one entry message per map key under field 3.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            // The numbers 3, 3 and 5 are field number 3 and the InternalNano type codes for an
            // int64 key and an int32 value, matching Map<Long, Integer>.
            if (this.receiveStatusMap != null) {
                InternalNano
                        .serializeMapField(output, this.receiveStatusMap, 3, 3, 5);
            }
            super.writeTo(output);
        }

        /**
         * Uses the same field number and types as writeTo, so the computed size matches the bytes
         * written.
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
            if (this.receiveStatusMap != null) {
                size += InternalNano.computeMapFieldSize(
                        this.receiveStatusMap, 3, 3, 5);
            }
            return size;
        }

        /**
         * Scalars are overwritten, and map entries accumulate into receiveStatusMap.
         */
        @Override
        public QueryImGiftReceiveStatusResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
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
                    // Each tag 26 is one entry. The value template is null because int32 values
                    // are read directly, and the entry's key tag 8 and value tag 16 are fields 1
                    // and 2 as varints. A key seen again replaces the earlier status.
                    case 26: {
                        this.receiveStatusMap = InternalNano.mergeMapEntry(input,
                                this.receiveStatusMap,
                                MapFactories.getMapFactory(), 3, 5, null, 8, 16);
                        break;
                    }
                }
            }
        }
    }
}
