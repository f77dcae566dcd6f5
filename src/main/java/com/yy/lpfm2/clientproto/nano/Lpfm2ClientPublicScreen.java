/*
 * Defines a set of protocol buffer nano message classes, each of which reads and writes one
 * message shape in the standard wire format. Every class follows the same cycle: clear() sets all
 * fields to their defaults; computeSerializedSize() and writeTo() walk the fields in field-number
 * order and skip any field still at its default; mergeFrom() reads tags until the input ends and
 * keeps unrecognised fields as unknown data, which super.writeTo() writes out again.
 * PublicScreenInfo nests ScreenItem elements, and both it and ScreenResponse embed BaseInfo from
 * Lpfm2ClientBase. The other classes hold only scalars, strings, string-to-string maps and, in
 * RoomStatus, a list of longs. Parsing merges into the current object, so a caller that wants a
 * fresh result calls clear() first or uses a new instance.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Serves only as a namespace. The nested classes share no state except the lazily created empty
 * ScreenItem array.
 */
public interface Lpfm2ClientPublicScreen {
    /**
     * Message with three numeric fields and a string-to-string map. The map stays null until an
     * entry is parsed or assigned, and null means no field 4 entries are written.
     */
    public static final class ExtraInfo extends ExtendableMessageNano<ExtraInfo> {
        /**
         * Keys and values are both strings, which is type code 9 in each InternalNano call below.
         * Each entry goes on the wire as its own field 4 record.
         */
        public Map<String, String> attributes;
        public int code;
        /**
         * Written as an unsigned 64-bit varint, so a negative value takes the full ten bytes and
         * reads back as the same negative long.
         */
        public long expireTime;
        public int priority;

        /**
         * Calling clear() from the constructor gives a new message its defaults, including the
         * cachedSize of -1 that marks the size as not yet computed.
         */
        public ExtraInfo() {
            clear();
        }

