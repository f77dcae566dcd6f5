/*
 * Defines the protocol-buffer nano message classes for live publishing, each a mutable holder of
 * public fields that encodes and decodes itself. The classes follow one cycle. reset puts defaults
 * in place. computeSerializedSize adds up the bytes of every non-default field, and the library
 * caches that total in cachedSize. writeTo, where overridden, emits fields in ascending field
 * number. mergeFrom reads tags until input ends: it overwrites scalars, merges nested messages in
 * place and appends repeated values. Several messages embed LiveDetail, TypedText or the
 * ChannelHeader and BaseResp types of Lpfm2ClientBase. Fields left at zero, false, empty or null
 * are not written, so a receiver cannot tell them from unset ones.
 */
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
 * Serves only as a namespace for the nested message classes; it declares no methods of its own.
 */
public interface Lpfm2ClientLivepublish {
    /**
     * Holds one live item as twelve scalar wire fields numbered 1 to 12, of which three are
     * strings and the rest int32 or int64 varints. mode is the only field whose values are
     * filtered on read.
     */
    final class LiveDetail extends ExtendableMessageNano<LiveDetail> {
        /**
         * Wire field 2, tag 16, int64; like every scalar in this file it is left out of the output
         * while zero.
         */
        public long endTime;
        /**
         * Wire field 7, tag 56; unlike mode, it is stored without any range check, so any int32
         * read is kept.
         */
        public int level;
        /**
         * Wire field 9, tag 72, int64.
         */
        public long size;
        /**
         * Wire field 5, tag 42 (length-delimited); must hold "" rather than null, because the size
         * and write checks call equals on it.
         */
        public String subtitle;
        /**
         * Wire field 1, tag 8, int64.
         */
        public long startTime;
        /**
         * Wire field 4, tag 34; same non-null rule as the other string fields.
         */
        public String title;
        /**
         * Wire field 3, tag 24, int32, accepted without range check.
         */
        public int type;
        /**
         * Wire field 6, tag 50.
         */
        public String url;
        /**
         * Wire field 8, tag 64, int64.
         */
        public long duration;
        /**
         * Wire field 10, tag 80; mergeFrom only assigns 0, 1 or 2 here, so a decoded instance
         * holds one of those three or whatever the caller set before.
         */
        public int mode;
        /**
         * Wire field 11, tag 88, int64.
         */
        public long sid;
        /**
         * Wire field 12, tag 96, int32; with sid it is sized first but written last.
         */
        public int businessType;

        /**
         * Runs reset so the string fields start as "" instead of null, which the equals checks in
         * sizing and writing depend on.
         */
        public LiveDetail() {
            reset();
        }

        /**
         * Restores every field to its default and returns this, so a caller can reuse an instance
         * before another mergeFrom. Clearing unknownFieldData drops bytes kept from an earlier
         * parse. Setting cachedSize to -1 marks any cached size as stale, so the next size query
         * recomputes it.
         */
        public LiveDetail reset() {
            this.startTime = 0L;
            this.endTime = 0L;
            this.type = 0;
            this.title = "";
            this.subtitle = "";
            this.url = "";
            this.level = 0;
            this.duration = 0L;
            this.size = 0L;
            this.mode = 0;
            sid = 0L;
            businessType = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the superclass total, which counts the unknown-field bytes stored during
            // earlier parsing and written back by super.writeTo.
            int size2 = super.computeSerializedSize();
            // Fields 12 and 11 are added before fields 1 to 10, while writeTo emits them after
            // field 10; addition order does not affect the total, but each guard here must match
            // its twin in writeTo.
            if (businessType != 0) {
                // computeInt32Size counts the one-byte tag plus the varint: businessType 5 costs 2
                // bytes, while a negative value is sign-extended to a ten-byte varint and costs
                // 11.
                size2 += CodedOutputByteBufferNano.computeInt32Size(12, businessType);
            }
            if (sid != 0L) {
                size2 += CodedOutputByteBufferNano.computeInt64Size(11, sid);
            }
            // A nonzero int64 costs its tag plus seven bits per varint byte: startTime 1 costs 2
            // bytes, and 1,700,000,000,000 needs 41 bits, so a six-byte varint and 7 bytes in all.
            if (this.startTime != 0) {
                size2 += CodedOutputByteBufferNano.computeInt64Size(1, this.startTime);
            }
            if (this.endTime != 0) {
                size2 += CodedOutputByteBufferNano.computeInt64Size(2, this.endTime);
            }
            if (this.type != 0) {
                size2 += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            }
            // Calling equals on a null title would throw here, which is why reset and the
            // constructor install "".
            if (!this.title.equals("")) {
                // computeStringSize counts the tag, a length varint and the UTF-8 bytes, so title
                // "abc" costs 1 + 1 + 3 = 5 bytes.
                size2 += CodedOutputByteBufferNano.computeStringSize(4, this.title);
            }
            if (!this.subtitle.equals("")) {
                size2 += CodedOutputByteBufferNano.computeStringSize(5, this.subtitle);
            }
            if (!this.url.equals("")) {
                size2 += CodedOutputByteBufferNano.computeStringSize(6, this.url);
            }
            if (this.level != 0) {
                size2 += CodedOutputByteBufferNano.computeInt32Size(7, this.level);
            }
            if (this.duration != 0) {
                size2 += CodedOutputByteBufferNano.computeInt64Size(8, this.duration);
            }
            if (this.size != 0) {
                size2 += CodedOutputByteBufferNano.computeInt64Size(9, this.size);
            }
            if (this.mode != 0) {
                // Returns directly for the last field, which gives the same result as adding and
                // falling through.
                return size2 + CodedOutputByteBufferNano.computeInt32Size(10, this.mode);
            }
            return size2;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 through 12 in ascending order. Each condition must match the one in
            // computeSerializedSize: when this message is nested, its parent writes the cached
            // size as a length prefix, and a mismatch would corrupt the enclosing bytes.
            if (this.startTime != 0) {
                output.writeInt64(1, this.startTime);
            }
            if (this.endTime != 0) {
                output.writeInt64(2, this.endTime);
            }
            if (this.type != 0) {
                output.writeInt32(3, this.type);
            }
            if (!this.title.equals("")) {
                output.writeString(4, this.title);
            }
            if (!this.subtitle.equals("")) {
                output.writeString(5, this.subtitle);
            }
            if (!this.url.equals("")) {
                output.writeString(6, this.url);
            }
            if (this.level != 0) {
                output.writeInt32(7, this.level);
            }
            if (this.duration != 0) {
                output.writeInt64(8, this.duration);
            }
            if (this.size != 0) {
                output.writeInt64(9, this.size);
            }
            if (this.mode != 0) {
                output.writeInt32(10, this.mode);
            }
            // sid and businessType follow field 10, so the output stays in ascending field order
            // even though sizing handled them first.
            if (sid != 0L) {
                output.writeInt64(11, sid);
            }
            if (businessType != 0) {
                output.writeInt32(12, businessType);
            }
            // Appends the stored unknown fields after the known ones, so data from unrecognised
            // tags survives a parse-and-write round trip.
            super.writeTo(output);
        }

