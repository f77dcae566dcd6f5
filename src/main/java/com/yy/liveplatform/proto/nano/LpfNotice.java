/*
 * Declares four nano protobuf message classes: one holding a single string; one with a 64-bit id,
 * two int32 values and a string; a request with a 64-bit id, an int32 and three strings; and a
 * response with an int32 code and a string. Each follows the same cycle. The constructor calls
 * clear. writeTo and computeSerializedSize skip fields still at their default of 0 or "".
 * mergeFrom reads tags until the input ends or an end-group tag appears, sending unknown tags
 * through WireFormatNano. The lazily created empty arrays share InternalNano.LAZY_INIT_LOCK.
 */
package com.yy.liveplatform.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface LpfNotice {
    public static final class CastMessage extends
            MessageNano {

        /**
         * Created at most once: emptyArray checks for null, checks again under the shared lock
         * before allocating, and volatile publishes the result to other threads.
         */
        private static volatile CastMessage[] _emptyArray;

        public static CastMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CastMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String content;

        public CastMessage() {
            clear();
        }

        /**
         * clear also serves as the constructor's initializer, so a fresh instance starts with
         * content as "". Setting cachedSize to -1 marks any earlier computed size as stale.
         */
        public CastMessage clear() {
            content = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Only a non-empty string is written, as tag 10. For content "hi" that is one tag
            // byte, one length byte and two data bytes.
            if (!content.equals("")) {
                output.writeString(1, content);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors the condition in writeTo. For content "hi" this adds 1 + 1 + 2 = 4 to the
            // base size; empty content adds nothing.
            int size = super.computeSerializedSize();
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1,
                        content);
            }
            return size;
        }

        @Override
        public CastMessage mergeFrom(final CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Each pass reads one tag. Tag 10 (field 1, length-delimited) replaces content, so if
            // the input carries field 1 twice, the last value wins.
            for (;;) {
                final int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    // A false return from the skip ends parsing early with the fields read so far
                    // instead of throwing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    content = input.readString();
                    break;
                }
                }
            }
        }

        /**
         * Both parseFrom forms start from a cleared instance, so absent fields come back as
         * defaults. The byte[] form reports malformed input as InvalidProtocolBufferNanoException.
         */
        public static CastMessage parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CastMessage(),
                    data);
        }

        public static CastMessage parseFrom(
                final CodedInputByteBufferNano input)
                throws IOException {
            return new CastMessage().mergeFrom(input);
        }
    }

    public static final class FeedLogUnicastInfo extends
            MessageNano {

        private static volatile FeedLogUnicastInfo[] _emptyArray;

        public static FeedLogUnicastInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FeedLogUnicastInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long id;

        public int type;

        public String reportMessage;

        public int stype;

        public FeedLogUnicastInfo() {
            clear();
        }

        public FeedLogUnicastInfo clear() {
            id = 0;
            type = 0;
            reportMessage = "";
            stype = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields go out in ascending order 1 to 4. For id 300, field 1 costs one tag byte plus
            // a two-byte varint.
            if (id != 0) {
                output.writeInt64(1, id);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            if (!reportMessage.equals("")) {
                output.writeString(3, reportMessage);
            }
            // stype is field 4, written with tag 32. A negative int32 here is sign-extended and
            // costs ten varint bytes plus the tag.
            if (stype != 0) {
                output.writeInt32(4, stype);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must match writeTo field for field. With id 300, type 1 and the rest at defaults,
            // this returns 3 + 2 = 5 plus the base size.
            if (id != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, id);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, type);
            }
            if (!reportMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3,
                        reportMessage);
            }
            if (stype != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4,
                        stype);
            }
            return size;
        }

        @Override
        public FeedLogUnicastInfo mergeFrom(
                final CodedInputByteBufferNano input) throws java.io.IOException {
            // Tags 8, 16 and 32 are varints for fields 1, 2 and 4; tag 26 is field 3 as a
            // length-delimited string (3 << 3 | 2).
            for (;;) {
                final int tag = input.readTag();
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
                    id = input.readInt64();
                    break;
                }
                case 16: {
                    // readInt32 keeps only the low 32 bits of the varint, so a wider value sent
                    // for type wraps.
                    type = input.readInt32();
                    break;
                }
                case 26: {
                    reportMessage = input.readString();
                    break;
                }
                case 32: {
                    stype = input.readInt32();
                    break;
                }
                }
            }
        }

        public static FeedLogUnicastInfo parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FeedLogUnicastInfo(),
                    data);
        }

        public static FeedLogUnicastInfo parseFrom(
                final CodedInputByteBufferNano input)
                throws IOException {
            return new FeedLogUnicastInfo().mergeFrom(input);
        }
    }

    public static final class FeedLogReportReq extends MessageNano
    {

        private static volatile FeedLogReportReq[] _emptyArray;

        public static FeedLogReportReq[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new FeedLogReportReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 被举报实体的id
         */
        public long id;
        /**
         * Field 2, int32 varint with tag 16; 0 is the default and is left off the wire.
         */
        public int type;
        /**
         * <pre>
         *举报内容
         * </pre>
         */
        public String reportMessage;
        /**
         * <pre>
         *联系方式
         * </pre>
         */
        public String contacts;
        /**
         * <pre>
         *相关日志URL
         * </pre>
         */
        public String logUrl;

        public FeedLogReportReq()
        {
            clear();
        }

        /**
         * Uses 0L for the long id; all three strings reset to "", the value writeTo treats as
         * absent.
         */
        public FeedLogReportReq clear()
        {
            id = 0L;
            type = 0;
            reportMessage = "";
            contacts = "";
            logUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            // Fields 1 to 3 match FeedLogUnicastInfo. Field 4 here is a string (tag 34) where that
            // class has an int32 (tag 32), so bytes of one parsed as the other skip field 4 as
            // unknown.
            if (id != 0L)
            {
                output.writeInt64(1, id);
            }
            if (type != 0)
            {
                output.writeInt32(2, type);
            }
            if (!reportMessage.equals(""))
            {
                output.writeString(3, reportMessage);
            }
            if (!contacts.equals(""))
            {
                output.writeString(4, contacts);
            }
            if (!logUrl.equals(""))
            {
                output.writeString(5, logUrl);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            // Each string adds one tag byte, its length as a varint and its bytes; a 200-byte
            // logUrl costs 1 + 2 + 200 = 203.
            if (id != 0L)
            {
                size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            }
            if (type != 0)
            {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            if (!reportMessage.equals(""))
            {
                size += CodedOutputByteBufferNano.computeStringSize(3, reportMessage);
            }
            if (!contacts.equals(""))
            {
                size += CodedOutputByteBufferNano.computeStringSize(4, contacts);
            }
            if (!logUrl.equals(""))
            {
                size += CodedOutputByteBufferNano.computeStringSize(5, logUrl);
            }
            return size;
        }

        @Override
        public FeedLogReportReq mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            // Cases match by value, so placing default last changes nothing: any tag other than 0,
            // 8, 16, 26, 34 or 42 goes to the unknown-field skip.
            while (true)
            {
                int tag = input.readTag();
                switch(tag)
                {
                    case 0:
                        return this;

                    case 8:
                        id = input.readInt64();
                        break;

                    case 16:
                        type = input.readInt32();
                        break;

                    // Tags 26, 34 and 42 are fields 3, 4 and 5 with wire type 2. A string field
                    // sent with another wire type gets a different tag and is skipped.
                    case 26:
                        reportMessage = input.readString();
                        break;

                    case 34:
                        contacts = input.readString();
                        break;

                    case 42:
                        logUrl = input.readString();
                        break;

                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Returns the instance that MessageNano.mergeFrom filled. An empty array yields an
         * instance with every field at its default, because readTag returns 0 at once.
         */
        public static FeedLogReportReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return(MessageNano.mergeFrom(new LpfNotice.FeedLogReportReq(), data));
        }

        public static LpfNotice.FeedLogReportReq parseFrom(CodedInputByteBufferNano input) throws IOException
        {
            return(new LpfNotice.FeedLogReportReq().mergeFrom(input));
        }
    }

    public static final class FeedLogReportResp extends MessageNano
    {

        private static volatile FeedLogReportResp[] _emptyArray;

        public static FeedLogReportResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FeedLogReportResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Only nonzero codes reach the wire, so a receiver cannot tell a code sent as 0 from one
         * never set.
         */
        public int code;

        public String message;

        public FeedLogReportResp() {
            clear();
        }

        public FeedLogReportResp clear()
        {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (code != 0)
            {
                output.writeInt32(1, code);
            }
            if (!message.equals(""))
            {
                output.writeString(2, message);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            // For code 1 and message "ok" this is (1 + 1) + (1 + 1 + 2) = 6 bytes beyond the base
            // size.
            int size = super.computeSerializedSize();
            if (code != 0)
            {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!message.equals(""))
            {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            return size;
        }

        @Override
        public FeedLogReportResp mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            // Tag 8 is field 1 as a varint and tag 18 is field 2, length-delimited. Any other tag,
            // even one valid in a sibling message, is skipped.
            while (true)
            {
                int tag = input.readTag();
                switch(tag)
                {
                    case 0:
                        return this;

                    case 8:
                        code = input.readInt32();
                        break;

                    case 18:
                        message = input.readString();
                        break;

                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                }
            }
        }

        public static FeedLogReportResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return(MessageNano.mergeFrom(new FeedLogReportResp(), data));
        }

        /**
         * Reads until the input's end or its current limit, so a stream holding several messages
         * needs a limit set around each one before this call.
         */
        public static FeedLogReportResp parseFrom(CodedInputByteBufferNano input) throws IOException
        {
            return(new FeedLogReportResp().mergeFrom(input));
        }
    }
}
