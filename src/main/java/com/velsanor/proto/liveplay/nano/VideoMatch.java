/*
 * Defines protobuf-nano message classes nested in one interface that also holds two int constants.
 * Every class follows the same cycle. The constructor calls clear to set field defaults and
 * invalidate cachedSize. Classes with fields override writeTo to emit only non-default fields in
 * field-number order, and computeSerializedSize makes the same decisions to predict the byte
 * count. mergeFrom reads tags until a zero tag, dispatches on the encoded tag value and skips
 * anything it does not recognise, while the static parseFrom helpers feed a fresh instance to it.
 * Each class keeps a lazily created shared empty array guarded by the library's common lock, and
 * exactly two classes append to a repeated field on merge instead of replacing it.
 */
package com.velsanor.proto.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Acts only as a namespace for the nested message classes and the two constants; it declares no
 * methods for anything to implement.
 */
public interface VideoMatch {
    /**
     * CALLING and TIMEOUT equal the only two values CancelMatchUnicast.mergeFrom accepts for its
     * reason field; any other number read for that field leaves it unchanged.
     */
    public static final int CALLING = 0;
    public static final int TIMEOUT = 1;

    /**
     * Has no fields: writeTo and computeSerializedSize are inherited unchanged, and mergeFrom
     * consumes whatever fields arrive without keeping any of them.
     */
    public static final class CancelMatchReq extends MessageNano {
        /**
         * Shared zero-length array created on the first emptyArray call; volatile so a thread that
         * reads it non-null also sees a fully constructed array.
         */
        private static volatile CancelMatchReq[] _emptyArray;

        /**
         * Double-checked lazy initialisation. The unlocked null test keeps the common path free of
         * locking. The second test under InternalNano.LAZY_INIT_LOCK stops two threads that both
         * saw null from each assigning a different array. Every caller gets the same instance,
         * which a zero-length array allows because it has no slots to change.
         */
        public static CancelMatchReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelMatchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calling clear here puts a new instance in the same state as one that has been reset
         * after use, so the defaults are defined in one place.
         */
        public CancelMatchReq() {
            clear();
        }

        public CancelMatchReq clear() {
            // -1 marks the serialized size as not yet computed, so the next size request
            // recomputes it instead of returning a figure from before the reset.
            this.cachedSize = -1;
            return this;
        }

        public CancelMatchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads until readTag returns 0, which marks the end of the input or of the current
            // limit. No known tag has its own case, so every field goes to parseUnknownField and
            // is dropped.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static CancelMatchReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Wraps the bytes around a fresh instance; malformed data surfaces as
            // InvalidProtocolBufferNanoException rather than a plain IOException.
            return MessageNano.mergeFrom(new CancelMatchReq(), data);
        }

