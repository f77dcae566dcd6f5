/*
 * Declares int constants and protobuf-nano message classes that hold public fields and convert
 * them to and from protobuf wire format; the fields carry ban, block, punishment, domain-name,
 * blacklist and report data. Each constructor calls clear(), which resets every field to 0, false,
 * empty string, null or empty array and marks the cached size unknown. Sizing and writing walk
 * fields in field-number order and leave out default values, so computeSerializedSize() and
 * writeTo() must stay in step. mergeFrom() loops over wire tags until the data ends and skips
 * unknown ones. Static parseFrom overloads merge into a fresh instance, and several responses nest
 * messages declared here.
 */
package com.velsanor.proto.nano;

import com.google.protobuf.nano.MessageNano;

/**
 * Holds no methods, only constants and nested message classes, so callers reach them as
 * VelsanorRcs.NAME. Every field declared in an interface is implicitly public static final, which
 * the repeated modifiers below only restate.
 */
public interface VelsanorRcs {
    /**
     * Values repeat across names: NOTUSE, USER_NICK, SUSPECTED_OF_FRAUD, IM_REPORT, PHOTO_ILLEGAL
     * and FORBID_TALK_WITH_NO_REALNAME are all 0, so an int read from a message cannot be turned
     * back into a single name; compare it only against the names meant for that field. These are
     * compile-time constants, so the compiler copies their numbers into calling code, and changing
     * one here requires rebuilding every class that uses it.
     */
    public final static int NOTUSE = 0;

    public final static int USER_NICK = 0;

    public final static int USER_ABOUT_ME = 1;

    public final static int USER_PROFILE_PHOTO = 2;

    public final static int USER_PHOTO = 3;

    public final static int USER_AUDIO = 4;

    public final static int USER_VIDEO = 5;

    public final static int USER_LIVE_TITLE = 6;

    public final static int USER_LIVE_COVER = 7;

    public final static int USER_LIVE = 8;

    public final static int USER_LIVE_BULLETIN = 9;

    /**
     * Declared out of value order and not unique: PUBLIC_SCREEN_ILLEGAL shares 8 with USER_LIVE
     * and DYNAMIC_REPORT, and PUBLIC_SCREEN_REPORT shares 6 with USER_LIVE_TITLE, AUDIO_ILLEGAL
     * and OTHER. A switch that lists two names with the same value as case labels will not
     * compile, because Java rejects duplicate case constants.
     */
    public final static int PUBLIC_SCREEN_ILLEGAL = 8;

    public final static int PUBLIC_SCREEN_REPORT = 6;

    /**
     * The largest value among these constants is 15 (MULTI_PERSON_LIVE). mergeFrom for
     * QueryBannedStatusReq.type and PunishNoticeResp.type keeps only 0 through 15, so a constant
     * above 15 stored in either field would still be sent by writeTo but dropped when those
     * classes read it back.
     */
    public final static int IM_PHOTO = 13;
    public final static int IM_AUDIO_MSG = 12;
    public final static int IM_VIDEO = 14;
    public final static int ONE_TO_ONE_VIDEO_ILLEGAL = 7;
    public final static int VIDEO_ILLEGAL = 2;

    public final static int AUDIO_ILLEGAL = 6;
    public final static int IVIDEO_ILLEGAL = 9;

    public final static int SUSPECTED_OF_FRAUD = 0;

    public final static int FALSIFICATION_PROFILE = 3;

    public final static int FORBID_TALK = 1;

    public final static int FORBID_CHANGE_AVATAR = 2;
    public final static int FORBID_CHANGE_NICK_NAME = 3;
    public final static int FORBID_CHANGE_PHOTO = 4;
    public final static int FORBID_CHANGE_ABOUT_ME = 5;
    public final static int VIDEO_1V1_REPORT = 3;
    public final static int PROFILE_ILLEGAL = 1;

    public final static int AUDIO_1V1_REPORT = 2;

    public final static int MALICIOUS_HARASSMENT = 1;

    public final static int PORNOGRAPHIC_INFORMATION = 2;

    public final static int SEX_NOT_REAL = 3;

    public final static int JUNK_ADS = 4;

    public final static int OTHER = 6;

    public final static int OTHER_ILLEGAL = 4;

    public final static int CHANGPWD = 2;

    public final static int SMS = 3;

    public final static int IM_ILLEGAL = 5;

    public final static int ADMIN = 1;

    public final static int POLITICALLY_SENSITIVE = 5;

    public final static int SMALL_VIDEO_REPORT = 7;

    public final static int FAMILY_REPORT = 9;

    public final static int DYNAMIC_REPORT = 8;

    public final static int CHAT_LIVE = 10;

    public final static int EMOTIONAL_CONTENT = 11;

    public final static int MULTI_PERSON_LIVE = 15;

    public final static int MULT_ROOM_AUDIO_REPORT = 4;

    public final static int MULT_ROOM_VIDEO_REPORT = 5;

    public final static int IM_REPORT = 0;

    public final static int PROFILE_REPORT = 1;

    public final static int PHOTO_ILLEGAL = 0;

    public final static int FORBID_TALK_WITH_NO_REALNAME = 0;

    /**
     * Response with an int32 code in field 1, a string message in field 2 and an optional nested
     * UserRelationAndBannedStatusBean in field 3. Each wire tag is the field number times 8 plus
     * the wire type, which gives the tags 8 (varint), 18 and 26 (both length-delimited) that
     * mergeFrom switches on.
     */
    public final static class QueryUserRelationAndBannedStatusResp extends
            MessageNano {

        /**
         * Shared zero-length array returned by emptyArray(). It is volatile so that once one
         * thread publishes it, other threads see the finished array without taking the lock.
         */
        private static volatile QueryUserRelationAndBannedStatusResp[] _emptyArray;

        /**
         * Creates the array lazily with double-checked locking. The outer null test skips the lock
         * after the first call, and the inner test, run under a lock that all nano messages share,
         * stops two racing threads from each storing their own array. One instance can be shared
         * by every caller because an array of length 0 has no elements anyone can change.
         */
        public static QueryUserRelationAndBannedStatusResp[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserRelationAndBannedStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        /**
         * Must not be null when sizing or writing: both computeSerializedSize and writeTo call
         * message.equals(""), which throws NullPointerException on null. clear() and readString()
         * always leave a non-null string.
         */
        public String message;

        /**
         * Null means the field is absent, so sizing and writing skip it. mergeFrom creates an
         * instance only when tag 26 appears in the data.
         */
        public UserRelationAndBannedStatusBean banStatus;

        public QueryUserRelationAndBannedStatusResp() {

            // The constructor does nothing except clear(), so a new object and a cleared one hold
            // identical values.
            clear();

        }

        /**
         * Returns this so the reset can be chained onto other calls. Reusing one instance for a
         * second parse needs this first, because mergeFrom only overwrites fields that appear in
         * the new data and leaves the rest as they were.
         */
        public QueryUserRelationAndBannedStatusResp clear() {

            code = 0;

            message = "";

            banStatus = null;

            // -1 marks the size as not yet computed. MessageNano.getCachedSize() sees -1 and
            // recomputes, so a byte count left over from the old field values is never used for
            // the reset object.
            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            // Starts from the base class's share. Each present field then adds its tag, any length
            // prefix and its payload.
            int size = super.computeSerializedSize();

            // Zero is left out of the wire form, and a reader that starts from clear() gets 0 back
            // anyway, so a code of 0 and an absent code cannot be told apart. Worked: code = 1
            // costs 1 tag byte plus 1 value byte, 2 in all; code = -1 costs 1 + 10 = 11, because a
            // negative int32 is sign-extended to a 10-byte varint.
            if (code != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, code);

            }

            // Worked: message "ok" costs 1 tag byte, 1 length byte and 2 UTF-8 bytes, 4 in all.
            // The length prefix grows to 2 bytes once the string passes 127 encoded bytes.
            if (!message.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, message);

            }

            // computeMessageSize asks the bean for its own size, storing it in the bean's
            // cachedSize, and adds the tag and a length prefix. An all-false bean still costs 2
            // bytes (tag 26 plus length 0), so a present but empty banStatus comes back as a
            // non-null object after a round trip.
            if (banStatus != null) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(3, banStatus);

            }

