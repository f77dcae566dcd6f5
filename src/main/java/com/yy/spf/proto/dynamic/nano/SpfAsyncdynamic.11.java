package com.yy.spf.proto.dynamic.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface SpfAsyncdynamic {

    final class PostDynamicReq extends MessageNano {
        private static volatile PostDynamicReq[] _emptyArray;
        public long appid;
        public long uid;
        public String title;
        public String content;
        public VideoInfo videoInfo;
        public AudioInfo audioInfo;
        public String[] pic;
        public long[] topicId;
        public LocationInfo locationInfo;
        public int mediaType;
        public int visibleType;
        public PicInfo[] picInfos;
        public AtUserInfo[] atUserInfos;
        public String extend;
        public String device;
        public VerifyInfo verifyInfo;
        public int subType;
        public String pcId;
        public String appPackageName;
        public int commentVisibleType;

        public PostDynamicReq() {
            clear();
        }

        /**
         * This uses double-checked locking on the volatile field, so all callers share one
         * zero-length array. Callers must not rely on identity beyond that.
         */
        public static PostDynamicReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PostDynamicReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * This parses into a fresh instance, so no state from an earlier message leaks in.
         */
        public static PostDynamicReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PostDynamicReq(), data);
        }

        /**
         * Restores every field to its default and returns this so calls can be chained. String
         * fields become "" and repeated fields become shared empty arrays, never null.
         */
        public PostDynamicReq clear() {
            appid = 0L;
            uid = 0L;
            title = "";
            content = "";
            videoInfo = null;
            audioInfo = null;
            pic = WireFormatNano.EMPTY_STRING_ARRAY;
            topicId = WireFormatNano.EMPTY_LONG_ARRAY;
            locationInfo = null;
            mediaType = 0;
            visibleType = 0;
            picInfos = PicInfo.emptyArray();
            atUserInfos = AtUserInfo.emptyArray();
            extend = "";
            device = "";
            verifyInfo = null;
            subType = 0;
            pcId = "";
            appPackageName = "";
            commentVisibleType = 0;
            // -1 marks the cached serialized size as not yet computed, so the next size query
            // recomputes it after the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Every field is skipped at its default (0, "" or null), so an explicit 0 or "" cannot
            // be told apart from an absent field. This method and writeTo must test the same
            // conditions and field numbers, or the declared size will not match the bytes written.
            int size = super.computeSerializedSize();
            if (appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, appid);
            }
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, uid);
            }
            // The string fields are compared with equals, so assigning null to title, content,
            // extend, device, pcId or appPackageName makes this method and writeTo throw
            // NullPointerException. clear() sets them to "".
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, title);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, content);
            }
            if (videoInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, videoInfo);
            }
            if (audioInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, audioInfo);
            }
            // Null arrays and null elements are tolerated and contribute nothing.
            if (pic != null && pic.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < pic.length; i++) {
                    String element = pic[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Each element needs its own tag, and the tag 58 is below 128, so it encodes in
                // one byte. Null elements are skipped here and in writeTo, so the two must agree.
                // Example: {"a", "bc"} gives 1+1+1 + 1+1+2 = 7 bytes.
                size += 1 * dataCount;
            }
            if (topicId != null && topicId.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < topicId.length; i++) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt64SizeNoTag(topicId[i]);
                }
                size += dataSize;
                // Tag 64 for field 8 also fits in one byte. writeTo emits each id unpacked under
                // tag 64, never the packed tag 66.
                size += 1 * topicId.length;
            }
            if (locationInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, locationInfo);
            }
            if (mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, mediaType);
            }
            if (visibleType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, visibleType);
            }
            if (picInfos != null && picInfos.length > 0) {
                for (int i = 0; i < picInfos.length; i++) {
                    PicInfo element = picInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(12, element);
                    }
                }
            }
            if (atUserInfos != null && atUserInfos.length > 0) {
                for (int i = 0; i < atUserInfos.length; i++) {
                    AtUserInfo element = atUserInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(13, element);
                    }
                }
            }
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, extend);
            }
            if (!device.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, device);
            }
            if (verifyInfo != null) {
                // Field 16's tag is 130, which needs two bytes. computeMessageSize accounts for
                // this from the field number.
                size += CodedOutputByteBufferNano.computeMessageSize(16, verifyInfo);
            }
            if (subType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(17, subType);
            }
            if (!pcId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, pcId);
            }
            if (!appPackageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, appPackageName);
            }
            if (commentVisibleType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(20, commentVisibleType);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (appid != 0L) {
                output.writeInt64(1, appid);
            }
            if (uid != 0L) {
                output.writeInt64(2, uid);
            }
            if (!title.equals("")) {
                output.writeString(3, title);
            }
            if (!content.equals("")) {
                output.writeString(4, content);
            }
            if (videoInfo != null) {
                output.writeMessage(5, videoInfo);
            }
            if (audioInfo != null) {
                output.writeMessage(6, audioInfo);
            }
            if (pic != null && pic.length > 0) {
                for (int i = 0; i < pic.length; i++) {
                    String element = pic[i];
                    if (element != null) {
                        output.writeString(7, element);
                    }
                }
            }
            if (topicId != null && topicId.length > 0) {
                for (int i = 0; i < topicId.length; i++) {
                    output.writeInt64(8, topicId[i]);
                }
            }
            if (locationInfo != null) {
                output.writeMessage(9, locationInfo);
            }
            if (mediaType != 0) {
                output.writeInt32(10, mediaType);
            }
            if (visibleType != 0) {
                output.writeInt32(11, visibleType);
            }
            if (picInfos != null && picInfos.length > 0) {
                for (int i = 0; i < picInfos.length; i++) {
                    PicInfo element = picInfos[i];
                    if (element != null) {
                        output.writeMessage(12, element);
                    }
                }
            }
            if (atUserInfos != null && atUserInfos.length > 0) {
                for (int i = 0; i < atUserInfos.length; i++) {
                    AtUserInfo element = atUserInfos[i];
                    if (element != null) {
                        output.writeMessage(13, element);
                    }
                }
            }
            if (!extend.equals("")) {
                output.writeString(14, extend);
            }
            if (!device.equals("")) {
                output.writeString(15, device);
            }
            if (verifyInfo != null) {
                output.writeMessage(16, verifyInfo);
            }
            if (subType != 0) {
                output.writeInt32(17, subType);
            }
            if (!pcId.equals("")) {
                output.writeString(18, pcId);
            }
            if (!appPackageName.equals("")) {
                output.writeString(19, appPackageName);
            }
            if (commentVisibleType != 0) {
                output.writeInt32(20, commentVisibleType);
            }
            // This writes whatever the base class holds after all declared fields.
            super.writeTo(output);
        }

        public static PostDynamicReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new PostDynamicReq().mergeFrom(input);
        }

        /**
         * Tags are (field number << 3) | wire type, for example 8 = field 1 varint and 26 = field
         * 3 length-delimited. Scalar and string fields take the last value seen, while repeated
         * fields append.
         */
        @Override
        public PostDynamicReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 at the end of input, which ends the merge.
                    case 0:
                        return this;
                    // parseUnknownField skips fields this class does not know. It returns false on
                    // a tag that ends the current group, which also stops the merge.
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
                        this.uid = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.title = input.readString();
                        break;
                    }
                    case 34: {
                        this.content = input.readString();
                        break;
                    }
                    case 42: {
                        // A repeated occurrence of a message field merges into the existing
                        // instance instead of replacing it.
                        if (this.videoInfo == null) {
                            this.videoInfo = new VideoInfo();
                        }
                        input.readMessage(this.videoInfo);
                        break;
                    }
                    case 50: {
                        if (this.audioInfo == null) {
                            this.audioInfo = new AudioInfo();
                        }
                        input.readMessage(this.audioInfo);
                        break;
                    }
                    case 58: {
                        // The tag 58 is (7 << 3) | 2: field 7, length-delimited.
                        // getRepeatedFieldArrayLength counts how many consecutive entries carry
                        // this same tag and rewinds, so the array is grown once. It appends to any
                        // strings already present rather than replacing them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = this.pic == null ? 0 : this.pic.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.pic, 0, newArray, 0, i);
                        }
                        // Each pass reads one value and then the next tag, which the count
                        // guarantees is another 58. The last element is read outside the loop so
                        // that the tag after the run is left for the outer readTag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.pic = newArray;
                        break;
                    }
                    case 64: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 64);
                        int i = this.topicId == null ? 0 : this.topicId.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.topicId, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.topicId = newArray;
                        break;
                    }
                    // Tag 66 is field 8 in packed form: (8 << 3) | 2. Both this and the unpacked
                    // tag 64 append to the same topicId array, so a stream may mix both forms.
                    case 66: {
                        int length = input.readRawVarint32();
                        // pushLimit caps reads at the packed payload so getBytesUntilLimit reaches
                        // 0 at its end. The old limit must be restored by popLimit before the next
                        // tag is read.
                        int oldLimit = input.pushLimit(length);
                        // First pass to compute array length.
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        // The first pass only counted varints. Rewinding to startPos makes the
                        // second pass read the same bytes into the array.
                        input.rewindToPosition(startPos);
                        int i = this.topicId == null ? 0 : this.topicId.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.topicId, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.topicId = newArray;
                        input.popLimit(oldLimit);
                        break;
                    }
                    case 74: {
                        if (this.locationInfo == null) {
                            this.locationInfo = new LocationInfo();
                        }
                        input.readMessage(this.locationInfo);
                        break;
                    }
                    // Values outside 0..4 are dropped, and mediaType keeps its previous value.
                    // visibleType (0..2) and commentVisibleType (0..1) follow the same rule, while
                    // subType accepts any int.
                    case 80: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.mediaType = value;
                                break;
                        }
                        break;
                    }
                    case 88: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.visibleType = value;
                                break;
                        }
                        break;
                    }
                    case 98: {
                        // This follows the same count-then-read scheme as tag 58. Each PicInfo
                        // gets a new instance, and the trailing tag is left for the outer loop.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                        int i = this.picInfos == null ? 0 : this.picInfos.length;
                        PicInfo[] newArray = new PicInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.picInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PicInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PicInfo();
                        input.readMessage(newArray[i]);
                        this.picInfos = newArray;
                        break;
                    }
                    case 106: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
                        int i = this.atUserInfos == null ? 0 : this.atUserInfos.length;
                        AtUserInfo[] newArray = new AtUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.atUserInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AtUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AtUserInfo();
                        input.readMessage(newArray[i]);
                        this.atUserInfos = newArray;
                        break;
                    }
                    case 114: {
                        this.extend = input.readString();
                        break;
                    }
                    case 122: {
                        this.device = input.readString();
                        break;
                    }
                    case 130: {
                        if (this.verifyInfo == null) {
                            this.verifyInfo = new VerifyInfo();
                        }
                        input.readMessage(this.verifyInfo);
                        break;
                    }
                    case 136: {
                        this.subType = input.readInt32();
                        break;
                    }
                    case 146: {
                        this.pcId = input.readString();
                        break;
                    }
                    case 154: {
                        this.appPackageName = input.readString();
                        break;
                    }
                    case 160: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                this.commentVisibleType = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }
    }
}
