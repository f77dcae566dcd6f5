/*
 * Holds nano protobuf message classes: plain mutable holders whose public fields are read and
 * written through MessageNano's entry points. clear() resets every field to its default,
 * computeSerializedSize() and writeTo() emit only non-default fields in field-number order, and
 * mergeFrom() reads tagged values until the input ends. The response types nest other types here:
 * StrikeUpUserV1 lists, BatchStrikeUpConfigV1 lists, or a single ToastInfo. Each type lazily
 * builds one shared zero-length array of itself, and clear() in the container types uses it as the
 * empty repeated value. Size computation must mirror writeTo exactly, because a nested message is
 * written with a length prefix taken from its computed size.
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
 * The interface only groups the message classes. Member classes of an interface are implicitly
 * public and static, so callers name them as RenleRaUserPromote.StrikeUpUser and so on, with no
 * outer instance.
 */
public interface RenleRaUserPromote {

    /**
     * Wire layout: field 1 uid as int64, field 2 nickName as string, field 3 avatarUrl as string.
     * A zero or empty field is left out of the bytes and reads back as the same default, because
     * parsing starts from clear().
     */
    final class StrikeUpUser extends MessageNano {
        /**
         * Volatile so that a thread passing the unlocked null check in emptyArray sees a fully
         * built array published by another thread.
         */
        private static volatile StrikeUpUser[] _emptyArray;
        public long uid;
        public String nickName;
        public String avatarUrl;

        public StrikeUpUser() {
            // Running clear() here makes both strings start as "" rather than null.
            // computeSerializedSize and writeTo call equals on them, so a caller who sets one to
            // null makes those calls fail.
            this.clear();
        }