        @Override
        public LiveDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each tag packs field number and wire type as number * 8 + type; field 12 as a varint
            // gives 96, and field 4 as length-delimited gives 4 * 8 + 2 = 34.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 once the input or the current length limit is exhausted;
                    // this is the normal way out of the loop.
                    case 0:
                        return this;
                    // Case order has no effect; each tag is matched exactly, so tags 96 and 88 may
                    // appear anywhere in the input.
                    case 96: {
                        businessType = input.readInt32();
                        break;
                    }
                    case 88: {
                        sid = input.readInt64();
                        break;
                    }
                    // A scalar met twice is overwritten, so the last occurrence in the input wins.
                    case 8:
                        this.startTime = input.readInt64();
                        break;
                    case 16:
                        this.endTime = input.readInt64();
                        break;
                    case 24:
                        this.type = input.readInt32();
                        break;
                    // Reading a string replaces the previous value; strings are not concatenated
                    // across occurrences.
                    case 34:
                        this.title = input.readString();
                        break;
                    case 42:
                        this.subtitle = input.readString();
                        break;
                    case 50:
                        this.url = input.readString();
                        break;
                    case 56:
                        this.level = input.readInt32();
                        break;
                    case 64:
                        this.duration = input.readInt64();
                        break;
                    case 72:
                        this.size = input.readInt64();
                        break;
                    // The enum value is read before any filtering, so its bytes are consumed
                    // either way.
                    case 80: {
                        int value = input.readInt32();
                        // Only 0, 1 and 2 are assigned. Any other number is read and dropped,
                        // leaving mode at its prior value: reading 7 over an existing 2 leaves 2.
                        // The dropped value is not stored as an unknown field, so a later writeTo
                        // does not reproduce it.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.mode = value;
                                break;
                        }
                        break;
                    }
                    default:
                        // Any other tag is skipped and its bytes kept in unknownFieldData,
                        // including a known field number that arrives with an unexpected wire
                        // type, such as tag 10 for field 1. A false return, as for an end-group
                        // tag, stops parsing with the fields read so far.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Carries an optional ChannelHeader as field 1, text as field 2 and an int32 code as field 3,
     * read without a range check.
     */
    final class InfoTextCode extends ExtendableMessageNano<InfoTextCode> {
        public int code;
        public String text;
        /**
         * null means absent; when set, the header is written as a length-prefixed nested message.
         */
        public Lpfm2ClientBase.ChannelHeader info;

        public InfoTextCode() {
            reset();
        }

