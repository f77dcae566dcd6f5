/*
 * Defines protobuf-nano message classes for a chat message body: a wrapper that holds at most one
 * of six payload kinds (text, image, link, audio, video or custom bytes), plus one class per
 * payload. Every class follows the same cycle. clear() resets fields to defaults and marks the
 * cached size stale. computeSerializedSize() sums the encoded bytes of every non-default field,
 * and writeTo() emits those same fields in field-number order. mergeFrom() reads tags until end of
 * input, assigning known fields and skipping unknown ones. The wrapper keeps a case number and a
 * single Object slot that its setters, clearChoice and mergeFrom always change together.
 */
package com.yy.spf.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Serves only as a namespace. Classes declared inside an interface are implicitly public and
 * static, so each message is used as OriginIm.TextMsg and so on, without an enclosing instance.
 */
public interface OriginIm {

    /**
     * A protobuf oneof: at most one of six nested payload messages is present, and the active one
     * is identified by choiceCase_. Setting any payload replaces whichever one was there before.
     */
    final class MsgContent extends MessageNano {
    /**
     * Wire field numbers for the six payloads; each one equals the choiceCase_ value that marks
     * that payload as active.
     */
    public static final int AUDIO_FIELD_NUMBER = 4;
    public static final int CUSTOM_FIELD_NUMBER = 6;
    public static final int IMAGE_FIELD_NUMBER = 2;
    public static final int TEXT_FIELD_NUMBER = 1;
    public static final int URL_FIELD_NUMBER = 3;
    public static final int VIDEO_FIELD_NUMBER = 5;
    /**
     * Shared zero-length array, created lazily. It is volatile so the double-checked
     * initialisation in emptyArray() publishes a fully built array to other threads.
     */
    private static volatile MsgContent[] _emptyArray;
    /**
     * Holds the active payload, whose runtime type must match choiceCase_ (TextMsg for 1, ImageMsg
     * for 2, and so on up to CustomMsg for 6); it is null when choiceCase_ is 0.
     */
    private Object choice_;
    /**
     * 0 means no payload is set; 1 to 6 name the active field by its wire field number.
     */
    private int choiceCase_;

