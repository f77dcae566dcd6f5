/*
 * Defines a set of protocol-buffer nano messages for broadcast payloads, nested in one interface,
 * plus int constants that the parsers use as the only accepted values of several enum-like fields.
 * Each message keeps its fields as public mutable members, resets them in clear(), measures itself
 * in computeSerializedSize(), encodes in writeTo() and decodes tag by tag in mergeFrom().
 * SVGABroadcast holds repeated ImagePair and TextPair lists and one TextPosition.
 * PublicScreenMsgBroadCast holds a PublicScreenMsg, which holds a ScreenMsg and a ScreenAction.
 * Sizing and writing must skip exactly the same default values, because the length prefixes
 * written for nested messages come from their computed sizes.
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
 * Groups the message classes with the shared constants. Interface fields are implicitly public
 * static final, so the ints at the end are compile-time constants and can serve as case labels in
 * the parsers' switch statements.
 */
public interface RenleRaBroadcast {
    /**
     * Message with a string key, a string value and a boolean flag on field numbers 1, 2 and 3. It
     * is the element type of SVGABroadcast's image and newImage lists.
     */
    final class ImagePair extends MessageNano {
        /**
         * Lazily created zero-length array shared by all callers. It is volatile so that the
         * double-checked locking in emptyArray() hands other threads a fully built array.
         */
        private static volatile ImagePair[] _emptyArray;
        public String key;
        public String value;
        public boolean roundCorner;

        /**
         * Starts every field at its default through clear(). After construction the strings are
         * therefore non-null, and the size and write methods can call equals on them directly.
         */
        public ImagePair() {
            clear();
        }

        public static ImagePair[] emptyArray() {
            // The first check without the lock serves the common path. The second check, under the
            // library-wide lock, makes two racing threads create at most one array. A zero-length
            // array has no slots to change, so one instance can be handed to every caller.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImagePair[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Decodes a complete byte array into a new instance. The library helper throws
         * InvalidProtocolBufferNanoException when the bytes are malformed.
         */
        public static ImagePair parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImagePair(), data);
        }

