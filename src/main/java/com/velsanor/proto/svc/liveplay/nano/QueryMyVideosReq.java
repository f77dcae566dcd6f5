/*
 * Holds a paging request with two int32 fields, page number as field 1 and page size as field 2,
 * and converts it to and from protobuf wire format with the nano runtime. computeSerializedSize
 * and writeTo skip zero fields by the same rule, so the reported size matches the bytes written.
 * mergeFrom reads tags until the input ends, and both parseFrom helpers merge into a freshly
 * cleared instance.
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
 * 查询我的视频列表
 */
public final class QueryMyVideosReq extends MessageNano {
    public int pageNo;// 页码
    public int pageSize;// 每页数据数量

    private static volatile QueryMyVideosReq[] _emptyArray;

    /**
     * Returns one shared zero-length array, built on first use under the library's lazy-init lock;
     * the volatile field and the second null check keep two threads from publishing different
     * arrays.
     */
    public static QueryMyVideosReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryMyVideosReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public QueryMyVideosReq() {
        clear();
    }

    public QueryMyVideosReq clear() {
        pageNo = 0;
        pageSize = 0;
        // -1 marks the serialized size as not yet computed, so it is recomputed after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Zero is the default and is left off the wire; for example, pageNo 3 costs 2 bytes, one
        // tag byte and one varint byte.
        if (pageNo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, pageNo);
        }
        if (pageSize != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, pageSize);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (pageNo != 0) {
            output.writeInt32(1, pageNo);
        }
        if (pageSize != 0) {
            output.writeInt32(2, pageSize);
        }
        super.writeTo(output);
    }

    @Override
    public QueryMyVideosReq mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            // A tag is field number times 8 plus wire type, so 8 is field 1 and 16 is field 2,
            // both varints; 0 means the input has ended.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false result stops parsing and keeps what was
                    // read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    pageNo = input.readInt32();
                    break;
                }
                case 16: {
                    pageSize = input.readInt32();
                    break;
                }
            }
        }
    }

    public static QueryMyVideosReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException instead of IOException when the bytes are
        // malformed.
        return MessageNano.mergeFrom(new QueryMyVideosReq(), data);
    }

    public static QueryMyVideosReq parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new QueryMyVideosReq().mergeFrom(input);
    }
}
