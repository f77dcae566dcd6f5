package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Acts only as a namespace: every message type is a public static final nested class, so callers
 * name them as Lpfm2ClientInterconnect.ItemData, Lpfm2ClientInterconnect.TagBundle and so on, and
 * the interface itself declares no methods.
 */
public interface Lpfm2ClientInterconnect {
    /**
     * Wraps one ItemData (field 2) together with a BaseInfo (field 1) and a BaseResp (field 3).
     * All three are optional message fields that stay null until set or decoded, and a null field
     * is neither counted nor written, so an envelope with nothing set serializes to no bytes
     * beyond any preserved unknown data.
     */
    public static final class ItemEnvelope extends ExtendableMessageNano<ItemEnvelope> {
        /**
         * Sent as field 2 with tag 18; when decoded, new bytes are merged into the instance
         * already held here rather than replacing it.
         */
        public ItemData item;
        public Lpfm2ClientBase.BaseInfo stats;
        public Lpfm2ClientBase.BaseResp baseResp;

        /**
         * Calls clear() so a freshly built instance has exactly the same defaults as a cleared
         * one, including the stale-size marker that forces the first size query to compute.
         */
        public ItemEnvelope() {
            clear();
        }

        /**
         * Restores the just-constructed state and returns this so calls can be chained. Nested
         * messages are dropped by nulling the references, not cleared in place, so a BaseInfo,
         * ItemData or BaseResp still referenced elsewhere keeps its contents.
         */
        public ItemEnvelope clear() {
            stats = null;
            item = null;
            baseResp = null;
            // Discards unknown fields kept by earlier decoding; without this a reused instance
            // would write those foreign fields back out on its next writeTo.
            unknownFieldData = null;
            // A negative cached size tells the nano runtime the stored size is stale, so the next
            // size query recomputes it instead of returning a figure computed for the old
            // contents.
            cachedSize = -1;
            return this;
        }

