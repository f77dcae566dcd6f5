package com.yy.spf.proto.dynamic.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public interface SpfAsyncdynamic {

    /**
     * Message with fields 1 to 6. A field left at 0 or "" is not written, so a reader cannot tell
     * it apart from an unset field.
     */
    final class LocationInfo extends MessageNano {
        private static volatile LocationInfo[] _emptyArray;
        public double longitude;
        public double latitude;
        public String country;
        public String city;
        public String ip;
        public String ipZone;

        /**
         * Returns one shared zero-length array, created under the library's lazy-init lock. The
         * volatile field and the second null check make the array visible to other threads only
         * after it is built.
         */
        public static LocationInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LocationInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LocationInfo() {
            clear();
        }

        /**
         * Resets every field to its wire default and returns this for chaining. The String fields
         * must stay non-null because writeTo and computeSerializedSize call equals on them.
         */
        public LocationInfo clear() {
            longitude = 0D;
            latitude = 0D;
            country = "";
            city = "";
            ip = "";
            ipZone = "";
            // -1 marks the cached serialized size as stale, so it is recomputed after fields
            // change.
            cachedSize = -1;
            return this;
        }

        /**
         * The field checks here must match computeSerializedSize one for one. Otherwise the length
         * written ahead of an enclosing message will not match the bytes that follow.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // This compares bit patterns, not values. 0.0 is skipped, but -0.0 and NaN have other
            // bits, so they are written.
            if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0D)) {
                output.writeDouble(1, this.longitude);
            }
            if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0D)) {
                output.writeDouble(2, this.latitude);
            }
            if (!this.country.equals("")) {
                output.writeString(3, this.country);
            }
            if (!this.city.equals("")) {
                output.writeString(4, this.city);
            }
            if (!this.ip.equals("")) {
                output.writeString(5, this.ip);
            }
            if (!this.ipZone.equals("")) {
                output.writeString(6, this.ipZone);
            }
            // The base class's output is written after this message's own fields.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class's share so the total matches what writeTo emits.
            int size = super.computeSerializedSize();
            // A written double costs 9 bytes: 1 tag byte plus 8 fixed bytes.
            if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0D)) {
                size += CodedOutputByteBufferNano
                    .computeDoubleSize(1, this.longitude);
            }
            if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0D)) {
                size += CodedOutputByteBufferNano
                    .computeDoubleSize(2, this.latitude);
            }
            if (!this.country.equals("")) {
                // A string costs its tag, a length varint and its UTF-8 bytes; "Paris" gives 1 + 1
                // + 5 = 7.
                size += CodedOutputByteBufferNano.computeStringSize(3, this.country);
            }
            if (!this.city.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.city);
            }
            if (!this.ip.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.ip);
            }
            if (!this.ipZone.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.ipZone);
            }
            return size;
        }

        /**
         * Reads until tag 0 (end of input) or an end-group tag. A field seen twice keeps its last
         * value. Fields absent from the input keep what they already held.
         */
        @Override
        public LocationInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped and not kept. False means the tag closes a
                        // group, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tags are field number << 3 | wire type. For example, 9 is field 1 as a
                    // 64-bit fixed value (1 << 3 | 1), and 26 is field 3 as length-delimited (3 <<
                    // 3 | 2). A known field number sent with a different wire type falls to
                    // default and is skipped.
                    case 9: {
                        this.longitude = input.readDouble();
                        break;
                    }
                    case 17: {
                        this.latitude = input.readDouble();
                        break;
                    }
                    case 26: {
                        this.country = input.readString();
                        break;
                    }
                    case 34: {
                        this.city = input.readString();
                        break;
                    }
                    case 42: {
                        this.ip = input.readString();
                        break;
                    }
                    case 50: {
                        this.ipZone = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses one whole buffer into a new instance. Malformed bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static LocationInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LocationInfo(), data);
        }

        /**
         * Reads from the stream's current position until end of input or an end-group tag.
         */
        public static LocationInfo parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new LocationInfo().mergeFrom(input);
        }
    }

    /**
     * Message with fields 1 to 5. Fields equal to 0 or "" are left out when written.
     */
    final class AudioInfo extends MessageNano {
        private static volatile AudioInfo[] _emptyArray;
        public String audioUrl;
        public int duration;
        public String title;
        public String content;
        public String imageUrl;

        public static AudioInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AudioInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AudioInfo() {
            clear();
        }

        public AudioInfo clear() {
            audioUrl = "";
            duration = 0;
            title = "";
            content = "";
            imageUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.audioUrl.equals("")) {
                output.writeString(1, this.audioUrl);
            }
            if (this.duration != 0) {
                output.writeInt32(2, this.duration);
            }
            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }
            if (!this.content.equals("")) {
                output.writeString(4, this.content);
            }
            if (!this.imageUrl.equals("")) {
                output.writeString(5, this.imageUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.audioUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.audioUrl);
            }
            if (this.duration != 0) {
                // A negative duration is sign-extended to 10 varint bytes, so -1 costs 11 bytes
                // with its tag, while 30 costs 2.
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.duration);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
            }
            if (!this.imageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.imageUrl);
            }
            return size;
        }

        @Override
        public AudioInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                        this.audioUrl = input.readString();
                        break;
                    }
                    // 16 is field 2 as a varint (2 << 3 | 0).
                    case 16: {
                        this.duration = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.title = input.readString();
                        break;
                    }
                    case 34: {
                        this.content = input.readString();
                        break;
                    }
                    case 42: {
                        this.imageUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static AudioInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AudioInfo(), data);
        }

        public static AudioInfo parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AudioInfo().mergeFrom(input);
        }
    }

    /**
     * Message with fields 1 to 8. Fields equal to 0, 0L or "" are left out when written.
     */
    final class VideoInfo extends MessageNano {
        private static volatile VideoInfo[] _emptyArray;
        public String videoUrl;
        public String coverUrl;
        public String picUrl;
        public int duration;
        public int width;
        public int height;
        public long size;
        public String md5;

        public static VideoInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VideoInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VideoInfo() {
            clear();
        }

        public VideoInfo clear() {
            videoUrl = "";
            coverUrl = "";
            picUrl = "";
            duration = 0;
            width = 0;
            height = 0;
            size = 0L;
            md5 = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.videoUrl.equals("")) {
                output.writeString(1, this.videoUrl);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(2, this.coverUrl);
            }
            if (!this.picUrl.equals("")) {
                output.writeString(3, this.picUrl);
            }
            if (this.duration != 0) {
                output.writeInt32(4, this.duration);
            }
            if (this.width != 0) {
                output.writeInt32(5, this.width);
            }
            if (this.height != 0) {
                output.writeInt32(6, this.height);
            }
            if (this.size != 0L) {
                output.writeInt64(7, this.size);
            }
            if (!this.md5.equals("")) {
                output.writeString(8, this.md5);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // The local size shadows the field of the same name, so the field is read as this.size
            // below.
            int size = super.computeSerializedSize();
            if (!this.videoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.videoUrl);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.coverUrl);
            }
            if (!this.picUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.picUrl);
            }
            if (this.duration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.duration);
            }
            if (this.width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.width);
            }
            if (this.height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.height);
            }
            if (this.size != 0L) {
                // An int64 is a varint: a size of 300 takes 2 bytes, plus 1 tag byte makes 3.
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.size);
            }
            if (!this.md5.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.md5);
            }
            return size;
        }

        @Override
        public VideoInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                        this.videoUrl = input.readString();
                        break;
                    }
                    case 18: {
                        this.coverUrl = input.readString();
                        break;
                    }
                    case 26: {
                        this.picUrl = input.readString();
                        break;
                    }
                    case 32: {
                        this.duration = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.width = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.height = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.size = input.readInt64();
                        break;
                    }
                    // 66 is field 8 as length-delimited (8 << 3 | 2). Field numbers up to 15 fit a
                    // one-byte tag.
                    case 66: {
                        this.md5 = input.readString();
                        break;
                    }
                }
            }
        }

        public static VideoInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoInfo(), data);
        }

        public static VideoInfo parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new VideoInfo().mergeFrom(input);
        }
    }
}
