/*
 * Defines protobuf-nano message classes for VIP data: two request/response pairs keyed by a user
 * id, the nested payloads they carry, and four int status constants. Every message follows one
 * cycle. clear() sets defaults and invalidates the cached size. computeSerializedSize() and
 * writeTo() emit only fields that differ from their defaults. mergeFrom() reads tags until the
 * input ends, routing each known tag to its field and skipping the rest. Responses nest payloads
 * by reference: QueryVipInfoResp holds a UserVipInfo, which holds a VipLevelInfo, and
 * QueryUserVipClientNoticeResp holds a UserVipClientNotice. Each class's size and write methods
 * must test the same conditions, or a nested message's length prefix will not match its bytes.
 */
package com.velsanor.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The interface only groups the messages; its nested classes are implicitly public and static, so
 * callers write VelsanorVip.QueryVipInfoReq without any outer instance.
 */
public interface VelsanorVip {

    /**
     * Interface fields are implicitly static and final, so these four are compile-time ints 0
     * through 3 that get inlined into callers; renumbering them changes their meaning for any code
     * compiled against the old values.
     */
    public static final int NORMAL = 0;
    public static final int PAUSE = 1;
    public static final int EXPIRE = 2;
    public static final int INVALID = 3;

    /**
     * Carries two optional strings, an image URL as field 1 and a text as field 2; an empty string
     * stands for an absent field.
     */
    final class RegisterAwardVipUnicast extends MessageNano {

        /**
         * Shared zero-length array handed out by emptyArray(); volatile lets the double-checked
         * lazy init below publish the array to other threads correctly.
         */
        private static volatile RegisterAwardVipUnicast[] _emptyArray;
        public java.lang.String imageUrl;
        public java.lang.String text;

        public static RegisterAwardVipUnicast[] emptyArray() {
            // The first, unlocked check keeps the common path free of locking; the second check
            // inside the lock stops two racing threads from each creating an array. Every class in
            // this file locks on the same library object.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RegisterAwardVipUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RegisterAwardVipUnicast() {
            // Running clear() here makes both strings start as "" rather than null, which the
            // equals("") checks in the size and write methods depend on.
            clear();
        }

        public RegisterAwardVipUnicast clear() {
            imageUrl = "";
            text = "";
            // -1 marks the cached size as unknown, so the next size query recomputes it instead of
            // reusing a stale value after fields change.
            cachedSize = -1;
            return this;
        }

        public static RegisterAwardVipUnicast parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Treats the whole array as input and merges it into a fresh instance; malformed or
            // truncated bytes surface as InvalidProtocolBufferNanoException rather than as a
            // partial result.
            return MessageNano.mergeFrom(new RegisterAwardVipUnicast(), data);
        }

