/*
 * Declares nano protobuf message classes that mostly hold plain public fields. Each class resets
 * its fields to proto3 defaults in clear. Where writeTo is overridden, it writes only non-default
 * fields, in rising field-number order, and mergeFrom rebuilds an instance from wire tags. A
 * caller either fills the fields and hands the object to MessageNano serialization, which sizes
 * the output with computeSerializedSize and then calls writeTo, or calls a static parseFrom, which
 * builds a fresh cleared instance and runs mergeFrom. Many types nest others declared here, so
 * decoding recurses through readMessage. The only shared state is one lazily created empty array
 * per class, guarded by InternalNano.LAZY_INIT_LOCK.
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
 * Groups int constants and nested message classes. Interface members are implicitly public, static
 * and final, so the constants are compile-time values that are inlined wherever they are used.
 * Several constants share a value; DELETE, NO_STATUS and NO_USED_1 are all 0, so a bare number
 * does not tell which group it came from.
 */
public interface RenleRaMission {

    /**
     * CALL_VIDEO_TYPE, SEND_GIFT_TYPE and NO_USED_1 take the values 2, 1 and 0. That is the same 0
     * to 2 range that KissLotteryUnicast.mergeFrom accepts for usedPrizeJumpType.
     */
    int CALL_VIDEO_TYPE = 2;

    int DELETE = 0;

    /**
     * NO_STATUS, WAIT_RECV, RECV_DONE and EXPIRED span 0 to 3. That is the same range
     * GetMessageTabFakeAdResp.mergeFrom accepts for recvStatus before it stores the value.
     */
    int EXPIRED = 3;

    int NO_STATUS = 0;

    int NO_USED_1 = 0;

    int RECV_DONE = 2;

    int SEND_GIFT_TYPE = 1;

    int SHOW = 1;

    int WAIT_RECV = 1;
    
