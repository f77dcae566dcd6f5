/*
 * Defines protobuf-nano message classes nested in one interface, each holding public fields and
 * encoding them by hand. For every class, writeTo emits only the fields that differ from their
 * default, and computeSerializedSize adds up the same fields under the same conditions. mergeFrom
 * reads tags until the input ends, overwriting scalars, appending to repeated arrays, merging into
 * nested messages and skipping unknown tags. Two classes embed another class from this interface:
 * SaveLikerResp holds a LikerGiftInfo and QueryMatchMakerRelationResp holds a
 * MatchMakerRelationResult. Four int constants in the interface limit which sourceType values
 * decoding keeps. Static parseFrom methods build a fresh instance and run mergeFrom on it; the
 * instances are plain mutable objects with no locking of their own.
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
 * The interface serves only as a namespace. Nested classes are implicitly static, so each can be
 * created without any instance of the interface, and the int fields declared further down are
 * implicitly public static final.
 */
public interface RenleRaRelation {

    /**
     * Carries a target uid and an int flag. Both are varints on the wire, field 1 as int64 and
     * field 2 as int32, and each is omitted when it is zero.
     */
    final class SaveLikerReq extends MessageNano {
        /**
         * Volatile so that a thread reading it outside the lock sees a fully built array once
         * another thread has published it.
         */
        private static volatile SaveLikerReq[] _emptyArray;

        /**
         * Uses double-checked locking. The first null test avoids taking the lock once the array
         * exists, and the second test, inside the lock, keeps two racing threads from each
         * creating one. Every caller then gets the same zero-length instance, which can be shared
         * because it has no elements to change.
         */
        public static SaveLikerReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The lock object comes from InternalNano and is shared by every class in this
                // interface, so first calls from different classes can briefly wait on each other.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SaveLikerReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public int exceedLimitSend;

        /**
         * Delegates to clear() so that the field defaults live in one place and a fresh instance
         * matches a cleared one.
         */
        public SaveLikerReq() {
            clear();
        }

        /**
         * Resets every field to the value writeTo treats as absent and marks the cached size
         * stale. It returns this so calls can be chained, for example msg.clear().mergeFrom(input)
         * to reuse an instance.
         */
        public SaveLikerReq clear() {
            targetUid = 0L;
            exceedLimitSend = 0;
            // -1 means no size has been cached, so the next getSerializedSize call recomputes it
            // instead of returning the size from before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields in field-number order and skips zero values, so a message with both fields
         * zero encodes to no bytes. A receiver decodes those fields back as zero, so zero and
         * absent cannot be told apart.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.targetUid != 0L) {
                // Writes tag byte 8 (field 1 shifted left by 3, with varint wire type 0) followed
                // by the value as a varint. A negative uid still takes ten bytes because int64 is
                // not zigzag encoded.
                output.writeInt64(1, this.targetUid);
            }
            if (this.exceedLimitSend != 0) {
                output.writeInt32(2, this.exceedLimitSend);
            }
            super.writeTo(output);
        }

