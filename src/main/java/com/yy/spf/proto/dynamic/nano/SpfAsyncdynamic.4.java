package com.yy.spf.proto.dynamic.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface SpfAsyncdynamic {
    /**
     * Request with four scalar fields. Zero values are never written, so an all-zero request
     * serializes to 0 bytes.
     */
    final class GetNotifyMsgListReq extends
            MessageNano {
        private static volatile GetNotifyMsgListReq[] _emptyArray;

        /**
         * Double-checked locking. The volatile field makes the array visible to other threads once
         * it is built, and every caller gets the same zero-length instance.
         */
        public static GetNotifyMsgListReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetNotifyMsgListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // int64 appid = 1;
        public long appid;

        // int64 uid = 2;
        public long uid;

        // int64 next_id = 3;
        public long nextId;

        // Only 0-4, 7 and 8 are accepted when parsing.
        public int type;

        public GetNotifyMsgListReq() {
            clear();
        }

        public GetNotifyMsgListReq clear() {
            appid = 0L;
            uid = 0L;
            nextId = 0L;
            type = 0;
            // -1 marks the cached size as not computed, so the next size query recomputes it
            // instead of reusing a size from before the clear.
            cachedSize = -1;
            return this;
        }

        /**
         * Fields holding 0 or "" are not written, so a reader cannot tell a zero from an unset
         * field. Fields go out in field-number order.
         */
        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.nextId != 0L) {
                output.writeInt64(3, this.nextId);
            }
            if (this.type != 0) {
                // type is written as an int32. The accepted values 1-8 fit in one value byte, so
                // the field costs 2 bytes, while a negative value would take 10 value bytes.
                output.writeInt32(4, this.type);
            }
            super.writeTo(output);
        }

        /**
         * This must test exactly the same conditions as writeTo. When the message is nested, this
         * size is written as its length prefix, so any mismatch breaks the output. For example,
         * appid = 1 costs 1 tag byte plus 1 value byte, 2 in all. A negative int64 takes 10 value
         * bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.appid);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.uid);
            }
            if (this.nextId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.nextId);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.type);
            }
            return size;
        }

        /**
         * mergeFrom does not clear first. Fields present in the input overwrite this instance and
         * absent ones keep their current values. A tag is the field number times 8 plus the wire
         * type, so 8 is field 1 as a varint and 32 is field 4 as a varint.
         */
        @Override
        public GetNotifyMsgListReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unknown fields are skipped. parseUnknownField returns false on an end-group
                    // tag, and that ends this message just as tag 0 does at end of input.
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.nextId = input.readInt64();
                        break;
                    }
                    // Values outside the accepted set are read off the wire and dropped. type then
                    // keeps whatever it held before, not 0, and the value does not come back when
                    // the message is written again.
                    case 32: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 7:
                            case 8: {
                                this.type = value;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }


        /**
         * Malformed input is reported as InvalidProtocolBufferNanoException, and a new instance is
         * always filled, so no earlier state leaks in.
         */
        public static GetNotifyMsgListReq parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new GetNotifyMsgListReq(), data);
        }

        /**
         * Reads until end of input or an end-group tag. Any length limit for a nested read has to
         * be set on input by the caller.
         */
        public static GetNotifyMsgListReq parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new GetNotifyMsgListReq()
                    .mergeFrom(input);
        }
    }

    /**
     * The only message here with a repeated field. Its parse path appends to comment rather than
     * replacing it.
     */
    final class GetTopCommentListResp extends
            MessageNano {
        private static volatile GetTopCommentListResp[] _emptyArray;

        public static GetTopCommentListResp[]
        emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetTopCommentListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        // int32 res_code = 1;
        public int resCode;

        // string message = 2;
        public String message;

        // repeated CommentShowInfo
        // comment = 3;
        public
        CommentShowInfo[] comment;

        // int64 next_id = 4;
        public long nextId;

        public GetTopCommentListResp() {
            clear();
        }

        public GetTopCommentListResp clear() {
            resCode = 0;
            // Strings start as "" rather than null because writeTo and computeSerializedSize call
            // equals on them. They must hold a non-null value before the message is written or
            // sized.
            message = "";
            // comment starts as the shared zero-length array, not null. Sharing it is harmless
            // because a zero-length array has no slots to change.
            comment = CommentShowInfo.emptyArray();
            nextId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // A null array and null elements are both skipped. A null element leaves no gap on the
            // wire, so after reparsing the array is shorter by the number of nulls.
            if (this.comment != null
                    && this.comment.length > 0) {
                for (int i = 0;
                     i < this.comment.length; i++) {
                    CommentShowInfo element =
                            this.comment[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.nextId != 0L) {
                output.writeInt64(4, this.nextId);
            }
            super.writeTo(output);
        }

        /**
         * The null checks on comment and on each element must match writeTo, or the length prefix
         * will disagree with the bytes written.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            if (this.comment != null
                    && this.comment.length > 0) {
                for (int i = 0;
                     i < this.comment.length; i++) {
                    CommentShowInfo element =
                            this.comment[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(3,
                                        element);
                    }
                }
            }
            if (this.nextId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(4, this.nextId);
            }
            return size;
        }

        /**
         * Tags 18 and 26 are fields 2 and 3 with wire type 2 (length-delimited): 2*8+2 and 3*8+2.
         * Merging into a filled instance appends to comment, while the scalar fields take the last
         * value read.
         */
        @Override
        public GetTopCommentListResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    // Entries of field 3 that arrive back to back are read in one pass.
                    // getRepeatedFieldArrayLength counts the run of tag 26 entries, starting with
                    // the one just read, and the array grows by that count, with the new entries
                    // added after any already held. With 2 entries held and a run of 3, newArray
                    // has 5 slots: slots 0-1 are copied, slots 2-3 are read in the loop and slot 4
                    // is read last.
                    case 26: {
                        int arrayLength =
                                WireFormatNano
                                        .getRepeatedFieldArrayLength(
                                                input, 26);
                        // A null array counts as empty, so parsing still works after a caller sets
                        // comment to null.
                        int i = this.comment == null ? 0
                                : this.comment.length;
                        CommentShowInfo[] newArray =
                                new CommentShowInfo[i
                                        + arrayLength];
                        if (i != 0) {
                            System.arraycopy(
                                    this.comment, 0,
                                    newArray, 0, i);
                        }
                        // Every entry except the last is followed by another tag 26 from the same
                        // run, so readTag consumes that tag here. If it were left in place, the
                        // outer loop would read it and count the rest of the run a second time.
                        for (; i < newArray.length
                                       - 1; i++) {
                            newArray[i] =
                                    new CommentShowInfo();
                            input.readMessage(
                                    newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] =
                                new CommentShowInfo();
                        // The last entry is read without consuming the tag after it, so the outer
                        // loop's readTag sees whatever field comes next.
                        input.readMessage(newArray[i]);
                        this.comment = newArray;
                        break;
                    }
                    case 32: {
                        this.nextId = input.readInt64();
                        break;
                    }
                }
            }
        }


        public static GetTopCommentListResp parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(
                            new GetTopCommentListResp(),
                            data);
        }

        public static GetTopCommentListResp parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new GetTopCommentListResp()
                    .mergeFrom(input);
        }
    }

    /**
     * Three int64 fields. Each costs nothing on the wire while it is 0.
     */
    final class SimpleCommentShowInfo extends
            MessageNano {
        private static volatile SimpleCommentShowInfo[] _emptyArray;

        public static SimpleCommentShowInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SimpleCommentShowInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // int64 comment_id = 1;
        public long commentId;

        // int64 comment_uid = 2;
        public long commentUid;

        // int64 top_comment_id = 3;
        public long topCommentId;

        public SimpleCommentShowInfo() {
            clear();
        }

        public SimpleCommentShowInfo clear() {
            commentId = 0L;
            commentUid = 0L;
            topCommentId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            if (this.commentId != 0L) {
                output.writeInt64(1, this.commentId);
            }
            if (this.commentUid != 0L) {
                output.writeInt64(2, this.commentUid);
            }
            if (this.topCommentId != 0L) {
                output.writeInt64(3, this.topCommentId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.commentId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.commentId);
            }
            if (this.commentUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.commentUid);
            }
            if (this.topCommentId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.topCommentId);
            }
            return size;
        }

        @Override
        public SimpleCommentShowInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.commentId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.commentUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.topCommentId = input.readInt64();
                        break;
                    }
                }
            }
        }


        public static SimpleCommentShowInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(
                            new SimpleCommentShowInfo(),
                            data);
        }

        public static SimpleCommentShowInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new SimpleCommentShowInfo()
                    .mergeFrom(input);
        }
    }

    /**
     * String fields are skipped when equal to "", so an empty title and a missing title parse the
     * same.
     */
    final class SimpleDynamicShowInfo extends
            MessageNano {
        private static volatile SimpleDynamicShowInfo[] _emptyArray;

        public static SimpleDynamicShowInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SimpleDynamicShowInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // int64 dynamic_id = 1;
        public long dynamicId;

        // string title = 2;
        public String title;

        // string content = 3;
        public String content;

        // string cover_url = 4;
        public String coverUrl;

        // media_type = 5; only 0-4 are accepted when parsing.
        public int mediaType;

        public SimpleDynamicShowInfo() {
            clear();
        }

        public SimpleDynamicShowInfo clear() {
            dynamicId = 0L;
            title = "";
            content = "";
            coverUrl = "";
            mediaType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            if (this.dynamicId != 0L) {
                output.writeInt64(1, this.dynamicId);
            }
            if (!this.title.equals("")) {
                output.writeString(2, this.title);
            }
            if (!this.content.equals("")) {
                output.writeString(3, this.content);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(4, this.coverUrl);
            }
            if (this.mediaType != 0) {
                output.writeInt32(5, this.mediaType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.dynamicId);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.title);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.content);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.coverUrl);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.mediaType);
            }
            return size;
        }

        @Override
        public SimpleDynamicShowInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.title = input.readString();
                        break;
                    }
                    case 26: {
                        this.content = input.readString();
                        break;
                    }
                    case 34: {
                        this.coverUrl = input.readString();
                        break;
                    }
                    // Only 0-4 are stored. Any other value is consumed and dropped, and mediaType
                    // keeps its previous value.
                    case 40: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4: {
                                this.mediaType = value;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }


        public static SimpleDynamicShowInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(
                            new SimpleDynamicShowInfo(),
                            data);
        }

        public static SimpleDynamicShowInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new SimpleDynamicShowInfo()
                    .mergeFrom(input);
        }
    }

    /**
     * Eleven fields, three of them nested messages that start as null and are created on first
     * read.
     */
    final class NotifyMsg extends
            MessageNano {
        private static volatile NotifyMsg[] _emptyArray;

        public static NotifyMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NotifyMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        // int64 appid = 1;
        public long appid;

        // int64 msg_id = 2;
        public long msgId;

        // SimpleDynamicShowInfo
        // simple_dynamic_show_info = 3;
        public
        SimpleDynamicShowInfo simpleDynamicShowInfo;

        // type = 4; only 0-4, 7 and 8 are accepted when parsing.
        public int type;

        // UserInfo user_info = 5;
        public UserInfo userInfo;

        // string content = 6;
        public String content;

        // string cover_url = 7;
        public String coverUrl;

        // int32 read_flag = 8;
        public int readFlag;

        // int64 ctime = 9;
        public long ctime;

        // int32 state = 10;
        public int state;

        // SimpleCommentShowInfo
        // simple_comment_show_info = 11;
        public
        SimpleCommentShowInfo simpleCommentShowInfo;

        public NotifyMsg() {
            clear();
        }

        /**
         * Nested messages reset to null, not to empty instances, so a cleared NotifyMsg writes
         * none of fields 3, 5 and 11.
         */
        public NotifyMsg clear() {
            appid = 0L;
            msgId = 0L;
            simpleDynamicShowInfo = null;
            type = 0;
            userInfo = null;
            content = "";
            coverUrl = "";
            readFlag = 0;
            ctime = 0L;
            state = 0;
            simpleCommentShowInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.msgId != 0L) {
                output.writeInt64(2, this.msgId);
            }
            // Nested messages are written only when non-null. An empty but non-null one still
            // costs 2 bytes (tag plus a zero length), so unlike scalar fields its presence
            // survives a round trip.
            if (this.simpleDynamicShowInfo != null) {
                output.writeMessage(3, this.simpleDynamicShowInfo);
            }
            if (this.type != 0) {
                output.writeInt32(4, this.type);
            }
            if (this.userInfo != null) {
                output.writeMessage(5, this.userInfo);
            }
            if (!this.content.equals("")) {
                output.writeString(6, this.content);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(7, this.coverUrl);
            }
            if (this.readFlag != 0) {
                output.writeInt32(8, this.readFlag);
            }
            if (this.ctime != 0L) {
                output.writeInt64(9, this.ctime);
            }
            if (this.state != 0) {
                output.writeInt32(10, this.state);
            }
            if (this.simpleCommentShowInfo != null) {
                output.writeMessage(11,
                        this.simpleCommentShowInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.appid);
            }
            if (this.msgId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.msgId);
            }
            if (this.simpleDynamicShowInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3,
                                this.simpleDynamicShowInfo);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.type);
            }
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.userInfo);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.content);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.coverUrl);
            }
            if (this.readFlag != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(8, this.readFlag);
            }
            if (this.ctime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(9, this.ctime);
            }
            if (this.state != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(10, this.state);
            }
            if (this.simpleCommentShowInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(11,
                                this.simpleCommentShowInfo);
            }
            return size;
        }

        @Override
        public NotifyMsg mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.msgId = input.readInt64();
                        break;
                    }
                    // A second occurrence of field 3 merges into the nested message already held
                    // instead of replacing it. Fields it carries overwrite, and the others stay as
                    // they were.
                    case 26: {
                        if (this.simpleDynamicShowInfo
                                == null) {
                            this.simpleDynamicShowInfo =
                                    new SimpleDynamicShowInfo();
                        }
                        input.readMessage(
                                this.simpleDynamicShowInfo);
                        break;
                    }
                    // Only 0-4, 7 and 8 are stored. Any other value is consumed and dropped, and
                    // type keeps its previous value.
                    case 32: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 7:
                            case 8: {
                                this.type = value;
                                break;
                            }
                        }
                        break;
                    }
                    // As with field 3, a repeated field 5 merges into the existing userInfo rather
                    // than starting a fresh one.
                    case 42: {
                        if (this.userInfo == null) {
                            this.userInfo = new UserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    }
                    case 50: {
                        this.content = input.readString();
                        break;
                    }
                    case 58: {
                        this.coverUrl = input.readString();
                        break;
                    }
                    case 64: {
                        this.readFlag = input.readInt32();
                        break;
                    }
                    case 72: {
                        this.ctime = input.readInt64();
                        break;
                    }
                    case 80: {
                        this.state = input.readInt32();
                        break;
                    }
                    // As with field 3, a repeated field 11 merges into the existing
                    // simpleCommentShowInfo.
                    case 90: {
                        if (this.simpleCommentShowInfo
                                == null) {
                            this.simpleCommentShowInfo =
                                    new SimpleCommentShowInfo();
                        }
                        input.readMessage(
                                this.simpleCommentShowInfo);
                        break;
                    }
                }
            }
        }


        public static NotifyMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new NotifyMsg(), data);
        }

        public static NotifyMsg parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new NotifyMsg().mergeFrom(input);
        }
    }

}
