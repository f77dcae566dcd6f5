/*
 * Holds a query request with an int32 data type as field 1 and a free-form string as field 2, and
 * converts it to and from protobuf wire format. Both write paths omit a zero type and an empty
 * string. Parsing accepts only the data-type values 0 and 1 and drops any other number.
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
 * 查询视频的请求
 */
public final class QueryVideosReq extends MessageNano {
    /**
     * Only 0 or 1 are kept by mergeFrom; a value set in code is written as is, whatever it is.
     */
    public int dataType; // 数据类型
    public String extend; // 扩展参数


    /**
     * Lazily built zero-length array shared by every caller of emptyArray().
     */
    private static volatile QueryVideosReq[] _emptyArray;

    public static QueryVideosReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryVideosReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public QueryVideosReq() {
        clear();
    }

    public QueryVideosReq clear() {
        dataType = 0;
        extend = "";
        // -1 marks the serialized size as stale after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A dataType of 1 costs 2 bytes on the wire; 0 costs nothing.
        if (dataType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, dataType);
        }
        // An empty extend string is never written, so a reader cannot tell it apart from an absent
        // field.
        if (!extend.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, extend);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (dataType != 0) {
            output.writeInt32(1, dataType);
        }
        // Written after field 1, so the output is in field-number order.
        if (!extend.equals("")) {
            output.writeString(2, extend);
        }
        super.writeTo(output);
    }

    @Override
    public QueryVideosReq mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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
                case 8: {
                    int value = input.readInt32();
                    // The varint is consumed whatever its value, but dataType changes only for 0
                    // or 1; a 5, for example, leaves the previous value in place, the default 0 on
                    // a fresh instance.
                    switch (value) {
                        case 0:
                        case 1:
                            dataType = value;
                            break;
                    }
                    break;
                }
                // Tag 18 is field 2, length-delimited, read as a UTF-8 string.
                case 18: {
                    extend = input.readString();
                    break;
                }
            }
        }
    }

    public static QueryVideosReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryVideosReq(), data);
    }

    public static QueryVideosReq parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        // Reads until the stream ends or an end-group tag appears, so the caller must bound the
        // input to this one message.
        return new QueryVideosReq().mergeFrom(input);
    }
}
