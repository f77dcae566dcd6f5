/*
 * Defines a set of integer codes and six protocol buffer nano message classes, each of which
 * converts between its public fields and the protobuf wire format. Every class follows one cycle:
 * the constructor calls clear() to set field defaults and mark the cached size stale, mergeFrom
 * reads tags until end of input and fills the matching field, and the parseFrom helpers run
 * mergeFrom on a fresh instance. The five classes that have fields write only non-default values,
 * and each one's computeSerializedSize must count exactly what its writeTo emits.
 * ChargeEventGivenPrizeUniCast nests a repeated list of ChargeEventGivenPrizeBean messages, and
 * all six classes share InternalNano.LAZY_INIT_LOCK for their cached empty arrays.
 */
package com.velsanor.proto.svc.mission.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds the codes as compile-time int constants; the message classes below never reference them,
 * and their int fields accept any value, not only these codes.
 */
public interface Mission{

    /**
     * Codes run from 1 to 31 with no gaps or duplicates, and 0 is kept for EMPTY, so a new code
     * can take the next free value without colliding with an existing one.
     */
    public final static int ROOMSENDGIFTFAIL = 1;
    public final static int IMSENDGIFTFAIL = 2;

    public final static int BUYFAIL = 3;
    public final static int ANSWERORCALLAUDIOFAIL = 4;
    public final static int ANSWERORCALLVIDEOFAIL = 5;
    public final static int WALLETRECHARGE = 6;
    public final static int UNLOCKVIDEO = 7;
    public final static int UNLOCKAUDIO = 8;
    public final static int AUDIOINCALL = 9;
    public final static int VIDEOINCALL = 10;
    public final static int VIDEOSPEEDDATING = 11;
    public final static int SWEETKISS = 12;
    public final static int SAYHELLO = 13;
    public final static int VIDEOMASKTIP = 14;
    public final static int IMSENDFAIL = 15;
    public final static int IMPLAYVIDEO = 16;
    public final static int ROOMKTVPICKSONG = 17;
    public final static int ROOMUPMIC = 18;
    public final static int FACE_MASK_CHARGE = 19;

    public final static int CHAT_1V1_ADD = 20;
    public final static int SYSTEM_OR_SCHEME = 21;

    public final static int H5_INVOKE = 22;
    public final static int EIGHT_HOUR = 23;
    public final static int STRIKE_UP = 24;
    public final static int UPDATE_PROFILE = 25;
    public final static int ONE_KEY_SEND_GIFT = 26;
    public final static int COMBO_SEND_GIFT = 27;
    public final static int ROOM_UP = 28;
    public final static int ROOM_KYV_UP = 29;
    public final static int FLIPPED_CHAT = 30;
    public final static int CALL_CHAT_NOT_ENOUGH = 31;

    /**
     * Zero is also the default that clear() gives int fields and the value writeTo skips, so EMPTY
     * carried in an int field is sent as an absent field and read back as 0.
     */
    public final static int EMPTY = 0;



    /**
     * A message with no fields: it overrides neither writeTo nor computeSerializedSize, so it
     * serializes to zero bytes, and parsing only skips whatever fields arrive.
     */
    public static final class GetGoldDrawEntranceReq extends
            MessageNano {
        /**
         * volatile so that a thread seeing a non-null reference also sees the fully built array.
         */
        private static volatile GetGoldDrawEntranceReq[] _emptyArray;
        public static GetGoldDrawEntranceReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Checked again under the shared lock so that, when several threads race past
                    // the first check, at most one array is created.
                    if (_emptyArray == null) {
                        _emptyArray = new GetGoldDrawEntranceReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Delegating to clear() means a new instance and a cleared one always start from the same
         * state.
         */
        public GetGoldDrawEntranceReq() {
            clear();
        }

        public GetGoldDrawEntranceReq clear() {
            // -1 marks the serialized size as not yet computed, so the next getCachedSize() call
            // recomputes it instead of reusing a stale value.
            cachedSize = -1;
            return this;
        }

        @Override
        public GetGoldDrawEntranceReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // readTag returns 0 at the end of the input, which ends the loop; since this message
            // declares no fields, every other tag goes to the default branch.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // parseUnknownField skips the field's bytes and returns false only for an
                        // end-group tag, so unknown fields are dropped and an end-group tag stops
                        // parsing with what has been read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * MessageNano.mergeFrom wraps the array in a coded input, runs mergeFrom on the new
         * instance and turns malformed input into InvalidProtocolBufferNanoException; an empty
         * array yields an instance holding only defaults.
         */
        public static GetGoldDrawEntranceReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetGoldDrawEntranceReq(), data);
        }