            // Callers normally reach this through getSerializedSize(), which also stores the
            // result in cachedSize so that an enclosing message can write the length prefix
            // without sizing again.
            return size;

        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            // Writes in the same order and under the same conditions as computeSerializedSize, so
            // the number of bytes a caller allotted matches what is written. A condition changed
            // in one method but not the other breaks that match.
            if (code != 0) {

                output.writeInt32(1, code);

            }

            if (!message.equals("")) {

                output.writeString(2, message);

            }

            if (banStatus != null) {

                // writeMessage writes the bean's length from its cached size before the bean's
                // fields. banStatus must therefore not change between sizing this message and
                // writing it, or the prefix and the bytes after it disagree.
                output.writeMessage(3, banStatus);

            }

            // Called last, after the fields; the base writer adds the same share that
            // computeSerializedSize counted at its start.
            super.writeTo(output);

        }

        /**
         * Wraps the array, merges into a fresh instance and then requires that the last tag read
         * was 0, meaning the input ran out rather than stopping at an end-group tag. Malformed or
         * truncated input throws InvalidProtocolBufferNanoException.
         */
        public static QueryUserRelationAndBannedStatusResp parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new QueryUserRelationAndBannedStatusResp(), data);

        }

        /**
         * Reads from an existing stream without the end check made by the byte-array overload, and
         * leaves the stream positioned just past the bytes it consumed.
         */
        public static QueryUserRelationAndBannedStatusResp parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new QueryUserRelationAndBannedStatusResp().mergeFrom(input);

        }

        @Override
        public QueryUserRelationAndBannedStatusResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            // Each pass reads one tag and handles one field. The loop has no other exit than a
            // return, taken at the end of input or when skipping an unknown field reports an
            // end-group tag.
            while (true) {

                // readTag() returns 0 once no bytes remain, which case 0 turns into a normal
                // return.
                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        // Tags that this class does not declare are skipped and discarded, so they
                        // are lost if this object is written out again. The default label sits
                        // before the known cases, but Java selects a case by value, not by
                        // position, so the order has no effect.
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

                            return this;

                        }

                        break;

                    }

                    // Tag 8 is field 1 with wire type 0 (varint). If field 1 appears more than
                    // once, the last value read wins.
                    case 8: {

                        code = input.readInt32();

                        break;

                    }

                    // Tag 18 is field 2 with wire type 2 (length-delimited); readString decodes
                    // the bytes as UTF-8.
                    case 18: {

                        message = input.readString();

                        break;

                    }

                    case 26: {

                        // An existing banStatus is reused rather than replaced, so when field 3
                        // occurs twice the second occurrence is merged into the first. Because
                        // false flags are never written, a later occurrence can set a flag to true
                        // but can never clear one that an earlier occurrence set.
                        if (banStatus == null) {

                            banStatus = new UserRelationAndBannedStatusBean();

                        }

                        input.readMessage(banStatus);

                        break;

                    }

                }

            }

        }

    }

    /**
     * Five boolean flags in fields 1 to 5, with tags 8, 16, 24, 32 and 40. Only true flags reach
     * the wire, each costing 2 bytes, so the body ranges from 0 bytes when all are false to 10
     * bytes when all are true.
     */
    public final static class UserRelationAndBannedStatusBean extends
            MessageNano {

        private static volatile UserRelationAndBannedStatusBean[] _emptyArray;

        public static UserRelationAndBannedStatusBean[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserRelationAndBannedStatusBean[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean blockToUserStatus;

        public boolean blockedByToUser;

        public boolean doubleBlock;

        public boolean udbBannedStatus;

        public boolean registerOut;

        public UserRelationAndBannedStatusBean() {

            clear();

        }

        /**
         * Sets all five flags to false, the same value a reader assumes for any flag absent from
         * the data.
         */
        public UserRelationAndBannedStatusBean clear() {

            blockToUserStatus = false;

            blockedByToUser = false;

            doubleBlock = false;

            udbBannedStatus = false;

            registerOut = false;

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

            // A false flag adds nothing. Worked: a bean with only doubleBlock true sizes to 2
            // bytes, tag 0x18 and value 0x01.
            if (blockToUserStatus != false) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(1, blockToUserStatus);

            }

            if (blockedByToUser != false) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(2, blockedByToUser);

            }

            if (doubleBlock != false) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(3, doubleBlock);

            }

            if (udbBannedStatus != false) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(4, udbBannedStatus);

            }

            if (registerOut != false) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(5, registerOut);

            }

            return size;

        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            // Each flag has a fixed place and is written only when true, so two beans holding the
            // same flags always produce the same bytes.
            if (blockToUserStatus != false) {

                output.writeBool(1, blockToUserStatus);

            }

            if (blockedByToUser != false) {

                output.writeBool(2, blockedByToUser);

            }

            if (doubleBlock != false) {

                output.writeBool(3, doubleBlock);

            }

            if (udbBannedStatus != false) {

                output.writeBool(4, udbBannedStatus);

            }

            if (registerOut != false) {

                output.writeBool(5, registerOut);

            }

            super.writeTo(output);

        }

        /**
         * An empty byte array parses to a bean with all five flags false, the same result as
         * parsing a bean that was written with all flags false.
         */
        public static UserRelationAndBannedStatusBean parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new UserRelationAndBannedStatusBean(), data);

        }

        public static UserRelationAndBannedStatusBean parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new UserRelationAndBannedStatusBean().mergeFrom(input);

        }

        @Override
        public UserRelationAndBannedStatusBean mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

                            return this;

                        }

                        break;

                    }

                    case 8: {

                        // readBool treats any nonzero varint as true, so a sender's 1 and 2 both
                        // read back as true.
                        blockToUserStatus = input.readBool();

                        break;

                    }

                    case 16: {

                        blockedByToUser = input.readBool();

                        break;

                    }

                    case 24: {

                        doubleBlock = input.readBool();

                        break;

                    }

                    case 32: {

                        udbBannedStatus = input.readBool();

                        break;

                    }

                    case 40: {

                        registerOut = input.readBool();

                        break;

                    }

                }

            }

        }

    }

    /**
     * Request with a single int64 target id, toUid, in field 1 (tag 8).
     */
    public final static class QueryUserRelationAndBannedStatusReq extends
            MessageNano {

        private static volatile QueryUserRelationAndBannedStatusReq[] _emptyArray;

        public static QueryUserRelationAndBannedStatusReq[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserRelationAndBannedStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long toUid;

        public QueryUserRelationAndBannedStatusReq() {

            clear();

        }

        public QueryUserRelationAndBannedStatusReq clear() {

            toUid = 0L;

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

            // A toUid of 0 is not written, so the request body is then empty and the reader sees
            // 0. Worked: toUid = 300 encodes as tag 0x08 followed by the varint 0xAC 0x02, 3 bytes
            // in all.
            if (toUid != 0L) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, toUid);

            }

            return size;

        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            if (toUid != 0L) {

                // A negative id is written as a 10-byte varint, because int64 encoding
                // sign-extends rather than zig-zag encoding.
                output.writeInt64(1, toUid);

            }

            super.writeTo(output);

        }

        public static QueryUserRelationAndBannedStatusReq parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            // Parsing an empty array gives toUid 0, exactly as a request sent with toUid 0 would.
            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new QueryUserRelationAndBannedStatusReq(), data);

        }

        public static QueryUserRelationAndBannedStatusReq parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new QueryUserRelationAndBannedStatusReq().mergeFrom(input);

        }

        @Override
        public QueryUserRelationAndBannedStatusReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

                            return this;

                        }

                        break;

                    }

                    case 8: {

                        // readInt64 reads the varint into a signed long, so the full long range
                        // round-trips unchanged.
                        toUid = input.readInt64();

                        break;

                    }

                }

            }

        }

    }

    /**
     * Response with code (field 1), message (field 2), an int64 uid (field 3, tag 24) and an
     * optional UdbBanInfo record (field 4, tag 34).
     */
    public final static class QueryUdbBanInfoResp extends MessageNano {

        private static volatile QueryUdbBanInfoResp[] _emptyArray;

        public static QueryUdbBanInfoResp[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUdbBanInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        public long uid;

        /**
         * Null when the response carries no ban record; an empty record that is present still
         * costs 2 bytes and reads back as non-null.
         */
        public UdbBanInfo banInfo;

        public QueryUdbBanInfoResp() {

            clear();

        }

        public QueryUdbBanInfoResp clear() {

            code = 0;

            message = "";

            uid = 0L;

            banInfo = null;

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

            if (code != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, code);

            }

            if (!message.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, message);

            }

            // uid follows the same rule as the other scalars: 0 is omitted and reads back as 0
            // after clear().
            if (uid != 0L) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(3, uid);

            }

            if (banInfo != null) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(4, banInfo);

            }

            return size;

        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            if (code != 0) {

                output.writeInt32(1, code);

            }

            if (!message.equals("")) {

                output.writeString(2, message);

            }

            if (uid != 0L) {

                output.writeInt64(3, uid);

            }

            if (banInfo != null) {

                // banInfo's own size was stored in its cachedSize while this message was being
                // sized, and writeMessage reuses it as the length prefix, so the record's fields
                // must be final before this response is sized.
                output.writeMessage(4, banInfo);

            }

            super.writeTo(output);

        }

        public static QueryUdbBanInfoResp parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new QueryUdbBanInfoResp(), data);

        }

        public static QueryUdbBanInfoResp parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new QueryUdbBanInfoResp().mergeFrom(input);

        }

        @Override
        public QueryUdbBanInfoResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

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

                    // Tag 24 is field 3 as a varint. After field 2 the field numbers here differ
                    // from QueryUserRelationAndBannedStatusResp, where field 3 is a nested
                    // message, so tags copied between the two classes must be checked.
                    case 24: {

                        uid = input.readInt64();

                        break;

                    }

                    case 34: {

                        // Reusing an existing banInfo means that merging two responses combines
                        // their ban records field by field; parseFrom avoids that by starting from
                        // a new object.
                        if (banInfo == null) {

                            banInfo = new UdbBanInfo();

                        }

                        input.readMessage(banInfo);

                        break;

                    }

                }

            }

        }

    }

    /**
     * Ban record with eight fields: int32 status, banType and unBanType, string note, banBy and
     * unBanBy, and two uint64 times, banTime and unBanTime. Only unBanType is range-checked when
     * read.
     */
    public final static class UdbBanInfo extends MessageNano {

        private static volatile UdbBanInfo[] _emptyArray;

        public static UdbBanInfo[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UdbBanInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int status;

        public String note;

        public int banType;

        public int unBanType;

        /**
         * Held in a signed long but sent as uint64. The varint bytes equal those of int64, so any
         * long round-trips, and a value above Long.MAX_VALUE from another sender reads back
         * negative.
         */
        public long banTime;

        public long unBanTime;

        public String banBy;

        public String unBanBy;

        public UdbBanInfo() {

            clear();

        }

        public UdbBanInfo clear() {

            status = 0;

            note = "";

            banType = 0;

            unBanType = 0;

            banTime = 0L;

            unBanTime = 0L;

            banBy = "";

            unBanBy = "";

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

            if (status != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, status);

            }

            if (!note.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, note);

            }

            if (banType != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, banType);

            }

            if (unBanType != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(4, unBanType);

            }

            // computeUInt64Size treats the long as unsigned, so a negative banTime costs the
            // maximum 10 bytes plus the tag, the same as int64 would.
            if (banTime != 0L) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(5, banTime);

            }

            if (unBanTime != 0L) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(6, unBanTime);

            }

            if (!banBy.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(7, banBy);

            }

            if (!unBanBy.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(8, unBanBy);

            }

            return size;

        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            if (status != 0) {

                output.writeInt32(1, status);

            }

            if (!note.equals("")) {

                output.writeString(2, note);

            }

            if (banType != 0) {

                output.writeInt32(3, banType);

            }

            if (unBanType != 0) {

                output.writeInt32(4, unBanType);

            }

            if (banTime != 0L) {

                output.writeUInt64(5, banTime);

            }

            if (unBanTime != 0L) {

                output.writeUInt64(6, unBanTime);

            }

            if (!banBy.equals("")) {

                output.writeString(7, banBy);

            }

            if (!unBanBy.equals("")) {

                output.writeString(8, unBanBy);

            }

            super.writeTo(output);

        }

        public static UdbBanInfo parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new UdbBanInfo(), data);

        }

        public static UdbBanInfo parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new UdbBanInfo().mergeFrom(input);

        }

        @Override
        public UdbBanInfo mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

                            return this;

                        }

                        break;

                    }

                    case 8: {

                        status = input.readInt32();

                        break;

                    }

                    case 18: {

                        note = input.readString();

                        break;

                    }

                    case 24: {

                        // banType is stored as read, with no range check, unlike unBanType below.
                        banType = input.readInt32();

                        break;

                    }

                    case 32: {

                        // unBanType keeps only 0 to 3; any other value is read and dropped,
                        // leaving the field at what it held before, which is 0 after parseFrom.
                        // Worked: a sender writing 5 yields 0 here, while writeTo on this side
                        // sends whatever value the field holds.
                        int value = input.readInt32();

                        switch (value) {

                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                unBanType = value;
                                break;

                            default:
                                break;

                        }

                        break;

                    }

                    case 40: {

                        // readUInt64 returns the raw 64 bits as a long; no sign check is made.
                        banTime = input.readUInt64();

                        break;

                    }

                    case 48: {

                        unBanTime = input.readUInt64();

                        break;

                    }

                    // Tags 58 and 66 are fields 7 and 8, both length-delimited strings.
                    case 58: {

                        banBy = input.readString();

                        break;

                    }

                    case 66: {

                        unBanBy = input.readString();

                        break;

                    }

                }

            }

        }

    }

    /**
     * Request keyed by up to three strings: openId (field 1, tag 10), mobile (field 2, tag 18) and
     * channel (field 3, tag 26). With all three empty, the request serializes to 0 bytes.
     */
    public final static class QueryUdbBanInfoReq extends MessageNano {

        private static volatile QueryUdbBanInfoReq[] _emptyArray;

        public static QueryUdbBanInfoReq[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUdbBanInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String openId;

        public String mobile;

        public String channel;

        public QueryUdbBanInfoReq() {

            clear();

        }

        public QueryUdbBanInfoReq clear() {

            openId = "";

            mobile = "";

            channel = "";

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

            // Lengths count UTF-8 bytes, not chars. Worked: openId "abc" costs 1 + 1 + 3 = 5
            // bytes, while the one-char string "é" costs 1 + 1 + 2 = 4.
            if (!openId.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, openId);

            }

            if (!mobile.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, mobile);

            }

            if (!channel.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, channel);

            }

            return size;

        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            if (!openId.equals("")) {

                output.writeString(1, openId);

            }

            if (!mobile.equals("")) {

                output.writeString(2, mobile);

            }

            if (!channel.equals("")) {

                output.writeString(3, channel);

            }

            super.writeTo(output);

        }

        public static QueryUdbBanInfoReq parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new QueryUdbBanInfoReq(), data);

        }

        public static QueryUdbBanInfoReq parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new QueryUdbBanInfoReq().mergeFrom(input);

        }

        @Override
        public QueryUdbBanInfoReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

                            return this;

                        }

                        break;

                    }

                    // Tag 10 is field 1, length-delimited. All fields here are strings, so every
                    // tag this class accepts has wire type 2.
                    case 10: {

                        openId = input.readString();

                        break;

                    }

                    case 18: {

                        mobile = input.readString();

                        break;

                    }

                    case 26: {

                        channel = input.readString();

                        break;

                    }

                }

            }

        }

    }

    /**
     * Response with code, message, an optional nested RcsBannedStatus in field 3 and an int32
     * sendPicStatus in field 4 (tag 32).
     */
    public final static class QueryUserBannedStatusJoinAllRoomTypeResp extends
            MessageNano {

        private static volatile QueryUserBannedStatusJoinAllRoomTypeResp[] _emptyArray;

        public static QueryUserBannedStatusJoinAllRoomTypeResp[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserBannedStatusJoinAllRoomTypeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        public RcsBannedStatus rcsStatus;

        public int sendPicStatus;

        public QueryUserBannedStatusJoinAllRoomTypeResp() {

            clear();

        }

        public QueryUserBannedStatusJoinAllRoomTypeResp clear() {

            code = 0;

            message = "";

            rcsStatus = null;

            sendPicStatus = 0;

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

            if (code != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, code);

            }

            if (!message.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, message);

            }

            if (rcsStatus != null) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(3, rcsStatus);

            }

            // sendPicStatus 0 is omitted like the other zero scalars. Worked: a value of 2 costs 2
            // bytes, tag 0x20 and value 0x02.
            if (sendPicStatus != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(4, sendPicStatus);

            }

            return size;

        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            if (code != 0) {

                output.writeInt32(1, code);

            }

            if (!message.equals("")) {

                output.writeString(2, message);

            }

            if (rcsStatus != null) {

                output.writeMessage(3, rcsStatus);

            }

            if (sendPicStatus != 0) {

                output.writeInt32(4, sendPicStatus);

            }

            super.writeTo(output);

        }

        public static QueryUserBannedStatusJoinAllRoomTypeResp parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new QueryUserBannedStatusJoinAllRoomTypeResp(), data);

        }

        public static QueryUserBannedStatusJoinAllRoomTypeResp parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new QueryUserBannedStatusJoinAllRoomTypeResp()
                    .mergeFrom(input);

        }

        @Override
        public QueryUserBannedStatusJoinAllRoomTypeResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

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

                        // A second field 3 is merged into the first RcsBannedStatus. Since banned
                        // = false and zero numbers are never written, a later occurrence cannot
                        // reset a value set by an earlier one.
                        if (rcsStatus == null) {

                            rcsStatus = new RcsBannedStatus();

                        }

                        input.readMessage(rcsStatus);

                        break;

                    }

                    case 32: {

                        // sendPicStatus is taken as read, with no check on its range.
                        sendPicStatus = input.readInt32();

                        break;

                    }

                }

            }

        }

    }

    /**
     * Request with no fields. It overrides neither computeSerializedSize nor writeTo, so it uses
     * MessageNano's, which give an empty body, and its mergeFrom skips whatever tags arrive.
     */
    public final static class QueryUserBannedStatusJoinAllRoomTypeReq extends
            MessageNano {

        private static volatile QueryUserBannedStatusJoinAllRoomTypeReq[] _emptyArray;

        public static QueryUserBannedStatusJoinAllRoomTypeReq[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserBannedStatusJoinAllRoomTypeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryUserBannedStatusJoinAllRoomTypeReq() {

            clear();

        }

        /**
         * Only the size marker needs resetting, as there are no fields.
         */
        public QueryUserBannedStatusJoinAllRoomTypeReq clear() {

            cachedSize = -1;

            return this;

        }

        public static QueryUserBannedStatusJoinAllRoomTypeReq parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new QueryUserBannedStatusJoinAllRoomTypeReq(), data);

        }

        public static QueryUserBannedStatusJoinAllRoomTypeReq parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new QueryUserBannedStatusJoinAllRoomTypeReq()
                    .mergeFrom(input);

        }

        @Override
        public QueryUserBannedStatusJoinAllRoomTypeReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        // Every tag is unknown here, so each one is skipped until the data ends or
                        // an end-group tag stops the loop.
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

                            return this;

                        }

                        break;

                    }

                }

            }

        }

    }

    /**
     * Request with one int32, type, in field 1. On read the value must lie in 0 to 15 or it is
     * dropped.
     */
    public final static class QueryBannedStatusReq extends MessageNano {

        private static volatile QueryBannedStatusReq[] _emptyArray;

        public static QueryBannedStatusReq[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryBannedStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int type;

        public QueryBannedStatusReq() {

            clear();

        }

        public QueryBannedStatusReq clear() {

            type = 0;

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

            // type is written without a range check, so a value that this class refuses on read
            // can still be sent.
            if (type != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, type);

            }

            return size;

        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            if (type != 0) {

                output.writeInt32(1, type);

            }

            super.writeTo(output);

        }

        public static QueryBannedStatusReq parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new QueryBannedStatusReq(), data);

        }

        public static QueryBannedStatusReq parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new QueryBannedStatusReq().mergeFrom(input);

        }

        @Override
        public QueryBannedStatusReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

                            return this;

                        }

                        break;

                    }

                    case 8: {

                        // Reads the varint, then keeps it only if it is 0 to 15; otherwise the
                        // field keeps its previous value. Worked: the bytes 08 10 carry 16, so
                        // parseFrom returns type 0, and writing that object out again gives an
                        // empty body rather than 16.
                        int value = input.readInt32();

                        switch (value) {

                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                                type = value;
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
     * Response with code (1), message (2), a banned flag (3), an int32 level (4), two int64 times
     * punishEndTime (5) and currentTime (6), and a punishContent string (7).
     */
    public final static class QueryBannedStatusResp extends MessageNano {

        private static volatile QueryBannedStatusResp[] _emptyArray;

        public static QueryBannedStatusResp[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryBannedStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        public boolean banned;

        public int level;

        /**
         * Signed int64; this class fixes no unit, and 0 serves both as the default and as the
         * omitted value.
         */
        public long punishEndTime;

        public long currentTime;

        public String punishContent;

        public QueryBannedStatusResp() {

            clear();

        }

        public QueryBannedStatusResp clear() {

            code = 0;

            message = "";

            banned = false;

            level = 0;

            punishEndTime = 0L;

            currentTime = 0L;

            punishContent = "";

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

            if (code != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, code);

            }

            if (!message.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, message);

            }

            // banned = true costs 2 bytes; false adds nothing, so a response with banned false and
            // every other field at its default sizes to 0.
            if (banned != false) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(3, banned);

            }

            if (level != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(4, level);

            }

            // Worked: punishEndTime = 1 costs 2 bytes, tag 0x28 and value 0x01, while a negative
            // value costs 11.
            if (punishEndTime != 0L) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(5, punishEndTime);

            }

            if (currentTime != 0L) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(6, currentTime);

            }

            if (!punishContent.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(7, punishContent);

            }

            return size;

        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            if (code != 0) {

                output.writeInt32(1, code);

            }

            if (!message.equals("")) {

                output.writeString(2, message);

            }

            if (banned != false) {

                output.writeBool(3, banned);

            }

            if (level != 0) {

                output.writeInt32(4, level);

            }

            if (punishEndTime != 0L) {

                output.writeInt64(5, punishEndTime);

            }

            if (currentTime != 0L) {

                output.writeInt64(6, currentTime);

            }

            if (!punishContent.equals("")) {

                output.writeString(7, punishContent);

            }

            super.writeTo(output);

        }

        public static QueryBannedStatusResp parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new QueryBannedStatusResp(), data);

        }

        public static QueryBannedStatusResp parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new QueryBannedStatusResp().mergeFrom(input);

        }

        @Override
        public QueryBannedStatusResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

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

                        // Tag 24 is field 3, the banned flag; any nonzero varint reads as true.
                        banned = input.readBool();

                        break;

                    }

                    case 32: {

                        level = input.readInt32();

                        break;

                    }

                    case 40: {

                        // Tags 40 and 48 are fields 5 and 6, read as signed longs with no check
                        // between them, so a punishEndTime earlier than currentTime is accepted as
                        // is.
                        punishEndTime = input.readInt64();

                        break;

                    }

                    case 48: {

                        currentTime = input.readInt64();

                        break;

                    }

                    case 58: {

                        punishContent = input.readString();

                        break;

                    }

                }

            }

        }

    }

    /**
     * Notice with uid (1, int64), level (2), type (3, kept only for 0 to 15), message (4), an
     * int32 punishTime (5), an int64 punishEndTime (6) and title (7). The numbering differs from
     * QueryBannedStatusResp, where message is field 2 and field 5 is the end time, so tag values
     * cannot be copied between the two.
     */
    public final static class PunishNoticeResp extends MessageNano {

        private static volatile PunishNoticeResp[] _emptyArray;

        public static PunishNoticeResp[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PunishNoticeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;

        public int level;

        public int type;

        public String message;

        /**
         * An int32, unlike the int64 punishEndTime, so it holds at most 2147483647.
         */
        public int punishTime;

        public long punishEndTime;

        public String title;

        public PunishNoticeResp() {

            clear();

        }

        public PunishNoticeResp clear() {

            uid = 0L;

            level = 0;

            type = 0;

            message = "";

            punishTime = 0;

            punishEndTime = 0L;

            title = "";

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

            if (uid != 0L) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, uid);

            }

            if (level != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, level);

            }

            if (type != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, type);

            }

            // message is field 4 here, so its tag byte is 0x22 (34), not the 0x12 used by the
            // response classes that put message in field 2.
            if (!message.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, message);

            }

            if (punishTime != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(5, punishTime);

            }

            if (punishEndTime != 0L) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(6, punishEndTime);

            }

            if (!title.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(7, title);

            }

            return size;

        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            if (uid != 0L) {

                output.writeInt64(1, uid);

            }

            if (level != 0) {

                output.writeInt32(2, level);

            }

            if (type != 0) {

                output.writeInt32(3, type);

            }

            if (!message.equals("")) {

                output.writeString(4, message);

            }

            if (punishTime != 0) {

                output.writeInt32(5, punishTime);

            }

            if (punishEndTime != 0L) {

                output.writeInt64(6, punishEndTime);

            }

            if (!title.equals("")) {

                output.writeString(7, title);

            }

            super.writeTo(output);

        }

        public static PunishNoticeResp parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new PunishNoticeResp(), data);

        }

        public static PunishNoticeResp parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new PunishNoticeResp().mergeFrom(input);

        }

        @Override
        public PunishNoticeResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

                            return this;

                        }

                        break;

                    }

                    case 8: {

                        uid = input.readInt64();

                        break;

                    }

                    case 16: {

                        // level is stored as read; only type in this class is range-checked.
                        level = input.readInt32();

                        break;

                    }

                    case 24: {

                        // type is filtered as in QueryBannedStatusReq: 0 to 15 are kept, and any
                        // other value is dropped with the earlier value left in place.
                        int value = input.readInt32();

                        switch (value) {

                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                                type = value;
                                break;

                            default:
                                break;

                        }

                        break;

                    }

                    case 34: {

                        message = input.readString();

                        break;

                    }

                    // Tag 40 is field 5, punishTime, read as int32; a sender's larger varint is
                    // cut to its low 32 bits.
                    case 40: {

                        punishTime = input.readInt32();

                        break;

                    }

                    case 48: {

                        punishEndTime = input.readInt64();

                        break;

                    }

                    case 58: {

                        title = input.readString();

                        break;

                    }

                }

            }

        }

    }

    /**
     * Ban status with banned (1), level (2), punishEndTime (3), currentTime (4), bannedType (5)
     * and punishContent (6, tag 50). Several names match QueryBannedStatusResp, but the numbers
     * differ (banned is field 1 here and field 3 there), so bytes of one cannot be parsed as the
     * other.
     */
    public final static class RcsBannedStatus extends MessageNano {

        private static volatile RcsBannedStatus[] _emptyArray;

        public static RcsBannedStatus[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RcsBannedStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean banned;

        public int level;

        public long punishEndTime;

        public long currentTime;

        /**
         * bannedType is kept as read, with no range check, unlike the filtered type fields in
         * other classes.
         */
        public int bannedType;

        public String punishContent;

        public RcsBannedStatus() {

            clear();

        }

        public RcsBannedStatus clear() {

            banned = false;

            level = 0;

            punishEndTime = 0L;

            currentTime = 0L;

            bannedType = 0;

            punishContent = "";

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

            if (banned != false) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(1, banned);

            }

            if (level != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, level);

            }

            if (punishEndTime != 0L) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(3, punishEndTime);

            }

            if (currentTime != 0L) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(4, currentTime);

            }

            if (bannedType != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(5, bannedType);

            }

            // Worked: punishContent "x" costs 3 bytes, tag 0x32, length 1 and one byte of text.
            if (!punishContent.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(6, punishContent);

            }

            return size;

        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            if (banned != false) {

                output.writeBool(1, banned);

            }

            if (level != 0) {

                output.writeInt32(2, level);

            }

            if (punishEndTime != 0L) {

                output.writeInt64(3, punishEndTime);

            }

            if (currentTime != 0L) {

                output.writeInt64(4, currentTime);

            }

            if (bannedType != 0) {

                output.writeInt32(5, bannedType);

            }

            if (!punishContent.equals("")) {

                output.writeString(6, punishContent);

            }

            super.writeTo(output);

        }

        public static RcsBannedStatus parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new RcsBannedStatus(), data);

        }

        public static RcsBannedStatus parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new RcsBannedStatus().mergeFrom(input);

        }

        @Override
        public RcsBannedStatus mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

                            return this;

                        }

                        break;

                    }

                    case 8: {

                        banned = input.readBool();

                        break;

                    }

                    case 16: {

                        level = input.readInt32();

                        break;

                    }

                    case 24: {

                        punishEndTime = input.readInt64();

                        break;

                    }

                    case 32: {

                        currentTime = input.readInt64();

                        break;

                    }

                    case 40: {

                        bannedType = input.readInt32();

                        break;

                    }

                    // Tag 50 is field 6, a length-delimited string.
                    case 50: {

                        punishContent = input.readString();

                        break;

                    }

                }

            }

        }

    }

    /**
     * Another request with no fields; its wire form is empty and parsing it only skips tags.
     */
    public final static class GetFunctionSwitchBlackListReq extends MessageNano {

        private static volatile GetFunctionSwitchBlackListReq[] _emptyArray;

        public static GetFunctionSwitchBlackListReq[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFunctionSwitchBlackListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetFunctionSwitchBlackListReq() {

            clear();

        }

        public GetFunctionSwitchBlackListReq clear() {

            cachedSize = -1;

            return this;

        }

        public static GetFunctionSwitchBlackListReq parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new GetFunctionSwitchBlackListReq(), data);

        }

        public static GetFunctionSwitchBlackListReq parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new GetFunctionSwitchBlackListReq().mergeFrom(input);

        }

        @Override
        public GetFunctionSwitchBlackListReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

                            return this;

                        }

                        break;

                    }

                }

            }

        }

    }

    /**
     * Response with one repeated int32 field, blackList, in field 1. It is written one tag per
     * element, but mergeFrom also accepts the packed form under tag 10, and both read paths keep
     * only values 0 to 5.
     */
    public final static class GetFunctionSwitchBlackListResp extends
            MessageNano {

        private static volatile GetFunctionSwitchBlackListResp[] _emptyArray;

        public static GetFunctionSwitchBlackListResp[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFunctionSwitchBlackListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Not null after clear(): it starts as the library's shared empty int array. Parsing
         * always builds a new array rather than writing into the existing one.
         */
        public int[] blackList;

        public GetFunctionSwitchBlackListResp() {

            clear();

        }

        public GetFunctionSwitchBlackListResp clear() {

            blackList = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

            // The null test lets a caller set blackList to null; it is then sized and written like
            // an empty list.
            if (blackList != null && blackList.length > 0) {

                int dataSize = 0;

                // Adds up the varint size of each element without its tag; a negative element
                // costs 10 bytes.
                for (int element : blackList) {

                    dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);

                }

                size += dataSize;

                // Each element gets its own tag 8, which is one byte because field 1 with wire
                // type 0 fits in a single byte. Worked: {1, 2, 300} gives data 1 + 1 + 2 = 4, plus
                // 3 tag bytes, 7 in all.
                size += 1 * blackList.length;

            }

            return size;

        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            if (blackList != null && blackList.length > 0) {

                for (int element : blackList) {

                    // Writes elements unpacked, in array order, including any values outside 0 to
                    // 5 that this class drops when reading them back.
                    output.writeInt32(1, element);

                }

            }

            super.writeTo(output);

        }

        public static GetFunctionSwitchBlackListResp parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new GetFunctionSwitchBlackListResp(), data);

        }

        public static GetFunctionSwitchBlackListResp parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new GetFunctionSwitchBlackListResp().mergeFrom(input);

        }

        @Override
        public GetFunctionSwitchBlackListResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

                            return this;

                        }

                        break;

                    }

                    case 8: {

                        // Counts how many consecutive tag-8 entries start here, the current one
                        // included, and returns the stream to that point so the loop below can
                        // read them; this sizes tmp in one step.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 8);

                        int[] tmp = new int[arrayLength];

                        int arrayCount = 0;

                        for (int index = 0; index < arrayLength; index++) {

                            // The first element's tag was already read by the outer loop; each
                            // later element's tag must be consumed before its value.
                            if (index != 0) {

                                input.readTag();

                            }

                            int value = input.readInt32();

                            // Values outside 0 to 5 are read but not stored, so arrayCount can end
                            // below arrayLength and leave unused slots at the end of tmp.
                            switch (value) {

                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    tmp[arrayCount++] = value;
                                    break;

                                default:
                                    break;

                            }

                        }

                        // If every value was filtered out, blackList is left untouched.
                        if (arrayCount != 0) {

                            int i = blackList == null ? 0 : blackList.length;

                            // When the list was empty and nothing was filtered, tmp is used as is;
                            // otherwise a right-sized array takes the old elements first and the
                            // kept new ones after. Worked: blackList {4} plus incoming 1, 9, 2
                            // gives arrayCount 2 and the result {4, 1, 2}.
                            if (i == 0 && arrayCount == tmp.length) {

                                blackList = tmp;

                            } else {

                                int[] tmp2 = new int[i + arrayCount];

                                if (i != 0) {

                                    System.arraycopy(blackList, 0, tmp2, 0, i);

                                }

                                System.arraycopy(tmp, 0, tmp2, i, arrayCount);

                                blackList = tmp2;

                            }

                        }

                        break;

                    }

                    // Tag 10 is field 1 with wire type 2: a packed run whose byte length comes
                    // before the values. pushLimit confines reads to that run and returns the
                    // previous limit for popLimit.
                    case 10: {

                        int expectedCount = input.pushLimit(input
                                .readRawVarint32());

                        int arrayLength = 0;

                        int startPos = input.getPosition();

                        // The first pass only counts values in 0 to 5, so the new array can be
                        // sized exactly.
                        while (input.getBytesUntilLimit() > 0) {

                            int value = input.readInt32();

                            switch (value) {

                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    arrayLength++;
                                    break;

                                default:
                                    break;

                            }

                        }

                        if (arrayLength != 0) {

                            // Goes back to the start of the run to read the values again and store
                            // them. When nothing was counted no rewind is needed, because the
                            // first pass already consumed the run.
                            input.rewindToPosition(startPos);

                            int i = blackList == null ? 0 : blackList.length;

                            int[] tmp = new int[i + arrayLength];

                            if (i != 0) {

                                System.arraycopy(blackList, 0, tmp, 0, i);

                            }

                            while (input.getBytesUntilLimit() > 0) {

                                int value = input.readInt32();

                                switch (value) {

                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                        tmp[i++] = value;
                                        break;

                                    default:
                                        break;

                                }

                            }

                            // Worked: the packed bytes 0A 03 01 07 02 carry 1, 7 and 2; the
                            // counting pass gives 2, and an empty blackList becomes {1, 2}.
                            blackList = tmp;

                        }

                        // Restores the enclosing limit whether or not any value was kept, so the
                        // outer loop goes on after the run.
                        input.popLimit(expectedCount);

                        break;

                    }

                }

            }

        }

    }

    /**
     * Pair of strings, originName (field 1, tag 10) and newName (field 2, tag 18). Neither is
     * required to be non-empty, and an entry with both empty has a 0-byte body.
     */
    public final static class ClientDomainName extends MessageNano {

        private static volatile ClientDomainName[] _emptyArray;

        public static ClientDomainName[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientDomainName[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String originName;

        public String newName;

        public ClientDomainName() {

            clear();

        }

        public ClientDomainName clear() {

            originName = "";

            newName = "";

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

            if (!originName.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, originName);

            }

            if (!newName.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, newName);

            }

            return size;

        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            if (!originName.equals("")) {

                output.writeString(1, originName);

            }

            if (!newName.equals("")) {

                output.writeString(2, newName);

            }

            super.writeTo(output);

        }

        public static ClientDomainName parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new ClientDomainName(), data);

        }

        public static ClientDomainName parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new ClientDomainName().mergeFrom(input);

        }

        @Override
        public ClientDomainName mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

                            return this;

                        }

                        break;

                    }

                    case 10: {

                        originName = input.readString();

                        break;

                    }

                    case 18: {

                        newName = input.readString();

                        break;

                    }

                }

            }

        }

    }

    /**
     * A request with no fields, like the other empty requests; parseFrom of any well-formed bytes
     * gives the same empty object.
     */
    public final static class GetClientDomainNameReq extends MessageNano {

        private static volatile GetClientDomainNameReq[] _emptyArray;

        public static GetClientDomainNameReq[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetClientDomainNameReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetClientDomainNameReq() {

            clear();

        }

        public GetClientDomainNameReq clear() {

            cachedSize = -1;

            return this;

        }

        public static GetClientDomainNameReq parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new GetClientDomainNameReq(), data);

        }

        public static GetClientDomainNameReq parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new GetClientDomainNameReq().mergeFrom(input);

        }

        @Override
        public GetClientDomainNameReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

                            return this;

                        }

                        break;

                    }

                }

            }

        }

    }

    /**
     * Response with code, message and a repeated list of ClientDomainName entries in field 3 (tag
     * 26), each sent as its own length-delimited message.
     */
    public final static class GetClientDomainNameResp extends MessageNano {

        private static volatile GetClientDomainNameResp[] _emptyArray;

        public static GetClientDomainNameResp[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetClientDomainNameResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        /**
         * Starts as ClientDomainName.emptyArray(), the shared zero-length array; a parse replaces
         * it with a new, larger array rather than filling it.
         */
        public ClientDomainName[] data;

        public GetClientDomainNameResp() {

            clear();

        }

        public GetClientDomainNameResp clear() {

            code = 0;

            message = "";

            data = ClientDomainName.emptyArray();

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

            if (code != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, code);

            }

            if (!message.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, message);

            }

            // A null array and null elements are skipped the same way here and in writeTo, so the
            // bytes counted match the bytes written. A list holding a null comes back shorter
            // after a round trip.
            if (data != null && data.length > 0) {

                for (int i = 0; i < data.length; i++) {

                    ClientDomainName element = data[i];

                    if (element != null) {

                        // Each entry costs its own tag byte, a length prefix and its body. Worked:
                        // an entry with originName "a" and newName "b" has a 6-byte body, so it
                        // adds 1 + 1 + 6 = 8.
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(3, element);

                    }

                }

            }

            return size;

        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            if (code != 0) {

                output.writeInt32(1, code);

            }

            if (!message.equals("")) {

                output.writeString(2, message);

            }

            if (data != null && data.length > 0) {

                for (int i = 0; i < data.length; i++) {

                    ClientDomainName element = data[i];

                    if (element != null) {

                        output.writeMessage(3, element);

                    }

                }

            }

            super.writeTo(output);

        }

        public static GetClientDomainNameResp parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new GetClientDomainNameResp(), data);

        }

        public static GetClientDomainNameResp parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new GetClientDomainNameResp().mergeFrom(input);

        }

        @Override
        public GetClientDomainNameResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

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

                        // Counts consecutive tag-26 entries, including the one whose tag the outer
                        // loop just read, then rewinds so the entries can be parsed in order.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);

                        // New entries go after any already held, so mergeFrom on a filled object
                        // extends the list instead of replacing it.
                        int i = data == null ? 0 : data.length;

                        ClientDomainName[] newArray = new ClientDomainName[i
                                + arrayLength];

                        if (i != 0) {

                            System.arraycopy(data, 0, newArray, 0, i);

                        }

                        // Each entry but the last is followed by readTag(), which consumes the
                        // next tag 26 that the count above found; the last is read without it so
                        // the outer loop reads whatever tag follows. Worked: three entries on an
                        // empty list give a newArray of 3 and two readTag calls.
                        for (; i < newArray.length - 1; i++) {

                            newArray[i] = new ClientDomainName();

                            input.readMessage(newArray[i]);

                            input.readTag();

                        }

                        newArray[i] = new ClientDomainName();

                        input.readMessage(newArray[i]);

                        data = newArray;

                        break;

                    }

                }

            }

        }

    }

    /**
     * Request carrying one string, words, in field 1 (tag 10). An empty string is not sent, so the
     * receiver then gets an empty body.
     */
    public final static class QueryIllegalWordsReq extends MessageNano {

        private static volatile QueryIllegalWordsReq[] _emptyArray;

        public static QueryIllegalWordsReq[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryIllegalWordsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String words;

        public QueryIllegalWordsReq() {

            clear();

        }

        public QueryIllegalWordsReq clear() {

            words = "";

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

            if (!words.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, words);

            }

            return size;

        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            if (!words.equals("")) {

                output.writeString(1, words);

            }

            super.writeTo(output);

        }

        public static QueryIllegalWordsReq parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new QueryIllegalWordsReq(), data);

        }

        public static QueryIllegalWordsReq parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new QueryIllegalWordsReq().mergeFrom(input);

        }

        @Override
        public QueryIllegalWordsReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

                            return this;

                        }

                        break;

                    }

                    case 10: {

                        // readString decodes the bytes as UTF-8; this class sets no limit on their
                        // length.
                        words = input.readString();

                        break;

                    }

                }

            }

        }

    }

    /**
     * Response with code, message and a boolean illegal in field 3 (tag 24). A false result is not
     * written, so an absent field and a false one read back alike.
     */
    public final static class QueryIllegalWordsResp extends MessageNano {

        private static volatile QueryIllegalWordsResp[] _emptyArray;

        public static QueryIllegalWordsResp[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryIllegalWordsResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        public boolean illegal;

        public QueryIllegalWordsResp() {

            clear();

        }

        public QueryIllegalWordsResp clear() {

            code = 0;

            message = "";

            illegal = false;

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

            if (code != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, code);

            }

            if (!message.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, message);

            }

            if (illegal != false) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(3, illegal);

            }

            return size;

        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            if (code != 0) {

                output.writeInt32(1, code);

            }

            if (!message.equals("")) {

                output.writeString(2, message);

            }

            if (illegal != false) {

                output.writeBool(3, illegal);

            }

            super.writeTo(output);

        }

        public static QueryIllegalWordsResp parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new QueryIllegalWordsResp(), data);

        }

        public static QueryIllegalWordsResp parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new QueryIllegalWordsResp().mergeFrom(input);

        }

        @Override
        public QueryIllegalWordsResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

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

                        illegal = input.readBool();

                        break;

                    }

                }

            }

        }

    }

    /**
     * Response whose third field, kickOut, is an int32 rather than a boolean; any value is kept as
     * read, and 0 is not written.
     */
    public final static class KickOutResp extends MessageNano {

        private static volatile KickOutResp[] _emptyArray;

        public static KickOutResp[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KickOutResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        public int kickOut;

        public KickOutResp() {

            clear();

        }

        public KickOutResp clear() {

            code = 0;

            message = "";

            kickOut = 0;

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

            if (code != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, code);

            }

            if (!message.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, message);

            }

            // Worked: kickOut = 1 costs 2 bytes, tag 0x18 and value 0x01.
            if (kickOut != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, kickOut);

            }

            return size;

        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            if (code != 0) {

                output.writeInt32(1, code);

            }

            if (!message.equals("")) {

                output.writeString(2, message);

            }

            if (kickOut != 0) {

                output.writeInt32(3, kickOut);

            }

            super.writeTo(output);

        }

        public static KickOutResp parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new KickOutResp(), data);

        }

        public static KickOutResp parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new KickOutResp().mergeFrom(input);

        }

        @Override
        public KickOutResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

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

                        kickOut = input.readInt32();

                        break;

                    }

                }

            }

        }

    }

    /**
     * Report request with int64 auditUid (1), int64 sid (2), int32 type (3, kept on read only for
     * 0 to 9), int64 timestamp (4) and int64 resourceId (5).
     */
    public final static class UserReportReq extends MessageNano {

        private static volatile UserReportReq[] _emptyArray;

        public static UserReportReq[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserReportReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long auditUid;

        public long sid;

        public int type;

        public long timestamp;

        public long resourceId;

        public UserReportReq() {

            clear();

        }

        public UserReportReq clear() {

            auditUid = 0L;

            sid = 0L;

            type = 0;

            timestamp = 0L;

            resourceId = 0L;

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

            if (auditUid != 0L) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, auditUid);

            }

            if (sid != 0L) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(2, sid);

            }

            // type is sent as it stands; the 0-to-9 check applies only when reading.
            if (type != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, type);

            }

            if (timestamp != 0L) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(4, timestamp);

            }

            if (resourceId != 0L) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(5, resourceId);

            }

            return size;

        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            if (auditUid != 0L) {

                output.writeInt64(1, auditUid);

            }

            if (sid != 0L) {

                output.writeInt64(2, sid);

            }

            if (type != 0) {

                output.writeInt32(3, type);

            }

            if (timestamp != 0L) {

                output.writeInt64(4, timestamp);

            }

            if (resourceId != 0L) {

                output.writeInt64(5, resourceId);

            }

            super.writeTo(output);

        }

        public static UserReportReq parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new UserReportReq(), data);

        }

        public static UserReportReq parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new UserReportReq().mergeFrom(input);

        }

        @Override
        public UserReportReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

                            return this;

                        }

                        break;

                    }

                    case 8: {

                        auditUid = input.readInt64();

                        break;

                    }

                    case 16: {

                        sid = input.readInt64();

                        break;

                    }

                    case 24: {

                        // This filter stops at 9, unlike the 0-to-15 filters in
                        // QueryBannedStatusReq and PunishNoticeResp, so a sender using 10 or more
                        // leaves type at its earlier value. Worked: the bytes 18 0A carry 10, so
                        // parseFrom yields type 0.
                        int value = input.readInt32();

                        switch (value) {

                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                                type = value;
                                break;

                            default:
                                break;

                        }

                        break;

                    }

                    case 32: {

                        timestamp = input.readInt64();

                        break;

                    }

                    case 40: {

                        resourceId = input.readInt64();

                        break;

                    }

                }

            }

        }

    }

    /**
     * Response with only code (field 1) and message (field 2). UserReportNewResp has the same
     * layout, so bytes written by either parse into the other with the same values.
     */
    public final static class UserReportResp extends MessageNano {

        private static volatile UserReportResp[] _emptyArray;

        public static UserReportResp[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserReportResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        public UserReportResp() {

            clear();

        }

        public UserReportResp clear() {

            code = 0;

            message = "";

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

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
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            if (code != 0) {

                output.writeInt32(1, code);

            }

            if (!message.equals("")) {

                output.writeString(2, message);

            }

            super.writeTo(output);

        }

        public static UserReportResp parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new UserReportResp(), data);

        }

        public static UserReportResp parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new UserReportResp().mergeFrom(input);

        }

        @Override
        public UserReportResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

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
     * Compared with UserReportReq, fields 1 and 2 match, field 3 is scene (kept for 0 to 9), field
     * 4 is reasonType (kept for 0 to 6), timestamp and resourceId are fields 5 and 6, and
     * timestampOfIm (7) and uuidOfIm (8) are extra. Bytes from one class read by the other land in
     * different fields.
     */
    public final static class UserReportNewReq extends MessageNano {

        private static volatile UserReportNewReq[] _emptyArray;

        public static UserReportNewReq[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserReportNewReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long auditUid;

        public long sid;

        public int scene;

        public int reasonType;

        public long timestamp;

        public long resourceId;

        public long timestampOfIm;

        public String uuidOfIm;

        public UserReportNewReq() {

            clear();

        }

        public UserReportNewReq clear() {

            auditUid = 0L;

            sid = 0L;

            scene = 0;

            reasonType = 0;

            timestamp = 0L;

            resourceId = 0L;

            timestampOfIm = 0L;

            uuidOfIm = "";

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

            if (auditUid != 0L) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, auditUid);

            }

            if (sid != 0L) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(2, sid);

            }

            if (scene != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, scene);

            }

            if (reasonType != 0) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(4, reasonType);

            }

            if (timestamp != 0L) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(5, timestamp);

            }

            if (resourceId != 0L) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(6, resourceId);

            }

            if (timestampOfIm != 0L) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(7, timestampOfIm);

            }

            // Worked: a 36-character ASCII uuidOfIm costs 1 tag byte, 1 length byte and 36 text
            // bytes, 38 in all.
            if (!uuidOfIm.equals("")) {

                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(8, uuidOfIm);

            }

            return size;

        }

        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            if (auditUid != 0L) {

                output.writeInt64(1, auditUid);

            }

            if (sid != 0L) {

                output.writeInt64(2, sid);

            }

            if (scene != 0) {

                output.writeInt32(3, scene);

            }

            if (reasonType != 0) {

                output.writeInt32(4, reasonType);

            }

            if (timestamp != 0L) {

                output.writeInt64(5, timestamp);

            }

            if (resourceId != 0L) {

                output.writeInt64(6, resourceId);

            }

            if (timestampOfIm != 0L) {

                output.writeInt64(7, timestampOfIm);

            }

            if (!uuidOfIm.equals("")) {

                output.writeString(8, uuidOfIm);

            }

            super.writeTo(output);

        }

        public static UserReportNewReq parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new UserReportNewReq(), data);

        }

        public static UserReportNewReq parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new UserReportNewReq().mergeFrom(input);

        }

        @Override
        public UserReportNewReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

                            return this;

                        }

                        break;

                    }

                    case 8: {

                        auditUid = input.readInt64();

                        break;

                    }

                    case 16: {

                        sid = input.readInt64();

                        break;

                    }

                    case 24: {

                        // scene takes 0 to 9, the same range and field number as
                        // UserReportReq.type.
                        int value = input.readInt32();

                        switch (value) {

                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                                scene = value;
                                break;

                            default:
                                break;

                        }

                        break;

                    }

                    // Tag 32 is field 4, reasonType here but timestamp in UserReportReq; a
                    // UserReportReq timestamp read by this class is kept only if it lies in 0 to
                    // 6.
                    case 32: {

                        int value = input.readInt32();

                        switch (value) {

                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                reasonType = value;
                                break;

                            default:
                                break;

                        }

                        break;

                    }

                    case 40: {

                        timestamp = input.readInt64();

                        break;

                    }

                    case 48: {

                        resourceId = input.readInt64();

                        break;

                    }

                    // Tag 56 is field 7, a varint; tag 66 below is field 8, length-delimited.
                    case 56: {

                        timestampOfIm = input.readInt64();

                        break;

                    }

                    case 66: {

                        uuidOfIm = input.readString();

                        break;

                    }

                }

            }

        }

    }

    /**
     * Response with code and message only, with the same field numbers and types as
     * UserReportResp.
     */
    public final static class UserReportNewResp extends MessageNano {

        private static volatile UserReportNewResp[] _emptyArray;

        public static UserReportNewResp[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserReportNewResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        public UserReportNewResp() {

            clear();

        }

        public UserReportNewResp clear() {

            code = 0;

            message = "";

            cachedSize = -1;

            return this;

        }

        @Override
        public int computeSerializedSize() {

            int size = super.computeSerializedSize();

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
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {

            if (code != 0) {

                output.writeInt32(1, code);

            }

            if (!message.equals("")) {

                output.writeString(2, message);

            }

            super.writeTo(output);

        }

        public static UserReportNewResp parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {

            return com.google.protobuf.nano.MessageNano.mergeFrom(
                    new UserReportNewResp(), data);

        }

        public static UserReportNewResp parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            return new UserReportNewResp().mergeFrom(input);

        }

        @Override
        public UserReportNewResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {

            while (true) {

                int tag = input.readTag();

                switch (tag) {

                    case 0:
                        return this;

                    default: {

                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {

                            return this;

                        }

                        break;

                    }

                    case 8: {

                        // code is taken as read; a negative code arrives as a 10-byte varint and
                        // is cut back to the same int.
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
}
