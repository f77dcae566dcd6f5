package com.yy.spf.proto.dynamic.nano;

public interface SpfAsyncdynamic {

  public static final class DynamicInfo extends
      com.google.protobuf.nano.MessageNano {

    public long dynamicId;
    public long uid;
    public java.lang.String title;
    public java.lang.String content;
    public VideoInfo videoInfo;
    public AudioInfo audioInfo;
    public java.lang.String[] pic;
    public TopicBaseInfo[] topic;
    public LocationInfo locationInfo;
    public long ctime;
    public int mediaType;
    public long appid;
    public int auditState;
    public int visibleType;
    public PicInfo[] picInfos;
    public AtUserInfo[] atUserInfos;
    public int topIndex;
    public OfficialInfo officialInfo;
    public java.lang.String extend;
    public int refinementFlag;
    public int superiorFlag;
    public int sinkFlag;
    public int topicTopIndex;
    public long superiorTime;
    public int recommendPoolTopIndex;
    public int subType;
    public int riskLevel;
    public java.lang.String[] customFilterTags;
    public int onlineUserFlag;
    public int admHideState;
    public java.lang.String appPackageName;
    public long hideExpiredTime;
    public int officialFlag;
    public long recommendPoolTopTime;
    public long recommendPoolTopExpiredTime;
    public java.lang.String[] groupId;
    public int commentVisibleType;

    @Override
    public void writeTo(
        com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Fields that hold their default (0, empty string or null) are not written, so a reader sees
      // them as the default. Fields are written in ascending field-number order.
      if (this.dynamicId != 0L) {
        output.writeInt64(1, this.dynamicId);
      }
      if (this.uid != 0L) {
        output.writeInt64(2, this.uid);
      }
      // title, content, extend and appPackageName are dereferenced here, so they must be non-null
      // whenever writeTo runs.
      if (!this.title.equals("")) {
        output.writeString(3, this.title);
      }
      if (!this.content.equals("")) {
        output.writeString(4, this.content);
      }
      if (this.videoInfo != null) {
        output.writeMessage(5, this.videoInfo);
      }
      if (this.audioInfo != null) {
        output.writeMessage(6, this.audioInfo);
      }
      // Repeated fields write one tagged entry per element. Null elements are skipped, so the
      // count read back can be smaller than the array length.
      if (this.pic != null && this.pic.length > 0) {
        for (int i = 0; i < this.pic.length; i++) {
          java.lang.String element = this.pic[i];
          if (element != null) {
            output.writeString(7, element);
          }
        }
      }
      if (this.topic != null && this.topic.length > 0) {
        for (int i = 0; i < this.topic.length; i++) {
          TopicBaseInfo element = this.topic[i];
          if (element != null) {
            output.writeMessage(8, element);
          }
        }
      }
      if (this.locationInfo != null) {
        output.writeMessage(9, this.locationInfo);
      }
      if (this.ctime != 0L) {
        output.writeInt64(10, this.ctime);
      }
      if (this.mediaType != 0) {
        output.writeInt32(11, this.mediaType);
      }
      if (this.appid != 0L) {
        output.writeInt64(12, this.appid);
      }
      if (this.auditState != 0) {
        output.writeInt32(13, this.auditState);
      }
      if (this.visibleType != 0) {
        output.writeInt32(14, this.visibleType);
      }
      if (this.picInfos != null && this.picInfos.length > 0) {
        for (int i = 0; i < this.picInfos.length; i++) {
          PicInfo element = this.picInfos[i];
          if (element != null) {
            output.writeMessage(15, element);
          }
        }
      }
      if (this.atUserInfos != null && this.atUserInfos.length > 0) {
        for (int i = 0; i < this.atUserInfos.length; i++) {
          AtUserInfo element = this.atUserInfos[i];
          if (element != null) {
            output.writeMessage(16, element);
          }
        }
      }
      if (this.topIndex != 0) {
        output.writeInt32(17, this.topIndex);
      }
      if (this.officialInfo != null) {
        output.writeMessage(18, this.officialInfo);
      }
      if (!this.extend.equals("")) {
        output.writeString(19, this.extend);
      }
      if (this.refinementFlag != 0) {
        output.writeInt32(20, this.refinementFlag);
      }
      if (this.superiorFlag != 0) {
        output.writeInt32(21, this.superiorFlag);
      }
      if (this.sinkFlag != 0) {
        output.writeInt32(22, this.sinkFlag);
      }
      if (this.topicTopIndex != 0) {
        output.writeInt32(23, this.topicTopIndex);
      }
      if (this.superiorTime != 0L) {
        output.writeInt64(24, this.superiorTime);
      }
      if (this.recommendPoolTopIndex != 0) {
        output.writeInt32(25, this.recommendPoolTopIndex);
      }
      if (this.subType != 0) {
        output.writeInt32(26, this.subType);
      }
      if (this.riskLevel != 0) {
        output.writeInt32(27, this.riskLevel);
      }
      if (this.customFilterTags != null && this.customFilterTags.length > 0) {
        for (int i = 0; i < this.customFilterTags.length; i++) {
          java.lang.String element = this.customFilterTags[i];
          if (element != null) {
            output.writeString(28, element);
          }
        }
      }
      if (this.onlineUserFlag != 0) {
        output.writeInt32(29, this.onlineUserFlag);
      }
      if (this.admHideState != 0) {
        output.writeInt32(30, this.admHideState);
      }
      if (!this.appPackageName.equals("")) {
        output.writeString(31, this.appPackageName);
      }
      if (this.hideExpiredTime != 0L) {
        output.writeInt64(32, this.hideExpiredTime);
      }
      if (this.officialFlag != 0) {
        output.writeInt32(33, this.officialFlag);
      }
      if (this.recommendPoolTopTime != 0L) {
        output.writeInt64(34, this.recommendPoolTopTime);
      }
      if (this.recommendPoolTopExpiredTime != 0L) {
        output.writeInt64(35, this.recommendPoolTopExpiredTime);
      }
      if (this.groupId != null && this.groupId.length > 0) {
        for (int i = 0; i < this.groupId.length; i++) {
          java.lang.String element = this.groupId[i];
          if (element != null) {
            output.writeString(36, element);
          }
        }
      }
      if (this.commentVisibleType != 0) {
        output.writeInt32(37, this.commentVisibleType);
      }
      super.writeTo(output);
    }

    @Override
    public DynamicInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        // Each tag is the field number times 8 plus the wire type. For example, 26 is field 3 with
        // wire type 2 (length-delimited), and 130 is field 16 with wire type 2. Tag 0 means the
        // input has ended.
        switch (tag) {
          case 0:
            return this;
          default: {
            // Fields this class does not know are skipped. A false result marks an end-group tag,
            // which ends this message.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.dynamicId = input.readInt64();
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
          // A repeated occurrence of a singular message field is merged into the existing instance
          // instead of replacing it. Scalar fields such as dynamicId simply take the last value
          // read.
          case 42: {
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
            // getRepeatedFieldArrayLength counts how many tag-58 entries follow back to back,
            // starting with the one just read, and leaves the input position unchanged. The array
            // grows by that count and keeps its existing entries, so merging appends rather than
            // replaces.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 58);
            int i = this.pic == null ? 0 : this.pic.length;
            java.lang.String[] newArray =
                new java.lang.String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.pic, 0, newArray, 0, i);
            }
            // Every element but the last is followed by reading the next tag, which the count
            // above guarantees is 58 again. The final element leaves the following tag to the
            // outer loop so it can be dispatched normally.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.pic = newArray;
            break;
          }
          // This uses the same count-and-append scheme as pic. Each element is a new TopicBaseInfo
          // filled in place by readMessage, and the tag between elements is consumed inside the
          // loop.
          case 66: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 66);
            int i = this.topic == null ? 0 : this.topic.length;
            TopicBaseInfo[] newArray =
                new TopicBaseInfo[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.topic, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new TopicBaseInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new TopicBaseInfo();
            input.readMessage(newArray[i]);
            this.topic = newArray;
            break;
          }
          case 74: {
            if (this.locationInfo == null) {
              this.locationInfo = new LocationInfo();
            }
            input.readMessage(this.locationInfo);
            break;
          }
          case 80: {
            this.ctime = input.readInt64();
            break;
          }
          // Tag 88 is field 11 as a varint. mediaType only takes values 0 to 4. Any other number
          // is dropped and the field keeps what it held before, so an unrecognised value never
          // overwrites a recognised one.
          case 88: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.mediaType = value;
                break;
              default:
                break;
            }
            break;
          }
          case 96: {
            this.appid = input.readInt64();
            break;
          }
          case 104: {
            this.auditState = input.readInt32();
            break;
          }
          // visibleType accepts only 0 to 2. Other values are ignored and the previous value
          // stays.
          case 112: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.visibleType = value;
                break;
              default:
                break;
            }
            break;
          }
          case 122: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 122);
            int i = this.picInfos == null ? 0 : this.picInfos.length;
            PicInfo[] newArray =
                new PicInfo[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.picInfos, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new PicInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new PicInfo();
            input.readMessage(newArray[i]);
            this.picInfos = newArray;
            break;
          }
          case 130: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 130);
            int i = this.atUserInfos == null ? 0 : this.atUserInfos.length;
            AtUserInfo[] newArray =
                new AtUserInfo[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.atUserInfos, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AtUserInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new AtUserInfo();
            input.readMessage(newArray[i]);
            this.atUserInfos = newArray;
            break;
          }
          case 136: {
            this.topIndex = input.readInt32();
            break;
          }
          case 146: {
            if (this.officialInfo == null) {
              this.officialInfo = new OfficialInfo();
            }
            input.readMessage(this.officialInfo);
            break;
          }
          case 154: {
            this.extend = input.readString();
            break;
          }
          case 160: {
            this.refinementFlag = input.readInt32();
            break;
          }
          case 168: {
            this.superiorFlag = input.readInt32();
            break;
          }
          case 176: {
            this.sinkFlag = input.readInt32();
            break;
          }
          case 184: {
            this.topicTopIndex = input.readInt32();
            break;
          }
          case 192: {
            this.superiorTime = input.readInt64();
            break;
          }
          case 200: {
            this.recommendPoolTopIndex = input.readInt32();
            break;
          }
          case 208: {
            this.subType = input.readInt32();
            break;
          }
          case 216: {
            this.riskLevel = input.readInt32();
            break;
          }
          case 226: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 226);
            int i = this.customFilterTags == null ? 0 : this.customFilterTags.length;
            java.lang.String[] newArray =
                new java.lang.String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.customFilterTags, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.customFilterTags = newArray;
            break;
          }
          case 232: {
            this.onlineUserFlag = input.readInt32();
            break;
          }
          case 240: {
            this.admHideState = input.readInt32();
            break;
          }
          case 250: {
            this.appPackageName = input.readString();
            break;
          }
          case 256: {
            this.hideExpiredTime = input.readInt64();
            break;
          }
          case 264: {
            this.officialFlag = input.readInt32();
            break;
          }
          case 272: {
            this.recommendPoolTopTime = input.readInt64();
            break;
          }
          case 280: {
            this.recommendPoolTopExpiredTime = input.readInt64();
            break;
          }
          case 290: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 290);
            int i = this.groupId == null ? 0 : this.groupId.length;
            java.lang.String[] newArray =
                new java.lang.String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.groupId, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.groupId = newArray;
            break;
          }
          // Tag 296 is field 37 as a varint: 37 * 8 + 0. commentVisibleType accepts only 0 or 1,
          // and other values are discarded.
          case 296: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
                this.commentVisibleType = value;
                break;
              default:
                break;
            }
            break;
          }
        }
      }
    }

    public static DynamicInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new DynamicInfo().mergeFrom(input);
    }
  }

  public static final class PicInfo extends
      com.google.protobuf.nano.MessageNano {

    /**
     * volatile lets the unsynchronized first check see an array published by another thread. The
     * second check inside the lock keeps two threads from both creating one.
     */
    private static volatile PicInfo[] _emptyArray;
    public static PicInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PicInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public java.lang.String picUrl;
    public int duration;
    public int width;
    public int height;

    /**
     * The constructor calls clear so picUrl starts as "" rather than null, which writeTo and
     * computeSerializedSize rely on.
     */
    public PicInfo() {
      clear();
    }

    /**
     * Resets every field to its default. A cachedSize of -1 marks the serialized size as not yet
     * computed, so the next size query computes it afresh.
     */
    public PicInfo clear() {
      picUrl = "";
      duration = 0;
      width = 0;
      height = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(
        com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // picUrl must be non-null here; clear guarantees that, but a later null assignment would
      // fail on this call.
      if (!this.picUrl.equals("")) {
        output.writeString(1, this.picUrl);
      }
      if (this.duration != 0) {
        output.writeInt32(2, this.duration);
      }
      if (this.width != 0) {
        output.writeInt32(3, this.width);
      }
      if (this.height != 0) {
        output.writeInt32(4, this.height);
      }
      super.writeTo(output);
    }

    /**
     * Each condition here must match the one in writeTo. A field that is counted but not written,
     * or written but not counted, gives a size that disagrees with the bytes. For example, width 3
     * adds 2 bytes: one for tag 24 and one for the varint 3.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.picUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, this.picUrl);
      }
      if (this.duration != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(2, this.duration);
      }
      if (this.width != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(3, this.width);
      }
      if (this.height != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(4, this.height);
      }
      return size;
    }

    @Override
    public PicInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.picUrl = input.readString();
            break;
          }
          case 16: {
            this.duration = input.readInt32();
            break;
          }
          case 24: {
            this.width = input.readInt32();
            break;
          }
          case 32: {
            this.height = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Malformed data surfaces as InvalidProtocolBufferNanoException rather than a partially filled
     * result.
     */
    public static PicInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new PicInfo(), data);
    }

    public static PicInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      // Parsing starts from a fresh instance, so no earlier state is merged into the result.
      return new PicInfo().mergeFrom(input);
    }
  }

}
