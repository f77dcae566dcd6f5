/*
 * Defines a protobuf-nano message with three scalar fields (field 1 int32 code, field 2 string
 * message, field 3 int64 timestamp) and the sizing, writing and parsing hooks the nano runtime
 * calls. Any field at its default (0 or "") is skipped both when sizing and when writing, so an
 * all-default message adds no bytes of its own. mergeFrom reads back exactly the tags that writeTo
 * produces and skips any others.
 */
package com.yy.spf.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface SpfBase {

    final class BaseResp extends MessageNano {
        /**
         * Shared zero-length array, created lazily. The volatile field and the second null check
         * under the runtime's lock mean only one instance is ever published.
         */
        private static volatile BaseResp[] _emptyArray;
        public int code;
        public String message;
        public long timestamp;

        public static BaseResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BaseResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BaseResp() {
            clear();
        }

        /**
         * Restores the defaults and sets cachedSize to -1 so the next size query recomputes
         * instead of reusing a length from earlier contents.
         */
        public BaseResp clear() {
            this.code = 0;
            this.message = "";
            this.timestamp = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            // Must skip exactly the fields writeTo skips, or the computed size would disagree with
            // the bytes actually written.
            int computeSerializedSize = super.computeSerializedSize();
            int code = this.code;
            if (code != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!this.message.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            long timestamp = this.timestamp;
            return timestamp != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(3, timestamp) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            int code = this.code;
            if (code != 0) {
                codedOutputByteBufferNano.writeInt32(1, code);
            }
            if (!this.message.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.message);
            }
            long timestamp = this.timestamp;
            if (timestamp != 0) {
                codedOutputByteBufferNano.writeInt64(3, timestamp);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public BaseResp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                // readTag returns 0 at the end of input, which ends a normal parse.
                if (readTag == 0) {
                    return this;
                }
                // Each tag is (field number << 3) | wire type: 8 is field 1 as varint, 18 is field
                // 2 length-delimited (2<<3|2), and 24 is field 3 as varint.
                if (readTag == 8) {
                    this.code = codedInputByteBufferNano.readInt32();
                } else if (readTag == 18) {
                    this.message = codedInputByteBufferNano.readString();
                } else if (readTag == 24) {
                    this.timestamp = codedInputByteBufferNano.readInt64();
                } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        /**
         * Fills a fresh instance from the whole array; malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static BaseResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (BaseResp) MessageNano.mergeFrom(new BaseResp(), data);
        }

        public static BaseResp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new BaseResp().mergeFrom(codedInputByteBufferNano);
        }
    }
}
