/*
 * Declares shared header and result messages in protobuf-nano form: BaseInfo, an empty
 * BaseEmptyMessage, ChannelHeader and BaseResp. The three non-empty classes use the same numbers
 * for code (1), name (2), level (4), tag (5) and extra (6), so bytes written by one can be parsed
 * by another. Any field the reader lacks, such as BaseInfo's count at 3, lands in unknownFieldData
 * and is written back out unchanged. Every class follows the same clear, size, write and merge
 * cycle and skips default values on output.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public interface Lpfm2ClientBase {
    /**
     * Seven fields numbered 1 to 7: code and level are int32, count is int64, and name, tag, extra
     * and showMessage are strings. Those strings must stay non-null because the writers call
     * equals on them.
     */
    public static final class BaseInfo extends
            ExtendableMessageNano<BaseInfo> {

        public int code;

        public String name;

        public long count;

        public int level;

        public String tag;

        public String extra;

        public String showMessage;

        public BaseInfo() {
            clear();
        }

        /**
         * The constructor calls this, so a new BaseInfo already has non-null strings. Calling it
         * on a parsed instance also drops the unknown fields it kept.
         */
        public BaseInfo clear() {
            code = 0;
            name = "";
            count = 0L;
            level = 0;
            tag = "";
            extra = "";
            showMessage = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // An int32 is sign-extended to 64 bits before varint encoding. So code -1 costs 11
            // bytes with its tag, while code 1 costs 2.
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
            if (!showMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, showMessage);
            }
            return size;
        }

        @Override
        public BaseInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // The tags handled are 8, 18, 24, 32, 42, 50 and 58: fields 1 to 7, with wire type
                // 0 for the numbers and 2 for the strings.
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
                        // The local int tag returned by readTag shadows the String field, so this.
                        // is needed to reach the field.
                        this.tag = input.readString();
                        break;
                    }
                    case 50: {
                        extra = input.readString();
                        break;
                    }
                    case 58: {
                        showMessage = input.readString();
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
            if (!showMessage.equals("")) {
                output.writeString(7, showMessage);
            }
            super.writeTo(output);
        }
    }

    /**
     * Has no fields of its own. mergeFrom stores every non-zero tag as an unknown field, and the
     * inherited size and write methods emit only those, so a message parsed through this class
     * passes its fields through.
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
     * The channel header that requests carry at field 1, and that live-publish replies carry as
     * their result: code, name, level, tag and extra at the same field numbers as in BaseInfo.
     */
    public static final class ChannelHeader extends
            ExtendableMessageNano<ChannelHeader> {

        public int code;

        public String name;

        public int level;

        public String tag;

        public String extra;

        public ChannelHeader() {
            clear();
        }

        public ChannelHeader clear() {
            code = 0;
            name = "";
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
            // Field 3 is absent here. A count parsed from BaseInfo bytes is kept as unknown data,
            // and super.computeSerializedSize still counts it.
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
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
        public ChannelHeader mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 24 (field 3) and 58 (field 7), which BaseInfo uses for count and
                // showMessage, fall to the default branch and are kept rather than dropped.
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
                    case 32: {
                        level = input.readInt32();
                        break;
                    }
                    case 42: {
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
            if (level != 0) {
                output.writeInt32(4, level);
            }
            if (!tag.equals("")) {
                output.writeString(5, tag);
            }
            if (!extra.equals("")) {
                output.writeString(6, extra);
            }
            // Kept unknown fields, such as a count or showMessage taken from BaseInfo bytes, come
            // after field 6. The byte order then differs from BaseInfo's, but readers match fields
            // by number.
            super.writeTo(output);
        }
    }

    /**
     * The result header of the channel, interconnect and live-publish replies. code, name, level,
     * tag, extra and showMessage use the field numbers of BaseInfo; message, subCode and
     * subMessage follow at 8 to 10. Its string fields stay non-null like those of BaseInfo.
     */
    public static final class BaseResp extends
            ExtendableMessageNano<BaseResp> {

        public int code;

        public String name;

        public int level;

        public String tag;

        public String extra;

        public String showMessage;

        public String message;

        public int subCode;

        public String subMessage;

        public BaseResp() {
            clear();
        }

        public BaseResp clear() {
            code = 0;
            name = "";
            level = 0;
            tag = "";
            extra = "";
            showMessage = "";
            message = "";
            subCode = 0;
            subMessage = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Field numbers up to 15 fit in a one-byte tag, so fields 8 to 10 add a single tag
            // byte each. Example: message "ok" adds 4 bytes (tag, length, two characters), and
            // subCode 5 adds 2.
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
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
            if (!showMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, showMessage);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, message);
            }
            if (subCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, subCode);
            }
            if (!subMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, subMessage);
            }
            return size;
        }

        @Override
        public BaseResp mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 66, 72 and 82 are fields 8, 9 and 10 (string, varint, string). Tag 24 for
                // field 3 is not handled and goes to the unknown fields.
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
                    case 32: {
                        level = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.tag = input.readString();
                        break;
                    }
                    case 50: {
                        extra = input.readString();
                        break;
                    }
                    case 58: {
                        showMessage = input.readString();
                        break;
                    }
                    case 66: {
                        message = input.readString();
                        break;
                    }
                    case 72: {
                        // Any int32 is accepted here; unlike AuditReport.status, there is no range
                        // filter.
                        subCode = input.readInt32();
                        break;
                    }
                    case 82: {
                        subMessage = input.readString();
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
            if (level != 0) {
                output.writeInt32(4, level);
            }
            if (!tag.equals("")) {
                output.writeString(5, tag);
            }
            if (!extra.equals("")) {
                output.writeString(6, extra);
            }
            if (!showMessage.equals("")) {
                output.writeString(7, showMessage);
            }
            if (!message.equals("")) {
                output.writeString(8, message);
            }
            if (subCode != 0) {
                output.writeInt32(9, subCode);
            }
            if (!subMessage.equals("")) {
                output.writeString(10, subMessage);
            }
            super.writeTo(output);
        }
    }
}