        public static CancelMatchReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads from the stream's current position until a zero tag, so the bounds of the
            // caller's buffer decide where the message ends.
            return new CancelMatchReq().mergeFrom(input);
        }
    }

    /**
     * Numeric result code as field 1 and text as field 2; both are sent only when they differ from
     * their defaults.
     */
    public static final class CancelMatchResp extends MessageNano {
        private static volatile CancelMatchResp[] _emptyArray;
        /**
         * Zero is the default and is never written, so a receiver cannot tell an explicit 0 from
         * an absent field.
         */
        public int code;
        /**
         * Must stay non-null: writeTo and computeSerializedSize call equals on it directly, and
         * clear restores it to the empty string.
         */
        public String message;

        public static CancelMatchResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelMatchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CancelMatchResp() {
            clear();
        }

        public CancelMatchResp clear() {
            this.code = 0;
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field number, each only when it differs from its default, so
         * a fully default message contributes no bytes of its own.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                // writeInt32 emits tag 8, which is (1 << 3) | 0 for a varint, followed by the
                // value. A negative code is sign-extended to 64 bits and takes ten bytes.
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // Runs after this message's own fields, so anything the base class writes comes last.
            super.writeTo(output);
        }

        /**
         * Must apply exactly the same skip rules as writeTo. The result sizes the output and, when
         * the message is nested, its length prefix, so any mismatch misaligns the surrounding
         * bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            // Returning early for an empty message is equivalent to skipping its term, so the
            // total is the same either way.
            if (this.message.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.message);
        }

        /**
         * Later occurrences of a field overwrite earlier ones. If field 1 appears twice, the code
         * read last is the one kept.
         */
        public CancelMatchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static CancelMatchResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CancelMatchResp(), data);
        }

        public static CancelMatchResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CancelMatchResp().mergeFrom(input);
        }
    }

    /**
     * Carries a reason restricted on input to 0 or 1 as field 1 and a text string as field 2.
     */
    public static final class CancelMatchUnicast extends MessageNano {
        private static volatile CancelMatchUnicast[] _emptyArray;
        /**
         * mergeFrom stores only 0 or 1 here. writeTo performs no range check, so a value set by a
         * caller outside that range is still written.
         */
        public int reason;
        /**
         * Must be non-null for the equals checks in writeTo and computeSerializedSize; clear sets
         * it to the empty string.
         */
        public String toastText;

        public static CancelMatchUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelMatchUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CancelMatchUnicast() {
            clear();
        }

        public CancelMatchUnicast clear() {
            this.reason = 0;
            this.toastText = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A reason of 0 is the default and produces no bytes, so the value equal to CALLING is
            // conveyed by leaving the field out.
            if (this.reason != 0) {
                output.writeInt32(1, this.reason);
            }
            if (!this.toastText.equals("")) {
                output.writeString(2, this.toastText);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors the conditions in writeTo. For example, reason 1 with an empty toastText adds 2
         * bytes: one for tag 8 and one for the varint 1.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.reason != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.reason);
            }
            if (this.toastText.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.toastText);
        }

        public CancelMatchUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    // The value goes into a local first so it can be checked before it replaces
                    // the field.
                    int value = input.readInt32();
                    // Values other than 0 and 1 fall through the switch and are discarded. The
                    // field keeps whatever it held before, and because the varint was already
                    // consumed, parsing continues with the next tag. For example, an input of 5
                    // leaves reason unchanged, while 1 sets it to 1.
                    switch (value) {
                        case 0:
                        case 1:
                            this.reason = value;
                            break;
                    }
                } else if (tag == 18) {
                    // A repeated field 2 replaces the earlier text rather than appending to it.
                    this.toastText = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static CancelMatchUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CancelMatchUnicast(), data);
        }

        public static CancelMatchUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CancelMatchUnicast().mergeFrom(input);
        }
    }

    /**
     * Has no fields, so every field received is skipped by mergeFrom and nothing beyond the base
     * class's output is written.
     */
    public static final class GetFreePopReq extends MessageNano {
        private static volatile GetFreePopReq[] _emptyArray;

        /**
         * Returns one shared instance per class; callers must not expect a distinct array on each
         * call.
         */
        public static GetFreePopReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFreePopReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetFreePopReq() {
            clear();
        }

        public GetFreePopReq clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Stops on tag 0 or when parseUnknownField returns false; neither case raises an error
         * here.
         */
        public GetFreePopReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static GetFreePopReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFreePopReq(), data);
        }

        public static GetFreePopReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetFreePopReq().mergeFrom(input);
        }
    }

    /**
     * Result code, text and a boolean flag as fields 1 to 3.
     */
    public static final class GetFreePopResp extends MessageNano {
        private static volatile GetFreePopResp[] _emptyArray;
        public int code;
        public String message;
        /**
         * Written only when true, so false and absent read back the same.
         */
        public boolean pop;

        public static GetFreePopResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFreePopResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetFreePopResp() {
            clear();
        }

        public GetFreePopResp clear() {
            this.code = 0;
            this.message = "";
            this.pop = false;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.pop) {
                // Emits tag 24, which is (3 << 3) | 0, followed by a one-byte varint 1, two bytes
                // in total.
                output.writeBool(3, this.pop);
            }
            super.writeTo(output);
        }

        /**
         * Example: code 0, message "ok" and pop true add 4 bytes for the string (tag, length 2,
         * two data bytes) plus 2 for the boolean, 6 bytes on top of the base size.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.pop) {
                return size + CodedOutputByteBufferNano.computeBoolSize(3, this.pop);
            }
            return size;
        }

        public GetFreePopResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (tag == 24) {
                    // readBool reads a varint and treats any non-zero value as true.
                    this.pop = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static GetFreePopResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFreePopResp(), data);
        }

        public static GetFreePopResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetFreePopResp().mergeFrom(input);
        }
    }

    /**
     * Has no fields; mergeFrom reads and discards whatever arrives until a zero tag.
     */
    public static final class GetInviteMatchPopReq extends MessageNano {
        private static volatile GetInviteMatchPopReq[] _emptyArray;

        public static GetInviteMatchPopReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetInviteMatchPopReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetInviteMatchPopReq() {
            clear();
        }

        public GetInviteMatchPopReq clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Every tag other than 0 goes to parseUnknownField, so this message ignores any content
         * that is sent with it.
         */
        public GetInviteMatchPopReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static GetInviteMatchPopReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetInviteMatchPopReq(), data);
        }

        public static GetInviteMatchPopReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetInviteMatchPopReq().mergeFrom(input);
        }
    }

    /**
     * Adds a repeated nested-message list as field 4 to the code, text and flag fields. The list
     * is the only field here whose parsing appends instead of replacing.
     */
    public static final class GetInviteMatchPopResp extends MessageNano {
        private static volatile GetInviteMatchPopResp[] _emptyArray;
        public int code;
        public String message;
        public boolean pop;
        /**
         * Defaults to the shared empty array. writeTo and computeSerializedSize tolerate null and
         * skip null elements, and mergeFrom treats null as length 0.
         */
        public InviteMatchUserInfo[] userList;

        public static GetInviteMatchPopResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetInviteMatchPopResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetInviteMatchPopResp() {
            clear();
        }

        public GetInviteMatchPopResp clear() {
            this.code = 0;
            this.message = "";
            this.pop = false;
            this.userList = InviteMatchUserInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.pop) {
                output.writeBool(3, this.pop);
            }
            // Each non-null element is written as its own field-4 record: tag 34, a length varint
            // and the element's bytes. Null slots are left out, so a decoded list can be shorter
            // than the array that was written.
            if (this.userList != null && this.userList.length > 0) {
                for (int i = 0; i < this.userList.length; i++) {
                    InviteMatchUserInfo element = this.userList[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.pop) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.pop);
            }
            // Skips the same null elements as writeTo. computeMessageSize covers the tag, the
            // length varint and the element's own size, so this loop and the one in writeTo must
            // visit elements identically.
            if (this.userList != null && this.userList.length > 0) {
                for (int i = 0; i < this.userList.length; i++) {
                    InviteMatchUserInfo element = this.userList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        public GetInviteMatchPopResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (tag == 24) {
                    this.pop = input.readBool();
                } else if (tag == 34) {
                    // getRepeatedFieldArrayLength counts the field-4 records that follow back to
                    // back, including the current one, and then returns the reader to where it
                    // started, so length is at least 1. Records separated by another field are
                    // handled as separate runs, each appended in turn.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    // Starting i at the existing element count means that merging twice keeps the
                    // users from the first merge.
                    int i = this.userList == null ? 0 : this.userList.length;
                    // Example: two existing users and three consecutive field-4 records give a
                    // five-slot array. Slots 0 and 1 are copied, slots 2 and 3 are filled inside
                    // the loop, and slot 4 is filled after it.
                    InviteMatchUserInfo[] tmp = new InviteMatchUserInfo[(i + length)];
                    if (i != 0) {
                        System.arraycopy(this.userList, 0, tmp, 0, i);
                    }
                    // Every element except the last is followed by a readTag that consumes the
                    // next field-4 tag already counted above.
                    while (i < tmp.length - 1) {
                        tmp[i] = new InviteMatchUserInfo();
                        input.readMessage(tmp[i]);
                        // The returned tag is not checked because the earlier count guarantees it
                        // is another field 4.
                        input.readTag();
                        i++;
                    }
                    // The last element is read without consuming the following tag, which is left
                    // for the outer loop's readTag to dispatch.
                    tmp[i] = new InviteMatchUserInfo();
                    input.readMessage(tmp[i]);
                    // If any read above throws, userList still holds the old array, because the
                    // new one is assigned only here.
                    this.userList = tmp;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static GetInviteMatchPopResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetInviteMatchPopResp(), data);
        }

        public static GetInviteMatchPopResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetInviteMatchPopResp().mergeFrom(input);
        }
    }

    /**
     * Element type of GetInviteMatchPopResp.userList: three strings and an int as fields 1 to 4.
     */
    public static final class InviteMatchUserInfo extends MessageNano {
        private static volatile InviteMatchUserInfo[] _emptyArray;
        public int age;
        public String avatar;
        public String city;
        public String nickname;

        public static InviteMatchUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteMatchUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InviteMatchUserInfo() {
            clear();
        }

        /**
         * Sets every string to empty so that, after construction or reset, the equals checks in
         * writeTo and computeSerializedSize never meet null.
         */
        public InviteMatchUserInfo clear() {
            this.nickname = "";
            this.avatar = "";
            this.age = 0;
            this.city = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Field order on the wire follows field number, not declaration order: nickname, avatar,
         * age, city.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.nickname.equals("")) {
                output.writeString(1, this.nickname);
            }
            if (!this.avatar.equals("")) {
                output.writeString(2, this.avatar);
            }
            if (this.age != 0) {
                output.writeInt32(3, this.age);
            }
            if (!this.city.equals("")) {
                output.writeString(4, this.city);
            }
            super.writeTo(output);
        }

        /**
         * Example: nickname "Al" and age 30, with other fields empty, add 4 bytes for the string
         * (tag, length, two bytes) and 2 for the int (tag and a one-byte varint), 6 in total.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.nickname);
            }
            if (!this.avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.avatar);
            }
            if (this.age != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.age);
            }
            if (this.city.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.city);
        }

        /**
         * When called through readMessage from a parent, the reader's limit ends the element, so
         * readTag returns 0 at its boundary and the loop stops there instead of running into the
         * parent's next field.
         */
        public InviteMatchUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    this.nickname = input.readString();
                } else if (tag == 18) {
                    this.avatar = input.readString();
                } else if (tag == 24) {
                    this.age = input.readInt32();
                } else if (tag == 34) {
                    this.city = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static InviteMatchUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteMatchUserInfo(), data);
        }

        public static InviteMatchUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteMatchUserInfo().mergeFrom(input);
        }
    }

    /**
     * Seven fields: two 64-bit values, two strings, two booleans and an int, numbered 1 to 7.
     */
    public static final class MatchSuccessUnicast extends MessageNano {
        private static volatile MatchSuccessUnicast[] _emptyArray;
        public String avatar;
        public boolean containFreeTime;
        /**
         * Encoded as an int64 varint; a negative value takes ten bytes like any negative varint.
         */
        public long matchId;
        public boolean needGrad;
        public String nickname;
        public int timeout;
        public long uid;

        public static MatchSuccessUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MatchSuccessUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MatchSuccessUnicast() {
            clear();
        }

        public MatchSuccessUnicast clear() {
            this.matchId = 0;
            this.uid = 0;
            this.avatar = "";
            this.nickname = "";
            this.needGrad = false;
            this.timeout = 0;
            this.containFreeTime = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Every field is optional on the wire; a message with all defaults writes nothing from
         * this method before super.writeTo.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.matchId != 0) {
                output.writeInt64(1, this.matchId);
            }
            if (this.uid != 0) {
                output.writeInt64(2, this.uid);
            }
            if (!this.avatar.equals("")) {
                output.writeString(3, this.avatar);
            }
            if (!this.nickname.equals("")) {
                output.writeString(4, this.nickname);
            }
            if (this.needGrad) {
                output.writeBool(5, this.needGrad);
            }
            if (this.timeout != 0) {
                output.writeInt32(6, this.timeout);
            }
            if (this.containFreeTime) {
                output.writeBool(7, this.containFreeTime);
            }
            super.writeTo(output);
        }

        /**
         * Example: matchId 1 and uid 300 add 2 and 3 bytes: one tag byte each, plus a one-byte
         * varint for 1 and a two-byte varint for 300.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.matchId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.matchId);
            }
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (!this.avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.avatar);
            }
            if (!this.nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.nickname);
            }
            if (this.needGrad) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.needGrad);
            }
            if (this.timeout != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.timeout);
            }
            // The last field returns directly, which gives the same total as adding it and falling
            // through.
            if (this.containFreeTime) {
                return size + CodedOutputByteBufferNano.computeBoolSize(7, this.containFreeTime);
            }
            return size;
        }

        /**
         * Tags 8, 16, 40, 48 and 56 are fields 1, 2, 5, 6 and 7 as varints (field number times 8).
         * Tags 26 and 34 are fields 3 and 4 as strings (field number times 8, plus 2).
         */
        public MatchSuccessUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    // readInt64 keeps the full 64-bit value with no narrowing.
                    this.matchId = input.readInt64();
                } else if (tag == 16) {
                    this.uid = input.readInt64();
                } else if (tag == 26) {
                    this.avatar = input.readString();
                } else if (tag == 34) {
                    this.nickname = input.readString();
                } else if (tag == 40) {
                    this.needGrad = input.readBool();
                } else if (tag == 48) {
                    this.timeout = input.readInt32();
                } else if (tag == 56) {
                    this.containFreeTime = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static MatchSuccessUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MatchSuccessUnicast(), data);
        }

        public static MatchSuccessUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MatchSuccessUnicast().mergeFrom(input);
        }
    }

    /**
     * A single 64-bit value as field 1.
     */
    public static final class NotGrabMatchTimeoutReq extends MessageNano {
        private static volatile NotGrabMatchTimeoutReq[] _emptyArray;
        public long matchId;

        public static NotGrabMatchTimeoutReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NotGrabMatchTimeoutReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NotGrabMatchTimeoutReq() {
            clear();
        }

        public NotGrabMatchTimeoutReq clear() {
            this.matchId = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A matchId of 0 is not written, so it cannot be told apart from an unset one.
            if (this.matchId != 0) {
                output.writeInt64(1, this.matchId);
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.matchId != 0) {
                // Example: matchId 1 adds 2 bytes, while a negative value adds 11: one tag byte
                // and a ten-byte varint.
                return size + CodedOutputByteBufferNano.computeInt64Size(1, this.matchId);
            }
            return size;
        }

        public NotGrabMatchTimeoutReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    this.matchId = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static NotGrabMatchTimeoutReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotGrabMatchTimeoutReq(), data);
        }

        public static NotGrabMatchTimeoutReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NotGrabMatchTimeoutReq().mergeFrom(input);
        }
    }

    /**
     * Same layout as CancelMatchResp: code as field 1, text as field 2.
     */
    public static final class NotGrabMatchTimeoutResp extends MessageNano {
        private static volatile NotGrabMatchTimeoutResp[] _emptyArray;
        public int code;
        public String message;

        public static NotGrabMatchTimeoutResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NotGrabMatchTimeoutResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NotGrabMatchTimeoutResp() {
            clear();
        }

        public NotGrabMatchTimeoutResp clear() {
            this.code = 0;
            this.message = "";
            this.cachedSize = -1;
            return this;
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

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            // An empty message contributes nothing, matching the skip in writeTo.
            if (this.message.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.message);
        }

        /**
         * Unknown fields are skipped rather than rejected, so input that carries extra fields
         * still parses.
         */
        public NotGrabMatchTimeoutResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static NotGrabMatchTimeoutResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotGrabMatchTimeoutResp(), data);
        }

        public static NotGrabMatchTimeoutResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NotGrabMatchTimeoutResp().mergeFrom(input);
        }
    }

    /**
     * Has no fields; it inherits writeTo and computeSerializedSize unchanged.
     */
    public static final class QueryIndexStateReq extends MessageNano {
        private static volatile QueryIndexStateReq[] _emptyArray;

        public static QueryIndexStateReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryIndexStateReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryIndexStateReq() {
            clear();
        }

        public QueryIndexStateReq clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Reads to the end and keeps nothing, discarding any field the input carries.
         */
        public QueryIndexStateReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static QueryIndexStateReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryIndexStateReq(), data);
        }

        public static QueryIndexStateReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryIndexStateReq().mergeFrom(input);
        }
    }

    /**
     * Status values and flags, a repeated string list as field 6 and a boolean as field 7.
     */
    public static final class QueryIndexStateResp extends MessageNano {
        private static volatile QueryIndexStateResp[] _emptyArray;
        /**
         * Defaults to the shared WireFormatNano.EMPTY_STRING_ARRAY. Null is tolerated when writing
         * and sizing, and null elements are skipped.
         */
        public String[] avatarList;
        public int code;
        public boolean hasFreeTime;
        public String message;
        public boolean show;
        public int status;
        public int type;

        public static QueryIndexStateResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryIndexStateResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryIndexStateResp() {
            clear();
        }

        public QueryIndexStateResp clear() {
            this.code = 0;
            this.message = "";
            this.type = 0;
            this.status = 0;
            this.show = false;
            this.avatarList = WireFormatNano.EMPTY_STRING_ARRAY;
            this.hasFreeTime = false;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.type != 0) {
                output.writeInt32(3, this.type);
            }
            if (this.status != 0) {
                output.writeInt32(4, this.status);
            }
            if (this.show) {
                output.writeBool(5, this.show);
            }
            // Each non-null string is written as a separate field-6 record with tag 50, which is
            // (6 << 3) | 2. Nulls are dropped, so the decoded list may be shorter.
            if (this.avatarList != null && this.avatarList.length > 0) {
                for (int i = 0; i < this.avatarList.length; i++) {
                    String element = this.avatarList[i];
                    if (element != null) {
                        output.writeString(6, element);
                    }
                }
            }
            if (this.hasFreeTime) {
                output.writeBool(7, this.hasFreeTime);
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
            }
            if (this.show) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.show);
            }
            // Adds the payload sizes without tags, then one byte per counted string for the tag,
            // since tag 50 fits in a single varint byte.
            if (this.avatarList != null && this.avatarList.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.avatarList.length; i++) {
                    String element = this.avatarList[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                // Example: for ["ab", null, "cde"], dataCount is 2 and dataSize is (1 + 2) + (1 +
                // 3) = 7 using UTF-8 lengths, so 9 bytes are added. The null is left out, just as
                // writeTo leaves it out.
                size = size + dataSize + (dataCount * 1);
            }
            if (this.hasFreeTime) {
                return size + CodedOutputByteBufferNano.computeBoolSize(7, this.hasFreeTime);
            }
            return size;
        }

        public QueryIndexStateResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (tag == 24) {
                    this.type = input.readInt32();
                } else if (tag == 32) {
                    this.status = input.readInt32();
                } else if (tag == 40) {
                    this.show = input.readBool();
                } else if (tag == 50) {
                    // The count includes the current record and the reader is returned to its
                    // start, so the first readString below reads the string belonging to the tag
                    // already consumed.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = this.avatarList == null ? 0 : this.avatarList.length;
                    String[] newArray = new String[(i + length)];
                    if (i != 0) {
                        System.arraycopy(this.avatarList, 0, newArray, 0, i);
                    }
                    // Each string except the last is followed by a readTag that consumes the next
                    // counted field-6 tag.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    // The final string is read without consuming the next tag, which the outer
                    // loop dispatches.
                    newArray[i] = input.readString();
                    // Assigned only after every read succeeds, so a failure midway leaves the
                    // previous list in place.
                    this.avatarList = newArray;
                } else if (tag == 56) {
                    this.hasFreeTime = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static QueryIndexStateResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryIndexStateResp(), data);
        }

        public static QueryIndexStateResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryIndexStateResp().mergeFrom(input);
        }
    }

    /**
     * Two 64-bit values as fields 1 and 2.
     */
    public static final class RobMatchReq extends MessageNano {
        private static volatile RobMatchReq[] _emptyArray;
        public long matchId;
        public long sid;

        public static RobMatchReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RobMatchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RobMatchReq() {
            clear();
        }

        public RobMatchReq clear() {
            this.matchId = 0;
            this.sid = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.matchId != 0) {
                output.writeInt64(1, this.matchId);
            }
            // A value of 0 is the default and is not written.
            if (this.sid != 0) {
                output.writeInt64(2, this.sid);
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.matchId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.matchId);
            }
            if (this.sid != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(2, this.sid);
            }
            return size;
        }

        public RobMatchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    // Tag 16 is field 2 as a varint, (2 << 3) | 0.
                    this.matchId = input.readInt64();
                } else if (tag == 16) {
                    this.sid = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static RobMatchReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RobMatchReq(), data);
        }

        public static RobMatchReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RobMatchReq().mergeFrom(input);
        }
    }

    /**
     * Code, text and a 64-bit value as fields 1 to 3.
     */
    public static final class RobMatchResp extends MessageNano {
        private static volatile RobMatchResp[] _emptyArray;
        public int code;
        public String message;
        public long sid;

        public static RobMatchResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RobMatchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RobMatchResp() {
            clear();
        }

        public RobMatchResp clear() {
            this.code = 0;
            this.message = "";
            this.sid = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // Field 3 is written as an int64, so the tag byte is 24, the same value another class
            // in this file uses for a 32-bit field 3.
            if (this.sid != 0) {
                output.writeInt64(3, this.sid);
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.sid != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(3, this.sid);
            }
            return size;
        }

        public RobMatchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (tag == 24) {
                    // Reads all 64 bits; tag 24 here denotes an int64 field and is decoded with
                    // readInt64.
                    this.sid = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static RobMatchResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RobMatchResp(), data);
        }

        public static RobMatchResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RobMatchResp().mergeFrom(input);
        }
    }

    /**
     * Has no fields; whatever arrives is skipped by mergeFrom.
     */
    public static final class StartMatchReq extends MessageNano {
        private static volatile StartMatchReq[] _emptyArray;

        public static StartMatchReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartMatchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StartMatchReq() {
            clear();
        }

        public StartMatchReq clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Loops until tag 0 and keeps nothing from the input.
         */
        public StartMatchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static StartMatchReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StartMatchReq(), data);
        }

        public static StartMatchReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StartMatchReq().mergeFrom(input);
        }
    }

    /**
     * Code and text plus two further strings and an int, as fields 1 to 5.
     */
    public static final class StartMatchResp extends MessageNano {
        private static volatile StartMatchResp[] _emptyArray;
        public int code;
        /**
         * Field 5; like the other strings it must be non-null, because writeTo and
         * computeSerializedSize call equals on it.
         */
        public String firstCarouselText;
        public int freeMinutes;
        public String freeMsg;
        public String message;

        public static StartMatchResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartMatchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StartMatchResp() {
            clear();
        }

        public StartMatchResp clear() {
            this.code = 0;
            this.message = "";
            this.freeMsg = "";
            this.freeMinutes = 0;
            this.firstCarouselText = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (!this.freeMsg.equals("")) {
                output.writeString(3, this.freeMsg);
            }
            if (this.freeMinutes != 0) {
                output.writeInt32(4, this.freeMinutes);
            }
            if (!this.firstCarouselText.equals("")) {
                output.writeString(5, this.firstCarouselText);
            }
            super.writeTo(output);
        }

        /**
         * Example: code 0, freeMinutes 15 and all strings empty add 2 bytes, one for tag 32 and
         * one for the varint 15.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (!this.freeMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.freeMsg);
            }
            if (this.freeMinutes != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.freeMinutes);
            }
            if (this.firstCarouselText.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(5, this.firstCarouselText);
        }

        /**
         * Tags 26 and 42 are fields 3 and 5 as strings, and tag 32 is field 4 as a varint. A later
         * occurrence of any field overwrites the earlier one.
         */
        public StartMatchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (tag == 26) {
                    this.freeMsg = input.readString();
                } else if (tag == 32) {
                    this.freeMinutes = input.readInt32();
                } else if (tag == 42) {
                    this.firstCarouselText = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static StartMatchResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StartMatchResp(), data);
        }

        public static StartMatchResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StartMatchResp().mergeFrom(input);
        }
    }

    /**
     * A single boolean as field 1.
     */
    public static final class SwitchPriorityMatchReq extends MessageNano {
        private static volatile SwitchPriorityMatchReq[] _emptyArray;
        public boolean open;

        public static SwitchPriorityMatchReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SwitchPriorityMatchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SwitchPriorityMatchReq() {
            clear();
        }

        public SwitchPriorityMatchReq clear() {
            this.open = false;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // false is the default and is not written, so a message with open false encodes the
            // same as an empty one.
            if (this.open) {
                output.writeBool(1, this.open);
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.open) {
                // Example: open true adds 2 bytes, tag 8 and the varint 1.
                return size + CodedOutputByteBufferNano.computeBoolSize(1, this.open);
            }
            return size;
        }

        public SwitchPriorityMatchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    // Any non-zero varint reads as true.
                    this.open = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static SwitchPriorityMatchReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SwitchPriorityMatchReq(), data);
        }

        public static SwitchPriorityMatchReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SwitchPriorityMatchReq().mergeFrom(input);
        }
    }

    /**
     * Code as field 1 and text as field 2, in the same layout as the other code-and-text results.
     */
    public static final class SwitchPriorityMatchResp extends MessageNano {
        private static volatile SwitchPriorityMatchResp[] _emptyArray;
        public int code;
        public String message;

        public static SwitchPriorityMatchResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SwitchPriorityMatchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SwitchPriorityMatchResp() {
            clear();
        }

        public SwitchPriorityMatchResp clear() {
            this.code = 0;
            this.message = "";
            this.cachedSize = -1;
            return this;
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
         * Scalar fields are overwritten on repeat and unknown fields are skipped, so only the last
         * code and text read are kept.
         */
        public SwitchPriorityMatchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        public static SwitchPriorityMatchResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SwitchPriorityMatchResp(), data);
        }

        public static SwitchPriorityMatchResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SwitchPriorityMatchResp().mergeFrom(input);
        }
    }
}