    /**
     * Carries no fields. It inherits writeTo and computeSerializedSize from MessageNano, so an
     * instance encodes to zero bytes and its mergeFrom only skips whatever fields arrive.
     */
    public final static class GetPopUpWindowsConfigReq extends
            MessageNano {
        
        /**
         * Backs emptyArray. It is volatile so that the double-checked creation below publishes a
         * fully built array to threads that skip the lock.
         */
        private static volatile GetPopUpWindowsConfigReq[] _emptyArray;
        
        /**
         * Returns one shared zero-length array and creates it on first call. The outer null check
         * avoids taking the lock once the array exists; the inner check stops two racing threads
         * from both assigning it.
         */
        public static GetPopUpWindowsConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPopUpWindowsConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The constructor delegates to clear, so a new instance and a reused one start from the
         * same state.
         */
        public GetPopUpWindowsConfigReq() {
            clear();
        }

        /**
         * Only resets cachedSize, because there are no fields. The value -1 tells MessageNano that
         * any cached serialized size is stale and must be recomputed before the next write.
         */
        public GetPopUpWindowsConfigReq clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Wraps the bytes in a fresh instance through MessageNano.mergeFrom, which reports
         * malformed or truncated input as InvalidProtocolBufferNanoException.
         */
        public static GetPopUpWindowsConfigReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetPopUpWindowsConfigReq(), data);
        }

        /**
         * Reads from the stream's current position up to its limit or its end; an IOException from
         * the stream propagates unchanged.
         */
        public static GetPopUpWindowsConfigReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new GetPopUpWindowsConfigReq().mergeFrom(input);
        }

        @Override
        public GetPopUpWindowsConfigReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            // readTag returns 0 at the end of input, which ends the loop. Every other tag falls to
            // default, because this type declares no fields.
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    default: {
                        // parseUnknownField skips the field's payload and returns true. A false
                        // result, which comes from an end-group tag, stops parsing and returns
                        // what was read so far.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Flat record of eighteen numeric and string fields numbered 1 to 18. It is the element type
     * of the repeated list in PopUpWindowsConfigUniCast and GetPopUpWindowsConfigResp.
     */
    public final static class PopUpWindowsConfigInfo extends
            MessageNano {
        
        private static volatile PopUpWindowsConfigInfo[] _emptyArray;

        /**
         * Lazily creates the shared zero-length array that PopUpWindowsConfigUniCast and
         * GetPopUpWindowsConfigResp install in clear, so a cleared list is empty rather than null.
         */
        public static PopUpWindowsConfigInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PopUpWindowsConfigInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long id;

        public long startTime;

        public long endTime;

        public String coverUrl;

        public String skipUrl;

        public String positionStr;

        public int pauseDuration;

        public int popoverFrequency;

        public int popoverInterval;

        public int popType;

        public String screenRatio;

        public String width;

        public String height;

        public String popName;

        public int cancelable;

        public String positionName;

        public long targetUid;

        public int enableNewUserPeriod;

        /**
         * Calling clear from the constructor turns every string field into "" before any method
         * can call equals on it.
         */
        public PopUpWindowsConfigInfo() {
            clear();
        }

        /**
         * Resets the numbers to 0 and the strings to "" rather than null. writeTo and
         * computeSerializedSize call equals on each string and would throw NullPointerException on
         * a null.
         */
        public PopUpWindowsConfigInfo clear() {
            id = 0L;
            startTime = 0L;
            endTime = 0L;
            coverUrl = "";
            skipUrl = "";
            positionStr = "";
            pauseDuration = 0;
            popoverFrequency = 0;
            popoverInterval = 0;
            popType = 0;
            screenRatio = "";
            width = "";
            height = "";
            popName = "";
            cancelable = 0;
            positionName = "";
            targetUid = 0L;
            enableNewUserPeriod = 0;
            // cachedSize is reset together with the fields, so a size computed before the reset is
            // never reused for the cleared contents.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 18 in order and skips any field still at its default, so a freshly
         * cleared instance writes nothing. computeSerializedSize must test the same conditions,
         * because MessageNano sizes its output buffer from that method before calling this one.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (id != 0L) {
                // writeInt64 emits tag 8 and then a varint. A negative id always takes the full 10
                // varint bytes, so negative values are the most expensive ones to send.
                output.writeInt64(1, id);
            }
            if (startTime != 0L) {
                output.writeInt64(2, startTime);
            }
            if (endTime != 0L) {
                output.writeInt64(3, endTime);
            }
            if (!coverUrl.equals("")) {
                // String fields are written as tag, UTF-8 byte length, then the bytes. For
                // example, coverUrl "ab" costs 1 + 1 + 2 = 4 bytes.
                output.writeString(4, coverUrl);
            }
            if (!skipUrl.equals("")) {
                output.writeString(5, skipUrl);
            }
            if (!positionStr.equals("")) {
                output.writeString(6, positionStr);
            }
            if (pauseDuration != 0) {
                // writeInt32 encodes a negative pauseDuration sign-extended to 10 bytes, the same
                // as int64, while small positive values take one byte.
                output.writeInt32(7, pauseDuration);
            }
            if (popoverFrequency != 0) {
                output.writeInt32(8, popoverFrequency);
            }
            if (popoverInterval != 0) {
                output.writeInt32(9, popoverInterval);
            }
            if (popType != 0) {
                output.writeInt32(10, popType);
            }
            if (!screenRatio.equals("")) {
                output.writeString(11, screenRatio);
            }
            if (!width.equals("")) {
                output.writeString(12, width);
            }
            if (!height.equals("")) {
                output.writeString(13, height);
            }
            if (!popName.equals("")) {
                output.writeString(14, popName);
            }
            if (cancelable != 0) {
                output.writeInt32(15, cancelable);
            }
            if (!positionName.equals("")) {
                // From field 16 on, the tag no longer fits in one byte: (16 << 3) | 2 = 130 needs
                // a two-byte varint.
                output.writeString(16, positionName);
            }
            if (targetUid != 0L) {
                output.writeInt64(17, targetUid);
            }
            if (enableNewUserPeriod != 0) {
                output.writeInt32(18, enableNewUserPeriod);
            }
            // Delegates to MessageNano.writeTo last; the base implementation adds no bytes for
            // this type.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the parent's size, which is 0 for MessageNano, and adds each non-default
            // field's tag plus payload. For example, id = 300 adds 1 tag byte plus 2 varint bytes,
            // for 3 bytes in total.
            int size = super.computeSerializedSize();
            if (id != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, id);
            }
            if (startTime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, startTime);
            }
            if (endTime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, endTime);
            }
            if (!coverUrl.equals("")) {
                // computeStringSize counts the UTF-8 byte length, not the char count, so a
                // two-char string of non-ASCII text can cost more than 4 bytes.
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, coverUrl);
            }
            if (!skipUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, skipUrl);
            }
            if (!positionStr.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, positionStr);
            }
            if (pauseDuration != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(7, pauseDuration);
            }
            if (popoverFrequency != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(8, popoverFrequency);
            }
            if (popoverInterval != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(9, popoverInterval);
            }
            if (popType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(10, popType);
            }
            if (!screenRatio.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(11, screenRatio);
            }
            if (!width.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(12, width);
            }
            if (!height.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(13, height);
            }
            if (!popName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(14, popName);
            }
            if (cancelable != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(15, cancelable);
            }
            if (!positionName.equals("")) {
                // positionName adds 2 tag bytes plus its length prefix and bytes, because field 16
                // is past the one-byte tag range.
                size += CodedOutputByteBufferNano
                        .computeStringSize(16, positionName);
            }
            if (targetUid != 0L) {
                // targetUid at field 17 also costs 2 tag bytes. A value of 1 totals 3 bytes, and a
                // negative value totals 12.
                size += CodedOutputByteBufferNano
                        .computeInt64Size(17, targetUid);
            }
            if (enableNewUserPeriod != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(18, enableNewUserPeriod);
            }
            // The total must equal exactly what writeTo emits for the same field values; any field
            // added here needs the same condition in both methods.
            return size;
        }

        /**
         * Decodes a complete byte array into a new, cleared instance. Fields absent from the bytes
         * keep the defaults from clear.
         */
        public static PopUpWindowsConfigInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PopUpWindowsConfigInfo(), data);
        }

        /**
         * Stream variant. It reads until the stream's limit or end, so callers nesting this
         * message must have pushed a limit first.
         */
        public static PopUpWindowsConfigInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new PopUpWindowsConfigInfo().mergeFrom(input);
        }

        /**
         * Dispatches on the full tag value, (field << 3) | wire type, so case 8 is field 1 as a
         * varint and case 34 is field 4 length-delimited. When a scalar field appears twice, the
         * last value wins.
         */
        @Override
        public PopUpWindowsConfigInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 8: {
                        id = input.readInt64();
                        break;
                    }
                    case 16: {
                        startTime = input.readInt64();
                        break;
                    }
                    case 24: {
                        endTime = input.readInt64();
                        break;
                    }
                    // 34 = (4 << 3) | 2: field 4 as a length-delimited string, which readString
                    // decodes as UTF-8.
                    case 34: {
                        coverUrl = input.readString();
                        break;
                    }
                    case 42: {
                        skipUrl = input.readString();
                        break;
                    }
                    case 50: {
                        positionStr = input.readString();
                        break;
                    }
                    // 56 = 7 << 3: pauseDuration as a varint. readInt32 keeps the low 32 bits of a
                    // sign-extended negative.
                    case 56: {
                        pauseDuration = input.readInt32();
                        break;
                    }
                    case 64: {
                        popoverFrequency = input.readInt32();
                        break;
                    }
                    case 72: {
                        popoverInterval = input.readInt32();
                        break;
                    }
                    case 80: {
                        popType = input.readInt32();
                        break;
                    }
                    case 90: {
                        screenRatio = input.readString();
                        break;
                    }
                    case 98: {
                        width = input.readString();
                        break;
                    }
                    case 106: {
                        height = input.readString();
                        break;
                    }
                    case 114: {
                        popName = input.readString();
                        break;
                    }
                    case 120: {
                        cancelable = input.readInt32();
                        break;
                    }
                    // 130 = (16 << 3) | 2; readTag returns the full two-byte varint value, so the
                    // case label uses the combined number.
                    case 130: {
                        positionName = input.readString();
                        break;
                    }
                    // 136 = 17 << 3 is field 17 as a varint, and 144 in the next case is field 18.
                    case 136: {
                        targetUid = input.readInt64();
                        break;
                    }
                    case 144: {
                        enableNewUserPeriod = input.readInt32();
                        break;
                    }
                    // Unknown fields are skipped rather than stored, and so are known field
                    // numbers sent with an unexpected wire type, since their tag matches no case.
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Wraps a repeated PopUpWindowsConfigInfo under field 1. Decoding appends elements to the
     * list, and encoding writes one tagged entry per non-null element.
     */
    public final static class PopUpWindowsConfigUniCast extends
            MessageNano {
        
        private static volatile PopUpWindowsConfigUniCast[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type; no shown method installs it, but
         * callers can use it as an empty result.
         */
        public static PopUpWindowsConfigUniCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PopUpWindowsConfigUniCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Not null after clear, since it is set to the shared empty array. Null slots inside the
         * array are tolerated when writing and are left out of the output.
         */
        public PopUpWindowsConfigInfo[] list;

        public PopUpWindowsConfigUniCast() {
            clear();
        }

        public PopUpWindowsConfigUniCast clear() {
            // Assigns the shared empty array instead of null, so readers can use list.length
            // directly without a null check.
            list = PopUpWindowsConfigInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each non-null element is written as its own field 1 entry: tag 10, length, then the
            // message bytes. A list {a, null, b} therefore serializes as two entries and decodes
            // back with length 2.
            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    PopUpWindowsConfigInfo element = list[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sums computeMessageSize for each non-null element, matching the writeTo loop entry
            // for entry. An element of size 3 adds 1 + 1 + 3 = 5 bytes.
            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    PopUpWindowsConfigInfo element = list[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Parses a whole byte array; the resulting list holds every field 1 entry found, in wire
         * order.
         */
        public static PopUpWindowsConfigUniCast parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PopUpWindowsConfigUniCast(), data);
        }

        public static PopUpWindowsConfigUniCast parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new PopUpWindowsConfigUniCast().mergeFrom(input);
        }

        @Override
        public PopUpWindowsConfigUniCast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    // Tag 10 is field 1, length-delimited. getRepeatedFieldArrayLength counts how
                    // many consecutive tag-10 entries start here and then rewinds, so one array
                    // can be sized for the whole run.
                    case 10: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        // Merging appends: elements already in the list are kept and the new run
                        // is placed after them.
                        int i = list == null ? 0 : list.length;
                        PopUpWindowsConfigInfo[] newArray = new PopUpWindowsConfigInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(list, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by readTag, which consumes the
                        // tag of the next entry in the run. The last is not, because the outer
                        // while reads the tag after the run. Example: the list holds 2 and the run
                        // has 3, so newArray has 5 slots; the copy fills 0 and 1, the loop fills 2
                        // and 3, and the final read fills 4.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PopUpWindowsConfigInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PopUpWindowsConfigInfo();
                        input.readMessage(newArray[i]);
                        // The field switches to the new array only after every read has succeeded,
                        // so an IOException midway leaves the earlier list in place.
                        list = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Pairs an int code and string message, fields 1 and 2, with a repeated PopUpWindowsConfigInfo
     * at field 3, using the same list handling as PopUpWindowsConfigUniCast.
     */
    public final static class GetPopUpWindowsConfigResp extends
            MessageNano {
        
        private static volatile GetPopUpWindowsConfigResp[] _emptyArray;

        public static GetPopUpWindowsConfigResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPopUpWindowsConfigResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * code 0 is never written, so a receiver cannot tell an explicit 0 from an absent field.
         */
        public int code;

        public String message;

        public PopUpWindowsConfigInfo[] list;

        public GetPopUpWindowsConfigResp() {
            clear();
        }

        /**
         * Resets code and message and restores the shared empty list. This drops references to any
         * elements parsed before.
         */
        public GetPopUpWindowsConfigResp clear() {
            code = 0;
            message = "";
            list = PopUpWindowsConfigInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // A negative code is written sign-extended in 10 bytes, while 0 is omitted entirely.
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            // Entries go out as field 3, tag 26, one per non-null element, after the code and
            // message.
            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    PopUpWindowsConfigInfo element = list[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // The sum covers exactly the fields writeTo emits: code if non-zero, message if
            // non-empty, and each non-null list element.
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, message);
            }
            // Example: code 1, message "ok" and one element of size 3 give 2 + 4 + 5 = 11 bytes.
            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    PopUpWindowsConfigInfo element = list[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        /**
         * Decodes a full byte array; malformed data surfaces as InvalidProtocolBufferNanoException
         * instead of a partial result.
         */
        public static GetPopUpWindowsConfigResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetPopUpWindowsConfigResp(), data);
        }

        public static GetPopUpWindowsConfigResp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new GetPopUpWindowsConfigResp().mergeFrom(input);
        }

        @Override
        public GetPopUpWindowsConfigResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    // Tag 8 is field 1 as a varint; a repeated code keeps the last value read.
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    // Tag 26 = (3 << 3) | 2. It uses the same append-then-read scheme as the list
                    // in PopUpWindowsConfigUniCast, counting runs of tag 26 instead.
                    case 26: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        // With an existing list of length 0, nothing is copied and the run fills
                        // the array from index 0.
                        int i = list == null ? 0 : list.length;
                        PopUpWindowsConfigInfo[] newArray = new PopUpWindowsConfigInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(list, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PopUpWindowsConfigInfo();
                            input.readMessage(newArray[i]);
                            // This readTag consumes the tag of the next entry in the run, which
                            // getRepeatedFieldArrayLength has already confirmed is 26.
                            input.readTag();
                        }
                        newArray[i] = new PopUpWindowsConfigInfo();
                        input.readMessage(newArray[i]);
                        // The new array replaces the field only after all its slots are read.
                        list = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Record of four strings, fields 1 to 4, and an int64 id at field 5. GetMessageTabFakeAdResp
     * nests it at field 3.
     */
    public final static class FakeAdBean extends
            MessageNano {
        
        private static volatile FakeAdBean[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type; no repeated FakeAdBean field appears
         * among the shown types.
         */
        public static FakeAdBean[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FakeAdBean[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String avatarUrl;

        public String firstTitle;

        public String secondTitle;

        public String skipLink;

        public long id;

        public FakeAdBean() {
            clear();
        }

        /**
         * Strings become "" and id 0, so writeTo's equals calls never see null after construction.
         */
        public FakeAdBean clear() {
            avatarUrl = "";
            firstTitle = "";
            secondTitle = "";
            skipLink = "";
            id = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Strings are written only when non-empty; avatarUrl "" produces no bytes, and the
            // reader then keeps its default "".
            if (!avatarUrl.equals("")) {
                output.writeString(1, avatarUrl);
            }
            if (!firstTitle.equals("")) {
                output.writeString(2, firstTitle);
            }
            if (!secondTitle.equals("")) {
                output.writeString(3, secondTitle);
            }
            if (!skipLink.equals("")) {
                output.writeString(4, skipLink);
            }
            // id is written last because it is field 5; the order follows field numbers, not the
            // order of declaration.
            if (id != 0L) {
                output.writeInt64(5, id);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: firstTitle "hi" and id 1 give (1 + 1 + 2) + (1 + 1) = 6 bytes.
            int size = super.computeSerializedSize();
            if (!avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, avatarUrl);
            }
            if (!firstTitle.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, firstTitle);
            }
            if (!secondTitle.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, secondTitle);
            }
            if (!skipLink.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, skipLink);
            }
            if (id != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(5, id);
            }
            return size;
        }

        /**
         * Parses one FakeAdBean from a complete array; it is also reached indirectly through
         * readMessage when the outer response is parsed.
         */
        public static FakeAdBean parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FakeAdBean(), data);
        }

        public static FakeAdBean parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new FakeAdBean().mergeFrom(input);
        }

        @Override
        public FakeAdBean mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    // Tag 10 is field 1, length-delimited: avatarUrl. The next string fields use
                    // tags 18, 26 and 34.
                    case 10: {
                        avatarUrl = input.readString();
                        break;
                    }
                    case 18: {
                        firstTitle = input.readString();
                        break;
                    }
                    case 26: {
                        secondTitle = input.readString();
                        break;
                    }
                    case 34: {
                        skipLink = input.readString();
                        break;
                    }
                    // 40 = 5 << 3: the id varint. A negative id arrives as a 10-byte varint.
                    case 40: {
                        id = input.readInt64();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Response carrying code and message, an optional nested FakeAdBean, a boolean at field 4 and
     * a status int at field 5. The decoder filters the status int to the range 0 to 3.
     */
    public final static class GetMessageTabFakeAdResp extends
            MessageNano {
        
        private static volatile GetMessageTabFakeAdResp[] _emptyArray;

        public static GetMessageTabFakeAdResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMessageTabFakeAdResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * code and message follow the same pattern as the other response types: fields 1 and 2,
         * omitted when 0 or "".
         */
        public int code;

        public String message;

        /**
         * Stays null unless set or parsed, which lets callers tell a missing field 3 from a
         * present one.
         */
        public FakeAdBean fakeAdBean;

        public boolean hongBaoAd;

        /**
         * Only 0 to 3 survive decoding; the writer does not check the range, so any int set here
         * is written as is.
         */
        public int recvStatus;

        public GetMessageTabFakeAdResp() {
            clear();
        }

        public GetMessageTabFakeAdResp clear() {
            code = 0;
            message = "";
            // fakeAdBean is reset to null, not to an empty FakeAdBean, so an absent field 3 stays
            // distinct from a present but empty one.
            fakeAdBean = null;
            hongBaoAd = false;
            recvStatus = 0;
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
            // A non-null fakeAdBean is written even when all its fields are defaults, as tag 26
            // followed by length 0.
            if (fakeAdBean != null) {
                output.writeMessage(3, fakeAdBean);
            }
            // writeBool emits tag 32 and a single byte, and false is skipped. Receiving no field 4
            // therefore reads as false.
            if (hongBaoAd != false) {
                output.writeBool(4, hongBaoAd);
            }
            if (recvStatus != 0) {
                output.writeInt32(5, recvStatus);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, message);
            }
            if (fakeAdBean != null) {
                // computeMessageSize counts the tag, the length varint and the nested size. A
                // FakeAdBean with only id = 1 adds 1 + 1 + 2 = 4 bytes.
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, fakeAdBean);
            }
            if (hongBaoAd != false) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(4, hongBaoAd);
            }
            if (recvStatus != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, recvStatus);
            }
            return size;
        }

        /**
         * Decodes the whole response, including the nested FakeAdBean, from one byte array.
         */
        public static GetMessageTabFakeAdResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new GetMessageTabFakeAdResp(), data);
        }

        public static GetMessageTabFakeAdResp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new GetMessageTabFakeAdResp().mergeFrom(input);
        }

        @Override
        public GetMessageTabFakeAdResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    // An existing fakeAdBean is reused, so a second field 3 entry merges into the
                    // first: later strings and id overwrite, and unset ones keep their earlier
                    // values.
                    case 26: {
                        if (fakeAdBean == null) {
                            fakeAdBean = new FakeAdBean();
                        }
                        input.readMessage(fakeAdBean);
                        break;
                    }
                    case 32: {
                        hongBaoAd = input.readBool();
                        break;
                    }
                    // The value is read first so the stream advances past it. Values outside 0 to
                    // 3 are then discarded, and recvStatus keeps its previous value. Example:
                    // current 2 and wire value 7 leave it at 2.
                    case 40: {
                        int tmp1 = input.readInt32();
                        if (tmp1 != 0
                                && tmp1 != 1
                                && tmp1 != 2
                                && tmp1 != 3) {
                            break;
                        }
                        recvStatus = tmp1;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Field-less message, like GetPopUpWindowsConfigReq. It encodes to zero bytes, and mergeFrom
     * only consumes and skips input.
     */
    public final static class GetMessageTabFakeAdReq extends
            MessageNano {
        
        private static volatile GetMessageTabFakeAdReq[] _emptyArray;

        /**
         * Returns the shared zero-length array, created under the common lazy-init lock on first
         * use.
         */
        public static GetMessageTabFakeAdReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMessageTabFakeAdReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetMessageTabFakeAdReq() {
            clear();
        }

        /**
         * There is nothing to reset but cachedSize, which forces the next size query to recompute.
         */
        public GetMessageTabFakeAdReq clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Succeeds on any well-formed input, since every field is skipped; an empty array yields a
         * plain instance.
         */
        public static GetMessageTabFakeAdReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new GetMessageTabFakeAdReq(), data);
        }

        public static GetMessageTabFakeAdReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new GetMessageTabFakeAdReq().mergeFrom(input);
        }

        @Override
        public GetMessageTabFakeAdReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            // The loop ends at tag 0 or when parseUnknownField reports an end-group tag.
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Two-string record, prizeName at field 1 and prizeIcon at field 2. It is the element type of
     * FirstChargeUniCast.prizeList.
     */
    public final static class FirstChargePrize extends
            MessageNano {
        
        private static volatile FirstChargePrize[] _emptyArray;

        /**
         * Supplies the empty default that FirstChargeUniCast.clear installs in prizeList.
         */
        public static FirstChargePrize[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FirstChargePrize[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String prizeName;

        public String prizeIcon;

        public FirstChargePrize() {
            clear();
        }

        /**
         * Both strings return to "", so a reused instance does not carry values from an earlier
         * message.
         */
        public FirstChargePrize clear() {
            prizeName = "";
            prizeIcon = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each string is written only if non-empty; "" never reaches the wire.
            if (!prizeName.equals("")) {
                output.writeString(1, prizeName);
            }
            if (!prizeIcon.equals("")) {
                output.writeString(2, prizeIcon);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: prizeName "a" and prizeIcon "" give 1 + 1 + 1 = 3 bytes, since the empty
            // icon adds nothing.
            int size = super.computeSerializedSize();
            if (!prizeName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, prizeName);
            }
            if (!prizeIcon.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, prizeIcon);
            }
            return size;
        }

        /**
         * Parses a single prize; inside FirstChargeUniCast the prizes are read through readMessage
         * instead.
         */
        public static FirstChargePrize parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FirstChargePrize(), data);
        }

        public static FirstChargePrize parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new FirstChargePrize().mergeFrom(input);
        }

        @Override
        public FirstChargePrize mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    // Tag 10 = (1 << 3) | 2: prizeName. Tag 18 in the next case is prizeIcon.
                    case 10: {
                        prizeName = input.readString();
                        break;
                    }
                    case 18: {
                        prizeIcon = input.readString();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Message with four strings and a repeated FirstChargePrize at field 3. On the wire the list
     * sits between prizeToast (2) and buttonToast (4), following field-number order.
     */
    public final static class FirstChargeUniCast extends
            MessageNano {
        
        private static volatile FirstChargeUniCast[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type, created lazily under
         * InternalNano.LAZY_INIT_LOCK.
         */
        public static FirstChargeUniCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FirstChargeUniCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String title;

        public String prizeToast;

        /**
         * Holds the prizes in wire order; clear resets it to FirstChargePrize.emptyArray() rather
         * than null.
         */
        public FirstChargePrize[] prizeList;

        public String buttonToast;

        public String jumpUrl;

        public FirstChargeUniCast() {
            clear();
        }

        /**
         * Resets every string to "" and the list to the shared empty array, then marks the cached
         * size stale.
         */
        public FirstChargeUniCast clear() {
            title = "";
            prizeToast = "";
            prizeList = FirstChargePrize.emptyArray();
            buttonToast = "";
            jumpUrl = "";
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
            // Writes each non-null prize as a separate field 3 entry after prizeToast; null slots
            // are left out.
            if (prizeList != null && prizeList.length > 0) {
                for (int i = 0; i < prizeList.length; i++) {
                    FirstChargePrize element = prizeList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            // buttonToast and jumpUrl follow the list because their field numbers, 4 and 5, are
            // higher.
            if (!buttonToast.equals("")) {
                output.writeString(4, buttonToast);
            }
            if (!jumpUrl.equals("")) {
                output.writeString(5, jumpUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, title);
            }
            if (!prizeToast.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, prizeToast);
            }
            // The list's contribution is the sum of computeMessageSize over non-null prizes,
            // mirroring the writeTo loop.
            if (prizeList != null && prizeList.length > 0) {
                for (int i = 0; i < prizeList.length; i++) {
                    FirstChargePrize element = prizeList[i];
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
            return size;
        }

        /**
         * Decodes strings and prizes from one array; prizes append onto the empty list of the
         * fresh instance.
         */
        public static FirstChargeUniCast parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FirstChargeUniCast(), data);
        }

        public static FirstChargeUniCast parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new FirstChargeUniCast().mergeFrom(input);
        }

        @Override
        public FirstChargeUniCast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 10: {
                        title = input.readString();
                        break;
                    }
                    case 18: {
                        prizeToast = input.readString();
                        break;
                    }
                    // Tag 26 collects a run of consecutive prize entries. If another field splits
                    // the field 3 entries, each run is counted and appended separately, so the
                    // overall order is kept.
                    case 26: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        // Example: the first run of 2 prizes builds an array of 2; a later run of
                        // 1 builds an array of 3 by copying those 2.
                        int i = prizeList == null ? 0 : prizeList.length;
                        FirstChargePrize[] newArray = new FirstChargePrize[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(prizeList, 0, newArray, 0,
                                    i);
                        }
                        // readTag between elements consumes each following tag 26; the outer loop
                        // reads the tag after the last prize.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FirstChargePrize();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FirstChargePrize();
                        input.readMessage(newArray[i]);
                        // The array is assigned only after the final readMessage returns.
                        prizeList = newArray;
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
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Response with int code, string message, title and content at fields 1 to 4, all optional on
     * the wire.
     */
    public final static class QueryGameRuleDescResp extends
            MessageNano {
        
        private static volatile QueryGameRuleDescResp[] _emptyArray;

        /**
         * Lazily created shared empty array of this type, guarded by the common lock.
         */
        public static QueryGameRuleDescResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGameRuleDescResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        public String title;

        public String content;

        public QueryGameRuleDescResp() {
            clear();
        }

        /**
         * Resets all four fields; the strings become "" so the writers' equals calls cannot meet
         * null.
         */
        public QueryGameRuleDescResp clear() {
            code = 0;
            message = "";
            title = "";
            content = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Only a non-zero code is written; a negative one takes 10 varint bytes after tag 8.
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (!title.equals("")) {
                output.writeString(3, title);
            }
            if (!content.equals("")) {
                output.writeString(4, content);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: code 0 with title "t" and content "abc" gives 3 + 5 = 8 bytes, and the code
            // adds nothing.
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, message);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, title);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, content);
            }
            return size;
        }

        /**
         * Parses a complete response; omitted strings remain "" rather than null.
         */
        public static QueryGameRuleDescResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new QueryGameRuleDescResp(), data);
        }

        public static QueryGameRuleDescResp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new QueryGameRuleDescResp().mergeFrom(input);
        }

        @Override
        public QueryGameRuleDescResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    // Tags 26 and 34 are fields 3 and 4, both length-delimited strings.
                    case 26: {
                        title = input.readString();
                        break;
                    }
                    case 34: {
                        content = input.readString();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Field-less message. It serializes to nothing, and its decoder accepts and skips any fields.
     */
    public final static class QueryGameRuleDescReq extends
            MessageNano {
        
        private static volatile QueryGameRuleDescReq[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static QueryGameRuleDescReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGameRuleDescReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryGameRuleDescReq() {
            clear();
        }

        /**
         * Marks the cached size stale; there is no field state to reset.
         */
        public QueryGameRuleDescReq clear() {
            cachedSize = -1;
            return this;
        }

        public static QueryGameRuleDescReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGameRuleDescReq(), data);
        }

        public static QueryGameRuleDescReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new QueryGameRuleDescReq().mergeFrom(input);
        }

        @Override
        public QueryGameRuleDescReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            // Input that holds unknown fields is consumed by parseUnknownField until the tag reads
            // 0.
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Two-string record, lotteryTime at field 1 and giftInfo at field 2. lotteryTime is carried as
     * a string, not a number, and is the element type of QueryKissLotteryLogsResp.logList.
     */
    public final static class KissLotteryLogBean extends
            MessageNano {
        
        private static volatile KissLotteryLogBean[] _emptyArray;

        /**
         * Supplies the empty default that QueryKissLotteryLogsResp.clear installs in logList.
         */
        public static KissLotteryLogBean[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissLotteryLogBean[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String lotteryTime;

        public String giftInfo;

        public KissLotteryLogBean() {
            clear();
        }

        /**
         * Resets both strings to "" so the writers can call equals on them directly.
         */
        public KissLotteryLogBean clear() {
            lotteryTime = "";
            giftInfo = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // A non-empty lotteryTime is written as tag 10, its UTF-8 length and its bytes.
            if (!lotteryTime.equals("")) {
                output.writeString(1, lotteryTime);
            }
            if (!giftInfo.equals("")) {
                output.writeString(2, giftInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // The size adds a tag byte, a length varint and the bytes for each non-empty string.
            int size = super.computeSerializedSize();
            if (!lotteryTime.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, lotteryTime);
            }
            if (!giftInfo.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, giftInfo);
            }
            return size;
        }

        /**
         * Parses one log entry from a complete byte array.
         */
        public static KissLotteryLogBean parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissLotteryLogBean(), data);
        }

        public static KissLotteryLogBean parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new KissLotteryLogBean().mergeFrom(input);
        }

        @Override
        public KissLotteryLogBean mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    // Tag 10 = lotteryTime and tag 18 = giftInfo; anything else is skipped.
                    case 10: {
                        lotteryTime = input.readString();
                        break;
                    }
                    case 18: {
                        giftInfo = input.readString();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Response with code, message, topToast at field 3 and a repeated KissLotteryLogBean at field
     * 4.
     */
    public final static class QueryKissLotteryLogsResp extends
            MessageNano {
        
        private static volatile QueryKissLotteryLogsResp[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type, built once under the common lock.
         */
        public static QueryKissLotteryLogsResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryKissLotteryLogsResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        public String topToast;

        /**
         * Entries keep wire order; this field is never null after clear.
         */
        public KissLotteryLogBean[] logList;

        public QueryKissLotteryLogsResp() {
            clear();
        }

        /**
         * Resets the scalars and restores the shared empty logList, then invalidates cachedSize.
         */
        public QueryKissLotteryLogsResp clear() {
            code = 0;
            message = "";
            topToast = "";
            logList = KissLotteryLogBean.emptyArray();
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
            if (!topToast.equals("")) {
                output.writeString(3, topToast);
            }
            // Each non-null log entry is written as its own tag 34 entry, after topToast.
            if (logList != null && logList.length > 0) {
                for (int i = 0; i < logList.length; i++) {
                    KissLotteryLogBean element = logList[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // The sum follows writeTo field by field, including one computeMessageSize term per
            // non-null entry.
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, message);
            }
            if (!topToast.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, topToast);
            }
            if (logList != null && logList.length > 0) {
                for (int i = 0; i < logList.length; i++) {
                    KissLotteryLogBean element = logList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        /**
         * Decodes the whole response; log entries decode recursively through readMessage.
         */
        public static QueryKissLotteryLogsResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new QueryKissLotteryLogsResp(), data);
        }

        public static QueryKissLotteryLogsResp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new QueryKissLotteryLogsResp().mergeFrom(input);
        }

        @Override
        public QueryKissLotteryLogsResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    case 26: {
                        topToast = input.readString();
                        break;
                    }
                    // Tag 34 = (4 << 3) | 2. The whole run of consecutive entries is counted
                    // first, so only one new array is made per run.
                    case 34: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        // Existing entries from an earlier merge stay at the front of the new
                        // array.
                        int i = logList == null ? 0 : logList.length;
                        KissLotteryLogBean[] newArray = new KissLotteryLogBean[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(logList, 0, newArray, 0, i);
                        }
                        // The loop stops one slot short of the end so that the last entry is read
                        // without consuming an extra tag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new KissLotteryLogBean();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new KissLotteryLogBean();
                        input.readMessage(newArray[i]);
                        // logList is assigned only after every entry in the run has been read.
                        logList = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Request holding a single int64, toUid at field 1.
     */
    public final static class QueryKissLotteryLogsReq extends
            MessageNano {
        
        private static volatile QueryKissLotteryLogsReq[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static QueryKissLotteryLogsReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryKissLotteryLogsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A value of 0 is treated as unset and is not written.
         */
        public long toUid;

        public QueryKissLotteryLogsReq() {
            clear();
        }

        /**
         * Resets toUid to 0, which makes writeTo emit nothing.
         */
        public QueryKissLotteryLogsReq clear() {
            toUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // A non-zero toUid is written as tag 8 plus a varint; toUid = 1 totals 2 bytes.
            if (toUid != 0L) {
                output.writeInt64(1, toUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Matches writeTo: 0 contributes nothing, and negative values contribute 11 bytes (1
            // tag byte and 10 varint bytes).
            int size = super.computeSerializedSize();
            if (toUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, toUid);
            }
            return size;
        }

        /**
         * Parses the request; an empty array leaves toUid at 0.
         */
        public static QueryKissLotteryLogsReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryKissLotteryLogsReq(), data);
        }

        public static QueryKissLotteryLogsReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new QueryKissLotteryLogsReq().mergeFrom(input);
        }

        @Override
        public QueryKissLotteryLogsReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    // Tag 8 carries toUid; a repeated occurrence overwrites the earlier value.
                    case 8: {
                        toUid = input.readInt64();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Two-string message, svgaUrl at field 1 and showText at field 2.
     */
    public final static class KissSpecialPrizeBroadCast extends
            MessageNano {
        
        private static volatile KissSpecialPrizeBroadCast[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static KissSpecialPrizeBroadCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissSpecialPrizeBroadCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String svgaUrl;

        public String showText;

        public KissSpecialPrizeBroadCast() {
            clear();
        }

        /**
         * Resets both strings to "", which keeps the equals checks in writeTo free of null.
         */
        public KissSpecialPrizeBroadCast clear() {
            svgaUrl = "";
            showText = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Empty strings are skipped, so a cleared instance writes zero bytes.
            if (!svgaUrl.equals("")) {
                output.writeString(1, svgaUrl);
            }
            if (!showText.equals("")) {
                output.writeString(2, showText);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: svgaUrl "x" and showText "yz" give 3 + 4 = 7 bytes.
            int size = super.computeSerializedSize();
            if (!svgaUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, svgaUrl);
            }
            if (!showText.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, showText);
            }
            return size;
        }

        /**
         * Decodes both strings from a complete byte array; missing ones stay "".
         */
        public static KissSpecialPrizeBroadCast parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissSpecialPrizeBroadCast(), data);
        }

        public static KissSpecialPrizeBroadCast parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new KissSpecialPrizeBroadCast().mergeFrom(input);
        }

        @Override
        public KissSpecialPrizeBroadCast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    // Tags 10 and 18 are the two string fields in field order.
                    case 10: {
                        svgaUrl = input.readString();
                        break;
                    }
                    case 18: {
                        showText = input.readString();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Message with a string toast, a boolean needBlink at field 2 and a string icon at field 3.
     */
    public final static class KissHopePrizeToastUnicast extends
            MessageNano {
        
        private static volatile KissHopePrizeToastUnicast[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static KissHopePrizeToastUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissHopePrizeToastUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String toast;

        public boolean needBlink;

        public String icon;

        public KissHopePrizeToastUnicast() {
            clear();
        }

        /**
         * needBlink returns to false, which writeTo treats as unset.
         */
        public KissHopePrizeToastUnicast clear() {
            toast = "";
            needBlink = false;
            icon = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!toast.equals("")) {
                output.writeString(1, toast);
            }
            // writeBool writes tag 16 and one byte only when needBlink is true, so false and
            // absent look the same on the wire.
            if (needBlink != false) {
                output.writeBool(2, needBlink);
            }
            if (!icon.equals("")) {
                output.writeString(3, icon);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // A true needBlink adds 2 bytes, one for the tag and one for the value.
            int size = super.computeSerializedSize();
            if (!toast.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, toast);
            }
            if (needBlink != false) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(2, needBlink);
            }
            if (!icon.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, icon);
            }
            return size;
        }

        /**
         * Decodes a full byte array; needBlink stays false unless field 2 arrives as true.
         */
        public static KissHopePrizeToastUnicast parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new KissHopePrizeToastUnicast(), data);
        }

        public static KissHopePrizeToastUnicast parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new KissHopePrizeToastUnicast().mergeFrom(input);
        }

        @Override
        public KissHopePrizeToastUnicast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 10: {
                        toast = input.readString();
                        break;
                    }
                    // Tag 16 = (2 << 3) | 0. readBool treats any non-zero varint as true.
                    case 16: {
                        needBlink = input.readBool();
                        break;
                    }
                    case 26: {
                        icon = input.readString();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Message with three strings at fields 1 to 3 followed by two int64 values, sendUid and toUid,
     * at fields 4 and 5.
     */
    public final static class KissLevelUpgradeUnicast extends
            MessageNano {
        
        private static volatile KissLevelUpgradeUnicast[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static KissLevelUpgradeUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissLevelUpgradeUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String levelIcon;

        public String nextLevelToast;

        public String curLevelContent;

        public long sendUid;

        public long toUid;

        public KissLevelUpgradeUnicast() {
            clear();
        }

        /**
         * Resets the strings to "" and both ids to 0L, then marks the size stale.
         */
        public KissLevelUpgradeUnicast clear() {
            levelIcon = "";
            nextLevelToast = "";
            curLevelContent = "";
            sendUid = 0L;
            toUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!levelIcon.equals("")) {
                output.writeString(1, levelIcon);
            }
            if (!nextLevelToast.equals("")) {
                output.writeString(2, nextLevelToast);
            }
            if (!curLevelContent.equals("")) {
                output.writeString(3, curLevelContent);
            }
            // sendUid goes out as tag 32 and toUid as tag 40, each only when non-zero.
            if (sendUid != 0L) {
                output.writeInt64(4, sendUid);
            }
            if (toUid != 0L) {
                output.writeInt64(5, toUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Adds up each non-default field; example: levelIcon "a" and sendUid 5 give 3 + 2 = 5
            // bytes.
            int size = super.computeSerializedSize();
            if (!levelIcon.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, levelIcon);
            }
            if (!nextLevelToast.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, nextLevelToast);
            }
            if (!curLevelContent.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, curLevelContent);
            }
            if (sendUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(4, sendUid);
            }
            if (toUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(5, toUid);
            }
            return size;
        }

        /**
         * Parses a complete byte array into a fresh instance.
         */
        public static KissLevelUpgradeUnicast parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissLevelUpgradeUnicast(), data);
        }

        public static KissLevelUpgradeUnicast parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new KissLevelUpgradeUnicast().mergeFrom(input);
        }

        @Override
        public KissLevelUpgradeUnicast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 10: {
                        levelIcon = input.readString();
                        break;
                    }
                    case 18: {
                        nextLevelToast = input.readString();
                        break;
                    }
                    case 26: {
                        curLevelContent = input.readString();
                        break;
                    }
                    // Tag 32 = 4 << 3: sendUid as a varint; tag 40 below is toUid.
                    case 32: {
                        sendUid = input.readInt64();
                        break;
                    }
                    case 40: {
                        toUid = input.readInt64();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Message with an int64 sendUid, an int64 score and a string toast at fields 1 to 3.
     */
    public final static class KissScoreUpdateUnicast extends
            MessageNano {
        
        private static volatile KissScoreUpdateUnicast[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static KissScoreUpdateUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissScoreUpdateUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sendUid;

        public long score;

        public String toast;

        public KissScoreUpdateUnicast() {
            clear();
        }

        /**
         * Resets both numbers and the string, so writeTo emits nothing until fields are set.
         */
        public KissScoreUpdateUnicast clear() {
            sendUid = 0L;
            score = 0L;
            toast = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (sendUid != 0L) {
                output.writeInt64(1, sendUid);
            }
            // score 0 is omitted, so a reader cannot distinguish a zero score from a missing one.
            if (score != 0L) {
                output.writeInt64(2, score);
            }
            if (!toast.equals("")) {
                output.writeString(3, toast);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: sendUid 1, score 150 and toast "" give 2 + 3 = 5 bytes, since 150 needs two
            // varint bytes.
            int size = super.computeSerializedSize();
            if (sendUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, sendUid);
            }
            if (score != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, score);
            }
            if (!toast.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, toast);
            }
            return size;
        }

        /**
         * Decodes a full byte array into a new instance.
         */
        public static KissScoreUpdateUnicast parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissScoreUpdateUnicast(), data);
        }

        public static KissScoreUpdateUnicast parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new KissScoreUpdateUnicast().mergeFrom(input);
        }

        @Override
        public KissScoreUpdateUnicast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 8: {
                        sendUid = input.readInt64();
                        break;
                    }
                    // Tag 16 = score as a varint; the last occurrence wins.
                    case 16: {
                        score = input.readInt64();
                        break;
                    }
                    case 26: {
                        toast = input.readString();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Twelve-field message that starts with a repeated KissLotteryGift at field 1, followed by
     * strings and int64 values. Its decoder filters usedPrizeJumpType to 0 to 2.
     */
    public final static class KissLotteryUnicast extends
            MessageNano {
        
        private static volatile KissLotteryUnicast[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static KissLotteryUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissLotteryUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Gifts in wire order. It is reset to KissLotteryGift.emptyArray() by clear, so it is not
         * null afterwards.
         */
        public KissLotteryGift[] giftList;

        public String lotterySvga;

        public String topToast;

        public long kissTime;

        public long maleScore;

        public long femaleScore;

        public long sendUid;

        public String nextLevelToast;

        public long curLotteryTime;

        public String usedPrizeToast;

        /**
         * Only 0, 1 or 2 are kept when decoding; writeTo sends whatever value is stored here.
         */
        public int usedPrizeJumpType;

        public long toUid;

        public KissLotteryUnicast() {
            clear();
        }

        /**
         * Restores every field to its default, including the shared empty gift list, before any
         * parse or reuse.
         */
        public KissLotteryUnicast clear() {
            giftList = KissLotteryGift.emptyArray();
            lotterySvga = "";
            topToast = "";
            kissTime = 0L;
            maleScore = 0L;
            femaleScore = 0L;
            sendUid = 0L;
            nextLevelToast = "";
            curLotteryTime = 0L;
            usedPrizeToast = "";
            usedPrizeJumpType = 0;
            toUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // giftList is written first because it is field 1; each non-null gift becomes its own
            // tag 10 entry.
            if (giftList != null && giftList.length > 0) {
                for (int i = 0; i < giftList.length; i++) {
                    KissLotteryGift element = giftList[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (!lotterySvga.equals("")) {
                output.writeString(2, lotterySvga);
            }
            if (!topToast.equals("")) {
                output.writeString(3, topToast);
            }
            if (kissTime != 0L) {
                output.writeInt64(4, kissTime);
            }
            if (maleScore != 0L) {
                output.writeInt64(5, maleScore);
            }
            if (femaleScore != 0L) {
                output.writeInt64(6, femaleScore);
            }
            if (sendUid != 0L) {
                output.writeInt64(7, sendUid);
            }
            if (!nextLevelToast.equals("")) {
                output.writeString(8, nextLevelToast);
            }
            if (curLotteryTime != 0L) {
                output.writeInt64(9, curLotteryTime);
            }
            if (!usedPrizeToast.equals("")) {
                output.writeString(10, usedPrizeToast);
            }
            // usedPrizeJumpType is written only when non-zero, as tag 88 = 11 << 3.
            if (usedPrizeJumpType != 0) {
                output.writeInt32(11, usedPrizeJumpType);
            }
            // toUid is field 12, so its tag is 96, which still fits in one byte.
            if (toUid != 0L) {
                output.writeInt64(12, toUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Sums the gift entries first, then the scalars, mirroring writeTo so the reported
            // size matches the bytes written.
            int size = super.computeSerializedSize();
            if (giftList != null && giftList.length > 0) {
                for (int i = 0; i < giftList.length; i++) {
                    KissLotteryGift element = giftList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            if (!lotterySvga.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, lotterySvga);
            }
            if (!topToast.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, topToast);
            }
            if (kissTime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(4, kissTime);
            }
            if (maleScore != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(5, maleScore);
            }
            if (femaleScore != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(6, femaleScore);
            }
            if (sendUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(7, sendUid);
            }
            if (!nextLevelToast.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(8, nextLevelToast);
            }
            if (curLotteryTime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(9, curLotteryTime);
            }
            if (!usedPrizeToast.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(10, usedPrizeToast);
            }
            if (usedPrizeJumpType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(11, usedPrizeJumpType);
            }
            if (toUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(12, toUid);
            }
            return size;
        }

        /**
         * Parses the full message, decoding each gift recursively through readMessage.
         */
        public static KissLotteryUnicast parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissLotteryUnicast(), data);
        }

        public static KissLotteryUnicast parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new KissLotteryUnicast().mergeFrom(input);
        }

        @Override
        public KissLotteryUnicast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    // Tag 10 starts a run of consecutive gift entries; the run is counted, then
                    // read into one combined array.
                    case 10: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        int i = giftList == null ? 0 : giftList.length;
                        KissLotteryGift[] newArray = new KissLotteryGift[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(giftList, 0, newArray, 0, i);
                        }
                        // Intermediate elements consume the next gift's tag; the last element
                        // leaves the following tag for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new KissLotteryGift();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new KissLotteryGift();
                        input.readMessage(newArray[i]);
                        // giftList switches to the grown array only after all of its reads
                        // succeed.
                        giftList = newArray;
                        break;
                    }
                    case 18: {
                        lotterySvga = input.readString();
                        break;
                    }
                    case 26: {
                        topToast = input.readString();
                        break;
                    }
                    case 32: {
                        kissTime = input.readInt64();
                        break;
                    }
                    case 40: {
                        maleScore = input.readInt64();
                        break;
                    }
                    case 48: {
                        femaleScore = input.readInt64();
                        break;
                    }
                    case 56: {
                        sendUid = input.readInt64();
                        break;
                    }
                    case 66: {
                        nextLevelToast = input.readString();
                        break;
                    }
                    // Tag 72 = 9 << 3: curLotteryTime as a varint.
                    case 72: {
                        curLotteryTime = input.readInt64();
                        break;
                    }
                    case 82: {
                        usedPrizeToast = input.readString();
                        break;
                    }
                    // The varint is consumed first, then checked. Values other than 0, 1 and 2 are
                    // dropped and the field keeps its previous value; for example, wire value 5 on
                    // a cleared instance leaves 0.
                    case 88: {
                        int tmp1 = input.readInt32();
                        if (tmp1 != 0
                                && tmp1 != 1
                                && tmp1 != 2) {
                            break;
                        }
                        usedPrizeJumpType = tmp1;
                        break;
                    }
                    // Tag 96 = 12 << 3: toUid, the highest field number in this message.
                    case 96: {
                        toUid = input.readInt64();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Gift record of six fields: int64 giftId, two strings, int32 giftCount, boolean couldPresent
     * and int64 revenuePropId. It is the element type in KissLotteryUnicast and
     * KissLotteryGiftGroup.
     */
    public final static class KissLotteryGift extends
            MessageNano {
        
        private static volatile KissLotteryGift[] _emptyArray;

        /**
         * Supplies the empty default for the giftList fields of KissLotteryUnicast and
         * KissLotteryGiftGroup.
         */
        public static KissLotteryGift[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissLotteryGift[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long giftId;

        public String giftName;

        public String giftIcon;

        public int giftCount;

        public boolean couldPresent;

        public long revenuePropId;

        public KissLotteryGift() {
            clear();
        }

        /**
         * Resets every field; couldPresent returns to false, which is never written.
         */
        public KissLotteryGift clear() {
            giftId = 0L;
            giftName = "";
            giftIcon = "";
            giftCount = 0;
            couldPresent = false;
            revenuePropId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (giftId != 0L) {
                output.writeInt64(1, giftId);
            }
            if (!giftName.equals("")) {
                output.writeString(2, giftName);
            }
            if (!giftIcon.equals("")) {
                output.writeString(3, giftIcon);
            }
            // giftCount is written as tag 32 plus a varint; a negative count costs 10 value bytes.
            if (giftCount != 0) {
                output.writeInt32(4, giftCount);
            }
            // couldPresent is written only when true, as tag 40 and one byte.
            if (couldPresent != false) {
                output.writeBool(5, couldPresent);
            }
            if (revenuePropId != 0L) {
                output.writeInt64(6, revenuePropId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: giftId 7, giftName "g" and couldPresent true give 2 + 3 + 2 = 7 bytes.
            int size = super.computeSerializedSize();
            if (giftId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, giftId);
            }
            if (!giftName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, giftName);
            }
            if (!giftIcon.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, giftIcon);
            }
            if (giftCount != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, giftCount);
            }
            if (couldPresent != false) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(5, couldPresent);
            }
            if (revenuePropId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(6, revenuePropId);
            }
            return size;
        }

        /**
         * Parses one gift from a complete byte array.
         */
        public static KissLotteryGift parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissLotteryGift(), data);
        }

        public static KissLotteryGift parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new KissLotteryGift().mergeFrom(input);
        }

        @Override
        public KissLotteryGift mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 8: {
                        giftId = input.readInt64();
                        break;
                    }
                    case 18: {
                        giftName = input.readString();
                        break;
                    }
                    case 26: {
                        giftIcon = input.readString();
                        break;
                    }
                    case 32: {
                        giftCount = input.readInt32();
                        break;
                    }
                    // Tag 40 = couldPresent; readBool treats any non-zero varint as true.
                    case 40: {
                        couldPresent = input.readBool();
                        break;
                    }
                    // Tag 48 = 6 << 3: revenuePropId as a varint.
                    case 48: {
                        revenuePropId = input.readInt64();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Group of a string toast at field 1 and a repeated KissLotteryGift at field 2.
     * GetKissLotteryGiftResp holds a list of these groups.
     */
    public final static class KissLotteryGiftGroup extends
            MessageNano {
        
        private static volatile KissLotteryGiftGroup[] _emptyArray;

        /**
         * Returns the shared zero-length array that GetKissLotteryGiftResp.clear installs in
         * groupList.
         */
        public static KissLotteryGiftGroup[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissLotteryGiftGroup[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String toast;

        public KissLotteryGift[] giftList;

        public KissLotteryGiftGroup() {
            clear();
        }

        /**
         * Resets toast and puts back the shared empty gift array.
         */
        public KissLotteryGiftGroup clear() {
            toast = "";
            giftList = KissLotteryGift.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!toast.equals("")) {
                output.writeString(1, toast);
            }
            // Gifts are written as tag 18 entries after the toast; null slots are skipped.
            if (giftList != null && giftList.length > 0) {
                for (int i = 0; i < giftList.length; i++) {
                    KissLotteryGift element = giftList[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Sums the toast and each non-null gift's computeMessageSize, entry for entry as
            // written.
            int size = super.computeSerializedSize();
            if (!toast.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, toast);
            }
            if (giftList != null && giftList.length > 0) {
                for (int i = 0; i < giftList.length; i++) {
                    KissLotteryGift element = giftList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        /**
         * Parses a group with its gifts from one byte array.
         */
        public static KissLotteryGiftGroup parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissLotteryGiftGroup(), data);
        }

        public static KissLotteryGiftGroup parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new KissLotteryGiftGroup().mergeFrom(input);
        }

        @Override
        public KissLotteryGiftGroup mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 10: {
                        toast = input.readString();
                        break;
                    }
                    // Tag 18 = (2 << 3) | 2. The run of gift entries is counted and read in one
                    // pass, appending after any gifts already present.
                    case 18: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = giftList == null ? 0 : giftList.length;
                        KissLotteryGift[] newArray = new KissLotteryGift[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(giftList, 0, newArray, 0, i);
                        }
                        // readTag between entries advances past the next tag 18; the final gift
                        // leaves the following tag for the while condition.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new KissLotteryGift();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new KissLotteryGift();
                        input.readMessage(newArray[i]);
                        // The grown array is assigned only once the whole run has been read.
                        giftList = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Response with code, message and a repeated KissLotteryGiftGroup at field 3, so decoding
     * descends two levels: groups, then gifts inside each group.
     */
    public final static class GetKissLotteryGiftResp extends
            MessageNano {
        
        private static volatile GetKissLotteryGiftResp[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static GetKissLotteryGiftResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetKissLotteryGiftResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        public KissLotteryGiftGroup[] groupList;

        public GetKissLotteryGiftResp() {
            clear();
        }

        /**
         * Resets code and message and restores the shared empty groupList.
         */
        public GetKissLotteryGiftResp clear() {
            code = 0;
            message = "";
            groupList = KissLotteryGiftGroup.emptyArray();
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
            // Each non-null group is written as a tag 26 entry containing its own toast and gift
            // entries.
            if (groupList != null && groupList.length > 0) {
                for (int i = 0; i < groupList.length; i++) {
                    KissLotteryGiftGroup element = groupList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // A group's computeMessageSize already includes its nested gifts, so this sum covers
            // the whole tree.
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, message);
            }
            if (groupList != null && groupList.length > 0) {
                for (int i = 0; i < groupList.length; i++) {
                    KissLotteryGiftGroup element = groupList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        /**
         * Decodes the full response, including every group and its gifts.
         */
        public static GetKissLotteryGiftResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new GetKissLotteryGiftResp(), data);
        }

        public static GetKissLotteryGiftResp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new GetKissLotteryGiftResp().mergeFrom(input);
        }

        @Override
        public GetKissLotteryGiftResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    // Tag 26 runs are counted first, then each group is read through readMessage,
                    // which recurses into KissLotteryGiftGroup.mergeFrom.
                    case 26: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = groupList == null ? 0 : groupList.length;
                        KissLotteryGiftGroup[] newArray = new KissLotteryGiftGroup[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(groupList, 0, newArray, 0, i);
                        }
                        // Groups before the last consume the next tag 26; the last leaves its
                        // follower to the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new KissLotteryGiftGroup();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new KissLotteryGiftGroup();
                        input.readMessage(newArray[i]);
                        // groupList is replaced only after the last group of the run parses.
                        groupList = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Field-less message that encodes to zero bytes; its decoder skips every field it meets.
     */
    public final static class GetKissLotteryGiftReq extends
            MessageNano {
        
        private static volatile GetKissLotteryGiftReq[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static GetKissLotteryGiftReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetKissLotteryGiftReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetKissLotteryGiftReq() {
            clear();
        }

        /**
         * Only marks the cached size stale, since there is nothing else to reset.
         */
        public GetKissLotteryGiftReq clear() {
            cachedSize = -1;
            return this;
        }

        public static GetKissLotteryGiftReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetKissLotteryGiftReq(), data);
        }

        public static GetKissLotteryGiftReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new GetKissLotteryGiftReq().mergeFrom(input);
        }

        @Override
        public GetKissLotteryGiftReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            // Loops until the end of input, skipping each field through parseUnknownField.
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Response holding only an int code and a string message, at fields 1 and 2.
     */
    public final static class KissFemaleSendPropV1Resp extends
            MessageNano {
        
        private static volatile KissFemaleSendPropV1Resp[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static KissFemaleSendPropV1Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissFemaleSendPropV1Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        public KissFemaleSendPropV1Resp() {
            clear();
        }

        /**
         * Resets code to 0 and message to "", so a cleared instance writes nothing.
         */
        public KissFemaleSendPropV1Resp clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // A negative code costs 11 bytes: 1 tag byte and 10 varint bytes.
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
            // Example: code 2 and message "no" give 2 + 4 = 6 bytes.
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

        /**
         * Parses the response from a complete byte array.
         */
        public static KissFemaleSendPropV1Resp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new KissFemaleSendPropV1Resp(), data);
        }

        public static KissFemaleSendPropV1Resp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new KissFemaleSendPropV1Resp().mergeFrom(input);
        }

        @Override
        public KissFemaleSendPropV1Resp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    // Tags 8 and 18 map to code and message; other tags are skipped.
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Request carrying two int64 values, toUid at field 1 and propId at field 2.
     */
    public final static class KissFemaleSendPropV1Req extends
            MessageNano {
        
        private static volatile KissFemaleSendPropV1Req[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static KissFemaleSendPropV1Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissFemaleSendPropV1Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long toUid;

        public long propId;

        public KissFemaleSendPropV1Req() {
            clear();
        }

        /**
         * Both ids return to 0, the value writeTo treats as absent.
         */
        public KissFemaleSendPropV1Req clear() {
            toUid = 0L;
            propId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each id is written only when non-zero; a zero propId is therefore not sent at all.
            if (toUid != 0L) {
                output.writeInt64(1, toUid);
            }
            if (propId != 0L) {
                output.writeInt64(2, propId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: toUid 1 and propId 128 give 2 + 3 = 5 bytes, since 128 needs two varint
            // bytes.
            int size = super.computeSerializedSize();
            if (toUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, toUid);
            }
            if (propId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, propId);
            }
            return size;
        }

        /**
         * Parses the request from a complete byte array.
         */
        public static KissFemaleSendPropV1Req parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new KissFemaleSendPropV1Req(), data);
        }

        public static KissFemaleSendPropV1Req parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new KissFemaleSendPropV1Req().mergeFrom(input);
        }

        @Override
        public KissFemaleSendPropV1Req mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 8: {
                        toUid = input.readInt64();
                        break;
                    }
                    // Tag 16 = (2 << 3) | 0: propId.
                    case 16: {
                        propId = input.readInt64();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Record of four string fields, numbered 1 to 4; GetKissInfoV1Resp nests it at field 10.
     */
    public final static class KissSvgaInfo extends
            MessageNano {
        
        private static volatile KissSvgaInfo[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static KissSvgaInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissSvgaInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String maleNormalSvga;

        public String maleFinalSvga;

        public String femaleNormalSvga;

        public String femaleFinalSvga;

        public KissSvgaInfo() {
            clear();
        }

        /**
         * Resets all four strings to "", which keeps the equals checks in the writers from meeting
         * null.
         */
        public KissSvgaInfo clear() {
            maleNormalSvga = "";
            maleFinalSvga = "";
            femaleNormalSvga = "";
            femaleFinalSvga = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Strings are emitted in field order 1 to 4, each only if non-empty.
            if (!maleNormalSvga.equals("")) {
                output.writeString(1, maleNormalSvga);
            }
            if (!maleFinalSvga.equals("")) {
                output.writeString(2, maleFinalSvga);
            }
            if (!femaleNormalSvga.equals("")) {
                output.writeString(3, femaleNormalSvga);
            }
            if (!femaleFinalSvga.equals("")) {
                output.writeString(4, femaleFinalSvga);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Adds tag, length varint and UTF-8 bytes for each non-empty string.
            int size = super.computeSerializedSize();
            if (!maleNormalSvga.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, maleNormalSvga);
            }
            if (!maleFinalSvga.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, maleFinalSvga);
            }
            if (!femaleNormalSvga.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, femaleNormalSvga);
            }
            if (!femaleFinalSvga.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, femaleFinalSvga);
            }
            return size;
        }

        /**
         * Parses one instance; inside GetKissInfoV1Resp it is filled through readMessage instead.
         */
        public static KissSvgaInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissSvgaInfo(), data);
        }

        public static KissSvgaInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new KissSvgaInfo().mergeFrom(input);
        }

        @Override
        public KissSvgaInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    // Tags 10, 18, 26 and 34 are the four length-delimited fields in order.
                    case 10: {
                        maleNormalSvga = input.readString();
                        break;
                    }
                    case 18: {
                        maleFinalSvga = input.readString();
                        break;
                    }
                    case 26: {
                        femaleNormalSvga = input.readString();
                        break;
                    }
                    case 34: {
                        femaleFinalSvga = input.readString();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Nine-field record: int64 propId and propValue, four strings, and int32 isLock and
     * unLockIntimacy. GetKissInfoV1Resp.propList holds these records.
     */
    public final static class KissPropInfo extends
            MessageNano {
        
        private static volatile KissPropInfo[] _emptyArray;

        /**
         * Supplies the empty default that GetKissInfoV1Resp.clear installs in propList.
         */
        public static KissPropInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissPropInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long propId;

        public String propName;

        public String propIcon;

        public long propValue;

        public String toast;

        public String currencyIcon;

        public String lockConditionToast;

        public int isLock;

        public int unLockIntimacy;

        public KissPropInfo() {
            clear();
        }

        /**
         * Resets all nine fields; the ints isLock and unLockIntimacy go back to 0, which is not
         * written.
         */
        public KissPropInfo clear() {
            propId = 0L;
            propName = "";
            propIcon = "";
            propValue = 0L;
            toast = "";
            currencyIcon = "";
            lockConditionToast = "";
            isLock = 0;
            unLockIntimacy = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (propId != 0L) {
                output.writeInt64(1, propId);
            }
            if (!propName.equals("")) {
                output.writeString(2, propName);
            }
            if (!propIcon.equals("")) {
                output.writeString(3, propIcon);
            }
            // propValue is written as tag 32 plus a varint only when non-zero.
            if (propValue != 0L) {
                output.writeInt64(4, propValue);
            }
            if (!toast.equals("")) {
                output.writeString(5, toast);
            }
            if (!currencyIcon.equals("")) {
                output.writeString(6, currencyIcon);
            }
            if (!lockConditionToast.equals("")) {
                output.writeString(7, lockConditionToast);
            }
            // isLock is an int32, not a boolean, so any non-zero value is written, as tag 64.
            if (isLock != 0) {
                output.writeInt32(8, isLock);
            }
            if (unLockIntimacy != 0) {
                output.writeInt32(9, unLockIntimacy);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: propId 3 and isLock 1 give 2 + 2 = 4 bytes.
            int size = super.computeSerializedSize();
            if (propId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, propId);
            }
            if (!propName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, propName);
            }
            if (!propIcon.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, propIcon);
            }
            if (propValue != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(4, propValue);
            }
            if (!toast.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, toast);
            }
            if (!currencyIcon.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, currencyIcon);
            }
            if (!lockConditionToast.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, lockConditionToast);
            }
            if (isLock != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(8, isLock);
            }
            if (unLockIntimacy != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(9, unLockIntimacy);
            }
            return size;
        }

        /**
         * Parses one prop record from a complete byte array.
         */
        public static KissPropInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissPropInfo(), data);
        }

        public static KissPropInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new KissPropInfo().mergeFrom(input);
        }

        @Override
        public KissPropInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 8: {
                        propId = input.readInt64();
                        break;
                    }
                    case 18: {
                        propName = input.readString();
                        break;
                    }
                    case 26: {
                        propIcon = input.readString();
                        break;
                    }
                    case 32: {
                        propValue = input.readInt64();
                        break;
                    }
                    // Tag 42 = (5 << 3) | 2: toast. The tags jump from 32 to 42 because field 5 is
                    // length-delimited.
                    case 42: {
                        toast = input.readString();
                        break;
                    }
                    case 50: {
                        currencyIcon = input.readString();
                        break;
                    }
                    case 58: {
                        lockConditionToast = input.readString();
                        break;
                    }
                    // Tags 64 and 72 are isLock and unLockIntimacy as varints; neither value is
                    // range-checked.
                    case 64: {
                        isLock = input.readInt32();
                        break;
                    }
                    case 72: {
                        unLockIntimacy = input.readInt32();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Record of an int64 uid, nickName, avatarUrl and an int64 curScore. GetKissInfoV1Resp holds
     * two of these, at fields 7 and 8.
     */
    public final static class KissUserInfo extends
            MessageNano {
        
        private static volatile KissUserInfo[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static KissUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;

        public String nickName;

        public String avatarUrl;

        public long curScore;

        public KissUserInfo() {
            clear();
        }

        /**
         * Resets the fields so that a reused instance starts empty.
         */
        public KissUserInfo clear() {
            uid = 0L;
            nickName = "";
            avatarUrl = "";
            curScore = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (!nickName.equals("")) {
                output.writeString(2, nickName);
            }
            if (!avatarUrl.equals("")) {
                output.writeString(3, avatarUrl);
            }
            // curScore is written only when non-zero, as tag 32.
            if (curScore != 0L) {
                output.writeInt64(4, curScore);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: uid 10 and nickName "ab" give 2 + 4 = 6 bytes.
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, uid);
            }
            if (!nickName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, nickName);
            }
            if (!avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, avatarUrl);
            }
            if (curScore != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(4, curScore);
            }
            return size;
        }

        /**
         * Parses one user record from a complete byte array.
         */
        public static KissUserInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissUserInfo(), data);
        }

        public static KissUserInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new KissUserInfo().mergeFrom(input);
        }

        @Override
        public KissUserInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 8: {
                        uid = input.readInt64();
                        break;
                    }
                    case 18: {
                        nickName = input.readString();
                        break;
                    }
                    case 26: {
                        avatarUrl = input.readString();
                        break;
                    }
                    // Tag 32 = curScore; a repeated entry keeps the last value.
                    case 32: {
                        curScore = input.readInt64();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Two-string record, icon at field 1 and topToast at field 2; GetKissInfoV1Resp nests it at
     * field 4.
     */
    public final static class TopToastInfo extends
            MessageNano {
        
        private static volatile TopToastInfo[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static TopToastInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TopToastInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String icon;

        public String topToast;

        public TopToastInfo() {
            clear();
        }

        /**
         * Both strings go back to "", so writeTo emits nothing for a cleared instance.
         */
        public TopToastInfo clear() {
            icon = "";
            topToast = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // icon is written before topToast because of field order.
            if (!icon.equals("")) {
                output.writeString(1, icon);
            }
            if (!topToast.equals("")) {
                output.writeString(2, topToast);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Each non-empty string adds its tag, length prefix and bytes.
            int size = super.computeSerializedSize();
            if (!icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, icon);
            }
            if (!topToast.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, topToast);
            }
            return size;
        }

        /**
         * Parses one instance from a complete byte array.
         */
        public static TopToastInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TopToastInfo(), data);
        }

        public static TopToastInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new TopToastInfo().mergeFrom(input);
        }

        @Override
        public TopToastInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    // Tags 10 and 18: icon, then topToast.
                    case 10: {
                        icon = input.readString();
                        break;
                    }
                    case 18: {
                        topToast = input.readString();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Response with twelve fields. It mixes scalars with four optional nested messages
     * (TopToastInfo, two KissUserInfo, KissSvgaInfo) and a repeated KissPropInfo at field 9.
     */
    public final static class GetKissInfoV1Resp extends
            MessageNano {
        
        private static volatile GetKissInfoV1Resp[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static GetKissInfoV1Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetKissInfoV1Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        public long fullScore;

        /**
         * null unless set or parsed, so an absent field 4 is distinguishable from an empty
         * TopToastInfo.
         */
        public TopToastInfo topToastInfo;

        public String levelIcon;

        public String nextLevelToast;

        /**
         * The male and female user records are separate fields, 7 and 8, and are decoded into
         * separate instances.
         */
        public KissUserInfo maleUserInfo;

        public KissUserInfo femaleUserInfo;

        public KissPropInfo[] propList;

        public KissSvgaInfo kissSvgaInfo;

        public long maleKissScoreCondition;

        public long femaleKissScoreCondition;

        public GetKissInfoV1Resp() {
            clear();
        }

        /**
         * Nested messages are reset to null rather than to empty instances, and propList to the
         * shared empty array; the old sub-objects are dropped, not cleared.
         */
        public GetKissInfoV1Resp clear() {
            code = 0;
            message = "";
            fullScore = 0L;
            topToastInfo = null;
            levelIcon = "";
            nextLevelToast = "";
            maleUserInfo = null;
            femaleUserInfo = null;
            propList = KissPropInfo.emptyArray();
            kissSvgaInfo = null;
            maleKissScoreCondition = 0L;
            femaleKissScoreCondition = 0L;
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
            if (fullScore != 0L) {
                output.writeInt64(3, fullScore);
            }
            // A non-null topToastInfo is written even when all its fields are empty, as tag 34 and
            // length 0.
            if (topToastInfo != null) {
                output.writeMessage(4, topToastInfo);
            }
            if (!levelIcon.equals("")) {
                output.writeString(5, levelIcon);
            }
            if (!nextLevelToast.equals("")) {
                output.writeString(6, nextLevelToast);
            }
            if (maleUserInfo != null) {
                output.writeMessage(7, maleUserInfo);
            }
            if (femaleUserInfo != null) {
                output.writeMessage(8, femaleUserInfo);
            }
            // Props go out as tag 74 entries between femaleUserInfo (8) and kissSvgaInfo (10),
            // following field-number order.
            if (propList != null && propList.length > 0) {
                for (int i = 0; i < propList.length; i++) {
                    KissPropInfo element = propList[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            if (kissSvgaInfo != null) {
                output.writeMessage(10, kissSvgaInfo);
            }
            // The two score conditions are int64 fields 11 and 12, written only when non-zero.
            if (maleKissScoreCondition != 0L) {
                output.writeInt64(11, maleKissScoreCondition);
            }
            if (femaleKissScoreCondition != 0L) {
                output.writeInt64(12, femaleKissScoreCondition);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Each nested message adds its tag, length varint and own computed size, so the total
            // covers the whole tree, including every prop.
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, message);
            }
            if (fullScore != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, fullScore);
            }
            if (topToastInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, topToastInfo);
            }
            if (!levelIcon.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, levelIcon);
            }
            if (!nextLevelToast.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, nextLevelToast);
            }
            if (maleUserInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, maleUserInfo);
            }
            if (femaleUserInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, femaleUserInfo);
            }
            if (propList != null && propList.length > 0) {
                for (int i = 0; i < propList.length; i++) {
                    KissPropInfo element = propList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(9, element);
                    }
                }
            }
            if (kissSvgaInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, kissSvgaInfo);
            }
            if (maleKissScoreCondition != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(11, maleKissScoreCondition);
            }
            if (femaleKissScoreCondition != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(12, femaleKissScoreCondition);
            }
            return size;
        }

        /**
         * Decodes the full response; nested messages are created on first sight of their tag.
         */
        public static GetKissInfoV1Resp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetKissInfoV1Resp(), data);
        }

        public static GetKissInfoV1Resp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new GetKissInfoV1Resp().mergeFrom(input);
        }

        @Override
        public GetKissInfoV1Resp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    case 24: {
                        fullScore = input.readInt64();
                        break;
                    }
                    // Tag 34 creates topToastInfo only if it is null; a second field 4 entry
                    // merges into the existing instance instead of replacing it.
                    case 34: {
                        if (topToastInfo == null) {
                            topToastInfo = new TopToastInfo();
                        }
                        input.readMessage(topToastInfo);
                        break;
                    }
                    case 42: {
                        levelIcon = input.readString();
                        break;
                    }
                    case 50: {
                        nextLevelToast = input.readString();
                        break;
                    }
                    // Tags 58 and 66 fill maleUserInfo and femaleUserInfo respectively, each
                    // created lazily and merged on repeats.
                    case 58: {
                        if (maleUserInfo == null) {
                            maleUserInfo = new KissUserInfo();
                        }
                        input.readMessage(maleUserInfo);
                        break;
                    }
                    case 66: {
                        if (femaleUserInfo == null) {
                            femaleUserInfo = new KissUserInfo();
                        }
                        input.readMessage(femaleUserInfo);
                        break;
                    }
                    // Tag 74 = (9 << 3) | 2. The run of consecutive prop entries is counted, then
                    // appended after existing props.
                    case 74: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 74);
                        int i = propList == null ? 0 : propList.length;
                        KissPropInfo[] newArray = new KissPropInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(propList, 0, newArray, 0, i);
                        }
                        // Intermediate props consume the next tag 74; the last leaves the
                        // following tag to the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new KissPropInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new KissPropInfo();
                        input.readMessage(newArray[i]);
                        propList = newArray;
                        break;
                    }
                    // Tag 82 = (10 << 3) | 2: kissSvgaInfo, created lazily and merged on repeats.
                    case 82: {
                        if (kissSvgaInfo == null) {
                            kissSvgaInfo = new KissSvgaInfo();
                        }
                        input.readMessage(kissSvgaInfo);
                        break;
                    }
                    // Tags 88 and 96 are the score conditions, fields 11 and 12, as varints.
                    case 88: {
                        maleKissScoreCondition = input.readInt64();
                        break;
                    }
                    case 96: {
                        femaleKissScoreCondition = input.readInt64();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Request holding only toUid, an int64 at field 1.
     */
    public final static class GetKissInfoV1Req extends
            MessageNano {
        
        private static volatile GetKissInfoV1Req[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static GetKissInfoV1Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetKissInfoV1Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long toUid;

        public GetKissInfoV1Req() {
            clear();
        }

        /**
         * toUid returns to 0, so a cleared request encodes to zero bytes.
         */
        public GetKissInfoV1Req clear() {
            toUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Written as tag 8 plus a varint only when non-zero.
            if (toUid != 0L) {
                output.writeInt64(1, toUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // The size is 0 for toUid 0, otherwise 1 tag byte plus the varint length of toUid.
            int size = super.computeSerializedSize();
            if (toUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, toUid);
            }
            return size;
        }

        /**
         * Parses the request; an empty array leaves toUid at 0.
         */
        public static GetKissInfoV1Req parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetKissInfoV1Req(), data);
        }

        public static GetKissInfoV1Req parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new GetKissInfoV1Req().mergeFrom(input);
        }

        @Override
        public GetKissInfoV1Req mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    // Tag 8 sets toUid; repeats overwrite.
                    case 8: {
                        toUid = input.readInt64();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Two-string record, iconUrl at field 1 and name at field 2. NewUserGift holds these in a
     * list.
     */
    public final static class AwardInfo extends
            MessageNano {
        
        private static volatile AwardInfo[] _emptyArray;

        /**
         * Supplies the empty default that NewUserGift.clear installs in awardInfos.
         */
        public static AwardInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AwardInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String iconUrl;

        public String name;

        public AwardInfo() {
            clear();
        }

        /**
         * Resets both strings to "".
         */
        public AwardInfo clear() {
            iconUrl = "";
            name = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each string is written only if non-empty.
            if (!iconUrl.equals("")) {
                output.writeString(1, iconUrl);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: iconUrl "" and name "n" give 3 bytes; the empty iconUrl adds nothing.
            int size = super.computeSerializedSize();
            if (!iconUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, iconUrl);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            return size;
        }

        /**
         * Parses one award from a complete byte array.
         */
        public static AwardInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AwardInfo(), data);
        }

        public static AwardInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new AwardInfo().mergeFrom(input);
        }

        @Override
        public AwardInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    // Tags 10 and 18 map to iconUrl and name.
                    case 10: {
                        iconUrl = input.readString();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Message with a repeated AwardInfo at field 1, an int32 status, an int64 awardTime and an
     * int32 stayTime. QueryNewUserGiftResp nests it at field 3.
     */
    public final static class NewUserGift extends
            MessageNano {
        
        private static volatile NewUserGift[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static NewUserGift[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NewUserGift[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AwardInfo[] awardInfos;

        /**
         * Unlike recvStatus elsewhere, status is stored as received without a range check.
         */
        public int status;

        public long awardTime;

        public int stayTime;

        public NewUserGift() {
            clear();
        }

        /**
         * Resets the award list to the shared empty array and the numbers to 0.
         */
        public NewUserGift clear() {
            awardInfos = AwardInfo.emptyArray();
            status = 0;
            awardTime = 0L;
            stayTime = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each non-null award is written as a tag 10 entry before the scalar fields.
            if (awardInfos != null && awardInfos.length > 0) {
                for (int i = 0; i < awardInfos.length; i++) {
                    AwardInfo element = awardInfos[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (status != 0) {
                output.writeInt32(2, status);
            }
            if (awardTime != 0L) {
                output.writeInt64(3, awardTime);
            }
            if (stayTime != 0) {
                output.writeInt32(4, stayTime);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Sums the award entries and then the non-zero scalars, the same sequence writeTo
            // uses.
            int size = super.computeSerializedSize();
            if (awardInfos != null && awardInfos.length > 0) {
                for (int i = 0; i < awardInfos.length; i++) {
                    AwardInfo element = awardInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, status);
            }
            if (awardTime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, awardTime);
            }
            if (stayTime != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, stayTime);
            }
            return size;
        }

        /**
         * Parses a full instance, decoding awards recursively.
         */
        public static NewUserGift parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewUserGift(), data);
        }

        public static NewUserGift parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new NewUserGift().mergeFrom(input);
        }

        @Override
        public NewUserGift mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    // Tag 10 runs are counted and read into one grown array, appending after
                    // existing awards.
                    case 10: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        int i = awardInfos == null ? 0 : awardInfos.length;
                        AwardInfo[] newArray = new AwardInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(awardInfos, 0, newArray, 0, i);
                        }
                        // readTag between awards consumes each following tag 10; the last award
                        // leaves the next tag to the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AwardInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AwardInfo();
                        input.readMessage(newArray[i]);
                        awardInfos = newArray;
                        break;
                    }
                    // Tag 16 = status as a varint, stored without filtering.
                    case 16: {
                        status = input.readInt32();
                        break;
                    }
                    case 24: {
                        awardTime = input.readInt64();
                        break;
                    }
                    case 32: {
                        stayTime = input.readInt32();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Record of three strings and an int64 sid at field 4. GetNewUserRecommendRoomResp nests it at
     * field 3.
     */
    public final static class NewUserRecommendRoom extends
            MessageNano {
        
        private static volatile NewUserRecommendRoom[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static NewUserRecommendRoom[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NewUserRecommendRoom[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String title;

        public String iconUrl;

        public String content;

        public long sid;

        public NewUserRecommendRoom() {
            clear();
        }

        /**
         * Resets all fields to defaults.
         */
        public NewUserRecommendRoom clear() {
            title = "";
            iconUrl = "";
            content = "";
            sid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!title.equals("")) {
                output.writeString(1, title);
            }
            if (!iconUrl.equals("")) {
                output.writeString(2, iconUrl);
            }
            if (!content.equals("")) {
                output.writeString(3, content);
            }
            // sid is written as tag 32 plus a varint only when non-zero.
            if (sid != 0L) {
                output.writeInt64(4, sid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: title "a" and sid 1 give 3 + 2 = 5 bytes.
            int size = super.computeSerializedSize();
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, title);
            }
            if (!iconUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, iconUrl);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, content);
            }
            if (sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, sid);
            }
            return size;
        }

        /**
         * Parses one instance from a complete byte array.
         */
        public static NewUserRecommendRoom parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewUserRecommendRoom(), data);
        }

        public static NewUserRecommendRoom parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new NewUserRecommendRoom().mergeFrom(input);
        }

        @Override
        public NewUserRecommendRoom mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 10: {
                        title = input.readString();
                        break;
                    }
                    case 18: {
                        iconUrl = input.readString();
                        break;
                    }
                    case 26: {
                        content = input.readString();
                        break;
                    }
                    // Tag 32 = 4 << 3: sid as a varint.
                    case 32: {
                        sid = input.readInt64();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Response with code, message and one optional NewUserRecommendRoom at field 3.
     */
    public final static class GetNewUserRecommendRoomResp extends
            MessageNano {
        
        private static volatile GetNewUserRecommendRoomResp[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static GetNewUserRecommendRoomResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetNewUserRecommendRoomResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        public NewUserRecommendRoom newUserRecommendRoom;

        public GetNewUserRecommendRoomResp() {
            clear();
        }

        /**
         * newUserRecommendRoom is reset to null, so writeTo omits field 3 until it is set again.
         */
        public GetNewUserRecommendRoomResp clear() {
            code = 0;
            message = "";
            newUserRecommendRoom = null;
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
            // A non-null nested room is written even when empty, as tag 26 with length 0.
            if (newUserRecommendRoom != null) {
                output.writeMessage(3, newUserRecommendRoom);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // The nested room adds its tag, length varint and computed size.
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, message);
            }
            if (newUserRecommendRoom != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, newUserRecommendRoom);
            }
            return size;
        }

        /**
         * Decodes the response and its nested room from one array.
         */
        public static GetNewUserRecommendRoomResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new GetNewUserRecommendRoomResp(), data);
        }

        public static GetNewUserRecommendRoomResp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new GetNewUserRecommendRoomResp().mergeFrom(input);
        }

        @Override
        public GetNewUserRecommendRoomResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    // The nested room is created on first sight of tag 26 and reused after that,
                    // so repeated entries merge field by field.
                    case 26: {
                        if (newUserRecommendRoom == null) {
                            newUserRecommendRoom = new NewUserRecommendRoom();
                        }
                        input.readMessage(newUserRecommendRoom);
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Field-less message that encodes to zero bytes and skips all input fields.
     */
    public final static class GetNewUserRecommendRoomReq extends
            MessageNano {
        
        private static volatile GetNewUserRecommendRoomReq[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static GetNewUserRecommendRoomReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetNewUserRecommendRoomReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetNewUserRecommendRoomReq() {
            clear();
        }

        /**
         * Only marks the cached size stale.
         */
        public GetNewUserRecommendRoomReq clear() {
            cachedSize = -1;
            return this;
        }

        public static GetNewUserRecommendRoomReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new GetNewUserRecommendRoomReq(), data);
        }

        public static GetNewUserRecommendRoomReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new GetNewUserRecommendRoomReq().mergeFrom(input);
        }

        @Override
        public GetNewUserRecommendRoomReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            // Consumes input until tag 0, skipping every field.
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Record of three int64 values, uid, sid and receiveScore, at fields 1 to 3. It is used singly
     * in UserRoomReceiveScoreBroadcast and as a list in GetUserRoomReceiveScoreResp.
     */
    public final static class UserReceiveScoreInfo extends
            MessageNano {
        
        private static volatile UserReceiveScoreInfo[] _emptyArray;

        /**
         * Supplies the empty default that GetUserRoomReceiveScoreResp.clear installs in its list.
         */
        public static UserReceiveScoreInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserReceiveScoreInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;

        public long sid;

        public long receiveScore;

        public UserReceiveScoreInfo() {
            clear();
        }

        /**
         * Resets the three values to 0L, and zeros are not written.
         */
        public UserReceiveScoreInfo clear() {
            uid = 0L;
            sid = 0L;
            receiveScore = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each value is written as tag plus varint only when non-zero.
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (sid != 0L) {
                output.writeInt64(2, sid);
            }
            if (receiveScore != 0L) {
                output.writeInt64(3, receiveScore);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: uid 1, sid 2 and receiveScore 0 give 2 + 2 = 4 bytes.
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, uid);
            }
            if (sid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, sid);
            }
            if (receiveScore != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, receiveScore);
            }
            return size;
        }

        /**
         * Parses one record from a complete byte array.
         */
        public static UserReceiveScoreInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserReceiveScoreInfo(), data);
        }

        public static UserReceiveScoreInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new UserReceiveScoreInfo().mergeFrom(input);
        }

        @Override
        public UserReceiveScoreInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 8: {
                        uid = input.readInt64();
                        break;
                    }
                    case 16: {
                        sid = input.readInt64();
                        break;
                    }
                    // Tag 24 = 3 << 3: receiveScore.
                    case 24: {
                        receiveScore = input.readInt64();
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Wraps a single optional UserReceiveScoreInfo at field 1.
     */
    public final static class UserRoomReceiveScoreBroadcast extends
            MessageNano {
        
        private static volatile UserRoomReceiveScoreBroadcast[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static UserRoomReceiveScoreBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserRoomReceiveScoreBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserReceiveScoreInfo userReceiveScoreInfo;

        public UserRoomReceiveScoreBroadcast() {
            clear();
        }

        /**
         * The nested record goes back to null, so a cleared instance writes nothing.
         */
        public UserRoomReceiveScoreBroadcast clear() {
            userReceiveScoreInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // A non-null record is written even when all its values are 0, as tag 10 and length 0.
            if (userReceiveScoreInfo != null) {
                output.writeMessage(1, userReceiveScoreInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Adds the nested record's tag, length varint and computed size when it is present.
            int size = super.computeSerializedSize();
            if (userReceiveScoreInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, userReceiveScoreInfo);
            }
            return size;
        }

        /**
         * Parses the wrapper and its nested record.
         */
        public static UserRoomReceiveScoreBroadcast parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new UserRoomReceiveScoreBroadcast(), data);
        }

        public static UserRoomReceiveScoreBroadcast parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new UserRoomReceiveScoreBroadcast().mergeFrom(input);
        }

        @Override
        public UserRoomReceiveScoreBroadcast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    // Creates the nested record on first sight of tag 10; later entries merge into
                    // it.
                    case 10: {
                        if (userReceiveScoreInfo == null) {
                            userReceiveScoreInfo = new UserReceiveScoreInfo();
                        }
                        input.readMessage(userReceiveScoreInfo);
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Response with code, message and a repeated UserReceiveScoreInfo at field 3; the list field
     * is named in the singular but holds an array.
     */
    public final static class GetUserRoomReceiveScoreResp extends
            MessageNano {
        
        private static volatile GetUserRoomReceiveScoreResp[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static GetUserRoomReceiveScoreResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserRoomReceiveScoreResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        public UserReceiveScoreInfo[] userReceiveScoreInfo;

        public GetUserRoomReceiveScoreResp() {
            clear();
        }

        /**
         * Resets code and message and installs the shared empty array.
         */
        public GetUserRoomReceiveScoreResp clear() {
            code = 0;
            message = "";
            userReceiveScoreInfo = UserReceiveScoreInfo.emptyArray();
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
            // Each non-null record becomes a tag 26 entry; null slots are skipped.
            if (userReceiveScoreInfo != null && userReceiveScoreInfo.length > 0) {
                for (int i = 0; i < userReceiveScoreInfo.length; i++) {
                    UserReceiveScoreInfo element = userReceiveScoreInfo[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Sums the scalars and each non-null record's computeMessageSize, in the same way
            // writeTo emits them.
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, message);
            }
            if (userReceiveScoreInfo != null && userReceiveScoreInfo.length > 0) {
                for (int i = 0; i < userReceiveScoreInfo.length; i++) {
                    UserReceiveScoreInfo element = userReceiveScoreInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        /**
         * Decodes the response with all its records.
         */
        public static GetUserRoomReceiveScoreResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new GetUserRoomReceiveScoreResp(), data);
        }

        public static GetUserRoomReceiveScoreResp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new GetUserRoomReceiveScoreResp().mergeFrom(input);
        }

        @Override
        public GetUserRoomReceiveScoreResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    // Tag 26 runs are counted first, then read into one grown array after any
                    // existing records.
                    case 26: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = userReceiveScoreInfo == null ? 0
                                : userReceiveScoreInfo.length;
                        UserReceiveScoreInfo[] newArray = new UserReceiveScoreInfo[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(userReceiveScoreInfo, 0,
                                    newArray, 0, i);
                        }
                        // Records before the last consume the next tag 26; the last leaves the
                        // following tag for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UserReceiveScoreInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new UserReceiveScoreInfo();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after the whole run has been read.
                        userReceiveScoreInfo = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Request with an int64 sid and a repeated int64 uids at field 2. It writes uids unpacked and
     * reads both the unpacked and the packed form.
     */
    public final static class GetUserRoomReceiveScoreReq extends
            MessageNano {
        
        private static volatile GetUserRoomReceiveScoreReq[] _emptyArray;

        /**
         * Returns the shared zero-length array of this type.
         */
        public static GetUserRoomReceiveScoreReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserRoomReceiveScoreReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;

        /**
         * Cleared to the library's shared empty long array, so it is not null after clear.
         */
        public long[] uids;

        public GetUserRoomReceiveScoreReq() {
            clear();
        }

        /**
         * Resets sid and points uids at the shared empty long array.
         */
        public GetUserRoomReceiveScoreReq clear() {
            sid = 0L;
            uids = com.google.protobuf.nano.WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (sid != 0L) {
                output.writeInt64(1, sid);
            }
            // Each uid is written with its own tag 16 and varint, including zeros, since repeated
            // elements have no default to skip.
            if (uids != null && uids.length > 0) {
                for (int i = 0; i < uids.length; i++) {
                    output.writeInt64(2, uids[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Adds the sid term, then the uids as data bytes plus one tag byte per element.
            int size = super.computeSerializedSize();
            if (sid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, sid);
            }
            if (uids != null && uids.length > 0) {
                // Example: uids {5, 300} give dataSize 1 + 2 = 3 and tags 2, so 5 bytes. A
                // negative uid adds 10 data bytes.
                int dataSize = 0;
                int tagSize = 0;
                dataSize = 0;
                for (int i = 0; i < uids.length; i++) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt64SizeNoTag(uids[i]);
                }
                // One tag byte per element holds because field 2 with wire type 0 gives tag 16,
                // which fits in a single varint byte.
                tagSize = 1;
                size += dataSize + tagSize * uids.length;
            }
            return size;
        }

        /**
         * Parses the request, accepting uids in either encoding.
         */
        public static GetUserRoomReceiveScoreReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new GetUserRoomReceiveScoreReq(), data);
        }

        public static GetUserRoomReceiveScoreReq parseFrom(CodedInputByteBufferNano input)
            throws IOException {
            return new GetUserRoomReceiveScoreReq().mergeFrom(input);
        }

        @Override
        public GetUserRoomReceiveScoreReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            int tag;
            while((tag = input.readTag()) != 0) {
                switch(tag) {
                    case 8: {
                        sid = input.readInt64();
                        break;
                    }
                    // Tag 16 is the unpacked form, one varint per tag. The run is counted, then
                    // appended after existing uids.
                    case 16: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 16);
                        int i = uids == null ? 0 : uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(uids, 0, newArray, 0, i);
                        }
                        // Each element but the last consumes the next tag 16; the last leaves the
                        // following tag for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        uids = newArray;
                        break;
                    }
                    // Tag 18 is the packed form: a byte length followed by back-to-back varints.
                    // pushLimit confines the reads to that length.
                    case 18: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        // Packed encoding: count the values first, then read them.
                        int arrayLength = 0;
                        final int startPos = input.getPosition();
                        // The first pass only counts values. Example: a 3-byte payload holding 5
                        // and 300 counts 2, then rewinds to the start.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = uids == null ? 0 : uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(uids, 0, newArray, 0, i);
                        }
                        // The second pass reads exactly the counted values into the slots after
                        // the existing uids.
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        uids = newArray;
                        // popLimit restores the enclosing limit so that the outer loop can
                        // continue past the packed block.
                        input.popLimit(limit);
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
            return this;
        }
    }

  /**
   * Gift record of an int64 giftId, two int32 values and two strings, fields 1 to 5.
   * QueryWelfareActivityResp and OpenWelfareResp nest it.
   */
  public static final class WelfareInfo extends
      com.google.protobuf.nano.MessageNano {

    private static volatile WelfareInfo[] _emptyArray;
    /**
     * Returns the shared zero-length array of this type.
     */
    public static WelfareInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WelfareInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 giftId = 1;
    public long giftId;

    // int32 giftNum = 2;
    public int giftNum;

    // int32 giftType = 3;
    public int giftType;

    // string giftName = 4;
    public java.lang.String giftName;

    // string giftUrl = 5;
    public java.lang.String giftUrl;

    public WelfareInfo() {
      clear();
    }

    /**
     * Resets the five fields so that writeTo emits nothing for a cleared instance.
     */
    public WelfareInfo clear() {
      giftId = 0L;
      giftNum = 0;
      giftType = 0;
      giftName = "";
      giftUrl = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Writes only non-zero numbers and non-empty strings, in field order 1 to 5.
      if (this.giftId != 0L) {
        output.writeInt64(1, this.giftId);
      }
      if (this.giftNum != 0) {
        output.writeInt32(2, this.giftNum);
      }
      if (this.giftType != 0) {
        output.writeInt32(3, this.giftType);
      }
      if (!this.giftName.equals("")) {
        output.writeString(4, this.giftName);
      }
      if (!this.giftUrl.equals("")) {
        output.writeString(5, this.giftUrl);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: giftId 1, giftNum 2 and giftName "g" give 2 + 2 + 3 = 7 bytes.
      int size = super.computeSerializedSize();
      if (this.giftId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.giftId);
      }
      if (this.giftNum != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.giftNum);
      }
      if (this.giftType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.giftType);
      }
      if (!this.giftName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.giftName);
      }
      if (!this.giftUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.giftUrl);
      }
      return size;
    }

    @Override
    public WelfareInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Loops until case 0, which is the end of input. default is placed before the field cases,
      // but switch matches by value, so that placement changes nothing.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // A false return from parseUnknownField, which marks an end-group tag, ends the parse
            // early with the fields read so far.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.giftId = input.readInt64();
            break;
          }
          case 16: {
            this.giftNum = input.readInt32();
            break;
          }
          case 24: {
            this.giftType = input.readInt32();
            break;
          }
          // Tag 34 = (4 << 3) | 2: giftName. Tag 42 in the next case is giftUrl.
          case 34: {
            this.giftName = input.readString();
            break;
          }
          case 42: {
            this.giftUrl = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a fresh instance.
     */
    public static WelfareInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new WelfareInfo(), data);
    }

    public static WelfareInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WelfareInfo().mergeFrom(input);
    }
  }

  /**
   * Response with code and message, six scalar values and an optional nested WelfareInfo at field
   * 9.
   */
  public static final class QueryWelfareActivityResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile QueryWelfareActivityResp[] _emptyArray;
    /**
     * Returns the shared zero-length array of this type.
     */
    public static QueryWelfareActivityResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryWelfareActivityResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // int64 sid = 3;
    public long sid;

    // int64 activityId = 4;
    public long activityId;

    // int64 startTime = 5;
    public long startTime;

    // int64 countdown = 6;
    public long countdown;

    // int64 currentTime = 7;
    public long currentTime;

    // int32 activityOnoff = 8;
    public int activityOnoff;

    // .renleramission.WelfareInfo welfareInfo = 9;
    public com.velsanor.proto.nano.RenleRaMission.WelfareInfo welfareInfo;

    public QueryWelfareActivityResp() {
      clear();
    }

    /**
     * Resets the scalars and drops any nested WelfareInfo by setting it to null.
     */
    public QueryWelfareActivityResp clear() {
      code = 0;
      message = "";
      sid = 0L;
      activityId = 0L;
      startTime = 0L;
      countdown = 0L;
      currentTime = 0L;
      activityOnoff = 0;
      welfareInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.sid != 0L) {
        output.writeInt64(3, this.sid);
      }
      if (this.activityId != 0L) {
        output.writeInt64(4, this.activityId);
      }
      if (this.startTime != 0L) {
        output.writeInt64(5, this.startTime);
      }
      if (this.countdown != 0L) {
        output.writeInt64(6, this.countdown);
      }
      if (this.currentTime != 0L) {
        output.writeInt64(7, this.currentTime);
      }
      if (this.activityOnoff != 0) {
        output.writeInt32(8, this.activityOnoff);
      }
      // A non-null welfareInfo is written as tag 74 even when it is empty.
      if (this.welfareInfo != null) {
        output.writeMessage(9, this.welfareInfo);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // The size covers the non-default scalars plus the nested message's tag, length and computed
      // size.
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
      }
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(3, this.sid);
      }
      if (this.activityId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(4, this.activityId);
      }
      if (this.startTime != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(5, this.startTime);
      }
      if (this.countdown != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(6, this.countdown);
      }
      if (this.currentTime != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(7, this.currentTime);
      }
      if (this.activityOnoff != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(8, this.activityOnoff);
      }
      if (this.welfareInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(9, this.welfareInfo);
      }
      return size;
    }

    @Override
    public QueryWelfareActivityResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Runs until case 0 returns at the end of input; unknown tags are skipped through default.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
          case 24: {
            this.sid = input.readInt64();
            break;
          }
          case 32: {
            this.activityId = input.readInt64();
            break;
          }
          case 40: {
            this.startTime = input.readInt64();
            break;
          }
          case 48: {
            this.countdown = input.readInt64();
            break;
          }
          case 56: {
            this.currentTime = input.readInt64();
            break;
          }
          // Tag 64 = 8 << 3: activityOnoff, stored without a range check.
          case 64: {
            this.activityOnoff = input.readInt32();
            break;
          }
          // Tag 74 = (9 << 3) | 2. The nested WelfareInfo is created once and merged into on
          // repeated entries.
          case 74: {
            if (this.welfareInfo == null) {
              this.welfareInfo = new com.velsanor.proto.nano.RenleRaMission.WelfareInfo();
            }
            input.readMessage(this.welfareInfo);
            break;
          }
        }
      }
    }

    /**
     * Decodes the response and its nested gift.
     */
    public static QueryWelfareActivityResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new QueryWelfareActivityResp(), data);
    }

    public static QueryWelfareActivityResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new QueryWelfareActivityResp().mergeFrom(input);
    }
  }

  /**
   * Message of six scalar values at fields 1 to 6, the same values as fields 3 to 8 of
   * QueryWelfareActivityResp but without code, message or a gift.
   */
  public static final class WelfareActivityBroadcast extends
      com.google.protobuf.nano.MessageNano {

    private static volatile WelfareActivityBroadcast[] _emptyArray;
    /**
     * Returns the shared zero-length array of this type.
     */
    public static WelfareActivityBroadcast[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WelfareActivityBroadcast[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    // int64 activityId = 2;
    public long activityId;

    // int64 startTime = 3;
    public long startTime;

    // int64 countdown = 4;
    public long countdown;

    // int64 currentTime = 5;
    public long currentTime;

    // int32 activityOnoff = 6;
    public int activityOnoff;

    public WelfareActivityBroadcast() {
      clear();
    }

    /**
     * Resets all six values to 0, which writeTo treats as absent.
     */
    public WelfareActivityBroadcast clear() {
      sid = 0L;
      activityId = 0L;
      startTime = 0L;
      countdown = 0L;
      currentTime = 0L;
      activityOnoff = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Each non-zero value is written as tag plus varint in field order.
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      if (this.activityId != 0L) {
        output.writeInt64(2, this.activityId);
      }
      if (this.startTime != 0L) {
        output.writeInt64(3, this.startTime);
      }
      if (this.countdown != 0L) {
        output.writeInt64(4, this.countdown);
      }
      if (this.currentTime != 0L) {
        output.writeInt64(5, this.currentTime);
      }
      if (this.activityOnoff != 0) {
        output.writeInt32(6, this.activityOnoff);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: sid 1 and activityOnoff 1 give 2 + 2 = 4 bytes.
      int size = super.computeSerializedSize();
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.sid);
      }
      if (this.activityId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.activityId);
      }
      if (this.startTime != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(3, this.startTime);
      }
      if (this.countdown != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(4, this.countdown);
      }
      if (this.currentTime != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(5, this.currentTime);
      }
      if (this.activityOnoff != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(6, this.activityOnoff);
      }
      return size;
    }

    @Override
    public WelfareActivityBroadcast mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Ends at tag 0; every known tag here is a varint case.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.sid = input.readInt64();
            break;
          }
          case 16: {
            this.activityId = input.readInt64();
            break;
          }
          case 24: {
            this.startTime = input.readInt64();
            break;
          }
          case 32: {
            this.countdown = input.readInt64();
            break;
          }
          case 40: {
            this.currentTime = input.readInt64();
            break;
          }
          // Tag 48 = 6 << 3: activityOnoff.
          case 48: {
            this.activityOnoff = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses the message from a complete byte array.
     */
    public static WelfareActivityBroadcast parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new WelfareActivityBroadcast(), data);
    }

    public static WelfareActivityBroadcast parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new WelfareActivityBroadcast().mergeFrom(input);
    }
  }

  /**
   * Request holding a single int64 sid at field 1.
   */
  public static final class SendAllMikesReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile SendAllMikesReq[] _emptyArray;
    /**
     * Returns the shared zero-length array of this type.
     */
    public static SendAllMikesReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SendAllMikesReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    public SendAllMikesReq() {
      clear();
    }

    /**
     * sid returns to 0, so a cleared request encodes to zero bytes.
     */
    public SendAllMikesReq clear() {
      sid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // 0 contributes nothing; otherwise 1 tag byte plus the varint length of sid.
      int size = super.computeSerializedSize();
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.sid);
      }
      return size;
    }

    @Override
    public SendAllMikesReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads tags until 0; tag 8 sets sid and anything else is skipped.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.sid = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Parses the request from a complete byte array.
     */
    public static SendAllMikesReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SendAllMikesReq(), data);
    }

    public static SendAllMikesReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SendAllMikesReq().mergeFrom(input);
    }
  }

  /**
   * Record of int64 id, propId and propAmount, an int32 type and a string qrCodeUrl, at fields 1
   * to 5. SendAllMikesResult nests it.
   */
  public static final class SendAllMikesBaseInfo extends
      com.google.protobuf.nano.MessageNano {

    private static volatile SendAllMikesBaseInfo[] _emptyArray;
    /**
     * Returns the shared zero-length array of this type.
     */
    public static SendAllMikesBaseInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SendAllMikesBaseInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 id = 1;
    public long id;

    // int64 propId = 2;
    public long propId;

    // int64 propAmount = 3;
    public long propAmount;

    // int32 type = 4;
    public int type;

    // string qrCodeUrl = 5;
    public java.lang.String qrCodeUrl;

    public SendAllMikesBaseInfo() {
      clear();
    }

    /**
     * Resets all five fields; qrCodeUrl becomes "".
     */
    public SendAllMikesBaseInfo clear() {
      id = 0L;
      propId = 0L;
      propAmount = 0L;
      type = 0;
      qrCodeUrl = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.id != 0L) {
        output.writeInt64(1, this.id);
      }
      if (this.propId != 0L) {
        output.writeInt64(2, this.propId);
      }
      if (this.propAmount != 0L) {
        output.writeInt64(3, this.propAmount);
      }
      // type is written as tag 32 plus a varint only when non-zero, and it is not range-checked
      // when read.
      if (this.type != 0) {
        output.writeInt32(4, this.type);
      }
      if (!this.qrCodeUrl.equals("")) {
        output.writeString(5, this.qrCodeUrl);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: propId 9 and propAmount 100 give 2 + 2 = 4 bytes.
      int size = super.computeSerializedSize();
      if (this.id != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.id);
      }
      if (this.propId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.propId);
      }
      if (this.propAmount != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(3, this.propAmount);
      }
      if (this.type != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(4, this.type);
      }
      if (!this.qrCodeUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.qrCodeUrl);
      }
      return size;
    }

    @Override
    public SendAllMikesBaseInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // The switch ends the loop at tag 0; tag 42 is the only length-delimited field.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.id = input.readInt64();
            break;
          }
          case 16: {
            this.propId = input.readInt64();
            break;
          }
          case 24: {
            this.propAmount = input.readInt64();
            break;
          }
          case 32: {
            this.type = input.readInt32();
            break;
          }
          case 42: {
            this.qrCodeUrl = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses one record from a complete byte array.
     */
    public static SendAllMikesBaseInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SendAllMikesBaseInfo(), data);
    }

    public static SendAllMikesBaseInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SendAllMikesBaseInfo().mergeFrom(input);
    }
  }

  /**
   * Wraps a single optional SendAllMikesBaseInfo at field 1; SendAllMikesResp nests this wrapper
   * at field 3.
   */
  public static final class SendAllMikesResult extends
      com.google.protobuf.nano.MessageNano {

    private static volatile SendAllMikesResult[] _emptyArray;
    /**
     * Returns the shared zero-length array of this type.
     */
    public static SendAllMikesResult[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SendAllMikesResult[0];
          }
        }
      }
      return _emptyArray;
    }

    // .renleramission.SendAllMikesBaseInfo baseInfo = 1;
    public com.velsanor.proto.nano.RenleRaMission.SendAllMikesBaseInfo baseInfo;

    public SendAllMikesResult() {
      clear();
    }

    /**
     * Resets baseInfo to null, which writeTo then omits.
     */
    public SendAllMikesResult clear() {
      baseInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A non-null baseInfo is written as tag 10 even when all its fields are default.
      if (this.baseInfo != null) {
        output.writeMessage(1, this.baseInfo);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Adds the nested record's tag, length varint and computed size when it is present.
      int size = super.computeSerializedSize();
      if (this.baseInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(1, this.baseInfo);
      }
      return size;
    }

    @Override
    public SendAllMikesResult mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Creates baseInfo on first sight of tag 10 and merges later entries into it.
          case 10: {
            if (this.baseInfo == null) {
              this.baseInfo = new com.velsanor.proto.nano.RenleRaMission.SendAllMikesBaseInfo();
            }
            input.readMessage(this.baseInfo);
            break;
          }
        }
      }
    }

    /**
     * Parses the wrapper and its nested record.
     */
    public static SendAllMikesResult parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SendAllMikesResult(), data);
    }

    public static SendAllMikesResult parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SendAllMikesResult().mergeFrom(input);
    }
  }

  /**
   * Response with code and message and an optional SendAllMikesResult at field 3. It nests two
   * levels, down to SendAllMikesBaseInfo.
   */
  public static final class SendAllMikesResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile SendAllMikesResp[] _emptyArray;
    /**
     * Returns the shared zero-length array of this type.
     */
    public static SendAllMikesResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SendAllMikesResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // .renleramission.SendAllMikesResult result = 3;
    public com.velsanor.proto.nano.RenleRaMission.SendAllMikesResult result;

    public SendAllMikesResp() {
      clear();
    }

    /**
     * Drops any nested result by setting it to null.
     */
    public SendAllMikesResp clear() {
      code = 0;
      message = "";
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      // A non-null result is written as tag 26, including its nested baseInfo when present.
      if (this.result != null) {
        output.writeMessage(3, this.result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // The nested result's computed size already includes its baseInfo, so one term covers both
      // levels.
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
      }
      if (this.result != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(3, this.result);
      }
      return size;
    }

    @Override
    public SendAllMikesResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
          // Creates the result on first sight of tag 26; readMessage recurses into
          // SendAllMikesResult.mergeFrom.
          case 26: {
            if (this.result == null) {
              this.result = new com.velsanor.proto.nano.RenleRaMission.SendAllMikesResult();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    /**
     * Decodes the full response tree from one array.
     */
    public static SendAllMikesResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SendAllMikesResp(), data);
    }

    public static SendAllMikesResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SendAllMikesResp().mergeFrom(input);
    }
  }

  /**
   * Message of two int64 values, sid and dayRankAllScore, at fields 1 and 2.
   */
  public static final class RoomDayRankAllScoreBroadcast extends
      com.google.protobuf.nano.MessageNano {

    private static volatile RoomDayRankAllScoreBroadcast[] _emptyArray;
    /**
     * Returns the shared zero-length array of this type.
     */
    public static RoomDayRankAllScoreBroadcast[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RoomDayRankAllScoreBroadcast[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    // int64 dayRankAllScore = 2;
    public long dayRankAllScore;

    public RoomDayRankAllScoreBroadcast() {
      clear();
    }

    /**
     * Resets both values to 0.
     */
    public RoomDayRankAllScoreBroadcast clear() {
      sid = 0L;
      dayRankAllScore = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Zeros are skipped, so dayRankAllScore 0 is indistinguishable from an absent field.
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      if (this.dayRankAllScore != 0L) {
        output.writeInt64(2, this.dayRankAllScore);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: sid 1 and dayRankAllScore 1000 give 2 + 3 = 5 bytes.
      int size = super.computeSerializedSize();
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.sid);
      }
      if (this.dayRankAllScore != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.dayRankAllScore);
      }
      return size;
    }

    @Override
    public RoomDayRankAllScoreBroadcast mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads tags 8 and 16 into the two fields until tag 0 ends the loop.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.sid = input.readInt64();
            break;
          }
          case 16: {
            this.dayRankAllScore = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Parses the message from a complete byte array.
     */
    public static RoomDayRankAllScoreBroadcast parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new RoomDayRankAllScoreBroadcast(), data);
    }

    public static RoomDayRankAllScoreBroadcast parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new RoomDayRankAllScoreBroadcast().mergeFrom(input);
    }
  }

  /**
   * Request with a single int64 sid at field 1.
   */
  public static final class GetRoomDayRankAllScoreReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetRoomDayRankAllScoreReq[] _emptyArray;
    /**
     * Returns the shared zero-length array of this type.
     */
    public static GetRoomDayRankAllScoreReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetRoomDayRankAllScoreReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    public GetRoomDayRankAllScoreReq() {
      clear();
    }

    /**
     * Resets sid, so a cleared request writes nothing.
     */
    public GetRoomDayRankAllScoreReq clear() {
      sid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // The size is 0 when sid is 0, otherwise the tag plus sid's varint length.
      int size = super.computeSerializedSize();
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.sid);
      }
      return size;
    }

    @Override
    public GetRoomDayRankAllScoreReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Tag 8 sets sid; other tags are skipped until 0.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.sid = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Parses the request from a complete byte array.
     */
    public static GetRoomDayRankAllScoreReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetRoomDayRankAllScoreReq(), data);
    }

    public static GetRoomDayRankAllScoreReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetRoomDayRankAllScoreReq().mergeFrom(input);
    }
  }

  /**
   * Response with code, message, sid and dayRankAllScore at fields 1 to 4.
   */
  public static final class GetRoomDayRankAllScoreResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile GetRoomDayRankAllScoreResp[] _emptyArray;
    /**
     * Returns the shared zero-length array of this type.
     */
    public static GetRoomDayRankAllScoreResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetRoomDayRankAllScoreResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // int64 sid = 3;
    public long sid;

    // int64 dayRankAllScore = 4;
    public long dayRankAllScore;

    public GetRoomDayRankAllScoreResp() {
      clear();
    }

    /**
     * Resets all four fields to defaults.
     */
    public GetRoomDayRankAllScoreResp clear() {
      code = 0;
      message = "";
      sid = 0L;
      dayRankAllScore = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Writes the four fields in order, each only when non-default.
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.sid != 0L) {
        output.writeInt64(3, this.sid);
      }
      if (this.dayRankAllScore != 0L) {
        output.writeInt64(4, this.dayRankAllScore);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: code 0, message "", sid 1 and dayRankAllScore 1 give 2 + 2 = 4 bytes.
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
      }
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(3, this.sid);
      }
      if (this.dayRankAllScore != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(4, this.dayRankAllScore);
      }
      return size;
    }

    @Override
    public GetRoomDayRankAllScoreResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Dispatches tags 8, 18, 24 and 32 until 0 ends the input.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
          case 24: {
            this.sid = input.readInt64();
            break;
          }
          case 32: {
            this.dayRankAllScore = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Parses the response from a complete byte array.
     */
    public static GetRoomDayRankAllScoreResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetRoomDayRankAllScoreResp(), data);
    }

    public static GetRoomDayRankAllScoreResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GetRoomDayRankAllScoreResp().mergeFrom(input);
    }
  }

  /**
   * Request with a single int64 sid at field 1.
   */
  public static final class QueryWelfareActivityReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile QueryWelfareActivityReq[] _emptyArray;
    /**
     * Returns the shared zero-length array of this type.
     */
    public static QueryWelfareActivityReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryWelfareActivityReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    public QueryWelfareActivityReq() {
      clear();
    }

    /**
     * Resets sid to 0, which encodes to zero bytes.
     */
    public QueryWelfareActivityReq clear() {
      sid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // The size is 0 or the sid tag plus its varint, matching writeTo.
      int size = super.computeSerializedSize();
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.sid);
      }
      return size;
    }

    @Override
    public QueryWelfareActivityReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Only tag 8 is read; the rest is skipped until tag 0.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.sid = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Parses the request from a complete byte array.
     */
    public static QueryWelfareActivityReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new QueryWelfareActivityReq(), data);
    }

    public static QueryWelfareActivityReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new QueryWelfareActivityReq().mergeFrom(input);
    }
  }

  /**
   * Request with two int64 values, sid and activityId, at fields 1 and 2.
   */
  public static final class OpenWelfareReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile OpenWelfareReq[] _emptyArray;
    /**
     * Returns the shared zero-length array of this type.
     */
    public static OpenWelfareReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new OpenWelfareReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    // int64 activityId = 2;
    public long activityId;

    public OpenWelfareReq() {
      clear();
    }

    /**
     * Resets both values to 0.
     */
    public OpenWelfareReq clear() {
      sid = 0L;
      activityId = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Each value is written only when non-zero, as tag plus varint.
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      if (this.activityId != 0L) {
        output.writeInt64(2, this.activityId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: sid 5 and activityId 200 give 2 + 3 = 5 bytes.
      int size = super.computeSerializedSize();
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.sid);
      }
      if (this.activityId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.activityId);
      }
      return size;
    }

    @Override
    public OpenWelfareReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads tags 8 and 16 until tag 0.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.sid = input.readInt64();
            break;
          }
          case 16: {
            this.activityId = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Parses the request from a complete byte array.
     */
    public static OpenWelfareReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new OpenWelfareReq(), data);
    }

    public static OpenWelfareReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new OpenWelfareReq().mergeFrom(input);
    }
  }

  /**
   * Response with code, message and an optional WelfareInfo at field 3.
   */
  public static final class OpenWelfareResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile OpenWelfareResp[] _emptyArray;
    /**
     * Returns the shared zero-length array of this type.
     */
    public static OpenWelfareResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new OpenWelfareResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // .renleramission.WelfareInfo welfareInfo = 3;
    public com.velsanor.proto.nano.RenleRaMission.WelfareInfo welfareInfo;

    public OpenWelfareResp() {
      clear();
    }

    /**
     * Resets code and message and drops any nested gift.
     */
    public OpenWelfareResp clear() {
      code = 0;
      message = "";
      welfareInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      // A non-null welfareInfo is written as tag 26 even when all its fields are default.
      if (this.welfareInfo != null) {
        output.writeMessage(3, this.welfareInfo);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // The nested gift adds its tag, length varint and computed size.
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
      }
      if (this.welfareInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(3, this.welfareInfo);
      }
      return size;
    }

    @Override
    public OpenWelfareResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
          // Creates welfareInfo on first sight of tag 26 and merges repeats into the same
          // instance.
          case 26: {
            if (this.welfareInfo == null) {
              this.welfareInfo = new com.velsanor.proto.nano.RenleRaMission.WelfareInfo();
            }
            input.readMessage(this.welfareInfo);
            break;
          }
        }
      }
    }

    /**
     * Decodes the response and its nested gift.
     */
    public static OpenWelfareResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new OpenWelfareResp(), data);
    }

    public static OpenWelfareResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new OpenWelfareResp().mergeFrom(input);
    }
  }

  /**
   * Request holding a single int64 uid at field 1.
   */
  public static final class QueryNewUserGiftReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile QueryNewUserGiftReq[] _emptyArray;
    /**
     * Returns the shared zero-length array of this type.
     */
    public static QueryNewUserGiftReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryNewUserGiftReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 uid = 1;
    public long uid;

    public QueryNewUserGiftReq() {
      clear();
    }

    /**
     * Resets uid, so a cleared request encodes to zero bytes.
     */
    public QueryNewUserGiftReq clear() {
      uid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.uid != 0L) {
        output.writeInt64(1, this.uid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // The size is 0 when uid is 0, otherwise the tag plus uid's varint length.
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.uid);
      }
      return size;
    }

    @Override
    public QueryNewUserGiftReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Tag 8 sets uid; any other tag is skipped until 0.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.uid = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Parses the request from a complete byte array.
     */
    public static QueryNewUserGiftReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new QueryNewUserGiftReq(), data);
    }

    public static QueryNewUserGiftReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new QueryNewUserGiftReq().mergeFrom(input);
    }
  }

  /**
   * Response with code, message and an optional NewUserGift at field 3, which in turn carries a
   * list of AwardInfo.
   */
  public static final class QueryNewUserGiftResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile QueryNewUserGiftResp[] _emptyArray;
    /**
     * Returns the shared zero-length array of this type.
     */
    public static QueryNewUserGiftResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryNewUserGiftResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // .renleramission.NewUserGift newUserGift = 3;
    public com.velsanor.proto.nano.RenleRaMission.NewUserGift newUserGift;

    public QueryNewUserGiftResp() {
      clear();
    }

    /**
     * Drops any nested NewUserGift by setting it to null.
     */
    public QueryNewUserGiftResp clear() {
      code = 0;
      message = "";
      newUserGift = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      // A non-null newUserGift is written as tag 26, including its award entries.
      if (this.newUserGift != null) {
        output.writeMessage(3, this.newUserGift);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // The nested gift's computed size includes its awards, so one term covers the whole subtree.
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
      }
      if (this.newUserGift != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(3, this.newUserGift);
      }
      return size;
    }

    @Override
    public QueryNewUserGiftResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
          // Creates newUserGift on first sight of tag 26; repeated entries merge, and their award
          // lists append.
          case 26: {
            if (this.newUserGift == null) {
              this.newUserGift = new com.velsanor.proto.nano.RenleRaMission.NewUserGift();
            }
            input.readMessage(this.newUserGift);
            break;
          }
        }
      }
    }

    /**
     * Decodes the full response tree from one array.
     */
    public static QueryNewUserGiftResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new QueryNewUserGiftResp(), data);
    }

    public static QueryNewUserGiftResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new QueryNewUserGiftResp().mergeFrom(input);
    }
  }

  /**
   * Request holding a single int64 uid at field 1, laid out like QueryNewUserGiftReq.
   */
  public static final class ReceiveNewUserGiftReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile ReceiveNewUserGiftReq[] _emptyArray;
    /**
     * Returns the shared zero-length array of this type.
     */
    public static ReceiveNewUserGiftReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ReceiveNewUserGiftReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 uid = 1;
    public long uid;

    public ReceiveNewUserGiftReq() {
      clear();
    }

    /**
     * Resets uid to 0, which writeTo omits.
     */
    public ReceiveNewUserGiftReq clear() {
      uid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.uid != 0L) {
        output.writeInt64(1, this.uid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // The size is 0 or the uid tag plus its varint, matching writeTo.
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.uid);
      }
      return size;
    }

    @Override
    public ReceiveNewUserGiftReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads tag 8 into uid and skips everything else until 0.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.uid = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Parses the request from a complete byte array.
     */
    public static ReceiveNewUserGiftReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ReceiveNewUserGiftReq(), data);
    }

    public static ReceiveNewUserGiftReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ReceiveNewUserGiftReq().mergeFrom(input);
    }
  }

  /**
   * Response holding only code and message, at fields 1 and 2.
   */
  public static final class ReceiveNewUserGiftResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile ReceiveNewUserGiftResp[] _emptyArray;
    /**
     * Returns the shared zero-length array of this type.
     */
    public static ReceiveNewUserGiftResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ReceiveNewUserGiftResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    public ReceiveNewUserGiftResp() {
      clear();
    }

    /**
     * Resets code to 0 and message to "", so a cleared instance writes nothing.
     */
    public ReceiveNewUserGiftResp clear() {
      code = 0;
      message = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: code 1 and message "ok" give 2 + 4 = 6 bytes.
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
      }
      return size;
    }

    @Override
    public ReceiveNewUserGiftResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Dispatches tags 8 and 18 until tag 0 ends the input.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
     * Parses the response from a complete byte array.
     */
    public static ReceiveNewUserGiftResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ReceiveNewUserGiftResp(), data);
    }

    public static ReceiveNewUserGiftResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ReceiveNewUserGiftResp().mergeFrom(input);
    }
  }
}
