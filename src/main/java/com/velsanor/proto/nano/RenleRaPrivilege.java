/*
 * Encodes and decodes a set of protobuf wire-format messages, each a nested class that holds plain
 * public fields and knows how to size, write and read itself. The size method and writeTo walk the
 * fields in the same ascending field-number order and skip the same default values (0, false, "",
 * null, empty arrays), so the two must always change together or enclosing length prefixes go
 * wrong. mergeFrom loops over wire tags: it overwrites scalars, appends runs of repeated fields,
 * merges into nested messages and map entries, and skips tags it does not know. Every class ending
 * in Resp carries an int code and a String message; the Req classes hold at most three fields, and
 * several hold none. The types refer to one another: IntimacyConfig lists appear in two replies,
 * FlippedChat appears alone, in lists and as map values, and CouplesPInfos serves as a map value.
 * Two int fields, voucherType and openType, are filtered on read to small value sets that match
 * some of the interface constants.
 */
package com.velsanor.proto.nano;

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
 * Used as a namespace, so the constants and nested message classes are reached as
 * RenleRaPrivilege.X. Constant values overlap between groups: 0 is DEFAULT, MYSELF_OPEN and
 * UNKNOWN_VOUCHER at once. A stored int therefore cannot show which group it came from.
 */
public interface RenleRaPrivilege {
    /**
     * COUPLES_BUBBLE has the value 2, the same as ONE2ONE_AUDIO. These are plain int constants, so
     * any int field accepts any of them, and nothing ties a field to one group.
     */
    public static final int COUPLES_BUBBLE = 2;
    public static final int COUPLES_FRAME = 1;
    public static final int COUPLES_VIDEO_FRAME = 3;
    public static final int DEFAULT = 0;
    /**
     * MYSELF_OPEN (0) and OTHER_OPEN (1) are exactly the two values FlippedChat.mergeFrom keeps
     * for openType; any other value read from the wire is dropped there.
     */
    public static final int MYSELF_OPEN = 0;
    public static final int ONE2ONE_AUDIO = 2;
    /**
     * ONE2ONE_VIDEO is 1 and ONE2ONE_AUDIO is 2. Together with 0, they form the set
     * GetVoucherDurationReq.mergeFrom accepts for voucherType.
     */
    public static final int ONE2ONE_VIDEO = 1;
    public static final int OTHER_OPEN = 1;
    public static final int UNKNOWN_VOUCHER = 0;
    /**
     * Static final int constants are inlined as literals into the classes that use them, so
     * changing any value here needs those callers recompiled before they see it.
     */
    public static final int UNLOCK_WE_CHAT = 4;

    /**
     * Status reply holding an int code as field 1 and a message string as field 2. Both are left
     * out of the bytes when they hold their defaults, so a decoded instance cannot tell a zero
     * code from an absent one.
     */
    public static final class VideoVoucherExchangeInImResp extends MessageNano {
        /**
         * Cache for emptyArray. It is volatile so that a thread seeing a non-null reference also
         * sees the fully built array.
         */
        private static volatile VideoVoucherExchangeInImResp[] _emptyArray;
        public int code;
        public String message;

