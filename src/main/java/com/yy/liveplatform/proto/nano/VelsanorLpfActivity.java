/*
 * Defines protobuf-nano message classes for an activity window feature: ActivityInfo describes one
 * activity entry, ActivityWindowListNotice carries one entry with an update type, and
 * IfActivityWindowPresentReq and IfActivityWindowPresentResp form a query whose response holds a
 * list of entries. Each class follows the same cycle: the constructor calls clear() to set
 * defaults, writeTo and computeSerializedSize emit only fields that differ from those defaults,
 * and mergeFrom reads tags until end of input, overwriting fields one by one. The notice and the
 * response embed ActivityInfo as nested length-prefixed messages, so changing ActivityInfo changes
 * their wire output too. The parseFrom helpers build a fresh instance and delegate to mergeFrom.
 */
package com.yy.liveplatform.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Acts only as a container for the nested message classes and declares no methods of its own.
 */
public interface VelsanorLpfActivity {
    /**
     * Thirteen fields numbered 1 to 13 on the wire; writeTo, computeSerializedSize and mergeFrom
     * must use the same numbers and wire types, or a round trip loses data.
     */
    final class ActivityInfo extends MessageNano {
        /**
         * Zero-length array shared by all callers and created on the first call to emptyArray();
         * volatile so a thread that sees it non-null also sees the finished array.
         */
        private static volatile ActivityInfo[] _emptyArray;
        public String androidVersion;
        public int activityId;
        public String iosVersion;
        public double height;
        public String url;
        public int sort;
        public double width;
        /**
         * Encoded as an int64 varint, so a negative id takes the full 10 bytes on the wire.
         */
        public long id;
        public String image;
        public String title;
        public int locationIndex;
        public int style;
        public double ratio;

        /**
         * Double-checked lazy initialization: the outer null test skips the library-wide lock
         * after the first call, and the inner test stops two racing threads from each creating an
         * array.
         */
        public static ActivityInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ActivityInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ActivityInfo() {
            // String fields must never be null, because writeTo and computeSerializedSize call
            // equals on them; clear() sets them to "" for that reason.
            this.clear();
        }

        /**
         * Resets each field to the value that writeTo omits, so a cleared message contributes no
         * bytes of its own fields; returns this so calls can be chained.
         */
        public ActivityInfo clear() {
            this.id = 0L;
            this.activityId = 0;
            this.androidVersion = "";
            this.iosVersion = "";
            this.url = "";
            this.image = "";
            this.style = 0;
            this.title = "";
            this.sort = 0;
            this.locationIndex = 0;
            this.width = 0.0D;
            this.height = 0.0D;
            this.ratio = 0.0D;
            // -1 marks the cached size as stale, so the next getSerializedSize call recomputes it
            // instead of returning a size from before the reset.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order and skips any field that holds its
         * default, so a receiver that finds a field missing keeps the default from clear().
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long value;
            if(this.id != 0L) {
                value = this.id;
                output.writeInt64(1, value);
            }

            if(this.activityId != 0) {
                output.writeInt32(2, this.activityId);
            }

            if(!this.androidVersion.equals("")) {
                output.writeString(3, this.androidVersion);
            }

            if(!this.iosVersion.equals("")) {
                output.writeString(4, this.iosVersion);
            }

            if(!this.url.equals("")) {
                output.writeString(5, this.url);
            }

            if(!this.image.equals("")) {
                output.writeString(6, this.image);
            }

            if(this.style != 0) {
                output.writeInt32(7, this.style);
            }

            if(!this.title.equals("")) {
                output.writeString(8, this.title);
            }

            if(this.sort != 0) {
                output.writeInt32(9, this.sort);
            }

            if(this.locationIndex != 0) {
                output.writeInt32(10, this.locationIndex);
            }

            // Compares raw bits instead of using ==, so -0.0 is still written even though -0.0 ==
            // 0.0 in Java; only positive zero counts as absent.
            if(Double.doubleToLongBits(this.width) != Double.doubleToLongBits(0.0D)) {
                output.writeDouble(11, this.width);
            }

            if(Double.doubleToLongBits(this.height) != Double.doubleToLongBits(0.0D)) {
                output.writeDouble(12, this.height);
            }

            if(Double.doubleToLongBits(this.ratio) != Double.doubleToLongBits(0.0D)) {
                output.writeDouble(13, this.ratio);
            }

            super.writeTo(output);
        }

