/*
 * Holds a reply of an int32 code as field 1 and a string message as field 2, and converts it to
 * and from protobuf wire format. Both write paths omit a zero code and an empty message. mergeFrom
 * reads tags until the input ends and overwrites whichever field appears last.
 */
package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 上传我的视频回复
 */
public final class UploadMyVideoResp extends MessageNano {
    // error code
    public int code;// 返回码
    /**
     * Set to the empty string by clear(), which the size and write methods compare against with
     * equals.
     */
    public String message;// 返回的错误信息

    /**
     * Lazily built zero-length array shared by all callers of emptyArray().
     */
    private static volatile UploadMyVideoResp[] _emptyArray;

    public static UploadMyVideoResp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UploadMyVideoResp[0];
                }
            }
        }
        return _emptyArray;
    }

    public UploadMyVideoResp() {
        clear();
    }

    public UploadMyVideoResp clear() {
        code = 0;
        message = "";
        // -1 marks the cached serialized size as stale.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A code of 0 is the default and is omitted; a code such as 200 costs 3 bytes, one tag
        // byte and a two-byte varint.
        if (code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        if (!message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, message);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // The code is written before the message, keeping fields in number order.
        if (code != 0) {
            output.writeInt32(1, code);
        }
        if (!message.equals("")) {
            output.writeString(2, message);
        }
        super.writeTo(output);
    }

    @Override
    public UploadMyVideoResp mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            // Tag 8 is field 1 as a varint and 18 is field 2 length-delimited; 0 means the input
            // is exhausted.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false result ends parsing early with the
                    // fields already set.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    code = input.readInt32();
                    break;
                }
                case 18: {
                    message = input.readString();
                    break;
                }
            }
        }
    }

    public static UploadMyVideoResp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes cannot be parsed.
        return MessageNano.mergeFrom(new UploadMyVideoResp(), data);
    }

    public static UploadMyVideoResp parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new UploadMyVideoResp().mergeFrom(input);
    }
}
