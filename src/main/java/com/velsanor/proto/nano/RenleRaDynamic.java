/*
 * Defines five protobuf-nano message classes and two groups of int constants, all nested in one
 * interface. Each class has public fields. Its constructor calls clear(), which sets the field
 * defaults. It encodes with computeSerializedSize() and writeTo(), which test the same non-default
 * conditions so that the measured length matches the written bytes. Decoding runs through
 * mergeFrom(), which loops over tags until tag 0 and assigns the matching field. The two
 * parseFrom() helpers build a fresh instance and feed it either a byte array or a stream. Two
 * fields, sceneType and queryType, are range-checked while parsing, and one field is a map encoded
 * as repeated entry records.
 */
package com.velsanor.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Serves as a namespace only. The query-type constants 0 to 7 declared near its end are the exact
 * range that QueryDynamicListV2Req.mergeFrom accepts for queryType.
 */
public interface RenleRaDynamic {

    /**
     * Response with a result code, a text message and a toast flag as fields 1, 2 and 3. If the
     * input lacks one of them, a freshly parsed instance keeps that field at its default.
     */
    public static final class QueryIfNeedDynamicToastResp extends
            MessageNano {

        /**
         * Shared zero-length array, created on first use. It is volatile so that the unlocked null
         * check in emptyArray() only sees it once it is fully built.
         */
        private static volatile QueryIfNeedDynamicToastResp[] _emptyArray;

        /**
         * Double-checked lazy init. The outer check skips locking once the array exists. The inner
         * check, under InternalNano.LAZY_INIT_LOCK, stops two racing threads from each creating
         * one. Every call returns the same instance, and sharing it is harmless because a
         * zero-length array has no elements to change.
         */
        public static QueryIfNeedDynamicToastResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryIfNeedDynamicToastResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * <pre>
         * 返回码
         * </pre>
         *
         * <code>int32 code = 1;</code>
         */
        public int code;
        /**
         * <pre>
         * 返回信息
         * </pre>
         *
         * <code>string message = 2;</code>
         */
        public String message;
        /**
         * <pre>
         * 是否需要提示
         * </pre>
         *
         * <code>bool need_toast = 3;</code>
         */
        public boolean needToast;

        /**
         * Runs clear() so that the string field starts as "" rather than null;
         * computeSerializedSize and writeTo call equals on it and need a non-null value.
         */
        public QueryIfNeedDynamicToastResp() {
            clear();
        }

        /**
         * Resets every field to its default and returns this for chaining. Setting cachedSize to
         * -1 marks any previously measured length as stale, so the next size query recomputes it
         * instead of reusing a length taken before the reset.
         */
        public QueryIfNeedDynamicToastResp clear() {
            code = 0;
            message = "";
            needToast = false;
            cachedSize = -1;
            return this;
        }

        /**
         * Adds the encoded length of each non-default field, tag included, to what MessageNano
         * itself reports. For example, code = 1 alone costs one tag byte (field 1, varint) plus
         * one value byte, 2 bytes in all. The skip conditions must stay identical to writeTo's, or
         * a length prefix written from this size would not match the bytes that follow.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A negative code is sign-extended to 64 bits in the varint, so it costs ten value
            // bytes instead of one to five.
            if (code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
            }
            // A string is measured as its tag, a length varint and its UTF-8 bytes; the empty
            // string is the default and adds nothing.
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, message);
            }
            // true costs 2 bytes, tag 24 plus a one-byte value; false is the default and is left
            // out entirely.
            if (needToast != false) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, needToast);
            }
            return size;
        }

        /**
         * Writes fields in ascending field-number order under the same skip rules as
         * computeSerializedSize. A message with every field at its default writes zero bytes,
         * which a reader decodes back to the same defaults.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (needToast != false) {
                output.writeBool(3, needToast);
            }
            super.writeTo(output);
        }

        /**
         * A tag is the field number times 8 plus the wire type: 8 is field 1 as a varint, 18 is
         * field 2 length-delimited and 24 is field 3 as a varint. A field that appears twice keeps
         * its last value. Fields already set on this instance and absent from the input are left
         * as they were, which is why parseFrom starts from a new object.
         */
        @Override
        public QueryIfNeedDynamicToastResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unknown tags are skipped and not kept, so re-serializing drops them.
                    // parseUnknownField returns false on an end-group tag, which ends this
                    // message.
                    default: {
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
                    case 24: {
                        needToast = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance. Malformed or truncated data surfaces
         * as InvalidProtocolBufferNanoException.
         */
        public static QueryIfNeedDynamicToastResp parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new QueryIfNeedDynamicToastResp(), data);
        }

        /**
         * Reads from the stream's current position until tag 0, so if more data follows this
         * message the caller must already have limited the input.
         */
        public static QueryIfNeedDynamicToastResp parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new QueryIfNeedDynamicToastResp()
                    .mergeFrom(input);
        }
    }

    /**
     * Request with a single scene type. On parse, only 0 or 1 is stored in it.
     */
    public static final class QueryIfNeedDynamicToastReq extends
            MessageNano {

        private static volatile QueryIfNeedDynamicToastReq[] _emptyArray;

        public static QueryIfNeedDynamicToastReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryIfNeedDynamicToastReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * <pre>
         * 场景类型，只接受 0 或 1
         * </pre>
         *
         * <code>int32 scene_type = 1;</code>
         */
        public int sceneType;

        public QueryIfNeedDynamicToastReq() {
            clear();
        }

        /**
         * Besides zeroing sceneType, this sets cachedSize to -1 so that a size measured before the
         * reset is not reused.
         */
        public QueryIfNeedDynamicToastReq clear() {
            sceneType = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * With sceneType 0 the size is 0 and writeTo emits nothing; the receiver still reads 0
         * because that is the default.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (sceneType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, sceneType);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (sceneType != 0) {
                output.writeInt32(1, sceneType);
            }
            super.writeTo(output);
        }

        /**
         * Tag 8 is field 1 as a varint; every other tag goes through the unknown-field skip.
         */
        @Override
        public QueryIfNeedDynamicToastReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        // The value is read before the range check, so an out-of-range value is
                        // still consumed and the stream stays aligned on the next tag.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                sceneType = value;
                                break;
                            // Any value other than 0 or 1 is dropped. The continue jumps to the
                            // next tag without assigning, so sceneType keeps what it held: 0 after
                            // construction, or 1 if an earlier tag 8 in the same input set it.
                            default:
                                continue;//ignore
                        }
                        break;
                    }
                }
            }
        }

        public static QueryIfNeedDynamicToastReq parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new QueryIfNeedDynamicToastReq(), data);
        }

        public static QueryIfNeedDynamicToastReq parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new QueryIfNeedDynamicToastReq()
                    .mergeFrom(input);
        }
    }

    /**
     * Message with a 64-bit uid and five strings as fields 1 to 6. No field is checked or
     * required, so any subset may be empty or zero.
     */
    public static final class DynamicOperationUniCast extends
            MessageNano {

        private static volatile DynamicOperationUniCast[] _emptyArray;

        public static DynamicOperationUniCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DynamicOperationUniCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * <pre>
         * 用户uid
         * </pre>
         *
         * <code>int64 uid = 1;</code>
         */
        public long uid;
        /**
         * <pre>
         * 昵称
         * </pre>
         *
         * <code>string nick_name = 2;</code>
         */
        public String nickName;
        /**
         * <pre>
         * 头像
         * </pre>
         *
         * <code>string avatar_url = 3;</code>
         */
        public String avatarUrl;
        /**
         * <pre>
         * 内容
         * </pre>
         *
         * <code>string content = 4;</code>
         */
        public String content;
        /**
         * <pre>
         * 按钮文案
         * </pre>
         *
         * <code>string button_content = 5;</code>
         */
        public String buttonContent;
        /**
         * <pre>
         * 跳转链接
         * </pre>
         *
         * <code>string skiplink = 6;</code>
         */
        public String skiplink;

        public DynamicOperationUniCast() {
            clear();
        }

        /**
         * The strings reset to "" rather than null, which keeps the equals checks in
         * computeSerializedSize and writeTo from throwing.
         */
        public DynamicOperationUniCast clear() {
            uid = 0L;
            nickName = "";
            avatarUrl = "";
            content = "";
            buttonContent = "";
            skiplink = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // uid is an int64 varint taking 1 to 10 value bytes by magnitude. For example, uid 300
            // needs 9 bits, so it takes 2 value bytes plus 1 tag byte, 3 in all.
            if (uid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, uid);
            }
            if (!nickName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, nickName);
            }
            if (!avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, avatarUrl);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, content);
            }
            if (!buttonContent.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, buttonContent);
            }
            if (!skiplink.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, skiplink);
            }
            return size;
        }

        /**
         * Writes fields 1 through 6 in order. A reader accepts any order, but
         * computeSerializedSize must cover exactly the fields written here.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (!nickName.equals("")) {
                output.writeString(2, nickName);
            }
            if (!avatarUrl.equals("")) {
                output.writeString(3, avatarUrl);
            }
            if (!content.equals("")) {
                output.writeString(4, content);
            }
            if (!buttonContent.equals("")) {
                output.writeString(5, buttonContent);
            }
            if (!skiplink.equals("")) {
                output.writeString(6, skiplink);
            }
            super.writeTo(output);
        }

        /**
         * String fields 2 to 6 arrive as length-delimited tags 18, 26, 34, 42 and 50, each field
         * number times 8 plus 2. uid arrives as tag 8.
         */
        @Override
        public DynamicOperationUniCast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        uid = input.readInt64();
                        break;
                    }
                    case 18: {
                        nickName = input.readString();
                        break;
                    }
                    case 26: {
                        avatarUrl = input.readString();
                        break;
                    }
                    case 34: {
                        content = input.readString();
                        break;
                    }
                    case 42: {
                        buttonContent = input.readString();
                        break;
                    }
                    case 50: {
                        skiplink = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new instance from a whole byte array, with every field absent from the data
         * left at "" or 0.
         */
        public static DynamicOperationUniCast parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new DynamicOperationUniCast(), data);
        }

        public static DynamicOperationUniCast parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new DynamicOperationUniCast()
                    .mergeFrom(input);
        }
    }

    /**
     * Response with a code, a message and an int32 comment count. A count of 0 is not written, so
     * a reader cannot tell an explicit 0 from an absent field.
     */
    public static final class DynamicCommentNewsResp extends
            MessageNano {

        private static volatile DynamicCommentNewsResp[] _emptyArray;

        public static DynamicCommentNewsResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DynamicCommentNewsResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * <pre>
         * 返回码
         * </pre>
         *
         * <code>int32 code = 1;</code>
         */
        public int code;
        /**
         * <pre>
         * 返回信息
         * </pre>
         *
         * <code>string message = 2;</code>
         */
        public String message;
        /**
         * <pre>
         * 评论数量
         * </pre>
         *
         * <code>int32 comment_size = 3;</code>
         */
        public int commentSize;

        public DynamicCommentNewsResp() {
            clear();
        }

        public DynamicCommentNewsResp clear() {
            code = 0;
            message = "";
            commentSize = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, message);
            }
            // commentSize is signed int32, so a negative count would be encoded as a ten-byte
            // varint.
            if (commentSize != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, commentSize);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (commentSize != 0) {
                output.writeInt32(3, commentSize);
            }
            super.writeTo(output);
        }

        /**
         * Tag 24 is field 3 as a varint and goes to commentSize with no range check.
         */
        @Override
        public DynamicCommentNewsResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    case 24: {
                        commentSize = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static DynamicCommentNewsResp parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new DynamicCommentNewsResp(), data);
        }

        public static DynamicCommentNewsResp parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new DynamicCommentNewsResp()
                    .mergeFrom(input);
        }
    }

    /**
     * Paged list request with a uid, a query type limited on parse to 0 through 7, page, page
     * size, gender, and a map from int32 keys to int64 values.
     */
    public static final class QueryDynamicListV2Req extends
            MessageNano {

        private static volatile QueryDynamicListV2Req[] _emptyArray;

        public static QueryDynamicListV2Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryDynamicListV2Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * <pre>
         * 用户uid
         * </pre>
         *
         * <code>int64 uid = 1;</code>
         */
        public long uid;
        /**
         * <pre>
         * 拉取来源，取值 UNKNOWN_QUERY_TYPE 至 RECOMMEND_POOL
         * </pre>
         *
         * <code>query_type = 2;</code>
         */
        public int queryType;
        /**
         * <pre>
         * 请求页码
         * </pre>
         *
         * <code>int64 page = 3;</code>
         */
        public long page;
        /**
         * <pre>
         * 单页请求的个数
         * </pre>
         *
         * <code>int64 page_size = 4;</code>
         */
        public long pageSize;
        /**
         * <pre>
         * 性别
         * </pre>
         *
         * <code>int32 gender = 5;</code>
         */
        public int gender;
        /**
         * <code>map&lt;int32, int64&gt; index_info = 6;</code>
         */
        public Map<Integer, Long> indexInfo;

        public QueryDynamicListV2Req() {
            clear();
        }

        public QueryDynamicListV2Req clear() {
            uid = 0L;
            queryType = 0;
            page = 0L;
            pageSize = 0L;
            gender = 0;
            // indexInfo resets to null, not an empty map. mergeFrom creates the map on the first
            // entry it reads, and the size and write steps skip a null map.
            indexInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, uid);
            }
            // queryType is measured and written as int32 with no range check, so only mergeFrom
            // enforces the 0 to 7 range.
            if (queryType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, queryType);
            }
            if (page != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, page);
            }
            if (pageSize != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(4, pageSize);
            }
            if (gender != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, gender);
            }
            // Passes field number 6 and the type codes 5 and 3, which are int32 and int64,
            // matching the map's declared key and value types. Each entry is measured as its own
            // length-delimited record, and an empty non-null map adds nothing.
            if (this.indexInfo != null) {
                size += InternalNano
                        .computeMapFieldSize(this.indexInfo,
                                6, 5, 3);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (queryType != 0) {
                output.writeInt32(2, queryType);
            }
            if (page != 0L) {
                output.writeInt64(3, page);
            }
            if (pageSize != 0L) {
                output.writeInt64(4, pageSize);
            }
            if (gender != 0) {
                output.writeInt32(5, gender);
            }
            // Uses the same field number and type codes as computeSerializedSize so the bytes
            // match the measured size. Each entry goes out as a separate field-6 record holding a
            // key and a value.
            if (this.indexInfo != null) {
                InternalNano
                        .serializeMapField(output, this.indexInfo, 6, 5, 3);
            }
            super.writeTo(output);
        }

        @Override
        public QueryDynamicListV2Req mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        uid = input.readInt64();
                        break;
                    }
                    // Tag 16 is field 2 as a varint. The value is read first so the stream stays
                    // aligned even when the value is rejected.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                queryType = value;
                                break;
                            // For values outside 0 to 7, continue skips the assignment and moves
                            // on to the next tag, so queryType keeps its earlier value.
                            default:
                                continue;//ignore
                        }
                        break;
                    }
                    case 24: {
                        page = input.readInt64();
                        break;
                    }
                    case 32: {
                        pageSize = input.readInt64();
                        break;
                    }
                    // gender has no range check and stores any int32 read.
                    case 40: {
                        gender = input.readInt32();
                        break;
                    }
                    // Each tag-50 record holds one map entry. mergeMapEntry reads key tag 8 and
                    // value tag 16 inside it, creates the map through MapFactories when indexInfo
                    // is null, and puts the pair, so a repeated key ends with the last value read.
                    case 50: {
                        this.indexInfo = InternalNano
                                .mergeMapEntry(input, this.indexInfo,
                                        MapFactories.getMapFactory(),
                                        5, 3, null, 8, 16);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance; indexInfo stays null unless the data
         * holds at least one tag-50 entry.
         */
        public static QueryDynamicListV2Req parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new QueryDynamicListV2Req(), data);
        }

        public static QueryDynamicListV2Req parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new QueryDynamicListV2Req()
                    .mergeFrom(input);
        }
    }

    /**
     * <pre>
     * 拉取来源：未知
     * </pre>
     *
     * <code>UNKNOWN_QUERY_TYPE = 0;</code>
     */
    public static final int UNKNOWN_QUERY_TYPE = 0;
    /**
     * <pre>
     * 附近
     * </pre>
     *
     * <code>NEARBY = 1;</code>
     */
    public static final int NEARBY = 1;
    /**
     * <pre>
     * 最新
     * </pre>
     *
     * <code>RECENTLY = 2;</code>
     */
    public static final int RECENTLY = 2;
    /**
     * <pre>
     * 关注
     * </pre>
     *
     * <code>FOLLOWERS = 3;</code>
     */
    public static final int FOLLOWERS = 3;
    /**
     * <pre>
     * 话题
     * </pre>
     *
     * <code>TOPIC = 4;</code>
     */
    public static final int TOPIC = 4;
    /**
     * <pre>
     * hackernews
     * </pre>
     *
     * <code>HACKERNEWS = 5;</code>
     */
    public static final int HACKERNEWS = 5;
    /**
     * <pre>
     * 朋友
     * </pre>
     *
     * <code>FRIENDS = 6;</code>
     */
    public static final int FRIENDS = 6;
    /**
     * <pre>
     * 推荐池
     * </pre>
     *
     * <code>RECOMMEND_POOL = 7;</code>
     */
    public static final int RECOMMEND_POOL = 7;

    /**
     * <pre>
     * 未知动态
     * </pre>
     *
     * <code>UNKNOWN_TYPE = 0;</code>
     */
    public static final int UNKNOWN_TYPE = 0;
    /**
     * <pre>
     * 全信息动态
     * </pre>
     *
     * <code>COMPLETE_INFORMATION = 1;</code>
     */
    public static final int COMPLETE_INFORMATION = 1;

}