        /**
         * Resets each field to the default value that the writer treats as absent. It sets
         * cachedSize to -1 so that a size cached before the reset is recomputed rather than
         * reused.
         */
        public ImagePair clear() {
            key = "";
            value = "";
            roundCorner = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class's contribution and adds the bytes of each field that
            // writeTo would emit. Example: key "abc" costs 1 tag byte + 1 length byte + 3 bytes =
            // 5, and roundCorner true costs 1 tag byte + 1 value byte = 2.
            int size = super.computeSerializedSize();
            // Empty strings are skipped here and in writeTo alike. The two conditions must stay
            // identical, or the computed size will not match the bytes actually written.
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            if (this.roundCorner) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.roundCorner);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Emits fields in ascending field-number order, each only when it differs from its
            // default. A cleared instance therefore writes no field bytes of its own.
            if (!this.key.equals("")) {
                output.writeString(1, this.key);
            }
            if (!this.value.equals("")) {
                output.writeString(2, this.value);
            }
            if (this.roundCorner) {
                output.writeBool(3, this.roundCorner);
            }
            // The base class's output is appended after all known fields.
            super.writeTo(output);
        }

        /**
         * Reads from a stream that is already positioned at this message's data, for example
         * inside another decoder.
         */
        public static ImagePair parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImagePair().mergeFrom(input);
        }

        @Override
        public ImagePair mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Loops over tags until the input ends. Fields absent from the input keep their
            // current values. A field that appears more than once takes the last value read.
            while (true) {
                int tag = input.readTag();
                // readTag returns 0 at the end of the input, or at the end of the current
                // length-limited nested message. This is the normal way out of the loop.
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    // A tag packs field number and wire type as number * 8 + type. 10 is field 1
                    // with type 2 (length-delimited), 18 is field 2 with type 2, and 24 is field 3
                    // with type 0 (varint).
                    case 10:
                        this.key = input.readString();
                        break;
                    case 18:
                        this.value = input.readString();
                        break;
                    case 24:
                        this.roundCorner = input.readBool();
                        break;
                    default:
                        // Unrecognised tags are skipped over. parseUnknownField returns false on
                        // an end-group tag, which ends this message with the fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Text entry with key, value, color and an int size on fields 1 to 4. It is the element type
     * of SVGABroadcast's text and newText lists.
     */
    final class TextPair extends MessageNano {
        private static volatile TextPair[] _emptyArray;
        public String key;
        public String value;
        public String color;
        /**
         * This field shares its name with the local byte counter in computeSerializedSize. That is
         * why the field is written as this.size there.
         */
        public int size;

        public TextPair() {
            clear();
        }

        public static TextPair[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TextPair[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static TextPair parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TextPair(), data);
        }

        public TextPair clear() {
            key = "";
            value = "";
            color = "";
            size = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // The local variable size hides the field of the same name. Below, plain size is the
            // running byte count and this.size is the message field.
            int size = super.computeSerializedSize();
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            if (!this.color.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.color);
            }
            // Zero is the default and is not sent. Example: a size of 14 adds 1 tag byte plus 1
            // varint byte. A negative value is sign-extended to 10 varint bytes, so it costs 11
            // bytes with the tag.
            if (this.size != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.size);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.key.equals("")) {
                output.writeString(1, this.key);
            }
            if (!this.value.equals("")) {
                output.writeString(2, this.value);
            }
            if (!this.color.equals("")) {
                output.writeString(3, this.color);
            }
            if (this.size != 0) {
                output.writeInt32(4, this.size);
            }
            super.writeTo(output);
        }

        public static TextPair parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TextPair().mergeFrom(input);
        }

        @Override
        public TextPair mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    case 10:
                        this.key = input.readString();
                        break;
                    case 18:
                        this.value = input.readString();
                        break;
                    // 26 is field 3 with the length-delimited type. 32 is field 4 with the varint
                    // type (4 * 8 + 0).
                    case 26:
                        this.color = input.readString();
                        break;
                    case 32:
                        this.size = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Three int margins on fields 1 to 3, carried by SVGABroadcast as a single nested message.
     */
    final class TextPosition extends MessageNano {
        private static volatile TextPosition[] _emptyArray;
        public int marginLeft;
        public int marginRight;
        public int marginTop;

        public TextPosition() {
            clear();
        }

        public static TextPosition[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TextPosition[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static TextPosition parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TextPosition(), data);
        }

        public TextPosition clear() {
            marginLeft = 0;
            marginRight = 0;
            marginTop = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each margin is varint-encoded and skipped when zero. A position whose margins are
            // all 0 serializes to no field bytes and reads back as all zeros.
            if (this.marginLeft != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.marginLeft);
            }
            if (this.marginRight != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.marginRight);
            }
            if (this.marginTop != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.marginTop);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.marginLeft != 0) {
                output.writeInt32(1, this.marginLeft);
            }
            if (this.marginRight != 0) {
                output.writeInt32(2, this.marginRight);
            }
            if (this.marginTop != 0) {
                output.writeInt32(3, this.marginTop);
            }
            super.writeTo(output);
        }

        public static TextPosition parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TextPosition().mergeFrom(input);
        }

        @Override
        public TextPosition mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    // Tags 8, 16 and 24 are fields 1, 2 and 3, each with the varint wire type.
                    case 8:
                        this.marginLeft = input.readInt32();
                        break;
                    case 16:
                        this.marginRight = input.readInt32();
                        break;
                    case 24:
                        this.marginTop = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * The largest message here: URL and id strings, several int and long settings, four repeated
     * lists of ImagePair or TextPair, and one optional TextPosition, on field numbers 1 to 16.
     */
    final class SVGABroadcast extends MessageNano {
        private static volatile SVGABroadcast[] _emptyArray;
        public String skipUrl;
        /**
         * On parse, only values 0 to 5 (ALL through SPECIAL_ROOM) are stored. Any other value is
         * dropped.
         */
        public int showRange;
        public String sids;
        public String svgaUrl;
        /**
         * Repeated field 5. clear() sets it to the shared empty array. Null elements are skipped
         * when sizing and writing.
         */
        public ImagePair[] image;
        /**
         * On parse, only TOP (0) or MIDDLE (1) is stored.
         */
        public int position;
        public TextPair[] text;
        public long showTime;
        /**
         * Null means absent, and then nothing is written for field 9.
         */
        public TextPosition textPosition;
        public int broadcastType;
        /**
         * On parse, only FAKE_ALL, IM_PAGE, THREE_PERSON_ROOM and SIX_PERSON_ROOM (values 0 to 3)
         * are stored.
         */
        public int visibleRange;
        public String realSvgaUrl;
        public TextPair[] newText;
        public ImagePair[] newImage;
        public long realSendUid;
        /**
         * Field 16 is the first field number whose tag needs two varint bytes, because 16 * 8 =
         * 128 is above 127.
         */
        public long realReceiverUid;

        public SVGABroadcast() {
            clear();
        }

        public static SVGABroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SVGABroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SVGABroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SVGABroadcast(), data);
        }

        public SVGABroadcast clear() {
            skipUrl = "";
            showRange = 0;
            sids = "";
            svgaUrl = "";
            // The lists are reset to shared zero-length arrays rather than null, so a cleared
            // message holds no null list. Callers may still assign null, which is why the size and
            // write loops check for it.
            image = ImagePair.emptyArray();
            position = 0;
            text = TextPair.emptyArray();
            showTime = 0;
            // The nested message is dropped rather than cleared. mergeFrom creates a new one when
            // field 9 arrives.
            textPosition = null;
            broadcastType = 0;
            visibleRange = 0;
            realSvgaUrl = "";
            newText = TextPair.emptyArray();
            newImage = ImagePair.emptyArray();
            realSendUid = 0;
            realReceiverUid = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.skipUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.skipUrl);
            }
            if (this.showRange != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.showRange);
            }
            if (!this.sids.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.sids);
            }
            if (!this.svgaUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.svgaUrl);
            }
            // Each non-null element adds its own tag, length prefix and body. Example: an element
            // with a 5-byte body adds 1 + 1 + 5 = 7 bytes. A null or empty array adds nothing.
            if (this.image != null && this.image.length > 0) {
                for (int i = 0; i < this.image.length; i++) {
                    ImagePair element = this.image[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if (this.position != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.position);
            }
            if (this.text != null && this.text.length > 0) {
                for (int i = 0; i < this.text.length; i++) {
                    TextPair element = this.text[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                    }
                }
            }
            if (this.showTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.showTime);
            }
            // computeMessageSize asks the nested message for its size, and the library stores that
            // size in the nested message's cachedSize.
            if (this.textPosition != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.textPosition);
            }
            if (this.broadcastType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.broadcastType);
            }
            if (this.visibleRange != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.visibleRange);
            }
            if (!this.realSvgaUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.realSvgaUrl);
            }
            if (this.newText != null && this.newText.length > 0) {
                for (int i = 0; i < this.newText.length; i++) {
                    TextPair element = this.newText[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(13, element);
                    }
                }
            }
            if (this.newImage != null && this.newImage.length > 0) {
                for (int i = 0; i < this.newImage.length; i++) {
                    ImagePair element = this.newImage[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(14, element);
                    }
                }
            }
            // The uids are int64 varints. Zero is skipped, and a negative value would take 10
            // bytes plus its tag.
            if (this.realSendUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(15, this.realSendUid);
            }
            if (this.realReceiverUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(16, this.realReceiverUid);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes in field-number order under the same skip rules as computeSerializedSize.
            // Each repeated list emits one tagged record per non-null element rather than a packed
            // block.
            if (!this.skipUrl.equals("")) {
                output.writeString(1, this.skipUrl);
            }
            if (this.showRange != 0) {
                output.writeInt32(2, this.showRange);
            }
            if (!this.sids.equals("")) {
                output.writeString(3, this.sids);
            }
            if (!this.svgaUrl.equals("")) {
                output.writeString(4, this.svgaUrl);
            }
            if (this.image != null && this.image.length > 0) {
                for (int i = 0; i < this.image.length; i++) {
                    ImagePair element = this.image[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if (this.position != 0) {
                output.writeInt32(6, this.position);
            }
            if (this.text != null && this.text.length > 0) {
                for (int i = 0; i < this.text.length; i++) {
                    TextPair element = this.text[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            if (this.showTime != 0) {
                output.writeInt64(8, this.showTime);
            }
            // writeMessage takes the length prefix from the nested message's cached size. If
            // textPosition changes after it was sized and before it is written, it must be sized
            // again, or the prefix will disagree with the body.
            if (this.textPosition != null) {
                output.writeMessage(9, this.textPosition);
            }
            if (this.broadcastType != 0) {
                output.writeInt32(10, this.broadcastType);
            }
            if (this.visibleRange != 0) {
                output.writeInt32(11, this.visibleRange);
            }
            if (!this.realSvgaUrl.equals("")) {
                output.writeString(12, this.realSvgaUrl);
            }
            if (this.newText != null && this.newText.length > 0) {
                for (int i = 0; i < this.newText.length; i++) {
                    TextPair element = this.newText[i];
                    if (element != null) {
                        output.writeMessage(13, element);
                    }
                }
            }
            if (this.newImage != null && this.newImage.length > 0) {
                for (int i = 0; i < this.newImage.length; i++) {
                    ImagePair element = this.newImage[i];
                    if (element != null) {
                        output.writeMessage(14, element);
                    }
                }
            }
            if (this.realSendUid != 0) {
                output.writeInt64(15, this.realSendUid);
            }
            if (this.realReceiverUid != 0) {
                output.writeInt64(16, this.realReceiverUid);
            }
            // The base class's output is appended after field 16.
            super.writeTo(output);
        }

        public static SVGABroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SVGABroadcast().mergeFrom(input);
        }

        @Override
        public SVGABroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Single pass over the input. Repeated fields append to what the instance already
            // holds, and singular nested messages merge into an existing instance.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    case 10:
                        this.skipUrl = input.readString();
                        break;
                    // Tag 16 is field 2 as a varint. The value is kept only if it matches one of
                    // the six range constants. Example: 7 falls through the inner switch, so
                    // showRange keeps its previous value, which is 0 on a fresh instance.
                    case 16:
                        int showRange = input.readInt32();
                        switch (showRange) {
                            case ALL:
                            case ALL_ROOM:
                            case ROOM_OR_1V1:
                            case IM_AND_ROOM:
                            case NINE_PERSON_ROOM:
                            case SPECIAL_ROOM:
                                this.showRange = showRange;
                                break;
                        }
                        break;
                    case 26:
                        this.sids = input.readString();
                        break;
                    case 34:
                        this.svgaUrl = input.readString();
                        break;
                    // Tag 42 is field 5, length-delimited. getRepeatedFieldArrayLength counts how
                    // many consecutive records carry this same tag from the current position and
                    // then rewinds, so the whole run is read in one pass.
                    case 42:
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        // The new array holds the earlier elements plus the counted run. Separate
                        // occurrences of the field therefore accumulate instead of replacing each
                        // other.
                        ImagePair[] imageArray = this.image == null ? new ImagePair[length] : new ImagePair[this.image.length + length];
                        if (this.image != null) {
                            System.arraycopy(this.image, 0, imageArray, 0, this.image.length);
                        }
                        int index = this.image == null ? 0 : this.image.length;
                        // Every element except the last is followed by readTag, which consumes the
                        // next identical tag. Example: with 2 existing images and a run of 3, the
                        // array has 5 slots; slots 2 and 3 are read here and slot 4 below.
                        while (index < imageArray.length - 1) {
                            imageArray[index] = new ImagePair();
                            input.readMessage(imageArray[index]);
                            input.readTag();
                            index++;
                        }
                        // The tag after the last element is left for the outer loop, because it
                        // may belong to a different field.
                        imageArray[index] = new ImagePair();
                        input.readMessage(imageArray[index]);
                        this.image = imageArray;
                        break;
                    // Tag 48 is field 6. Values other than TOP and MIDDLE leave position
                    // unchanged.
                    case 48:
                        int position = input.readInt32();
                        switch (position) {
                            case TOP:
                            case MIDDLE:
                                this.position = position;
                                break;
                        }
                        break;
                    // Field 7, the text list, is read with the same counting and appending steps
                    // as the image list.
                    case 58:
                        int textLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        TextPair[] textPairs = this.text == null ? new TextPair[textLength] : new TextPair[this.text.length + textLength];
                        if (this.text != null) {
                            System.arraycopy(this.text, 0, textPairs, 0, this.text.length);
                        }
                        int textIndex = this.text == null ? 0 : this.text.length;
                        while (textIndex < textPairs.length - 1) {
                            textPairs[textIndex] = new TextPair();
                            input.readMessage(textPairs[textIndex]);
                            input.readTag();
                            textIndex++;
                        }
                        textPairs[textIndex] = new TextPair();
                        input.readMessage(textPairs[textIndex]);
                        this.text = textPairs;
                        break;
                    // Tag 64 is field 8, read as a varint int64.
                    case 64:
                        this.showTime = input.readInt64();
                        break;
                    // Field 9 reuses an existing TextPosition, so a second occurrence merges into
                    // the first instead of replacing it. readMessage limits reading to the
                    // record's length prefix.
                    case 74:
                        if (this.textPosition == null) {
                            this.textPosition = new TextPosition();
                        }
                        input.readMessage(this.textPosition);
                        break;
                    // broadcastType is stored without any range check, unlike showRange, position
                    // and visibleRange.
                    case 80:
                        this.broadcastType = input.readInt32();
                        break;
                    // Tag 88 is field 11. Only the visible-range values 0 to 3 are stored.
                    case 88:
                        int visibleRange = input.readInt32();
                        switch (visibleRange) {
                            case FAKE_ALL:
                            case IM_PAGE:
                            case THREE_PERSON_ROOM:
                            case SIX_PERSON_ROOM:
                                this.visibleRange = visibleRange;
                                break;
                        }
                        break;
                    case 98:
                        this.realSvgaUrl = input.readString();
                        break;
                    // Tag 106 is field 13. newText is appended to in the same way as text.
                    case 106:
                        int newTextLength = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
                        TextPair[] newTextPairs = this.newText == null ? new TextPair[newTextLength] : new TextPair[this.newText.length + newTextLength];
                        if (this.newText != null) {
                            System.arraycopy(this.newText, 0, newTextPairs, 0, this.newText.length);
                        }
                        int newTextIndex = this.newText == null ? 0 : this.newText.length;
                        while (newTextIndex < newTextPairs.length - 1) {
                            newTextPairs[newTextIndex] = new TextPair();
                            input.readMessage(newTextPairs[newTextIndex]);
                            input.readTag();
                            newTextIndex++;
                        }
                        newTextPairs[newTextIndex] = new TextPair();
                        input.readMessage(newTextPairs[newTextIndex]);
                        this.newText = newTextPairs;
                        break;
                    // Tag 114 is field 14. newImage is appended to in the same way as image.
                    case 114:
                        int newImageLength = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
                        ImagePair[] newImageArray = this.newImage == null ? new ImagePair[newImageLength] : new ImagePair[this.newImage.length + newImageLength];
                        if (this.newImage != null) {
                            System.arraycopy(this.newImage, 0, newImageArray, 0, this.newImage.length);
                        }
                        int newImageIndex = this.newImage == null ? 0 : this.newImage.length;
                        while (newImageIndex < newImageArray.length - 1) {
                            newImageArray[newImageIndex] = new ImagePair();
                            input.readMessage(newImageArray[newImageIndex]);
                            input.readTag();
                            newImageIndex++;
                        }
                        newImageArray[newImageIndex] = new ImagePair();
                        input.readMessage(newImageArray[newImageIndex]);
                        this.newImage = newImageArray;
                        break;
                    case 120:
                        this.realSendUid = input.readInt64();
                        break;
                    // Tag 128 is field 16 as a varint (16 * 8 + 0). readTag returns the decoded
                    // number, so the two-byte tag still matches this int case.
                    case 128:
                        this.realReceiverUid = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * A string payload plus an int type on fields 1 and 2. The type is stored as read, with no
     * range filter.
     */
    final class H5PassThroughUnicast extends MessageNano {
        private static volatile H5PassThroughUnicast[] _emptyArray;
        public String data;
        public int type;

        public H5PassThroughUnicast() {
            clear();
        }

        public static H5PassThroughUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new H5PassThroughUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static H5PassThroughUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new H5PassThroughUnicast(), data);
        }

        public H5PassThroughUnicast clear() {
            data = "";
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: data "ab" costs 1 tag byte + 1 length byte + 2 bytes = 4, and a type of 0
            // adds nothing.
            if (!this.data.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.data);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.data.equals("")) {
                output.writeString(1, this.data);
            }
            if (this.type != 0) {
                output.writeInt32(2, this.type);
            }
            super.writeTo(output);
        }

        public static H5PassThroughUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new H5PassThroughUnicast().mergeFrom(input);
        }

        @Override
        public H5PassThroughUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    // Tag 10 is field 1, length-delimited. Tag 16 is field 2 as a varint.
                    case 10:
                        this.data = input.readString();
                        break;
                    case 16:
                        this.type = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Wraps one PublicScreenMsg together with a range, a long sid and a uids string, on fields 1
     * to 4.
     */
    final class PublicScreenMsgBroadCast extends MessageNano {
        private static volatile PublicScreenMsgBroadCast[] _emptyArray;
        /**
         * Accepts the same six values as SVGABroadcast.showRange when parsed.
         */
        public int range;
        public long sid;
        public String uids;
        /**
         * Null means absent, and then field 4 is omitted.
         */
        public PublicScreenMsg psMsg;

        public PublicScreenMsgBroadCast() {
            clear();
        }

        public static PublicScreenMsgBroadCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PublicScreenMsgBroadCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static PublicScreenMsgBroadCast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PublicScreenMsgBroadCast(), data);
        }

        public PublicScreenMsgBroadCast clear() {
            range = 0;
            sid = 0;
            uids = "";
            psMsg = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Field 1 costs 2 bytes for a range from 1 to 5 and nothing for 0.
            if (this.range != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.range);
            }
            if (this.sid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.sid);
            }
            if (!this.uids.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.uids);
            }
            // Field 4's length prefix is computed from psMsg's own size, which in turn includes
            // its msg and action.
            if (this.psMsg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.psMsg);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.range != 0) {
                output.writeInt32(1, this.range);
            }
            if (this.sid != 0) {
                output.writeInt64(2, this.sid);
            }
            if (!this.uids.equals("")) {
                output.writeString(3, this.uids);
            }
            if (this.psMsg != null) {
                output.writeMessage(4, this.psMsg);
            }
            super.writeTo(output);
        }

        public static PublicScreenMsgBroadCast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PublicScreenMsgBroadCast().mergeFrom(input);
        }

        @Override
        public PublicScreenMsgBroadCast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    // Tag 8 is field 1 as a varint. Values outside ALL through SPECIAL_ROOM are
                    // ignored, and range keeps its previous value.
                    case 8:
                        int range = input.readInt32();
                        switch (range) {
                            case ALL:
                            case ALL_ROOM:
                            case ROOM_OR_1V1:
                            case IM_AND_ROOM:
                            case NINE_PERSON_ROOM:
                            case SPECIAL_ROOM:
                                this.range = range;
                                break;
                        }
                        break;
                    case 16:
                        this.sid = input.readInt64();
                        break;
                    case 26:
                        this.uids = input.readString();
                        break;
                    // Reuses an existing psMsg, so repeated occurrences of field 4 merge into one
                    // instance.
                    case 34:
                        if (this.psMsg == null) {
                            this.psMsg = new PublicScreenMsg();
                        }
                        input.readMessage(this.psMsg);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Holds two optional nested messages: msg on field 1 and action on field 2. Either may be
     * null, and a null one is omitted from the output.
     */
    final class PublicScreenMsg extends MessageNano {
        private static volatile PublicScreenMsg[] _emptyArray;
        public ScreenMsg msg;
        public ScreenAction action;

        public PublicScreenMsg() {
            clear();
        }

        public static PublicScreenMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PublicScreenMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static PublicScreenMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PublicScreenMsg(), data);
        }

        public PublicScreenMsg clear() {
            msg = null;
            action = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each present nested message adds its tag, its length prefix and its body. An empty
            // but non-null one still costs 2 bytes.
            if (this.msg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.msg);
            }
            if (this.action != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.action);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.msg != null) {
                output.writeMessage(1, this.msg);
            }
            if (this.action != null) {
                output.writeMessage(2, this.action);
            }
            super.writeTo(output);
        }

        public static PublicScreenMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PublicScreenMsg().mergeFrom(input);
        }

        @Override
        public PublicScreenMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    case 10:
                        // Creates the nested message only when its field first appears, and merges
                        // later occurrences into it.
                        if (this.msg == null) {
                            this.msg = new ScreenMsg();
                        }
                        input.readMessage(this.msg);
                        break;
                    case 18:
                        if (this.action == null) {
                            this.action = new ScreenAction();
                        }
                        input.readMessage(this.action);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Single-string message; an empty content serializes to no field bytes.
     */
    final class ScreenMsg extends MessageNano {
        private static volatile ScreenMsg[] _emptyArray;
        public String content;

        public ScreenMsg() {
            clear();
        }

        public static ScreenMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScreenMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ScreenMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScreenMsg(), data);
        }

        public ScreenMsg clear() {
            content = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.content.equals("")) {
                output.writeString(1, this.content);
            }
            super.writeTo(output);
        }

        public static ScreenMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ScreenMsg().mergeFrom(input);
        }

        @Override
        public ScreenMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    case 10:
                        // A later occurrence of tag 10 replaces the content read earlier.
                        this.content = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Three strings on fields 1 to 3, each skipped when empty.
     */
    final class ScreenAction extends MessageNano {
        private static volatile ScreenAction[] _emptyArray;
        public String content;
        public String jumpUrl;
        public String color;

        public ScreenAction() {
            clear();
        }

        public static ScreenAction[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScreenAction[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ScreenAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScreenAction(), data);
        }

        public ScreenAction clear() {
            content = "";
            jumpUrl = "";
            color = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: content "ok", with jumpUrl and color empty, gives 1 + 1 + 2 = 4 bytes.
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
            }
            if (!this.jumpUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.jumpUrl);
            }
            if (!this.color.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.color);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.content.equals("")) {
                output.writeString(1, this.content);
            }
            if (!this.jumpUrl.equals("")) {
                output.writeString(2, this.jumpUrl);
            }
            if (!this.color.equals("")) {
                output.writeString(3, this.color);
            }
            super.writeTo(output);
        }

        public static ScreenAction parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ScreenAction().mergeFrom(input);
        }

        @Override
        public ScreenAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    // Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited.
                    case 10:
                        this.content = input.readString();
                        break;
                    case 18:
                        this.jumpUrl = input.readString();
                        break;
                    case 26:
                        this.color = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Accepted values for SVGABroadcast.position.
     */
    int TOP = 0;
    int MIDDLE = 1;
    /**
     * Accepted values for SVGABroadcast.showRange and PublicScreenMsgBroadCast.range. Each parser
     * lists all six.
     */
    int ALL = 0;
    int ALL_ROOM = 1;
    int ROOM_OR_1V1 = 2;
    int IM_AND_ROOM = 3;
    int NINE_PERSON_ROOM = 4;
    int SPECIAL_ROOM = 5;
    /**
     * Accepted values for SVGABroadcast.visibleRange. They reuse numbers from the other groups, so
     * a number alone does not show which group it belongs to.
     */
    int FAKE_ALL = 0;
    int THREE_PERSON_ROOM = 2;
    int SIX_PERSON_ROOM = 3;
    /**
     * IM_PAGE is 1 and fills the gap between FAKE_ALL and THREE_PERSON_ROOM, making the accepted
     * visible-range values 0 to 3.
     */
    int IM_PAGE = 1;
}