        /**
         * Must test exactly the same conditions as writeTo, because a parent that embeds this
         * message writes its length prefix from this number, and any mismatch corrupts the stream.
         * Example: targetUid 300 and exceedLimitSend 1 give 1+2 bytes for field 1 and 1+1 for
         * field 2, 5 bytes in total.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.targetUid);
            }
            if (this.exceedLimitSend != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.exceedLimitSend);
            }
            return size;
        }

        /**
         * Reads tags until readTag returns 0 at end of input. A repeated scalar tag overwrites the
         * earlier value, so the last occurrence wins, and fields absent from the input keep
         * whatever value the instance already held.
         */
        @Override
        public SaveLikerReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 with wire type 0 (varint); 16 below is field 2 with the same
                    // wire type.
                    case 8: {
                        this.targetUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.exceedLimitSend = input.readInt32();
                        break;
                    }
                    // Any other tag is skipped and its data dropped, including a known field
                    // number that arrives with an unexpected wire type. parseUnknownField returns
                    // false only for an end-group tag, which ends this message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new instance and decodes the whole array into it. A malformed or truncated
         * array surfaces as InvalidProtocolBufferNanoException.
         */
        public static SaveLikerReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SaveLikerReq(), data);
        }

        /**
         * Reads from the stream's current position until end of input or an end-group tag. The
         * caller owns the stream and finds its position advanced past the consumed bytes.
         */
        public static SaveLikerReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SaveLikerReq().mergeFrom(input);
        }
    }

    /**
     * Holds gift details that SaveLikerResp embeds as field 3: one int64 and two strings, each
     * written only when it is not zero or empty.
     */
    final class LikerGiftInfo extends MessageNano {
        private static volatile LikerGiftInfo[] _emptyArray;

        /**
         * Returns one shared zero-length LikerGiftInfo array, built on the first call and reused
         * afterwards.
         */
        public static LikerGiftInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LikerGiftInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 礼物id int64 1
        public long giftId;

        // 礼物图片 string 2
        public String giftIcon;

        // 礼物名称 string 3
        public String giftName;

        public LikerGiftInfo() {
            clear();
        }

        /**
         * Strings reset to "" rather than null because writeTo and computeSerializedSize call
         * equals on them; a null assigned by a caller makes either method throw
         * NullPointerException.
         */
        public LikerGiftInfo clear() {
            giftId = 0L;
            giftIcon = "";
            giftName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.giftId != 0L) {
                output.writeInt64(1, this.giftId);
            }
            // Tag 18 is field 2 with wire type 2 (length-delimited). It is followed by a varint
            // byte count and then the string's UTF-8 bytes.
            if (!this.giftIcon.equals("")) {
                output.writeString(2, this.giftIcon);
            }
            if (!this.giftName.equals("")) {
                output.writeString(3, this.giftName);
            }
            super.writeTo(output);
        }

        /**
         * Example: giftId 7, giftIcon "ab" and an empty giftName give 1+1 bytes for the id plus
         * 1+1+2 for the icon, 6 bytes in total; the empty name adds nothing.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.giftId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.giftId);
            }
            if (!this.giftIcon.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.giftIcon);
            }
            if (!this.giftName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.giftName);
            }
            return size;
        }

        @Override
        public LikerGiftInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // Each tag encodes field number and wire type together, so 8, 18 and 26 below are
                // fields 1, 2 and 3 with the wire types writeTo uses for them.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.giftId = input.readInt64();
                        break;
                    }
                    // 18 and 26 are both length-delimited, and readString decodes the counted
                    // bytes as UTF-8.
                    case 18: {
                        this.giftIcon = input.readString();
                        break;
                    }
                    case 26: {
                        this.giftName = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * The byte-array form decodes a complete encoded LikerGiftInfo. Inside SaveLikerResp the
         * embedded copy is instead read through readMessage, which bounds it by its length prefix.
         */
        public static LikerGiftInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LikerGiftInfo(), data);
        }

        public static LikerGiftInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new LikerGiftInfo().mergeFrom(input);
        }
    }

    /**
     * A response holding a status code, a text message, an optional nested LikerGiftInfo and a
     * bool. A null giftInfo means field 3 is absent.
     */
    final class SaveLikerResp extends MessageNano {
        private static volatile SaveLikerResp[] _emptyArray;

        /**
         * Same lazy pattern as the other classes. The instance is created at most once per class
         * loader and returned to every later caller.
         */
        public static SaveLikerResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SaveLikerResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        public LikerGiftInfo giftInfo;

        /**
         * Only true is ever written; false is the default and leaves no trace on the wire.
         */
        public boolean paySendLiker;

        public SaveLikerResp() {
            clear();
        }

        public SaveLikerResp clear() {
            code = 0;
            message = "";
            // Set to null rather than to an empty LikerGiftInfo, so a cleared response writes no
            // field 3 at all.
            giftInfo = null;
            paySendLiker = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // A code of 0 is not written, so a receiver reading a response with no field 1 sees 0
            // as well.
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // writeMessage writes tag 26, then giftInfo's serialized size as a varint, then its
            // fields. That size comes from giftInfo's computeSerializedSize, so the nested class
            // must keep its size and write logic in step. A non-null but empty giftInfo is still
            // written, as tag 26 followed by length 0.
            if (this.giftInfo != null) {
                output.writeMessage(3, this.giftInfo);
            }
            // Written as tag 32 followed by a single value byte.
            if (this.paySendLiker) {
                output.writeBool(4, this.paySendLiker);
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
            // computeMessageSize counts the tag, the length prefix and the nested body; for a
            // LikerGiftInfo of 6 bytes that is 1+1+6 = 8.
            if (this.giftInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.giftInfo);
            }
            // computeBoolSize(4, true) is 2: one tag byte and one value byte.
            if (this.paySendLiker) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(4, this.paySendLiker);
            }
            return size;
        }

        @Override
        public SaveLikerResp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 26: {
                        // An existing giftInfo is reused rather than replaced, so two occurrences
                        // of field 3 merge. Scalar fields from the second overwrite, and fields
                        // missing from it keep their values from the first.
                        if (this.giftInfo == null) {
                            this.giftInfo = new LikerGiftInfo();
                        }
                        // readMessage reads the length prefix, confines the nested mergeFrom to
                        // that many bytes, then returns here so the loop continues with this
                        // message's next tag.
                        input.readMessage(this.giftInfo);
                        break;
                    }
                    case 32: {
                        // readBool treats any nonzero varint as true.
                        this.paySendLiker = input.readBool();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a full response, including a nested gift if field 3 is present; giftInfo stays
         * null otherwise.
         */
        public static SaveLikerResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SaveLikerResp(), data);
        }

        public static SaveLikerResp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SaveLikerResp().mergeFrom(input);
        }
    }

    /**
     * Same wire layout as SaveLikerReq and SetInvisibleUnicast: an int64 uid in field 1 and an
     * int32 in field 2, both omitted when zero.
     */
    final class SetInvisibleReq extends MessageNano {
        private static volatile SetInvisibleReq[] _emptyArray;

        /**
         * Gives callers a zero-length SetInvisibleReq array without allocating one per call.
         */
        public static SetInvisibleReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetInvisibleReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        /**
         * Written as an int32 varint; a negative value costs ten bytes on the wire because it is
         * sign-extended to 64 bits.
         */
        public int status;

        public SetInvisibleReq() {
            clear();
        }

        public SetInvisibleReq clear() {
            targetUid = 0L;
            status = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: targetUid 1 and status 2 encode as the four bytes 8, 1, 16, 2.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.targetUid != 0L) {
                output.writeInt64(1, this.targetUid);
            }
            if (this.status != 0) {
                output.writeInt32(2, this.status);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: targetUid 1 and status 0 size to 2 bytes, since the zero status is skipped
            // as in writeTo.
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.targetUid);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.status);
            }
            return size;
        }

        @Override
        public SetInvisibleReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Unknown tags are skipped, so a SetInvisibleReq can read bytes that carry extra
            // fields; those fields are not kept and vanish on re-encoding.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.targetUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.status = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static SetInvisibleReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetInvisibleReq(), data);
        }

        public static SetInvisibleReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SetInvisibleReq().mergeFrom(input);
        }
    }

    /**
     * Field-for-field the same encoding as SetInvisibleReq, so bytes written by one decode into
     * the other without loss; only the Java type differs.
     */
    final class SetInvisibleUnicast extends MessageNano {
        private static volatile SetInvisibleUnicast[] _emptyArray;

        /**
         * Returns the cached zero-length SetInvisibleUnicast array, creating it under the shared
         * lock only on the first call.
         */
        public static SetInvisibleUnicast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetInvisibleUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public int status;

        public SetInvisibleUnicast() {
            clear();
        }

        /**
         * Afterwards both fields read 0, which is also what decoding yields for a message whose
         * fields were never sent.
         */
        public SetInvisibleUnicast clear() {
            targetUid = 0L;
            status = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes field 1 before field 2; the decoder does not depend on that order, because it
         * dispatches on each tag as it arrives.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.targetUid != 0L) {
                output.writeInt64(1, this.targetUid);
            }
            if (this.status != 0) {
                output.writeInt32(2, this.status);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.targetUid);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.status);
            }
            return size;
        }

        @Override
        public SetInvisibleUnicast mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Decoding the same bytes twice into one instance gives the same result as decoding
            // once, because both fields are plain overwrites.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.targetUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.status = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static SetInvisibleUnicast parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetInvisibleUnicast(), data);
        }

        /**
         * Consumes the stream up to its end; to read one embedded instance among other data the
         * stream needs a limit set first, as readMessage does.
         */
        public static SetInvisibleUnicast parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new SetInvisibleUnicast().mergeFrom(input);
        }
    }

    /**
     * Holds only a code and a message. With code 0 and an empty message it serializes to zero
     * bytes.
     */
    final class SetInvisibleResp extends MessageNano {
        private static volatile SetInvisibleResp[] _emptyArray;

        /**
         * Shared empty array for this type, built under InternalNano.LAZY_INIT_LOCK on first use.
         */
        public static SetInvisibleResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetInvisibleResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        public SetInvisibleResp() {
            clear();
        }

        public SetInvisibleResp clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // code is an int32 varint: 0 is skipped, 1 takes 2 bytes including the tag, and -1
            // takes 11.
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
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
            // A message of "ok" adds 1 tag byte, 1 length byte and 2 data bytes. Multi-byte UTF-8
            // characters count by their encoded bytes, not by Java chars.
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public SetInvisibleResp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // A second occurrence of field 2 replaces the earlier string rather than appending to
            // it.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static SetInvisibleResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetInvisibleResp(), data);
        }

        public static SetInvisibleResp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SetInvisibleResp().mergeFrom(input);
        }
    }

    /**
     * Holds a list of uids as repeated int64 field 1. It writes one tag per element but decodes
     * both that form and the packed form.
     */
    final class QueryInvisibleStatusReq extends MessageNano {
        private static volatile QueryInvisibleStatusReq[] _emptyArray;

        /**
         * Returns a shared zero-length array of requests, not of uids; the empty uid list uses
         * WireFormatNano.EMPTY_LONG_ARRAY instead.
         */
        public static QueryInvisibleStatusReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryInvisibleStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated int64 target_uids 1;
        public long[] targetUids;

        public QueryInvisibleStatusReq() {
            clear();
        }

        public QueryInvisibleStatusReq clear() {
            // A shared zero-length array from WireFormatNano stands for an empty list, so clear
            // allocates nothing. mergeFrom replaces the reference instead of writing into it, so
            // the shared array is never filled.
            targetUids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each element gets its own tag 8 followed by its varint. A null or zero-length array
            // writes nothing, and duplicates are written as many times as they occur.
            if (this.targetUids != null && this.targetUids.length > 0) {
                for (long element : this.targetUids) {
                    output.writeInt64(1, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The total is the varints of all elements plus one byte per element for the tag.
            // Example: {5, 300} gives 1+2 data bytes plus 2 tag bytes, 5 in total.
            if (this.targetUids != null && this.targetUids.length > 0) {
                int dataSize = 0;
                for (long element : this.targetUids) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt64SizeNoTag(element);
                }
                size += dataSize;
                // The factor 1 is the tag width: tags for field numbers 1 to 15 take one byte.
                size += 1 * this.targetUids.length;
            }
            return size;
        }

        @Override
        public QueryInvisibleStatusReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Handles the unpacked form, where the first element's tag is already
                    // consumed. getRepeatedFieldArrayLength counts this element and any
                    // immediately following ones with the same tag, then rewinds so they can be
                    // read in one pass into an array of exact size.
                    case 8: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 8);
                        // Existing elements are kept and the new ones are appended after them; for
                        // example, 2 uids already present and 3 incoming give a 5-slot array with
                        // the old 2 first.
                        int i = this.targetUids == null
                                ? 0
                                : this.targetUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.targetUids, 0, newArray, 0,
                                    i);
                        }
                        // Each iteration reads a value and then the following tag, which the count
                        // above already showed to be 8 again. The loop stops one short so that no
                        // tag is read after the last value.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        // The last element is read without consuming the next tag
                        newArray[i] = input.readInt64();
                        this.targetUids = newArray;
                        break;
                    }
                    // Handles the packed form: tag 10 is field 1 with wire type 2, a byte length
                    // followed by back-to-back varints with no tags.
                    case 10: {
                        // pushLimit makes getBytesUntilLimit count down to the end of this packed
                        // run and returns the previous limit, which popLimit restores after
                        // reading.
                        int limit = input
                                .pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        final int startPos = input.getPosition();
                        // The first pass only counts the varints so the array can be sized; for
                        // example, a 3-byte run holding 5 and 300 counts 2. rewindToPosition then
                        // goes back to the first varint for the second pass.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        final int i = this.targetUids == null
                                ? 0
                                : this.targetUids.length;
                        final long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.targetUids, 0, newArray, 0,
                                    i);
                        }
                        // The second pass fills the appended slots in order, and the count from
                        // the first pass makes it stop exactly at the limit.
                        for (int j = i; j < newArray.length; j++) {
                            newArray[j] = input.readInt64();
                        }
                        this.targetUids = newArray;
                        // Restoring the outer limit has to come after the reads; popping earlier
                        // would let them run past the packed run into the next field.
                        input.popLimit(limit);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * A packed run and separate tagged elements may both appear in the input, and all of them
         * end up in targetUids in arrival order.
         */
        public static QueryInvisibleStatusReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryInvisibleStatusReq(), data);
        }

        public static QueryInvisibleStatusReq parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new QueryInvisibleStatusReq().mergeFrom(input);
        }
    }

    /**
     * A response holding a code, a message and a map from int64 keys to bool values in field 3.
     * Each entry is encoded as its own length-delimited submessage with the key as field 1 and the
     * value as field 2.
     */
    final class QueryInvisibleStatusResp extends MessageNano {
        private static volatile QueryInvisibleStatusResp[] _emptyArray;

        /**
         * Lazily built shared empty array of responses; it does not touch the map field of any
         * instance.
         */
        public static QueryInvisibleStatusResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryInvisibleStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        // uid -> invisible status
        public Map<Long, Boolean> map;

        public QueryInvisibleStatusResp() {
            clear();
        }

        public QueryInvisibleStatusResp clear() {
            code = 0;
            message = "";
            // The map starts null and is created by mergeMapEntry only when the first entry
            // arrives, so a decoded response with no entries keeps map as null; callers must check
            // before reading it.
            map = null;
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

            // serializeMapField writes one field-3 entry per map entry. A non-null empty map
            // writes nothing, just as null does, so the two cannot be told apart after a round
            // trip.
            if (this.map != null) {
                InternalNano.serializeMapField(output, this.map, 3,
                        InternalNano.TYPE_INT64,
                        InternalNano.TYPE_BOOL);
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
            // Must match writeTo: each entry costs a tag, a length prefix and the encoded key and
            // value. For key 5 and value true the entry body is 1+1 for the key plus 1+1 for the
            // value, 4 bytes, and adding 1 tag byte and 1 length byte gives 6.
            if (this.map != null) {
                size += InternalNano.computeMapFieldSize(this.map,
                        3,
                        InternalNano.TYPE_INT64,
                        InternalNano.TYPE_BOOL);
            }

            return size;
        }

        @Override
        public QueryInvisibleStatusResp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Fetched once per call and used to create the map on the first entry; which Map
            // implementation results depends on the factory MapFactories provides.
            MapFactories.MapFactory mapFactory =
                    MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 26:
                        // Reads one entry's length, decodes key tag 8 and value tag 16 inside it,
                        // and puts the pair into the map, returning the map (created through
                        // mapFactory if it was null). A repeated key replaces the earlier value,
                        // so the last entry wins; a key or value missing from an entry takes its
                        // type's default.
                        this.map = InternalNano.mergeMapEntry(
                                input, this.map, mapFactory,
                                InternalNano.TYPE_INT64,
                                InternalNano.TYPE_BOOL,
                                null,
                                8,
                                16);
                        break;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static QueryInvisibleStatusResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryInvisibleStatusResp(), data);
        }

        public static QueryInvisibleStatusResp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new QueryInvisibleStatusResp().mergeFrom(input);
        }
    }

    /**
     * Has no fields, so it inherits MessageNano's writeTo and computeSerializedSize, encodes to
     * zero bytes, and its mergeFrom skips every tag it meets.
     */
    final class QueryMyInvisibleListReq extends MessageNano {
        private static volatile QueryMyInvisibleListReq[] _emptyArray;

        /**
         * Shared zero-length array for this field-less type, created once under the common lock.
         */
        public static QueryMyInvisibleListReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryMyInvisibleListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryMyInvisibleListReq() {
            clear();
        }

        public QueryMyInvisibleListReq clear() {
            // Only the cached size needs resetting, as there are no fields.
            cachedSize = -1;
            return this;
        }

        @Override
        public QueryMyInvisibleListReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Every non-zero tag goes to the default branch, so any payload is read through and
            // discarded until end of input.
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
                }
            }
        }

        public static QueryMyInvisibleListReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryMyInvisibleListReq(), data);
        }

        public static QueryMyInvisibleListReq parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new QueryMyInvisibleListReq().mergeFrom(input);
        }
    }

    /**
     * Holds a code, a message and a repeated int64 uid list in field 3. The list decoding mirrors
     * QueryInvisibleStatusReq, using tag 24 for single values and tag 26 for packed runs.
     */
    final class QueryMyInvisibleListResp extends MessageNano {
        private static volatile QueryMyInvisibleListResp[] _emptyArray;

        /**
         * Returns the one shared empty QueryMyInvisibleListResp array.
         */
        public static QueryMyInvisibleListResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryMyInvisibleListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        public long[] uids;

        public QueryMyInvisibleListResp() {
            clear();
        }

        public QueryMyInvisibleListResp clear() {
            code = 0;
            message = "";
            // The shared empty long array marks an empty list, and decoding swaps in a new array
            // rather than writing into it.
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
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
            // Each uid gets its own tag 24, the field-3 varint tag, so the list is written
            // unpacked.
            if (this.uids != null && this.uids.length > 0) {
                for (long element : this.uids) {
                    output.writeInt64(3, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, 
                        this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, 
                        this.message);
            }
            if (this.uids != null && this.uids.length > 0) {
                int dataSize = 0;
                for (long element : this.uids) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt64SizeNoTag(element);
                }
                size += dataSize;
                // Tag 24 fits in one byte, hence one byte per element. Example: code 0, an empty
                // message and uids {1, 2, 3} size to 3 data bytes plus 3 tag bytes, 6 in total.
                size += 1 * this.uids.length;
            }
            return size;
        }

        @Override
        public QueryMyInvisibleListResp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    // Handles the unpacked run: the count covers this value and any directly
                    // following tag-24 values, and new uids are appended after those already held.
                    case 24: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 24);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        // Reads the tag after every value but the last; the outer loop's readTag
                        // consumes whatever follows the final value.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        // The last element is read without consuming the next tag
                        newArray[i] = input.readInt64();
                        this.uids = newArray;
                        break;
                    }
                    // Handles the packed run of field 3: one length, then varints with no tags,
                    // counted in a first pass and read in a second after rewinding.
                    case 26: {
                        int limit = input
                                .pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        final int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        final int i = this.uids == null ? 0 : this.uids.length;
                        final long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        for (int j = i; j < newArray.length; j++) {
                            newArray[j] = input.readInt64();
                        }
                        this.uids = newArray;
                        // Restores the limit that was active before this run, so the outer loop
                        // resumes reading at the caller's bound.
                        input.popLimit(limit);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static QueryMyInvisibleListResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryMyInvisibleListResp(), data);
        }

        public static QueryMyInvisibleListResp parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new QueryMyInvisibleListResp().mergeFrom(input);
        }
    }

    /**
     * These four values are the only ones MatchMakerRelationResult.mergeFrom stores in sourceType;
     * any other decoded value is dropped.
     */
    int NO_USE_TYPE = 0;
    int MALE_STRIKE_UP = 1;
    int FEMALE_STRIKE_UP = 2;
    int OLD_FRIEND_POP = 3;

    /**
     * Holds a single int64 toUid in field 1, omitted when zero, so a request for uid 0 is the
     * empty message.
     */
    final class QueryMatchMakerRelationReq extends MessageNano {
        private static volatile QueryMatchMakerRelationReq[] _emptyArray;

        /**
         * Creates the empty array for this request type on first call and returns the cached one
         * afterwards.
         */
        public static QueryMatchMakerRelationReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryMatchMakerRelationReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long toUid;

        public QueryMatchMakerRelationReq() {
            clear();
        }

        public QueryMatchMakerRelationReq clear() {
            toUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Tag 8 followed by the uid varint; for example, toUid 1 encodes as the two bytes 8,
            // 1.
            if (this.toUid != 0L) {
                output.writeInt64(1, this.toUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.toUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.toUid);
            }
            return size;
        }

        @Override
        public QueryMatchMakerRelationReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Only field 1 is recognised; anything else in the input is skipped.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.toUid = input.readInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static QueryMatchMakerRelationReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryMatchMakerRelationReq(),
                    data);
        }

        public static QueryMatchMakerRelationReq parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new QueryMatchMakerRelationReq().mergeFrom(input);
        }
    }

    /**
     * A response with a code, a message and an optional nested MatchMakerRelationResult in field
     * 3; a null result means the field was absent.
     */
    final class QueryMatchMakerRelationResp extends MessageNano {
        private static volatile QueryMatchMakerRelationResp[] _emptyArray;

        /**
         * Lazily created shared empty array, same pattern as the other message classes here.
         */
        public static QueryMatchMakerRelationResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryMatchMakerRelationResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        public MatchMakerRelationResult result;

        public QueryMatchMakerRelationResp() {
            clear();
        }

        public QueryMatchMakerRelationResp clear() {
            code = 0;
            message = "";
            // Null rather than an empty result, so a cleared response omits field 3.
            result = null;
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
            // Written with a length prefix taken from result's own computeSerializedSize, so a
            // result whose fields are both default still appears, as tag 26 with length 0.
            if (this.result != null) {
                output.writeMessage(3, this.result);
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
            // For a result with onOff true and sourceType 2, the nested body is 2+2 bytes, so this
            // adds 1+1+4 = 6.
            if (this.result != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.result);
            }
            return size;
        }

        @Override
        public QueryMatchMakerRelationResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 26: {
                        // Reuses an existing result, so a second field 3 merges into the first;
                        // the sourceType filter still applies to each nested decode.
                        if (this.result == null) {
                            this.result = new MatchMakerRelationResult();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static QueryMatchMakerRelationResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryMatchMakerRelationResp(),
                    data);
        }

        public static QueryMatchMakerRelationResp parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new QueryMatchMakerRelationResp().mergeFrom(input);
        }
    }

    /**
     * Holds a bool in field 1 and an int32 in field 2 whose decoded value is limited to the four
     * constants of the interface.
     */
    final class MatchMakerRelationResult extends MessageNano {
        private static volatile MatchMakerRelationResult[] _emptyArray;

        /**
         * Shared zero-length array, built once and handed out to every caller.
         */
        public static MatchMakerRelationResult[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MatchMakerRelationResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean onOff;

        /**
         * When set directly, any int is accepted and written as is; only decoding applies the
         * constant filter.
         */
        public int sourceType;

        public MatchMakerRelationResult() {
            clear();
        }

        public MatchMakerRelationResult clear() {
            onOff = false;
            sourceType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Only true is written; false leaves the field out.
            if (this.onOff) {
                output.writeBool(1, this.onOff);
            }
            if (this.sourceType != 0) {
                output.writeInt32(2, this.sourceType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.onOff) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, this.onOff);
            }
            if (this.sourceType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.sourceType);
            }
            return size;
        }

        @Override
        public MatchMakerRelationResult mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.onOff = input.readBool();
                        break;
                    }
                    case 16: {
                        // Example: value 2 matches FEMALE_STRIKE_UP and is stored, while value 9
                        // matches no case and leaves sourceType at whatever it held before, which
                        // is 0 after clear.
                        int value = input.readInt32();
                        // Unknown source types are ignored
                        switch (value){
                            // NO_USE_TYPE is 0, so reading it sets sourceType back to 0, and
                            // writeTo will then omit the field.
                            case NO_USE_TYPE:
                            case MALE_STRIKE_UP:
                            case FEMALE_STRIKE_UP:
                            // The matching block runs on into the empty default, which has no
                            // further effect.
                            case OLD_FRIEND_POP:{
                                this.sourceType = value;
                            }
                            default:{

                            }
                        }
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static MatchMakerRelationResult parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MatchMakerRelationResult(), data);
        }

        public static MatchMakerRelationResult parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new MatchMakerRelationResult().mergeFrom(input);
        }
    }

    /**
     * Holds a single int32 in field 1, omitted when zero.
     */
    final class GetIntimacyConfigReq extends MessageNano {
        private static volatile GetIntimacyConfigReq[] _emptyArray;

        /**
         * Returns the lazily created empty GetIntimacyConfigReq array, the same instance on every
         * call.
         */
        public static GetIntimacyConfigReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetIntimacyConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // gender int32 1
        public int gender;

        public GetIntimacyConfigReq() {
            clear();
        }

        public GetIntimacyConfigReq clear() {
            gender = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // A value of 0 is not sent, so the receiver cannot tell 0 apart from an unset gender.
            if (this.gender != 0) {
                output.writeInt32(1, this.gender);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gender != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.gender);
            }
            return size;
        }

        @Override
        public GetIntimacyConfigReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // The last occurrence of tag 8 wins; unknown tags are skipped.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.gender = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static GetIntimacyConfigReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetIntimacyConfigReq(), data);
        }

        public static GetIntimacyConfigReq parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GetIntimacyConfigReq().mergeFrom(input);
        }
    }

    /**
     * A response with a code, a message and two int32 limits in fields 3 and 4, each omitted when
     * zero.
     */
    final class GetIntimacyConfigResp extends MessageNano {
        private static volatile GetIntimacyConfigResp[] _emptyArray;

        /**
         * Shared empty array for this response type, created under the common lock.
         */
        public static GetIntimacyConfigResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetIntimacyConfigResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        // 推荐亲密度关系列表长度限制 3
        public int intimacyListLimit;

        // im首页列表顶部亲密度关系展示最大数量限制 4
        public int imMsgListLimit;

        public GetIntimacyConfigResp() {
            clear();
        }

        /**
         * Both limits reset to 0, which is also what decoding yields when the sender omitted them.
         */
        public GetIntimacyConfigResp clear() {
            code = 0;
            message = "";
            intimacyListLimit = 0;
            imMsgListLimit = 0;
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
            // Tag 24 is field 3 and tag 32 is field 4, both varints; a limit of 10 takes 2 bytes
            // each.
            if (this.intimacyListLimit != 0) {
                output.writeInt32(3, this.intimacyListLimit);
            }
            if (this.imMsgListLimit != 0) {
                output.writeInt32(4, this.imMsgListLimit);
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
            // Mirrors the writeTo conditions. Example: code 0, an empty message, intimacyListLimit
            // 5 and imMsgListLimit 3 give 2+2 = 4 bytes.
            if (this.intimacyListLimit != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.intimacyListLimit);
            }
            if (this.imMsgListLimit != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.imMsgListLimit);
            }
            return size;
        }

        @Override
        public GetIntimacyConfigResp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Each of the four known tags overwrites its field; all other tags are skipped without
            // error.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 24: {
                        this.intimacyListLimit = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.imMsgListLimit = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a whole byte array into a fresh response; both limits stay 0 if their fields are
         * absent.
         */
        public static GetIntimacyConfigResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetIntimacyConfigResp(), data);
        }

        public static GetIntimacyConfigResp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GetIntimacyConfigResp().mergeFrom(input);
        }
    }
}