        /**
         * Adds the bytes of each non-null message field to the size the superclass reports for
         * preserved unknown and extension data. The sum does not depend on order, which is why
         * baseResp can be counted first although writeTo emits it last. Each message field costs
         * one tag byte, a varint length and the nested body: a BaseInfo whose own size is 10 adds
         * 1 + 1 + 10 = 12 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, baseResp);
            }
            if (stats != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, stats);
            }
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, item);
            }
            return size;
        }

        /**
         * Emits fields in ascending number order, 1, 2, 3, and then lets the superclass append
         * preserved unknown data. Whatever is skipped here must also be skipped in
         * computeSerializedSize, because an enclosing message writes that computed size as this
         * message's length prefix.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (stats != null) {
                output.writeMessage(1, stats);
            }
            if (item != null) {
                output.writeMessage(2, item);
            }
            if (baseResp != null) {
                output.writeMessage(3, baseResp);
            }
            super.writeTo(output);
        }

        /**
         * Reads tags until the input ends, dispatching on the full tag, which is field number
         * times 8 plus wire type: 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited
         * type 2. A tag with a known number but a different wire type falls to default and is kept
         * as unknown data instead of being decoded.
         */
        @Override
        public ItemEnvelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A zero tag is what readTag yields at the end of the buffer or of the
                    // enclosing length limit, so decoding stops normally here.
                    case 0:
                        return this;
                    case 26: {
                        // Creates the nested message only on first sight; a second field-3 record
                        // merges into the same BaseResp, following the protobuf rule that a
                        // singular message field seen twice is merged.
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 10: {
                        if (stats == null) {
                            stats = new Lpfm2ClientBase.BaseInfo();
                        }
                        input.readMessage(stats);
                        break;
                    }
                    case 18: {
                        if (item == null) {
                            item = new ItemData();
                        }
                        input.readMessage(item);
                        break;
                    }
                    default: {
                        // storeUnknownField keeps the unrecognised field so it survives a later
                        // writeTo, and returns false for an end-group tag, which ends decoding of
                        // this message.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Carries a 64-bit total (field 1), a mode that decoding keeps only as 0, 1 or 2 (field 2),
     * and two repeated ItemData lists, items (field 3) and extras (field 4), which are encoded and
     * decoded independently of each other.
     */
    public static final class ItemListResponse extends ExtendableMessageNano<ItemListResponse> {
        public long total;
        public int mode;
        public ItemData[] items;
        public ItemData[] extras;

        public ItemListResponse() {
            clear();
        }

        /**
         * Both arrays start as the shared zero-length ItemData array, so loops over them need no
         * null check. The shared array is never written into, because appending in mergeFrom
         * always allocates a fresh array of the combined length.
         */
        public ItemListResponse clear() {
            total = 0;
            mode = 0;
            items = ItemData.emptyArray();
            extras = ItemData.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Zero is the default and is never sent, so a reader cannot tell an explicit zero
            // total from an absent one. A total of 300 costs one tag byte plus a two-byte varint,
            // three bytes in all.
            if (total != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, total);
            }
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, mode);
            }
            // Each element becomes its own field-3 record with tag, length and body. Null slots
            // are skipped here and in writeTo alike, which keeps the computed size equal to the
            // bytes actually written.
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    ItemData element = items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (extras != null && extras.length > 0) {
                for (int i = 0; i < extras.length; i++) {
                    ItemData element = extras[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (total != 0) {
                output.writeInt64(1, total);
            }
            if (mode != 0) {
                output.writeInt32(2, mode);
            }
            // Elements are written in array order, the same order a reader rebuilds them in; a
            // null slot is dropped, so an array with one null shrinks by one after a round trip.
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    ItemData element = items[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (extras != null && extras.length > 0) {
                for (int i = 0; i < extras.length; i++) {
                    ItemData element = extras[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Scalar fields overwrite on each occurrence, so the last total or mode in the input wins,
         * while the two ItemData lists grow by appending.
         */
        @Override
        public ItemListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with varint type; readInt64 replaces whatever total was
                    // there before.
                    case 8: {
                        total = input.readInt64();
                        break;
                    }
                    // Tag 16 carries mode. Only 0, 1 and 2 are kept; any other number, such as 5,
                    // is still read so the stream stays aligned, then discarded without being
                    // stored as unknown data, and mode keeps its earlier value.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                mode = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    // getRepeatedFieldArrayLength counts how many consecutive field-3 records
                    // start here and rewinds to the first, so the array is sized once. Existing
                    // items are copied first and new ones appended: with two items present and
                    // three records following, the new array has five slots and indices 2 to 4 are
                    // filled from the input.
                    case 26: {
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        ItemData[] newArray = new ItemData[arrayLength + (items == null ? 0 : items.length)];
                        if (items != null) {
                            System.arraycopy(items, 0, newArray, 0, items.length);
                        }
                        // Every element except the last is followed by its own field-3 tag, which
                        // readTag consumes so the next readMessage starts at a message body. The
                        // last element is read outside the loop so the tag after it is left for
                        // the outer loop to dispatch.
                        for (int i = items == null ? 0 : items.length; i < newArray.length - 1; ++i) {
                            newArray[i] = new ItemData();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = new ItemData();
                        input.readMessage(newArray[newArray.length - 1]);
                        items = newArray;
                        break;
                    }
                    // Same append logic for extras, tag 34 being field 4 length-delimited. If
                    // records of fields 3 and 4 interleave, each run is appended to its own array
                    // when met, so relative order inside each list is preserved.
                    case 34: {
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        ItemData[] newArray = new ItemData[arrayLength + (extras == null ? 0 : extras.length)];
                        if (extras != null) {
                            System.arraycopy(extras, 0, newArray, 0, extras.length);
                        }
                        for (int i = extras == null ? 0 : extras.length; i < newArray.length - 1; ++i) {
                            newArray[i] = new ItemData();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = new ItemData();
                        input.readMessage(newArray[newArray.length - 1]);
                        extras = newArray;
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Holds a timestamp (field 1), a count (2), a list of int codes (3), a state kept only as 0 to
     * 3 on decode (4), a message string (5) and a type (6). codes is always written unpacked, one
     * tag per value, but decoding accepts both the unpacked and the packed form.
     */
    public static final class StatusReport extends ExtendableMessageNano<StatusReport> {
        public long timestamp;
        public int count;
        public int[] codes;
        public int state;
        public String message;
        public int type;

        public StatusReport() {
            clear();
        }

        /**
         * message starts as the empty string, not null. Both computeSerializedSize and writeTo
         * call message.equals, so the field must stay non-null for either to run.
         */
        public StatusReport clear() {
            timestamp = 0;
            count = 0;
            codes = WireFormatNano.EMPTY_INT_ARRAY;
            state = 0;
            message = "";
            type = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Counts every non-default field plus the superclass's preserved data; the result is what
         * an enclosing message writes as this report's length prefix.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            }
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, count);
            }
            // codes uses the unpacked form: the payload varint lengths are summed and then one tag
            // byte per element is added, since tag 24 fits in a single byte. For codes {5, 300}
            // that is 1 + 2 payload bytes plus 2 tag bytes, 5 in all; a negative code costs ten
            // payload bytes because int32 varints are sign-extended.
            if (codes != null && codes.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < codes.length; i++) {
                    int element = codes[i];
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1 * codes.length;
            }
            if (state != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, state);
            }
            // An empty message is treated as absent. computeStringSize counts the UTF-8 byte
            // length plus its length prefix, so characters outside ASCII cost more than one byte
            // each.
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, message);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, type);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (timestamp != 0) {
                output.writeInt64(1, timestamp);
            }
            if (count != 0) {
                output.writeInt32(2, count);
            }
            // Writes each code with its own field-3 tag, mirroring the per-element tag bytes
            // counted in computeSerializedSize; an empty array writes nothing at all.
            if (codes != null && codes.length > 0) {
                for (int i = 0; i < codes.length; i++) {
                    int element = codes[i];
                    output.writeInt32(3, element);
                }
            }
            if (state != 0) {
                output.writeInt32(4, state);
            }
            if (!message.equals("")) {
                output.writeString(5, message);
            }
            if (type != 0) {
                output.writeInt32(6, type);
            }
            super.writeTo(output);
        }

        /**
         * The switch order of cases does not matter because dispatch is by exact tag value; a
         * field may appear anywhere in the input and any number of times.
         */
        @Override
        public StatusReport mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 48 is field 6 as a varint and is taken without any range check, unlike
                    // state.
                    case 48: {
                        type = input.readInt32();
                        break;
                    }
                    case 8: {
                        timestamp = input.readInt64();
                        break;
                    }
                    case 16: {
                        count = input.readInt32();
                        break;
                    }
                    // Unpacked codes: after counting the run of tag-24 records, every value except
                    // the last is followed by its tag, consumed so the next readInt32 sees a
                    // value, and the last read leaves the following tag for the outer loop. New
                    // values go after any codes already present.
                    case 24: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int[] newArray = new int[arrayLength + (codes == null ? 0 : codes.length)];
                        if (codes != null) {
                            System.arraycopy(codes, 0, newArray, 0, codes.length);
                        }
                        for (int i = codes == null ? 0 : codes.length; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = input.readInt32();
                        codes = newArray;
                        break;
                    }
                    // Packed codes under tag 26, field 3 length-delimited. The length prefix
                    // becomes a temporary limit, values are counted by reading them once, the
                    // stream is rewound, and they are read again into the enlarged array. A body
                    // of bytes 05 AC 02 holds two varints, 5 and 300, so two slots are added.
                    case 26: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        final int startPos = input.getPosition();
                        int arrayLength = 0;
                        // getBytesUntilLimit reaches zero exactly at the end of the packed body,
                        // so the counting loop stops there without touching bytes of the next
                        // field.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int[] newArray = new int[arrayLength + (codes == null ? 0 : codes.length)];
                        if (codes != null) {
                            System.arraycopy(codes, 0, newArray, 0, codes.length);
                        }
                        for (int i = codes == null ? 0 : codes.length; i < newArray.length; ++i) {
                            newArray[i] = input.readInt32();
                        }
                        codes = newArray;
                        // popLimit restores the outer limit saved by pushLimit, so decoding of the
                        // remaining fields continues after the packed block; skipping it would
                        // leave the loop stuck at this block's end.
                        input.popLimit(limit);
                        break;
                    }
                    // state keeps 0 to 3. The assignment falls through to the default branch,
                    // which only breaks, so the effect is that of an explicit break. An
                    // out-of-range number is consumed and dropped without being kept as unknown
                    // data. The local value declared here stays in scope to the end of the switch
                    // block.
                    case 32:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                state = value;
                            default:
                                break;
                        }
                        break;
                    case 42: {
                        message = input.readString();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Groups a start time (field 1), a minimum value (2), an end time (3), all int64, and a level
     * (4) that decoding keeps only as 0 or 1. Negative int64 varints take ten bytes.
     */
    public static final class TimeStats extends ExtendableMessageNano<TimeStats> {
        public long startTime;
        public long minValue;
        public long endTime;
        public int level;

        public TimeStats() {
            clear();
        }

        /**
         * Resets every number to zero so an instance reused for decoding does not keep values from
         * a message that lacks some fields.
         */
        public TimeStats clear() {
            startTime = 0;
            minValue = 0;
            endTime = 0;
            level = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-zero long costs one tag byte plus one to ten varint bytes; a startTime of
            // 1000 needs a two-byte varint, three bytes in total.
            if (startTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, startTime);
            }
            if (minValue != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, minValue);
            }
            if (endTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, endTime);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, level);
            }
            return size;
        }

        /**
         * Fields go out in number order, then the superclass appends preserved unknown fields, so
         * a round trip through this class keeps fields it does not know.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (startTime != 0) {
                output.writeInt64(1, startTime);
            }
            if (minValue != 0) {
                output.writeInt64(2, minValue);
            }
            if (endTime != 0) {
                output.writeInt64(3, endTime);
            }
            if (level != 0) {
                output.writeInt32(4, level);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8, 16 and 24 are fields 1 to 3 as varints and overwrite on each occurrence; tag 32
         * is level.
         */
        @Override
        public TimeStats mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        startTime = input.readInt64();
                        break;
                    }
                    case 16: {
                        minValue = input.readInt64();
                        break;
                    }
                    case 24: {
                        endTime = input.readInt64();
                        break;
                    }
                    // level keeps only 0 and 1; a decoded 2 is consumed and ignored, so level
                    // retains its prior value, which after clear() is 0.
                    case 32:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                level = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Holds a base value (field 1), a 64-bit count (field 2) and a kind (field 3) that decoding
     * keeps only as 0 or 1.
     */
    public static final class CounterInfo extends ExtendableMessageNano<CounterInfo> {
        public long baseValue;
        public long count;
        public int kind;

        public CounterInfo() {
            clear();
        }

        /**
         * Resets all three numbers to zero and drops preserved unknown data, returning this for
         * chaining.
         */
        public CounterInfo clear() {
            baseValue = 0;
            count = 0;
            kind = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseValue != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, baseValue);
            }
            // count is an int64 here, unlike the int32 count fields of StatusReport, TagBundle and
            // ItemContainer, so a value such as 3000000000 round-trips without truncation.
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, count);
            }
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, kind);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (baseValue != 0) {
                output.writeInt64(1, baseValue);
            }
            if (count != 0) {
                output.writeInt64(2, count);
            }
            if (kind != 0) {
                output.writeInt32(3, kind);
            }
            super.writeTo(output);
        }

        /**
         * Scalar tags overwrite, so if a field repeats in the input the last occurrence wins;
         * input consisting only of the end marker leaves the instance as it was.
         */
        @Override
        public CounterInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        baseValue = input.readInt64();
                        break;
                    }
                    case 16: {
                        count = input.readInt64();
                        break;
                    }
                    // Tag 24 is field 3 as a varint. kind is set only for 0 or 1; other values,
                    // negative ones included, are read and discarded so the stream stays aligned.
                    case 24:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                kind = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Pairs a BaseInfo (field 1) with a BaseResp (field 2) and nothing else. TimeStatsRequest and
     * TimeStatsQuery use the same field numbers and code, so bytes written by any of the three
     * decode into the others.
     */
    public static final class TimeStatsHolder extends ExtendableMessageNano<TimeStatsHolder> {
        public Lpfm2ClientBase.BaseInfo stats;
        public Lpfm2ClientBase.BaseResp baseResp;

        public TimeStatsHolder() {
            clear();
        }

        /**
         * Drops both nested messages by nulling them; the next mergeFrom allocates fresh ones as
         * their fields arrive.
         */
        public TimeStatsHolder clear() {
            stats = null;
            baseResp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Sums the nested message sizes with the superclass's preserved data; computing a nested
         * size also stores it in that message's cache.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A non-null nested message is sent even when it has no fields set: it then costs two
            // bytes, a tag and a zero length, and a reader will see a non-null empty object.
            if (stats != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, stats);
            }
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, baseResp);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (stats != null) {
                output.writeMessage(1, stats);
            }
            if (baseResp != null) {
                output.writeMessage(2, baseResp);
            }
            super.writeTo(output);
        }

        /**
         * Decodes field 1 from tag 10 and field 2 from tag 18. Reusing a non-null nested message
         * merges the new bytes into it, so values already set there and absent from the input
         * survive.
         */
        @Override
        public TimeStatsHolder mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 18: {
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 10: {
                        if (stats == null) {
                            stats = new Lpfm2ClientBase.BaseInfo();
                        }
                        input.readMessage(stats);
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Holds a time (field 1), a long value (field 2) and a kind (field 3) kept only as 0 or 1 on
     * decode. RateSample has the same layout but keeps kind values up to 3.
     */
    public static final class MetricSample extends ExtendableMessageNano<MetricSample> {
        public long time;
        public long value;
        public int kind;

        public MetricSample() {
            clear();
        }

        public MetricSample clear() {
            time = 0;
            value = 0;
            kind = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Each of the three fields is skipped at zero, so an all-zero sample with no unknown data
         * serializes to zero bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (time != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, time);
            }
            if (value != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, value);
            }
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, kind);
            }
            return size;
        }

        /**
         * Writes time, value and kind in that order, matching the field numbers 1 to 3.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (time != 0) {
                output.writeInt64(1, time);
            }
            if (value != 0) {
                output.writeInt64(2, value);
            }
            if (kind != 0) {
                output.writeInt32(3, kind);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8 and 16 overwrite time and value; tag 24 carries kind through a range check.
         */
        @Override
        public MetricSample mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        time = input.readInt64();
                        break;
                    }
                    case 16: {
                        value = input.readInt64();
                        break;
                    }
                    // The local int value declared here shadows the long field value for the rest
                    // of the switch block. The case 16 block above reaches the field only because
                    // it appears before this declaration; placed after it, value would name this
                    // int and assigning readInt64 to it would not compile.
                    case 24:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                kind = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Holds a maximum time (field 1), a minimum time (2), a total time (3), all int64, and a level
     * (4) that decoding keeps only as 0 to 3.
     */
    public static final class DurationStats extends ExtendableMessageNano<DurationStats> {
        public long maxTime;
        public long minTime;
        public long totalTime;
        public int level;

        public DurationStats() {
            clear();
        }

        public DurationStats clear() {
            maxTime = 0;
            minTime = 0;
            totalTime = 0;
            level = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Counts non-zero fields in the same order writeTo emits them, plus the superclass's
         * preserved data.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A maxTime of 60000 needs a three-byte varint and so adds four bytes with its tag;
            // negative times take ten varint bytes.
            if (maxTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, maxTime);
            }
            if (minTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, minTime);
            }
            if (totalTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, totalTime);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, level);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (maxTime != 0) {
                output.writeInt64(1, maxTime);
            }
            if (minTime != 0) {
                output.writeInt64(2, minTime);
            }
            if (totalTime != 0) {
                output.writeInt64(3, totalTime);
            }
            if (level != 0) {
                output.writeInt32(4, level);
            }
            super.writeTo(output);
        }

        /**
         * The three time fields overwrite on every occurrence; no relation between minimum,
         * maximum and total is checked when decoding.
         */
        @Override
        public DurationStats mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        maxTime = input.readInt64();
                        break;
                    }
                    case 16: {
                        minTime = input.readInt64();
                        break;
                    }
                    case 24: {
                        totalTime = input.readInt64();
                        break;
                    }
                    // level keeps 0, 1, 2 or 3 with an explicit break; anything else is consumed
                    // and dropped, leaving level unchanged.
                    case 32:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                level = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Same three fields as MetricSample, time (1), value (2) and kind (3), but decoding keeps kind
     * values 0 to 3.
     */
    public static final class RateSample extends ExtendableMessageNano<RateSample> {
        public long time;
        public long value;
        public int kind;

        public RateSample() {
            clear();
        }

        public RateSample clear() {
            time = 0;
            value = 0;
            kind = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Returns zero plus any preserved data when every field is zero.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // time and value are int64 varints, so a value of -1 takes ten bytes plus the tag,
            // while zero takes none because it is not written.
            if (time != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, time);
            }
            if (value != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, value);
            }
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, kind);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (time != 0) {
                output.writeInt64(1, time);
            }
            if (value != 0) {
                output.writeInt64(2, value);
            }
            if (kind != 0) {
                output.writeInt32(3, kind);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8 and 16 fill the long fields; tag 24 is range-checked.
         */
        @Override
        public RateSample mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        time = input.readInt64();
                        break;
                    }
                    case 16: {
                        value = input.readInt64();
                        break;
                    }
                    // As in MetricSample, the local value shadows the long field for the remainder
                    // of the switch. kind keeps 0 to 3 and ignores other numbers after reading
                    // them.
                    case 24:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                kind = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Another BaseInfo and BaseResp pair on fields 1 and 2, byte-compatible with TimeStatsHolder.
     */
    public static final class TimeStatsRequest extends ExtendableMessageNano<TimeStatsRequest> {
        public Lpfm2ClientBase.BaseInfo stats;
        public Lpfm2ClientBase.BaseResp baseResp;

        public TimeStatsRequest() {
            clear();
        }

        /**
         * Nulls both nested messages, discards preserved unknown data and marks the cached size
         * stale.
         */
        public TimeStatsRequest clear() {
            stats = null;
            baseResp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Adds tag, length and body for each non-null nested message.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (stats != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, stats);
            }
            // baseResp is field 2 here, giving tag 18, whereas ItemEnvelope places the same type
            // on field 3 with tag 26; the number is fixed per class and a reader expects exactly
            // it.
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, baseResp);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (stats != null) {
                output.writeMessage(1, stats);
            }
            if (baseResp != null) {
                output.writeMessage(2, baseResp);
            }
            super.writeTo(output);
        }

        /**
         * Tag 18 is listed before tag 10 only by layout; input with the fields in either order
         * decodes the same way.
         */
        @Override
        public TimeStatsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 18: {
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 10: {
                        if (stats == null) {
                            stats = new Lpfm2ClientBase.BaseInfo();
                        }
                        input.readMessage(stats);
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Holds a used amount (field 1, int64), a kind (field 2, int32, kept only as 0 to 3 on decode)
     * and a limit (field 3, int64).
     */
    public static final class QuotaInfo extends ExtendableMessageNano<QuotaInfo> {
        public long used;
        public int kind;
        public long limit;

        public QuotaInfo() {
            clear();
        }

        public QuotaInfo clear() {
            used = 0;
            kind = 0;
            limit = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Counts used, kind and limit where non-zero, each with a one-byte tag.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // used and limit are independent int64 fields with no relation enforced by this class;
            // with used 5 and limit 0 only field 1 is sent, and a reader sees limit as 0.
            if (used != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, used);
            }
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, kind);
            }
            if (limit != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, limit);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (used != 0) {
                output.writeInt64(1, used);
            }
            if (kind != 0) {
                output.writeInt32(2, kind);
            }
            if (limit != 0) {
                output.writeInt64(3, limit);
            }
            super.writeTo(output);
        }

        /**
         * Tag 8 fills used and tag 24 fills limit, each overwriting; tag 16 passes through a range
         * check.
         */
        @Override
        public QuotaInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        used = input.readInt64();
                        break;
                    }
                    // kind keeps 0 to 3 with an explicit break; an out-of-range number leaves kind
                    // unchanged.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                kind = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 24: {
                        limit = input.readInt64();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Combines a BaseInfo (field 1), an enabled flag (field 2), a ResourceDetail (field 3) and a
     * BaseResp (field 4).
     */
    public static final class ExtendedInfo extends ExtendableMessageNano<ExtendedInfo> {
        public Lpfm2ClientBase.BaseInfo stats;
        public boolean enabled;
        public ResourceDetail detail;
        public Lpfm2ClientBase.BaseResp baseResp;

        public ExtendedInfo() {
            clear();
        }

        public ExtendedInfo clear() {
            stats = null;
            enabled = false;
            detail = null;
            baseResp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Sums the three nested messages and the flag, each only when set.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (stats != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, stats);
            }
            // A boolean is sent only when true, costing two bytes: one tag byte and one value
            // byte.
            if (enabled != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, enabled);
            }
            if (detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, detail);
            }
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, baseResp);
            }
            return size;
        }

        /**
         * Writes stats, enabled, detail and baseResp in field order, then preserved unknown data.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (stats != null) {
                output.writeMessage(1, stats);
            }
            if (enabled != false) {
                output.writeBool(2, enabled);
            }
            if (detail != null) {
                output.writeMessage(3, detail);
            }
            if (baseResp != null) {
                output.writeMessage(4, baseResp);
            }
            super.writeTo(output);
        }

        /**
         * Decoding a ResourceDetail recurses into its own mergeFrom under a length limit set by
         * readMessage, so its fields cannot read past the end of field 3's bytes.
         */
        @Override
        public ExtendedInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 34: {
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 10: {
                        if (stats == null) {
                            stats = new Lpfm2ClientBase.BaseInfo();
                        }
                        input.readMessage(stats);
                        break;
                    }
                    // readBool treats any non-zero varint as true.
                    case 16: {
                        enabled = input.readBool();
                        break;
                    }
                    // Tag 26 is field 3; a repeated occurrence merges into the ResourceDetail
                    // already held, appending to its ids.
                    case 26: {
                        if (detail == null) {
                            detail = new ResourceDetail();
                        }
                        input.readMessage(detail);
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Describes one resource: an optional ItemData (field 1), a type (2), an index (3), a name
     * (4), repeated ids (5), a mode kept as 0 to 3 on decode (6), a 64-bit size (7) and flags kept
     * as 0 or 1 on decode (8).
     */
    public static final class ResourceDetail extends ExtendableMessageNano<ResourceDetail> {
        public ItemData item;
        public int type;
        public int index;
        public String name;
        public int[] ids;
        public int mode;
        public long size;
        public int flags;

        public ResourceDetail() {
            clear();
        }

        /**
         * name starts empty and ids as the shared zero-length int array from WireFormatNano. The
         * size and write code check ids for null, but call name.equals, so name must stay
         * non-null.
         */
        public ResourceDetail clear() {
            item = null;
            type = 0;
            index = 0;
            name = "";
            ids = WireFormatNano.EMPTY_INT_ARRAY;
            mode = 0;
            size = 0;
            flags = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Counts fields 1 to 8 where set, plus the superclass's preserved data.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            if (index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, index);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, name);
            }
            // ids use the unpacked form with the one-byte tag 40 per element, so the size is the
            // summed varint lengths plus ids.length; ids {1, 2, 3} cost 3 + 3 = 6 bytes.
            if (ids != null && ids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < ids.length; i++) {
                    int element = ids[i];
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1 * ids.length;
            }
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, mode);
            }
            // The running total is the local size, which shadows the long field size, so the field
            // is reached as this.size here; plain size in this method names the local.
            if (this.size != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.size);
            }
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, flags);
            }
            return size;
        }

        /**
         * Writes fields 1 to 8 in order; ids go out one tagged value at a time.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (item != null) {
                output.writeMessage(1, item);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            if (index != 0) {
                output.writeInt32(3, index);
            }
            if (!name.equals("")) {
                output.writeString(4, name);
            }
            if (ids != null && ids.length > 0) {
                for (int i = 0; i < ids.length; i++) {
                    int element = ids[i];
                    output.writeInt32(5, element);
                }
            }
            if (mode != 0) {
                output.writeInt32(6, mode);
            }
            // writeTo declares no local named size, so size here is the long field itself; a size
            // of 0 is treated as absent.
            if (size != 0) {
                output.writeInt64(7, size);
            }
            if (flags != 0) {
                output.writeInt32(8, flags);
            }
            super.writeTo(output);
        }

        /**
         * Every field may occur repeatedly: scalars overwrite, item merges, and ids append.
         */
        @Override
        public ResourceDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (item == null) {
                            item = new ItemData();
                        }
                        input.readMessage(item);
                        break;
                    }
                    case 16: {
                        type = input.readInt32();
                        break;
                    }
                    case 24: {
                        index = input.readInt32();
                        break;
                    }
                    case 34: {
                        name = input.readString();
                        break;
                    }
                    // Unpacked ids: counts the run of tag-40 records, appends them after any
                    // existing ids, and consumes every tag except the one after the last value.
                    case 40: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                        int[] newArray = new int[arrayLength + (ids == null ? 0 : ids.length)];
                        if (ids != null) {
                            System.arraycopy(ids, 0, newArray, 0, ids.length);
                        }
                        for (int i = ids == null ? 0 : ids.length; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = input.readInt32();
                        ids = newArray;
                        break;
                    }
                    // Packed ids under tag 42 are accepted as well, so input from a writer using
                    // packed encoding fills the same array; a zero-length packed block adds no
                    // elements.
                    case 42: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        final int startPos = input.getPosition();
                        int arrayLength = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int[] newArray = new int[arrayLength + (ids == null ? 0 : ids.length)];
                        if (ids != null) {
                            System.arraycopy(ids, 0, newArray, 0, ids.length);
                        }
                        for (int i = ids == null ? 0 : ids.length; i < newArray.length; ++i) {
                            newArray[i] = input.readInt32();
                        }
                        ids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // mode keeps 0 to 3, falling through to the default that only breaks;
                    // out-of-range numbers are read and dropped.
                    case 48:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                mode = value;
                            default:
                                break;
                        }
                        break;
                    case 56: {
                        size = input.readInt64();
                        break;
                    }
                    // flags keeps only 0 and 1 from the input; any other decoded number is read
                    // and dropped, leaving flags unchanged.
                    case 64:
                        int value2 = input.readInt32();
                        switch (value2) {
                            case 0:
                            case 1:
                                flags = value2;
                            default:
                                break;
                        }
                        break;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Holds a start offset (field 1) and an end offset (field 2), both int64, and a list of int32
     * offsets (field 3) written unpacked and read in either encoding.
     */
    public static final class ChunkInfo extends ExtendableMessageNano<ChunkInfo> {
        public long startOffset;
        public long endOffset;
        public int[] offsets;

        public ChunkInfo() {
            clear();
        }

        /**
         * offsets starts as the shared zero-length int array, so an unused list writes nothing.
         */
        public ChunkInfo clear() {
            startOffset = 0;
            endOffset = 0;
            offsets = WireFormatNano.EMPTY_INT_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Counts the two longs where non-zero and the offsets with their tags.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (startOffset != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, startOffset);
            }
            if (endOffset != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, endOffset);
            }
            // Offsets cost their varint lengths plus one tag byte each; {0, 128} costs 1 + 2 + 2 =
            // 5 bytes. Zero elements are still written, since the skip-at-zero rule applies only
            // to single fields.
            if (offsets != null && offsets.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < offsets.length; i++) {
                    int element = offsets[i];
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1 * offsets.length;
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (startOffset != 0) {
                output.writeInt64(1, startOffset);
            }
            if (endOffset != 0) {
                output.writeInt64(2, endOffset);
            }
            if (offsets != null && offsets.length > 0) {
                for (int i = 0; i < offsets.length; i++) {
                    int element = offsets[i];
                    output.writeInt32(3, element);
                }
            }
            super.writeTo(output);
        }

        /**
         * Tags 8 and 16 overwrite the offsets' bounds; tags 24 and 26 append to the list.
         */
        @Override
        public ChunkInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        startOffset = input.readInt64();
                        break;
                    }
                    case 16: {
                        endOffset = input.readInt64();
                        break;
                    }
                    // Unpacked offsets from tag 24 are appended after the existing ones; the
                    // counting helper rewinds so the first value is read by the first readInt32
                    // below.
                    case 24: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int[] newArray = new int[arrayLength + (offsets == null ? 0 : offsets.length)];
                        if (offsets != null) {
                            System.arraycopy(offsets, 0, newArray, 0, offsets.length);
                        }
                        for (int i = offsets == null ? 0 : offsets.length; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = input.readInt32();
                        offsets = newArray;
                        break;
                    }
                    // Packed offsets from tag 26: the first pass only counts values up to the
                    // limit, rewindToPosition returns to the body start so the second pass can
                    // store them, and the limit is popped afterwards to resume the enclosing
                    // message.
                    case 26: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        final int startPos = input.getPosition();
                        int arrayLength = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int[] newArray = new int[arrayLength + (offsets == null ? 0 : offsets.length)];
                        if (offsets != null) {
                            System.arraycopy(offsets, 0, newArray, 0, offsets.length);
                        }
                        for (int i = offsets == null ? 0 : offsets.length; i < newArray.length; ++i) {
                            newArray[i] = input.readInt32();
                        }
                        offsets = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * A key and value pair of two int64 fields, numbers 1 and 2, used as the repeated element of
     * TagBundle.
     */
    public static final class TagEntry extends ExtendableMessageNano<TagEntry> {
        /**
         * Zero-length array handed out by emptyArray(); volatile so a thread that sees it non-null
         * also sees a fully constructed array.
         */
        public static volatile TagEntry[] _emptyArray;
        public long key;
        public long value;

        /**
         * Double-checked under the nano runtime's shared lock, so at most one array is created
         * even when several threads call at once, and every later caller gets the same instance.
         */
        public static TagEntry[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // The second check inside the lock stops a thread that waited on the lock from
                    // replacing an array another thread has already created.
                    if (_emptyArray == null) {
                        _emptyArray = new TagEntry[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TagEntry() {
            clear();
        }

        /**
         * Zeroes key and value and drops preserved data; an entry from TagBundle decoding is
         * always new, so this matters only for instances reused by callers.
         */
        public TagEntry clear() {
            key = 0;
            value = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // An entry with key 0 and value 0 serializes to nothing, yet as a TagBundle element it
            // still costs two bytes for its tag and zero length.
            if (key != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, key);
            }
            if (value != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, value);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (key != 0) {
                output.writeInt64(1, key);
            }
            if (value != 0) {
                output.writeInt64(2, value);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8 and 16 overwrite key and value; every other tag is preserved as unknown data.
         */
        @Override
        public TagEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        key = input.readInt64();
                        break;
                    }
                    case 16: {
                        value = input.readInt64();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Holds a BaseInfo (field 1), a mode kept as 0 to 2 on decode (field 2), a count (field 3) and
     * repeated TagEntry records (field 4).
     */
    public static final class TagBundle extends ExtendableMessageNano<TagBundle> {
        public Lpfm2ClientBase.BaseInfo stats;
        public int mode;
        public int count;
        public TagEntry[] tags;

        public TagBundle() {
            clear();
        }

        /**
         * tags starts as TagEntry's shared empty array, so a bundle with no entries writes no
         * field-4 records.
         */
        public TagBundle clear() {
            stats = null;
            mode = 0;
            count = 0;
            tags = TagEntry.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Adds the nested BaseInfo, the two ints and each non-null entry.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (stats != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, stats);
            }
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, mode);
            }
            // count is stored and sent as given and is not derived from tags.length; a bundle with
            // three tags and count 0 sends no field 3.
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, count);
            }
            // Null elements are skipped in both size and write, which keeps the two in step; each
            // present entry adds one tag byte, a length varint and its body.
            if (tags != null && tags.length > 0) {
                for (int i = 0; i < tags.length; i++) {
                    TagEntry element = tags[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (stats != null) {
                output.writeMessage(1, stats);
            }
            if (mode != 0) {
                output.writeInt32(2, mode);
            }
            if (count != 0) {
                output.writeInt32(3, count);
            }
            if (tags != null && tags.length > 0) {
                for (int i = 0; i < tags.length; i++) {
                    TagEntry element = tags[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 merges into stats, tag 24 overwrites count, and tag 34 appends entries.
         */
        @Override
        public TagBundle mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (stats == null) {
                            stats = new Lpfm2ClientBase.BaseInfo();
                        }
                        input.readMessage(stats);
                        break;
                    }
                    // mode keeps only 0, 1 or 2. The value is read whether or not it is kept, so
                    // the stream stays aligned on the next tag.
                    case 16:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                mode = value;
                            default:
                                break;
                        }
                        break;
                    case 24: {
                        count = input.readInt32();
                        break;
                    }
                    // Tag 34, field 4 length-delimited, appends a run of TagEntry messages; each
                    // gets a fresh instance, so entries already in tags are never merged with new
                    // ones.
                    case 34: {
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        TagEntry[] newArray = new TagEntry[arrayLength + (tags == null ? 0 : tags.length)];
                        if (tags != null) {
                            System.arraycopy(tags, 0, newArray, 0, tags.length);
                        }
                        for (int i = tags == null ? 0 : tags.length; i < newArray.length - 1; ++i) {
                            newArray[i] = new TagEntry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = new TagEntry();
                        input.readMessage(newArray[newArray.length - 1]);
                        tags = newArray;
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Holds a creation time (field 1), a level (2), an expiry time (3), an active flag (4) and a
     * token string (5); no field is range-checked on decode.
     */
    public static final class SessionInfo extends ExtendableMessageNano<SessionInfo> {
        public long createTime;
        public int level;
        public long expireTime;
        public boolean active;
        public String token;

        public SessionInfo() {
            clear();
        }

        /**
         * Resets times and level to zero, active to false and token to the empty string.
         */
        public SessionInfo clear() {
            createTime = 0;
            level = 0;
            expireTime = 0;
            active = false;
            // token starts as the empty string; both size and write call token.equals, so it must
            // not be null.
            token = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (createTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, createTime);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, level);
            }
            if (expireTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, expireTime);
            }
            if (active != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, active);
            }
            // A token is sent only when non-empty; a 20-character ASCII token costs 1 tag byte, 1
            // length byte and 20 data bytes, 22 in all.
            if (!token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, token);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (createTime != 0) {
                output.writeInt64(1, createTime);
            }
            if (level != 0) {
                output.writeInt32(2, level);
            }
            if (expireTime != 0) {
                output.writeInt64(3, expireTime);
            }
            if (active != false) {
                output.writeBool(4, active);
            }
            if (!token.equals("")) {
                output.writeString(5, token);
            }
            super.writeTo(output);
        }

        /**
         * All five fields overwrite on each occurrence, so repeated fields in the input leave the
         * last value.
         */
        @Override
        public SessionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        createTime = input.readInt64();
                        break;
                    }
                    // level is stored as read and any int32 is kept, unlike the range-checked
                    // level fields of TimeStats and DurationStats.
                    case 16: {
                        level = input.readInt32();
                        break;
                    }
                    case 24: {
                        expireTime = input.readInt64();
                        break;
                    }
                    case 32: {
                        active = input.readBool();
                        break;
                    }
                    // Tag 42 is field 5 length-delimited; readString decodes the bytes as UTF-8
                    // and replaces any earlier token.
                    case 42: {
                        token = input.readString();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Holds repeated ItemData (field 1), a count (2), flags (3) and a label (4), and is one of
     * three types here that offer a static parseFrom.
     */
    public static final class ItemContainer extends ExtendableMessageNano<ItemContainer> {
        public ItemData[] items;
        public int count;
        public int flags;
        public String label;

        public ItemContainer() {
            clear();
        }

        /**
         * items starts as the shared empty ItemData array and label as the empty string, which
         * must stay non-null for the equals calls below.
         */
        public ItemContainer clear() {
            items = ItemData.emptyArray();
            count = 0;
            flags = 0;
            label = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Sums each non-null item record, then the two ints and the label where set.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Items come first in both size and write because they are field 1; a null slot is
            // neither counted nor written.
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    ItemData element = items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, count);
            }
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, flags);
            }
            if (!label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, label);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    ItemData element = items[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (count != 0) {
                output.writeInt32(2, count);
            }
            if (flags != 0) {
                output.writeInt32(3, flags);
            }
            if (!label.equals("")) {
                output.writeString(4, label);
            }
            super.writeTo(output);
        }

        /**
         * Tags 16, 24 and 34 overwrite count, flags and label; tag 10 appends items.
         */
        @Override
        public ItemContainer mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 length-delimited; a run of ItemData records is appended
                    // after existing items, each decoded into a new ItemData.
                    case 10: {
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        ItemData[] newArray = new ItemData[arrayLength + (items == null ? 0 : items.length)];
                        if (items != null) {
                            System.arraycopy(items, 0, newArray, 0, items.length);
                        }
                        for (int i = items == null ? 0 : items.length; i < newArray.length - 1; ++i) {
                            newArray[i] = new ItemData();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = new ItemData();
                        input.readMessage(newArray[newArray.length - 1]);
                        items = newArray;
                        break;
                    }
                    case 16: {
                        count = input.readInt32();
                        break;
                    }
                    case 24: {
                        flags = input.readInt32();
                        break;
                    }
                    case 34: {
                        label = input.readString();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new ItemContainer and merges the whole byte array into it through
         * MessageNano.mergeFrom, which reports malformed or truncated bytes as
         * InvalidProtocolBufferNanoException; an empty array yields an instance with all defaults.
         */
        public static ItemContainer parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ItemContainer(), data);
        }
    }


    /**
     * A third BaseInfo and BaseResp pair on fields 1 and 2, byte-compatible with TimeStatsHolder
     * and TimeStatsRequest.
     */
    public static final class TimeStatsQuery extends ExtendableMessageNano<TimeStatsQuery> {
        public Lpfm2ClientBase.BaseInfo stats;
        public Lpfm2ClientBase.BaseResp baseResp;

        public TimeStatsQuery() {
            clear();
        }

        /**
         * Nulls both nested references and marks the size stale.
         */
        public TimeStatsQuery clear() {
            stats = null;
            baseResp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Computing each nested size here also stores it in that message's cache; writeMessage
         * later writes the cached figure as the length prefix, so after changing a nested message
         * its size must be recomputed before writeTo.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (stats != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, stats);
            }
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, baseResp);
            }
            return size;
        }

        /**
         * Writes stats then baseResp, then preserved unknown data.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (stats != null) {
                output.writeMessage(1, stats);
            }
            if (baseResp != null) {
                output.writeMessage(2, baseResp);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 fills stats and tag 18 fills baseResp, each merged into an existing instance when
         * present.
         */
        @Override
        public TimeStatsQuery mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 18: {
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 10: {
                        if (stats == null) {
                            stats = new Lpfm2ClientBase.BaseInfo();
                        }
                        input.readMessage(stats);
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Holds a timestamp (field 1), a kind (2), a creation time (3) and a name (4); kind is read
     * without a range check.
     */
    public static final class NameRecord extends ExtendableMessageNano<NameRecord> {
        public long timestamp;
        public int kind;
        public long createTime;
        public String name;

        public NameRecord() {
            clear();
        }

        /**
         * name starts as the empty string and must stay non-null for the equals calls in size and
         * write.
         */
        public NameRecord clear() {
            timestamp = 0;
            kind = 0;
            createTime = 0;
            name = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Counts non-zero numbers and a non-empty name with their one-byte tags.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            }
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, kind);
            }
            if (createTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, createTime);
            }
            // name is sent only when non-empty; computeStringSize measures its UTF-8 length, so a
            // name of three two-byte characters costs 1 + 1 + 6 = 8 bytes.
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, name);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (timestamp != 0) {
                output.writeInt64(1, timestamp);
            }
            if (kind != 0) {
                output.writeInt32(2, kind);
            }
            if (createTime != 0) {
                output.writeInt64(3, createTime);
            }
            if (!name.equals("")) {
                output.writeString(4, name);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8 and 24 fill the two int64 times, tag 34 the name.
         */
        @Override
        public NameRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        timestamp = input.readInt64();
                        break;
                    }
                    // Any int32 is kept here, unlike the kind fields of CounterInfo and QuotaInfo,
                    // which are range-checked.
                    case 16: {
                        kind = input.readInt32();
                        break;
                    }
                    case 24: {
                        createTime = input.readInt64();
                        break;
                    }
                    case 34: {
                        name = input.readString();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Holds two independent ItemData lists, primary (field 1) and secondary (field 2), plus a
     * level kept as 0 to 2 on decode (field 3) and an unchecked mode (field 4).
     */
    public static final class ListPair extends ExtendableMessageNano<ListPair> {
        public ItemData[] primary;
        public ItemData[] secondary;
        public int level;
        public int mode;

        public ListPair() {
            clear();
        }

        /**
         * Both lists start as the shared empty ItemData array; the levels reset to zero.
         */
        public ListPair clear() {
            primary = ItemData.emptyArray();
            secondary = ItemData.emptyArray();
            level = 0;
            mode = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Sums both lists' non-null elements, then level and mode where non-zero.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The two lists are measured with their own field numbers; both tags fit in one byte,
            // so moving an element between them leaves the total unchanged.
            if (primary != null && primary.length > 0) {
                for (int i = 0; i < primary.length; i++) {
                    ItemData element = primary[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (secondary != null && secondary.length > 0) {
                for (int i = 0; i < secondary.length; i++) {
                    ItemData element = secondary[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, level);
            }
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, mode);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (primary != null && primary.length > 0) {
                for (int i = 0; i < primary.length; i++) {
                    ItemData element = primary[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (secondary != null && secondary.length > 0) {
                for (int i = 0; i < secondary.length; i++) {
                    ItemData element = secondary[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (level != 0) {
                output.writeInt32(3, level);
            }
            if (mode != 0) {
                output.writeInt32(4, mode);
            }
            super.writeTo(output);
        }

        /**
         * Tags 10 and 18 append to their own lists; tag 24 is range-checked and tag 32 stored as
         * read.
         */
        @Override
        public ListPair mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Runs of tag 10 and tag 18 are appended to their own arrays; if the input
                    // interleaves them, each run is handled when met and order within each list is
                    // preserved.
                    case 10: {
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        ItemData[] newArray = new ItemData[arrayLength + (primary == null ? 0 : primary.length)];
                        if (primary != null) {
                            System.arraycopy(primary, 0, newArray, 0, primary.length);
                        }
                        for (int i = primary == null ? 0 : primary.length; i < newArray.length - 1; ++i) {
                            newArray[i] = new ItemData();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = new ItemData();
                        input.readMessage(newArray[newArray.length - 1]);
                        primary = newArray;
                        break;
                    }
                    case 18: {
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        ItemData[] newArray = new ItemData[arrayLength + (secondary == null ? 0 : secondary.length)];
                        if (secondary != null) {
                            System.arraycopy(secondary, 0, newArray, 0, secondary.length);
                        }
                        for (int i = secondary == null ? 0 : secondary.length; i < newArray.length - 1; ++i) {
                            newArray[i] = new ItemData();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = new ItemData();
                        input.readMessage(newArray[newArray.length - 1]);
                        secondary = newArray;
                        break;
                    }
                    // level keeps 0 to 2 only; mode under tag 32 just below is stored as read
                    // without any check.
                    case 24:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                level = value;
                            default:
                                break;
                        }
                        break;
                    case 32: {
                        mode = input.readInt32();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Holds an enabled flag (field 1), an optional ItemData (2), an index (3), a text (4), a level
     * (5) and an int64 timeout (6), with no range checks on decode.
     */
    public static final class ActionInfo extends ExtendableMessageNano<ActionInfo> {
        public boolean enabled;
        public ItemData item;
        public int index;
        public String text;
        public int level;
        public long timeout;

        public ActionInfo() {
            clear();
        }

        /**
         * Resets every field; text must stay non-null afterwards for the equals calls below.
         */
        public ActionInfo clear() {
            enabled = false;
            item = null;
            index = 0;
            text = "";
            level = 0;
            timeout = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Counts the flag, the nested item, the ints, text and timeout where set.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // enabled comes first because it is field 1; false is the default and is not sent, so
            // a reader sees false either way.
            if (enabled != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
            }
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, item);
            }
            if (index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, index);
            }
            if (!text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, text);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, level);
            }
            if (timeout != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, timeout);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (enabled != false) {
                output.writeBool(1, enabled);
            }
            if (item != null) {
                output.writeMessage(2, item);
            }
            if (index != 0) {
                output.writeInt32(3, index);
            }
            if (!text.equals("")) {
                output.writeString(4, text);
            }
            if (level != 0) {
                output.writeInt32(5, level);
            }
            if (timeout != 0) {
                output.writeInt64(6, timeout);
            }
            super.writeTo(output);
        }

        /**
         * Scalars overwrite and the nested item merges; unknown tags are preserved.
         */
        @Override
        public ActionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        enabled = input.readBool();
                        break;
                    }
                    // A second field-2 record merges into the ItemData already decoded instead of
                    // replacing it.
                    case 18: {
                        if (item == null) {
                            item = new ItemData();
                        }
                        input.readMessage(item);
                        break;
                    }
                    case 24: {
                        index = input.readInt32();
                        break;
                    }
                    case 34: {
                        text = input.readString();
                        break;
                    }
                    case 40: {
                        level = input.readInt32();
                        break;
                    }
                    case 48: {
                        timeout = input.readInt64();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a whole byte array into a new ActionInfo; input containing only unknown fields
         * yields defaults with those fields kept for later serialization.
         */
        public static ActionInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ActionInfo(), data);
        }
    }


    /**
     * Holds a BaseInfo (field 1), a text string (field 2) and an optional ItemData (field 3).
     */
    public static final class ContentPacket extends ExtendableMessageNano<ContentPacket> {
        public Lpfm2ClientBase.BaseInfo stats;
        public String text;
        public ItemData item;

        public ContentPacket() {
            clear();
        }

        /**
         * Nulls both nested messages and sets text to the empty string.
         */
        public ContentPacket clear() {
            stats = null;
            text = "";
            item = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Counts stats, text and item where set, each with a one-byte tag.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (stats != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, stats);
            }
            // An empty text cannot be told apart from an absent one after a round trip, since
            // neither is sent.
            if (!text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, text);
            }
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, item);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (stats != null) {
                output.writeMessage(1, stats);
            }
            if (!text.equals("")) {
                output.writeString(2, text);
            }
            if (item != null) {
                output.writeMessage(3, item);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 merges stats, tag 18 replaces text, tag 26 merges item.
         */
        @Override
        public ContentPacket mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (stats == null) {
                            stats = new Lpfm2ClientBase.BaseInfo();
                        }
                        input.readMessage(stats);
                        break;
                    }
                    // readString decodes the length-delimited bytes as UTF-8 and replaces any
                    // earlier text.
                    case 18: {
                        text = input.readString();
                        break;
                    }
                    case 26: {
                        if (item == null) {
                            item = new ItemData();
                        }
                        input.readMessage(item);
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Holds a timestamp (1), an active flag (2), an optional ItemData (3), a level (4), a visible
     * flag (5), repeated ids (6), a mode kept as 0 to 3 on decode (7) and a label (8).
     */
    public static final class ExtendedRecord extends ExtendableMessageNano<ExtendedRecord> {
        public long timestamp;
        public boolean active;
        public ItemData item;
        public int level;
        public boolean visible;
        public int[] ids;
        public int mode;
        public String label;

        public ExtendedRecord() {
            clear();
        }

        /**
         * ids starts as the shared zero-length int array and label as the empty string.
         */
        public ExtendedRecord clear() {
            timestamp = 0;
            active = false;
            item = null;
            level = 0;
            visible = false;
            ids = WireFormatNano.EMPTY_INT_ARRAY;
            mode = 0;
            label = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Counts fields 1 to 8 where set, ids with one tag byte per element.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            }
            if (active != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, active);
            }
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, item);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, level);
            }
            if (visible != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, visible);
            }
            // ids use field 6, tag 48, unpacked with one tag byte each; {1, 2} costs 2 + 2 = 4
            // bytes.
            if (ids != null && ids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < ids.length; i++) {
                    int element = ids[i];
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1 * ids.length;
            }
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, mode);
            }
            if (!label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, label);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (timestamp != 0) {
                output.writeInt64(1, timestamp);
            }
            if (active != false) {
                output.writeBool(2, active);
            }
            if (item != null) {
                output.writeMessage(3, item);
            }
            if (level != 0) {
                output.writeInt32(4, level);
            }
            if (visible != false) {
                output.writeBool(5, visible);
            }
            if (ids != null && ids.length > 0) {
                for (int i = 0; i < ids.length; i++) {
                    int element = ids[i];
                    output.writeInt32(6, element);
                }
            }
            if (mode != 0) {
                output.writeInt32(7, mode);
            }
            if (!label.equals("")) {
                output.writeString(8, label);
            }
            super.writeTo(output);
        }

        /**
         * Scalars overwrite, item merges, ids append from either encoding, and mode is
         * range-checked.
         */
        @Override
        public ExtendedRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        timestamp = input.readInt64();
                        break;
                    }
                    case 16: {
                        active = input.readBool();
                        break;
                    }
                    case 26: {
                        if (item == null) {
                            item = new ItemData();
                        }
                        input.readMessage(item);
                        break;
                    }
                    case 32: {
                        level = input.readInt32();
                        break;
                    }
                    case 40: {
                        visible = input.readBool();
                        break;
                    }
                    // Unpacked ids under tag 48 are appended; each value except the last is
                    // followed by a consumed tag.
                    case 48: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                        int[] newArray = new int[arrayLength + (ids == null ? 0 : ids.length)];
                        if (ids != null) {
                            System.arraycopy(ids, 0, newArray, 0, ids.length);
                        }
                        for (int i = ids == null ? 0 : ids.length; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = input.readInt32();
                        ids = newArray;
                        break;
                    }
                    // Packed ids under tag 50, field 6 with wire type 2, are read in two passes
                    // inside a pushed limit, then the limit is popped.
                    case 50: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        final int startPos = input.getPosition();
                        int arrayLength = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int[] newArray = new int[arrayLength + (ids == null ? 0 : ids.length)];
                        if (ids != null) {
                            System.arraycopy(ids, 0, newArray, 0, ids.length);
                        }
                        for (int i = ids == null ? 0 : ids.length; i < newArray.length; ++i) {
                            newArray[i] = input.readInt32();
                        }
                        ids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // mode is kept only for 0 to 3; other values are consumed and dropped.
                    case 56:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                mode = value;
                            default:
                                break;
                        }
                        break;
                    case 66: {
                        label = input.readString();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Holds an optional ItemData (1), an enabled flag (2), an index (3), a level (4), a name (5),
     * repeated ids (6), a mode kept as 0 to 3 on decode (7) and two int64 times, lowTime (8) and
     * highTime (9).
     */
    public static final class ConfigInfo2 extends ExtendableMessageNano<ConfigInfo2> {
        public ItemData item;
        public boolean enabled;
        public int index;
        public int level;
        public String name;
        public int[] ids;
        public int mode;
        public long lowTime;
        public long highTime;

        public ConfigInfo2() {
            clear();
        }

        /**
         * Resets all nine fields; name must stay non-null afterwards.
         */
        public ConfigInfo2 clear() {
            item = null;
            enabled = false;
            index = 0;
            level = 0;
            name = "";
            ids = WireFormatNano.EMPTY_INT_ARRAY;
            mode = 0;
            lowTime = 0;
            highTime = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Counts every set field, with ids as summed varints plus one tag byte each.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            }
            if (enabled != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, enabled);
            }
            if (index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, index);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, level);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, name);
            }
            if (ids != null && ids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < ids.length; i++) {
                    int element = ids[i];
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1 * ids.length;
            }
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, mode);
            }
            // lowTime and highTime are encoded independently and no ordering between them is
            // checked; a zero in either is simply not sent.
            if (lowTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, lowTime);
            }
            if (highTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, highTime);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (item != null) {
                output.writeMessage(1, item);
            }
            if (enabled != false) {
                output.writeBool(2, enabled);
            }
            if (index != 0) {
                output.writeInt32(3, index);
            }
            if (level != 0) {
                output.writeInt32(4, level);
            }
            if (!name.equals("")) {
                output.writeString(5, name);
            }
            if (ids != null && ids.length > 0) {
                for (int i = 0; i < ids.length; i++) {
                    int element = ids[i];
                    output.writeInt32(6, element);
                }
            }
            if (mode != 0) {
                output.writeInt32(7, mode);
            }
            if (lowTime != 0) {
                output.writeInt64(8, lowTime);
            }
            if (highTime != 0) {
                output.writeInt64(9, highTime);
            }
            super.writeTo(output);
        }

        /**
         * Tags 64 and 72 fill the two int64 times; earlier tags follow the same rules as
         * ExtendedRecord's.
         */
        @Override
        public ConfigInfo2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (item == null) {
                            item = new ItemData();
                        }
                        input.readMessage(item);
                        break;
                    }
                    case 16: {
                        enabled = input.readBool();
                        break;
                    }
                    case 24: {
                        index = input.readInt32();
                        break;
                    }
                    case 32: {
                        level = input.readInt32();
                        break;
                    }
                    case 42: {
                        name = input.readString();
                        break;
                    }
                    // ids arrive unpacked under tag 48 or packed under tag 50 and are appended in
                    // input order either way.
                    case 48: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                        int[] newArray = new int[arrayLength + (ids == null ? 0 : ids.length)];
                        if (ids != null) {
                            System.arraycopy(ids, 0, newArray, 0, ids.length);
                        }
                        for (int i = ids == null ? 0 : ids.length; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = input.readInt32();
                        ids = newArray;
                        break;
                    }
                    // Packed form: counts values inside the limit, rewinds, then stores them after
                    // existing ids.
                    case 50: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        final int startPos = input.getPosition();
                        int arrayLength = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int[] newArray = new int[arrayLength + (ids == null ? 0 : ids.length)];
                        if (ids != null) {
                            System.arraycopy(ids, 0, newArray, 0, ids.length);
                        }
                        for (int i = ids == null ? 0 : ids.length; i < newArray.length; ++i) {
                            newArray[i] = input.readInt32();
                        }
                        ids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // mode keeps 0 to 3 through a fall-through into the breaking default.
                    case 56:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                mode = value;
                            default:
                                break;
                        }
                        break;
                    case 64: {
                        lowTime = input.readInt64();
                        break;
                    }
                    case 72: {
                        highTime = input.readInt64();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a full byte array into a new ConfigInfo2; any trailing bytes are parsed as
         * further fields of the same message.
         */
        public static ConfigInfo2 parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConfigInfo2(), data);
        }
    }


    /**
     * Holds a BaseInfo (1), a kind (2), a timestamp (3), a name (4) and a BaseResp (5).
     */
    public static final class ClientInfo extends ExtendableMessageNano<ClientInfo> {
        public Lpfm2ClientBase.BaseInfo stats;
        public int kind;
        public long timestamp;
        public String name;
        public Lpfm2ClientBase.BaseResp baseResp;

        public ClientInfo() {
            clear();
        }

        /**
         * Nulls both nested messages, zeroes the numbers and sets name to the empty string.
         */
        public ClientInfo clear() {
            stats = null;
            kind = 0;
            timestamp = 0;
            name = "";
            baseResp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Counts each set field plus preserved data.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (stats != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, stats);
            }
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, kind);
            }
            if (timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, timestamp);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, name);
            }
            // baseResp is field 5 here, so it uses tag 42.
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, baseResp);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (stats != null) {
                output.writeMessage(1, stats);
            }
            if (kind != 0) {
                output.writeInt32(2, kind);
            }
            if (timestamp != 0) {
                output.writeInt64(3, timestamp);
            }
            if (!name.equals("")) {
                output.writeString(4, name);
            }
            if (baseResp != null) {
                output.writeMessage(5, baseResp);
            }
            super.writeTo(output);
        }

        /**
         * kind is read without range check; the nested messages merge into existing instances.
         */
        @Override
        public ClientInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // This case is listed first, but input with the fields in any order decodes
                    // the same way.
                    case 42: {
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 10: {
                        if (stats == null) {
                            stats = new Lpfm2ClientBase.BaseInfo();
                        }
                        input.readMessage(stats);
                        break;
                    }
                    case 16: {
                        kind = input.readInt32();
                        break;
                    }
                    case 24: {
                        timestamp = input.readInt64();
                        break;
                    }
                    case 34: {
                        name = input.readString();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Holds timestamp, startTime and endTime (fields 1 to 3, int64), an active flag (4), a level
     * (5), a mode kept as 0 to 3 on decode (6), repeated ids (7) and a label (8).
     */
    public static final class AdvancedRecord extends ExtendableMessageNano<AdvancedRecord> {
        public long timestamp;
        public long startTime;
        public long endTime;
        public boolean active;
        public int level;
        public int mode;
        public int[] ids;
        public String label;

        public AdvancedRecord() {
            clear();
        }

        /**
         * Resets all fields; ids to the shared empty int array and label to the empty string.
         */
        public AdvancedRecord clear() {
            timestamp = 0;
            startTime = 0;
            endTime = 0;
            active = false;
            level = 0;
            mode = 0;
            ids = WireFormatNano.EMPTY_INT_ARRAY;
            label = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Counts each set field, ids with one tag byte per element.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            }
            if (startTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, startTime);
            }
            if (endTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, endTime);
            }
            if (active != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, active);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, level);
            }
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, mode);
            }
            // ids use field 7, tag 56, one tag byte per element plus the varint payloads.
            if (ids != null && ids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < ids.length; i++) {
                    int element = ids[i];
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1 * ids.length;
            }
            if (!label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, label);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (timestamp != 0) {
                output.writeInt64(1, timestamp);
            }
            if (startTime != 0) {
                output.writeInt64(2, startTime);
            }
            if (endTime != 0) {
                output.writeInt64(3, endTime);
            }
            if (active != false) {
                output.writeBool(4, active);
            }
            if (level != 0) {
                output.writeInt32(5, level);
            }
            if (mode != 0) {
                output.writeInt32(6, mode);
            }
            if (ids != null && ids.length > 0) {
                for (int i = 0; i < ids.length; i++) {
                    int element = ids[i];
                    output.writeInt32(7, element);
                }
            }
            if (!label.equals("")) {
                output.writeString(8, label);
            }
            super.writeTo(output);
        }

        /**
         * Scalars overwrite, ids append, mode is range-checked, label is replaced.
         */
        @Override
        public AdvancedRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        timestamp = input.readInt64();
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
                    case 32: {
                        active = input.readBool();
                        break;
                    }
                    case 40: {
                        level = input.readInt32();
                        break;
                    }
                    // mode keeps 0 to 3; other values are read and dropped.
                    case 48:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                mode = value;
                            default:
                                break;
                        }
                        break;
                    // Unpacked ids under tag 56, field 7 as a varint, appended after existing
                    // ones.
                    case 56: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 56);
                        int[] newArray = new int[arrayLength + (ids == null ? 0 : ids.length)];
                        if (ids != null) {
                            System.arraycopy(ids, 0, newArray, 0, ids.length);
                        }
                        for (int i = ids == null ? 0 : ids.length; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = input.readInt32();
                        ids = newArray;
                        break;
                    }
                    // Packed ids under tag 58, field 7 length-delimited, counted then re-read
                    // within the limit.
                    case 58: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        final int startPos = input.getPosition();
                        int arrayLength = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int[] newArray = new int[arrayLength + (ids == null ? 0 : ids.length)];
                        if (ids != null) {
                            System.arraycopy(ids, 0, newArray, 0, ids.length);
                        }
                        for (int i = ids == null ? 0 : ids.length; i < newArray.length; ++i) {
                            newArray[i] = input.readInt32();
                        }
                        ids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 66: {
                        label = input.readString();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Holds a min (field 1, any int32) and a max (field 2) that decoding keeps only as 0 to 3;
     * ItemData embeds it as field 5.
     */
    public static final class RangeInfo extends ExtendableMessageNano<RangeInfo> {
        public int min;
        public int max;

        public RangeInfo() {
            clear();
        }

        /**
         * Zeroes both bounds and drops preserved data.
         */
        public RangeInfo clear() {
            min = 0;
            max = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Counts min and max where non-zero; a negative min costs ten varint bytes plus its tag.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (min != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, min);
            }
            if (max != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, max);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (min != 0) {
                output.writeInt32(1, min);
            }
            if (max != 0) {
                output.writeInt32(2, max);
            }
            super.writeTo(output);
        }

        /**
         * Tag 8 overwrites min; tag 16 goes through a range check.
         */
        @Override
        public RangeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        min = input.readInt32();
                        break;
                    }
                    // max is the range-checked one: a decoded 10 is discarded and max keeps its
                    // prior value, while min takes any value.
                    case 16:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                max = value;
                            default:
                                break;
                        }
                        break;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * The most widely embedded message here: holds a timestamp (1), a user profile (2), an index
     * (3), a name (4), a RangeInfo (5), a mode 0 to 3 (6), a 64-bit size (7), flags 0 or 1 (8), a
     * status 0 to 2 (9) and a priority 0 to 2 (10), the ranges applying on decode.
     */
    public static final class ItemData extends ExtendableMessageNano<ItemData> {
        /**
         * Zero-length array shared by every container whose ItemData fields are cleared; it has no
         * slots, so sharing it cannot carry data between instances.
         */
        public static volatile ItemData[] _emptyArray;
        public long timestamp;
        public Lpfm2ClientUser.UserProfile detail;
        public int index;
        public String name;
        public RangeInfo range;
        public int mode;
        public long size;
        public int flags;
        public int status;
        public int priority;

        /**
         * Returns the shared empty array, creating it once under the nano runtime lock; the
         * volatile field lets later callers skip the lock.
         */
        public static ItemData[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ItemData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ItemData() {
            clear();
        }

        /**
         * Nulls the nested profile and range, zeroes the numbers and sets name to the empty
         * string, which must stay non-null.
         */
        public ItemData clear() {
            timestamp = 0;
            detail = null;
            index = 0;
            name = "";
            range = null;
            mode = 0;
            size = 0;
            flags = 0;
            status = 0;
            priority = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Counts all ten fields where set, each with a one-byte tag.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            }
            if (detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, detail);
            }
            if (index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, index);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, name);
            }
            if (range != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, range);
            }
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, mode);
            }
            // The running total is a local named size that shadows the long field, so the field is
            // read here as this.size.
            if (this.size != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.size);
            }
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, flags);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, status);
            }
            // priority is field 10, whose tag 80 still fits in one byte, so every field here costs
            // one tag byte.
            if (priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, priority);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (timestamp != 0) {
                output.writeInt64(1, timestamp);
            }
            if (detail != null) {
                output.writeMessage(2, detail);
            }
            if (index != 0) {
                output.writeInt32(3, index);
            }
            if (!name.equals("")) {
                output.writeString(4, name);
            }
            if (range != null) {
                output.writeMessage(5, range);
            }
            if (mode != 0) {
                output.writeInt32(6, mode);
            }
            // writeTo declares no local named size, so size here is the long field.
            if (size != 0) {
                output.writeInt64(7, size);
            }
            if (flags != 0) {
                output.writeInt32(8, flags);
            }
            if (status != 0) {
                output.writeInt32(9, status);
            }
            if (priority != 0) {
                output.writeInt32(10, priority);
            }
            super.writeTo(output);
        }

        /**
         * Scalars overwrite, nested messages merge, and four enum-like ints are range-checked.
         */
        @Override
        public ItemData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        timestamp = input.readInt64();
                        break;
                    }
                    // The user profile is decoded into an existing instance if one is present;
                    // otherwise a new one is created.
                    case 18: {
                        if (detail == null) {
                            detail = new Lpfm2ClientUser.UserProfile();
                        }
                        input.readMessage(detail);
                        break;
                    }
                    case 24: {
                        index = input.readInt32();
                        break;
                    }
                    case 34: {
                        name = input.readString();
                        break;
                    }
                    // Tag 42, field 5, merges into the RangeInfo, whose own decoding keeps max
                    // only for 0 to 3.
                    case 42: {
                        if (range == null) {
                            range = new RangeInfo();
                        }
                        input.readMessage(range);
                        break;
                    }
                    // mode, flags, status and priority are range-checked through separate locals
                    // value to value4, since locals declared in one switch block share its scope
                    // and each needs its own name.
                    case 48:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                mode = value;
                            default:
                                break;
                        }
                        break;
                    case 56: {
                        size = input.readInt64();
                        break;
                    }
                    // flags keeps only 0 and 1; other values are consumed and dropped.
                    case 64:
                        int value2 = input.readInt32();
                        switch (value2) {
                            case 0:
                            case 1:
                                flags = value2;
                            default:
                                break;
                        }
                        break;
                    // status keeps 0, 1 or 2 through a fall-through into the breaking default.
                    case 72:
                        int value3 = input.readInt32();
                        switch (value3) {
                            case 0:
                            case 1:
                            case 2:
                                status = value3;
                            default:
                                break;
                        }
                        break;
                    // priority keeps 0, 1 or 2; any other decoded number leaves priority
                    // unchanged.
                    case 80:
                        int value4 = input.readInt32();
                        switch (value4) {
                            case 0:
                            case 1:
                            case 2:
                                priority = value4;
                            default:
                                break;
                        }
                        break;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }
}