        /**
         * Returns one shared zero-length array, built on first use under the library-wide
         * InternalNano.LAZY_INIT_LOCK. The outer null check skips locking once the array exists.
         * The inner check stops two threads that both saw null from each assigning a different
         * array.
         */
        public static VideoVoucherExchangeInImResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VideoVoucherExchangeInImResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Decodes a whole buffer into a fresh instance. MessageNano.mergeFrom wraps the bytes,
         * runs this class's mergeFrom and turns malformed or truncated input into
         * InvalidProtocolBufferNanoException.
         */
        public static VideoVoucherExchangeInImResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoVoucherExchangeInImResp(), data);
        }

        /**
         * Stream variant: it starts from a cleared instance and reads until tag 0 or an end-group
         * tag, leaving the stream just past what it consumed.
         */
        public static VideoVoucherExchangeInImResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VideoVoucherExchangeInImResp().mergeFrom(input);
        }

        /**
         * Runs clear so the message field starts as "" rather than null. The size and write
         * methods call equals on it and need a non-null value.
         */
        public VideoVoucherExchangeInImResp() {
            clear();
        }

        /**
         * Resets the fields to wire defaults and returns this for chaining. Setting cachedSize to
         * -1 marks the cached serialized size as unknown, so the next size query recomputes it
         * instead of reusing a figure from old field values.
         */
        public VideoVoucherExchangeInImResp clear() {
            this.code = 0;
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Sums the bytes of non-default fields. Example: code 200 costs computeInt32Size(1, 200) =
         * 1 tag byte + 2 varint bytes = 3, and message "ok" costs 1 tag + 1 length + 2 = 4, so 7
         * in all. A negative code costs 11 bytes, because int32 negatives are sign-extended to
         * ten-byte varints.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            // Returning early for an empty message mirrors writeTo, which also leaves it out. Size
            // and write must agree, or an enclosing length prefix would be wrong.
            if (this.message.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.message);
        }

        /**
         * Writes the fields in ascending number order, under the same conditions the size method
         * uses, then lets the base class append its part.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        /**
         * Reads tags until readTag yields 0 at the end of input or of the current length limit.
         * Tag 8 is field 1 as a varint (1 << 3 | 0), and 18 is field 2 length-delimited (2 << 3 |
         * 2). A repeated occurrence of either field overwrites the earlier value.
         */
        public VideoVoucherExchangeInImResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.message = input.readString();
                        break;
                    default:
                        // Any other tag has its data skipped and discarded. parseUnknownField
                        // returns false for an end-group tag, which closes this message's data, so
                        // parsing returns there.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Request with one string, uuid, as field 1. When uuid is empty, the message encodes to no
     * field bytes at all.
     */
    public static final class VideoVoucherExchangeInImReq extends MessageNano {
        private static volatile VideoVoucherExchangeInImReq[] _emptyArray;
        /**
         * Must stay non-null: the size and write methods call uuid.equals, which would throw
         * NullPointerException on null.
         */
        public String uuid;

        /**
         * Same lazy singleton pattern, typed for this request. The result can be shared freely,
         * since a zero-length array has no slots to change.
         */
        public static VideoVoucherExchangeInImReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VideoVoucherExchangeInImReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Byte-array entry point; it throws InvalidProtocolBufferNanoException when data is not a
         * well-formed encoding.
         */
        public static VideoVoucherExchangeInImReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoVoucherExchangeInImReq(), data);
        }

        public static VideoVoucherExchangeInImReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VideoVoucherExchangeInImReq().mergeFrom(input);
        }

        public VideoVoucherExchangeInImReq() {
            clear();
        }

        /**
         * Empties uuid and drops the cached size, so a stale length is never reused after the
         * field changes.
         */
        public VideoVoucherExchangeInImReq clear() {
            this.uuid = "";
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: uuid "abc" costs 1 tag byte + 1 length byte + 3 UTF-8 bytes = 5. An empty
            // uuid adds nothing.
            if (this.uuid.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.uuid);
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Skips the empty string, so the output matches the size computed above byte for byte.
            if (!this.uuid.equals("")) {
                output.writeString(1, this.uuid);
            }
            super.writeTo(output);
        }

        /**
         * Merges into the current state: a value already present stays unless the input supplies
         * field 1 again. Call clear first when reusing an instance for a new message.
         */
        public VideoVoucherExchangeInImReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). Every other tag goes to the
                // skipper, and an end-group tag stops parsing.
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.uuid = input.readString();
                }
            }
        }
    }

    /**
     * Reply with the common code/message pair on fields 1 and 2. It has the same layout as
     * VideoVoucherExchangeInImResp, so bytes of either decode into the other.
     */
    public static final class GetImTabFlippedChatVisibilityResp extends MessageNano {
        private static volatile GetImTabFlippedChatVisibilityResp[] _emptyArray;
        /**
         * Defaults to 0, which is never written. A receiver sees 0 both when the sender set 0 and
         * when it set nothing.
         */
        public int code;
        public String message;

        /**
         * Returns the shared empty array of this type, creating it at most once even when several
         * threads call it first at the same time.
         */
        public static GetImTabFlippedChatVisibilityResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetImTabFlippedChatVisibilityResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GetImTabFlippedChatVisibilityResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetImTabFlippedChatVisibilityResp(), data);
        }

        /**
         * Returns the instance filled from input. Any IOException from the stream propagates
         * unchanged, because nothing here catches it.
         */
        public static GetImTabFlippedChatVisibilityResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetImTabFlippedChatVisibilityResp().mergeFrom(input);
        }

        public GetImTabFlippedChatVisibilityResp() {
            clear();
        }

        /**
         * Called from the constructor and usable for reuse: it restores code 0, message "" and an
         * unknown cached size.
         */
        public GetImTabFlippedChatVisibilityResp clear() {
            this.code = 0;
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: code 1 with an empty message gives 1 tag byte + 1 varint byte = 2 bytes. Code 0
         * with message "hi" gives 1 + 1 + 2 = 4.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (this.message.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.message);
        }

        /**
         * Writes code, then message, matching field numbers 1 and 2 and the size computed above.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        /**
         * Switch-based reader: case 8 takes the varint for code, and case 18 takes the
         * length-prefixed string for message.
         */
        public GetImTabFlippedChatVisibilityResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.message = input.readString();
                        break;
                    default:
                        // Unknown data is stepped over rather than kept, so re-serializing a
                        // parsed instance drops any field this class does not declare.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Request with no fields of its own. It encodes to whatever MessageNano contributes by
     * default, and it reads by skipping every field it meets.
     */
    public static final class GetImTabFlippedChatVisibilityReq extends MessageNano {
        private static volatile GetImTabFlippedChatVisibilityReq[] _emptyArray;

        /**
         * Lazily builds the single zero-length array for this field-less type.
         */
        public static GetImTabFlippedChatVisibilityReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetImTabFlippedChatVisibilityReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Accepts any well-formed bytes, since every field is unknown to this type and gets
         * skipped.
         */
        public static GetImTabFlippedChatVisibilityReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetImTabFlippedChatVisibilityReq(), data);
        }

        public static GetImTabFlippedChatVisibilityReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetImTabFlippedChatVisibilityReq().mergeFrom(input);
        }

        public GetImTabFlippedChatVisibilityReq() {
            clear();
        }

        /**
         * Only the cached size needs resetting, because there are no fields to clear.
         */
        public GetImTabFlippedChatVisibilityReq clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * No field is recognised, so the loop just skips each tag's data. It returns at tag 0 (end
         * of input) or when parseUnknownField reports an end-group tag by returning false.
         */
        public GetImTabFlippedChatVisibilityReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }
    }

    /**
     * Reply with code (field 1) and message (field 2); any other fields in the input are skipped
     * when decoding.
     */
    public static final class BuyGoodsForClientResp extends MessageNano {
        private static volatile BuyGoodsForClientResp[] _emptyArray;
        public int code;
        /**
         * Never null after construction. Both the size and write paths compare it with "" to
         * decide whether to emit field 2.
         */
        public String message;

        /**
         * Hands out the one empty array of this type. It is used where a zero-length list of
         * replies is needed without allocating.
         */
        public static BuyGoodsForClientResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BuyGoodsForClientResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static BuyGoodsForClientResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BuyGoodsForClientResp(), data);
        }

        public static BuyGoodsForClientResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BuyGoodsForClientResp().mergeFrom(input);
        }

        public BuyGoodsForClientResp() {
            clear();
        }

        /**
         * Puts code back to 0 and message back to "", and drops the cached size so it is measured
         * again on the next query.
         */
        public BuyGoodsForClientResp clear() {
            this.code = 0;
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: code -1 costs 1 tag byte + 10 varint bytes = 11, because negative int32 values
         * are written sign-extended to 64 bits; an empty message adds 0.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (this.message.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.message);
        }

        /**
         * Writes nothing for default values, so a freshly cleared instance produces an empty field
         * section.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        /**
         * Later copies of field 1 or 2 replace earlier ones. A truncated string makes readString
         * throw an IOException, which leaves the instance partly filled.
         */
        public BuyGoodsForClientResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.message = input.readString();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Request with three numeric fields: privilegeId (int64, field 1), privilegeType (int32, field
     * 2) and goodsId (int64, field 3). The fields are declared alphabetically, but clear, size,
     * write and read all follow field number.
     */
    public static final class BuyGoodsForClientReq extends MessageNano {
        private static volatile BuyGoodsForClientReq[] _emptyArray;
        public long goodsId;
        public long privilegeId;
        /**
         * Any int is accepted, both when set in code and when read. Unlike voucherType and
         * openType elsewhere, no value set is enforced here.
         */
        public int privilegeType;

        /**
         * Returns the shared empty array of BuyGoodsForClientReq, built once on the first call.
         */
        public static BuyGoodsForClientReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BuyGoodsForClientReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static BuyGoodsForClientReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BuyGoodsForClientReq(), data);
        }

        public static BuyGoodsForClientReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BuyGoodsForClientReq().mergeFrom(input);
        }

        public BuyGoodsForClientReq() {
            clear();
        }

        /**
         * Zeroes the three numbers in field-number order and invalidates the cached size.
         */
        public BuyGoodsForClientReq clear() {
            this.privilegeId = 0;
            this.privilegeType = 0;
            this.goodsId = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: privilegeId 5 costs 2, privilegeType 1 costs 2, and goodsId 1000 costs 1 tag
         * byte + 2 varint bytes = 3, for 7 bytes in total. Zeros add nothing.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.privilegeId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.privilegeId);
            }
            if (this.privilegeType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.privilegeType);
            }
            // goodsId is the last field, so its cost is added in this return. A field added after
            // it needs this early return turned into an addition.
            if (this.goodsId != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(3, this.goodsId);
            }
            return size;
        }

        /**
         * Writes fields 1, 2 and 3 in order, skipping any zero exactly as the size method does.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.privilegeId != 0) {
                output.writeInt64(1, this.privilegeId);
            }
            if (this.privilegeType != 0) {
                output.writeInt32(2, this.privilegeType);
            }
            if (this.goodsId != 0) {
                output.writeInt64(3, this.goodsId);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8, 16 and 24 are fields 1, 2 and 3 as varints. The last known tag sits in the else
         * branch, so tags matching none of them reach the skipper.
         */
        public BuyGoodsForClientReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.privilegeId = input.readInt64();
                } else if (tag == 16) {
                    this.privilegeType = input.readInt32();
                } else if (tag != 24) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.goodsId = input.readInt64();
                }
            }
        }
    }

    /**
     * Message with a user id (int64, field 1) and a count (int32, field 2), both sent as varints.
     */
    public static final class UserChatCardNumUnicast extends MessageNano {
        private static volatile UserChatCardNumUnicast[] _emptyArray;
        public int chatCardNum;
        public long uid;

        /**
         * Lazily created empty array for this type; every call after the first returns the same
         * instance.
         */
        public static UserChatCardNumUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserChatCardNumUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static UserChatCardNumUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserChatCardNumUnicast(), data);
        }

        public static UserChatCardNumUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserChatCardNumUnicast().mergeFrom(input);
        }

        public UserChatCardNumUnicast() {
            clear();
        }

        /**
         * Zeroes uid and chatCardNum, and marks the cached size unknown.
         */
        public UserChatCardNumUnicast clear() {
            this.uid = 0;
            this.chatCardNum = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: uid 123456789 needs a 4-byte varint plus 1 tag byte = 5, and chatCardNum 3
         * needs 2, for 7 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.chatCardNum != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(2, this.chatCardNum);
            }
            return size;
        }

        /**
         * Writes uid before chatCardNum. Zero values are left out, so a count of 0 never appears
         * on the wire.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0) {
                output.writeInt64(1, this.uid);
            }
            if (this.chatCardNum != 0) {
                output.writeInt32(2, this.chatCardNum);
            }
            super.writeTo(output);
        }

        /**
         * Replaces values field by field. Fields missing from the input keep whatever the instance
         * already held, so clear before reuse.
         */
        public UserChatCardNumUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.uid = input.readInt64();
                } else if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.chatCardNum = input.readInt32();
                }
            }
        }
    }

    /**
     * Reply carrying code (1), message (2), uid (3, int64) and chatCardNum (4, int32).
     */
    public static final class QueryUserChatCardInfoResp extends MessageNano {
        private static volatile QueryUserChatCardInfoResp[] _emptyArray;
        public int chatCardNum;
        public int code;
        public String message;
        /**
         * Wider than chatCardNum: it is read with readInt64 and written with writeInt64, so ids
         * beyond the int range survive a round trip.
         */
        public long uid;

        public static QueryUserChatCardInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserChatCardInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static QueryUserChatCardInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryUserChatCardInfoResp(), data);
        }

        public static QueryUserChatCardInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryUserChatCardInfoResp().mergeFrom(input);
        }

        public QueryUserChatCardInfoResp() {
            clear();
        }

        /**
         * Restores all four fields to zero or "" and drops the cached size.
         */
        public QueryUserChatCardInfoResp clear() {
            this.code = 0;
            this.message = "";
            this.uid = 0;
            this.chatCardNum = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: code 0, message "", uid 42 and chatCardNum 10 cost 0 + 0 + 2 + 2 = 4 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.uid);
            }
            if (this.chatCardNum != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(4, this.chatCardNum);
            }
            return size;
        }

        /**
         * Emits the four fields in number order, leaving out defaults, then appends the base
         * class's part.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.uid != 0) {
                output.writeInt64(3, this.uid);
            }
            if (this.chatCardNum != 0) {
                output.writeInt32(4, this.chatCardNum);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8, 18, 24 and 32 map to fields 1 to 4. message is the only length-delimited field,
         * hence wire type 2 and tag 18.
         */
        public QueryUserChatCardInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (tag == 24) {
                    this.uid = input.readInt64();
                } else if (tag != 32) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.chatCardNum = input.readInt32();
                }
            }
        }
    }

    /**
     * Field-less request: decoding only skips data, and encoding adds nothing of its own.
     */
    public static final class QueryUserChatCardInfoReq extends MessageNano {
        private static volatile QueryUserChatCardInfoReq[] _emptyArray;

        public static QueryUserChatCardInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserChatCardInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static QueryUserChatCardInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryUserChatCardInfoReq(), data);
        }

        public static QueryUserChatCardInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryUserChatCardInfoReq().mergeFrom(input);
        }

        public QueryUserChatCardInfoReq() {
            clear();
        }

        /**
         * There is no field to reset, only the cached size.
         */
        public QueryUserChatCardInfoReq clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips every field until the input ends or an end-group tag is seen. A malformed field
         * still throws from the underlying read.
         */
        public QueryUserChatCardInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }
    }

    /**
     * Nested message with ints and bools interleaved: days (1), finish (2, bool), addIntimacy (3),
     * unlock (4, bool), awardDesc (5, string) and showBusinessCard (6, bool). It travels inside
     * QueryIntimateCornerResp as field 8.
     */
    public static final class IntimateCornerMissYou extends MessageNano {
        private static volatile IntimateCornerMissYou[] _emptyArray;
        public int addIntimacy;
        public String awardDesc;
        public int days;
        /**
         * false is the default and is never written; only true reaches the wire, costing 2 bytes.
         */
        public boolean finish;
        public boolean showBusinessCard;
        public boolean unlock;

        public static IntimateCornerMissYou[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IntimateCornerMissYou[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static IntimateCornerMissYou parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IntimateCornerMissYou(), data);
        }

        public static IntimateCornerMissYou parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IntimateCornerMissYou().mergeFrom(input);
        }

        public IntimateCornerMissYou() {
            clear();
        }

        /**
         * Resets the six fields in field-number order and clears the cached size.
         */
        public IntimateCornerMissYou clear() {
            this.days = 0;
            this.finish = false;
            this.addIntimacy = 0;
            this.unlock = false;
            this.awardDesc = "";
            this.showBusinessCard = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: days 7, finish true, addIntimacy 20, unlock false, awardDesc "" and
         * showBusinessCard true cost 2 + 2 + 2 + 0 + 0 + 2 = 8 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.days != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.days);
            }
            if (this.finish) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.finish);
            }
            if (this.addIntimacy != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.addIntimacy);
            }
            if (this.unlock) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.unlock);
            }
            if (!this.awardDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.awardDesc);
            }
            if (this.showBusinessCard) {
                return size + CodedOutputByteBufferNano.computeBoolSize(6, this.showBusinessCard);
            }
            return size;
        }

        /**
         * Same order and conditions as the size method, so each bool is written only when true and
         * the string only when non-empty.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.days != 0) {
                output.writeInt32(1, this.days);
            }
            if (this.finish) {
                output.writeBool(2, this.finish);
            }
            if (this.addIntimacy != 0) {
                output.writeInt32(3, this.addIntimacy);
            }
            if (this.unlock) {
                output.writeBool(4, this.unlock);
            }
            if (!this.awardDesc.equals("")) {
                output.writeString(5, this.awardDesc);
            }
            if (this.showBusinessCard) {
                output.writeBool(6, this.showBusinessCard);
            }
            super.writeTo(output);
        }

        /**
         * Bool fields use varint tags 16, 32 and 48, and readBool treats any nonzero varint as
         * true. awardDesc is length-delimited under tag 42 (5 << 3 | 2).
         */
        public IntimateCornerMissYou mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.days = input.readInt32();
                } else if (tag == 16) {
                    this.finish = input.readBool();
                } else if (tag == 24) {
                    this.addIntimacy = input.readInt32();
                } else if (tag == 32) {
                    this.unlock = input.readBool();
                } else if (tag == 42) {
                    this.awardDesc = input.readString();
                } else if (tag != 48) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.showBusinessCard = input.readBool();
                }
            }
        }
    }

    /**
     * Reply with code and message, two int64 values, three strings, an optional nested
     * IntimateCornerMissYou (field 8), a list of IntimacyConfig (field 9) and currLevel (field
     * 10).
     */
    public static final class QueryIntimateCornerResp extends MessageNano {
        private static volatile QueryIntimateCornerResp[] _emptyArray;
        public int code;
        /**
         * Defaults to the shared empty array and is never null after clear. Null elements, if
         * placed here, are skipped by both size and write.
         */
        public IntimacyConfig[] configList;
        public long currIntimacy;
        public int currLevel;
        public String currLevelTitle;
        public String message;
        /**
         * null means absent; the size and write methods then leave field 8 out entirely.
         */
        public IntimateCornerMissYou missYou;
        /**
         * It is field 4, an int64 written only when nonzero.
         */
        public long nexLevelIntimacy;
        public String nextLevelAwardText;
        public String nextLevelTitle;

        public static QueryIntimateCornerResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryIntimateCornerResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static QueryIntimateCornerResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryIntimateCornerResp(), data);
        }

        public static QueryIntimateCornerResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryIntimateCornerResp().mergeFrom(input);
        }

        public QueryIntimateCornerResp() {
            clear();
        }

        /**
         * Resets the scalars, sets missYou to null and points configList at the shared empty array
         * rather than allocating one.
         */
        public QueryIntimateCornerResp clear() {
            this.code = 0;
            this.message = "";
            this.currIntimacy = 0;
            this.nexLevelIntimacy = 0;
            this.currLevelTitle = "";
            this.nextLevelTitle = "";
            this.nextLevelAwardText = "";
            this.missYou = null;
            this.configList = IntimacyConfig.emptyArray();
            this.currLevel = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Nested fields cost tag + length varint + body. A missYou whose own size is 8 adds 1 + 1
         * + 8 = 10, and each non-null configList element adds the same kind of sum under field 9.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.currIntimacy != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.currIntimacy);
            }
            if (this.nexLevelIntimacy != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.nexLevelIntimacy);
            }
            if (!this.currLevelTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.currLevelTitle);
            }
            if (!this.nextLevelTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.nextLevelTitle);
            }
            if (!this.nextLevelAwardText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.nextLevelAwardText);
            }
            if (this.missYou != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.missYou);
            }
            // A list holding only nulls costs nothing and writes nothing, the same as an empty
            // one.
            if (this.configList != null && this.configList.length > 0) {
                for (int i = 0; i < this.configList.length; i++) {
                    IntimacyConfig element = this.configList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                    }
                }
            }
            if (this.currLevel != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(10, this.currLevel);
            }
            return size;
        }

        /**
         * Writes fields 1 through 10 in order. List elements go out one by one under field 9,
         * unpacked, each as its own length-delimited record.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.currIntimacy != 0) {
                output.writeInt64(3, this.currIntimacy);
            }
            if (this.nexLevelIntimacy != 0) {
                output.writeInt64(4, this.nexLevelIntimacy);
            }
            if (!this.currLevelTitle.equals("")) {
                output.writeString(5, this.currLevelTitle);
            }
            if (!this.nextLevelTitle.equals("")) {
                output.writeString(6, this.nextLevelTitle);
            }
            if (!this.nextLevelAwardText.equals("")) {
                output.writeString(7, this.nextLevelAwardText);
            }
            if (this.missYou != null) {
                output.writeMessage(8, this.missYou);
            }
            if (this.configList != null && this.configList.length > 0) {
                for (int i = 0; i < this.configList.length; i++) {
                    IntimacyConfig element = this.configList[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            if (this.currLevel != 0) {
                output.writeInt32(10, this.currLevel);
            }
            super.writeTo(output);
        }

        /**
         * Strings use tags 18, 42, 50 and 58; the int64 values use 24 and 32; currLevel uses 80
         * (10 << 3).
         */
        public QueryIntimateCornerResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (tag == 24) {
                    this.currIntimacy = input.readInt64();
                } else if (tag == 32) {
                    this.nexLevelIntimacy = input.readInt64();
                } else if (tag == 42) {
                    this.currLevelTitle = input.readString();
                } else if (tag == 50) {
                    this.nextLevelTitle = input.readString();
                } else if (tag == 58) {
                    this.nextLevelAwardText = input.readString();
                } else if (tag == 66) {
                    // A second field 8 in the input merges into the existing missYou instead of
                    // replacing it, so only the fields present in the later copy change.
                    if (this.missYou == null) {
                        this.missYou = new IntimateCornerMissYou();
                    }
                    input.readMessage(this.missYou);
                } else if (tag == 74) {
                    // Counts how many field-9 records follow back to back, including the one whose
                    // tag was just read, then rewinds so they can be read here.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    // New records are appended to any list already held, so merging twice adds to
                    // the elements rather than replacing them.
                    int i = this.configList == null ? 0 : this.configList.length;
                    IntimacyConfig[] newArray = new IntimacyConfig[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.configList, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by readTag, which consumes the next
                    // record's tag. Example: 2 held plus 3 incoming gives length 5. Indexes 2 and
                    // 3 read and consume a tag, and index 4 reads without one, leaving the outer
                    // loop to read the tag after the run.
                    while (i < newArray.length - 1) {
                        newArray[i] = new IntimacyConfig();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new IntimacyConfig();
                    input.readMessage(newArray[i]);
                    // The new array replaces the field only after all elements are read, so an
                    // exception partway leaves the old list in place.
                    this.configList = newArray;
                } else if (tag != 80) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.currLevel = input.readInt32();
                }
            }
        }
    }

    /**
     * Request naming one user by targetUid, an int64 in field 1.
     */
    public static final class QueryIntimateCornerReq extends MessageNano {
        private static volatile QueryIntimateCornerReq[] _emptyArray;
        public long targetUid;

        public static QueryIntimateCornerReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryIntimateCornerReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static QueryIntimateCornerReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryIntimateCornerReq(), data);
        }

        public static QueryIntimateCornerReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryIntimateCornerReq().mergeFrom(input);
        }

        public QueryIntimateCornerReq() {
            clear();
        }

        /**
         * Sets targetUid to 0, which the size and write methods treat as absent.
         */
        public QueryIntimateCornerReq clear() {
            this.targetUid = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: targetUid 300 costs 1 tag byte + 2 varint bytes = 3. A negative id would cost
         * 11, since int64 negatives always take 10 varint bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0) {
                output.writeInt64(1, this.targetUid);
            }
            super.writeTo(output);
        }

        /**
         * Only tag 8 is read; anything else is skipped, and an end-group tag ends the message.
         */
        public QueryIntimateCornerReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.targetUid = input.readInt64();
                }
            }
        }
    }

    /**
     * Reply with code (1), message (2) and voucherDuration, an int64 in field 3.
     */
    public static final class GetVoucherDurationResp extends MessageNano {
        private static volatile GetVoucherDurationResp[] _emptyArray;
        public int code;
        public String message;
        /**
         * Zero means absent on the wire, so a real duration of 0 and a missing one decode the
         * same.
         */
        public long voucherDuration;

        public static GetVoucherDurationResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetVoucherDurationResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GetVoucherDurationResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetVoucherDurationResp(), data);
        }

        public static GetVoucherDurationResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetVoucherDurationResp().mergeFrom(input);
        }

        public GetVoucherDurationResp() {
            clear();
        }

        /**
         * Returns code, message and voucherDuration to their defaults and drops the cached size.
         */
        public GetVoucherDurationResp clear() {
            this.code = 0;
            this.message = "";
            this.voucherDuration = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: code 0, message "" and voucherDuration 3600 give 1 tag byte + 2 varint bytes =
         * 3 bytes in total.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.voucherDuration != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(3, this.voucherDuration);
            }
            return size;
        }

        /**
         * Writes only non-default fields, in number order, so the length matches the size method.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.voucherDuration != 0) {
                output.writeInt64(3, this.voucherDuration);
            }
            super.writeTo(output);
        }

        /**
         * Tag 24 (3 << 3) carries voucherDuration. Unlike the request's voucherType, no range
         * check applies to it.
         */
        public GetVoucherDurationResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (tag != 24) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.voucherDuration = input.readInt64();
                }
            }
        }
    }

    /**
     * Request with a single int32, voucherType, as field 1.
     */
    public static final class GetVoucherDurationReq extends MessageNano {
        private static volatile GetVoucherDurationReq[] _emptyArray;
        /**
         * Set directly in code, any int is written as is; only the reader restricts the value to
         * 0, 1 or 2.
         */
        public int voucherType;

        public static GetVoucherDurationReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetVoucherDurationReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GetVoucherDurationReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetVoucherDurationReq(), data);
        }

        public static GetVoucherDurationReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetVoucherDurationReq().mergeFrom(input);
        }

        public GetVoucherDurationReq() {
            clear();
        }

        public GetVoucherDurationReq clear() {
            this.voucherType = 0;
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: voucherType 2 costs 1 tag byte + 1 varint byte = 2; 0 costs nothing.
            if (this.voucherType != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(1, this.voucherType);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.voucherType != 0) {
                output.writeInt32(1, this.voucherType);
            }
            super.writeTo(output);
        }

        /**
         * Reads tag 8 through a value filter. Other tags are skipped, and an end-group tag ends
         * parsing.
         */
        public GetVoucherDurationReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Values outside 0, 1 and 2 are dropped silently, and voucherType keeps its
                    // previous value, which is 0 after clear. Example: a wire value of 5 leaves
                    // voucherType at 0, and a later 2 in the same input sets it to 2.
                    int value = input.readInt32();
                    if (value == 0 || value == 1 || value == 2) {
                        this.voucherType = value;
                    }
                }
            }
        }
    }

    /**
     * Message holding a single string, iconUrl, in field 1. The class name is unrelated to the
     * local int tag variables, which hold wire tags.
     */
    public static final class Tag extends MessageNano {
        private static volatile Tag[] _emptyArray;
        public String iconUrl;

        public static Tag[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Tag[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static Tag parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Tag(), data);
        }

        public static Tag parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Tag().mergeFrom(input);
        }

        public Tag() {
            clear();
        }

        /**
         * Empties iconUrl and marks the cached size unknown.
         */
        public Tag clear() {
            this.iconUrl = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: a 20-character ASCII iconUrl costs 1 tag byte + 1 length byte + 20 = 22.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.iconUrl.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.iconUrl);
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.iconUrl.equals("")) {
                output.writeString(1, this.iconUrl);
            }
            super.writeTo(output);
        }

        /**
         * Only tag 10 sets iconUrl; a repeated occurrence overwrites it.
         */
        public Tag mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.iconUrl = input.readString();
                }
            }
        }
    }

    /**
     * Message with three strings, icon (1), file (2) and pName (3), plus an int32 pType (4). Lists
     * of it are carried by CouplesPInfos.
     */
    public static final class CouplesBasePInfo extends MessageNano {
        private static volatile CouplesBasePInfo[] _emptyArray;
        public String file;
        public String icon;
        public String pName;
        public int pType;

        public static CouplesBasePInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CouplesBasePInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static CouplesBasePInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CouplesBasePInfo(), data);
        }

        public static CouplesBasePInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CouplesBasePInfo().mergeFrom(input);
        }

        public CouplesBasePInfo() {
            clear();
        }

        /**
         * Resets the three strings to "" and pType to 0.
         */
        public CouplesBasePInfo clear() {
            this.icon = "";
            this.file = "";
            this.pName = "";
            this.pType = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: icon "x", file "", pName "ab" and pType 2 cost 3 + 0 + 4 + 2 = 9 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.icon);
            }
            if (!this.file.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.file);
            }
            if (!this.pName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.pName);
            }
            if (this.pType != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(4, this.pType);
            }
            return size;
        }

        /**
         * Writes icon, file, pName, then pType, each only when non-default.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.icon.equals("")) {
                output.writeString(1, this.icon);
            }
            if (!this.file.equals("")) {
                output.writeString(2, this.file);
            }
            if (!this.pName.equals("")) {
                output.writeString(3, this.pName);
            }
            if (this.pType != 0) {
                output.writeInt32(4, this.pType);
            }
            super.writeTo(output);
        }

        /**
         * Tags 10, 18 and 26 are the three strings and 32 is pType. Missing fields keep their
         * earlier values.
         */
        public CouplesBasePInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.icon = input.readString();
                } else if (tag == 18) {
                    this.file = input.readString();
                } else if (tag == 26) {
                    this.pName = input.readString();
                } else if (tag != 32) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.pType = input.readInt32();
                }
            }
        }
    }

    /**
     * Wraps a list of CouplesBasePInfo as repeated field 1, so the list can serve as a map value
     * in QueryUserCouplesPResp.
     */
    public static final class CouplesPInfos extends MessageNano {
        private static volatile CouplesPInfos[] _emptyArray;
        /**
         * Never null after clear; the shared empty array stands in for an empty list.
         */
        public CouplesBasePInfo[] pInfoList;

        public static CouplesPInfos[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CouplesPInfos[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static CouplesPInfos parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CouplesPInfos(), data);
        }

        public static CouplesPInfos parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CouplesPInfos().mergeFrom(input);
        }

        public CouplesPInfos() {
            clear();
        }

        /**
         * Points pInfoList at the shared empty array and drops the cached size.
         */
        public CouplesPInfos clear() {
            this.pInfoList = CouplesBasePInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-null element costs 1 tag byte, a length varint and its own size. Two elements
         * of sizes 9 and 4 add 10 + 5 = 15.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.pInfoList != null && this.pInfoList.length > 0) {
                for (int i = 0; i < this.pInfoList.length; i++) {
                    CouplesBasePInfo element = this.pInfoList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Each non-null element is written as its own field-1 record, in array order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.pInfoList != null && this.pInfoList.length > 0) {
                for (int i = 0; i < this.pInfoList.length; i++) {
                    CouplesBasePInfo element = this.pInfoList[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 starts a run of elements. The run is counted, appended after the existing
         * elements, and read one by one with a readTag between each pair.
         */
        public CouplesPInfos mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.pInfoList == null ? 0 : this.pInfoList.length;
                    CouplesBasePInfo[] newArray = new CouplesBasePInfo[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.pInfoList, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new CouplesBasePInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last element is read without a trailing readTag, so the outer loop reads
                    // the tag that follows the run.
                    newArray[i] = new CouplesBasePInfo();
                    input.readMessage(newArray[i]);
                    this.pInfoList = newArray;
                }
            }
        }
    }

    /**
     * Reply with a toast string (1), a map from int64 keys to CouplesPInfos (2), code (3), message
     * (4) and level (5). Here code and message sit on fields 3 and 4, not on 1 and 2 as in most
     * replies.
     */
    public static final class QueryUserCouplesPResp extends MessageNano {
        private static volatile QueryUserCouplesPResp[] _emptyArray;
        public int code;
        public String imDetailToast;
        public int level;
        public String message;
        /**
         * null stands for an empty map: clear sets null, the size and write methods skip it, and
         * the reader creates it on the first entry.
         */
        public Map<Long, CouplesPInfos> pInfoMap;

        public static QueryUserCouplesPResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserCouplesPResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static QueryUserCouplesPResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryUserCouplesPResp(), data);
        }

        public static QueryUserCouplesPResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryUserCouplesPResp().mergeFrom(input);
        }

        public QueryUserCouplesPResp() {
            clear();
        }

        /**
         * Sets pInfoMap to null rather than emptying an existing map, so a map handed out earlier
         * is left untouched.
         */
        public QueryUserCouplesPResp clear() {
            this.imDetailToast = "";
            this.pInfoMap = null;
            this.code = 0;
            this.message = "";
            this.level = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Map entries are sized by InternalNano.computeMapFieldSize with field number 2, key type
         * 3 and value type 11. These are the library's codes for int64 and message, matching
         * Map<Long, CouplesPInfos>.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.imDetailToast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.imDetailToast);
            }
            if (this.pInfoMap != null) {
                size += InternalNano.computeMapFieldSize(this.pInfoMap, 2, 3, 11);
            }
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.message);
            }
            if (this.level != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(5, this.level);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.imDetailToast.equals("")) {
                output.writeString(1, this.imDetailToast);
            }
            if (this.pInfoMap != null) {
                // Each map entry is written as its own length-delimited record under field 2,
                // holding the key and the value message.
                InternalNano.serializeMapField(output, this.pInfoMap, 2, 3, 11);
            }
            if (this.code != 0) {
                output.writeInt32(3, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(4, this.message);
            }
            if (this.level != 0) {
                output.writeInt32(5, this.level);
            }
            super.writeTo(output);
        }

        /**
         * The map factory is fetched once per call and used whenever mergeMapEntry needs to create
         * the map.
         */
        public QueryUserCouplesPResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory factory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.imDetailToast = input.readString();
                } else if (tag == 18) {
                    // Reads one entry record whose key uses tag 8 and value tag 18, then stores
                    // it. A fresh CouplesPInfos is passed each time as the value to read into, and
                    // a later entry with the same key replaces the earlier one.
                    this.pInfoMap = InternalNano.mergeMapEntry(input, this.pInfoMap, factory, 3, 11, new CouplesPInfos(), 8, 18);
                } else if (tag == 24) {
                    this.code = input.readInt32();
                } else if (tag == 34) {
                    this.message = input.readString();
                } else if (tag != 40) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.level = input.readInt32();
                }
            }
        }
    }

    /**
     * Request whose only field, toUid, travels as field 2 (tag 16). Field 1 is unused, so bytes
     * that put the id in field 1 decode with toUid left at 0.
     */
    public static final class QueryUserCouplesPReq extends MessageNano {
        private static volatile QueryUserCouplesPReq[] _emptyArray;
        public long toUid;

        public static QueryUserCouplesPReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserCouplesPReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static QueryUserCouplesPReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryUserCouplesPReq(), data);
        }

        public static QueryUserCouplesPReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryUserCouplesPReq().mergeFrom(input);
        }

        public QueryUserCouplesPReq() {
            clear();
        }

        /**
         * Sets toUid back to 0, the value that is never sent.
         */
        public QueryUserCouplesPReq clear() {
            this.toUid = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: toUid 300 costs 1 tag byte for field 2 plus 2 varint bytes = 3.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.toUid != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(2, this.toUid);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.toUid != 0) {
                output.writeInt64(2, this.toUid);
            }
            super.writeTo(output);
        }

        /**
         * Only tag 16 is read into toUid. Tag 8 would be treated as unknown and skipped.
         */
        public QueryUserCouplesPReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.toUid = input.readInt64();
                }
            }
        }
    }

    /**
     * Message with one string, effectUrl, as field 1.
     */
    public static final class ChatBubble extends MessageNano {
        private static volatile ChatBubble[] _emptyArray;
        public String effectUrl;

        public static ChatBubble[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChatBubble[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ChatBubble parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChatBubble(), data);
        }

        public static ChatBubble parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChatBubble().mergeFrom(input);
        }

        public ChatBubble() {
            clear();
        }

        /**
         * Empties effectUrl and invalidates the cached size.
         */
        public ChatBubble clear() {
            this.effectUrl = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * An empty effectUrl contributes no bytes; any other value costs a tag byte, a length
         * varint and its UTF-8 length.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.effectUrl.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.effectUrl);
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.effectUrl.equals("")) {
                output.writeString(1, this.effectUrl);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 sets effectUrl; repeated copies overwrite, and unknown tags are skipped.
         */
        public ChatBubble mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.effectUrl = input.readString();
                }
            }
        }
    }

    /**
     * Pair of strings, image (1) and name (2). Arrays of it form IntimacyConfig's levelPrivilege
     * list.
     */
    public static final class IntimacyLevelPrivilege extends MessageNano {
        private static volatile IntimacyLevelPrivilege[] _emptyArray;
        public String image;
        public String name;

        public static IntimacyLevelPrivilege[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IntimacyLevelPrivilege[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static IntimacyLevelPrivilege parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IntimacyLevelPrivilege(), data);
        }

        public static IntimacyLevelPrivilege parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IntimacyLevelPrivilege().mergeFrom(input);
        }

        public IntimacyLevelPrivilege() {
            clear();
        }

        /**
         * Resets both strings to "" so equals in the size and write paths never meets null.
         */
        public IntimacyLevelPrivilege clear() {
            this.image = "";
            this.name = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: image "" and name "lv" cost 0 + (1 + 1 + 2) = 4 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.image.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.image);
            }
            if (this.name.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.image.equals("")) {
                output.writeString(1, this.image);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 reads image and tag 18 reads name. Both are length-delimited, so only the field
         * number differs.
         */
        public IntimacyLevelPrivilege mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.image = input.readString();
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.name = input.readString();
                }
            }
        }
    }

    /**
     * Holds level (1), intimacyValue (2, int64), three strings (3 to 5), unlock (6, bool),
     * levelTitle (7) and a repeated IntimacyLevelPrivilege list (8). Lists of it appear in
     * QueryIntimateCornerResp and GetFlippedChatConfigResp.
     */
    public static final class IntimacyConfig extends MessageNano {
        private static volatile IntimacyConfig[] _emptyArray;
        public String actionRouter;
        public long intimacyValue;
        public int level;
        /**
         * Never null after clear; null elements are skipped when sizing and writing.
         */
        public IntimacyLevelPrivilege[] levelPrivilege;
        public String levelTitle;
        public boolean unlock;
        public String welfareDesc;
        public String welfareDetailDesc;

        public static IntimacyConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IntimacyConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static IntimacyConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IntimacyConfig(), data);
        }

        public static IntimacyConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IntimacyConfig().mergeFrom(input);
        }

        public IntimacyConfig() {
            clear();
        }

        /**
         * Resets all eight fields and points levelPrivilege at the shared empty array.
         */
        public IntimacyConfig clear() {
            this.level = 0;
            this.intimacyValue = 0;
            this.welfareDesc = "";
            this.actionRouter = "";
            this.welfareDetailDesc = "";
            this.unlock = false;
            this.levelTitle = "";
            this.levelPrivilege = IntimacyLevelPrivilege.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: level 3, intimacyValue 500, unlock true and one privilege whose own size is 4
         * cost 2 + 3 + 2 + (1 + 1 + 4) = 14 bytes; the empty strings add nothing.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.level);
            }
            if (this.intimacyValue != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.intimacyValue);
            }
            if (!this.welfareDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.welfareDesc);
            }
            if (!this.actionRouter.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.actionRouter);
            }
            if (!this.welfareDetailDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.welfareDetailDesc);
            }
            if (this.unlock) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.unlock);
            }
            if (!this.levelTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.levelTitle);
            }
            if (this.levelPrivilege != null && this.levelPrivilege.length > 0) {
                for (int i = 0; i < this.levelPrivilege.length; i++) {
                    IntimacyLevelPrivilege element = this.levelPrivilege[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                    }
                }
            }
            return size;
        }

        /**
         * Writes fields 1 to 8 in order, putting the privilege list last as separate field-8
         * records.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.level != 0) {
                output.writeInt32(1, this.level);
            }
            if (this.intimacyValue != 0) {
                output.writeInt64(2, this.intimacyValue);
            }
            if (!this.welfareDesc.equals("")) {
                output.writeString(3, this.welfareDesc);
            }
            if (!this.actionRouter.equals("")) {
                output.writeString(4, this.actionRouter);
            }
            if (!this.welfareDetailDesc.equals("")) {
                output.writeString(5, this.welfareDetailDesc);
            }
            if (this.unlock) {
                output.writeBool(6, this.unlock);
            }
            if (!this.levelTitle.equals("")) {
                output.writeString(7, this.levelTitle);
            }
            if (this.levelPrivilege != null && this.levelPrivilege.length > 0) {
                for (int i = 0; i < this.levelPrivilege.length; i++) {
                    IntimacyLevelPrivilege element = this.levelPrivilege[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Tags 26, 34, 42 and 58 are the length-delimited strings for fields 3, 4, 5 and 7. Tag 48
         * is the bool unlock, and 66 opens a run of levelPrivilege entries.
         */
        public IntimacyConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.level = input.readInt32();
                } else if (tag == 16) {
                    this.intimacyValue = input.readInt64();
                } else if (tag == 26) {
                    this.welfareDesc = input.readString();
                } else if (tag == 34) {
                    this.actionRouter = input.readString();
                } else if (tag == 42) {
                    this.welfareDetailDesc = input.readString();
                } else if (tag == 48) {
                    this.unlock = input.readBool();
                } else if (tag == 58) {
                    this.levelTitle = input.readString();
                } else if (tag != 66) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int i = this.levelPrivilege == null ? 0 : this.levelPrivilege.length;
                    IntimacyLevelPrivilege[] newArray = new IntimacyLevelPrivilege[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.levelPrivilege, 0, newArray, 0, i);
                    }
                    // Example: an empty list and a run of 2 privileges give length 2. Index 0 is
                    // read and followed by readTag, and index 1 is read alone.
                    while (i < newArray.length - 1) {
                        newArray[i] = new IntimacyLevelPrivilege();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new IntimacyLevelPrivilege();
                    input.readMessage(newArray[i]);
                    this.levelPrivilege = newArray;
                }
            }
        }
    }

    /**
     * Reply with a price string (1), four int32 fields (2 to 5), code (6), message (7), a bool (8)
     * and a list of IntimacyConfig (9).
     */
    public static final class GetFlippedChatConfigResp extends MessageNano {
        private static volatile GetFlippedChatConfigResp[] _emptyArray;
        public int beOpenCoinReward;
        public int code;
        public IntimacyConfig[] configList;
        public boolean isNotFirstOpen;
        public String message;
        public int missionCoinReward;
        public int openChatDays;
        public int openDiamondsPrice;
        /**
         * A string, unlike openDiamondsPrice, which is an int32, so its text passes through with
         * no numeric checks.
         */
        public String openRmbPrice;

        public static GetFlippedChatConfigResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFlippedChatConfigResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GetFlippedChatConfigResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFlippedChatConfigResp(), data);
        }

        public static GetFlippedChatConfigResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetFlippedChatConfigResp().mergeFrom(input);
        }

        public GetFlippedChatConfigResp() {
            clear();
        }

        /**
         * Resets all nine fields and reuses the shared empty IntimacyConfig array for configList.
         */
        public GetFlippedChatConfigResp clear() {
            this.openRmbPrice = "";
            this.openDiamondsPrice = 0;
            this.openChatDays = 0;
            this.beOpenCoinReward = 0;
            this.missionCoinReward = 0;
            this.code = 0;
            this.message = "";
            this.isNotFirstOpen = false;
            this.configList = IntimacyConfig.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: openRmbPrice "6", openDiamondsPrice 60, openChatDays 7, code 0 and
         * isNotFirstOpen true cost 3 + 2 + 2 + 0 + 2 = 9 bytes before any configList elements.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.openRmbPrice.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.openRmbPrice);
            }
            if (this.openDiamondsPrice != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.openDiamondsPrice);
            }
            if (this.openChatDays != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.openChatDays);
            }
            if (this.beOpenCoinReward != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.beOpenCoinReward);
            }
            if (this.missionCoinReward != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.missionCoinReward);
            }
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.message);
            }
            if (this.isNotFirstOpen) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, this.isNotFirstOpen);
            }
            if (this.configList != null && this.configList.length > 0) {
                for (int i = 0; i < this.configList.length; i++) {
                    IntimacyConfig element = this.configList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                    }
                }
            }
            return size;
        }

        /**
         * Writes fields 1 to 9 in number order. Here code and message come after the int fields,
         * so their tags are 48 and 58 rather than 8 and 18.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.openRmbPrice.equals("")) {
                output.writeString(1, this.openRmbPrice);
            }
            if (this.openDiamondsPrice != 0) {
                output.writeInt32(2, this.openDiamondsPrice);
            }
            if (this.openChatDays != 0) {
                output.writeInt32(3, this.openChatDays);
            }
            if (this.beOpenCoinReward != 0) {
                output.writeInt32(4, this.beOpenCoinReward);
            }
            if (this.missionCoinReward != 0) {
                output.writeInt32(5, this.missionCoinReward);
            }
            if (this.code != 0) {
                output.writeInt32(6, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(7, this.message);
            }
            if (this.isNotFirstOpen) {
                output.writeBool(8, this.isNotFirstOpen);
            }
            if (this.configList != null && this.configList.length > 0) {
                for (int i = 0; i < this.configList.length; i++) {
                    IntimacyConfig element = this.configList[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Tag 64 (8 << 3) is the bool isNotFirstOpen, and 74 (9 << 3 | 2) opens a configList run.
         */
        public GetFlippedChatConfigResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.openRmbPrice = input.readString();
                } else if (tag == 16) {
                    this.openDiamondsPrice = input.readInt32();
                } else if (tag == 24) {
                    this.openChatDays = input.readInt32();
                } else if (tag == 32) {
                    this.beOpenCoinReward = input.readInt32();
                } else if (tag == 40) {
                    this.missionCoinReward = input.readInt32();
                } else if (tag == 48) {
                    this.code = input.readInt32();
                } else if (tag == 58) {
                    this.message = input.readString();
                } else if (tag == 64) {
                    this.isNotFirstOpen = input.readBool();
                } else if (tag != 74) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Runs of field 9 are appended to the existing configList, so decoding two
                    // separated runs yields one list in input order.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    int i = this.configList == null ? 0 : this.configList.length;
                    IntimacyConfig[] newArray = new IntimacyConfig[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.configList, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new IntimacyConfig();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new IntimacyConfig();
                    input.readMessage(newArray[i]);
                    this.configList = newArray;
                }
            }
        }
    }

    /**
     * Request naming a target user by an int64 targetUid in field 1.
     */
    public static final class GetFlippedChatConfigReq extends MessageNano {
        private static volatile GetFlippedChatConfigReq[] _emptyArray;
        public long targetUid;

        public static GetFlippedChatConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFlippedChatConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GetFlippedChatConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFlippedChatConfigReq(), data);
        }

        public static GetFlippedChatConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetFlippedChatConfigReq().mergeFrom(input);
        }

        public GetFlippedChatConfigReq() {
            clear();
        }

        public GetFlippedChatConfigReq clear() {
            this.targetUid = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: targetUid 1 costs 2 bytes. targetUid 0 costs none, and the request then encodes
         * to no field bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0) {
                output.writeInt64(1, this.targetUid);
            }
            super.writeTo(output);
        }

        /**
         * Reads tag 8 into targetUid; everything else is skipped.
         */
        public GetFlippedChatConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.targetUid = input.readInt64();
                }
            }
        }
    }

    /**
     * Reply with twelve fields: code, message, int and int64 values, four single strings, a
     * repeated string list tips (8), and further ints up to originalPrice (12).
     */
    public static final class QueryFlippedRemindInfoResp extends MessageNano {
        private static volatile QueryFlippedRemindInfoResp[] _emptyArray;
        public int code;
        public int infoCode;
        /**
         * An int32 rather than a bool, so any nonzero value is written, and 1, 2 and -1 stay
         * distinct on the wire.
         */
        public int isFirstOpen;
        public String message;
        public String newTitle;
        public int openChatDays;
        public int openDiamondsPrice;
        public int originalPrice;
        public String priceTitle;
        /**
         * Defaults to WireFormatNano.EMPTY_STRING_ARRAY, a shared zero-length array. Null elements
         * are skipped when sizing and writing.
         */
        public String[] tips;
        public String title;
        public long validTime;

        public static QueryFlippedRemindInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryFlippedRemindInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static QueryFlippedRemindInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryFlippedRemindInfoResp(), data);
        }

        public static QueryFlippedRemindInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryFlippedRemindInfoResp().mergeFrom(input);
        }

        public QueryFlippedRemindInfoResp() {
            clear();
        }

        /**
         * Resets the twelve fields, with tips pointing at the shared empty string array.
         */
        public QueryFlippedRemindInfoResp clear() {
            this.code = 0;
            this.message = "";
            this.infoCode = 0;
            this.validTime = 0;
            this.openDiamondsPrice = 0;
            this.openChatDays = 0;
            this.title = "";
            this.tips = WireFormatNano.EMPTY_STRING_ARRAY;
            this.priceTitle = "";
            this.isFirstOpen = 0;
            this.newTitle = "";
            this.originalPrice = 0;
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.infoCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.infoCode);
            }
            if (this.validTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.validTime);
            }
            if (this.openDiamondsPrice != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.openDiamondsPrice);
            }
            if (this.openChatDays != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.openChatDays);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.title);
            }
            // Sums the string bodies without tags, then adds one tag byte per non-null element.
            // Example: tips {"a", "bc"} give (1 + 1) + (1 + 2) = 5 body bytes plus 2 tag bytes =
            // 7.
            if (this.tips != null && this.tips.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.tips.length; i++) {
                    String element = this.tips[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                // The multiplier 1 is the tag size for field 8 and holds for field numbers up to
                // 15. A field number of 16 or more would need 2 tag bytes per element.
                size = size + dataSize + (dataCount * 1);
            }
            if (!this.priceTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.priceTitle);
            }
            if (this.isFirstOpen != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.isFirstOpen);
            }
            if (!this.newTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.newTitle);
            }
            if (this.originalPrice != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(12, this.originalPrice);
            }
            return size;
        }

        /**
         * Writes the twelve fields in number order, each only when non-default.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.infoCode != 0) {
                output.writeInt32(3, this.infoCode);
            }
            if (this.validTime != 0) {
                output.writeInt64(4, this.validTime);
            }
            if (this.openDiamondsPrice != 0) {
                output.writeInt32(5, this.openDiamondsPrice);
            }
            if (this.openChatDays != 0) {
                output.writeInt32(6, this.openChatDays);
            }
            if (!this.title.equals("")) {
                output.writeString(7, this.title);
            }
            // Each non-null tip goes out as its own field-8 record. Null slots leave no trace, so
            // a round trip closes the gaps in the array.
            if (this.tips != null && this.tips.length > 0) {
                for (int i = 0; i < this.tips.length; i++) {
                    String element = this.tips[i];
                    if (element != null) {
                        output.writeString(8, element);
                    }
                }
            }
            if (!this.priceTitle.equals("")) {
                output.writeString(9, this.priceTitle);
            }
            if (this.isFirstOpen != 0) {
                output.writeInt32(10, this.isFirstOpen);
            }
            if (!this.newTitle.equals("")) {
                output.writeString(11, this.newTitle);
            }
            if (this.originalPrice != 0) {
                output.writeInt32(12, this.originalPrice);
            }
            super.writeTo(output);
        }

        /**
         * Tags climb from 8 to 96 (12 << 3), one per field; 66 is the tips run and 74 is
         * priceTitle.
         */
        public QueryFlippedRemindInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (tag == 24) {
                    this.infoCode = input.readInt32();
                } else if (tag == 32) {
                    this.validTime = input.readInt64();
                } else if (tag == 40) {
                    this.openDiamondsPrice = input.readInt32();
                } else if (tag == 48) {
                    this.openChatDays = input.readInt32();
                } else if (tag == 58) {
                    this.title = input.readString();
                } else if (tag == 66) {
                    // Counts the run of consecutive field-8 records, starting with the one whose
                    // tag was just read, and rewinds to read them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int i = this.tips == null ? 0 : this.tips.length;
                    String[] newArray = new String[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.tips, 0, newArray, 0, i);
                    }
                    // Strings are read directly, with readTag between them to consume each
                    // following tag; the final string is read without one.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readString();
                    this.tips = newArray;
                } else if (tag == 74) {
                    this.priceTitle = input.readString();
                } else if (tag == 80) {
                    this.isFirstOpen = input.readInt32();
                } else if (tag == 90) {
                    this.newTitle = input.readString();
                } else if (tag != 96) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.originalPrice = input.readInt32();
                }
            }
        }
    }

    /**
     * Request with a single int64 targetUid as field 1, the same layout as the other targetUid
     * requests here.
     */
    public static final class QueryFlippedRemindInfoReq extends MessageNano {
        private static volatile QueryFlippedRemindInfoReq[] _emptyArray;
        public long targetUid;

        public static QueryFlippedRemindInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryFlippedRemindInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static QueryFlippedRemindInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryFlippedRemindInfoReq(), data);
        }

        public static QueryFlippedRemindInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryFlippedRemindInfoReq().mergeFrom(input);
        }

        public QueryFlippedRemindInfoReq() {
            clear();
        }

        /**
         * Zeroes targetUid and forgets the cached size.
         */
        public QueryFlippedRemindInfoReq clear() {
            this.targetUid = 0;
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0) {
                output.writeInt64(1, this.targetUid);
            }
            super.writeTo(output);
        }

        /**
         * Unknown tags are skipped, and when field 1 occurs more than once, targetUid keeps the
         * last value.
         */
        public QueryFlippedRemindInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.targetUid = input.readInt64();
                }
            }
        }
    }

    /**
     * Notice carrying an optional FlippedChat (1), an int64 timestamp (2), three strings (3 to 5)
     * and an int32 reward (6).
     */
    public static final class OpenFlippedChatNotice extends MessageNano {
        private static volatile OpenFlippedChatNotice[] _emptyArray;
        public int beOpenCoinReward;
        /**
         * null means absent, and field 1 is then left out; assign a FlippedChat instance to
         * include it.
         */
        public FlippedChat flippedChat;
        public String icon;
        public String openContent;
        public String svgaUrl;
        public long unicastTimestamp;

        public static OpenFlippedChatNotice[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpenFlippedChatNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static OpenFlippedChatNotice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenFlippedChatNotice(), data);
        }

        public static OpenFlippedChatNotice parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenFlippedChatNotice().mergeFrom(input);
        }

        public OpenFlippedChatNotice() {
            clear();
        }

        /**
         * Sets flippedChat to null and the other fields to zero or "".
         */
        public OpenFlippedChatNotice clear() {
            this.flippedChat = null;
            this.unicastTimestamp = 0;
            this.svgaUrl = "";
            this.icon = "";
            this.openContent = "";
            this.beOpenCoinReward = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: a FlippedChat whose own size is 6 adds 1 + 1 + 6 = 8, and unicastTimestamp 1000
         * adds 3, for 11 bytes before the strings.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.flippedChat != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.flippedChat);
            }
            if (this.unicastTimestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.unicastTimestamp);
            }
            if (!this.svgaUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.svgaUrl);
            }
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.icon);
            }
            if (!this.openContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.openContent);
            }
            if (this.beOpenCoinReward != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(6, this.beOpenCoinReward);
            }
            return size;
        }

        /**
         * Writes the nested chat first, then the timestamp, the strings and the reward, matching
         * the size method.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.flippedChat != null) {
                output.writeMessage(1, this.flippedChat);
            }
            if (this.unicastTimestamp != 0) {
                output.writeInt64(2, this.unicastTimestamp);
            }
            if (!this.svgaUrl.equals("")) {
                output.writeString(3, this.svgaUrl);
            }
            if (!this.icon.equals("")) {
                output.writeString(4, this.icon);
            }
            if (!this.openContent.equals("")) {
                output.writeString(5, this.openContent);
            }
            if (this.beOpenCoinReward != 0) {
                output.writeInt32(6, this.beOpenCoinReward);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 is the nested FlippedChat, read through readMessage, which limits reading to the
         * record's length prefix.
         */
        public OpenFlippedChatNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Creates the nested message only when it is missing, so repeated field-1
                    // records merge their fields into one FlippedChat.
                    if (this.flippedChat == null) {
                        this.flippedChat = new FlippedChat();
                    }
                    input.readMessage(this.flippedChat);
                } else if (tag == 16) {
                    this.unicastTimestamp = input.readInt64();
                } else if (tag == 26) {
                    this.svgaUrl = input.readString();
                } else if (tag == 34) {
                    this.icon = input.readString();
                } else if (tag == 42) {
                    this.openContent = input.readString();
                } else if (tag != 48) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.beOpenCoinReward = input.readInt32();
                }
            }
        }
    }

    /**
     * Reply with code (1), message (2), an optional FlippedChat (3) and three strings (4 to 6).
     * Its field numbers differ from OpenFlippedChatNotice, so bytes of one type put values into
     * different members, or skip them, when read as the other.
     */
    public static final class OpenFlippedChatResp extends MessageNano {
        private static volatile OpenFlippedChatResp[] _emptyArray;
        public int code;
        /**
         * null unless set or decoded; field 3 is then left out of size and output.
         */
        public FlippedChat flippedChat;
        public String icon;
        public String message;
        public String openContent;
        public String svgaUrl;

        public static OpenFlippedChatResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpenFlippedChatResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static OpenFlippedChatResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenFlippedChatResp(), data);
        }

        public static OpenFlippedChatResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenFlippedChatResp().mergeFrom(input);
        }

        public OpenFlippedChatResp() {
            clear();
        }

        /**
         * Resets code and the strings, and drops any nested FlippedChat.
         */
        public OpenFlippedChatResp clear() {
            this.code = 0;
            this.message = "";
            this.flippedChat = null;
            this.icon = "";
            this.svgaUrl = "";
            this.openContent = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: code 0, message "", a FlippedChat of size 2 and icon "i" cost 0 + 0 + 4 + 3 = 7
         * bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.flippedChat != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.flippedChat);
            }
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.icon);
            }
            if (!this.svgaUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.svgaUrl);
            }
            if (this.openContent.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(6, this.openContent);
        }

        /**
         * Writes the nested message as a length-prefixed field-3 record between message and icon.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.flippedChat != null) {
                output.writeMessage(3, this.flippedChat);
            }
            if (!this.icon.equals("")) {
                output.writeString(4, this.icon);
            }
            if (!this.svgaUrl.equals("")) {
                output.writeString(5, this.svgaUrl);
            }
            if (!this.openContent.equals("")) {
                output.writeString(6, this.openContent);
            }
            super.writeTo(output);
        }

        /**
         * Tag 26 (3 << 3 | 2) is the nested FlippedChat; 34, 42 and 50 are icon, svgaUrl and
         * openContent.
         */
        public OpenFlippedChatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (tag == 26) {
                    // Reuses an existing nested instance, so a second field-3 record updates it
                    // rather than replacing it.
                    if (this.flippedChat == null) {
                        this.flippedChat = new FlippedChat();
                    }
                    input.readMessage(this.flippedChat);
                } else if (tag == 34) {
                    this.icon = input.readString();
                } else if (tag == 42) {
                    this.svgaUrl = input.readString();
                } else if (tag != 50) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.openContent = input.readString();
                }
            }
        }
    }

    /**
     * Request carrying targetUid, an int64 in field 1.
     */
    public static final class OpenFlippedChatReq extends MessageNano {
        private static volatile OpenFlippedChatReq[] _emptyArray;
        public long targetUid;

        public static OpenFlippedChatReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpenFlippedChatReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static OpenFlippedChatReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenFlippedChatReq(), data);
        }

        public static OpenFlippedChatReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenFlippedChatReq().mergeFrom(input);
        }

        public OpenFlippedChatReq() {
            clear();
        }

        public OpenFlippedChatReq clear() {
            this.targetUid = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: targetUid 70000 costs 1 tag byte + 3 varint bytes = 4.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0) {
                output.writeInt64(1, this.targetUid);
            }
            super.writeTo(output);
        }

        public OpenFlippedChatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.targetUid = input.readInt64();
                }
            }
        }
    }

    /**
     * Reply with code (1) and message (2), decoded with an if chain that treats tag 18 as the last
     * known field.
     */
    public static final class CheckFlippedChatInviteResp extends MessageNano {
        private static volatile CheckFlippedChatInviteResp[] _emptyArray;
        public int code;
        public String message;

        public static CheckFlippedChatInviteResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckFlippedChatInviteResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static CheckFlippedChatInviteResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckFlippedChatInviteResp(), data);
        }

        public static CheckFlippedChatInviteResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckFlippedChatInviteResp().mergeFrom(input);
        }

        public CheckFlippedChatInviteResp() {
            clear();
        }

        /**
         * Returns code and message to their defaults and marks the size unknown.
         */
        public CheckFlippedChatInviteResp clear() {
            this.code = 0;
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            // An empty message ends the sum early, matching writeTo, which also skips it.
            if (this.message.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.message);
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        /**
         * Tag 8 reads code, tag 18 reads message, and any other tag is skipped.
         */
        public CheckFlippedChatInviteResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.message = input.readString();
                }
            }
        }
    }

    /**
     * Request with an int64 targetUid in field 1; zero cannot be told apart from absent on the
     * wire.
     */
    public static final class CheckFlippedChatInviteReq extends MessageNano {
        private static volatile CheckFlippedChatInviteReq[] _emptyArray;
        public long targetUid;

        public static CheckFlippedChatInviteReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckFlippedChatInviteReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static CheckFlippedChatInviteReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckFlippedChatInviteReq(), data);
        }

        public static CheckFlippedChatInviteReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckFlippedChatInviteReq().mergeFrom(input);
        }

        public CheckFlippedChatInviteReq() {
            clear();
        }

        public CheckFlippedChatInviteReq clear() {
            this.targetUid = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Adds the cost of targetUid only when it is nonzero.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0) {
                output.writeInt64(1, this.targetUid);
            }
            super.writeTo(output);
        }

        public CheckFlippedChatInviteReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.targetUid = input.readInt64();
                }
            }
        }
    }

    /**
     * Reply with code (1), message (2) and a map from int64 keys to FlippedChat values (3).
     */
    public static final class GetFlippedChatMapResp extends MessageNano {
        private static volatile GetFlippedChatMapResp[] _emptyArray;
        public int code;
        /**
         * null means no entries: it is skipped when sizing and writing, and the reader creates it
         * on the first entry.
         */
        public Map<Long, FlippedChat> flippedChatMap;
        public String message;

        public static GetFlippedChatMapResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFlippedChatMapResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GetFlippedChatMapResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFlippedChatMapResp(), data);
        }

        public static GetFlippedChatMapResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetFlippedChatMapResp().mergeFrom(input);
        }

        public GetFlippedChatMapResp() {
            clear();
        }

        /**
         * Sets the map to null rather than clearing a map that may be shared elsewhere.
         */
        public GetFlippedChatMapResp clear() {
            this.code = 0;
            this.message = "";
            this.flippedChatMap = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Map size comes from InternalNano.computeMapFieldSize for field 3 with key type 3 and
         * value type 11, the library's codes for int64 and message.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.flippedChatMap != null) {
                return size + InternalNano.computeMapFieldSize(this.flippedChatMap, 3, 3, 11);
            }
            return size;
        }

        /**
         * The map is written last, as one field-3 record per entry.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.flippedChatMap != null) {
                InternalNano.serializeMapField(output, this.flippedChatMap, 3, 3, 11);
            }
            super.writeTo(output);
        }

        /**
         * Gets the map factory once, before the loop, for any map creation while reading.
         */
        public GetFlippedChatMapResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory factory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (tag != 26) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Each field-3 record is one entry, with key tag 8 and value tag 18. A fresh
                    // FlippedChat is handed over for the value, and the returned map is kept,
                    // since the call may create it.
                    this.flippedChatMap = InternalNano.mergeMapEntry(input, this.flippedChatMap, factory, 3, 11, new FlippedChat(), 8, 18);
                }
            }
        }
    }

    /**
     * Request holding a list of int64 ids as repeated field 1. It writes them unpacked but reads
     * both unpacked and packed input.
     */
    public static final class GetFlippedChatMapReq extends MessageNano {
        private static volatile GetFlippedChatMapReq[] _emptyArray;
        /**
         * Defaults to the shared WireFormatNano.EMPTY_LONG_ARRAY. Primitive elements cannot be
         * null, so every element is counted and written.
         */
        public long[] targetUids;

        public static GetFlippedChatMapReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFlippedChatMapReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GetFlippedChatMapReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFlippedChatMapReq(), data);
        }

        public static GetFlippedChatMapReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetFlippedChatMapReq().mergeFrom(input);
        }

        public GetFlippedChatMapReq() {
            clear();
        }

        /**
         * Points targetUids at the shared empty long array and drops the cached size.
         */
        public GetFlippedChatMapReq clear() {
            this.targetUids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each id costs its varint plus one tag byte. Example: ids {5, 300} cost 1 + 2 = 3 varint
         * bytes plus 2 tag bytes = 5.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUids == null || this.targetUids.length <= 0) {
                return size;
            }
            int dataSize = 0;
            for (int i = 0; i < this.targetUids.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.targetUids[i]);
            }
            return size + dataSize + (this.targetUids.length * 1);
        }

        /**
         * Writes one field-1 varint record per id, in array order, including ids equal to 0.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUids != null && this.targetUids.length > 0) {
                for (int i = 0; i < this.targetUids.length; i++) {
                    output.writeInt64(1, this.targetUids[i]);
                }
            }
            super.writeTo(output);
        }

        /**
         * Tag 8 is one unpacked id, and tag 10 (field 1, wire type 2) is a packed block of ids;
         * both append to targetUids.
         */
        public GetFlippedChatMapReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (tag != 10) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // packed encoding: count the values first, then read them
                        int length = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        // Remembers where the packed values start, so they can be read again after
                        // counting.
                        int pos = input.getPosition();
                        // Counts the values by reading them up to the limit just pushed. Example:
                        // a 3-byte block holding 5 and 300 yields a count of 2.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(pos);
                        // With one id already held, the example block gives a new array of length
                        // 3, with the old id first.
                        int i = this.targetUids == null ? 0 : this.targetUids.length;
                        long[] newArray = new long[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.targetUids, 0, newArray, 0, i);
                        }
                        // Packed values follow each other with no tags, so this loop fills every
                        // slot and needs no readTag between reads.
                        while (i < newArray.length) {
                            newArray[i] = input.readInt64();
                            i++;
                        }
                        this.targetUids = newArray;
                        // Restores the outer limit saved by pushLimit, so the outer loop continues
                        // past the block.
                        input.popLimit(length);
                    }
                } else {
                    // Unpacked run: counts consecutive field-1 varint records, appends them, and
                    // reads a tag between each pair, as in the message lists.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    int i2 = this.targetUids == null ? 0 : this.targetUids.length;
                    long[] newArray2 = new long[(i2 + arrayLength2)];
                    if (i2 != 0) {
                        System.arraycopy(this.targetUids, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = input.readInt64();
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = input.readInt64();
                    this.targetUids = newArray2;
                }
            }
        }
    }

    /**
     * Reply with code (1), message (2) and a repeated FlippedChat list (3).
     */
    public static final class GetFlippedChatsResp extends MessageNano {
        private static volatile GetFlippedChatsResp[] _emptyArray;
        public int code;
        /**
         * Never null after clear; it holds the shared empty array until a list arrives or is
         * assigned.
         */
        public FlippedChat[] flippedChats;
        public String message;

        public static GetFlippedChatsResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFlippedChatsResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GetFlippedChatsResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFlippedChatsResp(), data);
        }

        public static GetFlippedChatsResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetFlippedChatsResp().mergeFrom(input);
        }

        public GetFlippedChatsResp() {
            clear();
        }

        /**
         * Resets code and message, and points flippedChats at the shared empty array.
         */
        public GetFlippedChatsResp clear() {
            this.code = 0;
            this.message = "";
            this.flippedChats = FlippedChat.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: two FlippedChat elements of sizes 6 and 2 add (1 + 1 + 6) + (1 + 1 + 2) = 12
         * bytes; null slots add nothing.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.flippedChats != null && this.flippedChats.length > 0) {
                for (int i = 0; i < this.flippedChats.length; i++) {
                    FlippedChat element = this.flippedChats[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        /**
         * Each non-null FlippedChat is written as a separate field-3 record after code and
         * message.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.flippedChats != null && this.flippedChats.length > 0) {
                for (int i = 0; i < this.flippedChats.length; i++) {
                    FlippedChat element = this.flippedChats[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Tag 26 opens a run of FlippedChat records, which are appended to any held list in input
         * order.
         */
        public GetFlippedChatsResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (tag != 26) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.flippedChats == null ? 0 : this.flippedChats.length;
                    FlippedChat[] newArray = new FlippedChat[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.flippedChats, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new FlippedChat();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new FlippedChat();
                    input.readMessage(newArray[i]);
                    this.flippedChats = newArray;
                }
            }
        }
    }

    /**
     * Field-less request: decoding skips every input field, and encoding emits only the base
     * class's part.
     */
    public static final class GetFlippedChatsReq extends MessageNano {
        private static volatile GetFlippedChatsReq[] _emptyArray;

        public static GetFlippedChatsReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFlippedChatsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GetFlippedChatsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFlippedChatsReq(), data);
        }

        public static GetFlippedChatsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetFlippedChatsReq().mergeFrom(input);
        }

        public GetFlippedChatsReq() {
            clear();
        }

        public GetFlippedChatsReq clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips each field in turn and stops at end of input or at an end-group tag.
         */
        public GetFlippedChatsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }
    }

    /**
     * Record of targetUid (int64, 1), endTime (int64, 2) and openType (int32, 3). The flipped-chat
     * messages use it alone, in lists and as map values.
     */
    public static final class FlippedChat extends MessageNano {
        private static volatile FlippedChat[] _emptyArray;
        public long endTime;
        /**
         * Only 0 and 1 survive decoding; a value set directly in code is written as is.
         */
        public int openType;
        public long targetUid;

        public static FlippedChat[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FlippedChat[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static FlippedChat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FlippedChat(), data);
        }

        public static FlippedChat parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FlippedChat().mergeFrom(input);
        }

        public FlippedChat() {
            clear();
        }

        /**
         * Zeroes all three fields, so a cleared record writes no field bytes.
         */
        public FlippedChat clear() {
            this.targetUid = 0;
            this.endTime = 0;
            this.openType = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: targetUid 300, endTime 0 and openType 1 cost 3 + 0 + 2 = 5 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            if (this.endTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.endTime);
            }
            if (this.openType != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(3, this.openType);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0) {
                output.writeInt64(1, this.targetUid);
            }
            if (this.endTime != 0) {
                output.writeInt64(2, this.endTime);
            }
            if (this.openType != 0) {
                output.writeInt32(3, this.openType);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8 and 16 are read as int64 varints. Tag 24 passes through a value check, and other
         * tags are skipped.
         */
        public FlippedChat mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.targetUid = input.readInt64();
                } else if (tag == 16) {
                    this.endTime = input.readInt64();
                } else if (tag != 24) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Values other than 0 and 1 are ignored, leaving openType as it was. Example:
                    // a wire value of 2 after clear leaves openType at 0.
                    int value = input.readInt32();
                    if (value == 0 || value == 1) {
                        this.openType = value;
                    }
                }
            }
        }
    }
}
