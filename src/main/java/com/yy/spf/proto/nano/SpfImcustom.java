/*
 * Protocol-buffer nano message types, nested in one interface together with a set of int
 * constants, each converting between public Java fields and the protobuf wire format. Every class
 * follows the same cycle: the constructor calls clear to set defaults, callers fill fields, the
 * library sizes the message through computeSerializedSize before writeTo emits it, and parseFrom
 * builds a fresh instance that mergeFrom fills tag by tag. Some types nest others: GiftInfo is
 * embedded in four messages, MsgTipsInfo in RemoteSystemMsg, and GiftGuideMsg and HighlightMsgBody
 * appear as repeated entries in SendGiftGuideMsg and HighlightMsg. The only shared state is each
 * class's lazily created empty array, guarded by the library's single init lock.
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
 * Serves as a namespace only: its int constants are implicitly public static final and its nested
 * classes implicitly public static, so callers reach them as SpfImcustom.GiftInfo and so on
 * without implementing the interface.
 */
public interface SpfImcustom {

    /**
     * The constants are plain ints with repeated values (six equal 0, six equal 1, three equal 2,
     * two equal 3), so only the name a caller picks tells them apart. The message fields are typed
     * int and accept any of them, and a field holding 0 is left off the wire by every writeTo
     * below, so a constant valued 0 cannot be told from an unset field after a round trip.
     */
    int AUDIO = 0;
    int AUDIO_ROOM = 0;
    int CANCEL = 1;
    int DENY = 2;
    int EXPIRE = 0;
    int FEMALE_REMIND = 1;
    int INVITEE_GUARD = 0;
    int MALE_REMIND = 2;
    int MISSED = 3;
    int NORMARL = 0;
    int OPEN_NOTICE = 3;
    int READ_MULTI = 1;
    int READ_SINGLE = 0;
    int RECEIVE = 1;
    int VIDEO = 1;
    int VIDEO_ROOM = 1;
    int WITHDRAW = 2;

    /**
     * Five scalar fields numbered 1 to 5: three strings, an int32 member count and an int64
     * inviter uid. With no nested messages or repeated fields, each field is written at most once
     * and parsing keeps the last value seen for each.
     */
    final class GroupChatInviteMsg extends MessageNano {
        /**
         * Lazily created, shared zero-length array handed out by emptyArray; volatile so a thread
         * that sees it non-null also sees the finished array.
         */
        private static volatile GroupChatInviteMsg[] _emptyArray;
        public String groupHeaderUrl;
        public String groupId;
        public long groupInviterUid;
        public int groupMemberNumber;
        public String groupName;

        /**
         * Double-checked lazy init: the unlocked read skips the lock once the array exists, the
         * second check under the library-wide LAZY_INIT_LOCK stops two threads from each creating
         * one, and every caller then gets the same instance.
         */
        public static GroupChatInviteMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupChatInviteMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Decodes a whole byte array into a fresh instance through the library's static mergeFrom,
         * which drives the instance mergeFrom below and reports malformed or truncated input as
         * InvalidProtocolBufferNanoException.
         */
        public static GroupChatInviteMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((GroupChatInviteMsg) MessageNano.mergeFrom(new GroupChatInviteMsg(), data));
        }

        /**
         * Starts from clear() so the string fields are empty rather than null;
         * computeSerializedSize and writeTo call equals on each string and depend on that.
         */
        public GroupChatInviteMsg() {
            clear();
        }

