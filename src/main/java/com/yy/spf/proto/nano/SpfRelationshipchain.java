/*
 * Defines the messages and int codes of a user-relationship protocol (follow, block, statuses,
 * paged lists and counts), encoded in protocol buffer wire format through the nano runtime. Every
 * message class follows one cycle: the constructor calls clear() for defaults, writeTo and
 * computeSerializedSize emit only fields that differ from their default, in ascending field-number
 * order, and mergeFrom reads tags until end of input and assigns matching fields. Replies pair an
 * int code and a message string with a payload: a single nested RelationshipStatusInfo or
 * RelationshipStatisticsInfo, or an array of UserInfo or NewFollowerInfo. Int fields tied to the
 * constant groups are checked on decode, and values outside the accepted set are dropped without a
 * trace. The static parseFrom methods are the entry points for decoding bytes or an open stream.
 */
package com.yy.spf.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds only constants and nested message classes, so it is used as a namespace and nothing needs
 * to implement it. The three constant groups are plain ints, not enums, so the compiler does not
 * stop a value from one group being stored in a field meant for another.
 */
public interface SpfRelationshipchain {
    /**
     * Operation codes for OpeFollowRelationshipReq.opeType, whose mergeFrom keeps exactly these
     * four values (0 to 3) and drops any other number it reads.
     */
    public static final int UNKNOWN_OPE = 0; //未知操作
    public static final int SET_OPE = 1; //设置操作
    public static final int CANCEL_OPE = 2; //取消操作
    public static final int SET_AND_CANCEL_OPE = 3; //设置并且取消操作

    /**
     * Status codes 0 to 3. The decoders below list the accepted status values by the
     * relationship-type names plus DUPLEXRELATIONSHIP, which covers the same numbers 0 to 3 as
     * this group.
     */
    public static final int NORELATIONSHIP = 0; //无关系
    public static final int SINGLEACTIVE = 1; //单身动
    public static final int SINGLEPASSIVE = 2; //单身被动
    public static final int DUPLEXRELATIONSHIP = 3; //关注互粉

    /**
     * Relationship-type codes 0 to 2, which are the only values kept when a relationshipType field
     * is decoded. They share numbers with the status group, so 1 reads as FOLLOW_RELATIONSHIP or
     * SINGLEACTIVE depending on the field it sits in.
     */
    public static final int UNKNOWN_RELATIONSHIP = 0; //未知关系
    public static final int FOLLOW_RELATIONSHIP = 1; //关注关系
    public static final int BLOCK_RELATIONSHIP = 2; //拉黑关系


    //操作关注关系响应
    public final static class OpeFollowRelationshipResp extends
            MessageNano {

        /**
         * Cached zero-length array shared by every caller of emptyArray(). It is volatile so that
         * a thread reading it as non-null outside the lock also sees the fully built array.
         */
        private static volatile OpeFollowRelationshipResp[] _emptyArray;

        /**
         * Returns the same zero-length instance on every call after the first, so callers can
         * compare by reference or use it as a default without allocating each time.
         */
        public static OpeFollowRelationshipResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The lock is the runtime's single lock for lazy setup and is shared by all
                // message classes. The second null check inside it stops two threads that both
                // passed the first check from each creating an array.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpeFollowRelationshipResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, varint int32. Because zero is never written, a reader cannot tell a code of 0
         * from a missing code.
         */
        public int code;

        /**
         * Field 2. Must not be null, because writeTo and computeSerializedSize call equals on it.
         * The constructor and clear both set it to the empty string.
         */
        public String message;

        /**
         * Runs clear so a new instance starts at the defaults, with cachedSize at -1 meaning "not
         * yet measured".
         */
        public OpeFollowRelationshipResp() {
            clear();
        }

        /**
         * Resets every field to its default and returns this so calls can be chained, for example
         * new OpeFollowRelationshipResp().clear().mergeFrom(in). Setting cachedSize back to -1
         * makes the next size query recompute instead of reusing a stale number.
         */
        public OpeFollowRelationshipResp clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending number order, skipping defaults. The skip conditions must
         * match computeSerializedSize exactly, because an enclosing writeMessage writes the length
         * prefix from that computed size before calling this method.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            // The empty string is the default and is left off the wire, so a reader sees the same
            // value whether the field was empty or absent.
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // For a plain MessageNano the base call writes nothing more. It is kept last so any
            // extra base-class output follows the declared fields.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            return size;
        }