        public static RegisterAwardVipUnicast parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Reads from the stream's current position until readTag() returns 0 or an end-group
            // tag stops the loop, so the caller sets any length limit.
            return new RegisterAwardVipUnicast().mergeFrom(input);
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class's share, then adds a tag, a length and the UTF-8 bytes
            // for each non-empty string; a 5-character ASCII imageUrl costs 1 tag byte, 1 length
            // byte and 5 data bytes, 7 in all.
            int size = super.computeSerializedSize();
            // Empty strings are skipped, as in writeTo, so a message with both fields empty
            // measures and serializes as zero bytes and reads back with both fields empty.
            if (!this.imageUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.imageUrl);
            }
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.text);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields go out in ascending field-number order, under exactly the conditions used by
            // computeSerializedSize.
            if (!this.imageUrl.equals("")) {
                output.writeString(1, this.imageUrl);
            }
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            // The base writeTo runs last, after this message's own fields.
            super.writeTo(output);
        }

        @Override
        public RegisterAwardVipUnicast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag() yields 0 once the input, or the current nested-message limit, is used
                // up; this is the normal way out of the loop.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2.
                    case 10:
                        this.imageUrl = input.readString();
                        break;
                    // Tag 18 is field 2, length-delimited: (2 << 3) | 2. A repeated occurrence
                    // overwrites the earlier value, so the last one on the wire wins.
                    case 18:
                        this.text = input.readString();
                        break;
                    default:
                        // Unknown fields are read past and dropped, not kept for re-serialization;
                        // a false result means an end-group tag was met, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Carries one user id as int64 field 1.
     */
    final class QueryUserVipClientNoticeReq extends MessageNano {

        private static volatile QueryUserVipClientNoticeReq[] _emptyArray;
        public long uid;

        public static QueryUserVipClientNoticeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserVipClientNoticeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryUserVipClientNoticeReq () {
            clear();
        }

        public QueryUserVipClientNoticeReq clear() {
            // Zero is both the default and the not-sent value, so a request for uid 0 encodes to
            // an empty byte array.
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        public static QueryUserVipClientNoticeReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Offers the same two entry points as the other messages: the byte-array form for a
            // complete buffer and the stream form for reading from the current position.
            return MessageNano.mergeFrom(new QueryUserVipClientNoticeReq (), data);
        }

        public static QueryUserVipClientNoticeReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new QueryUserVipClientNoticeReq ().mergeFrom(input);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                // int64 goes on the wire as a plain varint, so uid 300 takes 2 data bytes plus 1
                // tag byte, while any negative uid takes 10 plus 1.
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        public QueryUserVipClientNoticeReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0.
                    case 8:
                        this.uid = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Carries a notice text as field 1 and a button label as field 2, with the same rule that an
     * empty string means absent.
     */
    final class UserVipClientNotice extends MessageNano {

        private static volatile UserVipClientNotice[] _emptyArray;
        public String noticeText;
        public String buttonText;

        public static UserVipClientNotice[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserVipClientNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserVipClientNotice() {
            clear();
        }

        public UserVipClientNotice clear() {
            noticeText = "";
            buttonText = "";
            cachedSize = -1;
            return this;
        }

        public static UserVipClientNotice parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserVipClientNotice(), data);
        }

        public static UserVipClientNotice parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new UserVipClientNotice().mergeFrom(input);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Both strings must be non-null here, because assigning null to either field makes
            // this equals call throw NullPointerException.
            if (!this.noticeText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.noticeText);
            }
            if (!this.buttonText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.buttonText);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.noticeText.equals("")) {
                output.writeString(1, this.noticeText);
            }
            if (!this.buttonText.equals("")) {
                output.writeString(2, this.buttonText);
            }
            super.writeTo(output);
        }

        @Override
        public UserVipClientNotice mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10:
                        // Tags 10 and 18 map to fields 1 and 2, both length-delimited; each read
                        // replaces the field rather than appending to it.
                        this.noticeText = input.readString();
                        break;
                    case 18:
                        this.buttonText = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Carries an int32 code as field 1, a message string as field 2 and an optional nested
     * UserVipClientNotice as field 3.
     */
    final class QueryUserVipClientNoticeResp extends MessageNano {

        private static volatile QueryUserVipClientNoticeResp[] _emptyArray;
        public int code;
        public java.lang.String msg;
        public UserVipClientNotice userVipClientNotice;

        public static QueryUserVipClientNoticeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserVipClientNoticeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryUserVipClientNoticeResp() {
            clear();
        }

        public QueryUserVipClientNoticeResp clear() {
            code = 0;
            msg = "";
            // null means the notice is absent; unlike the strings it has no empty default object,
            // so readers must check for null before using it.
            userVipClientNotice = null;
            cachedSize = -1;
            return this;
        }

        public static QueryUserVipClientNoticeResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryUserVipClientNoticeResp(), data);
        }

        public static QueryUserVipClientNoticeResp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new QueryUserVipClientNoticeResp().mergeFrom(input);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A code of 0 is not written, so a zero code and a missing code read back the same.
            if (this.code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.code);
            }
            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.msg);
            }
            // Presence depends on null alone: a non-null notice with both strings empty still
            // costs 2 bytes, tag 26 and a length of 0, and reads back as a non-null empty notice.
            if (this.userVipClientNotice != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.userVipClientNotice);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }
            if (this.userVipClientNotice != null) {
                // writeMessage writes the notice's length ahead of its bytes, so this length must
                // agree with what computeMessageSize counted above.
                output.writeMessage(3, this.userVipClientNotice);
            }
            super.writeTo(output);
        }

        @Override
        public QueryUserVipClientNoticeResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        this.code = input.readInt32();
                        break;
                    case 18:
                        this.msg = input.readString();
                        break;
                    // Tag 26 is field 3, length-delimited: (3 << 3) | 2. An existing notice is
                    // reused, so a second occurrence of field 3 merges into the first instead of
                    // replacing it, and strings absent from the new bytes keep their old values.
                    case 26:
                        if (this.userVipClientNotice == null) {
                            this.userVipClientNotice = new UserVipClientNotice();
                        }
                        // readMessage reads the length prefix and limits the nested mergeFrom to
                        // that many bytes, so the notice's loop stops at its own end rather than
                        // consuming the outer message.
                        input.readMessage(this.userVipClientNotice);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Carries one user id as int64 field 1, encoded the same way as QueryUserVipClientNoticeReq.
     */
    final class QueryVipInfoReq extends MessageNano {

        private static volatile QueryVipInfoReq[] _emptyArray;
        public long uid;

        public static QueryVipInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryVipInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryVipInfoReq() {
            clear();
        }

        public QueryVipInfoReq clear() {
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        public static QueryVipInfoReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryVipInfoReq(), data);
        }

        public static QueryVipInfoReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new QueryVipInfoReq().mergeFrom(input);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // As in the other uid field, 0 is skipped, so an explicit zero id cannot be told apart
            // from a missing one.
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        public QueryVipInfoReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        this.uid = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Pairs a user id as field 1 with an optional nested VipLevelInfo as field 2.
     */
    final class UserVipInfo extends MessageNano {

        private static volatile UserVipInfo[] _emptyArray;
        public long uid;
        public VipLevelInfo vipLevelInfo;

        public static UserVipInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserVipInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserVipInfo() {
            clear();
        }

        public UserVipInfo clear() {
            uid = 0L;
            vipLevelInfo = null;
            cachedSize = -1;
            return this;
        }

        public static UserVipInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserVipInfo(), data);
        }

        public static UserVipInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new UserVipInfo().mergeFrom(input);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            // As with the other nested fields, only null suppresses output; an all-default
            // VipLevelInfo still writes a tag and a zero length.
            if (this.vipLevelInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.vipLevelInfo);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.vipLevelInfo != null) {
                output.writeMessage(2, this.vipLevelInfo);
            }
            super.writeTo(output);
        }

        @Override
        public UserVipInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        this.uid = input.readInt64();
                        break;
                    // Tag 18 is field 2, length-delimited, and holds the nested VipLevelInfo,
                    // which is created on first sight and merged into after that.
                    case 18:
                        if (this.vipLevelInfo == null) {
                            this.vipLevelInfo = new VipLevelInfo();
                        }
                        input.readMessage(this.vipLevelInfo);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Holds ten scalar fields, numbered 1 through 10 in declaration order: two int32 values, six
     * strings and two int64 timestamps.
     */
    final class VipLevelInfo extends MessageNano {

        private static volatile VipLevelInfo[] _emptyArray;
        public int vipId;
        public int vipLevel;
        public String vipLogo;
        public String vipMedal;
        public String avatarFrame;
        public String videoFrame;
        public String entranceEffectUrl;
        public String nickColor;
        public long startTimestamp;
        public long expireTimestamp;

        public static VipLevelInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VipLevelInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VipLevelInfo() {
            clear();
        }

        public VipLevelInfo clear() {
            vipId = 0;
            vipLevel = 0;
            vipLogo = "";
            vipMedal = "";
            avatarFrame = "";
            videoFrame = "";
            entranceEffectUrl = "";
            nickColor = "";
            startTimestamp = 0L;
            expireTimestamp = 0L;
            // Every field is reset, so clear() followed by mergeFrom() gives the same result as
            // parsing into a fresh instance.
            cachedSize = -1;
            return this;
        }

        public static VipLevelInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VipLevelInfo(), data);
        }

        public static VipLevelInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new VipLevelInfo().mergeFrom(input);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // int32 values are sign-extended to 64 bits on the wire, so a negative vipId or
            // vipLevel costs 10 data bytes, while 0 costs nothing because it is skipped.
            if (this.vipId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.vipId);
            }
            if (this.vipLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.vipLevel);
            }
            if (!this.vipLogo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.vipLogo);
            }
            if (!this.vipMedal.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.vipMedal);
            }
            if (!this.avatarFrame.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.avatarFrame);
            }
            if (!this.videoFrame.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.videoFrame);
            }
            if (!this.entranceEffectUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.entranceEffectUrl);
            }
            if (!this.nickColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.nickColor);
            }
            // Each timestamp is skipped when it is 0, so after a round trip a zero start or expiry
            // time cannot be told apart from an unset one.
            if (this.startTimestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, this.startTimestamp);
            }
            if (this.expireTimestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.expireTimestamp);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Writes go in field order 1 to 10, the same order the size is computed in; parsing
            // does not depend on this order, since mergeFrom dispatches on tags.
            if (this.vipId != 0) {
                output.writeInt32(1, this.vipId);
            }
            if (this.vipLevel != 0) {
                output.writeInt32(2, this.vipLevel);
            }
            if (!this.vipLogo.equals("")) {
                output.writeString(3, this.vipLogo);
            }
            if (!this.vipMedal.equals("")) {
                output.writeString(4, this.vipMedal);
            }
            if (!this.avatarFrame.equals("")) {
                output.writeString(5, this.avatarFrame);
            }
            if (!this.videoFrame.equals("")) {
                output.writeString(6, this.videoFrame);
            }
            if (!this.entranceEffectUrl.equals("")) {
                output.writeString(7, this.entranceEffectUrl);
            }
            if (!this.nickColor.equals("")) {
                output.writeString(8, this.nickColor);
            }
            if (this.startTimestamp != 0L) {
                output.writeInt64(9, this.startTimestamp);
            }
            if (this.expireTimestamp != 0L) {
                output.writeInt64(10, this.expireTimestamp);
            }
            super.writeTo(output);
        }

        @Override
        public VipLevelInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        this.vipId = input.readInt32();
                        break;
                    // Tag 16 is field 2, varint: (2 << 3) | 0.
                    case 16:
                        this.vipLevel = input.readInt32();
                        break;
                    // String tags step by 8 per field number: 26, 34, 42, 50, 58 and 66 are fields
                    // 3 to 8, each (n << 3) | 2.
                    case 26:
                        this.vipLogo = input.readString();
                        break;
                    case 34:
                        this.vipMedal = input.readString();
                        break;
                    case 42:
                        this.avatarFrame = input.readString();
                        break;
                    case 50:
                        this.videoFrame = input.readString();
                        break;
                    case 58:
                        this.entranceEffectUrl = input.readString();
                        break;
                    case 66:
                        this.nickColor = input.readString();
                        break;
                    // Tags 72 and 80 are fields 9 and 10 as varints: 9 << 3 = 72 and 10 << 3 = 80.
                    case 72:
                        this.startTimestamp = input.readInt64();
                        break;
                    case 80:
                        this.expireTimestamp = input.readInt64();
                        break;
                    default:
                        // A known field number arriving with another wire type forms a tag not
                        // listed above, so it lands here and is skipped rather than misread.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Carries an int32 code as field 1, a message string as field 2 and an optional nested
     * UserVipInfo as field 3, which may itself hold a VipLevelInfo, giving three levels of
     * nesting.
     */
    final class QueryVipInfoResp extends MessageNano {

        private static volatile QueryVipInfoResp[] _emptyArray;
        public int code;
        public String msg;
        public UserVipInfo userVipInfo;

        public static QueryVipInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryVipInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryVipInfoResp () {
            clear();
        }

        public QueryVipInfoResp clear() {
            code = 0;
            msg = "";
            // null marks the payload as absent; readers must check for it before reaching into
            // vipLevelInfo.
            userVipInfo = null;
            cachedSize = -1;
            return this;
        }

        public static QueryVipInfoResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryVipInfoResp (), data);
        }

        public static QueryVipInfoResp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new QueryVipInfoResp ().mergeFrom(input);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.code);
            }
            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.msg);
            }
            // The nested size covers the whole UserVipInfo, its own VipLevelInfo included, plus
            // this field's tag and length prefix.
            if (this.userVipInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.userVipInfo);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }
            if (this.userVipInfo != null) {
                output.writeMessage(3, this.userVipInfo);
            }
            super.writeTo(output);
        }

        @Override
        public QueryVipInfoResp  mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        this.code = input.readInt32();
                        break;
                    case 18:
                        this.msg = input.readString();
                        break;
                    // Tag 26 is field 3, length-delimited; the UserVipInfo is created on first
                    // sight, and its own mergeFrom creates the VipLevelInfo when tag 18 appears
                    // inside it.
                    case 26:
                        if (this.userVipInfo == null) {
                            this.userVipInfo = new UserVipInfo();
                        }
                        input.readMessage(this.userVipInfo);
                        break;
                    default:
                        // The loop ends only on tag 0 or an end-group tag; every other unknown
                        // field is skipped and reading goes on.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
