/*
 * Holds a user's profile together with data about one video, and converts it to and from the
 * protobuf wire format. Numeric fields are written only when non-zero and strings only when
 * non-empty, so a receiver cannot tell an explicit 0 or "" from an absent field. Serialization
 * first asks computeSerializedSize for the byte count, then writeTo emits the same fields in
 * field-number order. mergeFrom reads tags until the input ends, overwriting each field it meets
 * and leaving the others as they were.
 */
package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class VideoUserInfo extends MessageNano {
    /**
     * uid is field 1, encoded as a varint int64. The declaration order of all the fields matches
     * field numbers 1 to 14.
     */
    public long uid;

    public int gender;

    public String nickname;

    public int age;

    public String tags;

    public String introduction;

    public String avatarUrl;

    public String coverUrl;

    public String videoUrl;

    /**
     * 视频时长
     */
    public int duration;

    /**
     * videoId, height, width and videoPrice are int64 fields 11 to 14. A negative value takes 10
     * varint bytes.
     */
    public long videoId;
    /**
     * 高
     */
    public long height;
    /**
     * 宽
     */
    public long width;

    public long videoPrice;

    /**
     * This is a shared zero-length array, made once under the library's lazy-init lock.
     */
    private static volatile VideoUserInfo[] _emptyArray;

    public static VideoUserInfo[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VideoUserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public VideoUserInfo() {
        clear();
    }

    public VideoUserInfo clear() {
        uid = 0L;
        gender = 0;
        nickname = "";
        age = 0;
        tags = "";
        introduction = "";
        avatarUrl = "";
        coverUrl = "";
        videoUrl = "";
        duration = 0;
        videoId = 0;
        height = 0;
        width = 0;
        videoPrice = 0;
        // Resetting cachedSize to -1 makes the next size query recompute from the cleared fields
        // rather than reuse a stale count.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (uid != 0L) {
            // The size counts the tag byte plus the varint, so uid 300 adds 1 + 2 = 3 bytes.
            size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
        }
        if (gender != 0) {
            // A negative int32 is sign-extended to a 10-byte varint, so gender -1 adds 11 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(2, gender);
        }
        if (!nickname.equals("")) {
            // A string costs its tag, a length prefix and its UTF-8 bytes, so nickname "abc" adds
            // 1 + 1 + 3 = 5.
            size += CodedOutputByteBufferNano.computeStringSize(3, nickname);
        }
        if (age != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, age);
        }
        if (!tags.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, tags);
        }
        if (!introduction.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, introduction);
        }
        if (!avatarUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, avatarUrl);
        }
        if (!coverUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, coverUrl);
        }
        if (!videoUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, videoUrl);
        }
        if (duration != 0) {
            // Field 10 has tag 80, which fits in one byte, as does every tag up to field 15.
            size += CodedOutputByteBufferNano.computeInt32Size(10, duration);
        }
        if (videoId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(11, videoId);
        }
        if (height != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(12, height);
        }
        if (width != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(13, width);
        }
        if (videoPrice != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(14, videoPrice);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Every condition here must match its twin in computeSerializedSize, because
        // MessageNano.toByteArray sizes its buffer from that result.
        if (uid != 0L) {
            output.writeInt64(1, uid);
        }
        if (gender != 0) {
            output.writeInt32(2, gender);
        }
        if (!nickname.equals("")) {
            output.writeString(3, nickname);
        }
        if (age != 0) {
            output.writeInt32(4, age);
        }
        if (!tags.equals("")) {
            output.writeString(5, tags);
        }
        if (!introduction.equals("")) {
            output.writeString(6, introduction);
        }
        if (!avatarUrl.equals("")) {
            output.writeString(7, avatarUrl);
        }
        if (!coverUrl.equals("")) {
            output.writeString(8, coverUrl);
        }
        if (!videoUrl.equals("")) {
            output.writeString(9, videoUrl);
        }
        if (duration != 0) {
            output.writeInt32(10, duration);
        }
        if (videoId != 0L) {
            output.writeInt64(11, videoId);
        }
        if (height != 0L) {
            output.writeInt64(12, height);
        }
        if (width != 0L) {
            output.writeInt64(13, width);
        }
        if (videoPrice != 0L) {
            output.writeInt64(14, videoPrice);
        }
        super.writeTo(output);
    }

    @Override
    public VideoUserInfo mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each case value is field number * 8 + wire type: 8 = field 1 varint, 26 = field 3
            // string (3*8+2), and 112 = field 14 varint (14*8).
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unrecognized fields are skipped and not retained. A false result stops
                    // parsing and returns the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    uid = input.readInt64();
                    break;
                }
                case 16: {
                    // Unlike the status code in VideoStatusUnicast, gender and age accept any
                    // int32 with no range check.
                    gender = input.readInt32();
                    break;
                }
                case 26: {
                    nickname = input.readString();
                    break;
                }
                case 32: {
                    age = input.readInt32();
                    break;
                }
                case 42: {
                    tags = input.readString();
                    break;
                }
                case 50: {
                    introduction = input.readString();
                    break;
                }
                case 58: {
                    avatarUrl = input.readString();
                    break;
                }
                case 66: {
                    coverUrl = input.readString();
                    break;
                }
                case 74: {
                    videoUrl = input.readString();
                    break;
                }
                case 80: {
                    duration = input.readInt32();
                    break;
                }
                case 88: {
                    // A field that appears twice is overwritten, so the last occurrence wins.
                    videoId = input.readInt64();
                    break;
                }
                case 96: {
                    height = input.readInt64();
                    break;
                }
                case 104: {
                    width = input.readInt64();
                    break;
                }
                case 112: {
                    videoPrice = input.readInt64();
                    break;

                }
            }
        }
    }

    public static VideoUserInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // The new instance starts cleared, so fields missing from data come back as 0 or "".
        return MessageNano.mergeFrom(new VideoUserInfo(), data);
    }

    public static VideoUserInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new VideoUserInfo().mergeFrom(input);
    }
}