        /**
         * Merges into the current object instead of replacing it, so fields absent from the input
         * keep their present values. Call clear first when reusing an instance. The loop ends only
         * when readTag returns 0 at end of input or at the current limit, or when an end-group tag
         * is met.
         */
        @Override
        public OpeFollowRelationshipResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag packs the field number and wire type as (number << 3) | type. Here 8 is
                // field 1 as a varint and 18 is field 2 as length-delimited (2 << 3 | 2).
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Java still matches the numbered cases first even though default is written
                    // before them. Any other tag is skipped through parseUnknownField, which
                    // returns false on an end-group tag and so stops the parse. The skipped bytes
                    // are not kept anywhere.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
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
                }
            }
        }

        /**
         * MessageNano.mergeFrom wraps the array in a reader, runs mergeFrom and checks that the
         * last tag read was 0. Truncated or malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static OpeFollowRelationshipResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new OpeFollowRelationshipResp(), data);
        }

        /**
         * Consumes the stream up to its end or its current limit, so the caller must position the
         * stream and push any limit first.
         */
        public static OpeFollowRelationshipResp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new OpeFollowRelationshipResp().mergeFrom(input);
        }
    }

    /**
     * 操作关注关系请求
     */
    public final static class OpeFollowRelationshipReq extends MessageNano {

        private static volatile OpeFollowRelationshipReq[] _emptyArray;

        public static OpeFollowRelationshipReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpeFollowRelationshipReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, varint int64. A negative value is sign-extended and always takes 10 bytes on
         * the wire.
         */
        public long appid;

        /**
         * Field 2, varint int64, skipped when zero like every numeric field here.
         */
        public long operatorUid;

        /**
         * Field 3, varint int64.
         */
        public long oppositeUid;

        /**
         * Field 4. The writer encodes any int, but mergeFrom keeps only 0, 1 or 2 (the
         * relationship-type constants), so other numbers do not survive a round trip through this
         * class.
         */
        public int relationshipType;

        /**
         * Field 5. mergeFrom keeps only 0 to 3, the operation constants. A 0 is never written and
         * reads back as the default.
         */
        public int opeType;

        /**
         * Field 6, varint int64.
         */
        public long sid;

        public OpeFollowRelationshipReq() {
            clear();
        }

        /**
         * Puts all six fields back to zero. Zero is also the accepted "unknown" value for both
         * filtered fields.
         */
        public OpeFollowRelationshipReq clear() {
            this.appid = 0L;
            this.operatorUid = 0L;
            this.oppositeUid = 0L;
            this.relationshipType = 0;
            this.opeType = 0;
            this.sid = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * No value check happens on this side, so the int fields go out exactly as set. The
         * filtering happens only in mergeFrom.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.operatorUid != 0L) {
                output.writeInt64(2, this.operatorUid);
            }
            if (this.oppositeUid != 0L) {
                output.writeInt64(3, this.oppositeUid);
            }
            if (this.relationshipType != 0) {
                output.writeInt32(4, this.relationshipType);
            }
            if (this.opeType != 0) {
                output.writeInt32(5, this.opeType);
            }
            if (this.sid != 0L) {
                output.writeInt64(6, this.sid);
            }
            super.writeTo(output);
        }

        /**
         * For example, appid=1, operatorUid=1000, relationshipType=1 and opeType=1 give 2 + 3 + 2
         * + 2 = 9 bytes, since 1000 needs two varint bytes and each field adds one tag byte.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.appid);
            }
            if (this.operatorUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.operatorUid);
            }
            if (this.oppositeUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.oppositeUid);
            }
            if (this.relationshipType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.relationshipType);
            }
            if (this.opeType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.opeType);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(6, this.sid);
            }
            return size;
        }

        /**
         * Reads tags 8, 16, 24, 32, 40 and 48 for fields 1 to 6. Fields 4 and 5 are checked
         * against the constant sets before they are assigned.
         */
        @Override
        public OpeFollowRelationshipReq mergeFrom(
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
                        this.operatorUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.oppositeUid = input.readInt64();
                        break;
                    }
                    case 32: {
                        // The varint is always consumed, even when the value is then rejected, so
                        // the reader stays aligned on the next tag.
                        int value = input.readInt32();
                        // A value outside 0 to 2 matches no case, so relationshipType keeps its
                        // earlier value (0 on a fresh instance). The rejected number is not stored
                        // as an unknown field either.
                        switch (value) {
                            case SpfRelationshipchain.UNKNOWN_RELATIONSHIP:
                            case SpfRelationshipchain.FOLLOW_RELATIONSHIP:
                            case SpfRelationshipchain.BLOCK_RELATIONSHIP:
                                this.relationshipType = value;
                                break;
                        }
                        break;
                    }
                    case 40: {
                        // Same pattern as field 4. A value such as 7 is read and discarded, and
                        // opeType stays as it was.
                        int value = input.readInt32();
                        switch (value) {
                            case SpfRelationshipchain.UNKNOWN_OPE:
                            case SpfRelationshipchain.SET_OPE:
                            case SpfRelationshipchain.CANCEL_OPE:
                            case SpfRelationshipchain.SET_AND_CANCEL_OPE:
                                this.opeType = value;
                                break;
                        }
                        break;
                    }
                    case 48: {
                        this.sid = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance, so unlike mergeFrom the result holds no earlier state.
         */
        public static OpeFollowRelationshipReq parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new OpeFollowRelationshipReq(), data);
        }

        public static OpeFollowRelationshipReq parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new OpeFollowRelationshipReq().mergeFrom(input);
        }
    }

    /**
     * 关系状态信息
     */
    public final static class RelationshipStatusInfo extends MessageNano {

        private static volatile RelationshipStatusInfo[] _emptyArray;

        public static RelationshipStatusInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RelationshipStatusInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, varint int64, skipped when zero.
         */
        public long oppositeUid;

        /**
         * Field 2. On decode it accepts 0 to 3 and rejects anything else, in the same way as the
         * other two status fields.
         */
        public int followRelationshipStatus;

        /**
         * Field 3, with the same accepted range 0 to 3 as field 2.
         */
        public int blockRelationshipStatus;

        /**
         * Field 4, with the same accepted range 0 to 3.
         */
        public int giftRelationshipStatus;

        public RelationshipStatusInfo() {
            clear();
        }

        /**
         * All three statuses reset to 0, which is the same number as UNKNOWN_RELATIONSHIP and
         * NORELATIONSHIP.
         */
        public RelationshipStatusInfo clear() {
            oppositeUid = 0L;
            followRelationshipStatus = 0;
            blockRelationshipStatus = 0;
            giftRelationshipStatus = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes any int in the status fields. A reader using this class keeps only 0 to 3 and
         * silently turns, say, 5 into "unchanged".
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.oppositeUid != 0L) {
                output.writeInt64(1, this.oppositeUid);
            }
            if (this.followRelationshipStatus != 0) {
                output.writeInt32(2, this.followRelationshipStatus);
            }
            if (this.blockRelationshipStatus != 0) {
                output.writeInt32(3, this.blockRelationshipStatus);
            }
            if (this.giftRelationshipStatus != 0) {
                output.writeInt32(4, this.giftRelationshipStatus);
            }
            super.writeTo(output);
        }

        /**
         * For example, with only followRelationshipStatus=3 set, the size is 1 tag byte and 1
         * value byte, so 2 bytes. An all-default instance measures 0 bytes and writes nothing.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.oppositeUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.oppositeUid);
            }
            if (this.followRelationshipStatus != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.followRelationshipStatus);
            }
            if (this.blockRelationshipStatus != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.blockRelationshipStatus);
            }
            if (this.giftRelationshipStatus != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.giftRelationshipStatus);
            }
            return size;
        }

        /**
         * Each of tags 16, 24 and 32 runs the same accept-list of four values. A rejected value
         * leaves that one field unchanged and does not affect the others.
         */
        @Override
        public RelationshipStatusInfo mergeFrom(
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
                        this.oppositeUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        // The value 3 is accepted here under the name DUPLEXRELATIONSHIP, which is
                        // not in the relationship-type group checked for OpeFollowRelationshipReq.
                        int value = input.readInt32();
                        switch (value) {
                            case SpfRelationshipchain.UNKNOWN_RELATIONSHIP:
                            case SpfRelationshipchain.FOLLOW_RELATIONSHIP:
                            case SpfRelationshipchain.BLOCK_RELATIONSHIP:
                            case SpfRelationshipchain.DUPLEXRELATIONSHIP:
                                this.followRelationshipStatus = value;
                                break;
                        }
                        break;
                    }
                    case 24: {
                        int value = input.readInt32();
                        switch (value) {
                            case SpfRelationshipchain.UNKNOWN_RELATIONSHIP:
                            case SpfRelationshipchain.FOLLOW_RELATIONSHIP:
                            case SpfRelationshipchain.BLOCK_RELATIONSHIP:
                            case SpfRelationshipchain.DUPLEXRELATIONSHIP:
                                this.blockRelationshipStatus = value;
                                break;
                        }
                        break;
                    }
                    case 32: {
                        int value = input.readInt32();
                        switch (value) {
                            case SpfRelationshipchain.UNKNOWN_RELATIONSHIP:
                            case SpfRelationshipchain.FOLLOW_RELATIONSHIP:
                            case SpfRelationshipchain.BLOCK_RELATIONSHIP:
                            case SpfRelationshipchain.DUPLEXRELATIONSHIP:
                                this.giftRelationshipStatus = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Decodes standalone bytes. When this message is nested, it is decoded instead through
         * readMessage in QueryRelationshipFlagResp.
         */
        public static RelationshipStatusInfo parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new RelationshipStatusInfo(), data);
        }

        public static RelationshipStatusInfo parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new RelationshipStatusInfo().mergeFrom(input);
        }
    }

    /**
     * 关注关系返回查询
     */
    public final static class QueryRelationshipFlagResp extends
            MessageNano {

        private static volatile QueryRelationshipFlagResp[] _emptyArray;

        public static QueryRelationshipFlagResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryRelationshipFlagResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        /**
         * Field 3, nested message. It stays null until it is set or decoded, and null means the
         * field is left off the wire.
         */
        public RelationshipStatusInfo relationshipStatusInfo;

        public QueryRelationshipFlagResp() {
            clear();
        }

        public QueryRelationshipFlagResp clear() {
            code = 0;
            message = "";
            // Set to null rather than to an empty instance, so a cleared message encodes nothing
            // for field 3 and callers must null-check before reading it.
            relationshipStatusInfo = null;
            cachedSize = -1;
            return this;
        }

        /**
         * writeMessage writes the nested length from the nested object's cached size. Changing
         * relationshipStatusInfo after measuring this message and before writing it can make the
         * prefix disagree with the bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.relationshipStatusInfo != null) {
                output.writeMessage(3, this.relationshipStatusInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            // A nested field costs its tag, a varint length and the nested body. For example, a
            // nested body of 2 bytes gives 1 + 1 + 2 = 4 bytes.
            if (this.relationshipStatusInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.relationshipStatusInfo);
            }
            return size;
        }

        @Override
        public QueryRelationshipFlagResp mergeFrom(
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
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    // Tag 26 is field 3, length-delimited. An existing nested object is reused, so
                    // a second occurrence of field 3 merges into the first, and fields present in
                    // both take the later value.
                    case 26: {
                        if (this.relationshipStatusInfo == null) {
                            this.relationshipStatusInfo = new RelationshipStatusInfo();
                        }
                        // readMessage reads the length, limits the reader to it, runs the nested
                        // mergeFrom and then restores the limit, so the nested parse cannot run
                        // past its own bytes.
                        input.readMessage(this.relationshipStatusInfo);
                        break;
                    }
                }
            }
        }

        /**
         * The nested RelationshipStatusInfo is created only if field 3 appears in the data.
         * Otherwise it stays null.
         */
        public static QueryRelationshipFlagResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new QueryRelationshipFlagResp(), data);
        }

        public static QueryRelationshipFlagResp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new QueryRelationshipFlagResp().mergeFrom(input);
        }
    }

    /**
     * 查询关系标志请求
     */
    public final static class QueryRelationshipFlagReq extends MessageNano {

        private static volatile QueryRelationshipFlagReq[] _emptyArray;

        public static QueryRelationshipFlagReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryRelationshipFlagReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, varint int64. The three fields of this class are all unfiltered int64s.
         */
        public long appid;

        /**
         * Field 2, varint int64.
         */
        public long operatorUid;

        /**
         * Field 3, varint int64.
         */
        public long oppositeUid;

        public QueryRelationshipFlagReq() {
            clear();
        }

        /**
         * Zeroes all three ids. An all-zero instance encodes to 0 bytes.
         */
        public QueryRelationshipFlagReq clear() {
            appid = 0L;
            operatorUid = 0L;
            oppositeUid = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Only the non-zero ids are emitted, always in the order 1, 2, 3.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.operatorUid != 0L) {
                output.writeInt64(2, this.operatorUid);
            }
            if (this.oppositeUid != 0L) {
                output.writeInt64(3, this.oppositeUid);
            }
            super.writeTo(output);
        }

        /**
         * For example, appid=5, operatorUid=128 and oppositeUid=0 give 2 + 3 = 5 bytes, since 128
         * is the first value needing a second varint byte and field 3 is skipped.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.appid);
            }
            if (this.operatorUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.operatorUid);
            }
            if (this.oppositeUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.oppositeUid);
            }
            return size;
        }

        /**
         * Nothing is checked on decode here. Any int64 read for tags 8, 16 or 24 is stored as is.
         */
        @Override
        public QueryRelationshipFlagReq mergeFrom(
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
                        this.operatorUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.oppositeUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Returns a new instance filled from the bytes. Fields missing from the data read as 0.
         */
        public static QueryRelationshipFlagReq parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new QueryRelationshipFlagReq(), data);
        }

        public static QueryRelationshipFlagReq parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new QueryRelationshipFlagReq().mergeFrom(input);
        }
    }

    /**
     * 查询关注关系列表响应
     */
    public final static class QueryRelationshipListInfoResp extends MessageNano {

        private static volatile QueryRelationshipListInfoResp[] _emptyArray;

        public static QueryRelationshipListInfoResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryRelationshipListInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, int32. Zero is omitted, as in the other replies.
         */
        public int code;

        /**
         * Field 2. It must stay non-null for the equals checks in writeTo and
         * computeSerializedSize.
         */
        public String message;

        /**
         * Repeated field 3. Each element is encoded as its own field-3 entry, not packed. After
         * clear it is the shared empty array, never null.
         */
        public UserInfo[] userInfos;

        public QueryRelationshipListInfoResp() {
            clear();
        }

        public QueryRelationshipListInfoResp clear() {
            code = 0;
            message = "";
            // Uses the shared zero-length array instead of null, so code that loops over userInfos
            // works without a null check after clear.
            userInfos = UserInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // A null array and null elements are both tolerated and skipped. An array of 3 with
            // one null element therefore decodes back as 2 elements, shifting the positions of
            // those after it.
            if (this.userInfos != null && this.userInfos.length > 0) {
                for (int i = 0; i < this.userInfos.length; i++) {
                    UserInfo element = this.userInfos[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            // Adds one computeMessageSize per non-null element, using the same null skips as
            // writeTo so that size and bytes match.
            if (this.userInfos != null && this.userInfos.length > 0) {
                for (int i = 0; i < this.userInfos.length; i++) {
                    UserInfo element = this.userInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QueryRelationshipListInfoResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Field-3 entries append to the existing array. Decoding into a non-cleared instance
            // therefore keeps the old users in front of the new ones.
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
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 26: {
                        // Looks ahead from the tag just read, counts how many field-3 entries
                        // follow back to back, then rewinds. The array can then be sized once per
                        // run instead of growing one element at a time.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        // Starts writing after any elements already held, so this run is appended.
                        int i = this.userInfos == null ? 0
                                : this.userInfos.length;
                        UserInfo[] newArray = new UserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.userInfos, 0, newArray, 0,
                                    i);
                        }
                        // Between elements, readTag consumes the next tag of 26 that the
                        // look-ahead already counted. For example, with 2 existing users and a run
                        // of 3, newArray has 5 slots: slots 2 and 3 are read and each followed by
                        // readTag, and slot 4 is read last without one.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read without a following readTag, so the tag after
                        // the run is left for the outer loop to dispatch.
                        newArray[i] = new UserInfo();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after the whole run is read. If readMessage
                        // throws partway, userInfos still holds the previous array.
                        this.userInfos = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * A fresh instance starts with the shared empty array, so the result holds exactly the
         * decoded users.
         */
        public static QueryRelationshipListInfoResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new QueryRelationshipListInfoResp(), data);
        }

        public static QueryRelationshipListInfoResp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new QueryRelationshipListInfoResp().mergeFrom(input);
        }
    }

    /**
     * 查询关注关系列表请求
     */
    public final static class QueryRelationshipListInfoReq extends MessageNano {

        private static volatile QueryRelationshipListInfoReq[] _emptyArray;

        public static QueryRelationshipListInfoReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryRelationshipListInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, varint int64.
         */
        public long appid;

        /**
         * Field 2, varint int64.
         */
        public long operatorUid;

        /**
         * Field 3. On decode it accepts only 0 to 2.
         */
        public int relationshipType;

        /**
         * Field 4. On decode it accepts 0 to 3, one value more than field 3.
         */
        public int relationshipStatus;

        /**
         * Field 5, int32, with no range check on either side. Zero, negative or very large values
         * pass through as they are, and a zero is not written.
         */
        public int page;

        /**
         * Field 6, int32, unchecked like page. A negative value costs 10 bytes on the wire.
         */
        public int pageSize;

        public QueryRelationshipListInfoReq() {
            clear();
        }

        /**
         * Every field goes back to zero, so a cleared request encodes as empty.
         */
        public QueryRelationshipListInfoReq clear() {
            appid = 0L;
            operatorUid = 0L;
            relationshipType = 0;
            relationshipStatus = 0;
            page = 0;
            pageSize = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields 1 to 6 in order, each only when non-zero. The two filtered fields are
         * written without a check.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.operatorUid != 0L) {
                output.writeInt64(2, this.operatorUid);
            }
            if (this.relationshipType != 0) {
                output.writeInt32(3, this.relationshipType);
            }
            if (this.relationshipStatus != 0) {
                output.writeInt32(4, this.relationshipStatus);
            }
            if (this.page != 0) {
                output.writeInt32(5, this.page);
            }
            if (this.pageSize != 0) {
                output.writeInt32(6, this.pageSize);
            }
            super.writeTo(output);
        }

        /**
         * For example, appid=1, operatorUid=1000, page=1 and pageSize=20 give 2 + 3 + 2 + 2 = 9
         * bytes. The zero type and status add nothing.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.appid);
            }
            if (this.operatorUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.operatorUid);
            }
            if (this.relationshipType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.relationshipType);
            }
            if (this.relationshipStatus != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.relationshipStatus);
            }
            if (this.page != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.page);
            }
            if (this.pageSize != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, this.pageSize);
            }
            return size;
        }

        /**
         * Tags 24 and 32 go through accept-lists of different lengths. Tags 40 and 48 are stored
         * directly.
         */
        @Override
        public QueryRelationshipListInfoReq mergeFrom(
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
                        this.operatorUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        // A type of 3 is outside 0 to 2 here and is dropped, even though the
                        // status field just below accepts 3.
                        int value = input.readInt32();
                        switch (value) {
                            case SpfRelationshipchain.UNKNOWN_RELATIONSHIP:
                            case SpfRelationshipchain.FOLLOW_RELATIONSHIP:
                            case SpfRelationshipchain.BLOCK_RELATIONSHIP:
                                this.relationshipType = value;
                                break;
                        }
                        break;
                    }
                    case 32: {
                        int value = input.readInt32();
                        switch (value) {
                            case SpfRelationshipchain.UNKNOWN_RELATIONSHIP:
                            case SpfRelationshipchain.FOLLOW_RELATIONSHIP:
                            case SpfRelationshipchain.BLOCK_RELATIONSHIP:
                            case SpfRelationshipchain.DUPLEXRELATIONSHIP:
                                this.relationshipStatus = value;
                                break;
                        }
                        break;
                    }
                    case 40: {
                        // Stored without checks, so the consumer must reject unusable page numbers
                        // itself.
                        this.page = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.pageSize = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Missing page or pageSize fields come out as 0 in the parsed request.
         */
        public static QueryRelationshipListInfoReq parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new QueryRelationshipListInfoReq(), data);
        }

        public static QueryRelationshipListInfoReq parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new QueryRelationshipListInfoReq().mergeFrom(input);
        }
    }

    /**
     * 用户信息
     */
    public final static class UserInfo extends MessageNano {

        private static volatile UserInfo[] _emptyArray;

        public static UserInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, varint int64.
         */
        public long uid;

        /**
         * Field 2. Like every string field in this class it must be non-null for writeTo and
         * computeSerializedSize, and clear sets it to the empty string.
         */
        public String nickName;

        /**
         * Field 3, string.
         */
        public String avatarUrl;

        /**
         * Field 4, int32, stored without any accept-list on decode.
         */
        public int gender;

        /**
         * Field 5, varint int64, unchecked.
         */
        public long birthday;

        /**
         * Field 6, string.
         */
        public String extend;

        /**
         * Field 7, string.
         */
        public String aboutMe;

        public UserInfo() {
            clear();
        }

        /**
         * Resets the four strings to the empty string and the three numbers to zero. These are the
         * values that writeTo skips.
         */
        public UserInfo clear() {
            uid = 0L;
            nickName = "";
            avatarUrl = "";
            gender = 0;
            birthday = 0L;
            extend = "";
            aboutMe = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Up to seven fields, written in the order 1 to 7. Strings are compared with equals, so an
         * empty string is skipped just as zero numbers are.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.nickName.equals("")) {
                output.writeString(2, this.nickName);
            }
            if (!this.avatarUrl.equals("")) {
                output.writeString(3, this.avatarUrl);
            }
            if (this.gender != 0) {
                output.writeInt32(4, this.gender);
            }
            if (this.birthday != 0L) {
                output.writeInt64(5, this.birthday);
            }
            if (!this.extend.equals("")) {
                output.writeString(6, this.extend);
            }
            if (!this.aboutMe.equals("")) {
                output.writeString(7, this.aboutMe);
            }
            super.writeTo(output);
        }

        /**
         * String sizes count UTF-8 bytes, not chars. nickName="abc" costs 1 + 1 + 3 = 5 bytes,
         * while a single CJK character costs 1 + 1 + 3 = 5 bytes as well, because it encodes to 3
         * bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.uid);
            }
            if (!this.nickName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.nickName);
            }
            if (!this.avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.avatarUrl);
            }
            if (this.gender != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.gender);
            }
            if (this.birthday != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(5, this.birthday);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.extend);
            }
            if (!this.aboutMe.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.aboutMe);
            }
            return size;
        }

        /**
         * Tags 8, 18, 26, 32, 40, 50 and 58 are fields 1 to 7. For example, 50 is (6 << 3) | 2, a
         * length-delimited field 6, and 32 is field 4 as a varint.
         */
        @Override
        public UserInfo mergeFrom(CodedInputByteBufferNano input)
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
                        this.uid = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.nickName = input.readString();
                        break;
                    }
                    case 26: {
                        this.avatarUrl = input.readString();
                        break;
                    }
                    case 32: {
                        // gender is taken as read, with no filter, unlike the status fields in the
                        // other messages.
                        this.gender = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.birthday = input.readInt64();
                        break;
                    }
                    case 50: {
                        this.extend = input.readString();
                        break;
                    }
                    case 58: {
                        this.aboutMe = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Decodes one standalone user. Inside the list replies, users are decoded through
         * readMessage instead.
         */
        public static UserInfo parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new UserInfo(), data);
        }

        public static UserInfo parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new UserInfo().mergeFrom(input);
        }
    }

    /**
     * 新查询关注关系列表响应
     */
    public final static class NewQueryRelationshipListInfoResp extends MessageNano {

        private static volatile NewQueryRelationshipListInfoResp[] _emptyArray;

        public static NewQueryRelationshipListInfoResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NewQueryRelationshipListInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, int32, omitted when zero.
         */
        public int code;

        /**
         * Field 2, a non-null string as required by the equals checks.
         */
        public String message;

        /**
         * Repeated field 3 of NewFollowerInfo, with one wire entry per non-null element. It is the
         * shared empty array after clear.
         */
        public NewFollowerInfo[] infos;

        public NewQueryRelationshipListInfoResp() {
            clear();
        }

        public NewQueryRelationshipListInfoResp clear() {
            code = 0;
            message = "";
            // Uses the shared zero-length instance from NewFollowerInfo, so no array is allocated
            // for an empty reply.
            infos = NewFollowerInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // Null elements are skipped, so the decoded array can be shorter than the one that was
            // written.
            if (this.infos != null && this.infos.length > 0) {
                for (int i = 0; i < this.infos.length; i++) {
                    NewFollowerInfo element = this.infos[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            // Mirrors the null skips in writeTo, so the measured size equals the written length.
            if (this.infos != null && this.infos.length > 0) {
                for (int i = 0; i < this.infos.length; i++) {
                    NewFollowerInfo element = this.infos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public NewQueryRelationshipListInfoResp mergeFrom(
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
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 26: {
                        // Counts the back-to-back field-3 entries and rewinds, as in the user-list
                        // reply, so the array is sized once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.infos == null ? 0 : this.infos.length;
                        NewFollowerInfo[] newArray = new NewFollowerInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.infos, 0, newArray, 0, i);
                        }
                        // Reads each element but the last and then consumes the next counted tag
                        // of 26. The final element is read after the loop, and the tag that
                        // follows is left for the outer switch.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new NewFollowerInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new NewFollowerInfo();
                        input.readMessage(newArray[i]);
                        // Assigned only after the whole run has been read, so a failure partway
                        // through leaves the earlier infos in place.
                        this.infos = newArray;
                        break;
                    }
                }
            }
        }

        public static NewQueryRelationshipListInfoResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new NewQueryRelationshipListInfoResp(), data);
        }

        public static NewQueryRelationshipListInfoResp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new NewQueryRelationshipListInfoResp().mergeFrom(input);
        }
    }

    /**
     * 新查询关注关系列表请求
     */
    public final static class NewQueryRelationshipListInfoReq extends MessageNano {

        private static volatile NewQueryRelationshipListInfoReq[] _emptyArray;

        public static NewQueryRelationshipListInfoReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NewQueryRelationshipListInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The six fields use the same numbers, types and decode filters as
         * QueryRelationshipListInfoReq, so bytes written by either class decode into the other
         * with the same values.
         */
        public long appid;

        /**
         * Field 2, varint int64.
         */
        public long operatorUid;

        /**
         * Field 3. On decode it accepts 0 to 2.
         */
        public int relationshipType;

        /**
         * Field 4. On decode it accepts 0 to 3.
         */
        public int relationshipStatus;

        /**
         * Field 5, int32, not range-checked.
         */
        public int page;

        /**
         * Field 6, int32, not range-checked.
         */
        public int pageSize;

        public NewQueryRelationshipListInfoReq() {
            clear();
        }

        /**
         * Zeroes all six fields. A cleared instance encodes to 0 bytes.
         */
        public NewQueryRelationshipListInfoReq clear() {
            appid = 0L;
            operatorUid = 0L;
            relationshipType = 0;
            relationshipStatus = 0;
            page = 0;
            pageSize = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes non-zero fields in the order 1 to 6, with no check on type or status.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.operatorUid != 0L) {
                output.writeInt64(2, this.operatorUid);
            }
            if (this.relationshipType != 0) {
                output.writeInt32(3, this.relationshipType);
            }
            if (this.relationshipStatus != 0) {
                output.writeInt32(4, this.relationshipStatus);
            }
            if (this.page != 0) {
                output.writeInt32(5, this.page);
            }
            if (this.pageSize != 0) {
                output.writeInt32(6, this.pageSize);
            }
            super.writeTo(output);
        }

        /**
         * For example, relationshipType=1 and relationshipStatus=3 alone give 2 + 2 = 4 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.appid);
            }
            if (this.operatorUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.operatorUid);
            }
            if (this.relationshipType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.relationshipType);
            }
            if (this.relationshipStatus != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.relationshipStatus);
            }
            if (this.page != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.page);
            }
            if (this.pageSize != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, this.pageSize);
            }
            return size;
        }

        /**
         * The same tag dispatch as the older list request. Rejected enum values leave their fields
         * unchanged.
         */
        @Override
        public NewQueryRelationshipListInfoReq mergeFrom(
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
                        this.operatorUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        // Accepts 0 to 2. A status-only value such as 3 is read and dropped here.
                        int value = input.readInt32();
                        switch (value) {
                            case SpfRelationshipchain.UNKNOWN_RELATIONSHIP:
                            case SpfRelationshipchain.FOLLOW_RELATIONSHIP:
                            case SpfRelationshipchain.BLOCK_RELATIONSHIP:
                                this.relationshipType = value;
                                break;
                        }
                        break;
                    }
                    case 32: {
                        // Accepts 0 to 3. Any other number leaves relationshipStatus as it was.
                        int value = input.readInt32();
                        switch (value) {
                            case SpfRelationshipchain.UNKNOWN_RELATIONSHIP:
                            case SpfRelationshipchain.FOLLOW_RELATIONSHIP:
                            case SpfRelationshipchain.BLOCK_RELATIONSHIP:
                            case SpfRelationshipchain.DUPLEXRELATIONSHIP:
                                this.relationshipStatus = value;
                                break;
                        }
                        break;
                    }
                    case 40: {
                        this.page = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.pageSize = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Returns a fresh instance. An empty array yields all zeros.
         */
        public static NewQueryRelationshipListInfoReq parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new NewQueryRelationshipListInfoReq(), data);
        }

        public static NewQueryRelationshipListInfoReq parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new NewQueryRelationshipListInfoReq().mergeFrom(input);
        }
    }

    /**
    *关注粉丝信息
    */
    public final static class NewFollowerInfo extends MessageNano {

        private static volatile NewFollowerInfo[] _emptyArray;

        public static NewFollowerInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NewFollowerInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, nested UserInfo. It is null until set or decoded, and null means field 1 is not
         * written.
         */
        public UserInfo userInfo;

        /**
         * Field 2, int32. On decode it accepts only 0 to 3.
         */
        public int followRelationshipStatus;

        public NewFollowerInfo() {
            clear();
        }

        /**
         * userInfo goes back to null rather than to an empty user, so readers must check it before
         * use.
         */
        public NewFollowerInfo clear() {
            userInfo = null;
            followRelationshipStatus = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the nested user before the status. Field order on the wire follows field numbers,
         * not the order in which fields were set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.userInfo != null) {
                output.writeMessage(1, this.userInfo);
            }
            if (this.followRelationshipStatus != 0) {
                output.writeInt32(2, this.followRelationshipStatus);
            }
            super.writeTo(output);
        }

        /**
         * For example, a nested user with only uid=1 (2 bytes) and status 1 gives 1 + 1 + 2 + 2 =
         * 6 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.userInfo);
            }
            if (this.followRelationshipStatus != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.followRelationshipStatus);
            }
            return size;
        }

        @Override
        public NewFollowerInfo mergeFrom(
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
                    // Tag 10 is (1 << 3) | 2, field 1 length-delimited. An existing userInfo is
                    // reused, so repeated occurrences merge into one user, with later scalar
                    // values winning.
                    case 10: {
                        if (this.userInfo == null) {
                            this.userInfo = new UserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    }
                    case 16: {
                        // The varint is always consumed. Only 0 to 3 are stored, and other values
                        // are discarded.
                        int value = input.readInt32();
                        switch (value) {
                            case SpfRelationshipchain.UNKNOWN_RELATIONSHIP:
                            case SpfRelationshipchain.FOLLOW_RELATIONSHIP:
                            case SpfRelationshipchain.BLOCK_RELATIONSHIP:
                            case SpfRelationshipchain.DUPLEXRELATIONSHIP:
                                this.followRelationshipStatus = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * A fresh instance whose userInfo is created only if field 1 appears in the data.
         */
        public static NewFollowerInfo parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new NewFollowerInfo(), data);
        }

        public static NewFollowerInfo parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new NewFollowerInfo().mergeFrom(input);
        }
    }

    /**
     * 关注、粉丝统计信息
     */
    public final static class RelationshipStatisticsInfo extends MessageNano {

        private static volatile RelationshipStatisticsInfo[] _emptyArray;

        public static RelationshipStatisticsInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RelationshipStatisticsInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, varint int64, skipped when zero. The three counts here have no decode filter.
         */
        public long singleActiceNum;

        /**
         * Field 2, varint int64.
         */
        public long singlePassiveNum;

        /**
         * Field 3, varint int64.
         */
        public long duplexRelationshipNum;

        public RelationshipStatisticsInfo() {
            clear();
        }

        /**
         * Resets all three counts to zero, which encodes as an empty body.
         */
        public RelationshipStatisticsInfo clear() {
            singleActiceNum = 0L;
            singlePassiveNum = 0L;
            duplexRelationshipNum = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Emits the non-zero counts in the order 1 to 3.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.singleActiceNum != 0L) {
                output.writeInt64(1, this.singleActiceNum);
            }
            if (this.singlePassiveNum != 0L) {
                output.writeInt64(2, this.singlePassiveNum);
            }
            if (this.duplexRelationshipNum != 0L) {
                output.writeInt64(3, this.duplexRelationshipNum);
            }
            super.writeTo(output);
        }

        /**
         * For example, singleActiceNum=300 needs a 2-byte varint, giving 1 + 2 = 3 bytes. A
         * negative count would take 1 + 10 = 11 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.singleActiceNum != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.singleActiceNum);
            }
            if (this.singlePassiveNum != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.singlePassiveNum);
            }
            if (this.duplexRelationshipNum != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.duplexRelationshipNum);
            }
            return size;
        }

        /**
         * Stores each count exactly as read for tags 8, 16 and 24.
         */
        @Override
        public RelationshipStatisticsInfo mergeFrom(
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
                        this.singleActiceNum = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.singlePassiveNum = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.duplexRelationshipNum = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Fields absent from the bytes read as zero counts.
         */
        public static RelationshipStatisticsInfo parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new RelationshipStatisticsInfo(), data);
        }

        public static RelationshipStatisticsInfo parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new RelationshipStatisticsInfo().mergeFrom(input);
        }
    }

    /**
     * 查询关系统计信息响应
     */
    public final static class QueryRelationshipStatisticsInfoResp extends
            MessageNano {

        private static volatile QueryRelationshipStatisticsInfoResp[] _emptyArray;

        public static QueryRelationshipStatisticsInfoResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryRelationshipStatisticsInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, int32, omitted when zero.
         */
        public int code;

        /**
         * Field 2. It must be non-null for the equals checks in writeTo and computeSerializedSize.
         */
        public String message;

        /**
         * Field 3, varint int64.
         */
        public long operatorUid;

        /**
         * Field 4, nested counts message. It is null by default, and null leaves field 4 off the
         * wire.
         */
        public RelationshipStatisticsInfo relationshipStatisticsInfo;

        public QueryRelationshipStatisticsInfoResp() {
            clear();
        }

        /**
         * Nulls the nested counts so that a cleared reply encodes no field 4.
         */
        public QueryRelationshipStatisticsInfoResp clear() {
            code = 0;
            message = "";
            operatorUid = 0L;
            relationshipStatisticsInfo = null;
            cachedSize = -1;
            return this;
        }

        /**
         * The nested length prefix comes from the counts object's cached size, so it should not be
         * changed between measuring this reply and writing it.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.operatorUid != 0L) {
                output.writeInt64(3, this.operatorUid);
            }
            if (this.relationshipStatisticsInfo != null) {
                output.writeMessage(4, this.relationshipStatisticsInfo);
            }
            super.writeTo(output);
        }

        /**
         * For example, code=0, message="" and operatorUid=7 with nested counts of 3 bytes give 2 +
         * (1 + 1 + 3) = 7 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            if (this.operatorUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.operatorUid);
            }
            if (this.relationshipStatisticsInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.relationshipStatisticsInfo);
            }
            return size;
        }

        @Override
        public QueryRelationshipStatisticsInfoResp mergeFrom(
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
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    // Tag 24 here is field 3 as an int64 and is stored without a filter. It is not
                    // one of the enum-checked tags that use 24 in other classes.
                    case 24: {
                        this.operatorUid = input.readInt64();
                        break;
                    }
                    // Tag 34 is (4 << 3) | 2. The nested counts are created on first sight and
                    // merged into on any later occurrence.
                    case 34: {
                        if (this.relationshipStatisticsInfo == null) {
                            this.relationshipStatisticsInfo = new RelationshipStatisticsInfo();
                        }
                        input.readMessage(this.relationshipStatisticsInfo);
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a full reply. The nested counts stay null if field 4 is missing.
         */
        public static QueryRelationshipStatisticsInfoResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new QueryRelationshipStatisticsInfoResp(), data);
        }

        public static QueryRelationshipStatisticsInfoResp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new QueryRelationshipStatisticsInfoResp().mergeFrom(input);
        }
    }

    /**
     * Request with two int64 ids and one relationship type. Only the type is checked on decode,
     * against 0 to 2, and its accept-list lacks the status value 3.
     */
    public final static class QueryRelationshipStatisticsInfoReq extends MessageNano {

        /**
         * Shared zero-length array, built at most once under the runtime's lazy-setup lock.
         */
        private static volatile QueryRelationshipStatisticsInfoReq[] _emptyArray;

        /**
         * Returns the same empty instance on every call, so one allocation serves all callers.
         */
        public static QueryRelationshipStatisticsInfoReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryRelationshipStatisticsInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, varint int64.
         */
        public long appid;

        /**
         * Field 2, varint int64.
         */
        public long operatorUid;

        /**
         * Field 3, int32. It is written as set, and on decode only 0 to 2 are kept.
         */
        public int relationshipType;

        public QueryRelationshipStatisticsInfoReq() {
            clear();
        }

        /**
         * Zeroes the three fields and marks the cached size as unknown so it is recomputed.
         */
        public QueryRelationshipStatisticsInfoReq clear() {
            appid = 0L;
            operatorUid = 0L;
            relationshipType = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields 1 to 3, each only when non-zero.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.operatorUid != 0L) {
                output.writeInt64(2, this.operatorUid);
            }
            if (this.relationshipType != 0) {
                output.writeInt32(3, this.relationshipType);
            }
            super.writeTo(output);
        }

        /**
         * For example, appid=1, operatorUid=2 and relationshipType=2 give 2 + 2 + 2 = 6 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.appid);
            }
            if (this.operatorUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.operatorUid);
            }
            if (this.relationshipType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.relationshipType);
            }
            return size;
        }

        /**
         * Tags 8 and 16 are stored directly. Tag 24 passes through the relationship-type
         * accept-list.
         */
        @Override
        public QueryRelationshipStatisticsInfoReq mergeFrom(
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
                        this.operatorUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        // A value of 3 or above, or a negative one, is read and dropped, leaving
                        // relationshipType at its earlier value.
                        int value = input.readInt32();
                        switch (value) {
                            case SpfRelationshipchain.UNKNOWN_RELATIONSHIP:
                            case SpfRelationshipchain.FOLLOW_RELATIONSHIP:
                            case SpfRelationshipchain.BLOCK_RELATIONSHIP:
                                this.relationshipType = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Returns a fresh request. Malformed bytes raise InvalidProtocolBufferNanoException.
         */
        public static QueryRelationshipStatisticsInfoReq parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new QueryRelationshipStatisticsInfoReq(), data);
        }

        public static QueryRelationshipStatisticsInfoReq parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new QueryRelationshipStatisticsInfoReq().mergeFrom(input);
        }
    }

}