        /**
         * Resets every field to its proto default and sets cachedSize to -1 so a size the library
         * cached for the old contents is not reused; it returns this so a reset can be chained,
         * e.g. msg.clear().mergeFrom(input).
         */
        public GroupChatInviteMsg clear() {
            this.groupId = "";
            this.groupName = "";
            this.groupHeaderUrl = "";
            this.groupMemberNumber = 0;
            this.groupInviterUid = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Must count exactly the bytes writeTo emits, with the same skip conditions, since the
         * length prefix of an enclosing message is taken from this number. Example: groupId "g1"
         * and groupMemberNumber 300 with the rest at default give (1 tag + 1 length + 2) + (1 tag
         * + 2 varint) = 7 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.groupId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.groupId);
            }
            if (!this.groupName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.groupName);
            }
            if (!this.groupHeaderUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.groupHeaderUrl);
            }
            if (this.groupMemberNumber != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.groupMemberNumber);
            }
            // The last field's size is added in the return itself; the result is the same as
            // adding it to size and falling through to the final return.
            if (this.groupInviterUid != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(5, this.groupInviterUid);
            }
            return size;
        }

        /**
         * Emits fields in ascending field number and leaves out each one still at its default
         * (empty string or 0), so a freshly cleared instance writes nothing of its own before the
         * base class's part.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.groupId.equals("")) {
                output.writeString(1, this.groupId);
            }
            if (!this.groupName.equals("")) {
                output.writeString(2, this.groupName);
            }
            if (!this.groupHeaderUrl.equals("")) {
                output.writeString(3, this.groupHeaderUrl);
            }
            if (this.groupMemberNumber != 0) {
                output.writeInt32(4, this.groupMemberNumber);
            }
            if (this.groupInviterUid != 0) {
                output.writeInt64(5, this.groupInviterUid);
            }
            super.writeTo(output);
        }

        /**
         * Stream variant: parses into a new instance until the stream ends or an end-group tag
         * appears, and lets a plain IOException escape rather than the byte-array form's exception
         * type.
         */
        public static GroupChatInviteMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GroupChatInviteMsg().mergeFrom(input);
        }

        /**
         * Reads tags until readTag returns 0 at end of input. Each tag is the field number shifted
         * left three bits plus the wire type: 10 is field 1 length-delimited, 32 is field 4
         * varint, 40 is field 5 varint. Any other tag goes to parseUnknownField, which skips the
         * field, and a false result from it (a group-closing tag) ends parsing.
         */
        public GroupChatInviteMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.groupId = input.readString();
                } else if (tag == 18) {
                    this.groupName = input.readString();
                } else if (tag == 26) {
                    this.groupHeaderUrl = input.readString();
                } else if (tag == 32) {
                    this.groupMemberNumber = input.readInt32();
                } else if (tag == 40) {
                    this.groupInviterUid = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Four string fields numbered 1 to 4; with only strings present, each non-empty field costs
     * one tag byte, a varint length and its UTF-8 bytes on the wire.
     */
    final class FamilyGroupBox extends MessageNano {
        private static volatile FamilyGroupBox[] _emptyArray;
        public String boxRichTextContentReceive;
        public String boxRichTextContentSend;
        public String boxShowReceive;
        public String boxShowSend;

        /**
         * Same double-checked scheme as the other classes, with its own volatile slot, so each
         * message type has exactly one shared empty array.
         */
        public static FamilyGroupBox[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FamilyGroupBox[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Byte-array entry point; the whole array is consumed, and bytes that do not form valid
         * protobuf surface as InvalidProtocolBufferNanoException.
         */
        public static FamilyGroupBox parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((FamilyGroupBox) MessageNano.mergeFrom(new FamilyGroupBox(), data));
        }

        public FamilyGroupBox() {
            clear();
        }

        /**
         * Sets all four strings to empty; an empty string and an absent field encode identically,
         * so after a round trip a caller cannot tell an explicitly empty value from an unset one.
         */
        public FamilyGroupBox clear() {
            this.boxShowSend = "";
            this.boxShowReceive = "";
            this.boxRichTextContentSend = "";
            this.boxRichTextContentReceive = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: boxShowSend "hi" and boxRichTextContentReceive "abcdefgh" give (1+1+2) +
         * (1+1+8) = 14 bytes; the two empty middle fields add nothing.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.boxShowSend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.boxShowSend);
            }
            if (!this.boxShowReceive.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.boxShowReceive);
            }
            if (!this.boxRichTextContentSend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.boxRichTextContentSend);
            }
            if (!this.boxRichTextContentReceive.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(4, this.boxRichTextContentReceive);
            }
            return size;
        }

        /**
         * Writes fields 1 to 4 in order; the skip tests must stay identical to those in
         * computeSerializedSize or the declared size and the written bytes disagree.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.boxShowSend.equals("")) {
                output.writeString(1, this.boxShowSend);
            }
            if (!this.boxShowReceive.equals("")) {
                output.writeString(2, this.boxShowReceive);
            }
            if (!this.boxRichTextContentSend.equals("")) {
                output.writeString(3, this.boxRichTextContentSend);
            }
            if (!this.boxRichTextContentReceive.equals("")) {
                output.writeString(4, this.boxRichTextContentReceive);
            }
            super.writeTo(output);
        }

        public static FamilyGroupBox parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FamilyGroupBox().mergeFrom(input);
        }

        /**
         * Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2, the length-delimited type
         * strings use; a field number arriving with another wire type carries a different tag and
         * is skipped as unknown, e.g. field 1 as a varint would be tag 8.
         */
        public FamilyGroupBox mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.boxShowSend = input.readString();
                } else if (tag == 18) {
                    this.boxShowReceive = input.readString();
                } else if (tag == 26) {
                    this.boxRichTextContentSend = input.readString();
                } else if (tag == 34) {
                    this.boxRichTextContentReceive = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Four strings on fields 1 to 4 in the order content, icon, desc, btn; the Java declaration
     * order differs from the field numbers, and only the numbers fix the order on the wire.
     */
    final class VoucherExchangeMsg extends MessageNano {
        private static volatile VoucherExchangeMsg[] _emptyArray;
        public String voucherBtn;
        public String voucherContent;
        public String voucherDesc;
        public String voucherIcon;

        /**
         * Returns the shared zero-length array, creating it on first use under the library lock.
         */
        public static VoucherExchangeMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VoucherExchangeMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses a complete serialized VoucherExchangeMsg from bytes into a newly constructed
         * instance.
         */
        public static VoucherExchangeMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((VoucherExchangeMsg) MessageNano.mergeFrom(new VoucherExchangeMsg(), data));
        }

        public VoucherExchangeMsg() {
            clear();
        }

        /**
         * All four strings become empty, matching the state writeTo treats as nothing to send;
         * cachedSize -1 forces a fresh size computation.
         */
        public VoucherExchangeMsg clear() {
            this.voucherContent = "";
            this.voucherIcon = "";
            this.voucherDesc = "";
            this.voucherBtn = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * A long string costs more than one length byte: voucherBtn of 200 ASCII characters takes
         * 1 tag + 2 length bytes (200 is at least 128) + 200 = 203 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.voucherContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.voucherContent);
            }
            if (!this.voucherIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.voucherIcon);
            }
            if (!this.voucherDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.voucherDesc);
            }
            if (!this.voucherBtn.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(4, this.voucherBtn);
            }
            return size;
        }

        /**
         * Field order here is content, icon, desc, btn, the same as in computeSerializedSize.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.voucherContent.equals("")) {
                output.writeString(1, this.voucherContent);
            }
            if (!this.voucherIcon.equals("")) {
                output.writeString(2, this.voucherIcon);
            }
            if (!this.voucherDesc.equals("")) {
                output.writeString(3, this.voucherDesc);
            }
            if (!this.voucherBtn.equals("")) {
                output.writeString(4, this.voucherBtn);
            }
            super.writeTo(output);
        }

        /**
         * Builds a new instance and fills it from the stream until end of input or a group-closing
         * tag.
         */
        public static VoucherExchangeMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VoucherExchangeMsg().mergeFrom(input);
        }

        /**
         * A repeated tag overwrites the earlier string, so only the last occurrence of each field
         * survives the parse.
         */
        public VoucherExchangeMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.voucherContent = input.readString();
                } else if (tag == 18) {
                    this.voucherIcon = input.readString();
                } else if (tag == 26) {
                    this.voucherDesc = input.readString();
                } else if (tag == 34) {
                    this.voucherBtn = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * The richest message here: an embedded GiftInfo on field 1, int32, bool and string scalars, a
     * repeated string list on field 7 and a repeated int64 list on field 10. Field 6 is filtered
     * on read to 0..3, and field 10 is written unpacked but read in both unpacked and packed form.
     */
    final class GuardInviteMsg extends MessageNano {
        private static volatile GuardInviteMsg[] _emptyArray;
        public boolean enableNew;
        /**
         * Field 10; clear installs the library's shared empty long array, and mergeFrom replaces
         * it with a new, longer array rather than growing it in place.
         */
        public long[] guardGiftList;
        public int inviteDay;
        /**
         * Field 1; null means absent, in which case nothing is written and no bytes are counted.
         */
        public GiftInfo inviteGiftInfo;
        public int leftDay;
        public String levelDesc;
        public String levelName;
        /**
         * Field 7; elements may be null, and both the size computation and writeTo skip null
         * entries instead of writing empty strings.
         */
        public String[] privilegeImage;
        public boolean sender;
        /**
         * Field 6; mergeFrom keeps it only when the incoming value is 0 to 3, while writeTo sends
         * whatever int it holds.
         */
        public int type;

        /**
         * Lazily creates and returns the single shared empty GuardInviteMsg array.
         */
        public static GuardInviteMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardInviteMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes into a new GuardInviteMsg; the repeated lists start empty, so they hold
         * exactly the values found in the data.
         */
        public static GuardInviteMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((GuardInviteMsg) MessageNano.mergeFrom(new GuardInviteMsg(), data));
        }

        /**
         * Runs clear so both array fields start as zero-length arrays and the strings as empty,
         * which the loops and equals checks below need.
         */
        public GuardInviteMsg() {
            clear();
        }

        /**
         * Defaults: no gift object, zero numbers, false flags, empty strings and the shared
         * zero-length arrays, so the repeated-field code sees length 0 rather than null.
         */
        public GuardInviteMsg clear() {
            this.inviteGiftInfo = null;
            this.inviteDay = 0;
            this.enableNew = false;
            this.levelDesc = "";
            this.levelName = "";
            this.type = 0;
            this.privilegeImage = WireFormatNano.EMPTY_STRING_ARRAY;
            this.leftDay = 0;
            this.sender = false;
            this.guardGiftList = WireFormatNano.EMPTY_LONG_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Adds per-field sizes in the order writeTo uses. For the repeated fields the tag is
         * counted once per written element; tags 58 and 80 are both below 128 and so take one byte
         * each, which is the factor of 1.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.inviteGiftInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.inviteGiftInfo);
            }
            if (this.inviteDay != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.inviteDay);
            }
            // A bool is written only when true, taking one tag byte and one value byte.
            if (this.enableNew) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.enableNew);
            }
            if (!this.levelDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.levelDesc);
            }
            if (!this.levelName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.levelName);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.type);
            }
            // Only non-null strings count. Example: {"ab", null, "c"} gives dataSize (1+2) + (1+1)
            // = 5 and dataCount 2, adding 7 bytes, matching the two writeString calls writeTo
            // makes.
            if (this.privilegeImage != null && this.privilegeImage.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.privilegeImage.length; i++) {
                    String element = this.privilegeImage[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size = (size + dataSize) + (dataCount * 1);
            }
            if (this.leftDay != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.leftDay);
            }
            if (this.sender) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, this.sender);
            }
            // An empty or null gift list ends the computation here; otherwise each value's varint
            // length is summed.
            if (this.guardGiftList == null || this.guardGiftList.length <= 0) {
                return size;
            }
            int dataSize2 = 0;
            for (int i2 = 0; i2 < this.guardGiftList.length; i2++) {
                dataSize2 += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.guardGiftList[i2]);
            }
            // Example: {1, 300} gives 1 + 2 data bytes plus 2 tag bytes, 5 in all; a negative
            // value would take 10 data bytes. A long array holds no nulls, so the tag count is
            // simply the array length.
            return (size + dataSize2) + (this.guardGiftList.length * 1);
        }

        /**
         * Order follows field numbers 1 to 10, with each repeated element written as its own
         * tag-value pair; guardGiftList is therefore emitted unpacked, one tag 80 per value, even
         * though mergeFrom also reads the packed tag 82.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.inviteGiftInfo != null) {
                output.writeMessage(1, this.inviteGiftInfo);
            }
            if (this.inviteDay != 0) {
                output.writeInt32(2, this.inviteDay);
            }
            if (this.enableNew) {
                output.writeBool(3, this.enableNew);
            }
            if (!this.levelDesc.equals("")) {
                output.writeString(4, this.levelDesc);
            }
            if (!this.levelName.equals("")) {
                output.writeString(5, this.levelName);
            }
            if (this.type != 0) {
                output.writeInt32(6, this.type);
            }
            // Each non-null element gets its own field-7 tag; a null slot produces no bytes, so a
            // list parsed back from this output is shorter than the original by the number of
            // nulls.
            if (this.privilegeImage != null && this.privilegeImage.length > 0) {
                for (int i = 0; i < this.privilegeImage.length; i++) {
                    String element = this.privilegeImage[i];
                    if (element != null) {
                        output.writeString(7, element);
                    }
                }
            }
            if (this.leftDay != 0) {
                output.writeInt32(8, this.leftDay);
            }
            if (this.sender) {
                output.writeBool(9, this.sender);
            }
            if (this.guardGiftList != null && this.guardGiftList.length > 0) {
                for (int i2 = 0; i2 < this.guardGiftList.length; i2++) {
                    output.writeInt64(10, this.guardGiftList[i2]);
                }
            }
            super.writeTo(output);
        }

        /**
         * Stream form of parsing; builds a new instance and fills it field by field.
         */
        public static GuardInviteMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardInviteMsg().mergeFrom(input);
        }

        /**
         * Dispatches on the full tag value; field 10 has two cases, 80 for one varint per tag and
         * 82 for a length-delimited packed block, and both append to whatever guardGiftList
         * already holds.
         */
        public GuardInviteMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        // An embedded message is merged into the existing GiftInfo when one is
                        // present, so two field-1 occurrences combine their fields instead of the
                        // second replacing the first.
                        if (this.inviteGiftInfo == null) {
                            this.inviteGiftInfo = new GiftInfo();
                        }
                        input.readMessage(this.inviteGiftInfo);
                    } else if (tag == 16) {
                        this.inviteDay = input.readInt32();
                    } else if (tag == 24) {
                        this.enableNew = input.readBool();
                    } else if (tag == 34) {
                        this.levelDesc = input.readString();
                    } else if (tag == 42) {
                        this.levelName = input.readString();
                    } else if (tag == 48) {
                        // Values outside 0..3 are read and dropped: type keeps whatever it held
                        // before and the number is kept nowhere else, so re-serializing loses it.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.type = value;
                                break;
                        }
                    } else if (tag == 58) {
                        // getRepeatedFieldArrayLength counts how many field-7 tags follow back to
                        // back, starting with the one just read, and rewinds the input so the
                        // elements can be read below. The new array holds the old elements plus
                        // this run: with 2 existing strings and a run of 3 it has length 5, slots
                        // 0-1 are copied and slots 2-4 are filled.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = this.privilegeImage == null ? 0 : this.privilegeImage.length;
                        String[] newArray = new String[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.privilegeImage, 0, newArray, 0, i);
                        }
                        // Each pass but the last reads one string and then consumes the next
                        // field-7 tag, which the count above guarantees is there; the final
                        // element is read outside the loop so the tag after the run is left for
                        // the outer readTag to dispatch.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readString();
                        this.privilegeImage = newArray;
                    } else if (tag == 64) {
                        this.leftDay = input.readInt32();
                    } else if (tag == 72) {
                        this.sender = input.readBool();
                    } else if (tag == 80) {
                        // Same append scheme as field 7, for int64 values each preceded by tag 80;
                        // a run of 1 skips the loop and reads the single value directly.
                        int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 80);
                        int i2 = this.guardGiftList == null ? 0 : this.guardGiftList.length;
                        long[] newArray2 = new long[(arrayLength2 + i2)];
                        if (i2 != 0) {
                            System.arraycopy(this.guardGiftList, 0, newArray2, 0, i2);
                        }
                        while (i2 < newArray2.length - 1) {
                            newArray2[i2] = input.readInt64();
                            input.readTag();
                            i2++;
                        }
                        newArray2[i2] = input.readInt64();
                        this.guardGiftList = newArray2;
                    } else if (tag == 82) {
                        // packed encoding: count the values first, then read them
                        int limit = input.pushLimit(input.readRawVarint32());
                        // Each varint must be decoded to be counted because an int64 takes 1 to 10
                        // bytes, so the element count cannot be derived from the block's byte
                        // length. Example: a 3-byte block holding 1 and 300 counts 2.
                        int arrayLength3 = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength3++;
                        }
                        // Rewinding to startPos lets the second pass read the same bytes into the
                        // correctly sized array.
                        input.rewindToPosition(startPos);
                        int i3 = this.guardGiftList == null ? 0 : this.guardGiftList.length;
                        // Existing values come first and the packed values are appended after
                        // them, as for unpacked runs, so input mixing both encodings for field 10
                        // keeps every value in arrival order.
                        long[] newArray3 = new long[(i3 + arrayLength3)];
                        if (i3 != 0) {
                            System.arraycopy(this.guardGiftList, 0, newArray3, 0, i3);
                        }
                        while (i3 < newArray3.length) {
                            newArray3[i3] = input.readInt64();
                            i3++;
                        }
                        this.guardGiftList = newArray3;
                        // popLimit restores the enclosing message's limit so the fields after the
                        // packed block are read.
                        input.popLimit(limit);
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Carries the same five Java fields as GiftInviteMsg but numbers them differently: here the
     * GiftInfo is field 1 and inviteTitle is field 2, while GiftInviteMsg swaps those two. Bytes
     * from one class therefore do not decode as intended by the other: the gift arrives as the
     * other's title string and the title is parsed as a GiftInfo.
     */
    final class GiftInviteMsg18Bug extends MessageNano {
        private static volatile GiftInviteMsg18Bug[] _emptyArray;
        public long endTime;
        public String inviteContent;
        public GiftInfo inviteGiftInfo;
        public String inviteTitle;
        /**
         * Field 4, read and written as a plain int32 with no range filtering.
         */
        public int inviteType;

        /**
         * Returns the one shared empty array for this type, created on first call.
         */
        public static GiftInviteMsg18Bug[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftInviteMsg18Bug[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes laid out with the gift on field 1 and the title on field 2.
         */
        public static GiftInviteMsg18Bug parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((GiftInviteMsg18Bug) MessageNano.mergeFrom(new GiftInviteMsg18Bug(), data));
        }

        public GiftInviteMsg18Bug() {
            clear();
        }

        /**
         * Drops the embedded gift by nulling it, so a later write omits field 1 entirely rather
         * than writing an empty message.
         */
        public GiftInviteMsg18Bug clear() {
            this.inviteGiftInfo = null;
            this.inviteTitle = "";
            this.inviteContent = "";
            this.inviteType = 0;
            this.endTime = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: a GiftInfo whose own size is 4 and inviteTitle "Hi" give (1 tag + 1 length + 4)
         * + (1 + 1 + 2) = 10 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeMessageSize counts the field-1 tag, the length varint and the nested
            // message's own serialized size.
            if (this.inviteGiftInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.inviteGiftInfo);
            }
            if (!this.inviteTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.inviteTitle);
            }
            if (!this.inviteContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.inviteContent);
            }
            if (this.inviteType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.inviteType);
            }
            // endTime of 0 is treated as unset and left out; any other value, negative included,
            // is counted as an int64 varint.
            if (this.endTime != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(5, this.endTime);
            }
            return size;
        }

        /**
         * Writes the gift first because it is field 1 in this layout.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.inviteGiftInfo != null) {
                output.writeMessage(1, this.inviteGiftInfo);
            }
            if (!this.inviteTitle.equals("")) {
                output.writeString(2, this.inviteTitle);
            }
            if (!this.inviteContent.equals("")) {
                output.writeString(3, this.inviteContent);
            }
            if (this.inviteType != 0) {
                output.writeInt32(4, this.inviteType);
            }
            if (this.endTime != 0) {
                output.writeInt64(5, this.endTime);
            }
            super.writeTo(output);
        }

        /**
         * Stream parse into a fresh instance with the field-1 gift layout.
         */
        public static GiftInviteMsg18Bug parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftInviteMsg18Bug().mergeFrom(input);
        }

        public GiftInviteMsg18Bug mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 here is a length-delimited embedded message, not a string; the existing
                // GiftInfo is reused if present so repeated occurrences merge.
                if (tag == 10) {
                    if (this.inviteGiftInfo == null) {
                        this.inviteGiftInfo = new GiftInfo();
                    }
                    input.readMessage(this.inviteGiftInfo);
                } else if (tag == 18) {
                    this.inviteTitle = input.readString();
                } else if (tag == 26) {
                    this.inviteContent = input.readString();
                } else if (tag == 32) {
                    this.inviteType = input.readInt32();
                } else if (tag == 40) {
                    this.endTime = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Field layout: title 1, embedded GiftInfo 2, content 3, inviteType 4, endTime 5; the writers
     * and the reader all follow this numbering, so on the wire the title comes before the gift.
     */
    final class GiftInviteMsg extends MessageNano {
        private static volatile GiftInviteMsg[] _emptyArray;
        public long endTime;
        public String inviteContent;
        public GiftInfo inviteGiftInfo;
        public String inviteTitle;
        public int inviteType;

        /**
         * Shared empty array for GiftInviteMsg, created once under the library lock.
         */
        public static GiftInviteMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftInviteMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes laid out with the title on field 1 and the gift on field 2.
         */
        public static GiftInviteMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((GiftInviteMsg) MessageNano.mergeFrom(new GiftInviteMsg(), data));
        }

        public GiftInviteMsg() {
            clear();
        }

        /**
         * Nulls the gift and empties the strings; cachedSize -1 means the next size request
         * recomputes.
         */
        public GiftInviteMsg clear() {
            this.inviteGiftInfo = null;
            this.inviteTitle = "";
            this.inviteContent = "";
            this.inviteType = 0;
            this.endTime = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: inviteTitle "Hi" and a GiftInfo whose own size is 3 give (1+1+2) + (1+1+3) = 9
         * bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.inviteTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.inviteTitle);
            }
            if (this.inviteGiftInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.inviteGiftInfo);
            }
            if (!this.inviteContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.inviteContent);
            }
            if (this.inviteType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.inviteType);
            }
            if (this.endTime != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(5, this.endTime);
            }
            return size;
        }

        /**
         * Title first, then the embedded gift, matching field numbers 1 and 2 here.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.inviteTitle.equals("")) {
                output.writeString(1, this.inviteTitle);
            }
            if (this.inviteGiftInfo != null) {
                output.writeMessage(2, this.inviteGiftInfo);
            }
            if (!this.inviteContent.equals("")) {
                output.writeString(3, this.inviteContent);
            }
            if (this.inviteType != 0) {
                output.writeInt32(4, this.inviteType);
            }
            if (this.endTime != 0) {
                output.writeInt64(5, this.endTime);
            }
            super.writeTo(output);
        }

        /**
         * Stream parse into a fresh instance with the field-2 gift layout.
         */
        public static GiftInviteMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftInviteMsg().mergeFrom(input);
        }

        public GiftInviteMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is read as a string here; a GiftInfo encoded on field 1 would be taken as
                // raw string bytes.
                if (tag == 10) {
                    this.inviteTitle = input.readString();
                } else if (tag == 18) {
                    // The gift on field 2 is created on first sight and merged into on later ones.
                    if (this.inviteGiftInfo == null) {
                        this.inviteGiftInfo = new GiftInfo();
                    }
                    input.readMessage(this.inviteGiftInfo);
                } else if (tag == 26) {
                    this.inviteContent = input.readString();
                } else if (tag == 32) {
                    this.inviteType = input.readInt32();
                } else if (tag == 40) {
                    this.endTime = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Three fields on numbers 1, 3 and 4; number 2 is not used, so an incoming tag for field 2
     * falls through to parseUnknownField and is skipped.
     */
    final class StatusChangeMsg extends MessageNano {
        private static volatile StatusChangeMsg[] _emptyArray;
        public long changeLastMsgTimeStamp;
        public String changeMsgUuid;
        /**
         * Field 1; mergeFrom accepts only 0, 1 or 2.
         */
        public int changeType;

        /**
         * Returns this type's single empty array, creating it lazily.
         */
        public static StatusChangeMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StatusChangeMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses a byte array into a new StatusChangeMsg, with changeType limited to 0..2 as
         * mergeFrom enforces.
         */
        public static StatusChangeMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((StatusChangeMsg) MessageNano.mergeFrom(new StatusChangeMsg(), data));
        }

        public StatusChangeMsg() {
            clear();
        }

        /**
         * Resets the three fields; a cleared message serializes to nothing of its own.
         */
        public StatusChangeMsg clear() {
            this.changeType = 0;
            this.changeMsgUuid = "";
            this.changeLastMsgTimeStamp = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: changeType 2 and changeLastMsgTimeStamp 1 give (1+1) + (1+1) = 4 bytes; a uuid
         * of 36 ASCII characters would add 1 + 1 + 36 = 38.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.changeType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.changeType);
            }
            if (!this.changeMsgUuid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.changeMsgUuid);
            }
            if (this.changeLastMsgTimeStamp != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(4, this.changeLastMsgTimeStamp);
            }
            return size;
        }

        /**
         * Writes fields 1, 3 and 4 in that order; there is no field 2 to write.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.changeType != 0) {
                output.writeInt32(1, this.changeType);
            }
            if (!this.changeMsgUuid.equals("")) {
                output.writeString(3, this.changeMsgUuid);
            }
            if (this.changeLastMsgTimeStamp != 0) {
                output.writeInt64(4, this.changeLastMsgTimeStamp);
            }
            super.writeTo(output);
        }

        /**
         * Stream parse into a new instance.
         */
        public static StatusChangeMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StatusChangeMsg().mergeFrom(input);
        }

        public StatusChangeMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint. An out-of-range value such as 5 is consumed and
                // ignored, so the field keeps its previous value, which is 0 on a freshly built
                // instance.
                if (tag == 8) {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.changeType = value;
                            break;
                    }
                } else if (tag == 26) {
                    this.changeMsgUuid = input.readString();
                } else if (tag == 32) {
                    this.changeLastMsgTimeStamp = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * A string result on field 1 plus two int32 fields; isPlayedAnimation is an int both here and
     * on the wire, not a bool, so any int value round-trips.
     */
    final class IMGameData extends MessageNano {
        private static volatile IMGameData[] _emptyArray;
        public String gameResult;
        public int gameType;
        public int isPlayedAnimation;

        /**
         * Lazily builds the one shared empty IMGameData array.
         */
        public static IMGameData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IMGameData[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes into a new IMGameData; neither int field is range-checked.
         */
        public static IMGameData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((IMGameData) MessageNano.mergeFrom(new IMGameData(), data));
        }

        public IMGameData() {
            clear();
        }

        /**
         * Empties the result string and zeroes both ints.
         */
        public IMGameData clear() {
            this.gameResult = "";
            this.gameType = 0;
            this.isPlayedAnimation = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Negative ints are costly: gameType -1 takes 1 tag byte plus 10 varint bytes, because
         * int32 values are sign-extended to 64 bits before varint encoding.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameResult.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameResult);
            }
            if (this.gameType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.gameType);
            }
            if (this.isPlayedAnimation != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(3, this.isPlayedAnimation);
            }
            return size;
        }

        /**
         * Writes result, type and animation flag in field order, each only when non-default.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameResult.equals("")) {
                output.writeString(1, this.gameResult);
            }
            if (this.gameType != 0) {
                output.writeInt32(2, this.gameType);
            }
            if (this.isPlayedAnimation != 0) {
                output.writeInt32(3, this.isPlayedAnimation);
            }
            super.writeTo(output);
        }

        public static IMGameData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IMGameData().mergeFrom(input);
        }

        /**
         * Tags 16 and 24 are fields 2 and 3 as varints; both are stored as read, without
         * filtering.
         */
        public IMGameData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameResult = input.readString();
                } else if (tag == 16) {
                    this.gameType = input.readInt32();
                } else if (tag == 24) {
                    this.isPlayedAnimation = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Two strings, title on field 1 and content on field 2; it is the type embedded on field 3 of
     * RemoteSystemMsg.
     */
    final class MsgTipsInfo extends MessageNano {
        private static volatile MsgTipsInfo[] _emptyArray;
        public String tipsContent;
        public String tipsTitle;

        /**
         * Returns the single shared empty MsgTipsInfo array.
         */
        public static MsgTipsInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MsgTipsInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes into a new MsgTipsInfo.
         */
        public static MsgTipsInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((MsgTipsInfo) MessageNano.mergeFrom(new MsgTipsInfo(), data));
        }

        public MsgTipsInfo() {
            clear();
        }

        /**
         * Both strings become empty, so an embedded instance that was only cleared still
         * serializes as a zero-length body.
         */
        public MsgTipsInfo clear() {
            this.tipsTitle = "";
            this.tipsContent = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: tipsTitle "Note" and tipsContent "x" give (1+1+4) + (1+1+1) = 9 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.tipsTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.tipsTitle);
            }
            if (!this.tipsContent.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.tipsContent);
            }
            return size;
        }

        /**
         * Title, then content.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.tipsTitle.equals("")) {
                output.writeString(1, this.tipsTitle);
            }
            if (!this.tipsContent.equals("")) {
                output.writeString(2, this.tipsContent);
            }
            super.writeTo(output);
        }

        public static MsgTipsInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MsgTipsInfo().mergeFrom(input);
        }

        /**
         * Reads until the end of this message's bytes; when embedded, the enclosing readMessage
         * limits the input so readTag returns 0 at the nested message's end.
         */
        public MsgTipsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.tipsTitle = input.readString();
                } else if (tag == 18) {
                    this.tipsContent = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Plain and rich-text strings on fields 1 and 2 plus an optional embedded MsgTipsInfo on field
     * 3.
     */
    final class RemoteSystemMsg extends MessageNano {
        private static volatile RemoteSystemMsg[] _emptyArray;
        public String content;
        /**
         * Null when absent; mergeFrom creates it on the first field-3 tag and merges later ones
         * into the same instance.
         */
        public MsgTipsInfo msgTipsInfo;
        public String richTextContent;

        /**
         * Lazily creates the shared empty RemoteSystemMsg array.
         */
        public static RemoteSystemMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RemoteSystemMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes into a new RemoteSystemMsg, including any embedded tips.
         */
        public static RemoteSystemMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((RemoteSystemMsg) MessageNano.mergeFrom(new RemoteSystemMsg(), data));
        }

        public RemoteSystemMsg() {
            clear();
        }

        /**
         * Nulls msgTipsInfo so field 3 is omitted until a caller or the parser sets one.
         */
        public RemoteSystemMsg clear() {
            this.content = "";
            this.richTextContent = "";
            this.msgTipsInfo = null;
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
            }
            if (!this.richTextContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.richTextContent);
            }
            // An embedded MsgTipsInfo that is present but empty still costs 2 bytes, one tag and a
            // zero length, because presence rather than content decides whether it is counted.
            if (this.msgTipsInfo != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(3, this.msgTipsInfo);
            }
            return size;
        }

        /**
         * Strings first, then the nested message as tag, length prefix and body.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.content.equals("")) {
                output.writeString(1, this.content);
            }
            if (!this.richTextContent.equals("")) {
                output.writeString(2, this.richTextContent);
            }
            if (this.msgTipsInfo != null) {
                output.writeMessage(3, this.msgTipsInfo);
            }
            super.writeTo(output);
        }

        public static RemoteSystemMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RemoteSystemMsg().mergeFrom(input);
        }

        public RemoteSystemMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.content = input.readString();
                } else if (tag == 18) {
                    this.richTextContent = input.readString();
                } else if (tag == 26) {
                    // Creating the instance only when null keeps an object a caller assigned
                    // before parsing and merges the incoming fields into it.
                    if (this.msgTipsInfo == null) {
                        this.msgTipsInfo = new MsgTipsInfo();
                    }
                    input.readMessage(this.msgTipsInfo);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Name and URL strings on fields 1 and 2 and an int64 count on field 3.
     */
    final class SweetKissMsg extends MessageNano {
        private static volatile SweetKissMsg[] _emptyArray;
        public String sweetKissGiftName;
        public long sweetKissGiftNum;
        public String sweetKissGiftUrl;

        /**
         * Returns the shared empty SweetKissMsg array.
         */
        public static SweetKissMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SweetKissMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes into a new SweetKissMsg.
         */
        public static SweetKissMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((SweetKissMsg) MessageNano.mergeFrom(new SweetKissMsg(), data));
        }

        public SweetKissMsg() {
            clear();
        }

        /**
         * Empties both strings and zeroes the count.
         */
        public SweetKissMsg clear() {
            this.sweetKissGiftName = "";
            this.sweetKissGiftUrl = "";
            this.sweetKissGiftNum = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: sweetKissGiftNum 1 alone gives 1 tag + 1 varint = 2 bytes; 128 would take 3.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sweetKissGiftName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sweetKissGiftName);
            }
            if (!this.sweetKissGiftUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sweetKissGiftUrl);
            }
            if (this.sweetKissGiftNum != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(3, this.sweetKissGiftNum);
            }
            return size;
        }

        /**
         * Writes name, URL and count, skipping each that is still at its default.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sweetKissGiftName.equals("")) {
                output.writeString(1, this.sweetKissGiftName);
            }
            if (!this.sweetKissGiftUrl.equals("")) {
                output.writeString(2, this.sweetKissGiftUrl);
            }
            if (this.sweetKissGiftNum != 0) {
                output.writeInt64(3, this.sweetKissGiftNum);
            }
            super.writeTo(output);
        }

        public static SweetKissMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SweetKissMsg().mergeFrom(input);
        }

        /**
         * Tag 24 is field 3 as a varint, read as int64 so values beyond int32 range are kept.
         */
        public SweetKissMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.sweetKissGiftName = input.readString();
                } else if (tag == 18) {
                    this.sweetKissGiftUrl = input.readString();
                } else if (tag == 24) {
                    this.sweetKissGiftNum = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Title and content strings, an int64 time on field 3, an image URL string on field 4 and an
     * int64 id on field 5; the int64 sits between strings in field order.
     */
    final class DynamicMsg extends MessageNano {
        private static volatile DynamicMsg[] _emptyArray;
        public String content;
        public long dynamicId;
        public String imageUrl;
        public long time;
        public String title;

        /**
         * Shared empty DynamicMsg array, created on first use.
         */
        public static DynamicMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DynamicMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes into a new DynamicMsg.
         */
        public static DynamicMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((DynamicMsg) MessageNano.mergeFrom(new DynamicMsg(), data));
        }

        public DynamicMsg() {
            clear();
        }

        /**
         * Resets strings to empty and both longs to 0.
         */
        public DynamicMsg clear() {
            this.title = "";
            this.content = "";
            this.time = 0;
            this.imageUrl = "";
            this.dynamicId = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: title "T", time 1000 and dynamicId 1 give (1+1+1) + (1+2) + (1+1) = 8 bytes,
         * since 1000 needs two varint bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
            }
            if (this.time != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.time);
            }
            if (!this.imageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.imageUrl);
            }
            if (this.dynamicId != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(5, this.dynamicId);
            }
            return size;
        }

        /**
         * Emission order is title, content, time, imageUrl, dynamicId, following field numbers 1
         * to 5.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.content.equals("")) {
                output.writeString(2, this.content);
            }
            if (this.time != 0) {
                output.writeInt64(3, this.time);
            }
            if (!this.imageUrl.equals("")) {
                output.writeString(4, this.imageUrl);
            }
            if (this.dynamicId != 0) {
                output.writeInt64(5, this.dynamicId);
            }
            super.writeTo(output);
        }

        public static DynamicMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DynamicMsg().mergeFrom(input);
        }

        /**
         * Tags 24 and 40 are the varint fields 3 and 5; 10, 18 and 34 are the length-delimited
         * strings.
         */
        public DynamicMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.title = input.readString();
                } else if (tag == 18) {
                    this.content = input.readString();
                } else if (tag == 24) {
                    this.time = input.readInt64();
                } else if (tag == 34) {
                    this.imageUrl = input.readString();
                } else if (tag == 40) {
                    this.dynamicId = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * An int32 propsId on field 1, an icon string, an int64 money value and a price icon string;
     * it is the element type of SendGiftGuideMsg.giftList.
     */
    final class GiftGuideMsg extends MessageNano {
        private static volatile GiftGuideMsg[] _emptyArray;
        public String icon;
        public long money;
        public String priceIcon;
        public int propsId;

        /**
         * Returns the shared empty array, which SendGiftGuideMsg.clear also uses as its list
         * default.
         */
        public static GiftGuideMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftGuideMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes into a new GiftGuideMsg.
         */
        public static GiftGuideMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((GiftGuideMsg) MessageNano.mergeFrom(new GiftGuideMsg(), data));
        }

        public GiftGuideMsg() {
            clear();
        }

        /**
         * Zeroes the numbers and empties the strings; an element left in this state still takes 2
         * bytes inside SendGiftGuideMsg for its tag and zero length.
         */
        public GiftGuideMsg clear() {
            this.propsId = 0;
            this.icon = "";
            this.money = 0;
            this.priceIcon = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: propsId 7 and money 100 give (1+1) + (1+1) = 4 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.propsId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.propsId);
            }
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.icon);
            }
            if (this.money != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.money);
            }
            if (!this.priceIcon.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(4, this.priceIcon);
            }
            return size;
        }

        /**
         * Writes the four fields in number order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.propsId != 0) {
                output.writeInt32(1, this.propsId);
            }
            if (!this.icon.equals("")) {
                output.writeString(2, this.icon);
            }
            if (this.money != 0) {
                output.writeInt64(3, this.money);
            }
            if (!this.priceIcon.equals("")) {
                output.writeString(4, this.priceIcon);
            }
            super.writeTo(output);
        }

        public static GiftGuideMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftGuideMsg().mergeFrom(input);
        }

        public GiftGuideMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint.
                if (tag == 8) {
                    this.propsId = input.readInt32();
                } else if (tag == 18) {
                    this.icon = input.readString();
                } else if (tag == 24) {
                    this.money = input.readInt64();
                } else if (tag == 34) {
                    this.priceIcon = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * A title string on field 1 and a repeated embedded GiftGuideMsg on field 2, each element
     * written as its own tagged entry.
     */
    final class SendGiftGuideMsg extends MessageNano {
        private static volatile SendGiftGuideMsg[] _emptyArray;
        /**
         * Field 2; clear installs GiftGuideMsg's shared empty array, and mergeFrom swaps in larger
         * arrays as elements arrive.
         */
        public GiftGuideMsg[] giftList;
        public String title;

        /**
         * Returns the shared empty SendGiftGuideMsg array.
         */
        public static SendGiftGuideMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendGiftGuideMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes into a new SendGiftGuideMsg with its gift list built from the field-2
         * entries.
         */
        public static SendGiftGuideMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((SendGiftGuideMsg) MessageNano.mergeFrom(new SendGiftGuideMsg(), data));
        }

        public SendGiftGuideMsg() {
            clear();
        }

        /**
         * Points giftList at the shared zero-length array rather than null, so callers can read
         * its length directly.
         */
        public SendGiftGuideMsg clear() {
            this.title = "";
            this.giftList = GiftGuideMsg.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-null element is sized as a full length-delimited entry with its own tag; nulls
         * contribute nothing. Example: two elements of nested size 3 and 0 add (1+1+3) + (1+1+0) =
         * 7 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (this.giftList != null && this.giftList.length > 0) {
                for (int i = 0; i < this.giftList.length; i++) {
                    GiftGuideMsg element = this.giftList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        /**
         * Null elements are skipped, so the count after a round trip can be lower than the array
         * length.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (this.giftList != null && this.giftList.length > 0) {
                for (int i = 0; i < this.giftList.length; i++) {
                    GiftGuideMsg element = this.giftList[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static SendGiftGuideMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendGiftGuideMsg().mergeFrom(input);
        }

        public SendGiftGuideMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.title = input.readString();
                } else if (tag == 18) {
                    // Counts the run of consecutive tag-18 entries and sizes a new array as old
                    // length plus run; each new slot gets a fresh GiftGuideMsg before being read
                    // into.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.giftList == null ? 0 : this.giftList.length;
                    GiftGuideMsg[] newArray = new GiftGuideMsg[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.giftList, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new GiftGuideMsg();
                        input.readMessage(newArray[i]);
                        // Consumes the tag of the next element, known to be 18 from the count
                        // above; the last element is read after the loop so the tag following the
                        // run is left for dispatch.
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new GiftGuideMsg();
                    input.readMessage(newArray[i]);
                    this.giftList = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Four strings on fields 1 to 4, an int64 sid on field 5 and an int32 roomType on field 6 that
     * is filtered to 0 or 1 on read.
     */
    final class ShareMsg extends MessageNano {
        private static volatile ShareMsg[] _emptyArray;
        public String content;
        public String roomImage;
        public String roomTitle;
        public int roomType;
        public String schemeUri;
        public long sid;

        /**
         * Lazily creates the shared empty ShareMsg array.
         */
        public static ShareMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShareMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes into a new ShareMsg.
         */
        public static ShareMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((ShareMsg) MessageNano.mergeFrom(new ShareMsg(), data));
        }

        public ShareMsg() {
            clear();
        }

        /**
         * Clears all six fields; roomType 0 is a value mergeFrom accepts and writeTo omits.
         */
        public ShareMsg clear() {
            this.content = "";
            this.roomTitle = "";
            this.roomImage = "";
            this.schemeUri = "";
            this.sid = 0;
            this.roomType = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: content "x", sid 5 and roomType 1 give (1+1+1) + (1+1) + (1+1) = 7 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
            }
            if (!this.roomTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.roomTitle);
            }
            if (!this.roomImage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.roomImage);
            }
            if (!this.schemeUri.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.schemeUri);
            }
            if (this.sid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.sid);
            }
            if (this.roomType != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(6, this.roomType);
            }
            return size;
        }

        /**
         * Writes fields 1 to 6 in order, each only when non-default.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.content.equals("")) {
                output.writeString(1, this.content);
            }
            if (!this.roomTitle.equals("")) {
                output.writeString(2, this.roomTitle);
            }
            if (!this.roomImage.equals("")) {
                output.writeString(3, this.roomImage);
            }
            if (!this.schemeUri.equals("")) {
                output.writeString(4, this.schemeUri);
            }
            if (this.sid != 0) {
                output.writeInt64(5, this.sid);
            }
            if (this.roomType != 0) {
                output.writeInt32(6, this.roomType);
            }
            super.writeTo(output);
        }

        public static ShareMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ShareMsg().mergeFrom(input);
        }

        public ShareMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.content = input.readString();
                } else if (tag == 18) {
                    this.roomTitle = input.readString();
                } else if (tag == 26) {
                    this.roomImage = input.readString();
                } else if (tag == 34) {
                    this.schemeUri = input.readString();
                } else if (tag == 40) {
                    this.sid = input.readInt64();
                } else if (tag == 48) {
                    // A roomType other than 0 or 1 is read and discarded, leaving the previous
                    // value in place; writeTo, by contrast, sends any value a caller stores.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                            this.roomType = value;
                            break;
                    }
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * The embedded gift record used by GuardInviteMsg, both gift invite messages and
     * OneToOneVideoInviteMsg: giftId int64 on field 1, price int32 on 2, iconUrl on 3, giftNum
     * int32 on 4, name on 5.
     */
    final class GiftInfo extends MessageNano {
        private static volatile GiftInfo[] _emptyArray;
        public long giftId;
        public int giftNum;
        public String iconUrl;
        public String name;
        public int price;

        /**
         * Returns the shared empty GiftInfo array.
         */
        public static GiftInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses a standalone GiftInfo from bytes; when embedded, the enclosing message reads it
         * through readMessage instead.
         */
        public static GiftInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((GiftInfo) MessageNano.mergeFrom(new GiftInfo(), data));
        }

        public GiftInfo() {
            clear();
        }

        /**
         * Zeroes the ids and counts and empties the strings; an enclosing message that holds a
         * cleared GiftInfo still writes it as a zero-length entry.
         */
        public GiftInfo clear() {
            this.giftId = 0;
            this.price = 0;
            this.iconUrl = "";
            this.giftNum = 0;
            this.name = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: giftId 1 and giftNum 2 give (1+1) + (1+1) = 4 bytes; embedded in GiftInviteMsg
         * that becomes 1 tag + 1 length + 4 = 6.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.giftId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.giftId);
            }
            if (this.price != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.price);
            }
            if (!this.iconUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.iconUrl);
            }
            if (this.giftNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.giftNum);
            }
            if (!this.name.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(5, this.name);
            }
            return size;
        }

        /**
         * Writes the five fields in number order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.giftId != 0) {
                output.writeInt64(1, this.giftId);
            }
            if (this.price != 0) {
                output.writeInt32(2, this.price);
            }
            if (!this.iconUrl.equals("")) {
                output.writeString(3, this.iconUrl);
            }
            if (this.giftNum != 0) {
                output.writeInt32(4, this.giftNum);
            }
            if (!this.name.equals("")) {
                output.writeString(5, this.name);
            }
            super.writeTo(output);
        }

        public static GiftInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftInfo().mergeFrom(input);
        }

        /**
         * Tags 8, 16 and 32 are the varint fields 1, 2 and 4; 26 and 42 are the strings on fields
         * 3 and 5.
         */
        public GiftInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.giftId = input.readInt64();
                } else if (tag == 16) {
                    this.price = input.readInt32();
                } else if (tag == 26) {
                    this.iconUrl = input.readString();
                } else if (tag == 32) {
                    this.giftNum = input.readInt32();
                } else if (tag == 42) {
                    this.name = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Title and content strings on fields 1 and 2 plus an optional embedded GiftInfo on field 3.
     */
    final class OneToOneVideoInviteMsg extends MessageNano {
        private static volatile OneToOneVideoInviteMsg[] _emptyArray;
        public String content;
        public GiftInfo giftInfo;
        public String title;

        /**
         * Returns the shared empty OneToOneVideoInviteMsg array.
         */
        public static OneToOneVideoInviteMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OneToOneVideoInviteMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes into a new OneToOneVideoInviteMsg.
         */
        public static OneToOneVideoInviteMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((OneToOneVideoInviteMsg) MessageNano.mergeFrom(new OneToOneVideoInviteMsg(), data));
        }

        public OneToOneVideoInviteMsg() {
            clear();
        }

        /**
         * Nulls the gift so field 3 is omitted until one is set.
         */
        public OneToOneVideoInviteMsg clear() {
            this.title = "";
            this.content = "";
            this.giftInfo = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: title "A" and a GiftInfo of own size 4 give (1+1+1) + (1+1+4) = 9 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
            }
            if (this.giftInfo != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(3, this.giftInfo);
            }
            return size;
        }

        /**
         * Strings first, then the gift as tag 26, length and body.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.content.equals("")) {
                output.writeString(2, this.content);
            }
            if (this.giftInfo != null) {
                output.writeMessage(3, this.giftInfo);
            }
            super.writeTo(output);
        }

        public static OneToOneVideoInviteMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OneToOneVideoInviteMsg().mergeFrom(input);
        }

        public OneToOneVideoInviteMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.title = input.readString();
                } else if (tag == 18) {
                    this.content = input.readString();
                } else if (tag == 26) {
                    // An existing gift is reused, so a second field-3 entry merges its fields into
                    // the first.
                    if (this.giftInfo == null) {
                        this.giftInfo = new GiftInfo();
                    }
                    input.readMessage(this.giftInfo);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Four strings on fields 1 to 4 (title, picUrl, desc, jumpUrl) and an int64 id on field 5.
     */
    final class BackendSendPicMsg extends MessageNano {
        private static volatile BackendSendPicMsg[] _emptyArray;
        public String desc;
        public long id;
        public String jumpUrl;
        public String picUrl;
        public String title;

        /**
         * Returns the single shared empty array for this type.
         */
        public static BackendSendPicMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BackendSendPicMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes into a new BackendSendPicMsg.
         */
        public static BackendSendPicMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((BackendSendPicMsg) MessageNano.mergeFrom(new BackendSendPicMsg(), data));
        }

        public BackendSendPicMsg() {
            clear();
        }

        /**
         * Empties the four strings and zeroes id.
         */
        public BackendSendPicMsg clear() {
            this.title = "";
            this.picUrl = "";
            this.desc = "";
            this.jumpUrl = "";
            this.id = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: picUrl of 20 ASCII characters and id 42 give (1+1+20) + (1+1) = 24 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (!this.picUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.picUrl);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.desc);
            }
            if (!this.jumpUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.jumpUrl);
            }
            if (this.id != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(5, this.id);
            }
            return size;
        }

        /**
         * Writes fields 1 to 5 in order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.picUrl.equals("")) {
                output.writeString(2, this.picUrl);
            }
            if (!this.desc.equals("")) {
                output.writeString(3, this.desc);
            }
            if (!this.jumpUrl.equals("")) {
                output.writeString(4, this.jumpUrl);
            }
            if (this.id != 0) {
                output.writeInt64(5, this.id);
            }
            super.writeTo(output);
        }

        public static BackendSendPicMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BackendSendPicMsg().mergeFrom(input);
        }

        /**
         * Tag 40 is field 5 as a varint; the four string fields use tags 10 to 34 in steps of 8.
         */
        public BackendSendPicMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.title = input.readString();
                } else if (tag == 18) {
                    this.picUrl = input.readString();
                } else if (tag == 26) {
                    this.desc = input.readString();
                } else if (tag == 34) {
                    this.jumpUrl = input.readString();
                } else if (tag == 40) {
                    this.id = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Two strings, toast on field 1 and tipsText on field 2, and an int64 id on field 3.
     */
    final class XmlMsg extends MessageNano {
        private static volatile XmlMsg[] _emptyArray;
        public long id;
        public String tipsText;
        public String toast;

        /**
         * Returns the shared empty XmlMsg array.
         */
        public static XmlMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmlMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes into a new XmlMsg.
         */
        public static XmlMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((XmlMsg) MessageNano.mergeFrom(new XmlMsg(), data));
        }

        public XmlMsg() {
            clear();
        }

        /**
         * Resets both strings and the id.
         */
        public XmlMsg clear() {
            this.toast = "";
            this.tipsText = "";
            this.id = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: toast "ok" alone gives 1 + 1 + 2 = 4 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.toast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.toast);
            }
            if (!this.tipsText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.tipsText);
            }
            if (this.id != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(3, this.id);
            }
            return size;
        }

        /**
         * Writes toast, tipsText and id in field order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.toast.equals("")) {
                output.writeString(1, this.toast);
            }
            if (!this.tipsText.equals("")) {
                output.writeString(2, this.tipsText);
            }
            if (this.id != 0) {
                output.writeInt64(3, this.id);
            }
            super.writeTo(output);
        }

        public static XmlMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new XmlMsg().mergeFrom(input);
        }

        /**
         * Tag 24 is field 3 as a varint, read as int64.
         */
        public XmlMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.toast = input.readString();
                } else if (tag == 18) {
                    this.tipsText = input.readString();
                } else if (tag == 24) {
                    this.id = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Five strings on fields 1 to 5: title, photoUrl, content, skiplink and subTitle, with
     * subTitle last in field order.
     */
    final class InviteMsg extends MessageNano {
        private static volatile InviteMsg[] _emptyArray;
        public String content;
        public String photoUrl;
        public String skiplink;
        public String subTitle;
        public String title;

        /**
         * Returns the shared empty InviteMsg array.
         */
        public static InviteMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes into a new InviteMsg.
         */
        public static InviteMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((InviteMsg) MessageNano.mergeFrom(new InviteMsg(), data));
        }

        public InviteMsg() {
            clear();
        }

        /**
         * Empties all five strings, the state in which writeTo emits nothing of its own.
         */
        public InviteMsg clear() {
            this.title = "";
            this.photoUrl = "";
            this.content = "";
            this.skiplink = "";
            this.subTitle = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Every field is a string, so the total is the sum over non-empty ones of 1 tag byte, the
         * length varint and the UTF-8 bytes; title "Hi" and subTitle "S" give 4 + 3 = 7.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (!this.photoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.photoUrl);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
            }
            if (!this.skiplink.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.skiplink);
            }
            if (!this.subTitle.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(5, this.subTitle);
            }
            return size;
        }

        /**
         * Writes the five strings in field order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.photoUrl.equals("")) {
                output.writeString(2, this.photoUrl);
            }
            if (!this.content.equals("")) {
                output.writeString(3, this.content);
            }
            if (!this.skiplink.equals("")) {
                output.writeString(4, this.skiplink);
            }
            if (!this.subTitle.equals("")) {
                output.writeString(5, this.subTitle);
            }
            super.writeTo(output);
        }

        public static InviteMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteMsg().mergeFrom(input);
        }

        /**
         * Tags 10, 18, 26, 34 and 42 map to fields 1 to 5; each later occurrence replaces the
         * earlier string.
         */
        public InviteMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.title = input.readString();
                } else if (tag == 18) {
                    this.photoUrl = input.readString();
                } else if (tag == 26) {
                    this.content = input.readString();
                } else if (tag == 34) {
                    this.skiplink = input.readString();
                } else if (tag == 42) {
                    this.subTitle = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Three strings on fields 1 to 3 (icon, svgaUrl, content), two int64 uids on fields 4 and 5
     * and an int32 giftType on field 6 stored without range filtering.
     */
    final class DynamicPlayMsg extends MessageNano {
        private static volatile DynamicPlayMsg[] _emptyArray;
        public String content;
        public int giftType;
        public String icon;
        public long receiverUid;
        public long senderUid;
        public String svgaUrl;

        /**
         * Returns the shared empty DynamicPlayMsg array.
         */
        public static DynamicPlayMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DynamicPlayMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes into a new DynamicPlayMsg.
         */
        public static DynamicPlayMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((DynamicPlayMsg) MessageNano.mergeFrom(new DynamicPlayMsg(), data));
        }

        public DynamicPlayMsg() {
            clear();
        }

        /**
         * Empties the strings and zeroes both uids and giftType.
         */
        public DynamicPlayMsg clear() {
            this.icon = "";
            this.svgaUrl = "";
            this.content = "";
            this.senderUid = 0;
            this.receiverUid = 0;
            this.giftType = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: senderUid 1, receiverUid 2 and giftType 3 give (1+1) + (1+1) + (1+1) = 6 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.icon);
            }
            if (!this.svgaUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.svgaUrl);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
            }
            if (this.senderUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.senderUid);
            }
            if (this.receiverUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.receiverUid);
            }
            if (this.giftType != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(6, this.giftType);
            }
            return size;
        }

        /**
         * Writes fields 1 to 6 in order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.icon.equals("")) {
                output.writeString(1, this.icon);
            }
            if (!this.svgaUrl.equals("")) {
                output.writeString(2, this.svgaUrl);
            }
            if (!this.content.equals("")) {
                output.writeString(3, this.content);
            }
            if (this.senderUid != 0) {
                output.writeInt64(4, this.senderUid);
            }
            if (this.receiverUid != 0) {
                output.writeInt64(5, this.receiverUid);
            }
            if (this.giftType != 0) {
                output.writeInt32(6, this.giftType);
            }
            super.writeTo(output);
        }

        public static DynamicPlayMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DynamicPlayMsg().mergeFrom(input);
        }

        /**
         * Tag 48 is field 6 as a varint, accepted as any int32 here, unlike the filtered
         * enum-style fields elsewhere.
         */
        public DynamicPlayMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.icon = input.readString();
                } else if (tag == 18) {
                    this.svgaUrl = input.readString();
                } else if (tag == 26) {
                    this.content = input.readString();
                } else if (tag == 32) {
                    this.senderUid = input.readInt64();
                } else if (tag == 40) {
                    this.receiverUid = input.readInt64();
                } else if (tag == 48) {
                    this.giftType = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Two filtered enum-style ints, conclusionTypeType on field 1 limited to 0..3 and
     * mediaChatType on field 3 limited to 0..1, a text string on field 2 and an unfiltered int32
     * bizType on field 4.
     */
    final class MediaChatConclusionMsg extends MessageNano {
        private static volatile MediaChatConclusionMsg[] _emptyArray;
        public int bizType;
        public int conclusionTypeType;
        public int mediaChatType;
        public String text;

        /**
         * Returns the shared empty MediaChatConclusionMsg array.
         */
        public static MediaChatConclusionMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MediaChatConclusionMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes into a new MediaChatConclusionMsg, applying the range filters in mergeFrom.
         */
        public static MediaChatConclusionMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((MediaChatConclusionMsg) MessageNano.mergeFrom(new MediaChatConclusionMsg(), data));
        }

        public MediaChatConclusionMsg() {
            clear();
        }

        /**
         * Zeroes the three ints and empties text; 0 lies inside both filtered ranges.
         */
        public MediaChatConclusionMsg clear() {
            this.conclusionTypeType = 0;
            this.text = "";
            this.mediaChatType = 0;
            this.bizType = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: conclusionTypeType 3, text "ok" and mediaChatType 1 give (1+1) + (1+1+2) +
         * (1+1) = 8 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.conclusionTypeType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.conclusionTypeType);
            }
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            if (this.mediaChatType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.mediaChatType);
            }
            if (this.bizType != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(4, this.bizType);
            }
            return size;
        }

        /**
         * Writes fields 1 to 4 in order; any int value is sent, filtered or not.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.conclusionTypeType != 0) {
                output.writeInt32(1, this.conclusionTypeType);
            }
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            if (this.mediaChatType != 0) {
                output.writeInt32(3, this.mediaChatType);
            }
            if (this.bizType != 0) {
                output.writeInt32(4, this.bizType);
            }
            super.writeTo(output);
        }

        public static MediaChatConclusionMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MediaChatConclusionMsg().mergeFrom(input);
        }

        public MediaChatConclusionMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    // A value outside 0..3 is consumed and dropped, so the field keeps its earlier
                    // value.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.conclusionTypeType = value;
                            break;
                    }
                } else if (tag == 18) {
                    this.text = input.readString();
                } else if (tag == 24) {
                    // Only 0 or 1 is kept for field 3; a 2 read here leaves mediaChatType
                    // unchanged.
                    int value2 = input.readInt32();
                    switch (value2) {
                        case 0:
                        case 1:
                            this.mediaChatType = value2;
                            break;
                    }
                } else if (tag == 32) {
                    this.bizType = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Eight scalar fields: int64 recordId on 1, int32 currencyType on 2, icon string on 3, int32
     * awardNum on 4, bool autoAward on 5, and int64 expireTime, recordTimestamp and srcGiftId on
     * 6, 7 and 8.
     */
    final class ImGiftMsg extends MessageNano {
        private static volatile ImGiftMsg[] _emptyArray;
        public boolean autoAward;
        public int awardNum;
        public int currencyType;
        public long expireTime;
        public String icon;
        public long recordId;
        public long recordTimestamp;
        public long srcGiftId;

        /**
         * Returns the shared empty ImGiftMsg array.
         */
        public static ImGiftMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGiftMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes into a new ImGiftMsg.
         */
        public static ImGiftMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((ImGiftMsg) MessageNano.mergeFrom(new ImGiftMsg(), data));
        }

        public ImGiftMsg() {
            clear();
        }

        /**
         * Zeroes all numbers, clears the flag and empties icon.
         */
        public ImGiftMsg clear() {
            this.recordId = 0;
            this.currencyType = 0;
            this.icon = "";
            this.awardNum = 0;
            this.autoAward = false;
            this.expireTime = 0;
            this.recordTimestamp = 0;
            this.srcGiftId = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: recordId 1, autoAward true and recordTimestamp 1000 give (1+1) + (1+1) + (1+2)
         * = 7 bytes; a false autoAward would add nothing.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.recordId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.recordId);
            }
            if (this.currencyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.currencyType);
            }
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.icon);
            }
            if (this.awardNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.awardNum);
            }
            if (this.autoAward) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.autoAward);
            }
            if (this.expireTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.expireTime);
            }
            if (this.recordTimestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.recordTimestamp);
            }
            if (this.srcGiftId != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(8, this.srcGiftId);
            }
            return size;
        }

        /**
         * Writes the eight fields in number order, the bool only when true.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.recordId != 0) {
                output.writeInt64(1, this.recordId);
            }
            if (this.currencyType != 0) {
                output.writeInt32(2, this.currencyType);
            }
            if (!this.icon.equals("")) {
                output.writeString(3, this.icon);
            }
            if (this.awardNum != 0) {
                output.writeInt32(4, this.awardNum);
            }
            if (this.autoAward) {
                output.writeBool(5, this.autoAward);
            }
            if (this.expireTime != 0) {
                output.writeInt64(6, this.expireTime);
            }
            if (this.recordTimestamp != 0) {
                output.writeInt64(7, this.recordTimestamp);
            }
            if (this.srcGiftId != 0) {
                output.writeInt64(8, this.srcGiftId);
            }
            super.writeTo(output);
        }

        public static ImGiftMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGiftMsg().mergeFrom(input);
        }

        /**
         * Tags 8 to 64 in steps of 8 are the varint fields 1, 2, 4 to 8; tag 26 is the icon string
         * on field 3.
         */
        public ImGiftMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.recordId = input.readInt64();
                } else if (tag == 16) {
                    this.currencyType = input.readInt32();
                } else if (tag == 26) {
                    this.icon = input.readString();
                } else if (tag == 32) {
                    this.awardNum = input.readInt32();
                } else if (tag == 40) {
                    this.autoAward = input.readBool();
                } else if (tag == 48) {
                    this.expireTime = input.readInt64();
                } else if (tag == 56) {
                    this.recordTimestamp = input.readInt64();
                } else if (tag == 64) {
                    this.srcGiftId = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Two int64 uids on fields 1 and 2, int32 relationshipType and opeType on 3 and 4, and a bool
     * on 5, all stored as read.
     */
    final class RelationshipChangeNotice extends MessageNano {
        private static volatile RelationshipChangeNotice[] _emptyArray;
        public boolean firstTimeFlag;
        public int opeType;
        public long operatorUid;
        public long passiveUid;
        public int relationshipType;

        /**
         * Returns the shared empty RelationshipChangeNotice array.
         */
        public static RelationshipChangeNotice[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RelationshipChangeNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes into a new RelationshipChangeNotice.
         */
        public static RelationshipChangeNotice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((RelationshipChangeNotice) MessageNano.mergeFrom(new RelationshipChangeNotice(), data));
        }

        public RelationshipChangeNotice() {
            clear();
        }

        /**
         * Zeroes both uids and both types and clears the flag.
         */
        public RelationshipChangeNotice clear() {
            this.operatorUid = 0;
            this.passiveUid = 0;
            this.relationshipType = 0;
            this.opeType = 0;
            this.firstTimeFlag = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: operatorUid 1, passiveUid 2 and firstTimeFlag true give (1+1) + (1+1) + (1+1) =
         * 6 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.operatorUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.operatorUid);
            }
            if (this.passiveUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.passiveUid);
            }
            if (this.relationshipType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.relationshipType);
            }
            if (this.opeType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.opeType);
            }
            if (this.firstTimeFlag) {
                return size + CodedOutputByteBufferNano.computeBoolSize(5, this.firstTimeFlag);
            }
            return size;
        }

        /**
         * Writes fields 1 to 5 in order, the flag only when true.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.operatorUid != 0) {
                output.writeInt64(1, this.operatorUid);
            }
            if (this.passiveUid != 0) {
                output.writeInt64(2, this.passiveUid);
            }
            if (this.relationshipType != 0) {
                output.writeInt32(3, this.relationshipType);
            }
            if (this.opeType != 0) {
                output.writeInt32(4, this.opeType);
            }
            if (this.firstTimeFlag) {
                output.writeBool(5, this.firstTimeFlag);
            }
            super.writeTo(output);
        }

        public static RelationshipChangeNotice parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RelationshipChangeNotice().mergeFrom(input);
        }

        /**
         * Tag 40 is field 5 as a varint, decoded as a bool; the other tags carry the uid and type
         * varints.
         */
        public RelationshipChangeNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.operatorUid = input.readInt64();
                } else if (tag == 16) {
                    this.passiveUid = input.readInt64();
                } else if (tag == 24) {
                    this.relationshipType = input.readInt32();
                } else if (tag == 32) {
                    this.opeType = input.readInt32();
                } else if (tag == 40) {
                    this.firstTimeFlag = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * A highlighted text string on field 1 and a link string on field 2; it is the repeated
     * element of HighlightMsg.
     */
    final class HighlightMsgBody extends MessageNano {
        private static volatile HighlightMsgBody[] _emptyArray;
        public String highlightText;
        public String skipLink;

        /**
         * Returns the shared empty array, which HighlightMsg.clear uses as its list default.
         */
        public static HighlightMsgBody[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HighlightMsgBody[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses a standalone HighlightMsgBody from bytes.
         */
        public static HighlightMsgBody parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((HighlightMsgBody) MessageNano.mergeFrom(new HighlightMsgBody(), data));
        }

        public HighlightMsgBody() {
            clear();
        }

        /**
         * Empties both strings; a cleared element still takes 2 bytes inside HighlightMsg for its
         * tag and zero length.
         */
        public HighlightMsgBody clear() {
            this.highlightText = "";
            this.skipLink = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: highlightText "go" and skipLink "x" give (1+1+2) + (1+1+1) = 7 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.highlightText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.highlightText);
            }
            if (!this.skipLink.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.skipLink);
            }
            return size;
        }

        /**
         * Text, then link.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.highlightText.equals("")) {
                output.writeString(1, this.highlightText);
            }
            if (!this.skipLink.equals("")) {
                output.writeString(2, this.skipLink);
            }
            super.writeTo(output);
        }

        public static HighlightMsgBody parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HighlightMsgBody().mergeFrom(input);
        }

        /**
         * Each later occurrence of a tag replaces the earlier string.
         */
        public HighlightMsgBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.highlightText = input.readString();
                } else if (tag == 18) {
                    this.skipLink = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Two strings on fields 1 and 2 and a repeated embedded HighlightMsgBody on field 3, one
     * tagged entry per element.
     */
    final class HighlightMsg extends MessageNano {
        private static volatile HighlightMsg[] _emptyArray;
        /**
         * Field 3; clear installs the shared empty array, and mergeFrom replaces it with larger
         * arrays as entries arrive.
         */
        public HighlightMsgBody[] highlightMsgBodys;
        public String highlightReplaceText;
        public String normalText;

        /**
         * Returns the shared empty HighlightMsg array.
         */
        public static HighlightMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HighlightMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes into a new HighlightMsg with its body list built from the field-3 entries.
         */
        public static HighlightMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((HighlightMsg) MessageNano.mergeFrom(new HighlightMsg(), data));
        }

        public HighlightMsg() {
            clear();
        }

        /**
         * Resets the list to the shared zero-length array so length checks never meet null after
         * construction.
         */
        public HighlightMsg clear() {
            this.normalText = "";
            this.highlightReplaceText = "";
            this.highlightMsgBodys = HighlightMsgBody.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Null elements are skipped; each other element costs its tag, length varint and body.
         * Example: bodies of own size 7 and 4 add (1+1+7) + (1+1+4) = 15 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.normalText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.normalText);
            }
            if (!this.highlightReplaceText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.highlightReplaceText);
            }
            if (this.highlightMsgBodys != null && this.highlightMsgBodys.length > 0) {
                for (int i = 0; i < this.highlightMsgBodys.length; i++) {
                    HighlightMsgBody element = this.highlightMsgBodys[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        /**
         * Each non-null body is written under tag 26; a null slot is dropped from the output.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.normalText.equals("")) {
                output.writeString(1, this.normalText);
            }
            if (!this.highlightReplaceText.equals("")) {
                output.writeString(2, this.highlightReplaceText);
            }
            if (this.highlightMsgBodys != null && this.highlightMsgBodys.length > 0) {
                for (int i = 0; i < this.highlightMsgBodys.length; i++) {
                    HighlightMsgBody element = this.highlightMsgBodys[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static HighlightMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HighlightMsg().mergeFrom(input);
        }

        public HighlightMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.normalText = input.readString();
                } else if (tag == 18) {
                    this.highlightReplaceText = input.readString();
                } else if (tag == 26) {
                    // Counts the run of consecutive tag-26 entries, then builds an array of old
                    // length plus run; with 1 existing body and a run of 2 the new array has 3
                    // slots and slots 1-2 are read.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.highlightMsgBodys == null ? 0 : this.highlightMsgBodys.length;
                    HighlightMsgBody[] newArray = new HighlightMsgBody[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.highlightMsgBodys, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new HighlightMsgBody();
                        input.readMessage(newArray[i]);
                        // Consumes the next tag-26 between elements; the last element is read
                        // after the loop so the tag following the run goes back to the outer
                        // dispatch.
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new HighlightMsgBody();
                    input.readMessage(newArray[i]);
                    this.highlightMsgBodys = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * A single tipsText string on field 1.
     */
    final class TipsMsg extends MessageNano {
        private static volatile TipsMsg[] _emptyArray;
        public String tipsText;

        /**
         * Returns the shared empty TipsMsg array.
         */
        public static TipsMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TipsMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses bytes into a new TipsMsg.
         */
        public static TipsMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return ((TipsMsg) MessageNano.mergeFrom(new TipsMsg(), data));
        }

        public TipsMsg() {
            clear();
        }

        /**
         * Empties the text; a cleared TipsMsg serializes to no bytes of its own.
         */
        public TipsMsg clear() {
            this.tipsText = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: tipsText "hello" gives 1 + 1 + 5 = 7 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.tipsText.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(1, this.tipsText);
            }
            return size;
        }

        /**
         * Writes the text only when it is non-empty.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.tipsText.equals("")) {
                output.writeString(1, this.tipsText);
            }
            super.writeTo(output);
        }

        public static TipsMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TipsMsg().mergeFrom(input);
        }

        /**
         * Tag 10 is field 1 length-delimited; every other field is skipped, and a later tag 10
         * replaces the earlier text.
         */
        public TipsMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.tipsText = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