        public InfoTextCode reset() {
            this.info = null;
            this.text = "";
            this.code = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size2 = super.computeSerializedSize();
            // computeMessageSize asks the header for its serialized size, which the library also
            // caches in the header. writeTo later writes that cached value as the length prefix,
            // so the header must not change between sizing and writing.
            if (this.info != null) {
                size2 += CodedOutputByteBufferNano.computeMessageSize(1, this.info);
            }
            if (!this.text.equals("")) {
                size2 += CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            if (this.code != 0) {
                // A code of 0 is omitted, so 0 and an unset code decode alike.
                return size2 + CodedOutputByteBufferNano.computeInt32Size(3, this.code);
            }
            return size2;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The header comes first, then text, then code, following field numbers 1 to 3.
            if (this.info != null) {
                output.writeMessage(1, this.info);
            }
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            if (this.code != 0) {
                output.writeInt32(3, this.code);
            }
            super.writeTo(output);
        }

        @Override
        public InfoTextCode mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2, a length-delimited nested message.
                    case 10:
                        // A header is created only when none is present; a second field-1
                        // occurrence merges into the existing header rather than replacing it, as
                        // protobuf requires for embedded messages.
                        if (this.info == null) {
                            this.info = new Lpfm2ClientBase.ChannelHeader();
                        }
                        input.readMessage(this.info);
                        break;
                    case 18:
                        this.text = input.readString();
                        break;
                    // code accepts any int32, including negatives, which were sent as ten-byte
                    // varints.
                    case 24:
                        this.code = input.readInt32();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Pairs an int64 timestamp (field 1, tag 8) with a name string (field 2, tag 18). It has the
     * same wire layout as LongStringPair, so bytes written by one decode into the other.
     */
    final class LongStringMessage extends ExtendableMessageNano<LongStringMessage> {
        public String name;
        public long timestamp;

        public LongStringMessage() {
            reset();
        }

        public LongStringMessage reset() {
            this.timestamp = 0L;
            // Kept non-null because both sizing and writing call equals on name.
            this.name = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size2 = super.computeSerializedSize();
            // Zero timestamps are skipped; a value of 1000 costs 1 tag byte plus 2 varint bytes.
            if (this.timestamp != 0) {
                size2 += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
            }
            if (!this.name.equals("")) {
                // The name's length prefix is itself a varint: a 200-byte name needs a two-byte
                // prefix, so it costs 1 + 2 + 200 = 203 bytes.
                return size2 + CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            return size2;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Write order matches field numbers, timestamp before name.
            if (this.timestamp != 0) {
                output.writeInt64(1, this.timestamp);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            super.writeTo(output);
        }

        @Override
        public LongStringMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Later occurrences of the same tag overwrite earlier ones.
                    case 8:
                        this.timestamp = input.readInt64();
                        break;
                    case 18:
                        this.name = input.readString();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Holds two optional nested messages: a ChannelHeader as field 1 and a BaseResp as field 2.
     * InfoPayload has the same layout.
     */
    final class InfoWrapper extends ExtendableMessageNano<InfoWrapper> {
        public Lpfm2ClientBase.ChannelHeader info;
        /**
         * Field 2, tag 18; null leaves it out of the output.
         */
        public Lpfm2ClientBase.BaseResp baseResp;

        public InfoWrapper() {
            reset();
        }

        /**
         * Drops both nested references rather than clearing the objects, so instances handed out
         * earlier keep their contents.
         */
        public InfoWrapper reset() {
            this.info = null;
            baseResp = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // baseResp is sized before info but written after it; the sum does not depend on
            // order.
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, baseResp);
            }
            if (this.info != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.info);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes field 1 before field 2, following field numbers rather than the sizing order.
            if (this.info != null) {
                output.writeMessage(1, this.info);
            }
            if (baseResp != null) {
                output.writeMessage(2, baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public InfoWrapper mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 18 is field 2, length-delimited; an existing BaseResp absorbs the new
                    // bytes by merging.
                    case 18: {
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    // Tag 10 merges into the current header, or into a new one when none is set.
                    case 10:
                        if (this.info == null) {
                            this.info = new Lpfm2ClientBase.ChannelHeader();
                        }
                        input.readMessage(this.info);
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Same wire layout as LongStringMessage: int64 field 1 at tag 8 and string field 2 at tag 18,
     * here called text.
     */
    final class LongStringPair extends ExtendableMessageNano<LongStringPair> {
        public String text;
        public long timestamp;

        public LongStringPair() {
            reset();
        }

        /**
         * Resets the timestamp to 0 and text to "", the values that are left out on write.
         */
        public LongStringPair reset() {
            this.timestamp = 0L;
            this.text = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size2 = super.computeSerializedSize();
            // A negative timestamp is sign-extended to ten varint bytes, so it costs 11 bytes with
            // the tag.
            if (this.timestamp != 0) {
                size2 += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
            }
            if (!this.text.equals("")) {
                return size2 + CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            return size2;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // timestamp is written first, then text, matching the sizing conditions exactly.
            if (this.timestamp != 0) {
                output.writeInt64(1, this.timestamp);
            }
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            super.writeTo(output);
        }

        @Override
        public LongStringPair mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.timestamp = input.readInt64();
                        break;
                    // Tag 18 is field 2 as a length-delimited string.
                    case 18:
                        this.text = input.readString();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Wraps a single int64 as field 1, tag 8, sent only when nonzero.
     */
    final class LongValueMessage extends ExtendableMessageNano<LongValueMessage> {
        public long value;

        public LongValueMessage() {
            reset();
        }

        /**
         * Besides zeroing value, clearing unknownFieldData forgets any unrecognised fields kept
         * from a prior parse.
         */
        public LongValueMessage reset() {
            this.value = 0L;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size2 = super.computeSerializedSize();
            // value -1 is encoded as tag 8 plus a ten-byte varint, 11 bytes in all; value 0
            // produces an empty message body.
            if (this.value != 0) {
                return size2 + CodedOutputByteBufferNano.computeInt64Size(1, this.value);
            }
            return size2;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // With value 0 and no unknown fields, nothing is written at all.
            if (this.value != 0) {
                output.writeInt64(1, this.value);
            }
            super.writeTo(output);
        }

        @Override
        public LongValueMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Any int64 is accepted; a later occurrence overwrites an earlier one.
                    case 8:
                        this.value = input.readInt64();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Nests a ChannelHeader as field 1 and a LiveDetail as field 2; both are optional and null
     * means absent.
     */
    final class LivePublishEnvelope extends ExtendableMessageNano<LivePublishEnvelope> {
        /**
         * Field 2; its own cached size becomes the length prefix written by writeTo.
         */
        public LiveDetail body;
        public Lpfm2ClientBase.ChannelHeader header;

        public LivePublishEnvelope() {
            reset();
        }

        public LivePublishEnvelope reset() {
            // Replaces the references with null instead of resetting the nested objects, so
            // objects shared elsewhere are left untouched.
            this.header = null;
            this.body = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size2 = super.computeSerializedSize();
            if (this.header != null) {
                size2 += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            // The LiveDetail's size is computed and cached here, which the later writeMessage
            // depends on.
            if (this.body != null) {
                return size2 + CodedOutputByteBufferNano.computeMessageSize(2, this.body);
            }
            return size2;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The header is emitted before the body, in field-number order.
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            if (this.body != null) {
                output.writeMessage(2, this.body);
            }
            super.writeTo(output);
        }

        @Override
        public LivePublishEnvelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A repeated field-1 occurrence merges into the existing header.
                    case 10:
                        if (this.header == null) {
                            this.header = new Lpfm2ClientBase.ChannelHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    case 18:
                        // A body that arrives in two field-2 pieces, one holding title and the
                        // other url, ends up as one LiveDetail holding both, since the second
                        // merge only overwrites the fields it carries.
                        if (this.body == null) {
                            this.body = new LiveDetail();
                        }
                        input.readMessage(this.body);
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Extends the envelope layout with a text string as field 3: header is field 1 and the
     * LiveDetail body is field 2.
     */
    final class FullMessage extends ExtendableMessageNano<FullMessage> {
        public String text;
        public LiveDetail body;
        public Lpfm2ClientBase.ChannelHeader header;

        public FullMessage() {
            reset();
        }

        /**
         * The text must stay non-null; the nested references are simply dropped.
         */
        public FullMessage reset() {
            this.header = null;
            this.body = null;
            this.text = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size2 = super.computeSerializedSize();
            // Nested sizes are computed, and cached in each child, before writeTo needs them for
            // the length prefixes.
            if (this.header != null) {
                size2 += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
            }
            if (this.body != null) {
                size2 += CodedOutputByteBufferNano.computeMessageSize(2, this.body);
            }
            if (!this.text.equals("")) {
                return size2 + CodedOutputByteBufferNano.computeStringSize(3, this.text);
            }
            return size2;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.header != null) {
                output.writeMessage(1, this.header);
            }
            if (this.body != null) {
                output.writeMessage(2, this.body);
            }
            // Empty text is omitted, so "" and unset text decode alike.
            if (!this.text.equals("")) {
                output.writeString(3, this.text);
            }
            super.writeTo(output);
        }

        @Override
        public FullMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.header == null) {
                            this.header = new Lpfm2ClientBase.ChannelHeader();
                        }
                        input.readMessage(this.header);
                        break;
                    // Tag 18 merges into the existing LiveDetail body, or a new one when none is
                    // set; that body's own mergeFrom filters mode.
                    case 18:
                        if (this.body == null) {
                            this.body = new LiveDetail();
                        }
                        input.readMessage(this.body);
                        break;
                    // Tag 26 is field 3 as a length-delimited string.
                    case 26:
                        this.text = input.readString();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Combines an optional ChannelHeader (field 1), a boolean (field 2, tag 16) and a text string
     * (field 3, tag 26).
     */
    final class BoolInfoMessage extends ExtendableMessageNano<BoolInfoMessage> {
        public String text;
        /**
         * Only true is written, so false and absent decode alike.
         */
        public boolean enabled;
        public Lpfm2ClientBase.ChannelHeader info;

        public BoolInfoMessage() {
            reset();
        }

        public BoolInfoMessage reset() {
            this.info = null;
            this.enabled = false;
            this.text = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size2 = super.computeSerializedSize();
            if (this.info != null) {
                size2 += CodedOutputByteBufferNano.computeMessageSize(1, this.info);
            }
            // A true boolean costs 2 bytes: the tag plus a single varint byte of 1.
            if (this.enabled) {
                size2 += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
            }
            if (!this.text.equals("")) {
                return size2 + CodedOutputByteBufferNano.computeStringSize(3, this.text);
            }
            return size2;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.info != null) {
                output.writeMessage(1, this.info);
            }
            // Writes the flag only when it is true, matching the sizing condition.
            if (this.enabled) {
                output.writeBool(2, this.enabled);
            }
            if (!this.text.equals("")) {
                output.writeString(3, this.text);
            }
            super.writeTo(output);
        }

        @Override
        public BoolInfoMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.info == null) {
                            this.info = new Lpfm2ClientBase.ChannelHeader();
                        }
                        input.readMessage(this.info);
                        break;
                    // readBool treats any nonzero varint as true, so an incoming 2 becomes true
                    // and is written back as 1.
                    case 16:
                        this.enabled = input.readBool();
                        break;
                    case 26:
                        this.text = input.readString();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Has no fields of its own; it does not override sizing or writing, so every byte it parses is
     * kept as unknown data and written back by the superclass.
     */
    final class EmptyMessage extends ExtendableMessageNano<EmptyMessage> {
        public EmptyMessage() {
            reset();
        }

        /**
         * Only clears the retained unknown bytes and marks the cached size stale.
         */
        public EmptyMessage reset() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public EmptyMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // End of input (tag 0) and a stop signal from storeUnknownField both end the
                // parse; every other tag is stored and the loop continues.
                if (tag == 0 || !storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Holds a repeated int32 as field 1. It reads both unpacked (tag 8, one tag per value) and
     * packed (tag 10, one length-prefixed block) encodings, and writes only the unpacked form.
     */
    final class IntArrayMessage extends ExtendableMessageNano<IntArrayMessage> {
        /**
         * May be null; sizing and writing both treat null like an empty array.
         */
        public int[] values;

        public IntArrayMessage() {
            reset();
        }

        public IntArrayMessage reset() {
            // Uses the library's shared zero-length array instead of allocating one; mergeFrom
            // replaces the reference rather than writing into it.
            this.values = WireFormatNano.EMPTY_INT_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Writes nothing for a null or empty array.
            if (this.values != null && this.values.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.values.length; i++) {
                    // Each element is sized without its tag; negative values take ten bytes.
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.values[i]);
                }
                // Adds one tag byte per element, since tag 8 fits in one byte: values [1, 300]
                // cost 1 + 2 data bytes plus 2 tag bytes, 5 in all.
                return size + dataSize + (this.values.length * 1);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.values != null && this.values.length > 0) {
                for (int i = 0; i < this.values.length; i++) {
                    // Every element gets its own tag, so data read in packed form is written back
                    // unpacked.
                    output.writeInt32(1, this.values[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public IntArrayMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Counts the run of consecutive tag-8 fields, starting with the one just
                        // read, then rewinds to the first value; three in a row with two values
                        // already held yields a new array of five.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        // Appends after the existing elements, so values from earlier runs, packed
                        // or unpacked, keep their order.
                        int i = this.values == null ? 0 : this.values.length;
                        int[] newArray = new int[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.values, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by a tag already counted,
                        // which readTag consumes. The last value is read without taking another
                        // tag, so the outer loop reads whatever follows.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.values = newArray;
                        break;
                    }
                    case 10: {
                        // packed encoding: count the values first, then read them
                        int length = input.pushLimit(input.readRawVarint32());
                        int startPosition = input.getPosition();
                        int count = 0;
                        // Decodes every varint once only to count them: a block holding 1 and 300
                        // (one byte and two bytes) gives count 2.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            count++;
                        }
                        // Rewinding is required because counting consumed the bytes that the
                        // second pass reads into the array.
                        input.rewindToPosition(startPosition);
                        int i = this.values == null ? 0 : this.values.length;
                        int[] newArray = new int[(count + i)];
                        if (i != 0) {
                            System.arraycopy(this.values, 0, newArray, 0, i);
                        }
                        // Reads exactly count values, which ends at the limit set above.
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.values = newArray;
                        // Restores the outer limit; without it later tags would be cut off at the
                        // end of the packed block.
                        input.popLimit(length);
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Carries an int64 timestamp (field 1) and two enum-like int32s, mode (field 2) and level
     * (field 3), each accepted on read only when it is 0, 1 or 2.
     */
    final class EnumPairMessage extends ExtendableMessageNano<EnumPairMessage> {
        public int level;
        public int mode;
        public long timestamp;

        public EnumPairMessage() {
            reset();
        }

        /**
         * Sets both enum-like fields to 0, a value their filters accept.
         */
        public EnumPairMessage reset() {
            this.timestamp = 0L;
            this.mode = 0;
            this.level = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size2 = super.computeSerializedSize();
            if (this.timestamp != 0) {
                size2 += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
            }
            // Enum values are sized as plain int32 varints; mode 2 costs 2 bytes.
            if (this.mode != 0) {
                size2 += CodedOutputByteBufferNano.computeInt32Size(2, this.mode);
            }
            if (this.level != 0) {
                return size2 + CodedOutputByteBufferNano.computeInt32Size(3, this.level);
            }
            return size2;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.timestamp != 0) {
                output.writeInt64(1, this.timestamp);
            }
            // writeTo does not check the range, so a caller-set mode of 5 is written even though
            // mergeFrom would drop it.
            if (this.mode != 0) {
                output.writeInt32(2, this.mode);
            }
            if (this.level != 0) {
                output.writeInt32(3, this.level);
            }
            super.writeTo(output);
        }

        @Override
        public EnumPairMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.timestamp = input.readInt64();
                        break;
                    case 16: {
                        int value = input.readInt32();
                        // Values other than 0, 1 and 2 are consumed and discarded, leaving mode
                        // unchanged and not recorded as unknown.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.mode = value;
                                break;
                        }
                        break;
                    }
                    case 24: {
                        int value2 = input.readInt32();
                        // The same filter applies to level independently, so one field can be
                        // dropped while the other is kept.
                        switch (value2) {
                            case 0:
                            case 1:
                            case 2:
                                this.level = value2;
                                break;
                        }
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses into a fresh instance, so no state from another message carries over; malformed
         * bytes surface as InvalidProtocolBufferNanoException.
         */
        public static EnumPairMessage parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EnumPairMessage(), bytes);
        }
    }

    /**
     * Pairs an int64 timestamp (field 1) with an enum-like kind (field 2) that mergeFrom keeps
     * only when it is 0, 1 or 2.
     */
    final class EnumLongMessage extends ExtendableMessageNano<EnumLongMessage> {
        public int kind;
        public long timestamp;

        public EnumLongMessage() {
            reset();
        }

        public EnumLongMessage reset() {
            this.timestamp = 0L;
            this.kind = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size2 = super.computeSerializedSize();
            if (this.timestamp != 0) {
                size2 += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
            }
            // A kind of 0 is omitted, which is also the value reset assigns.
            if (this.kind != 0) {
                return size2 + CodedOutputByteBufferNano.computeInt32Size(2, this.kind);
            }
            return size2;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.timestamp != 0) {
                output.writeInt64(1, this.timestamp);
            }
            // The sizing and writing conditions for kind match, so the length prefix of an
            // enclosing message stays correct.
            if (this.kind != 0) {
                output.writeInt32(2, this.kind);
            }
            super.writeTo(output);
        }

        @Override
        public EnumLongMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.timestamp = input.readInt64();
                        break;
                    case 16: {
                        int value = input.readInt32();
                        // Out-of-range kinds are read and dropped silently: a stream carrying 9
                        // leaves kind as it was.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.kind = value;
                                break;
                        }
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Holds nine fields. The repeated int32 tags (field 6) is accepted in packed form (tag 50) and
     * unpacked form (tag 48). mode is filtered to 0–3 and level to 0–2, while flag and priority
     * take any int32.
     */
    final class ComplexMessage extends ExtendableMessageNano<ComplexMessage> {
        public String footer;
        /**
         * May be null; sizing and writing skip it then, as they do for an empty array.
         */
        public int[] tags;
        public long timestamp;
        public String title;
        public int flag;
        public int priority;
        public int level;
        public int mode;
        public String subtitle;

        public ComplexMessage() {
            reset();
        }

        /**
         * tags gets the shared empty array; all three strings get "" so their equals checks never
         * see null.
         */
        public ComplexMessage reset() {
            this.timestamp = 0L;
            this.subtitle = "";
            this.title = "";
            this.flag = 0;
            this.mode = 0;
            this.tags = WireFormatNano.EMPTY_INT_ARRAY;
            this.level = 0;
            this.priority = 0;
            this.footer = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size2 = super.computeSerializedSize();
            if (this.timestamp != 0) {
                size2 += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
            }
            if (!this.subtitle.equals("")) {
                size2 += CodedOutputByteBufferNano.computeStringSize(2, this.subtitle);
            }
            if (!this.title.equals("")) {
                size2 += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }
            if (this.flag != 0) {
                size2 += CodedOutputByteBufferNano.computeInt32Size(4, this.flag);
            }
            if (this.mode != 0) {
                size2 += CodedOutputByteBufferNano.computeInt32Size(5, this.mode);
            }
            // Sums each element's varint size and then adds one byte per element for tag 48, which
            // fits in one byte: tags [5, -1] cost 1 + 10 + 2 = 13 bytes.
            if (this.tags != null && this.tags.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.tags.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.tags[i]);
                }
                size2 = size2 + dataSize + (this.tags.length * 1);
            }
            if (this.level != 0) {
                size2 += CodedOutputByteBufferNano.computeInt32Size(7, this.level);
            }
            if (this.priority != 0) {
                size2 += CodedOutputByteBufferNano.computeInt32Size(8, this.priority);
            }
            // Field 9 is last, so its contribution is returned directly.
            if (!this.footer.equals("")) {
                return size2 + CodedOutputByteBufferNano.computeStringSize(9, this.footer);
            }
            return size2;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.timestamp != 0) {
                output.writeInt64(1, this.timestamp);
            }
            if (!this.subtitle.equals("")) {
                output.writeString(2, this.subtitle);
            }
            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }
            if (this.flag != 0) {
                output.writeInt32(4, this.flag);
            }
            if (this.mode != 0) {
                output.writeInt32(5, this.mode);
            }
            // Written unpacked, one tag per value, at the position of field 6 between mode and
            // level.
            if (this.tags != null && this.tags.length > 0) {
                for (int i = 0; i < this.tags.length; i++) {
                    output.writeInt32(6, this.tags[i]);
                }
            }
            if (this.level != 0) {
                output.writeInt32(7, this.level);
            }
            if (this.priority != 0) {
                output.writeInt32(8, this.priority);
            }
            if (!this.footer.equals("")) {
                output.writeString(9, this.footer);
            }
            super.writeTo(output);
        }

        @Override
        public ComplexMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.timestamp = input.readInt64();
                        break;
                    case 18:
                        this.subtitle = input.readString();
                        break;
                    case 26:
                        this.title = input.readString();
                        break;
                    case 32:
                        this.flag = input.readInt32();
                        break;
                    // mode keeps 0 to 3; other values are consumed and discarded without being
                    // stored as unknown.
                    case 40: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.mode = value;
                                break;
                        }
                        break;
                    }
                    case 48: {
                        // Counts the run of consecutive tag-48 fields including the current one,
                        // then rewinds to the first value.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                        // New values go after any already held, whether those came packed or
                        // unpacked.
                        int i = this.tags == null ? 0 : this.tags.length;
                        int[] newArray = new int[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.tags, 0, newArray, 0, i);
                        }
                        // Consumes the tag between elements, but not after the last one, which the
                        // outer readTag must still see.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.tags = newArray;
                        break;
                    }
                    case 50: {
                        // packed encoding: count the values first, then read them
                        int length = input.pushLimit(input.readRawVarint32());
                        int startPosition = input.getPosition();
                        int count = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            count++;
                        }
                        // Counting advanced past the values, so the position goes back before they
                        // are stored.
                        input.rewindToPosition(startPosition);
                        int i = this.tags == null ? 0 : this.tags.length;
                        int[] newArray = new int[(count + i)];
                        if (i != 0) {
                            System.arraycopy(this.tags, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.tags = newArray;
                        // Restores the enclosing limit so the following tags can be read.
                        input.popLimit(length);
                        break;
                    }
                    case 56: {
                        // level accepts only 0, 1 and 2, a narrower range than mode's 0 to 3.
                        int value2 = input.readInt32();
                        switch (value2) {
                            case 0:
                            case 1:
                            case 2:
                                this.level = value2;
                                break;
                        }
                        break;
                    }
                    // priority, like flag, is stored as read, negatives included.
                    case 64:
                        this.priority = input.readInt32();
                        break;
                    case 74:
                        this.footer = input.readString();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Wraps one int32 kind as field 1, tag 8; unlike the kind fields elsewhere in this file,
     * mergeFrom stores it without range filtering.
     */
    final class EnumMessage extends ExtendableMessageNano<EnumMessage> {
        public int kind;

        public EnumMessage() {
            reset();
        }

        public EnumMessage reset() {
            this.kind = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // kind 1 costs 2 bytes; a negative kind costs 11.
            if (this.kind != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.kind != 0) {
                output.writeInt32(1, this.kind);
            }
            super.writeTo(output);
        }

        @Override
        public EnumMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Any int32 is accepted here, and a later occurrence overwrites an earlier
                    // one.
                    case 8:
                        this.kind = input.readInt32();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Holds only an optional ChannelHeader as field 1; it has the same wire layout as
     * InfoOnlyMessage.
     */
    final class InfoHolder extends ExtendableMessageNano<InfoHolder> {
        public Lpfm2ClientBase.ChannelHeader info;

        public InfoHolder() {
            reset();
        }

        public InfoHolder reset() {
            this.info = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A null header gives a body containing only any stored unknown fields.
            if (this.info != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.info);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.info != null) {
                output.writeMessage(1, this.info);
            }
            super.writeTo(output);
        }

        @Override
        public InfoHolder mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Merges repeated occurrences into one header instead of keeping the last.
                        if (this.info == null) {
                            this.info = new Lpfm2ClientBase.ChannelHeader();
                        }
                        input.readMessage(this.info);
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Pairs an optional ChannelHeader (field 1) with a text string (field 2); StringWithInfo has
     * the same wire layout.
     */
    final class NamedInfo extends ExtendableMessageNano<NamedInfo> {
        public String text;
        public Lpfm2ClientBase.ChannelHeader info;

        public NamedInfo() {
            reset();
        }

        public NamedInfo reset() {
            this.info = null;
            this.text = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size2 = super.computeSerializedSize();
            if (this.info != null) {
                size2 += CodedOutputByteBufferNano.computeMessageSize(1, this.info);
            }
            // The text must be non-null; an empty string is not written.
            if (!this.text.equals("")) {
                return size2 + CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            return size2;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.info != null) {
                output.writeMessage(1, this.info);
            }
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            super.writeTo(output);
        }

        @Override
        public NamedInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 creates the header when needed, then merges into it.
                    case 10:
                        if (this.info == null) {
                            this.info = new Lpfm2ClientBase.ChannelHeader();
                        }
                        input.readMessage(this.info);
                        break;
                    case 18:
                        this.text = input.readString();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Combines an optional ChannelHeader (field 1), an int64 (field 2), a text string (field 3)
     * and an optional BaseResp (field 4).
     */
    final class NamedLongInfo extends ExtendableMessageNano<NamedLongInfo> {
        public String text;
        public long timestamp;
        public Lpfm2ClientBase.ChannelHeader info;
        public Lpfm2ClientBase.BaseResp baseResp;

        public NamedLongInfo() {
            reset();
        }

        /**
         * Clears all four fields: both nested references become null and text becomes "".
         */
        public NamedLongInfo reset() {
            this.info = null;
            this.timestamp = 0L;
            this.text = "";
            baseResp = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size2 = super.computeSerializedSize();
            // baseResp is sized first but written last; each condition matches its twin in
            // writeTo.
            if (baseResp != null) {
                size2 += CodedOutputByteBufferNano.computeMessageSize(4, baseResp);
            }
            if (this.info != null) {
                size2 += CodedOutputByteBufferNano.computeMessageSize(1, this.info);
            }
            if (this.timestamp != 0) {
                size2 += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
            }
            if (!this.text.equals("")) {
                return size2 + CodedOutputByteBufferNano.computeStringSize(3, this.text);
            }
            return size2;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.info != null) {
                output.writeMessage(1, this.info);
            }
            if (this.timestamp != 0) {
                output.writeInt64(2, this.timestamp);
            }
            if (!this.text.equals("")) {
                output.writeString(3, this.text);
            }
            // Field 4 is emitted last, keeping field-number order on the wire.
            if (baseResp != null) {
                output.writeMessage(4, baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public NamedLongInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 34 is field 4, length-delimited; it merges into an existing BaseResp.
                    case 34: {
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 10:
                        if (this.info == null) {
                            this.info = new Lpfm2ClientBase.ChannelHeader();
                        }
                        input.readMessage(this.info);
                        break;
                    // Tag 16 is field 2 as a varint; the int64 is overwritten by each occurrence.
                    case 16:
                        this.timestamp = input.readInt64();
                        break;
                    case 26:
                        this.text = input.readString();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Pairs an int64 seq (field 1) with a repeated TypedText list (field 2, tag 18), each item
     * written as its own length-prefixed message.
     */
    final class ListMessage extends ExtendableMessageNano<ListMessage> {
        /**
         * Starts as the shared zero-length array from TypedText.emptyArray; parsing replaces it
         * with a new, longer array instead of modifying it.
         */
        public TypedText[] items;
        public long seq;

        public ListMessage() {
            reset();
        }

        public ListMessage reset() {
            this.seq = 0L;
            this.items = TypedText.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.seq != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.seq);
            }
            // null items are skipped in both sizing and writing, which keeps the two in step; a
            // list holding [a, null, b] decodes as [a, b].
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    TypedText element = this.items[i];
                    if (element != null) {
                        // Each item's size is computed and cached here, and writeTo relies on it
                        // as that item's length prefix.
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.seq != 0) {
                output.writeInt64(1, this.seq);
            }
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    TypedText element = this.items[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public ListMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.seq = input.readInt64();
                        break;
                    case 18: {
                        // Counts the run of consecutive tag-18 items, the current one included,
                        // and rewinds to the first.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.items == null ? 0 : this.items.length;
                        TypedText[] newArray = new TypedText[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            // Each element is a fresh TypedText, so elements never share state
                            // with earlier items or the shared empty array.
                            newArray[i] = new TypedText();
                            input.readMessage(newArray[i]);
                            // Consumes the tag of the next item in the run; the last item is read
                            // without it, so the outer loop sees the following tag.
                            input.readTag();
                        }
                        newArray[i] = new TypedText();
                        input.readMessage(newArray[i]);
                        // The previous items stay at the front, so lists spread over several runs
                        // are concatenated in order.
                        this.items = newArray;
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Pairs an optional ChannelHeader (field 1) with a text string (field 2), the same layout as
     * NamedInfo.
     */
    final class StringWithInfo extends ExtendableMessageNano<StringWithInfo> {
        public String text;
        public Lpfm2ClientBase.ChannelHeader info;

        public StringWithInfo() {
            reset();
        }

        public StringWithInfo reset() {
            this.info = null;
            this.text = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size2 = super.computeSerializedSize();
            if (this.info != null) {
                size2 += CodedOutputByteBufferNano.computeMessageSize(1, this.info);
            }
            // Omitted when empty; a one-character text costs 3 bytes: tag, length 1 and the
            // character.
            if (!this.text.equals("")) {
                return size2 + CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            return size2;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.info != null) {
                output.writeMessage(1, this.info);
            }
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            super.writeTo(output);
        }

        @Override
        public StringWithInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Repeated header occurrences merge into one object.
                    case 10:
                        if (this.info == null) {
                            this.info = new Lpfm2ClientBase.ChannelHeader();
                        }
                        input.readMessage(this.info);
                        break;
                    case 18:
                        this.text = input.readString();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Holds six scalars: an int64 (field 1), four int32s (fields 2 to 5) and a name string (field
     * 6). None of them is range-checked on read, and ExtendedClientInfo uses the same numbers and
     * tags, so bytes of one decode into the other.
     */
    final class ClientInfo extends ExtendableMessageNano<ClientInfo> {
        public int level;
        public int source;
        public int status;
        public long timestamp;
        public int mode;
        public String name;

        public ClientInfo() {
            reset();
        }

        /**
         * Zeroes all numeric fields and empties name, which puts the message in the state that
         * writes no known fields.
         */
        public ClientInfo reset() {
            this.timestamp = 0L;
            this.status = 0;
            this.level = 0;
            this.source = 0;
            this.mode = 0;
            this.name = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size2 = super.computeSerializedSize();
            if (this.timestamp != 0) {
                size2 += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
            }
            // Each int32 is sized independently; status 1, level 2 and source 3 cost 2 bytes each.
            if (this.status != 0) {
                size2 += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
            }
            if (this.level != 0) {
                size2 += CodedOutputByteBufferNano.computeInt32Size(3, this.level);
            }
            if (this.source != 0) {
                size2 += CodedOutputByteBufferNano.computeInt32Size(4, this.source);
            }
            if (this.mode != 0) {
                size2 += CodedOutputByteBufferNano.computeInt32Size(5, this.mode);
            }
            if (!this.name.equals("")) {
                return size2 + CodedOutputByteBufferNano.computeStringSize(6, this.name);
            }
            return size2;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 6 in order under the same conditions used for sizing.
            if (this.timestamp != 0) {
                output.writeInt64(1, this.timestamp);
            }
            if (this.status != 0) {
                output.writeInt32(2, this.status);
            }
            if (this.level != 0) {
                output.writeInt32(3, this.level);
            }
            if (this.source != 0) {
                output.writeInt32(4, this.source);
            }
            if (this.mode != 0) {
                output.writeInt32(5, this.mode);
            }
            if (!this.name.equals("")) {
                output.writeString(6, this.name);
            }
            super.writeTo(output);
        }

        @Override
        public ClientInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.timestamp = input.readInt64();
                        break;
                    case 16:
                        this.status = input.readInt32();
                        break;
                    case 24:
                        this.level = input.readInt32();
                        break;
                    case 32:
                        this.source = input.readInt32();
                        break;
                    // Tag 40 is field 5 as a varint, stored without filtering.
                    case 40:
                        this.mode = input.readInt32();
                        break;
                    // Tag 50 is field 6, length-delimited.
                    case 50:
                        this.name = input.readString();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes into a new instance, so fields absent from the bytes keep their reset defaults.
         */
        public static ClientInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClientInfo(), bytes);
        }
    }

    /**
     * Has the same six fields, numbers and conditions as ClientInfo, without a parseFrom helper.
     */
    final class ExtendedClientInfo extends ExtendableMessageNano<ExtendedClientInfo> {
        public int level;
        public int source;
        public int status;
        public long timestamp;
        public int mode;
        public String name;

        public ExtendedClientInfo() {
            reset();
        }

        /**
         * Resets to the defaults that are left out on write.
         */
        public ExtendedClientInfo reset() {
            this.timestamp = 0L;
            this.status = 0;
            this.level = 0;
            this.source = 0;
            this.mode = 0;
            this.name = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size2 = super.computeSerializedSize();
            // Nonzero fields are summed independently; the total for timestamp 1 and name "x" is 2
            // + 3 = 5 bytes.
            if (this.timestamp != 0) {
                size2 += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
            }
            if (this.status != 0) {
                size2 += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
            }
            if (this.level != 0) {
                size2 += CodedOutputByteBufferNano.computeInt32Size(3, this.level);
            }
            if (this.source != 0) {
                size2 += CodedOutputByteBufferNano.computeInt32Size(4, this.source);
            }
            if (this.mode != 0) {
                size2 += CodedOutputByteBufferNano.computeInt32Size(5, this.mode);
            }
            if (!this.name.equals("")) {
                return size2 + CodedOutputByteBufferNano.computeStringSize(6, this.name);
            }
            return size2;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Output order is fields 1 to 6, each present only when it differs from its default.
            if (this.timestamp != 0) {
                output.writeInt64(1, this.timestamp);
            }
            if (this.status != 0) {
                output.writeInt32(2, this.status);
            }
            if (this.level != 0) {
                output.writeInt32(3, this.level);
            }
            if (this.source != 0) {
                output.writeInt32(4, this.source);
            }
            if (this.mode != 0) {
                output.writeInt32(5, this.mode);
            }
            if (!this.name.equals("")) {
                output.writeString(6, this.name);
            }
            super.writeTo(output);
        }

        /**
         * Parses the same tags as ClientInfo; unmatched tags go to unknownFieldData.
         */
        @Override
        public ExtendedClientInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.timestamp = input.readInt64();
                        break;
                    case 16:
                        this.status = input.readInt32();
                        break;
                    case 24:
                        this.level = input.readInt32();
                        break;
                    case 32:
                        this.source = input.readInt32();
                        break;
                    case 40:
                        this.mode = input.readInt32();
                        break;
                    case 50:
                        this.name = input.readString();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Same layout as InfoWrapper: ChannelHeader as field 1 and BaseResp as field 2, each optional.
     */
    final class InfoPayload extends ExtendableMessageNano<InfoPayload> {
        public Lpfm2ClientBase.ChannelHeader info;
        public Lpfm2ClientBase.BaseResp baseResp;

        public InfoPayload() {
            reset();
        }

        /**
         * Drops both nested references and any retained unknown bytes.
         */
        public InfoPayload reset() {
            this.info = null;
            baseResp = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sizing order differs from write order without affecting the total.
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, baseResp);
            }
            if (this.info != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.info);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The header is written before baseResp.
            if (this.info != null) {
                output.writeMessage(1, this.info);
            }
            if (baseResp != null) {
                output.writeMessage(2, baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public InfoPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 18 creates the BaseResp when needed and merges into it.
                    case 18: {
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 10:
                        if (this.info == null) {
                            this.info = new Lpfm2ClientBase.ChannelHeader();
                        }
                        input.readMessage(this.info);
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Carries only an optional ChannelHeader as field 1, the same layout as InfoHolder.
     */
    final class InfoOnlyMessage extends ExtendableMessageNano<InfoOnlyMessage> {
        public Lpfm2ClientBase.ChannelHeader info;

        public InfoOnlyMessage() {
            reset();
        }

        public InfoOnlyMessage reset() {
            this.info = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Includes the header's cached size, which writeMessage then uses as the length
            // prefix.
            if (this.info != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.info);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.info != null) {
                output.writeMessage(1, this.info);
            }
            super.writeTo(output);
        }

        @Override
        public InfoOnlyMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Merges each field-1 occurrence into the same header object.
                    case 10:
                        if (this.info == null) {
                            this.info = new Lpfm2ClientBase.ChannelHeader();
                        }
                        input.readMessage(this.info);
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Holds two int64 values (fields 1 and 2) and a repeated TypedText list as field 3, tag 26.
     */
    final class SeriesMessage extends ExtendableMessageNano<SeriesMessage> {
        public TypedText[] items;
        public long endTime;
        public long startTime;

        public SeriesMessage() {
            reset();
        }

        /**
         * items gets the shared empty TypedText array; mergeFrom replaces it and never fills it in
         * place.
         */
        public SeriesMessage reset() {
            this.startTime = 0L;
            this.endTime = 0L;
            this.items = TypedText.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.startTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.startTime);
            }
            if (this.endTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.endTime);
            }
            // null items are neither sized nor written, so they disappear in the encoded form.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    TypedText element = this.items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.startTime != 0) {
                output.writeInt64(1, this.startTime);
            }
            if (this.endTime != 0) {
                output.writeInt64(2, this.endTime);
            }
            // Items are written after both int64 fields, each with its own tag 26 and length
            // prefix.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    TypedText element = this.items[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public SeriesMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.startTime = input.readInt64();
                        break;
                    case 16:
                        this.endTime = input.readInt64();
                        break;
                    case 26: {
                        // Counts the run of tag-26 items ahead, the current one included, then
                        // rewinds to the first.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.items == null ? 0 : this.items.length;
                        TypedText[] newArray = new TypedText[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        // Between items, readTag consumes the next item's tag; after the last one
                        // the tag is left for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TypedText();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new TypedText();
                        input.readMessage(newArray[i]);
                        // Items parsed earlier stay in front of the new ones.
                        this.items = newArray;
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Holds an int64 (field 1), a label string (field 2), an enum-like type (field 3) accepted
     * only as 0 to 3, and an extra string (field 4).
     */
    final class TimedMessage extends ExtendableMessageNano<TimedMessage> {
        public int type;
        public String extra;
        public String label;
        public long timestamp;

        public TimedMessage() {
            reset();
        }

        /**
         * Both strings become "", as the size and write checks require non-null values.
         */
        public TimedMessage reset() {
            this.timestamp = 0L;
            this.label = "";
            this.type = 0;
            this.extra = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size2 = super.computeSerializedSize();
            if (this.timestamp != 0) {
                size2 += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
            }
            if (!this.label.equals("")) {
                size2 += CodedOutputByteBufferNano.computeStringSize(2, this.label);
            }
            // type is sized as a plain int32; writeTo does not enforce the 0–3 range that
            // mergeFrom does.
            if (this.type != 0) {
                size2 += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            }
            if (!this.extra.equals("")) {
                return size2 + CodedOutputByteBufferNano.computeStringSize(4, this.extra);
            }
            return size2;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 4 in order.
            if (this.timestamp != 0) {
                output.writeInt64(1, this.timestamp);
            }
            if (!this.label.equals("")) {
                output.writeString(2, this.label);
            }
            if (this.type != 0) {
                output.writeInt32(3, this.type);
            }
            if (!this.extra.equals("")) {
                output.writeString(4, this.extra);
            }
            super.writeTo(output);
        }

        @Override
        public TimedMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.timestamp = input.readInt64();
                        break;
                    case 18:
                        this.label = input.readString();
                        break;
                    case 24: {
                        int value = input.readInt32();
                        // Values 0 to 3 are assigned; others, such as 4, are consumed and lost,
                        // leaving type unchanged.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.type = value;
                                break;
                        }
                        break;
                    }
                    // Tag 34 is field 4, length-delimited.
                    case 34:
                        this.extra = input.readString();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Pairs an enum-like kind (field 1), accepted on read only as 0 to 4, with a text string
     * (field 2); ListMessage and SeriesMessage use it as their list element.
     */
    final class TypedText extends ExtendableMessageNano<TypedText> {
        /**
         * Holds the shared zero-length array; volatile makes a fully built array visible to every
         * thread that reads the field.
         */
        public static volatile TypedText[] _emptyArray;
        public String text;
        public int kind;

        /**
         * Creates the array lazily with double-checked locking: the unlocked test skips the lock
         * once it exists, and the second test under the library-wide lock stops two threads from
         * each creating one.
         */
        public static TypedText[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TypedText[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TypedText() {
            reset();
        }

        /**
         * kind 0 and text "" are also the values that produce no output.
         */
        public TypedText reset() {
            this.kind = 0;
            this.text = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size2 = super.computeSerializedSize();
            // kind 4 costs 2 bytes; writing does not check the 0–4 range.
            if (this.kind != 0) {
                size2 += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
            }
            if (!this.text.equals("")) {
                return size2 + CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            return size2;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.kind != 0) {
                output.writeInt32(1, this.kind);
            }
            // text is written after kind, in field-number order, and only when it is not empty.
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            super.writeTo(output);
        }

        @Override
        public TypedText mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        int value = input.readInt32();
                        // Keeps 0 to 4; other values are read and dropped without being stored as
                        // unknown, so the previous kind remains.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.kind = value;
                                break;
                        }
                        break;
                    }
                    // Tag 18 is field 2, length-delimited; a later occurrence replaces the text.
                    case 18:
                        this.text = input.readString();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