        /**
         * Double-checked lazy initialisation: the outer check skips the lock once the array
         * exists, and the inner check stops two threads that both saw null from each building an
         * array. The lock is InternalNano.LAZY_INIT_LOCK, shared by every type in this file, so
         * all of them serialise on the same monitor during first use.
         */
        public static StrikeUpUser[] emptyArray() {
            if (null == _emptyArray) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (null == _emptyArray) {
                        _emptyArray = new StrikeUpUser[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StrikeUpUser clear() {
            this.uid = 0L;
            this.nickName = "";
            this.avatarUrl = "";

            // -1 marks the cached size as unknown, so the next size request recomputes it instead
            // of reusing a size from before the reset.
            this.cachedSize = -1;

            return this;
        }

        public int computeSerializedSize() {
            // Starts from the base class amount, then adds tag plus payload bytes for each field
            // that writeTo would emit. Each condition below must match the one in writeTo, or the
            // length prefix written for this message inside a parent will not match its bytes.
            int _size = super.computeSerializedSize();
            // computeInt64Size counts the one-byte tag plus the varint. For example, uid 300 takes
            // 1 + 2 = 3 bytes, and a negative uid takes 1 + 10.
            if (this.uid != 0L) {
                _size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.nickName.equals("")) {
                _size += CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
            }
            if (!this.avatarUrl.equals("")) {
                _size += CodedOutputByteBufferNano.computeStringSize(3, this.avatarUrl);
            }
            return _size;
        }

        /**
         * Writes fields in ascending number order under the same non-default conditions used for
         * sizing. super.writeTo runs last, after all local fields.
         */
        public void writeTo(CodedOutputByteBufferNano _output) throws IOException {
            if (this.uid != 0L) {
                _output.writeInt64(1, this.uid);
            }
            if (!this.nickName.equals("")) {
                _output.writeString(2, this.nickName);
            }
            if (!this.avatarUrl.equals("")) {
                _output.writeString(3, this.avatarUrl);
            }
            super.writeTo(_output);
        }

        /**
         * Parses a complete byte array into a fresh instance. Malformed or truncated bytes raise
         * InvalidProtocolBufferNanoException instead of returning a partial object.
         */
        public static StrikeUpUser parseFrom(byte[] _data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StrikeUpUser(), _data);
        }

        /**
         * Reads from a stream that is already positioned. Parsing runs until readTag reports the
         * end of the current limit, so a caller that embeds this message must have pushed a limit
         * first.
         */
        public static StrikeUpUser parseFrom(CodedInputByteBufferNano _input) throws IOException {
            return (new StrikeUpUser()).mergeFrom(_input);
        }

        /**
         * Each tag is the field number shifted left by three, OR the wire type. 8 = 1<<3|0 is the
         * uid varint, 18 = 2<<3|2 is the nickName string, and 26 = 3<<3|2 is the avatarUrl string.
         * Merging into a used instance overwrites only the fields that appear in the input.
         */
        public StrikeUpUser mergeFrom(CodedInputByteBufferNano _input) throws IOException {
            while (true) {
                int tag = _input.readTag();
                switch (tag) {
                    // readTag yields 0 once no bytes remain before the current limit, which is the
                    // normal way the loop ends.
                    case 0:
                        return this;
                    case 8:
                        this.uid = _input.readInt64();
                        break;
                    case 18: {
                        this.nickName = _input.readString();
                        break;
                    }
                    case 26: {
                        this.avatarUrl = _input.readString();
                        break;
                    }
                    default:
                        // Unrecognised fields are skipped and not kept, so re-serialising drops
                        // them. parseUnknownField returns false for an end-group tag, and parsing
                        // stops there.
                        if (!WireFormatNano.parseUnknownField(_input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * Same six-field layout as BatchStrikeUpConfigV1, with uid first and giftId second. Because
     * the field numbers and types match, bytes written by either class parse into the other.
     */
    final class BatchStrikeUpConfig extends MessageNano {
        private static volatile BatchStrikeUpConfig[] _emptyArray;
        public long uid; // 指定用户id
        public long giftId; // 礼物id
        public String icon; // icon链接
        public String content;
        public boolean isAudioMsg;
        public int duration;

        public BatchStrikeUpConfig() {
            clear();
        }

        /**
         * Lazily creates the single shared zero-length array under the common nano lock, using the
         * same double-checked pattern as the other types.
         */
        public static BatchStrikeUpConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchStrikeUpConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Restores the defaults that the writer treats as absent: zero numbers, empty strings and
         * false. The cached size is cleared so the next size request recomputes it.
         */
        public BatchStrikeUpConfig clear() {
            uid = 0L;
            giftId = 0L;
            icon = "";
            content = "";
            isAudioMsg = false;
            duration = 0;
            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            // Each non-default field adds its tag and payload. For example, giftId 7 with every
            // other field at its default gives 1 + 1 = 2 bytes.
            int _size = super.computeSerializedSize();
            if (this.uid != 0L) {
                _size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.giftId != 0L) {
                _size += CodedOutputByteBufferNano.computeInt64Size(2, this.giftId);
            }
            if (!this.icon.equals("")) {
                _size += CodedOutputByteBufferNano.computeStringSize(3, this.icon);
            }
            if (!this.content.equals("")) {
                _size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
            }
            // A bool field is counted only when it is true. The encoded value then takes one byte
            // after the one-byte tag.
            if (this.isAudioMsg) {
                _size += CodedOutputByteBufferNano.computeBoolSize(5, this.isAudioMsg);
            }
            // int32 values use sign-extended varints, so a negative duration costs ten payload
            // bytes and a small positive one costs one.
            if (this.duration != 0) {
                _size += CodedOutputByteBufferNano.computeInt32Size(6, this.duration);
            }
            return _size;
        }

        /**
         * The order and conditions here must stay identical to computeSerializedSize above, since
         * a parent writes this message's length from that computed size before calling this
         * method.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.giftId != 0L) {
                output.writeInt64(2, this.giftId);
            }
            if (!this.icon.equals("")) {
                output.writeString(3, this.icon);
            }
            if (!this.content.equals("")) {
                output.writeString(4, this.content);
            }
            if (this.isAudioMsg) {
                output.writeBool(5, this.isAudioMsg);
            }
            if (this.duration != 0) {
                output.writeInt32(6, this.duration);
            }
            super.writeTo(output);
        }

        public static BatchStrikeUpConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchStrikeUpConfig(), data);
        }

        public static BatchStrikeUpConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchStrikeUpConfig().mergeFrom(input);
        }

        /**
         * This method tests tags with an if-chain where the other types use a switch, with the
         * same effect. 16 = 2<<3|0 is giftId, 34 = 4<<3|2 is content, 40 = 5<<3|0 is isAudioMsg,
         * and 48 = 6<<3|0 is duration.
         */
        public BatchStrikeUpConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.uid = input.readInt64();
                } else if (tag == 16) {
                    this.giftId = input.readInt64();
                } else if (tag == 26) {
                    this.icon = input.readString();
                } else if (tag == 34) {
                    this.content = input.readString();
                } else if (tag == 40) {
                    this.isAudioMsg = input.readBool();
                } else if (tag == 48) {
                    this.duration = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Field numbers here are one lower than in BatchStrikeUpConfig because uid is absent: giftId
     * is 1, icon 2, content 3, isAudioMsg 4 and duration 5. Bytes from one type therefore do not
     * map field-for-field onto the other.
     */
    final class StrikeUpConfig extends MessageNano {
        private static volatile StrikeUpConfig[] _emptyArray;
        public long giftId; // 礼物id
        public String icon; // icon链接
        public String content;
        public boolean isAudioMsg;
        public int duration;

        public StrikeUpConfig() {
            this.clear();
        }

        public static StrikeUpConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (null == _emptyArray) {
                        _emptyArray = new StrikeUpConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets fields to the values that are omitted on the wire, so a parsed message with
         * missing fields ends up equal to a cleared one.
         */
        public StrikeUpConfig clear() {
            giftId = 0L;
            icon = "";
            content = "";
            isAudioMsg = false;
            duration = 0;
            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            // Sums tag plus payload for each non-default field, using the same checks as writeTo
            // below, so the length prefix a parent writes matches the bytes actually emitted.
            int _size = super.computeSerializedSize();
            if (this.giftId != 0L) {
                _size += CodedOutputByteBufferNano.computeInt64Size(1, this.giftId);
            }
            if (!this.icon.equals("")) {
                _size += CodedOutputByteBufferNano.computeStringSize(2, this.icon);
            }
            if (!this.content.equals("")) {
                _size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
            }
            if (this.isAudioMsg) {
                _size += CodedOutputByteBufferNano.computeBoolSize(4, this.isAudioMsg);
            }
            if (this.duration != 0) {
                _size += CodedOutputByteBufferNano.computeInt32Size(5, this.duration);
            }
            return _size;
        }

        /**
         * Emits fields 1 to 5 in order, skipping defaults, then lets the base class write last.
         */
        public void writeTo(CodedOutputByteBufferNano _output) throws IOException {
            if (this.giftId != 0L) {
                _output.writeInt64(1, this.giftId);
            }
            if (!this.icon.equals("")) {
                _output.writeString(2, this.icon);
            }
            if (!this.content.equals("")) {
                _output.writeString(3, this.content);
            }
            if (this.isAudioMsg) {
                _output.writeBool(4, this.isAudioMsg);
            }
            if (this.duration != 0) {
                _output.writeInt32(5, this.duration);
            }
            super.writeTo(_output);
        }

        public static StrikeUpConfig parseFrom(byte[] _data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StrikeUpConfig(), _data);
        }

        public static StrikeUpConfig parseFrom(CodedInputByteBufferNano _input) throws IOException {
            return (new StrikeUpConfig()).mergeFrom(_input);
        }

        /**
         * Tag values follow field<<3|wiretype: 8 is giftId, 18 is icon, 26 is content, 32 = 4<<3|0
         * is isAudioMsg, and 40 = 5<<3|0 is duration.
         */
        public StrikeUpConfig mergeFrom(CodedInputByteBufferNano _input) throws IOException {
            while (true) {
                int tag = _input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.giftId = _input.readInt64();
                        break;
                    case 18: {
                        this.icon = _input.readString();
                        break;
                    }
                    case 26: {
                        this.content = _input.readString();
                        break;
                    }
                    case 32: {
                        this.isAudioMsg = _input.readBool();
                        break;
                    }
                    case 40:
                        this.duration = _input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(_input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * A request with no fields. It overrides neither size nor writeTo, so its own encoding
     * contributes no bytes, and parsing skips whatever it receives.
     */
    final class BatchQueryStrikeUpUsersV1Req extends MessageNano {
        private static volatile BatchQueryStrikeUpUsersV1Req[] _emptyArray;

        /**
         * Builds the shared zero-length array once, under the lock common to all types in this
         * file.
         */
        public static BatchQueryStrikeUpUsersV1Req[] emptyArray() {
            if (null == _emptyArray) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (null == _emptyArray) {
                        _emptyArray = new BatchQueryStrikeUpUsersV1Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BatchQueryStrikeUpUsersV1Req() {
            this.clear();
        }

        /**
         * Only the cached size needs resetting, since there are no fields to restore.
         */
        public BatchQueryStrikeUpUsersV1Req clear() {
            this.cachedSize = -1;
            return this;
        }

        public static BatchQueryStrikeUpUsersV1Req parseFrom(byte[] _data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchQueryStrikeUpUsersV1Req(), _data);
        }

        public static BatchQueryStrikeUpUsersV1Req parseFrom(CodedInputByteBufferNano _input) throws IOException {
            return (new BatchQueryStrikeUpUsersV1Req()).mergeFrom(_input);
        }

        /**
         * Every tag other than 0 is passed to parseUnknownField and discarded, so any well-formed
         * bytes parse into an empty request.
         */
        public BatchQueryStrikeUpUsersV1Req mergeFrom(CodedInputByteBufferNano _input) throws IOException {
            while (true) {
                int tag = _input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(_input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Response for the user query. Field 1 is the code, field 2 the message, and field 3 a
     * repeated StrikeUpUserV1, with one length-delimited entry per user.
     */
    final class BatchQueryStrikeUpUsersV1Resp extends MessageNano {

        private static volatile BatchQueryStrikeUpUsersV1Resp[] _emptyArray;
        public int code;
        public String message;
        public StrikeUpUserV1[] strikeUpUserList;

        public static BatchQueryStrikeUpUsersV1Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (null == _emptyArray) {
                        _emptyArray = new BatchQueryStrikeUpUsersV1Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BatchQueryStrikeUpUsersV1Resp() {
            this.clear();
        }

        public BatchQueryStrikeUpUsersV1Resp clear() {
            this.code = 0;
            this.message = "";
            // The shared zero-length array stands for "no users". Callers that replace the list
            // should assign a new array rather than write into this one, because every cleared
            // response holds the same instance.
            this.strikeUpUserList = StrikeUpUserV1.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int _size = super.computeSerializedSize();
            if (this.code != 0) {
                _size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }

            if (!this.message.equals("")) {
                _size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }

            // Null slots in the list are skipped both here and in writeTo, so an array like {a,
            // null, b} encodes just two users.
            if (this.strikeUpUserList != null && this.strikeUpUserList.length > 0) {
                for (int i = 0; i < this.strikeUpUserList.length; ++i) {
                    StrikeUpUserV1 e = this.strikeUpUserList[i];
                    if (e != null) {
                        // computeMessageSize counts the tag, the varint length and the nested
                        // user's own size, and it sets that user's cached size as it goes.
                        _size += CodedOutputByteBufferNano.computeMessageSize(3, e);
                    }
                }
            }

            return _size;
        }

        public void writeTo(CodedOutputByteBufferNano _output) throws IOException {
            if (this.code != 0) {
                _output.writeInt32(1, this.code);
            }

            if (!this.message.equals("")) {
                _output.writeString(2, this.message);
            }

            // Each user is written as its own tag-26 entry. writeMessage writes the length from
            // the nested user's cached size, so computeSerializedSize on this response should run
            // first after any change to a user.
            if (this.strikeUpUserList != null && this.strikeUpUserList.length > 0) {
                for (int i = 0; i < this.strikeUpUserList.length; ++i) {
                    StrikeUpUserV1 e = this.strikeUpUserList[i];
                    if (e != null) {
                        _output.writeMessage(3, e);
                    }
                }
            }
            super.writeTo(_output);
        }

        public static BatchQueryStrikeUpUsersV1Resp parseFrom(byte[] _data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchQueryStrikeUpUsersV1Resp(), _data);
        }

        public static BatchQueryStrikeUpUsersV1Resp parseFrom(CodedInputByteBufferNano _input) throws IOException {
            return (new BatchQueryStrikeUpUsersV1Resp()).mergeFrom(_input);
        }

        /**
         * Repeated users are appended, not replaced: merging two byte runs that each carry users
         * gives the concatenation of both lists.
         */
        public BatchQueryStrikeUpUsersV1Resp mergeFrom(
                CodedInputByteBufferNano _input
        ) throws IOException {
            while (true) {
                int tag = _input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.code = _input.readInt32();
                        break;
                    case 18: {
                        this.message = _input.readString();
                        break;
                    }
                    case 26: {
                        // Counts how many tag-26 entries follow in a row, starting with the one
                        // just read, then rewinds the input. For example, three consecutive users
                        // give arrayLength 3.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(_input, 26);
                        // Existing users are kept at the front. With two users already present and
                        // three incoming, the new array has length 5, and slots 2 to 4 are filled
                        // below.
                        int i = null == this.strikeUpUserList ? 0 : this.strikeUpUserList.length;
                        StrikeUpUserV1[] newArray = new StrikeUpUserV1[i + arrayLength];
                        if (0 != i) {
                            System.arraycopy(this.strikeUpUserList, 0, newArray, 0, i);
                        }

                        // Fills every new slot except the last. After each user, readTag consumes
                        // the tag that introduces the next repeated entry, so the next readMessage
                        // starts on the length byte.
                        while (i < newArray.length - 1) {
                            newArray[i] = new StrikeUpUserV1();
                            _input.readMessage(newArray[i]);
                            _input.readTag();
                            ++i;
                        }

                        // The final user is read without consuming a following tag. The outer
                        // loop's readTag picks up whatever comes next.
                        newArray[i] = new StrikeUpUserV1();
                        _input.readMessage(newArray[i]);
                        this.strikeUpUserList = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(_input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * User entry for the query response: uid 1, nickName 2, gender 3, avatarUrl 4, age 5,
     * showTitle 6, showContent 7. Zero and empty values are omitted and read back as defaults.
     */
    final class StrikeUpUserV1 extends MessageNano {

        private static volatile StrikeUpUserV1[] _emptyArray;
        public long uid;
        public String nickName;
        public int gender;
        public String avatarUrl;
        public int age;
        public String showTitle;
        public String showContent;

        /**
         * One zero-length array is shared by every caller. clear() in
         * BatchQueryStrikeUpUsersV1Resp uses it as the empty user list.
         */
        public static StrikeUpUserV1[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StrikeUpUserV1[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StrikeUpUserV1() {
            this.clear();
        }

        /**
         * Strings reset to "" because the size and write methods call equals on them. Numbers
         * reset to 0, which the encoder treats as absent.
         */
        public StrikeUpUserV1 clear() {
            this.uid = 0L;
            this.nickName = "";
            this.gender = 0;
            this.avatarUrl = "";
            this.age = 0;
            this.showTitle = "";
            this.showContent = "";

            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            // Adds each non-default field in number order. The total becomes this user's cached
            // size, which the parent uses as the length prefix when it writes the user.
            int _size = super.computeSerializedSize();
            if (this.uid != 0L) {
                _size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }

            if (!this.nickName.equals("")) {
                _size += CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
            }

            // gender and age are int32, so a negative value is sign-extended to a ten-byte varint,
            // while 0 to 127 take one byte.
            if (this.gender != 0) {
                _size += CodedOutputByteBufferNano.computeInt32Size(3, this.gender);
            }

            if (!this.avatarUrl.equals("")) {
                _size += CodedOutputByteBufferNano.computeStringSize(4, this.avatarUrl);
            }

            if (this.age != 0) {
                _size += CodedOutputByteBufferNano.computeInt32Size(5, this.age);
            }

            if (!this.showTitle.equals("")) {
                _size += CodedOutputByteBufferNano.computeStringSize(6, this.showTitle);
            }

            if (!this.showContent.equals("")) {
                _size += CodedOutputByteBufferNano.computeStringSize(7, this.showContent);
            }
            return _size;
        }

        /**
         * Must skip exactly the fields that computeSerializedSize skipped; otherwise the parent's
         * length prefix would cover the wrong number of bytes.
         */
        public void writeTo(CodedOutputByteBufferNano _output) throws IOException {
            if (this.uid != 0L) {
                _output.writeInt64(1, this.uid);
            }

            if (!this.nickName.equals("")) {
                _output.writeString(2, this.nickName);
            }

            if (this.gender != 0) {
                _output.writeInt32(3, this.gender);
            }

            if (!this.avatarUrl.equals("")) {
                _output.writeString(4, this.avatarUrl);
            }

            if (this.age != 0) {
                _output.writeInt32(5, this.age);
            }

            if (!this.showTitle.equals("")) {
                _output.writeString(6, this.showTitle);
            }
            if (!this.showContent.equals("")) {
                _output.writeString(7, this.showContent);
            }
            super.writeTo(_output);
        }

        public static StrikeUpUserV1 parseFrom(byte[] _data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StrikeUpUserV1(), _data);
        }

        public static StrikeUpUserV1 parseFrom(CodedInputByteBufferNano _input) throws IOException {
            return (new StrikeUpUserV1()).mergeFrom(_input);
        }

        /**
         * 24 = 3<<3|0 is gender, 40 = 5<<3|0 is age, 50 = 6<<3|2 is showTitle and 58 = 7<<3|2 is
         * showContent. The other tags follow the same rule for fields 1, 2 and 4.
         */
        public StrikeUpUserV1 mergeFrom(CodedInputByteBufferNano _input) throws IOException {
            while (true) {
                int tag = _input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.uid = _input.readInt64();
                        break;
                    case 18: {
                        this.nickName = _input.readString();
                        break;
                    }
                    case 24: {
                        this.gender = _input.readInt32();
                        break;
                    }
                    case 34: {
                        this.avatarUrl = _input.readString();
                        break;
                    }
                    case 40: {
                        this.age = _input.readInt32();
                        break;
                    }
                    case 50: {
                        this.showTitle = _input.readString();
                        break;
                    }
                    case 58: {
                        this.showContent = _input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(_input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * Request carrying a repeated int64 uid list in field 1 and an int32 source in field 2. The
     * writer emits uids unpacked, one tag per value, and the reader accepts both unpacked and
     * packed forms.
     */
    final class BatchStrikeUpV1Req extends MessageNano {
        private static volatile BatchStrikeUpV1Req[] _emptyArray;
        public long[] uids;
        public int source;

        public static BatchStrikeUpV1Req[] emptyArray() {
            if (null == _emptyArray) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (null == _emptyArray) {
                        _emptyArray = new BatchStrikeUpV1Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BatchStrikeUpV1Req() {
            clear();
        }

        public BatchStrikeUpV1Req clear() {
            // Starts with the library's shared empty long array, so a cleared request has a
            // non-null list of length zero and writes no uid entries.
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
            source = 0;
            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int _size = super.computeSerializedSize();

            // Unpacked sizing: each value's varint plus one tag byte per value, since tag 8 fits
            // in one byte. For uids {5, 300}, the data is 1 + 2 = 3 bytes and the tags 2, so 5
            // bytes in total.
            if (uids != null && uids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < uids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(uids[i]);
                }
                _size += dataSize;
                _size += uids.length * 1;
            }

            if (source != 0) {
                _size += CodedOutputByteBufferNano.computeInt32Size(2, source);
            }
            return _size;
        }

        public void writeTo(CodedOutputByteBufferNano _output) throws IOException {
            // Each uid is written with its own field-1 tag, matching the per-value tag bytes
            // counted in computeSerializedSize.
            if (uids != null && uids.length > 0) {
                for (int i = 0; i < uids.length; i++) {
                    _output.writeInt64(1, uids[i]);
                }
            }

            if (source != 0) {
                _output.writeInt32(2, source);
            }
            super.writeTo(_output);
        }

        public static BatchStrikeUpV1Req parseFrom(byte[] _data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchStrikeUpV1Req(), _data);
        }

        public static BatchStrikeUpV1Req parseFrom(CodedInputByteBufferNano _input) throws IOException {
            return (new BatchStrikeUpV1Req()).mergeFrom(_input);
        }

        public BatchStrikeUpV1Req mergeFrom(CodedInputByteBufferNano _input) throws IOException {
            while (true) {
                int tag = _input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unpacked form. The run of consecutive tag-8 values is counted and rewound,
                    // appended after any uids already held, and readTag between values skips the
                    // repeated tag, leaving the last value's successor to the outer loop.
                    case 8: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(_input, 8);
                        int i = uids == null ? 0 : uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (0 != i) {
                            System.arraycopy(uids, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = _input.readInt64();
                            _input.readTag();
                            i++;
                        }
                        newArray[i] = _input.readInt64();
                        uids = newArray;
                        break;
                    }
                    // Tag 10 = 1<<3|2 is the same field 1 sent packed as one length-delimited
                    // block of varints.
                    case 10: {
                        // packed encoding: count the values first, then read them
                        int limit = _input.pushLimit(_input.readRawVarint32());
                        int arrayLimit = 0;
                        int pos = _input.getPosition();
                        // First pass only counts values. For a 3-byte block holding 5 and 300 it
                        // counts 2, so the new array can be sized exactly before the second pass.
                        while (_input.getBytesUntilLimit() > 0) {
                            _input.readInt64();
                            arrayLimit++;
                        }
                        // Returns to the start of the block so the values counted above can be
                        // read again and stored.
                        _input.rewindToPosition(pos);

                        int i = uids == null ? 0 : uids.length;
                        long[] newArray = new long[i + arrayLimit];
                        if (0 != i) {
                            System.arraycopy(uids, 0, newArray, 0, i);
                        }
                        // Second pass fills every new slot. Values append after existing uids, so
                        // mixing packed and unpacked runs in one input concatenates them.
                        while (i < newArray.length) {
                            newArray[i] = _input.readInt64();
                            i++;
                        }
                        uids = newArray;
                        // Restoring the outer limit is required, or the rest of the message would
                        // look like it ended at this block's end.
                        _input.popLimit(limit);
                        break;
                    }
                    // 16 = 2<<3|0 carries source as an int32 varint. A later occurrence overwrites
                    // an earlier one.
                    case 16: {
                        this.source = _input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(_input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Element type of BatchStrikeUpV1Resp.configs. Layout: uid 1, giftId 2, icon 3, content 4,
     * isAudioMsg 5, duration 6.
     */
    final class BatchStrikeUpConfigV1 extends MessageNano {
        private static volatile BatchStrikeUpConfigV1[] _emptyArray;
        public long uid; // 指定用户id
        public long giftId; // 礼物id
        public String icon; // icon链接
        public String content;
        public boolean isAudioMsg;
        public int duration;

        public BatchStrikeUpConfigV1() {
            clear();
        }

        /**
         * Creates the shared zero-length array once. BatchStrikeUpV1Resp.clear() assigns it as the
         * empty config list.
         */
        public static BatchStrikeUpConfigV1[] emptyArray() {
            if (null == _emptyArray) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (null == _emptyArray) {
                        _emptyArray = new BatchStrikeUpConfigV1[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets to the defaults that encode as nothing, so a cleared config serialises to zero
         * bytes.
         */
        public BatchStrikeUpConfigV1 clear() {
            uid = 0L;
            giftId = 0L;
            icon = "";
            content = "";
            isAudioMsg = false;
            duration = 0;
            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            // The total computed here becomes the cached size that BatchStrikeUpV1Resp writes as
            // this config's length prefix, so it must count exactly the fields writeTo emits.
            int _size = super.computeSerializedSize();

            if (uid != 0L) {
                _size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }

            if (giftId != 0L) {
                _size += CodedOutputByteBufferNano.computeInt64Size(2, giftId);
            }

            if (!icon.equals("")) {
                _size += CodedOutputByteBufferNano.computeStringSize(3, icon);
            }

            if (!content.equals("")) {
                _size += CodedOutputByteBufferNano.computeStringSize(4, content);
            }

            if (isAudioMsg) {
                _size += CodedOutputByteBufferNano.computeBoolSize(5, isAudioMsg);
            }

            if (duration != 0) {
                _size += CodedOutputByteBufferNano.computeInt32Size(6, duration);
            }
            return _size;
        }

        /**
         * Same conditions and order as the size calculation: fields 1 to 6, each skipped when
         * zero, empty or false.
         */
        public void writeTo(CodedOutputByteBufferNano _output) throws IOException {
            if (uid != 0L) {
                _output.writeInt64(1, uid);
            }

            if (giftId != 0L) {
                _output.writeInt64(2, giftId);
            }

            if (!icon.equals("")) {
                _output.writeString(3, icon);
            }

            if (!content.equals("")) {
                _output.writeString(4, content);
            }

            if (isAudioMsg) {
                _output.writeBool(5, isAudioMsg);
            }

            if (duration != 0) {
                _output.writeInt32(6, duration);
            }
            super.writeTo(_output);
        }

        public static BatchStrikeUpConfigV1 parseFrom(byte[] _data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchStrikeUpConfigV1(), _data);
        }

        public static BatchStrikeUpConfigV1 parseFrom(CodedInputByteBufferNano _input) throws IOException {
            return (new BatchStrikeUpConfigV1()).mergeFrom(_input);
        }

        /**
         * 8 uid, 16 giftId, 26 icon, 34 content, 40 isAudioMsg, 48 duration, following
         * field<<3|wiretype. Anything else is skipped.
         */
        public BatchStrikeUpConfigV1 mergeFrom(CodedInputByteBufferNano _input) throws IOException {
            while (true) {
                int tag = _input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        uid = _input.readInt64();
                        break;
                    }
                    case 16: {
                        giftId = _input.readInt64();
                        break;
                    }
                    case 26: {
                        icon = _input.readString();
                        break;
                    }
                    case 34: {
                        content = _input.readString();
                        break;
                    }
                    case 40: {
                        isAudioMsg = _input.readBool();
                        break;
                    }
                    case 48: {
                        duration = _input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(_input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Response holding a status code (1), message (2), repeated BatchStrikeUpConfigV1 entries (3)
     * and a free flag (4).
     */
    final class BatchStrikeUpV1Resp extends MessageNano {
        private static volatile BatchStrikeUpV1Resp[] _emptyArray;
        public int code;
        public String message;
        public BatchStrikeUpConfigV1[] configs;
        public boolean free;

        public BatchStrikeUpV1Resp() {
            this.clear();
        }

        public static BatchStrikeUpV1Resp[] emptyArray() {
            if (null == _emptyArray) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (null == _emptyArray) {
                        _emptyArray = new BatchStrikeUpV1Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * configs points at the shared zero-length array, so a cleared response holds an empty
         * list, not null. free resets to false, which writeTo omits.
         */
        public BatchStrikeUpV1Resp clear() {
            code = 0;
            message = "";
            configs = BatchStrikeUpConfigV1.emptyArray();
            free = false;

            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int _size = super.computeSerializedSize();

            if (code != 0) {
                _size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }

            if (!message.equals("")) {
                _size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }

            // Each non-null config adds its tag, length varint and body. Null slots are skipped
            // here and in writeTo alike.
            if (null != configs && configs.length > 0) {
                for (int i = 0; i < configs.length; i++) {
                    BatchStrikeUpConfigV1 e = configs[i];
                    if (e != null) {
                        _size += CodedOutputByteBufferNano.computeMessageSize(3, e);
                    }
                }
            }

            if (free) {
                _size += CodedOutputByteBufferNano.computeBoolSize(4, free);
            }
            return _size;
        }

        public void writeTo(CodedOutputByteBufferNano _output) throws IOException {
            if (code != 0) {
                _output.writeInt32(1, code);
            }

            if (!message.equals("")) {
                _output.writeString(2, message);
            }

            // Configs are written in array order as separate field-3 entries, each using the
            // cached size set during computeSerializedSize.
            if (null != configs && configs.length > 0) {
                for (int i = 0; i < configs.length; i++) {
                    BatchStrikeUpConfigV1 e = configs[i];
                    if (e != null) {
                        _output.writeMessage(3, e);
                    }
                }
            }
            if (free) {
                _output.writeBool(4, free);
            }
            super.writeTo(_output);
        }

        public static BatchStrikeUpV1Resp parseFrom(byte[] _data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchStrikeUpV1Resp(), _data);
        }

        public static BatchStrikeUpV1Resp parseFrom(CodedInputByteBufferNano _input) throws IOException {
            return new BatchStrikeUpV1Resp().mergeFrom(_input);
        }

        public BatchStrikeUpV1Resp mergeFrom(CodedInputByteBufferNano _input) throws IOException {
            while (true) {
                int tag = _input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        code = _input.readInt32();
                        break;
                    }
                    case 18: {
                        message = _input.readString();
                        break;
                    }
                    case 26: {
                        // Counts the consecutive tag-26 entries and rewinds. Incoming configs
                        // append after any already present, as with the user list in
                        // BatchQueryStrikeUpUsersV1Resp.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(_input, 26);
                        int i = this.configs == null ? 0 : this.configs.length;
                        BatchStrikeUpConfigV1[] newArray = new BatchStrikeUpConfigV1[i + arrayLength];
                        if (0 != i) {
                            System.arraycopy(this.configs, 0, newArray, 0, i);
                        }

                        // Reads all but the last config, consuming the repeated tag after each.
                        // The last one is read after the loop so the outer readTag sees the
                        // following field.
                        while (i < newArray.length - 1) {
                            newArray[i] = new BatchStrikeUpConfigV1();
                            _input.readMessage(newArray[i]);
                            _input.readTag();
                            i++;
                        }

                        newArray[i] = new BatchStrikeUpConfigV1();
                        _input.readMessage(newArray[i]);
                        configs = newArray;
                        break;
                    }
                    // 32 = 4<<3|0 is the free flag.
                    case 32:
                        free = _input.readBool();
                        break;
                    default: {
                        if (!WireFormatNano.parseUnknownField(_input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Request with no fields: it writes nothing of its own, and parsing discards every field it
     * meets.
     */
    final class QueryGiftToastReq extends MessageNano {
        private static volatile QueryGiftToastReq[] _emptyArray;

        public QueryGiftToastReq() {
            this.clear();
        }

        public static QueryGiftToastReq[] emptyArray() {
            if (null == _emptyArray) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGiftToastReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * With no fields to reset, clearing only invalidates the cached size.
         */
        public QueryGiftToastReq clear() {
            cachedSize = -1;
            return this;
        }

        public static QueryGiftToastReq parseFrom(byte[] _data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGiftToastReq(), _data);
        }

        public static QueryGiftToastReq parseFrom(CodedInputByteBufferNano _input) throws IOException {
            return (new QueryGiftToastReq()).mergeFrom(_input);
        }

        /**
         * Loops until the end of input, skipping each tag. It returns early only if
         * parseUnknownField reports an end-group tag.
         */
        public QueryGiftToastReq mergeFrom(CodedInputByteBufferNano _input) throws IOException {
            while (true) {
                int tag = _input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(_input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Response carrying code (1), message (2) and an optional nested ToastInfo (3). A null
     * toastInfo means the field is absent and nothing is written for it.
     */
    final class QueryGiftToastResp extends MessageNano {
        private static volatile QueryGiftToastResp[] _emptyArray;
        public int code;
        public String message;
        public ToastInfo toastInfo;

        public static QueryGiftToastResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGiftToastResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryGiftToastResp() {
            this.clear();
        }

        public QueryGiftToastResp clear() {
            this.code = 0;
            this.message = "";
            // null rather than an empty ToastInfo, so that writeTo can tell "no toast" from "toast
            // with empty fields".
            this.toastInfo = null;
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int _size = super.computeSerializedSize();
            if (this.code != 0) {
                _size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }

            if (!this.message.equals("")) {
                _size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }

            // When set, counts the tag, the length varint and the ToastInfo's own size, which also
            // stores that size for writeTo.
            if (null != this.toastInfo) {
                _size += CodedOutputByteBufferNano.computeMessageSize(3, this.toastInfo);
            }
            return _size;
        }

        public void writeTo(CodedOutputByteBufferNano _output) throws IOException {
            if (this.code != 0) {
                _output.writeInt32(1, this.code);
            }

            if (!this.message.equals("")) {
                _output.writeString(2, this.message);
            }

            // writeMessage relies on the nested ToastInfo's cached size being current, which the
            // size pass above provides.
            if (null != this.toastInfo) {
                _output.writeMessage(3, this.toastInfo);
            }
            super.writeTo(_output);
        }

        public static QueryGiftToastResp parseFrom(byte[] _data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGiftToastResp(), _data);
        }

        public static QueryGiftToastResp parseFrom(CodedInputByteBufferNano _input) throws IOException {
            return (new QueryGiftToastResp()).mergeFrom(_input);
        }

        public QueryGiftToastResp mergeFrom(CodedInputByteBufferNano _input) throws IOException {
            while (true) {
                int tag = _input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.code = _input.readInt32();
                        break;
                    case 18:
                        this.message = _input.readString();
                        break;
                    // A toast already present is merged into rather than replaced. If the input
                    // holds two toast entries, later non-default fields overwrite earlier ones and
                    // the rest are kept.
                    case 26:
                        if (this.toastInfo == null) {
                            this.toastInfo = new ToastInfo();
                        }
                        _input.readMessage(this.toastInfo);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(_input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * Toast payload: title 1, toastContent 2, buttonToast 3 (strings) and giftNum 4 (int32). Empty
     * strings and a zero count are omitted.
     */
    final class ToastInfo extends MessageNano {
        private static volatile ToastInfo[] _emptyArray;
        public String title;
        public String toastContent;
        public String buttonToast; // 按钮文案
        public int giftNum;

        public ToastInfo() {
            this.clear();
        }

        public static ToastInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (null == _emptyArray) {
                        _emptyArray = new ToastInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Strings reset to "" so that the equals checks in the size and write methods are safe
         * after clearing.
         */
        public ToastInfo clear() {
            this.title = "";
            this.toastContent = "";
            this.buttonToast = "";
            this.giftNum = 0;

            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            // The sum becomes this toast's cached size, which QueryGiftToastResp writes as its
            // length prefix.
            int _size = super.computeSerializedSize();
            if (!this.title.equals("")) {
                _size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }

            if (!this.toastContent.equals("")) {
                _size += CodedOutputByteBufferNano.computeStringSize(2, this.toastContent);
            }

            if (!this.buttonToast.equals("")) {
                _size += CodedOutputByteBufferNano.computeStringSize(3, this.buttonToast);
            }
            if (this.giftNum != 0) {
                _size += CodedOutputByteBufferNano.computeInt32Size(4, this.giftNum);
            }
            return _size;
        }

        /**
         * Emits fields in number order under the same conditions as the size pass.
         */
        public void writeTo(CodedOutputByteBufferNano _output) throws IOException {
            if (!this.title.equals("")) {
                _output.writeString(1, this.title);
            }

            if (!this.toastContent.equals("")) {
                _output.writeString(2, this.toastContent);
            }
            if (!this.buttonToast.equals("")) {
                _output.writeString(3, this.buttonToast);
            }
            if (this.giftNum != 0) {
                _output.writeInt32(4, this.giftNum);
            }
            super.writeTo(_output);
        }

        public static ToastInfo parseFrom(byte[] _data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ToastInfo(), _data);
        }

        public static ToastInfo parseFrom(CodedInputByteBufferNano _input) throws IOException {
            return (new ToastInfo()).mergeFrom(_input);
        }

        /**
         * 10 = 1<<3|2 is title, 18 toastContent, 26 buttonToast, and 32 = 4<<3|0 giftNum.
         */
        public ToastInfo mergeFrom(CodedInputByteBufferNano _input) throws IOException {
            while (true) {
                int tag = _input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        this.title = _input.readString();
                        break;
                    }
                    case 18: {
                        this.toastContent = _input.readString();
                        break;
                    }
                    case 26: {
                        this.buttonToast = _input.readString();
                        break;
                    }
                    case 32: {
                        this.giftNum = _input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(_input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Another field-less request: it serialises to no bytes of its own and skips any input fields.
     */
    final class ReleaseGiftReq extends MessageNano {
        private static volatile ReleaseGiftReq[] _emptyArray;

        public static ReleaseGiftReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (null == _emptyArray) {
                        _emptyArray = new ReleaseGiftReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReleaseGiftReq() {
            this.clear();
        }

        public ReleaseGiftReq clear() {
            cachedSize = -1;
            return this;
        }

        public static ReleaseGiftReq parseFrom(byte[] _data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReleaseGiftReq(), _data);
        }

        public static ReleaseGiftReq parseFrom(CodedInputByteBufferNano _input) throws IOException {
            return (new ReleaseGiftReq()).mergeFrom(_input);
        }

        /**
         * Any non-zero tag is skipped. Parsing ends at the end of input or at an end-group tag.
         */
        public ReleaseGiftReq mergeFrom(CodedInputByteBufferNano _input) throws IOException {
            while (true) {
                int tag = _input.readTag();
                switch (tag) {
                    case 0:
                        return this;

                    default: {
                        if (!WireFormatNano.parseUnknownField(_input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Minimal response with only a status code (1) and a message (2). Both are omitted when they
     * hold their defaults.
     */
    final class ReleaseGiftResp extends MessageNano {
        private static volatile ReleaseGiftResp[] _emptyArray;
        public int code;
        public String message;

        public static ReleaseGiftResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (null == _emptyArray) {
                        _emptyArray = new ReleaseGiftResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReleaseGiftResp() {
            this.clear();
        }

        /**
         * Zero code and empty message are the defaults, which encode as nothing.
         */
        public ReleaseGiftResp clear() {
            this.code = 0;
            this.message = "";

            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            // For example, code 1 with an empty message costs 2 bytes: one tag byte and one varint
            // byte.
            int _size = super.computeSerializedSize();
            if (this.code != 0) {
                _size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }

            if (!this.message.equals("")) {
                _size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return _size;
        }

        public void writeTo(CodedOutputByteBufferNano _output) throws IOException {
            if (this.code != 0) {
                _output.writeInt32(1, this.code);
            }

            if (!this.message.equals("")) {
                _output.writeString(2, this.message);
            }
            super.writeTo(_output);
        }

        public static ReleaseGiftResp parseFrom(byte[] _data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReleaseGiftResp(), _data);
        }

        public static ReleaseGiftResp parseFrom(CodedInputByteBufferNano _input) throws IOException {
            return (new ReleaseGiftResp()).mergeFrom(_input);
        }

        /**
         * 8 = 1<<3|0 is code and 18 = 2<<3|2 is message. A repeated occurrence overwrites the
         * earlier value.
         */
        public ReleaseGiftResp mergeFrom(CodedInputByteBufferNano _input) throws IOException {
            while (true) {
                int tag = _input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.code = _input.readInt32();
                        break;
                    case 18: {
                        this.message = _input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(_input, tag)) {
                            return this;
                        }
                }
            }
        }
    }
}