    /**
     * Double-checked locking: the unsynchronised null test avoids taking the lock after the first
     * call, and the second test inside the lock stops two racing threads from each creating an
     * array. The lock is the library-wide InternalNano.LAZY_INIT_LOCK, shared by every message
     * class here.
     */
    public static MsgContent[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MsgContent[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses a complete byte array into a fresh instance. MessageNano.mergeFrom wraps the bytes in
     * a coded input, calls the instance mergeFrom below, and reports malformed or truncated data
     * as InvalidProtocolBufferNanoException.
     */
    public static MsgContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (MsgContent) MessageNano.mergeFrom(new MsgContent(), data);
    }

    /**
     * Leaves the message empty with no payload; clear() also resets choiceCase_ through
     * clearChoice(), so both assignments end in the same state.
     */
    public MsgContent() {
        this.choiceCase_ = 0;
        clear();
    }

    /**
     * Returns 0 to 6; callers can switch on it instead of probing each hasX() method in turn.
     */
    public int getChoiceCase() {
        return this.choiceCase_;
    }

    public boolean hasText() {
        return this.choiceCase_ == 1;
    }

    /**
     * Returns null, rather than throwing, when a different payload or none is active; the cast
     * holds because choice_ is only ever stored together with its matching case number.
     */
    public TextMsg getText() {
        if (this.choiceCase_ == 1) {
            return (TextMsg) this.choice_;
        }
        return null;
    }

    /**
     * Makes text the active payload and drops any image, link or other payload held before. Null
     * is rejected with NullPointerException; clearChoice() is the way to empty the slot.
     */
    public MsgContent setText(TextMsg value) {
        if (value != null) {
            this.choiceCase_ = 1;
            this.choice_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public boolean hasImage() {
        return this.choiceCase_ == 2;
    }

    public ImageMsg getImage() {
        if (this.choiceCase_ == 2) {
            return (ImageMsg) this.choice_;
        }
        return null;
    }

    public MsgContent setImage(ImageMsg value) {
        if (value != null) {
            this.choiceCase_ = 2;
            this.choice_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public boolean hasUrl() {
        return this.choiceCase_ == 3;
    }

    /**
     * Same pattern as getText: the cast is guarded by case 3, and any other case yields null.
     */
    public UrlMsg getUrl() {
        if (this.choiceCase_ == 3) {
            return (UrlMsg) this.choice_;
        }
        return null;
    }

    public MsgContent setUrl(UrlMsg value) {
        if (value != null) {
            this.choiceCase_ = 3;
            this.choice_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public boolean hasAudio() {
        return this.choiceCase_ == 4;
    }

    public AudioMsg getAudio() {
        if (this.choiceCase_ == 4) {
            return (AudioMsg) this.choice_;
        }
        return null;
    }

    public MsgContent setAudio(AudioMsg value) {
        if (value != null) {
            this.choiceCase_ = 4;
            this.choice_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public boolean hasVideo() {
        return this.choiceCase_ == 5;
    }

    public VideoMsg getVideo() {
        if (this.choiceCase_ == 5) {
            return (VideoMsg) this.choice_;
        }
        return null;
    }

    /**
     * Replaces any other active payload, as setText does; choice_ keeps the caller's own instance,
     * so later changes to that VideoMsg show up when this message is serialized.
     */
    public MsgContent setVideo(VideoMsg value) {
        if (value != null) {
            this.choiceCase_ = 5;
            this.choice_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    public boolean hasCustom() {
        return this.choiceCase_ == 6;
    }

    public CustomMsg getCustom() {
        if (this.choiceCase_ == 6) {
            return (CustomMsg) this.choice_;
        }
        return null;
    }

    public MsgContent setCustom(CustomMsg value) {
        if (value != null) {
            this.choiceCase_ = 6;
            this.choice_ = value;
            return this;
        }
        throw new NullPointerException();
    }

    /**
     * Resets both the case and the slot together, so that no getter or has-method reports a stale
     * payload.
     */
    public MsgContent clearChoice() {
        this.choiceCase_ = 0;
        this.choice_ = null;
        return this;
    }

    /**
     * Setting cachedSize to -1 marks the stored size as unknown, so the next getSerializedSize()
     * call recomputes it instead of reusing a value from before the reset.
     */
    public MsgContent clear() {
        clearChoice();
        this.cachedSize = -1;
        return this;
    }

    /**
     * At most one branch runs, because choiceCase_ holds a single value. writeMessage writes the
     * tag, then the nested message's length taken from its cached size, then its body. The size
     * pass (computeSerializedSize, reached through getSerializedSize as MessageNano.toByteArray
     * does) must therefore run first so the nested cached size is current.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.choiceCase_ == 1) {
            output.writeMessage(1, (MessageNano) this.choice_);
        }
        if (this.choiceCase_ == 2) {
            output.writeMessage(2, (MessageNano) this.choice_);
        }
        if (this.choiceCase_ == 3) {
            output.writeMessage(3, (MessageNano) this.choice_);
        }
        if (this.choiceCase_ == 4) {
            output.writeMessage(4, (MessageNano) this.choice_);
        }
        if (this.choiceCase_ == 5) {
            output.writeMessage(5, (MessageNano) this.choice_);
        }
        if (this.choiceCase_ == 6) {
            output.writeMessage(6, (MessageNano) this.choice_);
        }
        super.writeTo(output);
    }

    /**
     * Must count exactly the bytes that writeTo emits. Example: a TextMsg with text "hi" encodes
     * as 1 tag byte, 1 length byte and 2 characters, 4 bytes in all. Wrapped as field 1 here, that
     * adds 1 tag byte and 1 length byte, giving 6.
     */
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.choiceCase_ == 1) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) this.choice_);
        }
        if (this.choiceCase_ == 2) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.choice_);
        }
        if (this.choiceCase_ == 3) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) this.choice_);
        }
        if (this.choiceCase_ == 4) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.choice_);
        }
        if (this.choiceCase_ == 5) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) this.choice_);
        }
        // The last case returns at once; since only one case can match, nothing later in the
        // method could add to size anyway.
        if (this.choiceCase_ == 6) {
            return size + CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano) this.choice_);
        }
        return size;
    }

    /**
     * Each tag is the field number shifted left by 3, ORed with the wire type; 2 means
     * length-delimited. So 10 is field 1, 18 is field 2, and so on up to 50 for field 6. A tag of
     * 0 signals end of input.
     */
    public MsgContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // If the same payload kind is already active, the new bytes merge into the
                // existing instance, so two text fields in one stream combine into a single
                // TextMsg. If a different kind is active, a fresh instance replaces it: a text
                // field followed by an image field leaves only the image.
                if (this.choiceCase_ != 1) {
                    this.choice_ = new TextMsg();
                }
                input.readMessage((MessageNano) this.choice_);
                // The case number is updated only after the nested read, so the check above still
                // sees the previous case when deciding whether to reuse choice_.
                this.choiceCase_ = 1;
            } else if (tag == 18) {
                if (this.choiceCase_ != 2) {
                    this.choice_ = new ImageMsg();
                }
                input.readMessage((MessageNano) this.choice_);
                this.choiceCase_ = 2;
            } else if (tag == 26) {
                if (this.choiceCase_ != 3) {
                    this.choice_ = new UrlMsg();
                }
                input.readMessage((MessageNano) this.choice_);
                this.choiceCase_ = 3;
            } else if (tag == 34) {
                if (this.choiceCase_ != 4) {
                    this.choice_ = new AudioMsg();
                }
                input.readMessage((MessageNano) this.choice_);
                this.choiceCase_ = 4;
            } else if (tag == 42) {
                if (this.choiceCase_ != 5) {
                    this.choice_ = new VideoMsg();
                }
                input.readMessage((MessageNano) this.choice_);
                this.choiceCase_ = 5;
            } else if (tag == 50) {
                if (this.choiceCase_ != 6) {
                    this.choice_ = new CustomMsg();
                }
                input.readMessage((MessageNano) this.choice_);
                this.choiceCase_ = 6;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Reads from an existing coded stream until end of input; unlike the byte-array overload,
     * IOException propagates as is.
     */
    public static MsgContent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MsgContent().mergeFrom(input);
    }
}
    /**
     * Plain text payload with a single string field, number 1.
     */
    final class TextMsg extends MessageNano {
        private static volatile TextMsg[] _emptyArray;
        public String text;

        public static TextMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TextMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static TextMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (TextMsg) MessageNano.mergeFrom(new TextMsg(), data);
        }

        public TextMsg() {
            clear();
        }

        public TextMsg clear() {
            // Resets to the empty string rather than null; writeTo and computeSerializedSize call
            // equals on text, so it must stay non-null.
            this.text = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty string is the default and is not written, so the receiver cannot tell an
            // empty text from an absent one.
            if (!this.text.equals("")) {
                output.writeString(1, this.text);
            }
            super.writeTo(output);
        }

        /**
         * Example: "hello" costs 1 tag byte, 1 length byte and 5 UTF-8 bytes, 7 in total; an empty
         * text costs nothing.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.text.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }

        public TextMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 with wire type 2. A repeated occurrence overwrites the earlier
                // value rather than appending to it.
                if (tag == 10) {
                    this.text = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static TextMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TextMsg().mergeFrom(input);
        }
    }

    /**
     * Image payload. Field numbers are 1 width, 2 height, 3 thumbnail URL, 4 original URL and 5
     * storage provider, matching the write order below.
     */
    final class ImageMsg extends MessageNano {
        private static volatile ImageMsg[] _emptyArray;
        public int originalHeight;
        public String originalUrl;
        public int originalWidth;
        public int storageProvider;
        public String thumbnailUrl;

        public static ImageMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImageMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ImageMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (ImageMsg) MessageNano.mergeFrom(new ImageMsg(), data);
        }

        public ImageMsg() {
            clear();
        }

        /**
         * Strings reset to "" and ints to 0; those are exactly the values that writeTo leaves out.
         */
        public ImageMsg clear() {
            this.originalWidth = 0;
            this.originalHeight = 0;
            this.thumbnailUrl = "";
            this.originalUrl = "";
            this.storageProvider = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero values are skipped. A negative int32 is still written, as a 10-byte
            // sign-extended varint.
            if (this.originalWidth != 0) {
                output.writeInt32(1, this.originalWidth);
            }
            if (this.originalHeight != 0) {
                output.writeInt32(2, this.originalHeight);
            }
            if (!this.thumbnailUrl.equals("")) {
                output.writeString(3, this.thumbnailUrl);
            }
            if (!this.originalUrl.equals("")) {
                output.writeString(4, this.originalUrl);
            }
            if (this.storageProvider != 0) {
                output.writeInt32(5, this.storageProvider);
            }
            super.writeTo(output);
        }

        /**
         * Example: originalWidth 640 adds 1 tag byte plus 2 varint bytes (640 needs more than 7
         * bits), which is 3 bytes; originalHeight 0 adds nothing.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.originalWidth != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.originalWidth);
            }
            if (this.originalHeight != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.originalHeight);
            }
            if (!this.thumbnailUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.thumbnailUrl);
            }
            if (!this.originalUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.originalUrl);
            }
            if (this.storageProvider != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(5, this.storageProvider);
            }
            return size;
        }

        public ImageMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Varint fields use wire type 0 (tags 8, 16 and 40, for fields 1, 2 and 5); the
                // two URL strings use wire type 2 (tags 26 and 34, for fields 3 and 4).
                if (tag == 8) {
                    this.originalWidth = input.readInt32();
                } else if (tag == 16) {
                    this.originalHeight = input.readInt32();
                } else if (tag == 26) {
                    this.thumbnailUrl = input.readString();
                } else if (tag == 34) {
                    this.originalUrl = input.readString();
                } else if (tag == 40) {
                    this.storageProvider = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImageMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImageMsg().mergeFrom(input);
        }
    }

    /**
     * Link payload holding a single string at field 1; its encoding and parsing mirror TextMsg
     * exactly.
     */
    final class UrlMsg extends MessageNano {
        private static volatile UrlMsg[] _emptyArray;
        public String url;

        public static UrlMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UrlMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static UrlMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (UrlMsg) MessageNano.mergeFrom(new UrlMsg(), data);
        }

        public UrlMsg() {
            clear();
        }

        public UrlMsg clear() {
            this.url = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Skips an empty url, which the receiver reads back as "".
            if (!this.url.equals("")) {
                output.writeString(1, this.url);
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.url.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.url);
        }

        public UrlMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 as a length-delimited string; the last occurrence in the
                // stream wins.
                if (tag == 10) {
                    this.url = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static UrlMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UrlMsg().mergeFrom(input);
        }
    }

    /**
     * Audio payload: field 1 is the duration, a varint, and field 2 is the URL, a string.
     */
    final class AudioMsg extends MessageNano {
        private static volatile AudioMsg[] _emptyArray;
        public int duration;
        public String url;

        public static AudioMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AudioMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static AudioMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (AudioMsg) MessageNano.mergeFrom(new AudioMsg(), data);
        }

        public AudioMsg() {
            clear();
        }

        public AudioMsg clear() {
            this.duration = 0;
            this.url = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.duration != 0) {
                output.writeInt32(1, this.duration);
            }
            if (!this.url.equals("")) {
                output.writeString(2, this.url);
            }
            super.writeTo(output);
        }

        /**
         * Example: duration 30 with url "ab" gives 1+1 bytes for the duration and 1+1+2 for the
         * URL, 6 bytes in total.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.duration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.duration);
            }
            if (this.url.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.url);
        }

        public AudioMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint, and tag 18 is field 2 as a length-delimited
                // string.
                if (tag == 8) {
                    this.duration = input.readInt32();
                } else if (tag == 18) {
                    this.url = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static AudioMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AudioMsg().mergeFrom(input);
        }
    }

    /**
     * Video payload with eleven scalar fields numbered 1 to 11, in the order that clear, writeTo
     * and mergeFrom all follow.
     */
    final class VideoMsg extends MessageNano {
        private static volatile VideoMsg[] _emptyArray;
        public int coverHeight;
        public String coverThumbnailUrl;
        public String coverUrl;
        public int coverWidth;
        public int storageProvider;
        public int videoDuration;
        public int videoHeight;
        public String videoMediaFormat;
        public int videoSize;
        public String videoUrl;
        public int videoWidth;

        public static VideoMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VideoMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static VideoMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (VideoMsg) MessageNano.mergeFrom(new VideoMsg(), data);
        }

        public VideoMsg() {
            clear();
        }

        /**
         * Resets all eleven fields; any field added to this class needs a matching reset here, or
         * clear() will leave stale data behind.
         */
        public VideoMsg clear() {
            this.videoUrl = "";
            this.videoSize = 0;
            this.videoDuration = 0;
            this.videoMediaFormat = "";
            this.videoWidth = 0;
            this.videoHeight = 0;
            this.coverWidth = 0;
            this.coverHeight = 0;
            this.coverThumbnailUrl = "";
            this.coverUrl = "";
            this.storageProvider = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each field is written only when it differs from its default, in ascending field-number
         * order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.videoUrl.equals("")) {
                output.writeString(1, this.videoUrl);
            }
            if (this.videoSize != 0) {
                output.writeInt32(2, this.videoSize);
            }
            if (this.videoDuration != 0) {
                output.writeInt32(3, this.videoDuration);
            }
            if (!this.videoMediaFormat.equals("")) {
                output.writeString(4, this.videoMediaFormat);
            }
            if (this.videoWidth != 0) {
                output.writeInt32(5, this.videoWidth);
            }
            if (this.videoHeight != 0) {
                output.writeInt32(6, this.videoHeight);
            }
            if (this.coverWidth != 0) {
                output.writeInt32(7, this.coverWidth);
            }
            if (this.coverHeight != 0) {
                output.writeInt32(8, this.coverHeight);
            }
            if (!this.coverThumbnailUrl.equals("")) {
                output.writeString(9, this.coverThumbnailUrl);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(10, this.coverUrl);
            }
            if (this.storageProvider != 0) {
                output.writeInt32(11, this.storageProvider);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field for field; any mismatch would make the length prefix that an
         * enclosing MsgContent writes disagree with the bytes actually emitted.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.videoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.videoUrl);
            }
            if (this.videoSize != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.videoSize);
            }
            if (this.videoDuration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.videoDuration);
            }
            if (!this.videoMediaFormat.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.videoMediaFormat);
            }
            if (this.videoWidth != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.videoWidth);
            }
            if (this.videoHeight != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.videoHeight);
            }
            if (this.coverWidth != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.coverWidth);
            }
            if (this.coverHeight != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.coverHeight);
            }
            if (!this.coverThumbnailUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.coverThumbnailUrl);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.coverUrl);
            }
            if (this.storageProvider != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(11, this.storageProvider);
            }
            return size;
        }

        /**
         * The same tag decoding as the other classes, using a switch. For example, 88 is field 11
         * (11 shifted left by 3 is 88) with wire type 0, the storage provider varint, and 74 is
         * field 9 with wire type 2.
         */
        public VideoMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.videoUrl = input.readString();
                        break;
                    case 16:
                        this.videoSize = input.readInt32();
                        break;
                    case 24:
                        this.videoDuration = input.readInt32();
                        break;
                    case 34:
                        this.videoMediaFormat = input.readString();
                        break;
                    case 40:
                        this.videoWidth = input.readInt32();
                        break;
                    case 48:
                        this.videoHeight = input.readInt32();
                        break;
                    case 56:
                        this.coverWidth = input.readInt32();
                        break;
                    case 64:
                        this.coverHeight = input.readInt32();
                        break;
                    case 74:
                        this.coverThumbnailUrl = input.readString();
                        break;
                    case 82:
                        this.coverUrl = input.readString();
                        break;
                    case 88:
                        this.storageProvider = input.readInt32();
                        break;
                    // An unrecognised tag is skipped and the loop continues; a false result from
                    // parseUnknownField stops parsing and returns the partly filled message.
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public static VideoMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VideoMsg().mergeFrom(input);
        }
    }

    /**
     * Custom payload: an int32 type at field 1 and an opaque byte array at field 2, stored exactly
     * as received.
     */
    final class CustomMsg extends MessageNano {
        private static volatile CustomMsg[] _emptyArray;
        public byte[] content;
        public int type;

        public static CustomMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static CustomMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (CustomMsg) MessageNano.mergeFrom(new CustomMsg(), data);
        }

        public CustomMsg() {
            clear();
        }

        public CustomMsg clear() {
            this.type = 0;
            // Starts out pointing at the library's shared empty array instead of null, so the
            // Arrays.equals checks below always have an array to compare.
            this.content = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            // Arrays.equals compares contents, so any zero-length array counts as the default and
            // is skipped, not just the shared EMPTY_BYTES instance.
            if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.content);
            }
            super.writeTo(output);
        }

        /**
         * Example: type 1 with 3 content bytes gives 2 bytes for the type (tag plus a 1-byte
         * varint) and 5 for the content (tag, length, 3 bytes), 7 in total.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeBytesSize(2, this.content);
        }

        public CustomMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint; tag 18 is field 2, whose bytes replace any earlier
                // content rather than being appended to it.
                if (tag == 8) {
                    this.type = input.readInt32();
                } else if (tag == 18) {
                    this.content = input.readBytes();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static CustomMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CustomMsg().mergeFrom(input);
        }
    }
}
