package com.yy.spf.proto.dynamic.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Each nested class is one message type; members of an interface are implicitly public and static,
 * so callers use them as SpfAsyncdynamic.DynamicStatisticsInfo and so on.
 */
public interface SpfAsyncdynamic {

    /**
     * Holds seven int64 counters as fields 1 to 7. A counter of 0 is never written, so a 0 value
     * and an absent field parse back the same.
     */
    final class DynamicStatisticsInfo extends MessageNano {
        /**
         * Must stay volatile. The double-checked locking in emptyArray depends on it to publish
         * the array to other threads.
         */
        private static volatile DynamicStatisticsInfo[] _emptyArray;
        public long commentNum;
        public long likeNum;
        public long queryCount;
        public long replyNum;
        public long score;
        public long singleCommentNum;
        public long unCheckCommentNum;

        public DynamicStatisticsInfo() {
            clear();
        }

        /**
         * Returns one shared zero-length array. It can be handed to any number of callers because
         * it has no elements to change.
         */
        public static DynamicStatisticsInfo[] emptyArray() {
            // The outer check skips the lock once the array exists. The inner check, taken under
            // the lock, makes sure racing threads create only one array.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DynamicStatisticsInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static DynamicStatisticsInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DynamicStatisticsInfo(), data);
        }