        /**
         * Reads from the stream's current position until tag 0 or an end-group tag, so the caller
         * decides where the message ends.
         */
        public static GetGoldDrawEntranceReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new GetGoldDrawEntranceReq().mergeFrom(input);
        }
    }

    /**
     * Response with four optional scalars: code as field 1, message as 2, hasEntrance as 3 and
     * hasFreeChance as 4; an instance holding only defaults serializes to zero bytes.
     */
    public static final class GetGoldDrawEntranceResp extends
            MessageNano {
        private static volatile GetGoldDrawEntranceResp[] _emptyArray;
        public static GetGoldDrawEntranceResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetGoldDrawEntranceResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * As an int32 field, a negative code is written as a ten-byte varint, while 0 is not
         * written at all.
         */
        public int code;

        public String message;

        public boolean hasEntrance;

        //是否有免费机会
        public boolean hasFreeChance;

        public GetGoldDrawEntranceResp() {
            clear();
        }

        public GetGoldDrawEntranceResp clear() {
            code = 0;
            // message starts as "" rather than null because writeTo and computeSerializedSize call
            // message.equals, which throws NullPointerException on null; callers must keep it
            // non-null.
            message = "";
            hasEntrance = false;
            hasFreeChance = false;

            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields are written in ascending number order and each only when it differs from its
            // clear() default, so a false flag or a zero code costs no bytes.
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (hasEntrance) {
                output.writeBool(3, hasEntrance);
            }

            if (hasFreeChance) {
                output.writeBool(4, hasFreeChance);
            }
            // The base MessageNano.writeTo writes nothing, so this call adds no bytes here.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo check for check; for code = 1, message = "ok" and hasEntrance = true
            // the sum is 2 (tag plus varint) + 4 (tag, length, two bytes) + 2 = 8 bytes.
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, message);
            }
            if (hasEntrance) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, hasEntrance);
            }
            if (hasFreeChance) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(4, hasFreeChance);
            }
            return size;
        }

        @Override
        public GetGoldDrawEntranceResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                // Java matches case labels regardless of where default sits, so the early default
                // only handles tags that none of the cases below name.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 with varint wire type (1 << 3 | 0); a field 1 sent with
                    // another wire type has a different tag and is skipped by default.
                    case 8: {
                        // A repeated occurrence of a scalar field overwrites the earlier value, so
                        // the last one read wins.
                        code = input.readInt32();
                        break;
                    }
                    // Tag 18 is field 2 as length-delimited (2 << 3 | 2).
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    // Tags 24 and 32 are fields 3 and 4 as varints; readBool treats any nonzero
                    // varint as true.
                    case 24: {
                        hasEntrance = input.readBool();
                        break;
                    }
                    case 32:
                        hasFreeChance = input.readBool();
                        break;
                }
            }
        }

        public static GetGoldDrawEntranceResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetGoldDrawEntranceResp(), data);
        }

        public static GetGoldDrawEntranceResp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new GetGoldDrawEntranceResp().mergeFrom(input);
        }
    }

    /**
     * Holds an icon string and a toast string as fields 1 and 2; instances serve as the elements
     * of ChargeEventGivenPrizeUniCast.prize, where each is written as a nested length-delimited
     * message.
     */
    public static final class ChargeEventGivenPrizeBean extends
            MessageNano {
        private static volatile ChargeEventGivenPrizeBean[] _emptyArray;
        public static ChargeEventGivenPrizeBean[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChargeEventGivenPrizeBean[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String icon;
        public String toast;

        public ChargeEventGivenPrizeBean() {
            clear();
        }

        public ChargeEventGivenPrizeBean clear() {
            // Both strings must stay non-null, since writeTo and computeSerializedSize call equals
            // on them.
            icon = "";
            toast = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // An empty string is treated as absent: it is neither written nor counted, so "" and a
            // missing field parse back the same.
            if (!icon.equals("")) {
                output.writeString(1, icon);
            }
            if (!toast.equals("")) {
                output.writeString(2, toast);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: icon = "a" with toast empty gives 1 (tag) + 1 (length) + 1 (byte) = 3
            // bytes.
            int size = super.computeSerializedSize();
            if (!icon.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, icon);
            }
            if (!toast.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, toast);
            }
            return size;
        }

        @Override
        public ChargeEventGivenPrizeBean mergeFrom(
                CodedInputByteBufferNano input)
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
                    // Tag 10 is field 1 length-delimited and tag 18 is field 2; any other tag is
                    // skipped by default.
                    case 10: {
                        icon = input.readString();
                        break;
                    }
                    case 18: {
                        toast = input.readString();
                        break;
                    }
                }
            }
        }

        public static ChargeEventGivenPrizeBean parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new ChargeEventGivenPrizeBean(), data);
        }

        public static ChargeEventGivenPrizeBean parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ChargeEventGivenPrizeBean().mergeFrom(input);
        }
    }

    /**
     * Carries a title, a toast, a list of prize beans, button text, a link and an int prizeType as
     * fields 1 to 6; the list is the only repeated or nested field among these classes.
     */
    public static final class ChargeEventGivenPrizeUniCast extends
            MessageNano {
        private static volatile ChargeEventGivenPrizeUniCast[] _emptyArray;
        public static ChargeEventGivenPrizeUniCast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChargeEventGivenPrizeUniCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String title;
        public String prizeToast;
        /**
         * Never null after clear(); it may hold null elements, which writeTo and
         * computeSerializedSize both skip.
         */
        public ChargeEventGivenPrizeBean[] prize;
        // 按钮提示文案
        public String buttonToast;
        // 跳转链接
        public String jumpUrl;

        // 奖励类型
        public int prizeType;

        public ChargeEventGivenPrizeUniCast() {
            clear();
        }

        public ChargeEventGivenPrizeUniCast clear() {
            title = "";
            prizeToast = "";
            // Starts as the shared zero-length array from emptyArray(), which mergeFrom replaces
            // with a new array rather than writing into, so one zero-length instance can back
            // every cleared message.
            prize = ChargeEventGivenPrizeBean.emptyArray();
            buttonToast = "";
            jumpUrl = "";
            prizeType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!title.equals("")) {
                output.writeString(1, title);
            }
            if (!prizeToast.equals("")) {
                output.writeString(2, prizeToast);
            }
            // Each non-null element is written as its own field 3 entry; the loop in
            // computeSerializedSize applies the same null check, which keeps the cached size equal
            // to the bytes written.
            if (prize != null && prize.length > 0) {
                for (int i = 0; i < prize.length; i++) {
                    ChargeEventGivenPrizeBean element = prize[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (!buttonToast.equals("")) {
                output.writeString(4, buttonToast);
            }
            if (!jumpUrl.equals("")) {
                output.writeString(5, jumpUrl);
            }
            // prizeType 0 is skipped like the other defaults, so a receiver reads it back as 0.
            if (prizeType != 0) {
                output.writeInt32(6, prizeType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // For one bean with icon = "a" and nothing else set, the bean's own size is 3, and
            // computeMessageSize adds a tag byte and a length byte, giving 5 bytes.
            int size = super.computeSerializedSize();
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, title);
            }
            if (!prizeToast.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, prizeToast);
            }
            if (prize != null && prize.length > 0) {
                for (int i = 0; i < prize.length; i++) {
                    ChargeEventGivenPrizeBean element = prize[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            if (!buttonToast.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, buttonToast);
            }
            if (!jumpUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, jumpUrl);
            }
            if (prizeType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, prizeType);
            }
            return size;
        }

        @Override
        public ChargeEventGivenPrizeUniCast mergeFrom(
                CodedInputByteBufferNano input)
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
                    case 10: {
                        title = input.readString();
                        break;
                    }
                    case 18: {
                        prizeToast = input.readString();
                        break;
                    }
                    // Tag 26 is field 3 length-delimited; each occurrence carries one bean.
                    case 26: {
                        // Counts this tag plus every directly following tag 26 by skipping ahead
                        // and then rewinding, so the result is at least 1 and covers only one
                        // unbroken run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 26);
                        // Starting at the current length appends rather than replaces, so beans
                        // split into runs by other fields all accumulate; with 2 beans already
                        // held and a run of 3, newArray has length 5, indexes 0 and 1 are copied,
                        // and beans are read into 2, 3 and 4.
                        int i = prize == null ? 0 : prize.length;
                        ChargeEventGivenPrizeBean[] newArray = new ChargeEventGivenPrizeBean[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(prize, 0, newArray, 0, i);
                        }
                        // Between elements the next tag is known to be 26, so readTag just
                        // consumes it; in the example this happens after indexes 2 and 3 but not
                        // 4.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ChargeEventGivenPrizeBean();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ChargeEventGivenPrizeBean();
                        // The tag after the last element is not consumed here, so the outer loop's
                        // readTag sees whatever field comes next.
                        input.readMessage(newArray[i]);
                        // The field is swapped only after every element has been read; if
                        // readMessage throws partway, prize still holds the old array.
                        prize = newArray;
                        break;
                    }
                    case 34: {
                        buttonToast = input.readString();
                        break;
                    }
                    case 42: {
                        jumpUrl = input.readString();
                        break;
                    }
                    // Tag 48 is field 6 with varint wire type (6 << 3 | 0); tags 34 and 42 above
                    // are fields 4 and 5 as strings.
                    case 48: {
                        prizeType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static ChargeEventGivenPrizeUniCast parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChargeEventGivenPrizeUniCast(),
                    data);
        }

        public static ChargeEventGivenPrizeUniCast parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ChargeEventGivenPrizeUniCast().mergeFrom(input);
        }
    }

    /**
     * Request with a single int chargeType as field 1; when chargeType is 0 the message serializes
     * to zero bytes.
     */
    public static final class reportChargeEventReq extends
            MessageNano {
        private static volatile reportChargeEventReq[] _emptyArray;
        public static reportChargeEventReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new reportChargeEventReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int chargeType;

        public reportChargeEventReq() {
            clear();
        }

        public reportChargeEventReq clear() {
            chargeType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (chargeType != 0) {
                output.writeInt32(1, chargeType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (chargeType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, chargeType);
            }
            return size;
        }

        @Override
        public reportChargeEventReq mergeFrom(
                CodedInputByteBufferNano input)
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
                        // The value is stored exactly as read; nothing checks it against the codes
                        // declared in Mission.
                        chargeType = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parsing an empty array gives chargeType 0, the same result as a request sent with
         * chargeType 0.
         */
        public static reportChargeEventReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new reportChargeEventReq(), data);
        }

        public static reportChargeEventReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new reportChargeEventReq().mergeFrom(input);
        }
    }

    /**
     * Response pairing an int code as field 1 with a message string as field 2, using the same
     * tags and default rules as the first two fields of GetGoldDrawEntranceResp.
     */
    public static final class reportChargeEventResp extends
            MessageNano {
        private static volatile reportChargeEventResp[] _emptyArray;
        public static reportChargeEventResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new reportChargeEventResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public reportChargeEventResp() {
            clear();
        }

        public reportChargeEventResp clear() {
            code = 0;
            // message must remain non-null, since writeTo and computeSerializedSize call equals on
            // it.
            message = "";
            cachedSize = -1;
            return this;
        }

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

        @Override
        public int computeSerializedSize() {
            // Example: code = -1 with an empty message gives 1 tag byte + 10 varint bytes = 11
            // bytes.
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, message);
            }
            return size;
        }

        @Override
        public reportChargeEventResp mergeFrom(
                CodedInputByteBufferNano input)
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

        /**
         * Unknown tags in the data are skipped, so a payload carrying extra fields still parses
         * into code and message.
         */
        public static reportChargeEventResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new reportChargeEventResp(), data);
        }

        public static reportChargeEventResp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new reportChargeEventResp().mergeFrom(input);
        }
    }
}