        /**
         * Resets every field, drops any kept unknown fields and invalidates the cached size. It
         * returns this so it can be chained before mergeFrom when an instance is reused.
         */
        public ExtraInfo clear() {
            this.code = 0;
            this.expireTime = 0;
            this.priority = 0;
            this.attributes = null;
            this.unknownFieldData = null;
            // A cachedSize of -1 makes getCachedSize recompute the size rather than reuse one from
            // before the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the parent's count, which covers any unknown fields kept from parsing,
            // so re-serialising the message writes those bytes too.
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                // Each present scalar costs one tag byte plus its varint. For example, code = 300
                // needs a 1-byte tag (field 1, wire type 0) and a 2-byte varint, adding 3.
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.code);
            }
            if (this.expireTime != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.expireTime);
            }
            if (this.priority != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.priority);
            }
            if (this.attributes != null) {
                // Sums one length-delimited record per map entry under field 4. An empty but
                // non-null map adds nothing.
                return size + InternalNano.computeMapFieldSize(this.attributes, 4, 9, 9);
            }
            return size;
        }

        /**
         * Must test exactly the same conditions as computeSerializedSize, because callers size the
         * buffer from that method before writing. A field written here but not counted there would
         * overrun the computed length.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeUInt32(1, this.code);
            }
            if (this.expireTime != 0) {
                output.writeUInt64(2, this.expireTime);
            }
            if (this.priority != 0) {
                output.writeUInt32(3, this.priority);
            }
            if (this.attributes != null) {
                InternalNano.serializeMapField(output, this.attributes, 4, 9, 9);
            }
            // Unknown fields are appended after the known ones, so a message parsed with fields
            // this class lacks keeps them when written back.
            super.writeTo(output);
        }

        /**
         * Reads tag by tag until tag 0 (end of input) or a tag that storeUnknownField refuses. A
         * repeated scalar tag overwrites the earlier value, while repeated map entries add keys to
         * the existing map or replace their values.
         */
        @Override
        public ExtraInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Fetched once per call and used by mergeMapEntry to create the map when attributes is
            // still null.
            MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Case labels are full wire tags: the field number shifted left three bits,
                    // plus the wire type. So 8, 16 and 24 are fields 1 to 3 as varints, and 34 is
                    // field 4 with wire type 2 (length-delimited).
                    case 8:
                        this.code = input.readUInt32();
                        break;
                    case 16:
                        this.expireTime = input.readUInt64();
                        break;
                    case 24:
                        this.priority = input.readUInt32();
                        break;
                    case 34:
                        // The two 9s give string as the key and value types. The last two
                        // arguments, 10 and 18, are the key and value tags inside each entry
                        // record (entry fields 1 and 2, both length-delimited).
                        this.attributes = InternalNano.mergeMapEntry(input, this.attributes, _mapFactory, 9, 9, null, 10, 18);
                        break;
                    default:
                        // storeUnknownField skips the field's bytes and, when it returns true,
                        // keeps them in unknownFieldData. A false result means the tag closed a
                        // group, so parsing of this message stops here.
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Message pairing an embedded BaseInfo with a repeated list of ScreenItem entries and a
     * visibility flag. The list is written as one field 2 record per non-null element.
     */
    public static final class PublicScreenInfo extends ExtendableMessageNano<PublicScreenInfo> {
        /**
         * Null means field 1 is absent. When field 1 appears on the wire, mergeFrom creates the
         * object if needed and merges into it.
         */
        public Lpfm2ClientBase.BaseInfo info;
        /**
         * Never null after clear(), which installs the shared zero-length array. mergeFrom
         * replaces it with a longer copy rather than growing it in place.
         */
        public ScreenItem[] screens;
        public boolean visible;

        public PublicScreenInfo() {
            clear();
        }

        public PublicScreenInfo clear() {
            this.info = null;
            // Using the cached empty array avoids a new allocation on each reset. The write paths
            // still test for null in case a caller assigns one.
            this.screens = ScreenItem.emptyArray();
            this.visible = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.info);
            }
            // Null elements are skipped both here and in writeTo, so an array with gaps is written
            // as if the gaps were removed, and a round trip yields a shorter array.
            if (this.screens != null && this.screens.length > 0) {
                for (ScreenItem element : this.screens) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            // A true flag costs two bytes, one for the tag and one for the varint. False is the
            // default and is not written.
            if (this.visible) {
                return size + CodedOutputByteBufferNano.computeBoolSize(3, this.visible);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.info != null) {
                output.writeMessage(1, this.info);
            }
            if (this.screens != null && this.screens.length > 0) {
                for (ScreenItem element : this.screens) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.visible) {
                output.writeBool(3, this.visible);
            }
            super.writeTo(output);
        }

        /**
         * Uses the same tag loop as the other classes, written with if/else instead of a switch.
         * Tags 10 and 18 are fields 1 and 2 (both length-delimited), and 24 is field 3 as a
         * varint.
         */
        @Override
        public PublicScreenInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        // Creating the BaseInfo only when it is absent means a second field 1
                        // record merges into the first instead of replacing it, as the wire format
                        // expects for embedded messages.
                        if (this.info == null) {
                            this.info = new Lpfm2ClientBase.BaseInfo();
                        }
                        // readMessage reads the length prefix, limits the input to that many bytes
                        // and lets the embedded message parse within them.
                        input.readMessage(this.info);
                    } else if (tag == 18) {
                        int i;
                        // Counts how many field 2 records sit back to back, starting with the one
                        // whose tag was just read, then rewinds. The result is therefore at least
                        // 1; for example, three consecutive item records give 3.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        if (this.screens == null) {
                            i = 0;
                        } else {
                            i = this.screens.length;
                        }
                        // Worked example: with two existing items and three consecutive records,
                        // the new array has 5 slots. The old two are copied into slots 0 and 1,
                        // and slots 2 to 4 are filled from the input.
                        ScreenItem[] newScreens = new ScreenItem[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.screens, 0, newScreens, 0, i);
                        }
                        // Every element except the last is followed by a readTag call that
                        // consumes the next field 2 tag, which the earlier count guarantees is
                        // there. In the example, slots 2 and 3 take this path.
                        while (i < newScreens.length - 1) {
                            newScreens[i] = new ScreenItem();
                            input.readMessage(newScreens[i]);
                            input.readTag();
                            i++;
                        }
                        // The last element is read without consuming a following tag, so the outer
                        // loop's readTag sees whatever field comes next.
                        newScreens[i] = new ScreenItem();
                        input.readMessage(newScreens[i]);
                        this.screens = newScreens;
                    } else if (tag == 24) {
                        // Any non-zero varint decodes as true, and a repeated field 3 record
                        // overwrites the earlier value.
                        this.visible = input.readBool();
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Message with eight fields: numbers, two strings and two separate string-to-string maps. Like
     * the others, it writes only fields that differ from their defaults, in field-number order 1
     * to 8.
     */
    public static final class ScreenConfig extends ExtendableMessageNano<ScreenConfig> {
        public String caption;
        public long lastUpdate;
        public int order;
        public String note;
        public long sequence;
        /**
         * settings and tags are independent maps under fields 5 and 6. Each can be null, in which
         * case nothing is written, and parsing adds to whichever map the record's tag selects.
         */
        public Map<String, String> settings;
        public Map<String, String> tags;
        public int type;

        public ScreenConfig() {
            clear();
        }

        public ScreenConfig clear() {
            this.type = 0;
            this.sequence = 0;
            this.order = 0;
            // Strings reset to "" rather than null because the size and write code call equals on
            // them. caption and note must therefore be non-null whenever the message is
            // serialised.
            this.caption = "";
            this.settings = null;
            this.tags = null;
            this.note = "";
            this.lastUpdate = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.type);
            }
            if (this.sequence != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.sequence);
            }
            if (this.order != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.order);
            }
            // The empty string counts as the default, so an empty caption is never written and
            // reads back as "".
            if (!this.caption.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.caption);
            }
            if (this.settings != null) {
                size += InternalNano.computeMapFieldSize(this.settings, 5, 9, 9);
            }
            if (this.tags != null) {
                size += InternalNano.computeMapFieldSize(this.tags, 6, 9, 9);
            }
            if (!this.note.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.note);
            }
            if (this.lastUpdate != 0) {
                // The last field returns directly instead of adding to size; the result is the
                // same sum.
                return size + CodedOutputByteBufferNano.computeUInt64Size(8, this.lastUpdate);
            }
            return size;
        }

        /**
         * Writes fields 1 to 8 in order, using the same presence tests as computeSerializedSize.
         * The two map calls emit one field 5 or field 6 record per entry.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) {
                output.writeUInt32(1, this.type);
            }
            if (this.sequence != 0) {
                output.writeUInt64(2, this.sequence);
            }
            if (this.order != 0) {
                output.writeUInt32(3, this.order);
            }
            if (!this.caption.equals("")) {
                output.writeString(4, this.caption);
            }
            if (this.settings != null) {
                InternalNano.serializeMapField(output, this.settings, 5, 9, 9);
            }
            if (this.tags != null) {
                InternalNano.serializeMapField(output, this.tags, 6, 9, 9);
            }
            if (!this.note.equals("")) {
                output.writeString(7, this.note);
            }
            if (this.lastUpdate != 0) {
                output.writeUInt64(8, this.lastUpdate);
            }
            super.writeTo(output);
        }

        /**
         * Tags follow the field<<3|type pattern: 34 and 58 are the string fields 4 and 7, 42 and
         * 50 are the map fields 5 and 6, and 64 is field 8 as a varint.
         */
        @Override
        public ScreenConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.type = input.readUInt32();
                        break;
                    case 16:
                        this.sequence = input.readUInt64();
                        break;
                    case 24:
                        this.order = input.readUInt32();
                        break;
                    case 34:
                        this.caption = input.readString();
                        break;
                    case 42:
                        // Each record carries one key and one value. If the key is already
                        // present, the new value replaces the old one; otherwise the entry is
                        // added, with the factory creating the map when settings is null.
                        this.settings = InternalNano.mergeMapEntry(input, this.settings, _mapFactory, 9, 9, null, 10, 18);
                        break;
                    case 50:
                        this.tags = InternalNano.mergeMapEntry(input, this.tags, _mapFactory, 9, 9, null, 10, 18);
                        break;
                    case 58:
                        this.note = input.readString();
                        break;
                    case 64:
                        this.lastUpdate = input.readUInt64();
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Message of nine fields, mostly counters, plus a string map and two strings. Unsigned 32-bit
     * fields are read into Java ints, so a wire value above Integer.MAX_VALUE appears as a
     * negative int.
     */
    public static final class ScreenDetail extends ExtendableMessageNano<ScreenDetail> {
        public String cover;
        public Map<String, String> extras;
        public int pageNo;
        public int rank;
        public long score;
        public int status;
        public int total;
        public String desc;
        public long viewCount;

        public ScreenDetail() {
            clear();
        }

        /**
         * Resets all nine fields. extras becomes null, which both write paths treat as having no
         * entries.
         */
        public ScreenDetail clear() {
            this.total = 0;
            this.pageNo = 0;
            this.viewCount = 0;
            this.rank = 0;
            this.status = 0;
            this.extras = null;
            this.desc = "";
            this.cover = "";
            this.score = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Adds a tag-plus-value cost for each non-default field. For example, total = 1 and desc =
         * "ab" give 2 bytes for field 1 and 4 for field 7 (tag, length byte and two characters),
         * so 6 before unknown fields.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.total != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.total);
            }
            if (this.pageNo != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.pageNo);
            }
            if (this.viewCount != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.viewCount);
            }
            if (this.rank != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.rank);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.status);
            }
            if (this.extras != null) {
                size += InternalNano.computeMapFieldSize(this.extras, 6, 9, 9);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.desc);
            }
            if (!this.cover.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.cover);
            }
            if (this.score != 0) {
                return size + CodedOutputByteBufferNano.computeUInt64Size(9, this.score);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.total != 0) {
                output.writeUInt32(1, this.total);
            }
            if (this.pageNo != 0) {
                output.writeUInt32(2, this.pageNo);
            }
            if (this.viewCount != 0) {
                output.writeUInt64(3, this.viewCount);
            }
            if (this.rank != 0) {
                output.writeUInt32(4, this.rank);
            }
            if (this.status != 0) {
                output.writeUInt32(5, this.status);
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(output, this.extras, 6, 9, 9);
            }
            if (!this.desc.equals("")) {
                output.writeString(7, this.desc);
            }
            if (!this.cover.equals("")) {
                output.writeString(8, this.cover);
            }
            if (this.score != 0) {
                output.writeUInt64(9, this.score);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8 to 40 are the varint fields 1 to 5, 50 is the map, 58 and 66 are the strings, and
         * 72 is field 9 as a varint.
         */
        @Override
        public ScreenDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.total = input.readUInt32();
                        break;
                    case 16:
                        this.pageNo = input.readUInt32();
                        break;
                    case 24:
                        this.viewCount = input.readUInt64();
                        break;
                    case 32:
                        this.rank = input.readUInt32();
                        break;
                    case 40:
                        this.status = input.readUInt32();
                        break;
                    case 50:
                        this.extras = InternalNano.mergeMapEntry(input, this.extras, _mapFactory, 9, 9, null, 10, 18);
                        break;
                    case 58:
                        this.desc = input.readString();
                        break;
                    case 66:
                        this.cover = input.readString();
                        break;
                    case 72:
                        this.score = input.readUInt64();
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Has the same field numbers, wire types and defaults as ScreenDetail, so bytes written by
     * either class parse into the other with every field in place.
     */
    public static final class ScreenDetailExt extends ExtendableMessageNano<ScreenDetailExt> {
        public String cover;
        public Map<String, String> extras;
        public int pageNo;
        public int rank;
        public long score;
        public int status;
        public int total;
        public String desc;
        public long viewCount;

        public ScreenDetailExt() {
            clear();
        }

        /**
         * Matches ScreenDetail.clear() field for field; keeping the two byte-compatible needs the
         * same change in both.
         */
        public ScreenDetailExt clear() {
            this.total = 0;
            this.pageNo = 0;
            this.viewCount = 0;
            this.rank = 0;
            this.status = 0;
            this.extras = null;
            this.desc = "";
            this.cover = "";
            this.score = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Presence tests mirror writeTo below, and each non-default field adds its tag byte plus
         * its encoded value.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.total != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.total);
            }
            if (this.pageNo != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.pageNo);
            }
            if (this.viewCount != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.viewCount);
            }
            if (this.rank != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.rank);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.status);
            }
            if (this.extras != null) {
                size += InternalNano.computeMapFieldSize(this.extras, 6, 9, 9);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.desc);
            }
            if (!this.cover.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.cover);
            }
            if (this.score != 0) {
                return size + CodedOutputByteBufferNano.computeUInt64Size(9, this.score);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.total != 0) {
                output.writeUInt32(1, this.total);
            }
            if (this.pageNo != 0) {
                output.writeUInt32(2, this.pageNo);
            }
            if (this.viewCount != 0) {
                output.writeUInt64(3, this.viewCount);
            }
            if (this.rank != 0) {
                output.writeUInt32(4, this.rank);
            }
            if (this.status != 0) {
                output.writeUInt32(5, this.status);
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(output, this.extras, 6, 9, 9);
            }
            if (!this.desc.equals("")) {
                output.writeString(7, this.desc);
            }
            if (!this.cover.equals("")) {
                output.writeString(8, this.cover);
            }
            if (this.score != 0) {
                output.writeUInt64(9, this.score);
            }
            super.writeTo(output);
        }

        /**
         * Any field number outside 1 to 9, or a known number with an unexpected wire type,
         * produces a tag that no case matches, so it goes to storeUnknownField.
         */
        @Override
        public ScreenDetailExt mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.total = input.readUInt32();
                        break;
                    case 16:
                        this.pageNo = input.readUInt32();
                        break;
                    case 24:
                        this.viewCount = input.readUInt64();
                        break;
                    case 32:
                        this.rank = input.readUInt32();
                        break;
                    case 40:
                        this.status = input.readUInt32();
                        break;
                    case 50:
                        this.extras = InternalNano.mergeMapEntry(input, this.extras, _mapFactory, 9, 9, null, 10, 18);
                        break;
                    case 58:
                        this.desc = input.readString();
                        break;
                    case 66:
                        this.cover = input.readString();
                        break;
                    case 72:
                        this.score = input.readUInt64();
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Small message of three varint fields. With all three at zero, the encoded size is zero apart
     * from any kept unknown fields.
     */
    public static final class Pager2 extends ExtendableMessageNano<Pager2> {
        public int count;
        public long cursor;
        public int offset;

        public Pager2() {
            clear();
        }

        public Pager2 clear() {
            this.count = 0;
            this.cursor = 0;
            this.offset = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * For example, count = 20 and offset = 40 with cursor 0 cost 2 + 2 = 4 bytes; cursor is
         * skipped because zero is its default.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.count != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.count);
            }
            if (this.cursor != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.cursor);
            }
            if (this.offset != 0) {
                return size + CodedOutputByteBufferNano.computeUInt32Size(3, this.offset);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.count != 0) {
                output.writeUInt32(1, this.count);
            }
            if (this.cursor != 0) {
                output.writeUInt64(2, this.cursor);
            }
            if (this.offset != 0) {
                output.writeUInt32(3, this.offset);
            }
            super.writeTo(output);
        }

        /**
         * An else-if chain over tags 8, 16 and 24 (fields 1 to 3 as varints). Duplicates
         * overwrite, and an empty input returns at once with the fields unchanged.
         */
        @Override
        public Pager2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        this.count = input.readUInt32();
                    } else if (tag == 16) {
                        this.cursor = input.readUInt64();
                    } else if (tag == 24) {
                        this.offset = input.readUInt32();
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Message with two strings, an owner id, a repeated list of member ids and two small integers.
     * When parsing, mode accepts only the values 0 and 1.
     */
    public static final class RoomStatus extends ExtendableMessageNano<RoomStatus> {
        /**
         * Never null after clear(), which sets the library's shared empty long array. Parsing
         * installs a new array holding the old values followed by the new ones.
         */
        public long[] memberUids;
        public int mode;
        public String name;
        public long ownerUid;
        public String subtitle;
        public int level;

        public RoomStatus() {
            clear();
        }

        public RoomStatus clear() {
            this.name = "";
            this.subtitle = "";
            this.ownerUid = 0;
            this.memberUids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.level = 0;
            this.mode = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (!this.subtitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.subtitle);
            }
            if (this.ownerUid != 0) {
                // Uses signed int64 encoding: non-negative values take one to nine varint bytes,
                // while any negative value takes ten.
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.ownerUid);
            }
            // The list is written unpacked, one field 4 record per value, so the size is the sum
            // of each varint plus one tag byte per element. For example, ids 1 and 300 give (1 +
            // 2) + 2 = 5 bytes.
            if (this.memberUids != null && this.memberUids.length > 0) {
                int dataSize = 0;
                for (long element : this.memberUids) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(element);
                }
                // The multiplier 1 is the tag length for field 4 with wire type 0 (tag 32), which
                // fits in one byte.
                size = (size + dataSize) + (this.memberUids.length * 1);
            }
            if (this.level != 0) {
                // Signed int32 values are sign-extended on the wire, so a negative level or mode
                // costs ten bytes, not five.
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.level);
            }
            if (this.mode != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(6, this.mode);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            if (!this.subtitle.equals("")) {
                output.writeString(2, this.subtitle);
            }
            if (this.ownerUid != 0) {
                output.writeInt64(3, this.ownerUid);
            }
            // The per-element writes must agree with the size loop above: tag 32 then the varint,
            // once for every array entry.
            if (this.memberUids != null && this.memberUids.length > 0) {
                int memberUidsLen = this.memberUids.length;
                for (int i = 0; i < memberUidsLen; i++) {
                    output.writeInt64(4, this.memberUids[i]);
                }
            }
            if (this.level != 0) {
                output.writeInt32(5, this.level);
            }
            if (this.mode != 0) {
                output.writeInt32(6, this.mode);
            }
            super.writeTo(output);
        }

        /**
         * Accepts field 4 in both unpacked (tag 32) and packed (tag 34) form and appends the
         * values either way, so a list split across records of both kinds is joined in stream
         * order.
         */
        @Override
        public RoomStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.name = input.readString();
                        break;
                    case 18:
                        this.subtitle = input.readString();
                        break;
                    case 24:
                        this.ownerUid = input.readInt64();
                        break;
                    case 32:
                        int i;
                        // Counts back-to-back tag 32 records, including the current one, then
                        // rewinds; for example, three ids in a row give 3.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        if (this.memberUids == null) {
                            i = 0;
                        } else {
                            i = this.memberUids.length;
                        }
                        // Copy-and-extend: with two ids already held and a run of three, the new
                        // array has five slots, and slots 2 to 4 receive the decoded values.
                        long[] newUids = new long[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.memberUids, 0, newUids, 0, i);
                        }
                        // Each value except the last is followed by a readTag that consumes the
                        // next tag 32. The last value leaves the following tag for the outer loop.
                        while (i < newUids.length - 1) {
                            newUids[i] = input.readInt64();
                            input.readTag();
                            i++;
                        }
                        newUids[i] = input.readInt64();
                        this.memberUids = newUids;
                        break;
                    // In packed form, the body is one length-delimited block of varints with no
                    // tags between them, and its length becomes a temporary read limit.
                    case 34:
                        // packed encoding: count the values first, then read them
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength2 = 0;
                        // The start position is saved so the counting pass can be undone with
                        // rewindToPosition before the real read.
                        int startPos = input.getPosition();
                        // This first walk through the block only counts; for example, a block
                        // holding the varints for 5, 7 and 9 yields arrayLength2 = 3.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength2++;
                        }
                        input.rewindToPosition(startPos);
                        // Sized for the existing plus the packed values. The old values are copied
                        // to the front, and the loop below starts at the old length so they are
                        // not overwritten.
                        long[] packedUids = new long[((this.memberUids == null ? 0 : this.memberUids.length) + arrayLength2)];
                        if (this.memberUids != null) {
                            System.arraycopy(this.memberUids, 0, packedUids, 0, this.memberUids.length);
                        }
                        for (i = this.memberUids == null ? 0 : this.memberUids.length; i < packedUids.length; i++) {
                            packedUids[i] = input.readInt64();
                        }
                        this.memberUids = packedUids;
                        // Restores the outer limit saved by pushLimit, after which the stream
                        // continues with the next field of this message.
                        input.popLimit(limit);
                        break;
                    case 40:
                        this.level = input.readInt32();
                        break;
                    // Mode is read as a varint and kept only when it is 0 or 1.
                    case 48:
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                this.mode = value;
                                break;
                            // Any other value, including a negative one, is consumed and dropped:
                            // mode keeps its earlier value and nothing is stored in
                            // unknownFieldData.
                            default:
                                break;
                        }
                        break;
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Message of five fields, used as the element type of PublicScreenInfo.screens. An all-default
     * item encodes to zero bytes of its own, yet still fills one slot when parsed back from its
     * length-prefixed record.
     */
    public static final class ScreenItem extends ExtendableMessageNano<ScreenItem> {
        /**
         * Declared volatile so a thread that sees a non-null reference also sees the finished
         * array built under the lock.
         */
        public static volatile ScreenItem[] _emptyArray;
        public long duration;
        public String key;
        public String label;
        public boolean pinned;
        public long timestamp;

        /**
         * Double-checked lazy creation: the unlocked test avoids locking once the array exists,
         * and the second test under InternalNano.LAZY_INIT_LOCK stops two racing threads from each
         * creating one. Every caller gets the same zero-length instance.
         */
        public static ScreenItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScreenItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ScreenItem() {
            clear();
        }

        public ScreenItem clear() {
            this.key = "";
            this.timestamp = 0;
            this.label = "";
            this.duration = 0;
            this.pinned = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Signed int64 fields: a negative timestamp or duration costs ten bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }
            if (this.timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
            }
            if (!this.label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
            }
            if (this.duration != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.duration);
            }
            // pinned is written only when true; false is the default and is what an absent field
            // reads back as.
            if (this.pinned) {
                return size + CodedOutputByteBufferNano.computeBoolSize(5, this.pinned);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.key.equals("")) {
                output.writeString(1, this.key);
            }
            if (this.timestamp != 0) {
                output.writeInt64(2, this.timestamp);
            }
            if (!this.label.equals("")) {
                output.writeString(3, this.label);
            }
            if (this.duration != 0) {
                output.writeInt64(4, this.duration);
            }
            if (this.pinned) {
                output.writeBool(5, this.pinned);
            }
            super.writeTo(output);
        }

        /**
         * Tags 10 and 26 are the strings at fields 1 and 3, and 16, 32 and 40 are the varint
         * fields 2, 4 and 5. Tag 0 ends parsing; inside an embedded item, it means the length
         * limit set by readMessage has been reached.
         */
        @Override
        public ScreenItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        this.key = input.readString();
                    } else if (tag == 16) {
                        this.timestamp = input.readInt64();
                    } else if (tag == 26) {
                        this.label = input.readString();
                    } else if (tag == 32) {
                        this.duration = input.readInt64();
                    } else if (tag == 40) {
                        this.pinned = input.readBool();
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Wraps a single optional BaseInfo under field 1. With detail null, the message encodes to
     * nothing but its kept unknown fields.
     */
    public static final class ScreenResponse extends ExtendableMessageNano<ScreenResponse> {
        /**
         * Null means absent. Parsing creates the object on first use and merges later field 1
         * records into it.
         */
        public Lpfm2ClientBase.BaseInfo detail;

        public ScreenResponse() {
            clear();
        }

        public ScreenResponse clear() {
            this.detail = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * computeMessageSize adds the tag, the length prefix and the embedded message's own size.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.detail != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.detail);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.detail != null) {
                output.writeMessage(1, this.detail);
            }
            super.writeTo(output);
        }

        @Override
        public ScreenResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        // Creating the object only when it is absent keeps merge semantics, so
                        // fields from a second record combine with those from the first.
                        if (this.detail == null) {
                            this.detail = new Lpfm2ClientBase.BaseInfo();
                        }
                        input.readMessage(this.detail);
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Message of a signed 64-bit number and two strings. Both write paths treat zero and empty
     * strings as absent.
     */
    public static final class ShareInfo2 extends ExtendableMessageNano<ShareInfo2> {
        public long startTime;
        public String text;
        public String url;

        public ShareInfo2() {
            clear();
        }

        public ShareInfo2 clear() {
            this.startTime = 0;
            this.text = "";
            this.url = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * For example, startTime = 1 and text = "hi" give 2 + 4 = 6 bytes, with url omitted while
         * it is empty.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.startTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.startTime);
            }
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            if (!this.url.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(3, this.url);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.startTime != 0) {
                output.writeInt64(1, this.startTime);
            }
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            if (!this.url.equals("")) {
                output.writeString(3, this.url);
            }
            super.writeTo(output);
        }

        /**
         * Tag 8 is field 1 as a varint, and 18 and 26 are fields 2 and 3, length-delimited.
         * readString decodes the strings as UTF-8.
         */
        @Override
        public ShareInfo2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        this.startTime = input.readInt64();
                    } else if (tag == 18) {
                        this.text = input.readString();
                    } else if (tag == 26) {
                        this.url = input.readString();
                    } else if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }
    }
}