        /**
         * Must apply exactly the same skip conditions as writeTo; the library uses this total for
         * buffer sizes and for the length prefix when this message is nested, so any mismatch
         * corrupts the output.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long value;
            if(this.id != 0L) {
                value = this.id;
                size += CodedOutputByteBufferNano.computeInt64Size(1, value);
            }

            if(this.activityId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.activityId);
            }

            if(!this.androidVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.androidVersion);
            }

            if(!this.iosVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.iosVersion);
            }

            if(!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.url);
            }

            if(!this.image.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.image);
            }

            if(this.style != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.style);
            }

            if(!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.title);
            }

            if(this.sort != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.sort);
            }

            if(this.locationIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.locationIndex);
            }

            if(Double.doubleToLongBits(this.width) != Double.doubleToLongBits(0.0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(11, this.width);
            }

            if(Double.doubleToLongBits(this.height) != Double.doubleToLongBits(0.0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(12, this.height);
            }

            if(Double.doubleToLongBits(this.ratio) != Double.doubleToLongBits(0.0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(13, this.ratio);
            }

            return size;
        }

        /**
         * Each tag is (field number << 3) | wire type, for example 26 = 3<<3 | 2 for
         * length-delimited field 3 and 89 = 11<<3 | 1 for 64-bit field 11; readTag returns 0 at
         * end of input. A repeated tag overwrites the earlier value, and absent fields keep their
         * current values, so merging into an instance that was not cleared mixes old and new data.
         */
        public ActivityInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.id = input.readInt64();
                        break;
                    case 16:
                        this.activityId = input.readInt32();
                        break;
                    case 26:
                        this.androidVersion = input.readString();
                        break;
                    case 34:
                        this.iosVersion = input.readString();
                        break;
                    case 42:
                        this.url = input.readString();
                        break;
                    case 50:
                        this.image = input.readString();
                        break;
                    case 56:
                        this.style = input.readInt32();
                        break;
                    case 66:
                        this.title = input.readString();
                        break;
                    case 72:
                        this.sort = input.readInt32();
                        break;
                    case 80:
                        this.locationIndex = input.readInt32();
                        break;
                    case 89:
                        this.width = input.readDouble();
                        break;
                    case 97:
                        this.height = input.readDouble();
                        break;
                    case 105:
                        this.ratio = input.readDouble();
                        break;
                    // Unrecognized tags are skipped so senders with extra fields still parse;
                    // parseUnknownField returns false on an end-group tag, which ends this
                    // message.
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses one complete byte array into a new instance; malformed or truncated input
         * surfaces as InvalidProtocolBufferNanoException.
         */
        public static ActivityInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (ActivityInfo)MessageNano.mergeFrom(new ActivityInfo(), data);
        }

