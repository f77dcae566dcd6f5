package com.yy.spf.proto.dynamic.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request and response messages for the dynamic-post calls. Each field is written with the field
 * number used in its writeTo. mergeFrom matches on the wire tag, which is (field number << 3) |
 * wire type. Wire type 0 is a varint and wire type 2 is length-delimited.
 */
public interface SpfAsyncdynamic {

    /**
     * 评论回复
     */
    final class PostCommentResp extends MessageNano {

        /**
         * Holds one zero-length array shared by every caller. It can be shared because a
         * zero-length array has nothing to change. It is volatile so the unlocked first check in
         * emptyArray sees a fully built array.
         */
        private static volatile PostCommentResp[] _emptyArray;

        public int resCode;

        /**
         * 错误提示
         */
        public String message;

        /**
         * 评论信息
         */
        public CommentShowInfo commentShowInfo;

        /**
         * 禁止信息
         */
        public ForbidInfo forbidInfo;

        /**
         * 认证信息
         */
        public AuthInfo authInfo;

        /**
         * Double-checked lazy creation: the array is built once, and later calls return the same
         * instance.
         */
        public static PostCommentResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Uses the lock shared by all nano messages, so no lock is created per class.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PostCommentResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calls clear so that a new instance never has null strings and is ready to serialize.
         */
        public PostCommentResp() {
            clear();
        }

        /**
         * Puts every field back to the value that writeTo leaves out. Nested messages become null,
         * so a cleared message serializes to zero bytes.
         */
        public PostCommentResp clear() {
            resCode = 0;
            message = "";
            commentShowInfo = null;
            forbidInfo = null;
            authInfo = null;
            // Drops the cached size so the next size query recomputes it. A stale size would give
            // an enclosing message a wrong length prefix.
            cachedSize = -1;
            return this;
        }

