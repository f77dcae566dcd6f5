/*
 * Holds a two-field protobuf nano message, a small status code and a text description, and
 * converts it to and from the wire format. A field left at 0 or "" is not written.
 * computeSerializedSize and writeTo therefore test the same conditions, so the computed size
 * matches the bytes written. mergeFrom fills the fields in place and stops at the end of input.
 */
package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class VideoStatusUnicast extends MessageNano {
    public int videoStatus;

    public String statusDesc;

    /**
     * volatile lets the double-checked null test in emptyArray see a fully built array.
     */
    private static volatile VideoStatusUnicast[] _emptyArray;

    public static VideoStatusUnicast[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VideoStatusUnicast[0];
                }
            }
        }
        return _emptyArray;
    }

    public VideoStatusUnicast() {
        clear();
    }

    public VideoStatusUnicast clear() {
        videoStatus = 0;
        statusDesc = "";
        // -1 marks the cached size as stale, so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (videoStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, videoStatus);
        }
        if (!statusDesc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, statusDesc);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (videoStatus != 0) {
            output.writeInt32(1, videoStatus);
        }
        if (!statusDesc.equals("")) {
            output.writeString(2, statusDesc);
        }
        super.writeTo(output);
    }

    @Override
    public VideoStatusUnicast mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is field number * 8 + wire type: 8 is field 1 as a varint, 18 is field 2
            // (2*8+2) as length-delimited, and 0 means the input is exhausted.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Other tags are skipped, not kept. A false result stops parsing with the
                    // fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    int value = input.readInt32();
                    // Only 0 through 4 are stored. Another number, such as 7, is read and dropped,
                    // and videoStatus keeps its previous value.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            videoStatus = value;
                            break;
                    }
                    break;
                }
                case 18: {
                    statusDesc = input.readString();
                    break;
                }
            }
        }
    }

    public static VideoStatusUnicast parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // The fresh instance comes from the constructor's clear, so absent fields come back as 0
        // and "".
        return MessageNano.mergeFrom(new VideoStatusUnicast(), data);
    }

    public static VideoStatusUnicast parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new VideoStatusUnicast().mergeFrom(input);
    }
}
