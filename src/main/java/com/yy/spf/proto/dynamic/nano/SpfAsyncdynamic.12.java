package com.yy.spf.proto.dynamic.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds the message classes of this schema, each a MessageNano with public fields that encode to
 * and decode from the protobuf wire format.
 */
public interface SpfAsyncdynamic {

    /**
     * Message for one user. Each scalar field is sent only when it differs from its zero or empty
     * default, so a default value and an absent field decode the same.
     */
    final class UserInfo extends MessageNano {

        private static volatile UserInfo[] _emptyArray;

        public UserInfo() {
            clear();
        }

        /**
         * Lazily creates one shared zero-length array. The field is volatile, so the double check
         * under the lock publishes it once without locking on later calls.
         */
        public static UserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static UserInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserInfo(), data);
        }

        public long uid;

        public String nickName;

        public String avatarUrl;

        public int gender;

        public long birthday;

        public String extend;

        public long[] roles;

        /**
         * Resets every field to its wire default and returns this, so an instance can be reused
         * for another parse.
         */
        public UserInfo clear() {
            uid = 0L;
            nickName = "";
            avatarUrl = "";
            gender = 0;
            birthday = 0L;
            extend = "";
            roles = WireFormatNano.EMPTY_LONG_ARRAY;
            // -1 marks the cached encoded size as stale so it is computed again.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            // The string fields must be non-null here and in writeTo, because equals is called on
            // them directly.
            if (!nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, nickName);
            }
            if (!avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, avatarUrl);
            }
            if (gender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, gender);
            }
            if (birthday != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, birthday);
            }
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, extend);
            }
            // Roles are counted unpacked, as writeTo emits them. Each value has its own tag and a
            // varint. Tag 56 fits in one byte, hence one extra byte per element. Example: roles
            // {1, 300} gives 1 + 2 data bytes plus 2 tag bytes, so 5.
            if (roles != null && roles.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.roles.length; i++) {
                    long element = this.roles[i];
                    dataSize += CodedOutputByteBufferNano
                            .computeInt64SizeNoTag(element);
                }
                size += dataSize;
                size += 1 * this.roles.length;
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Every field must be written under the same condition computeSerializedSize uses.
            // Otherwise the cached size will not match the bytes written.
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (!nickName.equals("")) {
                output.writeString(2, nickName);
            }
            if (!avatarUrl.equals("")) {
                output.writeString(3, avatarUrl);
            }
            if (gender != 0) {
                output.writeInt32(4, gender);
            }
            if (birthday != 0L) {
                output.writeInt64(5, birthday);
            }
            if (!extend.equals("")) {
                output.writeString(6, extend);
            }
            // One tag-and-value pair per element. mergeFrom also accepts the packed form under tag
            // 58.
            if (roles != null && roles.length > 0) {
                for (int i = 0; i < this.roles.length; i++) {
                    output.writeInt64(7, this.roles[i]);
                }
            }
            super.writeTo(output);
        }

        public static UserInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new UserInfo().mergeFrom(input);
        }

        @Override
        public UserInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Reads tags until the input ends. Tags that are not known are skipped rather than
            // rejected.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the end of the input or of the current limit.
                    case 0:
                        return this;
                    default: {
                        // Skips a field this message does not know. A false result ends this
                        // message, such as at an end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Each tag is (field number << 3) | wire type. Here 8 = (1 << 3) | 0 is field
                    // 1 as a varint, and 18 = (2 << 3) | 2 is field 2 length-delimited.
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
                    case 32: {
                        gender = input.readInt32();
                        break;
                    }
                    case 40: {
                        birthday = input.readInt64();
                        break;
                    }
                    case 50: {
                        extend = input.readString();
                        break;
                    }
                    // Unpacked roles: 56 = (7 << 3) | 0. The helper counts this and the directly
                    // following values with the same tag, then returns to the first value.
                    case 56: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 56);
                        // New values are appended to any roles already present. A repeated field
                        // is never replaced when merging.
                        int i = this.roles == null ? 0 : this.roles.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roles, 0, newArray, 0, i);
                        }
                        // Reads a tag after every value but the last. The tag after the last value
                        // is left for the outer loop, which may be a different field.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.roles = newArray;
                        break;
                    }
                    // Packed roles: 58 = (7 << 3) | 2. One length prefix covers many varints with
                    // no tags between them.
                    case 58: {
                        // packed encoding: count the values first, then read them
                        int length = input.readRawVarint32();
                        // Confines the reads to the packed payload. The returned old limit must be
                        // restored by popLimit afterwards.
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        // Varints vary in width, so the count needs a first pass. Rewinding lets
                        // the second pass fill an array of exact size.
                        input.rewindToPosition(startPos);
                        int i = this.roles == null ? 0 : this.roles.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roles, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.roles = newArray;
                        // Restores the outer limit so parsing resumes after the packed payload.
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Message for one comment shown with its author and the parent comment's author. childComment
     * holds nested instances of this same type, so the structure can nest to any depth.
     */
    final class CommentShowInfo extends MessageNano {

        private static volatile CommentShowInfo[] _emptyArray;

        public CommentShowInfo() {
            clear();
        }

        public static CommentShowInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommentShowInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static CommentShowInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommentShowInfo(), data);
        }

        public CommentInfo commentInfo;

        public CommentShowInfo[] childComment;

        public UserInfo userInfo;

        public UserInfo parentUserInfo;

        public CommentShowInfo clear() {
            commentInfo = null;
            // Uses the shared zero-length array, so clearing allocates no new array.
            childComment = emptyArray();
            userInfo = null;
            parentUserInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (commentInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1,
                        commentInfo);
            }
            // Null entries in childComment are skipped, both here and in writeTo. The encoded list
            // can therefore be shorter than the array.
            if (childComment != null && childComment.length > 0) {
                for (int i = 0; i < childComment.length; i++) {
                    CommentShowInfo element = childComment[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3,
                        userInfo);
            }
            if (parentUserInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4,
                        parentUserInfo);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (commentInfo != null) {
                output.writeMessage(1, commentInfo);
            }
            if (childComment != null && childComment.length > 0) {
                for (int i = 0; i < childComment.length; i++) {
                    CommentShowInfo element = childComment[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (userInfo != null) {
                output.writeMessage(3, userInfo);
            }
            if (parentUserInfo != null) {
                output.writeMessage(4, parentUserInfo);
            }
            super.writeTo(output);
        }

        public static CommentShowInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new CommentShowInfo().mergeFrom(input);
        }

        @Override
        public CommentShowInfo mergeFrom(CodedInputByteBufferNano input)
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
                    case 10: {
                        // A repeated occurrence of a nested message merges into the existing
                        // instance instead of replacing it.
                        if (commentInfo == null) {
                            commentInfo = new CommentInfo();
                        }
                        input.readMessage(commentInfo);
                        break;
                    }
                    // Repeated nested messages, tag 18 = (2 << 3) | 2. Existing children are kept
                    // and the new ones are appended after them.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = childComment == null ? 0 : childComment.length;
                        CommentShowInfo[] newArray = new CommentShowInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(childComment, 0, newArray, 0, i);
                        }
                        // Each child is parsed in full before the next tag is read. The tag after
                        // the last child is left for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CommentShowInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CommentShowInfo();
                        input.readMessage(newArray[i]);
                        childComment = newArray;
                        break;
                    }
                    case 26: {
                        if (userInfo == null) {
                            userInfo = new UserInfo();
                        }
                        input.readMessage(userInfo);
                        break;
                    }
                    case 34: {
                        if (parentUserInfo == null) {
                            parentUserInfo = new UserInfo();
                        }
                        input.readMessage(parentUserInfo);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Message for one comment's stored data. Only non-zero and non-empty fields are encoded.
     */
    final class CommentInfo extends MessageNano {

        private static volatile CommentInfo[] _emptyArray;

        public CommentInfo() {
            clear();
        }

        public static CommentInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommentInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static CommentInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommentInfo(), data);
        }

        public long dynamicId;

        public long commentId;

        public String content;

        public long ctime;

        public long topCommentId;

        public long parentCommentId;

        public long commentNum;

        public int hideState;

        public int admHideState;

        public LocationInfo locationInfo;

        public CommentInfo clear() {
            dynamicId = 0L;
            commentId = 0L;
            content = "";
            ctime = 0L;
            topCommentId = 0L;
            parentCommentId = 0L;
            commentNum = 0L;
            hideState = 0;
            admHideState = 0;
            locationInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1,
                        dynamicId);
            }
            if (commentId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2,
                        commentId);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, content);
            }
            if (ctime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, ctime);
            }
            if (topCommentId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5,
                        topCommentId);
            }
            if (parentCommentId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6,
                        parentCommentId);
            }
            if (commentNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7,
                        commentNum);
            }
            if (hideState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8,
                        hideState);
            }
            if (admHideState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9,
                        admHideState);
            }
            // Field 10 as a nested message. Its tag in mergeFrom is 82 = (10 << 3) | 2.
            if (locationInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, locationInfo);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (dynamicId != 0L) {
                output.writeInt64(1, dynamicId);
            }
            if (commentId != 0L) {
                output.writeInt64(2, commentId);
            }
            if (!content.equals("")) {
                output.writeString(3, content);
            }
            if (ctime != 0L) {
                output.writeInt64(4, ctime);
            }
            if (topCommentId != 0L) {
                output.writeInt64(5, topCommentId);
            }
            if (parentCommentId != 0L) {
                output.writeInt64(6, parentCommentId);
            }
            if (commentNum != 0L) {
                output.writeInt64(7, commentNum);
            }
            if (hideState != 0) {
                output.writeInt32(8, hideState);
            }
            if (admHideState != 0) {
                output.writeInt32(9, admHideState);
            }
            if (locationInfo != null) {
                output.writeMessage(10, locationInfo);
            }
            super.writeTo(output);
        }

        public static CommentInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new CommentInfo().mergeFrom(input);
        }

        @Override
        public CommentInfo mergeFrom(CodedInputByteBufferNano input)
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
                        dynamicId = input.readInt64();
                        break;
                    }
                    case 16: {
                        commentId = input.readInt64();
                        break;
                    }
                    case 26: {
                        content = input.readString();
                        break;
                    }
                    case 32: {
                        ctime = input.readInt64();
                        break;
                    }
                    case 40: {
                        topCommentId = input.readInt64();
                        break;
                    }
                    case 48: {
                        parentCommentId = input.readInt64();
                        break;
                    }
                    case 56: {
                        commentNum = input.readInt64();
                        break;
                    }
                    case 64: {
                        hideState = input.readInt32();
                        break;
                    }
                    case 72: {
                        admHideState = input.readInt32();
                        break;
                    }
                    // Merges into any locationInfo already set, as for the other nested messages.
                    case 82: {
                        if (locationInfo == null) {
                            locationInfo = new LocationInfo();
                        }
                        input.readMessage(locationInfo);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Message for one dynamic as shown, with its author, like flag, statistics and follow type.
     * Nested messages are sent only when non-null. The int fields are sent only when non-zero.
     */
    final class DynamicShowInfo extends MessageNano {

        private static volatile DynamicShowInfo[] _emptyArray;

        public DynamicShowInfo() {
            clear();
        }

        public static DynamicShowInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DynamicShowInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static DynamicShowInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DynamicShowInfo(), data);
        }

        public DynamicInfo dynamicInfo;

        public UserInfo userInfo;

        public int likeFlag;

        public DynamicStatisticsInfo statisticsInfo;

        public int followType;

        public DynamicShowInfo clear() {
            dynamicInfo = null;
            userInfo = null;
            likeFlag = 0;
            statisticsInfo = null;
            followType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (dynamicInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, dynamicInfo);
            }
            if (userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2,
                        userInfo);
            }
            if (likeFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3,
                        likeFlag);
            }
            if (statisticsInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4,
                        statisticsInfo);
            }
            if (followType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5,
                        followType);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (dynamicInfo != null) {
                output.writeMessage(1, dynamicInfo);
            }
            if (userInfo != null) {
                output.writeMessage(2, userInfo);
            }
            if (likeFlag != 0) {
                output.writeInt32(3, likeFlag);
            }
            if (statisticsInfo != null) {
                output.writeMessage(4, statisticsInfo);
            }
            if (followType != 0) {
                output.writeInt32(5, followType);
            }
            super.writeTo(output);
        }

        public static DynamicShowInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new DynamicShowInfo().mergeFrom(input);
        }

        @Override
        public DynamicShowInfo mergeFrom(CodedInputByteBufferNano input)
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
                    // As in the other messages, a nested message read a second time merges into
                    // the existing instance.
                    case 10: {
                        if (dynamicInfo == null) {
                            dynamicInfo = new DynamicInfo();
                        }
                        input.readMessage(dynamicInfo);
                        break;
                    }
                    case 18: {
                        if (userInfo == null) {
                            userInfo = new UserInfo();
                        }
                        input.readMessage(userInfo);
                        break;
                    }
                    case 24: {
                        likeFlag = input.readInt32();
                        break;
                    }
                    case 34: {
                        if (statisticsInfo == null) {
                            statisticsInfo = new DynamicStatisticsInfo();
                        }
                        input.readMessage(statisticsInfo);
                        break;
                    }
                    case 40: {
                        followType = input.readInt32();
                        break;
                    }
                }
            }
        }
    }
}