        /**
         * Resets every field to its wire default, so nothing is sent until a field is set. Setting
         * cachedSize to -1 marks any cached size as stale, so the next size query recomputes it.
         */
        public DynamicStatisticsInfo clear() {
            this.likeNum = 0;
            this.commentNum = 0;
            this.replyNum = 0;
            this.unCheckCommentNum = 0;
            this.singleCommentNum = 0;
            this.score = 0;
            this.queryCount = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Must stay in step with writeTo: the same fields and the same zero checks. Otherwise a
         * length prefix computed from this would not match the bytes actually written.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.likeNum != 0) {
                // Each field costs one tag byte plus a 1 to 10 byte varint. int64 is not
                // zigzag-encoded, so a negative value always takes the full 10 bytes.
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.likeNum);
            }
            if (this.commentNum != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.commentNum);
            }
            if (this.replyNum != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.replyNum);
            }
            if (this.unCheckCommentNum != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.unCheckCommentNum);
            }
            if (this.singleCommentNum != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.singleCommentNum);
            }
            if (this.score != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.score);
            }
            if (this.queryCount != 0) {
                // The last field returns directly; this gives the same result as adding the size
                // and then returning.
                return size + CodedOutputByteBufferNano.computeInt64Size(7, this.queryCount);
            }
            return size;
        }

        /**
         * Writes fields in ascending field-number order and skips zeros, mirroring
         * computeSerializedSize.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.likeNum != 0) {
                output.writeInt64(1, this.likeNum);
            }
            if (this.commentNum != 0) {
                output.writeInt64(2, this.commentNum);
            }
            if (this.replyNum != 0) {
                output.writeInt64(3, this.replyNum);
            }
            if (this.unCheckCommentNum != 0) {
                output.writeInt64(4, this.unCheckCommentNum);
            }
            if (this.singleCommentNum != 0) {
                output.writeInt64(5, this.singleCommentNum);
            }
            if (this.score != 0) {
                output.writeInt64(6, this.score);
            }
            if (this.queryCount != 0) {
                output.writeInt64(7, this.queryCount);
            }
            super.writeTo(output);
        }

        public static DynamicStatisticsInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DynamicStatisticsInfo().mergeFrom(input);
        }

        /**
         * Reads until readTag returns 0, which happens at the end of input. A scalar seen twice
         * keeps its last value. Fields missing from the input keep whatever this object already
         * held, so this merges rather than resets.
         */
        public DynamicStatisticsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // A tag is (field number << 3) | wire type. Every field here uses wire type 0
                // (varint), so the tag equals field * 8: 8 is field 1 and 56 is field 7. A known
                // field number sent with another wire type matches none of these and falls through
                // to the unknown-field branch.
                if (tag == 8) {
                    this.likeNum = input.readInt64();
                } else if (tag == 16) {
                    this.commentNum = input.readInt64();
                } else if (tag == 24) {
                    this.replyNum = input.readInt64();
                } else if (tag == 32) {
                    this.unCheckCommentNum = input.readInt64();
                } else if (tag == 40) {
                    this.singleCommentNum = input.readInt64();
                } else if (tag == 48) {
                    this.score = input.readInt64();
                } else if (tag == 56) {
                    this.queryCount = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * forbidType is field 1 (int32) and forbidTime is field 2 (int64); zeros are omitted.
     */
    final class ForbidInfo extends MessageNano {
        private static volatile ForbidInfo[] _emptyArray;
        public long forbidTime;
        public int forbidType;

        public ForbidInfo() {
            clear();
        }

        public static ForbidInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ForbidInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ForbidInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ForbidInfo(), data);
        }

        public ForbidInfo clear() {
            this.forbidType = 0;
            this.forbidTime = 0;
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.forbidType != 0) {
                // A negative int32 is sign-extended on the wire, so it also costs 10 varint bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.forbidType);
            }
            if (this.forbidTime != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(2, this.forbidTime);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.forbidType != 0) {
                output.writeInt32(1, this.forbidType);
            }
            if (this.forbidTime != 0) {
                output.writeInt64(2, this.forbidTime);
            }
            super.writeTo(output);
        }

        public static ForbidInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ForbidInfo().mergeFrom(input);
        }

        public ForbidInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.forbidType = input.readInt32();
                } else if (tag == 16) {
                    this.forbidTime = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * officialFlag is field 1 (int32) and officialUid is field 2 (int64); zeros are omitted.
     */
    final class OfficialInfo extends MessageNano {
        private static volatile OfficialInfo[] _emptyArray;
        public int officialFlag;
        public long officialUid;

        public OfficialInfo() {
            clear();
        }

        public static OfficialInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OfficialInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static OfficialInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OfficialInfo(), data);
        }

        public OfficialInfo clear() {
            this.officialFlag = 0;
            this.officialUid = 0;
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.officialFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.officialFlag);
            }
            if (this.officialUid != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(2, this.officialUid);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.officialFlag != 0) {
                output.writeInt32(1, this.officialFlag);
            }
            if (this.officialUid != 0) {
                output.writeInt64(2, this.officialUid);
            }
            super.writeTo(output);
        }

        public static OfficialInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OfficialInfo().mergeFrom(input);
        }

        public OfficialInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.officialFlag = input.readInt32();
                } else if (tag == 16) {
                    this.officialUid = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Empty strings, null nested messages and zero-length arrays all mean "absent" and produce no
     * bytes.
     */
    final class DynamicInfo extends MessageNano {
        private static volatile DynamicInfo[] _emptyArray;
        public int admHideState;
        public String appPackageName;
        public long appid;
        public AtUserInfo[] atUserInfos;
        public AudioInfo audioInfo;
        public int auditState;
        public int commentVisibleType;
        public String content;
        public long ctime;
        public String[] customFilterTags;
        public long dynamicId;
        public String extend;
        public String[] groupId;
        public long hideExpiredTime;
        public LocationInfo locationInfo;
        public int mediaType;
        public int officialFlag;
        public OfficialInfo officialInfo;
        public int onlineUserFlag;
        public String[] pic;
        public PicInfo[] picInfos;
        public long recommendPoolTopExpiredTime;
        public int recommendPoolTopIndex;
        public long recommendPoolTopTime;
        public int refinementFlag;
        public int riskLevel;
        public int sinkFlag;
        public int subType;
        public int superiorFlag;
        public long superiorTime;
        public String title;
        public int topIndex;
        public TopicBaseInfo[] topic;
        public int topicTopIndex;
        public long uid;
        public VideoInfo videoInfo;
        public int visibleType;

        public DynamicInfo() {
            clear();
        }

        public static DynamicInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DynamicInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static DynamicInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DynamicInfo(), data);
        }

        /**
         * Repeated fields reset to shared empty arrays rather than null, so the size loops see a
         * length of 0. String fields reset to "" because computeSerializedSize calls equals on
         * them and would throw on null.
         */
        public DynamicInfo clear() {
            this.dynamicId = 0;
            this.uid = 0;
            this.title = "";
            this.content = "";
            this.videoInfo = null;
            this.audioInfo = null;
            this.pic = WireFormatNano.EMPTY_STRING_ARRAY;
            this.topic = TopicBaseInfo.emptyArray();
            this.locationInfo = null;
            this.ctime = 0;
            this.mediaType = 0;
            this.appid = 0;
            this.auditState = 0;
            this.visibleType = 0;
            this.picInfos = PicInfo.emptyArray();
            this.atUserInfos = AtUserInfo.emptyArray();
            this.topIndex = 0;
            this.officialInfo = null;
            this.extend = "";
            this.refinementFlag = 0;
            this.superiorFlag = 0;
            this.sinkFlag = 0;
            this.topicTopIndex = 0;
            this.superiorTime = 0;
            this.recommendPoolTopIndex = 0;
            this.subType = 0;
            this.riskLevel = 0;
            this.customFilterTags = WireFormatNano.EMPTY_STRING_ARRAY;
            this.onlineUserFlag = 0;
            this.admHideState = 0;
            this.appPackageName = "";
            this.hideExpiredTime = 0;
            this.officialFlag = 0;
            this.recommendPoolTopTime = 0;
            this.recommendPoolTopExpiredTime = 0;
            this.groupId = WireFormatNano.EMPTY_STRING_ARRAY;
            this.commentVisibleType = 0;
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.dynamicId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.dynamicId);
            }
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            // title must not be null here. Only "" is treated as absent.
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
            }
            // The nested message size includes its own tag and length prefix.
            if (this.videoInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.videoInfo);
            }
            if (this.audioInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.audioInfo);
            }
            // For repeated string field 7, each non-null element costs its length-prefixed bytes
            // plus one tag byte. The tag (7 << 3) | 2 = 58 fits in a single varint byte. Null
            // elements are skipped and add nothing.
            if (this.pic != null && this.pic.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.pic.length; i++) {
                    String element = this.pic[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                // For example, pic = {"ab", null, "c"} gives dataSize 3 + 2 = 5 and dataCount 2,
                // so 7 bytes are added.
                size = (size + dataSize) + (dataCount * 1);
            }
            if (this.topic != null && this.topic.length > 0) {
                // Each non-null element is sized as a separate tagged, length-prefixed message;
                // null elements are skipped.
                for (int i2 = 0; i2 < this.topic.length; i2++) {
                    TopicBaseInfo element2 = this.topic[i2];
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(8, element2);
                    }
                }
            }
            if (this.locationInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.locationInfo);
            }
            if (this.ctime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.ctime);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.mediaType);
            }
            if (this.appid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, this.appid);
            }
            if (this.auditState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, this.auditState);
            }
            if (this.visibleType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, this.visibleType);
            }
            if (this.picInfos != null && this.picInfos.length > 0) {
                for (int i3 = 0; i3 < this.picInfos.length; i3++) {
                    PicInfo element3 = this.picInfos[i3];
                    if (element3 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(15, element3);
                    }
                }
            }
            if (this.atUserInfos != null && this.atUserInfos.length > 0) {
                for (int i4 = 0; i4 < this.atUserInfos.length; i4++) {
                    AtUserInfo element4 = this.atUserInfos[i4];
                    if (element4 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(16, element4);
                    }
                }
            }
            if (this.topIndex != 0) {
                // From field 16 onward the tag is at least 128 and needs two varint bytes.
                // computeInt32Size already includes this.
                size += CodedOutputByteBufferNano.computeInt32Size(17, this.topIndex);
            }
            if (this.officialInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(18, this.officialInfo);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, this.extend);
            }
            if (this.refinementFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(20, this.refinementFlag);
            }
            if (this.superiorFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(21, this.superiorFlag);
            }
            if (this.sinkFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(22, this.sinkFlag);
            }
            if (this.topicTopIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(23, this.topicTopIndex);
            }
            if (this.superiorTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(24, this.superiorTime);
            }
            if (this.recommendPoolTopIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(25, this.recommendPoolTopIndex);
            }
            if (this.subType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(26, this.subType);
            }
            if (this.riskLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(27, this.riskLevel);
            }
            // Repeated string field 28 follows the same rule as pic, but with a larger tag.
            if (this.customFilterTags != null && this.customFilterTags.length > 0) {
                int dataCount2 = 0;
                int dataSize2 = 0;
                for (int i5 = 0; i5 < this.customFilterTags.length; i5++) {
                    String element5 = this.customFilterTags[i5];
                    if (element5 != null) {
                        dataCount2++;
                        dataSize2 += CodedOutputByteBufferNano.computeStringSizeNoTag(element5);
                    }
                }
                // The tag (28 << 3) | 2 = 226 exceeds 127, so it takes two varint bytes per
                // element, hence the factor 2.
                size = (size + dataSize2) + (dataCount2 * 2);
            }
            if (this.onlineUserFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(29, this.onlineUserFlag);
            }
            if (this.admHideState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(30, this.admHideState);
            }
            if (!this.appPackageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(31, this.appPackageName);
            }
            if (this.hideExpiredTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(32, this.hideExpiredTime);
            }
            if (this.officialFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(33, this.officialFlag);
            }
            if (this.recommendPoolTopTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(34, this.recommendPoolTopTime);
            }
            if (this.recommendPoolTopExpiredTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(35, this.recommendPoolTopExpiredTime);
            }
            if (this.groupId != null && this.groupId.length > 0) {
                int dataCount3 = 0;
                int dataSize3 = 0;
                for (int i6 = 0; i6 < this.groupId.length; i6++) {
                    String element6 = this.groupId[i6];
                    if (element6 != null) {
                        dataCount3++;
                        dataSize3 += CodedOutputByteBufferNano.computeStringSizeNoTag(element6);
                    }
                }
                // The tag (36 << 3) | 2 = 290 also needs two varint bytes per element. For
                // example, {"x", "yz"} adds 2 + 3 + 2 * 2 = 9 bytes.
                size = (size + dataSize3) + (dataCount3 * 2);
            }
            if (this.commentVisibleType != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(37, this.commentVisibleType);
            }
            return size;
        }
    }
}
