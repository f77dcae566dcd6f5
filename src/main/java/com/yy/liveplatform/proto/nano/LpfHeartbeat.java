/*
 * Holds the protobuf nano message classes for a live heartbeat exchange and for reporting the
 * media settings a broadcaster publishes. LivePublishMediaParam nests one ConfigMediaParam and a
 * repeated list of EncodeMediaParam; ReportLivePublishMediaParamReq wraps it with a bzSid string.
 * ReportLivePublishMediaParamResp returns a code, a message and a LivePublishQualityResult, which
 * LivePublishQualityResultCast also pairs with a bzSid. In each class with fields,
 * computeSerializedSize and writeTo skip defaults (zero, empty string, null, empty array) so the
 * counted size matches the bytes written. mergeFrom merges nested messages into existing instances
 * and appends repeated elements.
 */
package com.yy.liveplatform.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Messages of the live heartbeat and media-parameter reports.
 */
public interface LpfHeartbeat {

  /**
   * The encoder settings a broadcaster is configured with: bitrate, frame rate, width and height
   * at fields 1 to 4.
   */
  public static final class ConfigMediaParam extends
      MessageNano {

    public int videoBitrate;

    public int videoFrameRate;

    public int videoWidth;

    public int videoHeight;

    public ConfigMediaParam() {
      clear();
    }

    /**
     * With every value reset to zero, a cleared message writes no bytes of its own.
     */
    public ConfigMediaParam clear() {
      videoBitrate = 0;
      videoFrameRate = 0;
      videoWidth = 0;
      videoHeight = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 4 in number order, each only when non-zero, then whatever the base class
     * writes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.videoBitrate != 0) {
        output.writeInt32(1, this.videoBitrate);
      }
      if (this.videoFrameRate != 0) {
        output.writeInt32(2, this.videoFrameRate);
      }
      if (this.videoWidth != 0) {
        output.writeInt32(3, this.videoWidth);
      }
      if (this.videoHeight != 0) {
        output.writeInt32(4, this.videoHeight);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // Each non-zero value adds a tag byte plus its varint. For example, videoWidth = 1280 needs
      // 11 bits, hence a two-byte varint, so it adds 3 bytes.
      int size = super.computeSerializedSize();
      if (this.videoBitrate != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.videoBitrate);
      }
      if (this.videoFrameRate != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.videoFrameRate);
      }
      if (this.videoWidth != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.videoWidth);
      }
      if (this.videoHeight != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.videoHeight);
      }
      return size;
    }

    /**
     * Tags 8, 16, 24 and 32 are fields 1 to 4 with varint wire type. Field 3 arriving as
     * length-delimited (tag 26) falls to default and is skipped.
     */
    @Override
    public ConfigMediaParam mergeFrom(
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
            this.videoBitrate = input.readInt32();
            break;
          }
          case 16: {
            this.videoFrameRate = input.readInt32();
            break;
          }
          case 24: {
            this.videoWidth = input.readInt32();
            break;
          }
          case 32: {
            this.videoHeight = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Fills a fresh instance from the whole array; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static ConfigMediaParam parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ConfigMediaParam(), data);
    }
  }

  /**
   * Encoder output settings with bitrate at field 1, width at 2 and height at 3. Width and height
   * sit at different numbers than in ConfigMediaParam, so bytes of one class do not parse
   * correctly as the other.
   */
  public static final class EncodeMediaParam extends
      com.google.protobuf.nano.MessageNano {

    /**
     * A single zero-length array shared by every caller; because its length is zero, nothing can
     * be stored in it.
     */
    private static volatile EncodeMediaParam[] _emptyArray;
    /**
     * LivePublishMediaParam.clear uses this as the default for encodeParams, so all cleared
     * instances point at this one array.
     */
    public static EncodeMediaParam[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EncodeMediaParam[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 video_bitrate = 1;
    public int videoBitrate;

    // int32 video_width = 2;
    public int videoWidth;

    // int32 video_height = 3;
    public int videoHeight;

    public EncodeMediaParam() {
      clear();
    }

    public EncodeMediaParam clear() {
      videoBitrate = 0;
      videoWidth = 0;
      videoHeight = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.videoBitrate != 0) {
        output.writeInt32(1, this.videoBitrate);
      }
      if (this.videoWidth != 0) {
        output.writeInt32(2, this.videoWidth);
      }
      if (this.videoHeight != 0) {
        output.writeInt32(3, this.videoHeight);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.videoBitrate != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.videoBitrate);
      }
      if (this.videoWidth != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.videoWidth);
      }
      if (this.videoHeight != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.videoHeight);
      }
      return size;
    }

    @Override
    public EncodeMediaParam mergeFrom(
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
          case 8: {
            this.videoBitrate = input.readInt32();
            break;
          }
          // Tag 16 is field 2 as a varint, which in this message means width.
          case 16: {
            this.videoWidth = input.readInt32();
            break;
          }
          case 24: {
            this.videoHeight = input.readInt32();
            break;
          }
        }
      }
    }

    public static EncodeMediaParam parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new EncodeMediaParam(), data);
    }

    public static EncodeMediaParam parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EncodeMediaParam().mergeFrom(input);
    }
  }

  /**
   * Publish-side media description with a nested config (field 1), repeated encode settings (field
   * 2) and an int32 codec type (field 3).
   */
  public static final class LivePublishMediaParam extends
      com.google.protobuf.nano.MessageNano {

    private static volatile LivePublishMediaParam[] _emptyArray;
    public static LivePublishMediaParam[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LivePublishMediaParam[0];
          }
        }
      }
      return _emptyArray;
    }

    // .com.yy.liveplatform.proto.lpfheartbeat.ConfigMediaParam config_param = 1;
    public com.yy.liveplatform.proto.nano.LpfHeartbeat.ConfigMediaParam configParam;

    // repeated .com.yy.liveplatform.proto.lpfheartbeat.EncodeMediaParam encode_params = 2;
    public com.yy.liveplatform.proto.nano.LpfHeartbeat.EncodeMediaParam[] encodeParams;

    // int32 video_codec_type = 3;
    public int videoCodecType;

    public LivePublishMediaParam() {
      clear();
    }

    public LivePublishMediaParam clear() {
      // null means the config is absent; writeTo and computeSerializedSize then skip field 1.
      configParam = null;
      // Starts from the shared empty array, not null. mergeFrom replaces the array with a new one
      // and never writes into this one.
      encodeParams = com.yy.liveplatform.proto.nano.LpfHeartbeat.EncodeMediaParam.emptyArray();
      videoCodecType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.configParam != null) {
        output.writeMessage(1, this.configParam);
      }
      // Null elements are skipped, so [a, null, b] writes two entries and parses back as an array
      // of length 2.
      if (this.encodeParams != null && this.encodeParams.length > 0) {
        for (int i = 0; i < this.encodeParams.length; i++) {
          com.yy.liveplatform.proto.nano.LpfHeartbeat.EncodeMediaParam element = this.encodeParams[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (this.videoCodecType != 0) {
        output.writeInt32(3, this.videoCodecType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.configParam != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(1, this.configParam);
      }
      // Must skip nulls exactly as writeTo does, or the counted size would exceed the bytes
      // written.
      if (this.encodeParams != null && this.encodeParams.length > 0) {
        for (int i = 0; i < this.encodeParams.length; i++) {
          com.yy.liveplatform.proto.nano.LpfHeartbeat.EncodeMediaParam element = this.encodeParams[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(2, element);
          }
        }
      }
      if (this.videoCodecType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.videoCodecType);
      }
      return size;
    }

    @Override
    public LivePublishMediaParam mergeFrom(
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
          // 10 is field 1, length-delimited. An existing configParam is reused, so repeated
          // occurrences merge field by field and later non-default values win.
          case 10: {
            if (this.configParam == null) {
              this.configParam = new com.yy.liveplatform.proto.nano.LpfHeartbeat.ConfigMediaParam();
            }
            input.readMessage(this.configParam);
            break;
          }
          case 18: {
            // Counts how many consecutive tag-18 entries follow, starting with the current one,
            // then rewinds to the first. The result is therefore at least 1, which guarantees a
            // last slot below.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 18);
            // Elements already present are kept and the new ones are appended after them.
            int i = this.encodeParams == null ? 0 : this.encodeParams.length;
            com.yy.liveplatform.proto.nano.LpfHeartbeat.EncodeMediaParam[] newArray =
                new com.yy.liveplatform.proto.nano.LpfHeartbeat.EncodeMediaParam[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.encodeParams, 0, newArray, 0, i);
            }
            // Example: with 2 existing elements and 3 new entries, newArray has length 5 and the 2
            // are copied. The loop parses slots 2 and 3, each followed by reading the next tag-18,
            // and slot 4 is parsed below.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.yy.liveplatform.proto.nano.LpfHeartbeat.EncodeMediaParam();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.yy.liveplatform.proto.nano.LpfHeartbeat.EncodeMediaParam();
            input.readMessage(newArray[i]);
            // The new array is assigned only after every read succeeds, so if readMessage throws,
            // encodeParams keeps its earlier contents.
            this.encodeParams = newArray;
            break;
          }
          // 24 is field 3 as a varint.
          case 24: {
            this.videoCodecType = input.readInt32();
            break;
          }
        }
      }
    }

    public static LivePublishMediaParam parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new LivePublishMediaParam(), data);
    }

    public static LivePublishMediaParam parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new LivePublishMediaParam().mergeFrom(input);
    }
  }

  /**
   * Quality verdict with an int64 liveUid (field 1) and an int32 catonLevel (field 2).
   */
  public static final class LivePublishQualityResult extends
      com.google.protobuf.nano.MessageNano {

    private static volatile LivePublishQualityResult[] _emptyArray;
    public static LivePublishQualityResult[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LivePublishQualityResult[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 live_uid = 1;
    public long liveUid;

    // int32 caton_level = 2;
    public int catonLevel;

    public LivePublishQualityResult() {
      clear();
    }

    public LivePublishQualityResult clear() {
      liveUid = 0L;
      catonLevel = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A liveUid of 0 is never written, so it reads back the same as an absent uid.
      if (this.liveUid != 0L) {
        output.writeInt64(1, this.liveUid);
      }
      if (this.catonLevel != 0) {
        output.writeInt32(2, this.catonLevel);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.liveUid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.liveUid);
      }
      if (this.catonLevel != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.catonLevel);
      }
      return size;
    }

    @Override
    public LivePublishQualityResult mergeFrom(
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
          // Tag 8 is liveUid and tag 16 is catonLevel, both varints.
          case 8: {
            this.liveUid = input.readInt64();
            break;
          }
          case 16: {
            this.catonLevel = input.readInt32();
            break;
          }
        }
      }
    }

    public static LivePublishQualityResult parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new LivePublishQualityResult(), data);
    }

    public static LivePublishQualityResult parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new LivePublishQualityResult().mergeFrom(input);
    }
  }

  /**
   * Pairs a bzSid string (field 1) with a nested LivePublishQualityResult (field 2).
   */
  public static final class LivePublishQualityResultCast extends
      com.google.protobuf.nano.MessageNano {

    private static volatile LivePublishQualityResultCast[] _emptyArray;
    public static LivePublishQualityResultCast[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LivePublishQualityResultCast[0];
          }
        }
      }
      return _emptyArray;
    }

    // string bz_sid = 1;
    public java.lang.String bzSid;

    // .com.yy.liveplatform.proto.lpfheartbeat.LivePublishQualityResult quality_result = 2;
    public com.yy.liveplatform.proto.nano.LpfHeartbeat.LivePublishQualityResult qualityResult;

    public LivePublishQualityResultCast() {
      clear();
    }

    public LivePublishQualityResultCast clear() {
      bzSid = "";
      qualityResult = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // bzSid must be non-null here because equals is called on it.
      if (!this.bzSid.equals("")) {
        output.writeString(1, this.bzSid);
      }
      if (this.qualityResult != null) {
        output.writeMessage(2, this.qualityResult);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.bzSid.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.bzSid);
      }
      if (this.qualityResult != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(2, this.qualityResult);
      }
      return size;
    }

    @Override
    public LivePublishQualityResultCast mergeFrom(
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
            this.bzSid = input.readString();
            break;
          }
          // An existing qualityResult is reused, so two occurrences of field 2 merge; for example,
          // a liveUid in the first and a catonLevel in the second both survive.
          case 18: {
            if (this.qualityResult == null) {
              this.qualityResult = new com.yy.liveplatform.proto.nano.LpfHeartbeat.LivePublishQualityResult();
            }
            input.readMessage(this.qualityResult);
            break;
          }
        }
      }
    }

    public static LivePublishQualityResultCast parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new LivePublishQualityResultCast(), data);
    }

    public static LivePublishQualityResultCast parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new LivePublishQualityResultCast().mergeFrom(input);
    }
  }

  /**
   * Report request carrying a bzSid (field 1) and the nested LivePublishMediaParam (field 2).
   */
  public static final class ReportLivePublishMediaParamReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile ReportLivePublishMediaParamReq[] _emptyArray;
    public static ReportLivePublishMediaParamReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ReportLivePublishMediaParamReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // string bz_sid = 1;
    public java.lang.String bzSid;

    // .com.yy.liveplatform.proto.lpfheartbeat.LivePublishMediaParam param = 2;
    public com.yy.liveplatform.proto.nano.LpfHeartbeat.LivePublishMediaParam param;

    public ReportLivePublishMediaParamReq() {
      clear();
    }

    public ReportLivePublishMediaParamReq clear() {
      bzSid = "";
      param = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.bzSid.equals("")) {
        output.writeString(1, this.bzSid);
      }
      // Written length-delimited with the nested message's own size as prefix. For example, a
      // param holding only videoCodecType = 1 is 2 bytes inside, so field 2 costs 4 bytes in
      // total.
      if (this.param != null) {
        output.writeMessage(2, this.param);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.bzSid.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.bzSid);
      }
      if (this.param != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(2, this.param);
      }
      return size;
    }

    @Override
    public ReportLivePublishMediaParamReq mergeFrom(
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
            this.bzSid = input.readString();
            break;
          }
          // 18 is field 2, length-delimited; the existing param is merged into, so encodeParams
          // from several occurrences accumulate.
          case 18: {
            if (this.param == null) {
              this.param = new com.yy.liveplatform.proto.nano.LpfHeartbeat.LivePublishMediaParam();
            }
            input.readMessage(this.param);
            break;
          }
        }
      }
    }

    public static ReportLivePublishMediaParamReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ReportLivePublishMediaParamReq(), data);
    }

    public static ReportLivePublishMediaParamReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ReportLivePublishMediaParamReq().mergeFrom(input);
    }
  }

  /**
   * Report response with an int32 code (field 1), a string message (field 2) and an optional
   * nested quality result (field 3).
   */
  public static final class ReportLivePublishMediaParamResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile ReportLivePublishMediaParamResp[] _emptyArray;
    public static ReportLivePublishMediaParamResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ReportLivePublishMediaParamResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // .com.yy.liveplatform.proto.lpfheartbeat.LivePublishQualityResult quality_result = 3;
    public com.yy.liveplatform.proto.nano.LpfHeartbeat.LivePublishQualityResult qualityResult;

    public ReportLivePublishMediaParamResp() {
      clear();
    }

    public ReportLivePublishMediaParamResp clear() {
      code = 0;
      message = "";
      qualityResult = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.qualityResult != null) {
        output.writeMessage(3, this.qualityResult);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
      }
      // A null qualityResult adds nothing; a non-null but empty one still adds 2 bytes, a tag and
      // a zero length.
      if (this.qualityResult != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(3, this.qualityResult);
      }
      return size;
    }

    @Override
    public ReportLivePublishMediaParamResp mergeFrom(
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
          case 8: {
            this.code = input.readInt32();
            break;
          }
          case 18: {
            this.message = input.readString();
            break;
          }
          // 26 is field 3, length-delimited, parsed into the existing qualityResult if one is set.
          case 26: {
            if (this.qualityResult == null) {
              this.qualityResult = new com.yy.liveplatform.proto.nano.LpfHeartbeat.LivePublishQualityResult();
            }
            input.readMessage(this.qualityResult);
            break;
          }
        }
      }
    }

    public static ReportLivePublishMediaParamResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ReportLivePublishMediaParamResp(), data);
    }

    public static ReportLivePublishMediaParamResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ReportLivePublishMediaParamResp().mergeFrom(input);
    }
  }

  /**
   * Heartbeat request with no fields of its own; writing and sizing come entirely from the base
   * class.
   */
  public static final class LpfHeartbeatReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile LpfHeartbeatReq[] _emptyArray;
    public static LpfHeartbeatReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LpfHeartbeatReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public LpfHeartbeatReq() {
      clear();
    }

    /**
     * With no fields to reset, clear only marks the cached size as unknown.
     */
    public LpfHeartbeatReq clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public LpfHeartbeatReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Every tag other than 0 is skipped as unknown, so any well-formed bytes parse and nothing
      // from them is kept.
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
        }
      }
    }

    public static LpfHeartbeatReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new LpfHeartbeatReq(), data);
    }

    public static LpfHeartbeatReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new LpfHeartbeatReq().mergeFrom(input);
    }
  }

  /**
   * Heartbeat response with no fields of its own, mirroring LpfHeartbeatReq.
   */
  public static final class LpfHeartbeatResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile LpfHeartbeatResp[] _emptyArray;
    public static LpfHeartbeatResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LpfHeartbeatResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public LpfHeartbeatResp() {
      clear();
    }

    public LpfHeartbeatResp clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public LpfHeartbeatResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads and drops every field until the end of input or a stop from parseUnknownField.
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
        }
      }
    }

    /**
     * Succeeds on any well-formed input, including an empty array, and returns an instance with
     * nothing set.
     */
    public static LpfHeartbeatResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new LpfHeartbeatResp(), data);
    }

    public static LpfHeartbeatResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new LpfHeartbeatResp().mergeFrom(input);
    }
  }
}
