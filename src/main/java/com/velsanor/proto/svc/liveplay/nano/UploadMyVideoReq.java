/*
 * Holds an upload request with a video URL, a cover URL, an int32 duration and int64 height and
 * width as fields 1 to 5, and converts it to and from protobuf wire format. computeSerializedSize
 * and writeTo walk the fields in number order and omit empty strings and zero numbers, so the two
 * stay consistent. mergeFrom overwrites each field it finds, and later occurrences win. The
 * parseFrom helpers merge into a newly cleared instance.
 */
package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UploadMyVideoReq extends MessageNano {
    public String videoUrl;// 视频url
    public String coverUrl;// 封面url
    /**
     * Encoded as int32, while height and width below use int64 varints.
     */
    public int duration;// 时长
    public long height;// 高度
    public long width;// 宽度

    /**
     * Shared zero-length array, built once on demand by emptyArray().
     */
    private static volatile UploadMyVideoReq[] _emptyArray;

    public static UploadMyVideoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UploadMyVideoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public UploadMyVideoReq() {
        clear();
    }

    public UploadMyVideoReq clear() {
        videoUrl = "";
        coverUrl = "";
        duration = 0;
        height = 0L;
        width = 0L;
        // -1 tells the runtime that the size must be recomputed after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An empty URL is not written; a 10-character ASCII URL costs 12 bytes: tag, length byte
        // and 10 data bytes.
        if (!videoUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, videoUrl);
        }
        if (!coverUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, coverUrl);
        }
        if (duration != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, duration);
        }
        // A height of 1080 costs 3 bytes: one tag byte and a two-byte varint; 0 is omitted.
        if (height != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, height);
        }
        if (width != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, width);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!videoUrl.equals("")) {
            output.writeString(1, videoUrl);
        }
        if (!coverUrl.equals("")) {
            output.writeString(2, coverUrl);
        }
        if (duration != 0) {
            output.writeInt32(3, duration);
        }
        if (height != 0L) {
            output.writeInt64(4, height);
        }
        if (width != 0L) {
            output.writeInt64(5, width);
        }
        // Runs after the five known fields, keeping the output in field-number order.
        super.writeTo(output);
    }

    @Override
    public UploadMyVideoReq mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10 and 18 are fields 1 and 2 as length-delimited strings; 24, 32 and 40 are
            // fields 3, 4 and 5 as varints; 0 marks the end of input.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Fields other than 1 to 5 are skipped; a false result ends parsing with the
                    // fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    videoUrl = input.readString();
                    break;
                }
                case 18: {
                    coverUrl = input.readString();
                    break;
                }
                case 24: {
                    duration = input.readInt32();
                    break;
                }
                case 32: {
                    // Read as a full 64-bit varint, matching the int64 encoding used by writeTo.
                    height = input.readInt64();
                    break;
                }
                case 40: {
                    width = input.readInt64();
                    break;
                }
            }
        }
    }

    public static UploadMyVideoReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UploadMyVideoReq(), data);
    }

    public static UploadMyVideoReq parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        // Reads until the stream ends or an end-group tag appears, so the input must hold this
        // message alone.
        return new UploadMyVideoReq().mergeFrom(input);
    }
}
