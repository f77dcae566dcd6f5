package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public interface Lpfm2ClientBase {
    /**
     * Carried as field 1 of both heartbeat messages. Its string fields must stay non-null for the
     * same reason as in the audit messages.
     */
    public static final class BaseInfo extends
            ExtendableMessageNano<BaseInfo> {

        public int code;

        public String name;

        public long count;

        public int level;

        public String tag;

        public String extra;

        public BaseInfo() {
            clear();
        }

        public BaseInfo clear() {
            code = 0;
            name = "";
            count = 0L;
            level = 0;
            tag = "";
            extra = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A negative code or level is sign-extended to 64 bits, so it costs a ten-byte varint
            // plus the tag.
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (count != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, count);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, level);
            }
            if (!tag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, tag);
            }
            if (!extra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, extra);
            }
            return size;
        }

        @Override
        public BaseInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // This local tag hides the string field of the same name. Inside mergeFrom, only
                // this.tag reaches the field.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 24: {
                        count = input.readInt64();
                        break;
                    }
                    case 32: {
                        level = input.readInt32();
                        break;
                    }
                    case 42: {
                        // The this. prefix is required here, because a bare tag would name the int
                        // local.
                        this.tag = input.readString();
                        break;
                    }
                    case 50: {
                        extra = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (count != 0L) {
                output.writeInt64(3, count);
            }
            if (level != 0) {
                output.writeInt32(4, level);
            }
            if (!tag.equals("")) {
                output.writeString(5, tag);
            }
            if (!extra.equals("")) {
                output.writeString(6, extra);
            }
            super.writeTo(output);
        }
    }

    /**
     * Has no fields, so every tag read is kept as unknown data. The inherited size and write
     * methods emit only that data, which means a freshly cleared message serializes to zero bytes.
     */
    public static final class BaseEmptyMessage extends
            ExtendableMessageNano<BaseEmptyMessage> {

        public BaseEmptyMessage() {
            clear();
        }

        public BaseEmptyMessage clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public BaseEmptyMessage mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * The channel header that requests carry at field 1. No caller reads a field of it, so like
     * BaseEmptyMessage it keeps every tag it reads as unknown data and writes that back.
     */
    public static final class ChannelHeader extends
            ExtendableMessageNano<ChannelHeader> {

        public ChannelHeader() {
            clear();
        }

        public ChannelHeader clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public ChannelHeader mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }
}