        /**
         * Fields at their default value (0, "", null) are skipped. On the wire, an explicit zero
         * or empty string cannot be told apart from an unset field. The string fields must never
         * be null, because equals is called on them here and in computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Example: resCode 1 is written as tag byte 0x08 and then 0x01, 2 bytes in total. A
            // negative int32 is sign-extended to a 10-byte varint, so it takes 11 bytes.
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // writeMessage writes the tag, then the nested message's size as a varint, then its
            // bytes. That prefix must match what computeSerializedSize reports.
            if (this.commentShowInfo != null) {
                output.writeMessage(3, this.commentShowInfo);
            }
            if (this.forbidInfo != null) {
                output.writeMessage(4, this.forbidInfo);
            }
            if (this.authInfo != null) {
                output.writeMessage(5, this.authInfo);
            }
            // Base output goes last, after the declared fields. computeSerializedSize starts from
            // the base size to stay in step with this.
            super.writeTo(output);
        }

        /**
         * Must use exactly the same conditions and field numbers as writeTo. If they differ, the
         * length prefixes written by an enclosing message will not match the bytes that follow.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.commentShowInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.commentShowInfo);
            }
            if (this.forbidInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.forbidInfo);
            }
            if (this.authInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.authInfo);
            }
            return size;
        }

        /**
         * Reads tags until the input ends, overwriting scalars and strings. The last occurrence on
         * the wire wins.
         */
        @Override
        public PostCommentResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input or the current length limit, which
                    // ends the message.
                    case 0:
                        return this;
                    // Fields with an unknown number are skipped and not kept, so re-serializing
                    // drops them. A false return means an end-group tag, which also ends this
                    // message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint: (1 << 3) | 0.
                    case 8: {
                        this.resCode = input.readInt32();
                        break;
                    }
                    // Tag 18 is field 2, length-delimited: (2 << 3) | 2.
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    // Tag 26 is field 3, length-delimited. An existing nested message is merged
                    // into rather than replaced, so repeated occurrences combine.
                    case 26: {
                        if (this.commentShowInfo == null) {
                            this.commentShowInfo = new CommentShowInfo();
                        }
                        input.readMessage(this.commentShowInfo);
                        break;
                    }
                    // Tag 34 is field 4, length-delimited.
                    case 34: {
                        if (this.forbidInfo == null) {
                            this.forbidInfo = new ForbidInfo();
                        }
                        input.readMessage(this.forbidInfo);
                        break;
                    }
                    // Tag 42 is field 5, length-delimited.
                    case 42: {
                        if (this.authInfo == null) {
                            this.authInfo = new AuthInfo();
                        }
                        input.readMessage(this.authInfo);
                        break;
                    }
                }
            }
        }

        /**
         * Reads the whole array into a fresh instance. Malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static PostCommentResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PostCommentResp(), data);
        }

        /**
         * Reads until the stream's end or current limit, so the caller must set a limit when this
         * message is embedded in a longer stream.
         */
        public static PostCommentResp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new PostCommentResp().mergeFrom(input);
        }
    }

    /**
     * 评论回复入参
     */
    final class PostCommentReq extends MessageNano {

        private static volatile PostCommentReq[] _emptyArray;

        /**
         * 项目ID
         */
        public long appid;

        /**
         * 动态ID
         */
        public long dynamicId;

        /**
         * 评论内容
         */
        public String content;

        /**
         * 用户ID
         */
        public long uid;

        /**
         * 回复的评论ID
         */
        public long parentCommentId;

        /**
         * 顶级评论ID
         */
        public long topCommentId;

        /**
         * 设备号
         */
        public String device;

        /**
         * 认证数据
         */
        public VerifyInfo verifyInfo;

        public String pcId;

        public static PostCommentReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PostCommentReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PostCommentReq() {
            clear();
        }

        /**
         * Zero and "" are the values writeTo omits. A request left at these values sends nothing
         * for those fields.
         */
        public PostCommentReq clear() {
            appid = 0L;
            dynamicId = 0L;
            content = "";
            uid = 0L;
            parentCommentId = 0L;
            topCommentId = 0L;
            device = "";
            verifyInfo = null;
            pcId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Example: appid 5 is written as 0x08 0x05, 2 bytes. A negative long always takes a
            // 10-byte varint plus the tag.
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.dynamicId != 0L) {
                output.writeInt64(2, this.dynamicId);
            }
            // Example: content "hi" is written as tag 0x1A, length 0x02, and then the two UTF-8
            // bytes, 4 bytes in total.
            if (!this.content.equals("")) {
                output.writeString(3, this.content);
            }
            if (this.uid != 0L) {
                output.writeInt64(4, this.uid);
            }
            if (this.parentCommentId != 0L) {
                output.writeInt64(5, this.parentCommentId);
            }
            if (this.topCommentId != 0L) {
                output.writeInt64(6, this.topCommentId);
            }
            if (!this.device.equals("")) {
                output.writeString(7, this.device);
            }
            if (this.verifyInfo != null) {
                output.writeMessage(8, this.verifyInfo);
            }
            if (!this.pcId.equals("")) {
                output.writeString(9, this.pcId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.appid);
            }
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.dynamicId);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.uid);
            }
            if (this.parentCommentId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.parentCommentId);
            }
            if (this.topCommentId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.topCommentId);
            }
            if (!this.device.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.device);
            }
            if (this.verifyInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.verifyInfo);
            }
            if (!this.pcId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.pcId);
            }
            return size;
        }

        @Override
        public PostCommentReq mergeFrom(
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
                        this.appid = input.readInt64();
                        break;
                    }
                    // Tag 16 is field 2 as a varint: (2 << 3) | 0.
                    case 16: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    // Tag 26 is field 3, length-delimited (a string).
                    case 26: {
                        this.content = input.readString();
                        break;
                    }
                    // Tag 32 is field 4 as a varint.
                    case 32: {
                        this.uid = input.readInt64();
                        break;
                    }
                    // Tag 40 is field 5 as a varint.
                    case 40: {
                        this.parentCommentId = input.readInt64();
                        break;
                    }
                    // Tag 48 is field 6 as a varint.
                    case 48: {
                        this.topCommentId = input.readInt64();
                        break;
                    }
                    // Tag 58 is field 7, length-delimited: (7 << 3) | 2.
                    case 58: {
                        this.device = input.readString();
                        break;
                    }
                    // Tag 66 is field 8, length-delimited. This merges into an existing verifyInfo
                    // rather than replacing it.
                    case 66: {
                        if (this.verifyInfo == null) {
                            this.verifyInfo = new VerifyInfo();
                        }
                        input.readMessage(this.verifyInfo);
                        break;
                    }
                    // Tag 74 is field 9, length-delimited.
                    case 74: {
                        this.pcId = input.readString();
                        break;
                    }
                }
            }
        }

        public static PostCommentReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PostCommentReq(), data);
        }

        public static PostCommentReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new PostCommentReq().mergeFrom(input);
        }
    }

    /**
     * 动态点赞回复
     */
    final class LikeDynamicResp extends MessageNano {

        private static volatile LikeDynamicResp[] _emptyArray;

        public int resCode;

        /**
         * 提示信息
         */
        public String message;

        public static LikeDynamicResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LikeDynamicResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LikeDynamicResp() {
            clear();
        }

        public LikeDynamicResp clear() {
            resCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public LikeDynamicResp mergeFrom(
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        public static LikeDynamicResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LikeDynamicResp(), data);
        }

        public static LikeDynamicResp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new LikeDynamicResp().mergeFrom(input);
        }
    }

    /**
     * 动态点赞
     */
    final class LikeDynamicReq extends MessageNano {

        private static volatile LikeDynamicReq[] _emptyArray;

        /**
         * 项目ID
         */
        public long appid;

        /**
         * 动态Id
         */
        public long dynamicId;

        public int opeType;

        /**
         * 用户ID
         */
        public long uid;

        /**
         * 设备号
         */
        public String device;

        public String pcId;

        public static LikeDynamicReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LikeDynamicReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LikeDynamicReq() {
            clear();
        }

        public LikeDynamicReq clear() {
            appid = 0L;
            dynamicId = 0L;
            opeType = 0;
            uid = 0L;
            device = "";
            pcId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.dynamicId != 0L) {
                output.writeInt64(2, this.dynamicId);
            }
            // An opeType of 0 is not written, so a receiver reading this message sees it as unset.
            if (this.opeType != 0) {
                output.writeInt32(3, this.opeType);
            }
            if (this.uid != 0L) {
                output.writeInt64(4, this.uid);
            }
            if (!this.device.equals("")) {
                output.writeString(5, this.device);
            }
            if (!this.pcId.equals("")) {
                output.writeString(6, this.pcId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.appid);
            }
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.dynamicId);
            }
            if (this.opeType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.opeType);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.uid);
            }
            if (!this.device.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.device);
            }
            if (!this.pcId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.pcId);
            }
            return size;
        }

        @Override
        public LikeDynamicReq mergeFrom(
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
                        this.appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    // Tag 24 is field 3 as a varint.
                    case 24: {
                        this.opeType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.uid = input.readInt64();
                        break;
                    }
                    // Tag 42 is field 5, length-delimited. Here it carries a string, while in
                    // PostCommentResp the same tag carries a nested message.
                    case 42: {
                        this.device = input.readString();
                        break;
                    }
                    // Tag 50 is field 6, length-delimited.
                    case 50: {
                        this.pcId = input.readString();
                        break;
                    }
                }
            }
        }

        public static LikeDynamicReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LikeDynamicReq(), data);
        }

        public static LikeDynamicReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new LikeDynamicReq().mergeFrom(input);
        }
    }

    /**
     * 删除动态回复
     */
    final class DeleteDynamicResp extends MessageNano {

        private static volatile DeleteDynamicResp[] _emptyArray;

        public int resCode;

        /**
         * 提示信息
         */
        public String message;

        public static DeleteDynamicResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteDynamicResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DeleteDynamicResp() {
            clear();
        }

        public DeleteDynamicResp clear() {
            resCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public DeleteDynamicResp mergeFrom(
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        public static DeleteDynamicResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteDynamicResp(), data);
        }

        public static DeleteDynamicResp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new DeleteDynamicResp().mergeFrom(input);
        }
    }

    /**
     * 删除动态
     */
    final class DeleteDynamicReq extends MessageNano {

        private static volatile DeleteDynamicReq[] _emptyArray;

        /**
         * 项目ID
         */
        public long appid;

        /**
         * 用户ID
         */
        public long uid;

        /**
         * 动态ID
         */
        public long dynamicId;

        public static DeleteDynamicReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteDynamicReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DeleteDynamicReq() {
            clear();
        }

        /**
         * Zero is the omitted value for all three ids, so a cleared request serializes to zero
         * bytes.
         */
        public DeleteDynamicReq clear() {
            appid = 0L;
            uid = 0L;
            dynamicId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            // In this message uid is field 2 and dynamicId is field 3. This is the reverse of
            // PostCommentReq and LikeDynamicReq, where dynamicId is field 2.
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.dynamicId != 0L) {
                output.writeInt64(3, this.dynamicId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.appid);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.dynamicId);
            }
            return size;
        }

        @Override
        public DeleteDynamicReq mergeFrom(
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
                        this.appid = input.readInt64();
                        break;
                    }
                    // Tag 16 is field 2 as a varint, and it fills uid here.
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    // Tag 24 is field 3 as a varint, and it fills dynamicId here.
                    case 24: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static DeleteDynamicReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteDynamicReq(), data);
        }

        public static DeleteDynamicReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new DeleteDynamicReq().mergeFrom(input);
        }
    }
}
