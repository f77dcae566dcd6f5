package com.yy.spf.proto.dynamic.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

// Nested nano message classes for oss sts, content reporting, topic info and notify message lists.
public interface SpfAsyncdynamic {
    /**
     * Request message with five fields: appid and uid as int64 (fields 1 and 2), path and fileName
     * as strings (3 and 4), and count as int32 (5). A field holding its default (0 or "") is never
     * written, so a receiver cannot tell it apart from one that was never set.
     */
    final class GetOssStsReq extends MessageNano
    {
        private static volatile GetOssStsReq[] _emptyArray;
        /**
         * Returns one shared zero-length array per class, so callers such as clear() do not
         * allocate a new empty array each time.
         */
        public static GetOssStsReq[] emptyArray()
        {
            // Double-checked locking. The field is volatile so a thread that sees it non-null also
            // sees the finished array. The second check stops two threads that both passed the
            // first one from each creating an array.
            if (GetOssStsReq._emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (GetOssStsReq._emptyArray == null)
                    {
                        GetOssStsReq._emptyArray = new GetOssStsReq[0];
                    }
                }
            }
            return GetOssStsReq._emptyArray;
        }
        public long appid;
        public long uid;
        public String path;
        public String fileName;
        public int count;
        public GetOssStsReq()
        {
            clear();
        }
        /**
         * Resets every field to its wire default and returns this, so one instance can be reused
         * before another mergeFrom.
         */
        public GetOssStsReq clear()
        {
            appid = 0L;
            uid = 0L;
            path = "";
            fileName = "";
            count = 0;
            // -1 marks the cached size as unknown, so the next size request recomputes it instead
            // of reusing a size from before the reset.
            cachedSize = -1;
            return this;
        }
        /**
         * The checks and field order here must match writeTo exactly. The byte count returned here
         * is what gets reserved, so any field counted here but skipped there, or the reverse,
         * makes the two disagree.
         */
        public int computeSerializedSize()
        {
            int length = super.computeSerializedSize();
            if (appid != 0L)
                length += CodedOutputByteBufferNano.computeInt64Size(1, appid);
            if (uid != 0L)
                length += CodedOutputByteBufferNano.computeInt64Size(2, uid);
            // path and fileName must never be null. equals("") on a null string throws
            // NullPointerException here and again in writeTo.
            if (!path.equals(""))
                length += CodedOutputByteBufferNano.computeStringSize(3, path);
            if (!fileName.equals(""))
                length += CodedOutputByteBufferNano.computeStringSize(4, fileName);
            // count is encoded as a varint with sign extension, so a negative value costs 10 bytes
            // instead of the 1 to 5 used for non-negative values.
            if (count != 0)
                length += CodedOutputByteBufferNano.computeInt32Size(5, count);
            return length;
        }
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
        {
            if (appid != 0L)
                output.writeInt64(1, appid);
            if (uid != 0L)
                output.writeInt64(2, uid);
            if (!path.equals(""))
                output.writeString(3, path);
            if (!fileName.equals(""))
                output.writeString(4, fileName);
            if (count != 0)
                output.writeInt32(5, count);
            super.writeTo(output);
        }
        /**
         * Reads tags until the end of input. A field seen more than once keeps its last value, and
         * scalars already set on this instance are overwritten only by fields that are present.
         */
        public GetOssStsReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            while (true)
            {
                // A tag is (field number << 3) | wire type. For example, 26 = 3 << 3 | 2, which is
                // field 3 as a length-delimited value, and 40 = 5 << 3 | 0, which is field 5 as a
                // varint.
                int tag = input.readTag();
                switch (tag)
                {
                    // readTag returns 0 once the input is used up, and that ends parsing normally.
                    case 0:
                        return this;
                    // A field number or wire type not listed below is skipped and not kept. It is
                    // therefore lost when this message is written out again. A false result (an
                    // end-group tag) stops parsing.
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        appid = input.readInt64();
                        break;
                    }
                    case 16:
                    {
                        uid = input.readInt64();
                        break;
                    }
                    case 26:
                    {
                        path = input.readString();
                        break;
                    }
                    case 34:
                    {
                        fileName = input.readString();
                        break;
                    }
                    case 40:
                    {
                        count = input.readInt32();
                        break;
                    }
                }
            }
        }
        public static GetOssStsReq parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            return new GetOssStsReq().mergeFrom(input);
        }
        /**
         * Fails with InvalidProtocolBufferNanoException when the bytes are truncated or malformed.
         */
        public static GetOssStsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new GetOssStsReq(), data);
        }
    }

    /**
     * Response carrying a code, a message and an optional nested OssStsConfig (field 3). A null
     * ossSts means field 3 is absent from the wire.
     */
    final class GetOssStsResp extends MessageNano
    {
        private static volatile GetOssStsResp[] _emptyArray;
        public static GetOssStsResp[] emptyArray()
        {
            if (GetOssStsResp._emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (GetOssStsResp._emptyArray == null)
                    {
                        GetOssStsResp._emptyArray = new GetOssStsResp[0];
                    }
                }
            }
            return GetOssStsResp._emptyArray;
        }
        public int code;
        public String message;
        public OssStsConfig ossSts;
        public GetOssStsResp()
        {
            clear();
        }
        public GetOssStsResp clear()
        {
            code = 0;
            message = "";
            ossSts = null;
            cachedSize = -1;
            return this;
        }
        public int computeSerializedSize()
        {
            int length = super.computeSerializedSize();
            if (code != 0)
                length += CodedOutputByteBufferNano.computeInt32Size(1, code);
            if (!message.equals(""))
                length += CodedOutputByteBufferNano.computeStringSize(2, message);
            // Only a non-null ossSts is encoded. Its own size plus a length prefix is added, and
            // that length comes from the nested message's computeSerializedSize.
            if (ossSts != null)
                length += CodedOutputByteBufferNano.computeMessageSize(3, ossSts);
            return length;
        }
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
        {
            if (code != 0)
                output.writeInt32(1, code);
            if (!message.equals(""))
                output.writeString(2, message);
            if (ossSts != null)
                output.writeMessage(3, ossSts);
            super.writeTo(output);
        }
        public GetOssStsResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        code = input.readInt32();
                        break;
                    }
                    case 18:
                    {
                        message = input.readString();
                        break;
                    }
                    case 26:
                    {
                        // An existing ossSts is merged into rather than replaced. A second
                        // occurrence of field 3, or calling mergeFrom on a populated instance,
                        // therefore combines the nested fields.
                        if (ossSts == null)
                        {
                            ossSts = new OssStsConfig();
                        }
                        input.readMessage(ossSts);
                        break;
                    }
                }
            }
        }
        public static GetOssStsResp parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            return new GetOssStsResp().mergeFrom(input);
        }
        public static GetOssStsResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new GetOssStsResp(), data);
        }
    }

    /**
     * Report request identifying the target by dynamicId and commentId, with a free-text reason.
     * Zero ids and an empty reason are left off the wire.
     */
    final class ReportContentReq extends MessageNano
    {
        private static volatile ReportContentReq[] _emptyArray;
        public static ReportContentReq[] emptyArray()
        {
            if (ReportContentReq._emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (ReportContentReq._emptyArray == null)
                    {
                        ReportContentReq._emptyArray = new ReportContentReq[0];
                    }
                }
            }
            return ReportContentReq._emptyArray;
        }
        public long appid;
        public long dynamicId;
        public long commentId;
        public String reason;
        public long uid;
        public ReportContentReq()
        {
            clear();
        }
        public ReportContentReq clear()
        {
            appid = 0L;
            dynamicId = 0L;
            commentId = 0L;
            reason = "";
            uid = 0L;
            cachedSize = -1;
            return this;
        }
        public int computeSerializedSize()
        {
            int length = super.computeSerializedSize();
            if (appid != 0L)
                length += CodedOutputByteBufferNano.computeInt64Size(1, appid);
            if (dynamicId != 0L)
                length += CodedOutputByteBufferNano.computeInt64Size(2, dynamicId);
            if (commentId != 0L)
                length += CodedOutputByteBufferNano.computeInt64Size(3, commentId);
            if (!reason.equals(""))
                length += CodedOutputByteBufferNano.computeStringSize(4, reason);
            if (uid != 0L)
                length += CodedOutputByteBufferNano.computeInt64Size(5, uid);
            return length;
        }
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
        {
            if (appid != 0L)
                output.writeInt64(1, appid);
            if (dynamicId != 0L)
                output.writeInt64(2, dynamicId);
            if (commentId != 0L)
                output.writeInt64(3, commentId);
            if (!reason.equals(""))
                output.writeString(4, reason);
            if (uid != 0L)
                output.writeInt64(5, uid);
            super.writeTo(output);
        }
        public ReportContentReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        appid = input.readInt64();
                        break;
                    }
                    case 16:
                    {
                        dynamicId = input.readInt64();
                        break;
                    }
                    case 24:
                    {
                        commentId = input.readInt64();
                        break;
                    }
                    case 34:
                    {
                        reason = input.readString();
                        break;
                    }
                    case 40:
                    {
                        uid = input.readInt64();
                        break;
                    }
                }
            }
        }
        public static ReportContentReq parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            return new ReportContentReq().mergeFrom(input);
        }
        public static ReportContentReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new ReportContentReq(), data);
        }
    }

    /**
     * Result of a report call: resCode and message only. A zero resCode and an empty message
     * produce an empty encoding.
     */
    final class ReportContentResp extends MessageNano
    {
        private static volatile ReportContentResp[] _emptyArray;
        public static ReportContentResp[] emptyArray()
        {
            if (ReportContentResp._emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (ReportContentResp._emptyArray == null)
                    {
                        ReportContentResp._emptyArray = new ReportContentResp[0];
                    }
                }
            }
            return ReportContentResp._emptyArray;
        }
        public int resCode;
        public String message;
        public ReportContentResp()
        {
            clear();
        }
        public ReportContentResp clear()
        {
            resCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }
        public int computeSerializedSize()
        {
            int length = super.computeSerializedSize();
            if (resCode != 0)
                length += CodedOutputByteBufferNano.computeInt32Size(1, resCode);
            if (!message.equals(""))
                length += CodedOutputByteBufferNano.computeStringSize(2, message);
            return length;
        }
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
        {
            if (resCode != 0)
                output.writeInt32(1, resCode);
            if (!message.equals(""))
                output.writeString(2, message);
            super.writeTo(output);
        }
        public ReportContentResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        resCode = input.readInt32();
                        break;
                    }
                    case 18:
                    {
                        message = input.readString();
                        break;
                    }
                }
            }
        }
        public static ReportContentResp parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            return new ReportContentResp().mergeFrom(input);
        }
        public static ReportContentResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new ReportContentResp(), data);
        }
    }

    /**
     * Topic summary with an int64 id and three string fields. Every string must be non-null for
     * size computation and writing to succeed.
     */
    final class TopicBaseInfo extends MessageNano
    {
        private static volatile TopicBaseInfo[] _emptyArray;
        public static TopicBaseInfo[] emptyArray()
        {
            if (TopicBaseInfo._emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (TopicBaseInfo._emptyArray == null)
                    {
                        TopicBaseInfo._emptyArray = new TopicBaseInfo[0];
                    }
                }
            }
            return TopicBaseInfo._emptyArray;
        }
        public long topicId;
        public String title;
        public String coverUrl;
        public String description;
        public TopicBaseInfo()
        {
            clear();
        }
        public TopicBaseInfo clear()
        {
            topicId = 0L;
            title = "";
            coverUrl = "";
            description = "";
            cachedSize = -1;
            return this;
        }
        public int computeSerializedSize()
        {
            int length = super.computeSerializedSize();
            if (topicId != 0L)
                length += CodedOutputByteBufferNano.computeInt64Size(1, topicId);
            if (!title.equals(""))
                length += CodedOutputByteBufferNano.computeStringSize(2, title);
            if (!coverUrl.equals(""))
                length += CodedOutputByteBufferNano.computeStringSize(3, coverUrl);
            if (!description.equals(""))
                length += CodedOutputByteBufferNano.computeStringSize(4, description);
            return length;
        }
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
        {
            if (topicId != 0L)
                output.writeInt64(1, topicId);
            if (!title.equals(""))
                output.writeString(2, title);
            if (!coverUrl.equals(""))
                output.writeString(3, coverUrl);
            if (!description.equals(""))
                output.writeString(4, description);
            super.writeTo(output);
        }
        public TopicBaseInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        topicId = input.readInt64();
                        break;
                    }
                    case 18:
                    {
                        title = input.readString();
                        break;
                    }
                    case 26:
                    {
                        coverUrl = input.readString();
                        break;
                    }
                    case 34:
                    {
                        description = input.readString();
                        break;
                    }
                }
            }
        }
        public static TopicBaseInfo parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            return new TopicBaseInfo().mergeFrom(input);
        }
        public static TopicBaseInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new TopicBaseInfo(), data);
        }
    }

    /**
     * Page of notify messages. notifyMsg is repeated field 3, each element sent as its own
     * length-delimited entry. nextId and unreadNum follow as fields 4 and 5.
     */
    final class GetNotifyMsgListResp extends MessageNano
    {
        private static volatile GetNotifyMsgListResp[] _emptyArray;
        public static GetNotifyMsgListResp[] emptyArray()
        {
            if (GetNotifyMsgListResp._emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (GetNotifyMsgListResp._emptyArray == null)
                    {
                        GetNotifyMsgListResp._emptyArray = new GetNotifyMsgListResp[0];
                    }
                }
            }
            return GetNotifyMsgListResp._emptyArray;
        }
        public int resCode;
        public String message;
        public NotifyMsg[] notifyMsg;
        public long nextId;
        public int unreadNum;
        public GetNotifyMsgListResp()
        {
            clear();
        }
        public GetNotifyMsgListResp clear()
        {
            resCode = 0;
            message = "";
            // The shared empty array keeps notifyMsg non-null after clear(), so mergeFrom starts
            // appending at index 0.
            notifyMsg = NotifyMsg.emptyArray();
            nextId = 0L;
            unreadNum = 0;
            cachedSize = -1;
            return this;
        }
        public int computeSerializedSize()
        {
            int length = super.computeSerializedSize();
            if (resCode != 0)
                length += CodedOutputByteBufferNano.computeInt32Size(1, resCode);
            if (!message.equals(""))
                length += CodedOutputByteBufferNano.computeStringSize(2, message);
            if (notifyMsg != null && notifyMsg.length > 0)
            {
                for (int i = 0; i < notifyMsg.length; i++)
                {
                    NotifyMsg element = notifyMsg[i];
                    // Null entries are skipped both here and in writeTo. An array holding nulls
                    // therefore encodes fewer elements than its length, and they do not come back
                    // on parsing.
                    if (element != null)
                        length += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
            if (nextId != 0L)
                length += CodedOutputByteBufferNano.computeInt64Size(4, nextId);
            if (unreadNum != 0)
                length += CodedOutputByteBufferNano.computeInt32Size(5, unreadNum);
            return length;
        }
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
        {
            if (resCode != 0)
                output.writeInt32(1, resCode);
            if (!message.equals(""))
                output.writeString(2, message);
            if (notifyMsg != null && notifyMsg.length > 0)
            {
                for (int i = 0; i < notifyMsg.length; i++)
                {
                    NotifyMsg element = notifyMsg[i];
                    if (element != null)
                        output.writeMessage(3, element);
                }
            }
            if (nextId != 0L)
                output.writeInt64(4, nextId);
            if (unreadNum != 0)
                output.writeInt32(5, unreadNum);
            super.writeTo(output);
        }
        public GetNotifyMsgListResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        resCode = input.readInt32();
                        break;
                    }
                    case 18:
                    {
                        message = input.readString();
                        break;
                    }
                    // Tag 26 is field 3 with wire type 2. Consecutive entries are read as one
                    // batch and added to the existing array instead of replacing it.
                    case 26:
                    {
                        // Counts how many tag-26 entries follow in a row, starting with the one
                        // just read, then rewinds the input to where it was. The result is always
                        // at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // Appends after any elements already present. For example, 2 existing
                        // elements plus a run of 3 gives a new array of 5, filled at indexes 2, 3
                        // and 4.
                        int i = notifyMsg == null ? 0 : notifyMsg.length;
                        NotifyMsg[] newArray = new NotifyMsg[i + arrayLength];
                        if (i != 0)
                        {
                            System.arraycopy(notifyMsg, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by another tag 26, counted
                        // above. readTag consumes that tag so the next readMessage starts at the
                        // value.
                        for (; i < newArray.length - 1; i++)
                        {
                            newArray[i] = new NotifyMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element of the run is read without a following readTag, because
                        // the outer loop reads the tag that comes next. Reading it here would skip
                        // a field.
                        newArray[i] = new NotifyMsg();
                        input.readMessage(newArray[i]);
                        notifyMsg = newArray;
                        break;
                    }
                    // Tag 32 is field 4 as a varint. Field 4 sorts after the repeated field but
                    // can appear anywhere in the input.
                    case 32:
                    {
                        nextId = input.readInt64();
                        break;
                    }
                    case 40:
                    {
                        unreadNum = input.readInt32();
                        break;
                    }
                }
            }
        }
        public static GetNotifyMsgListResp parseFrom(CodedInputByteBufferNano input) throws java.io.IOException
        {
            return new GetNotifyMsgListResp().mergeFrom(input);
        }
        public static GetNotifyMsgListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new GetNotifyMsgListResp(), data);
        }
    }
}