        /**
         * Consumes input until mergeFrom stops, so the stream must end where this message ends.
         */
        public static ActivityInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new ActivityInfo()).mergeFrom(input);
        }
    }

    /**
     * Pairs one optional ActivityInfo with an updateType that mergeFrom limits to the UPDATE,
     * DELETE and ADD values below.
     */
    final class ActivityWindowListNotice extends MessageNano {
        /**
         * These are the only updateType values mergeFrom accepts; UPDATE is 0, the default, so it
         * is never written to the wire.
         */
        public static final int UPDATE = 0;
        public static final int DELETE = 1;
        public static final int ADD = 2;
        private static volatile ActivityWindowListNotice[] _emptyArray;
        /**
         * Null means absent; writeTo emits field 1 only when this is set.
         */
        public ActivityInfo activityInfo;
        public int updateType;
        public String activityData;
        public String showUrl;

        /**
         * Same double-checked lazy pattern as ActivityInfo.emptyArray, with its own shared array.
         */
        public static ActivityWindowListNotice[] emptyArray() {
            if (_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ActivityWindowListNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ActivityWindowListNotice() {
            this.clear();
        }

        public ActivityWindowListNotice clear() {
            // Null rather than a fresh ActivityInfo, so an absent nested message costs no bytes
            // and mergeFrom creates one only when field 1 appears.
            this.activityInfo = null;
            this.showUrl = "";
            this.activityData = "";
            this.updateType = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written length-prefixed; the prefix comes from the nested message's own serialized
            // size, so that size must be current.
            if(this.activityInfo != null) {
                output.writeMessage(1, this.activityInfo);
            }

            if(!this.showUrl.equals("")) {
                output.writeString(2, this.showUrl);
            }

            if(!this.activityData.equals("")) {
                output.writeString(3, this.activityData);
            }

            if(this.updateType != 0) {
                output.writeInt32(4, this.updateType);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors the four conditions in writeTo, including the nested message size, so the total
         * matches the bytes actually written.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.activityInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.activityInfo);
            }

            if(!this.showUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.showUrl);
            }

            if(!this.activityData.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.activityData);
            }

            if(this.updateType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.updateType);
            }

            return size;
        }

        public ActivityWindowListNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Creates the nested object only on the first occurrence; a second field-1
                        // entry merges into the same object, so its non-default fields overwrite
                        // and the rest keep the earlier values.
                        if(this.activityInfo == null) {
                            this.activityInfo = new ActivityInfo();
                        }

                        input.readMessage(this.activityInfo);
                        break;
                    case 18:
                        this.showUrl = input.readString();
                        break;
                    case 26:
                        this.activityData = input.readString();
                        break;
                    // Tag 32 is field 4 as a varint. Values outside 0 to 2 are read and dropped,
                    // leaving updateType as it was; for example a wire value of 5 after an earlier
                    // 2 keeps 2.
                    case 32:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.updateType = value;
                        }
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Same contract as ActivityInfo.parseFrom(byte[]), applied to the notice.
         */
        public static ActivityWindowListNotice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (ActivityWindowListNotice)MessageNano.mergeFrom(new ActivityWindowListNotice(), data);
        }

        public static ActivityWindowListNotice parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new ActivityWindowListNotice()).mergeFrom(input);
        }
    }

    /**
     * Carries a status code and message, a presence flag, a URL, and a repeated list of
     * ActivityInfo entries in field 5.
     */
    final class IfActivityWindowPresentResp extends MessageNano {
        private static volatile IfActivityWindowPresentResp[] _emptyArray;
        public ActivityInfo[] activityInfos;
        public int code;
        public boolean ifPresent;
        public String message;
        public String showUrl;

        public static IfActivityWindowPresentResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IfActivityWindowPresentResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public IfActivityWindowPresentResp() {
            this.clear();
        }

        public IfActivityWindowPresentResp clear() {
            this.code = 0;
            this.message = "";
            this.ifPresent = false;
            this.showUrl = "";
            // Uses the shared zero-length array so a cleared response allocates nothing for the
            // list; mergeFrom replaces it with a new array rather than writing into it.
            this.activityInfos = ActivityInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.code != 0) {
                output.writeInt32(1, this.code);
            }

            if(!this.message.equals("")) {
                output.writeString(2, this.message);
            }

            // Booleans are written only when true, so false and absent look the same to the
            // receiver.
            if(this.ifPresent) {
                output.writeBool(3, this.ifPresent);
            }

            if(!this.showUrl.equals("")) {
                output.writeString(4, this.showUrl);
            }

            int i;
            // Each element is written as its own field-5 entry with a repeated tag; null slots are
            // skipped, so the receiver gets a shorter list with no gap.
            if(this.activityInfos != null && this.activityInfos.length > 0) {
                for(i = 0; i < this.activityInfos.length; ++i) {
                    ActivityInfo element = this.activityInfos[i];
                    if(element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }

            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }

            if(!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }

            if(this.ifPresent) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.ifPresent);
            }

            if(!this.showUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.showUrl);
            }

            // Skips null elements exactly as writeTo does, keeping the computed size equal to the
            // bytes written.
            if(this.activityInfos != null && this.activityInfos.length > 0) {
                for(int i = 0; i < this.activityInfos.length; ++i) {
                    ActivityInfo element = this.activityInfos[i];
                    if(element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }

            return size;
        }

        public IfActivityWindowPresentResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.code = input.readInt32();
                        break;
                    case 18:
                        this.message = input.readString();
                        break;
                    case 24:
                        this.ifPresent = input.readBool();
                        break;
                    case 34:
                        this.showUrl = input.readString();
                        break;
                    // Tag 42 is field 5, length-delimited. New elements are appended after any
                    // already held; they do not replace them.
                    case 42:
                        // Counts how many consecutive field-5 tags begin here, including the
                        // current one, then rewinds, so the array is sized once for the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        // A null list is treated like an empty one.
                        int index = this.activityInfos == null?0:this.activityInfos.length;
                        // For example, holding 2 entries and meeting a run of 3 tags gives a
                        // 5-slot array: slots 0 and 1 are copied and slots 2 to 4 are parsed.
                        ActivityInfo[] newArray = new ActivityInfo[index + arrayLength];
                        if(index != 0) {
                            System.arraycopy(this.activityInfos, 0, newArray, 0, index);
                        }

                        // Every element but the last is followed by readTag to consume the next
                        // field-5 tag that the count guaranteed; the last is read without it, so
                        // the outer loop's readTag sees whatever tag follows the run.
                        while(index < newArray.length - 1) {
                            newArray[index] = new ActivityInfo();
                            input.readMessage(newArray[index]);
                            input.readTag();
                            ++index;
                        }

                        newArray[index] = new ActivityInfo();
                        input.readMessage(newArray[index]);
                        this.activityInfos = newArray;
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Same contract as ActivityInfo.parseFrom(byte[]), applied to the response.
         */
        public static IfActivityWindowPresentResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (IfActivityWindowPresentResp)MessageNano.mergeFrom(new IfActivityWindowPresentResp(), data);
        }

        public static IfActivityWindowPresentResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new IfActivityWindowPresentResp()).mergeFrom(input);
        }
    }

    /**
     * Request holding a flag and two 64-bit values, each omitted from the wire while it is false
     * or 0.
     */
    final class IfActivityWindowPresentReq extends MessageNano {
        private static volatile IfActivityWindowPresentReq[] _emptyArray;
        public boolean anchorFlag;
        public long sid;
        public long roomType;

        /**
         * Same lazy shared-array pattern as the other message classes.
         */
        public static IfActivityWindowPresentReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IfActivityWindowPresentReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public IfActivityWindowPresentReq() {
            this.clear();
        }

        public IfActivityWindowPresentReq clear() {
            this.anchorFlag = false;
            this.sid = 0L;
            this.roomType = 0L;
            this.cachedSize = -1;
            return this;
        }

        /**
         * sid and roomType are copied into the shared local only to be written; each goes out as a
         * signed varint, so negative values use 10 bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.anchorFlag) {
                output.writeBool(1, this.anchorFlag);
            }

            long value;
            if(this.sid != 0L) {
                value = this.sid;
                output.writeInt64(2, value);
            }

            if(this.roomType != 0L) {
                value = this.roomType;
                output.writeInt64(3, value);
            }

            super.writeTo(output);
        }

        /**
         * Uses the same three conditions as writeTo; keep the two methods in step when fields
         * change.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long value;
            if(this.anchorFlag) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.anchorFlag);
            }

            if(this.sid != 0L) {
                value = this.sid;
                size += CodedOutputByteBufferNano.computeInt64Size(2, value);
            }

            if(this.roomType != 0L) {
                value = this.roomType;
                size += CodedOutputByteBufferNano.computeInt64Size(3, value);
            }

            return size;
        }

        /**
         * Tags 8, 16 and 24 are fields 1 to 3 as varints; readBool turns any nonzero varint into
         * true.
         */
        public IfActivityWindowPresentReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.anchorFlag = input.readBool();
                        break;
                    case 16:
                        this.sid = input.readInt64();
                        break;
                    case 24:
                        this.roomType = input.readInt64();
                        break;
                    default:
                        if(!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Same contract as ActivityInfo.parseFrom(byte[]), applied to the request.
         */
        public static IfActivityWindowPresentReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (IfActivityWindowPresentReq)MessageNano.mergeFrom(new IfActivityWindowPresentReq(), data);
        }

        public static IfActivityWindowPresentReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new IfActivityWindowPresentReq()).mergeFrom(input);
        }
    }
}
