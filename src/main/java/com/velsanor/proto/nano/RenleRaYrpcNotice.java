/*
 * Encodes and decodes a set of protobuf nano messages. Each class keeps its data in public fields,
 * and clear() sets them to proto3 defaults. writeTo emits only the fields that differ from those
 * defaults, computeSerializedSize predicts the byte count under the same conditions, and mergeFrom
 * reads tags until the input ends, overwriting scalars, merging nested messages and appending
 * repeated elements. Every response class uses one layout: an int32 code as field 1 and a string
 * message as field 2. ImTopicWrapperModel is the shared record: the add and edit requests carry
 * one, and QueryImTopicListV2Resp carries an int-keyed map whose values are ImTopicWrapperListBean
 * arrays of them.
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

public interface RenleRaYrpcNotice {
  /**
   * These three numbers, 0 to 2, are the only values QueryImTopicListV2Req.mergeFrom keeps in
   * tabType. They overlap with the next group, which also starts at 0, so a bare int does not say
   * which group it belongs to. GET_ALL_TAB is 0, the proto3 default, so it is never written on the
   * wire; the receiver gets it back only because clear() sets 0.
   */
  public static final int GET_ALL_TAB = 0;
  public static final int STRIKE_UP_TOPIC = 1;
  public static final int QUICK_REPLAY_TOPIC = 2;
  /**
   * These five numbers, 0 to 4, are the only values ImTopicWrapperModel.mergeFrom keeps in
   * topicType. MIX_TOPIC is 0, so a model with that type writes no field 3 at all and reads back
   * as the cleared default.
   */
  public static final int MIX_TOPIC = 0;
  public static final int TEXT_TOPIC = 1;
  public static final int AUDIO_TOPIC = 2;
  public static final int PIC_TOPIC = 3;
  public static final int VIDEO_TOPIC = 4;

  /**
   * Has the same six fields, with the same numbers and wire types, as
   * SendDiceAndMoraGameContentReq. Bytes written by either class therefore parse into the other
   * field for field. Neither class checks gameType or gameEntrance, so any int32 read is kept.
   */
  public static final class DiceAndMoraGameContentUniCast extends
      MessageNano {
    /**
     * Holds the shared zero-length array that emptyArray builds lazily. It is volatile so that the
     * unlocked first read in emptyArray sees either null or a fully built array.
     */
    private static volatile DiceAndMoraGameContentUniCast[] _emptyArray;
    public long sendUid;
    public long recvUid;
    public String gameContent;
    public int gameType;
    public int gameEntrance;
    public String gameExtend;
    /**
     * The constructor calls clear so that both strings start as "" rather than null. writeTo and
     * computeSerializedSize call equals on them and throw NullPointerException if a caller later
     * sets either one to null.
     */
    public DiceAndMoraGameContentUniCast() {
      clear();
    }
    /**
     * Uses double-checked locking. The outer test avoids the lock once the array exists, and the
     * inner test, under the library-wide lock, stops two racing threads from each building one.
     * Every caller then gets the same instance.
     */
    public static DiceAndMoraGameContentUniCast[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DiceAndMoraGameContentUniCast[0];
          }
        }
      }
      return _emptyArray;
    }
    /**
     * Returns this so that calls can chain. Setting cachedSize to -1 marks the stored size as not
     * yet computed, so the next size query runs computeSerializedSize again instead of reusing a
     * size measured before the reset.
     */
    public DiceAndMoraGameContentUniCast clear() {
      sendUid = 0L;
      recvUid = 0L;
      gameContent = "";
      gameType = 0;
      gameEntrance = 0;
      gameExtend = "";
      cachedSize = -1;
      return this;
    }
    /**
     * Writes fields in ascending field-number order and skips each one that equals its default, so
     * a zero uid or an empty string costs no bytes. The skip tests must stay identical to those in
     * computeSerializedSize; if they differ, an enclosing message's length prefix will not match
     * the bytes that follow it.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (sendUid != 0L) {
        output.writeInt64(1, sendUid);
      }
      if (recvUid != 0L) {
        output.writeInt64(2, recvUid);
      }
      if (!gameContent.equals("")) {
        output.writeString(3, gameContent);
      }
      if (gameType != 0) {
        output.writeInt32(4, gameType);
      }
      if (gameEntrance != 0) {
        output.writeInt32(5, gameEntrance);
      }
      if (!gameExtend.equals("")) {
        output.writeString(6, gameExtend);
      }
      // The MessageNano base writes nothing here. Fields that mergeFrom skipped as unknown are
      // therefore not written back out.
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      // Sums the tag plus payload of each field that writeTo would emit. Example: sendUid = 300
      // takes 1 tag byte plus a 2-byte varint (300 needs 9 bits), so 3 bytes. gameContent = "abc"
      // takes 1 tag byte, 1 length byte and 3 UTF-8 bytes, so 5 bytes. With every other field at
      // its default, the total is 8.
      int size = super.computeSerializedSize();
      if (sendUid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, sendUid);
      }
      if (recvUid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, recvUid);
      }
      if (!gameContent.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, gameContent);
      }
      if (gameType != 0) {
        // int32 values are varints, and a negative gameType is sign-extended to 10 payload bytes
        // plus the tag byte, so it costs 11 bytes, not 2.
        size += CodedOutputByteBufferNano.computeInt32Size(4, gameType);
      }
      if (gameEntrance != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, gameEntrance);
      }
      if (!gameExtend.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, gameExtend);
      }
      return size;
    }
    @Override
    public DiceAndMoraGameContentUniCast mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Loops until readTag returns 0 at the end of the input. Each tag is the field number
      // shifted left by 3, plus the wire type: 8 is field 1 as a varint, and 26 is field 3 as
      // length-delimited (3 << 3 | 2). mergeFrom never calls clear, so fields missing from the
      // input keep whatever this instance already held.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // parseUnknownField skips the bytes of any field this class does not know. It returns
          // false on an end-group tag, which stops parsing and returns what has been read so far.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // If field 1 appears twice, the later value wins, because each occurrence simply
          // overwrites sendUid.
          case 8: {
            sendUid = input.readInt64();
            break;
          }
          case 16: {
            recvUid = input.readInt64();
            break;
          }
          case 26: {
            gameContent = input.readString();
            break;
          }
          case 32: {
            gameType = input.readInt32();
            break;
          }
          case 40: {
            gameEntrance = input.readInt32();
            break;
          }
          case 50: {
            gameExtend = input.readString();
            break;
          }
        }
      }
    }
    /**
     * Parses the whole array into a fresh instance, so no earlier state leaks in. Malformed bytes
     * surface as InvalidProtocolBufferNanoException, and an empty array yields an instance with
     * every field at its default.
     */
    public static DiceAndMoraGameContentUniCast parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DiceAndMoraGameContentUniCast(), data);
    }
    /**
     * Reads from the stream's current position until tag 0 or an end-group tag. The caller owns
     * the stream, including its position and any limit pushed on it.
     */
    public static DiceAndMoraGameContentUniCast parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DiceAndMoraGameContentUniCast().mergeFrom(input);
    }
  }

  /**
   * Reply with the shared code/message layout. Code 0 and an empty message are never written, so a
   * fully default reply serializes to zero bytes and parses back to the same defaults.
   */
  public static final class SendDiceAndMoraGameContentResp extends
      MessageNano {
    private static volatile SendDiceAndMoraGameContentResp[] _emptyArray;
    /**
     * 错误码
     */
    public int code;
    /**
     * 错误信息
     */
    public String message;
    public SendDiceAndMoraGameContentResp() {
      clear();
    }
    public static SendDiceAndMoraGameContentResp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SendDiceAndMoraGameContentResp[0];
          }
        }
      }
      return _emptyArray;
    }
    public SendDiceAndMoraGameContentResp clear() {
      code = 0;
      message = "";
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A nonzero code of 1 costs 2 bytes (tag 8 plus a 1-byte varint). A negative code costs 11
      // bytes because of int32 sign extension.
      if (code != 0) {
        output.writeInt32(1, code);
      }
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, code);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      return size;
    }
    /**
     * Keeps only field 1 as a varint (tag 8) and field 2 as a string (tag 18). A field 1 sent with
     * any other wire type produces a different tag and goes to the default branch to be skipped.
     */
    @Override
    public SendDiceAndMoraGameContentResp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
        }
      }
    }
    public static SendDiceAndMoraGameContentResp parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SendDiceAndMoraGameContentResp(), data);
    }
    public static SendDiceAndMoraGameContentResp parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new SendDiceAndMoraGameContentResp().mergeFrom(input);
    }
  }

  /**
   * Request whose numbering matches DiceAndMoraGameContentUniCast. gameType and gameEntrance are
   * plain int32 with no parse-time filtering, unlike tabType, topicType and auditType elsewhere in
   * this interface.
   */
  public static final class SendDiceAndMoraGameContentReq extends
      MessageNano {
    private static volatile SendDiceAndMoraGameContentReq[] _emptyArray;
    /**
     * 发送uid
     */
    public long sendUid;
    /**
     * 接收uid
     */
    public long recvUid;
    /**
     * 游戏详情
     */
    public String gameContent;
    /**
     * 玩法
     */
    public int gameType;
    /**
     * 入口
     */
    public int gameEntrance;
    /**
     * 游戏内容其他信息
     */
    public String gameExtend;
    public SendDiceAndMoraGameContentReq() {
      clear();
    }
    public static SendDiceAndMoraGameContentReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SendDiceAndMoraGameContentReq[0];
          }
        }
      }
      return _emptyArray;
    }
    /**
     * Strings reset to "" and numbers to 0. These are exactly the values writeTo treats as absent,
     * so a freshly cleared request writes nothing.
     */
    public SendDiceAndMoraGameContentReq clear() {
      sendUid = 0L;
      recvUid = 0L;
      gameContent = "";
      gameType = 0;
      gameEntrance = 0;
      gameExtend = "";
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A uid of 0 cannot be told apart from an unset uid after a round trip. writeTo skips it,
      // and the reader keeps the 0 that clear already put there.
      if (sendUid != 0L) {
        output.writeInt64(1, sendUid);
      }
      if (recvUid != 0L) {
        output.writeInt64(2, recvUid);
      }
      if (!gameContent.equals("")) {
        output.writeString(3, gameContent);
      }
      if (gameType != 0) {
        output.writeInt32(4, gameType);
      }
      if (gameEntrance != 0) {
        output.writeInt32(5, gameEntrance);
      }
      if (!gameExtend.equals("")) {
        output.writeString(6, gameExtend);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (sendUid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, sendUid);
      }
      if (recvUid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, recvUid);
      }
      if (!gameContent.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, gameContent);
      }
      if (gameType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, gameType);
      }
      if (gameEntrance != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, gameEntrance);
      }
      if (!gameExtend.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, gameExtend);
      }
      return size;
    }
    @Override
    public SendDiceAndMoraGameContentReq mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            sendUid = input.readInt64();
            break;
          }
          case 16: {
            recvUid = input.readInt64();
            break;
          }
          // Tag 26 is field 3, length-delimited. readString decodes the length-prefixed bytes as
          // UTF-8.
          case 26: {
            gameContent = input.readString();
            break;
          }
          case 32: {
            gameType = input.readInt32();
            break;
          }
          case 40: {
            gameEntrance = input.readInt32();
            break;
          }
          case 50: {
            gameExtend = input.readString();
            break;
          }
        }
      }
    }
    public static SendDiceAndMoraGameContentReq parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SendDiceAndMoraGameContentReq(), data);
    }
    public static SendDiceAndMoraGameContentReq parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new SendDiceAndMoraGameContentReq().mergeFrom(input);
    }
  }

  /**
   * Same code/message reply layout as the other response classes, so its bytes are interchangeable
   * with theirs.
   */
  public static final class SaveTopicTemplateAuthorizeResp extends
      MessageNano {
    private static volatile SaveTopicTemplateAuthorizeResp[] _emptyArray;
    /**
     * 错误码
     */
    public int code;
    /**
     * 错误信息
     */
    public String message;
    public SaveTopicTemplateAuthorizeResp() {
      clear();
    }
    public static SaveTopicTemplateAuthorizeResp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SaveTopicTemplateAuthorizeResp[0];
          }
        }
      }
      return _emptyArray;
    }
    public SaveTopicTemplateAuthorizeResp clear() {
      code = 0;
      message = "";
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (code != 0) {
        output.writeInt32(1, code);
      }
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, code);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      return size;
    }
    @Override
    public SaveTopicTemplateAuthorizeResp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
        }
      }
    }
    public static SaveTopicTemplateAuthorizeResp parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SaveTopicTemplateAuthorizeResp(), data);
    }
    public static SaveTopicTemplateAuthorizeResp parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new SaveTopicTemplateAuthorizeResp().mergeFrom(input);
    }
  }

  /**
   * Has a single int32 field. A value of 0 produces an empty message, so the receiver sees the
   * same zero bytes as for a request with nothing set.
   */
  public static final class SaveTopicTemplateAuthorizeReq extends
      MessageNano {
    private static volatile SaveTopicTemplateAuthorizeReq[] _emptyArray;
    /**
     * 是否授权
     */
    public int topicTempAuthorize;
    public SaveTopicTemplateAuthorizeReq() {
      clear();
    }
    public static SaveTopicTemplateAuthorizeReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SaveTopicTemplateAuthorizeReq[0];
          }
        }
      }
      return _emptyArray;
    }
    public SaveTopicTemplateAuthorizeReq clear() {
      topicTempAuthorize = 0;
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Only nonzero values reach the wire. For example, 1 encodes as the two bytes tag 8 followed
      // by 1.
      if (topicTempAuthorize != 0) {
        output.writeInt32(1, topicTempAuthorize);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (topicTempAuthorize != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, topicTempAuthorize);
      }
      return size;
    }
    @Override
    public SaveTopicTemplateAuthorizeReq mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Any int32 is stored as read; there is no check on the range of values.
          case 8: {
            topicTempAuthorize = input.readInt32();
            break;
          }
        }
      }
    }
    public static SaveTopicTemplateAuthorizeReq parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SaveTopicTemplateAuthorizeReq(), data);
    }
    public static SaveTopicTemplateAuthorizeReq parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new SaveTopicTemplateAuthorizeReq().mergeFrom(input);
    }
  }

  /**
   * Reply with the shared code/message layout. writeTo and computeSerializedSize must keep the
   * same skip rules for code and message.
   */
  public static final class AddNewImTopicV2Resp extends
      MessageNano {
    private static volatile AddNewImTopicV2Resp[] _emptyArray;
    /**
     * 错误码
     */
    public int code;
    /**
     * 错误信息
     */
    public String message;
    public AddNewImTopicV2Resp() {
      clear();
    }
    public static AddNewImTopicV2Resp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AddNewImTopicV2Resp[0];
          }
        }
      }
      return _emptyArray;
    }
    public AddNewImTopicV2Resp clear() {
      code = 0;
      message = "";
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (code != 0) {
        output.writeInt32(1, code);
      }
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, code);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      return size;
    }
    @Override
    public AddNewImTopicV2Resp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
        }
      }
    }
    public static AddNewImTopicV2Resp parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AddNewImTopicV2Resp(), data);
    }
    public static AddNewImTopicV2Resp parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new AddNewImTopicV2Resp().mergeFrom(input);
    }
  }

  /**
   * Wraps one ImTopicWrapperModel as field 1. Writing it emits the tag, a varint length taken from
   * the nested message's size, and then the nested bytes.
   */
  public static final class AddNewImTopicV2Req extends
      MessageNano {
    private static volatile AddNewImTopicV2Req[] _emptyArray;
    /**
     * 新增话题信息
     */
    public ImTopicWrapperModel wrapperModel;
    public AddNewImTopicV2Req() {
      clear();
    }
    public static AddNewImTopicV2Req[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AddNewImTopicV2Req[0];
          }
        }
      }
      return _emptyArray;
    }
    /**
     * The default is null, not an empty model, so writeTo omits field 1 entirely until a model is
     * assigned.
     */
    public AddNewImTopicV2Req clear() {
      wrapperModel = null;
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (wrapperModel != null) {
        output.writeMessage(1, wrapperModel);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (wrapperModel != null) {
        // The nested size includes its own length prefix. Example: a model with only id = 1 is 2
        // bytes inside, so this adds 1 tag byte + 1 length byte + 2 = 4.
        size += CodedOutputByteBufferNano.computeMessageSize(1, wrapperModel);
      }
      return size;
    }
    @Override
    public AddNewImTopicV2Req mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Tag 10 is field 1, length-delimited. An existing model is merged into rather than
          // replaced, so if field 1 appears twice the later copy overwrites its scalars and merges
          // into its sub-messages.
          case 10: {
            if (wrapperModel == null) {
              wrapperModel = new ImTopicWrapperModel();
            }
            input.readMessage(wrapperModel);
            break;
          }
        }
      }
    }
    public static AddNewImTopicV2Req parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AddNewImTopicV2Req(), data);
    }
    public static AddNewImTopicV2Req parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new AddNewImTopicV2Req().mergeFrom(input);
    }
  }

  /**
   * Has the same single-field layout as AddNewImTopicV2Req, so bytes written by one parse into the
   * other.
   */
  public static final class EditImTopicV2Req extends
      MessageNano {
    private static volatile EditImTopicV2Req[] _emptyArray;
    /**
     * 修改话题信息
     */
    public ImTopicWrapperModel wrapperModel;
    public EditImTopicV2Req() {
      clear();
    }
    public static EditImTopicV2Req[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EditImTopicV2Req[0];
          }
        }
      }
      return _emptyArray;
    }
    public EditImTopicV2Req clear() {
      // Starts with a null model, so no bytes are written for field 1 until a caller assigns one.
      wrapperModel = null;
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (wrapperModel != null) {
        output.writeMessage(1, wrapperModel);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (wrapperModel != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, wrapperModel);
      }
      return size;
    }
    @Override
    public EditImTopicV2Req mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Merges into an existing model. Calling mergeFrom on a reused request therefore mixes
          // the old model's fields with the new ones unless clear runs first.
          case 10: {
            if (wrapperModel == null) {
              wrapperModel = new ImTopicWrapperModel();
            }
            input.readMessage(wrapperModel);
            break;
          }
        }
      }
    }
    public static EditImTopicV2Req parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EditImTopicV2Req(), data);
    }
    public static EditImTopicV2Req parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new EditImTopicV2Req().mergeFrom(input);
    }
  }

  /**
   * Reply to editImTopicV2: code and message only.
   */
  public static final class EditImTopicV2Resp extends
      MessageNano {
    /**
     * Shared empty array for this reply type, built on first use by emptyArray under the library
     * lock.
     */
    private static volatile EditImTopicV2Resp[] _emptyArray;
    /**
     * 错误码
     */
    public int code;
    /**
     * 错误信息
     */
    public String message;
    public EditImTopicV2Resp() {
      clear();
    }
    public static EditImTopicV2Resp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EditImTopicV2Resp[0];
          }
        }
      }
      return _emptyArray;
    }
    /**
     * Resets code and message and marks the cached size stale. The same reset order is used by
     * every response class here.
     */
    public EditImTopicV2Resp clear() {
      code = 0;
      message = "";
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (code != 0) {
        output.writeInt32(1, code);
      }
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, code);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      return size;
    }
    /**
     * Parses the code/message layout. Values are taken as sent, so a negative code survives the
     * round trip.
     */
    @Override
    public EditImTopicV2Resp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
        }
      }
    }
    public static EditImTopicV2Resp parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EditImTopicV2Resp(), data);
    }
    public static EditImTopicV2Resp parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new EditImTopicV2Resp().mergeFrom(input);
    }
  }

  /**
   * Has a single int64 id. An id of 0 is not written, and an empty parse leaves id at 0, so 0
   * cannot be told apart from no id.
   */
  public static final class DelImTopicV2Req extends
      MessageNano {
    private static volatile DelImTopicV2Req[] _emptyArray;
    /**
     * 删除话题id
     */
    public long id;
    public DelImTopicV2Req() {
      clear();
    }
    public static DelImTopicV2Req[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DelImTopicV2Req[0];
          }
        }
      }
      return _emptyArray;
    }
    public DelImTopicV2Req clear() {
      id = 0L;
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (id != 0L) {
        output.writeInt64(1, id);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // int64 varints take 1 to 10 bytes. Example: id = 1 adds 2 bytes in total, while any
      // negative id adds 11.
      if (id != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, id);
      }
      return size;
    }
    @Override
    public DelImTopicV2Req mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Tag 8 is field 1 as a varint. readInt64 reads the full 64-bit value, so ids above the
          // int range round-trip intact.
          case 8: {
            id = input.readInt64();
            break;
          }
        }
      }
    }
    public static DelImTopicV2Req parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DelImTopicV2Req(), data);
    }
    public static DelImTopicV2Req parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DelImTopicV2Req().mergeFrom(input);
    }
  }

  /**
   * Reply with the shared code/message layout; a fully default instance serializes to zero bytes.
   */
  public static final class DelImTopicV2Resp extends
      MessageNano {
    private static volatile DelImTopicV2Resp[] _emptyArray;
    /**
     * 错误码
     */
    public int code;
    /**
     * 错误信息
     */
    public String message;
    public DelImTopicV2Resp() {
      clear();
    }
    public static DelImTopicV2Resp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DelImTopicV2Resp[0];
          }
        }
      }
      return _emptyArray;
    }
    public DelImTopicV2Resp clear() {
      code = 0;
      message = "";
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (code != 0) {
        output.writeInt32(1, code);
      }
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, code);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      return size;
    }
    @Override
    public DelImTopicV2Resp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
        }
      }
    }
    public static DelImTopicV2Resp parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DelImTopicV2Resp(), data);
    }
    public static DelImTopicV2Resp parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new DelImTopicV2Resp().mergeFrom(input);
    }
  }

  /**
   * Has the same single int64 layout as DelImTopicV2Req, so the two request types are
   * indistinguishable on the wire.
   */
  public static final class TopImTopicV2Req extends
      MessageNano {
    private static volatile TopImTopicV2Req[] _emptyArray;
    /**
     * 置顶话题id
     */
    public long id;
    public TopImTopicV2Req() {
      clear();
    }
    public static TopImTopicV2Req[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TopImTopicV2Req[0];
          }
        }
      }
      return _emptyArray;
    }
    public TopImTopicV2Req clear() {
      id = 0L;
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (id != 0L) {
        output.writeInt64(1, id);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (id != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, id);
      }
      return size;
    }
    @Override
    public TopImTopicV2Req mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Stores the id as read, with no range check; an id of 0 on input leaves the same value
          // that clear set.
          case 8: {
            id = input.readInt64();
            break;
          }
        }
      }
    }
    public static TopImTopicV2Req parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TopImTopicV2Req(), data);
    }
    public static TopImTopicV2Req parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new TopImTopicV2Req().mergeFrom(input);
    }
  }

  /**
   * Reply with the shared code/message layout, parsed and written by the same rules as the other
   * responses.
   */
  public static final class TopImTopicV2Resp extends
      MessageNano {
    private static volatile TopImTopicV2Resp[] _emptyArray;
    /**
     * 错误码
     */
    public int code;
    /**
     * 错误信息
     */
    public String message;
    public TopImTopicV2Resp() {
      clear();
    }
    public static TopImTopicV2Resp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TopImTopicV2Resp[0];
          }
        }
      }
      return _emptyArray;
    }
    public TopImTopicV2Resp clear() {
      code = 0;
      message = "";
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (code != 0) {
        output.writeInt32(1, code);
      }
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, code);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      return size;
    }
    @Override
    public TopImTopicV2Resp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
        }
      }
    }
    public static TopImTopicV2Resp parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TopImTopicV2Resp(), data);
    }
    public static TopImTopicV2Resp parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new TopImTopicV2Resp().mergeFrom(input);
    }
  }

  /**
   * Paging request. pageNum and pageSize are stored as read, with no bounds check here, while
   * tabType is filtered when parsed.
   */
  public static final class QueryImTopicListV2Req extends
      MessageNano {
    private static volatile QueryImTopicListV2Req[] _emptyArray;
    /**
     * tab类型
     */
    public int tabType;
    /**
     * 页码
     */
    public int pageNum;
    /**
     * 分页大小
     */
    public int pageSize;
    public QueryImTopicListV2Req() {
      clear();
    }
    public static QueryImTopicListV2Req[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryImTopicListV2Req[0];
          }
        }
      }
      return _emptyArray;
    }
    public QueryImTopicListV2Req clear() {
      tabType = 0;
      pageNum = 0;
      pageSize = 0;
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // writeTo does not apply the parse-time filter. A tabType of 5 set in code is written, but
      // this class's mergeFrom drops it on the way back in.
      if (tabType != 0) {
        output.writeInt32(1, tabType);
      }
      if (pageNum != 0) {
        output.writeInt32(2, pageNum);
      }
      if (pageSize != 0) {
        output.writeInt32(3, pageSize);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (tabType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, tabType);
      }
      if (pageNum != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, pageNum);
      }
      if (pageSize != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, pageSize);
      }
      return size;
    }
    @Override
    public QueryImTopicListV2Req mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Only 0, 1 or 2 is stored. Any other value, such as 5, is read and discarded, leaving
          // tabType at its earlier value (0 after clear). The varint is always consumed, so
          // parsing stays aligned with the next tag.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                tabType = value;
                break;
            }
            break;
          }
          case 16: {
            pageNum = input.readInt32();
            break;
          }
          case 24: {
            pageSize = input.readInt32();
            break;
          }
        }
      }
    }
    public static QueryImTopicListV2Req parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new QueryImTopicListV2Req(), data);
    }
    public static QueryImTopicListV2Req parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new QueryImTopicListV2Req().mergeFrom(input);
    }
  }

  /**
   * Reply with code, message and a map field 3 whose int32 keys index lists of topic models.
   */
  public static final class QueryImTopicListV2Resp extends
      MessageNano {
    private static volatile QueryImTopicListV2Resp[] _emptyArray;
    /**
     * 错误码
     */
    public int code;
    /**
     * 错误信息
     */
    public String message;
    /**
     * 话题列表数据
     */
    public Map<Integer, ImTopicWrapperListBean> topicWrapper;
    public QueryImTopicListV2Resp() {
      clear();
    }
    public static QueryImTopicListV2Resp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryImTopicListV2Resp[0];
          }
        }
      }
      return _emptyArray;
    }
    /**
     * topicWrapper defaults to null, not an empty map. The write and size paths skip a null map,
     * and mergeFrom stores back whatever map mergeMapEntry returns.
     */
    public QueryImTopicListV2Resp clear() {
      code = 0;
      message = "";
      topicWrapper = null;
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (code != 0) {
        output.writeInt32(1, code);
      }
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      // Each map entry is written as its own field-3 length-delimited message, holding the int32
      // key as field 1 and the list bean as field 2. The map's iteration order sets the entry
      // order on the wire.
      if (this.topicWrapper != null) {
        com.google.protobuf.nano.InternalNano.serializeMapField(output, this.topicWrapper,
            3, com.google.protobuf.nano.InternalNano.TYPE_INT32, com.google.protobuf.nano.InternalNano.TYPE_MESSAGE);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, code);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      if (this.topicWrapper != null) {
        // Must use the same field number and key/value types as the write call above, or the
        // computed size will not match the written bytes.
        size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(this.topicWrapper,
            3, com.google.protobuf.nano.InternalNano.TYPE_INT32, com.google.protobuf.nano.InternalNano.TYPE_MESSAGE);
      }
      return size;
    }
    @Override
    public QueryImTopicListV2Resp mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Tag 26 is one entry of field 3. Inside the entry, tag 8 is the varint key and tag 18
          // the length-delimited value. A new ImTopicWrapperListBean is passed for each entry, so
          // entries never share a value object. Three entries mean three passes through this case.
          case 26: {
            this.topicWrapper = com.google.protobuf.nano.InternalNano.mergeMapEntry(input, this.topicWrapper, MapFactories.getMapFactory(),
                    com.google.protobuf.nano.InternalNano.TYPE_INT32, com.google.protobuf.nano.InternalNano.TYPE_MESSAGE, new ImTopicWrapperListBean(), 8, 18);
            break;
          }
        }
      }
    }
    public static QueryImTopicListV2Resp parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new QueryImTopicListV2Resp(), data);
    }
    public static QueryImTopicListV2Resp parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new QueryImTopicListV2Resp().mergeFrom(input);
    }
  }

  /**
   * Holds a repeated field of topic models (field 1) and an int32 cap (field 2). topics starts as
   * the shared empty array rather than null.
   */
  public static final class ImTopicWrapperListBean extends
      MessageNano {
    private static volatile ImTopicWrapperListBean[] _emptyArray;
    /**
     * 单个tab话题列表
     */
    public ImTopicWrapperModel[] topics;
    /**
     * 话题数量上限
     */
    public int topicMaxNum;
    public ImTopicWrapperListBean() {
      clear();
    }
    public static ImTopicWrapperListBean[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImTopicWrapperListBean[0];
          }
        }
      }
      return _emptyArray;
    }
    public ImTopicWrapperListBean clear() {
      // Uses the shared zero-length array. mergeFrom always builds a new array when it appends, so
      // the shared one is never written into.
      topics = ImTopicWrapperModel.emptyArray();
      topicMaxNum = 0;
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Each element becomes its own field-1 message, since no packing applies to messages. Null
      // entries are skipped, so an array with holes serializes as if those slots were absent.
      if (topics != null && topics.length > 0) {
        for (int i = 0; i < topics.length; i++) {
          ImTopicWrapperModel element = topics[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (topicMaxNum != 0) {
        output.writeInt32(2, topicMaxNum);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // The same loop and the same null skip as in writeTo. Each element adds its tag, its length
      // prefix and its own serialized size.
      if (topics != null && topics.length > 0) {
        for (int i = 0; i < topics.length; i++) {
          ImTopicWrapperModel element = topics[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (topicMaxNum != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, topicMaxNum);
      }
      return size;
    }
    @Override
    public ImTopicWrapperListBean mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            // getRepeatedFieldArrayLength counts this and the following consecutive tag-10
            // elements, then rewinds the input. Example: 2 topics already held and 3 elements in a
            // row give arrayLength 3 and a new array of 5. Slots 0 and 1 are copied, and slots 2
            // to 4 are filled below.
            int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = topics == null ? 0 : topics.length;
            ImTopicWrapperModel[] newArray = new ImTopicWrapperModel[i + arrayLength];
            if (i != 0) {
              System.arraycopy(topics, 0, newArray, 0, i);
            }
            // Every element except the last is followed by readTag, which consumes the tag 10
            // already counted for the next element. The last element leaves its following tag for
            // the outer loop to read.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImTopicWrapperModel();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImTopicWrapperModel();
            input.readMessage(newArray[i]);
            // Replaces the field with the longer array, so repeated mergeFrom calls keep appending
            // rather than resetting the list.
            topics = newArray;
            break;
          }
          case 16: {
            // Stored as read. Nothing here compares topics.length against this value.
            topicMaxNum = input.readInt32();
            break;
          }
        }
      }
    }
    public static ImTopicWrapperListBean parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImTopicWrapperListBean(), data);
    }
    public static ImTopicWrapperListBean parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new ImTopicWrapperListBean().mergeFrom(input);
    }
  }

  /**
   * Central topic record. Each of the four media sub-messages is optional and independent: writeTo
   * emits every non-null one, and nothing here ties topicType to which of them is set.
   */
  public static final class ImTopicWrapperModel extends
      MessageNano {
    private static volatile ImTopicWrapperModel[] _emptyArray;
    /**
     * 话题id
     */
    public long id;
    /**
     * 话题名称
     */
    public String topicName;
    /**
     * 话题类型
     * 0:综合话题，1:文字话题，2:语音话题，3:图片话题，4:视频话题
     */
    public int topicType;
    /**
     * 文字话题
     */
    public TextTopic textTopic;
    /**
     * 图片话题
     */
    public PicTopic picTopic;
    /**
     * 语音话题
     */
    public MidaVex midaVex;
    /**
     * 视频话题
     */
    public VideoTopic videoTopic;
    /**
     * 审核状态
     */
    public int auditType;
    /**
     * 是否禁用
     */
    public boolean disabled;
    /**
     * 禁用信息
     */
    public String disabledMsg;
    public ImTopicWrapperModel() {
      clear();
    }
    public static ImTopicWrapperModel[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImTopicWrapperModel[0];
          }
        }
      }
      return _emptyArray;
    }
    /**
     * Sub-messages default to null so they cost no bytes until assigned. Strings default to "",
     * and numbers and the flag to zero or false.
     */
    public ImTopicWrapperModel clear() {
      id = 0L;
      topicName = "";
      topicType = 0;
      textTopic = null;
      picTopic = null;
      midaVex = null;
      videoTopic = null;
      auditType = 0;
      disabled = false;
      disabledMsg = "";
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (id != 0L) {
        output.writeInt64(1, id);
      }
      if (!topicName.equals("")) {
        output.writeString(2, topicName);
      }
      if (topicType != 0) {
        output.writeInt32(3, topicType);
      }
      // Each non-null sub-message is written with its own length prefix, even if its fields are
      // all default. An empty TextTopic still costs 2 bytes (tag 34 plus a zero length).
      if (textTopic != null) {
        output.writeMessage(4, textTopic);
      }
      if (picTopic != null) {
        output.writeMessage(5, picTopic);
      }
      if (midaVex != null) {
        output.writeMessage(6, midaVex);
      }
      if (videoTopic != null) {
        output.writeMessage(7, videoTopic);
      }
      if (auditType != 0) {
        output.writeInt32(8, auditType);
      }
      // disabled is written only when true. Field 9 as a bool takes 2 bytes: tag 72 (9 << 3) plus
      // the value 1.
      if (disabled != false) {
        output.writeBool(9, disabled);
      }
      if (!disabledMsg.equals("")) {
        output.writeString(10, disabledMsg);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (id != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, id);
      }
      if (!topicName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, topicName);
      }
      if (topicType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, topicType);
      }
      if (textTopic != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, textTopic);
      }
      if (picTopic != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, picTopic);
      }
      if (midaVex != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, midaVex);
      }
      if (videoTopic != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, videoTopic);
      }
      if (auditType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, auditType);
      }
      if (disabled != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(9, disabled);
      }
      if (!disabledMsg.equals("")) {
        // Tag 82 is field 10 as length-delimited (10 << 3 | 2); it still fits in one tag byte,
        // since it is below 128.
        size += CodedOutputByteBufferNano.computeStringSize(10, disabledMsg);
      }
      return size;
    }
    @Override
    public ImTopicWrapperModel mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            id = input.readInt64();
            break;
          }
          case 18: {
            topicName = input.readString();
            break;
          }
          // Keeps only 0 to 4. Any other value is read and dropped, so topicType holds its
          // previous value, which is 0 after clear.
          case 24: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                topicType = value;
                break;
            }
            break;
          }
          // Tags 34, 42, 50 and 58 are fields 4 to 7, length-delimited. Each creates its
          // sub-message on first sight and merges into it on later occurrences.
          case 34: {
            if (textTopic == null) {
              textTopic = new TextTopic();
            }
            input.readMessage(textTopic);
            break;
          }
          case 42: {
            if (picTopic == null) {
              picTopic = new PicTopic();
            }
            input.readMessage(picTopic);
            break;
          }
          case 50: {
            if (midaVex == null) {
              midaVex = new MidaVex();
            }
            input.readMessage(midaVex);
            break;
          }
          case 58: {
            if (videoTopic == null) {
              videoTopic = new VideoTopic();
            }
            input.readMessage(videoTopic);
            break;
          }
          // Keeps only 0, 1 or 2 for auditType; other values are consumed and ignored, as with
          // topicType. The interface declares no named constants for these values.
          case 64: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                auditType = value;
                break;
            }
            break;
          }
          // readBool treats any nonzero varint as true, so a sender writing 2 still yields true.
          case 72: {
            disabled = input.readBool();
            break;
          }
          case 82: {
            disabledMsg = input.readString();
            break;
          }
        }
      }
    }
    public static ImTopicWrapperModel parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImTopicWrapperModel(), data);
    }
    public static ImTopicWrapperModel parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new ImTopicWrapperModel().mergeFrom(input);
    }
  }

  /**
   * Has a single string field 1 (tag 10); an empty string writes nothing.
   */
  public static final class TextTopic extends
      MessageNano {
    private static volatile TextTopic[] _emptyArray;
    public String textTopic;
    public TextTopic() {
      clear();
    }
    public static TextTopic[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TextTopic[0];
          }
        }
      }
      return _emptyArray;
    }
    public TextTopic clear() {
      textTopic = "";
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // The empty-string test must match computeSerializedSize, because an enclosing
      // ImTopicWrapperModel writes this message's size as its length prefix.
      if (!textTopic.equals("")) {
        output.writeString(1, textTopic);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!textTopic.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, textTopic);
      }
      return size;
    }
    @Override
    public TextTopic mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            textTopic = input.readString();
            break;
          }
        }
      }
    }
    public static TextTopic parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TextTopic(), data);
    }
    public static TextTopic parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new TextTopic().mergeFrom(input);
    }
  }

  /**
   * Holds a string field 1 and two int32 fields 2 and 3. Zero dimensions are not written, so 0 and
   * an unset width read back the same.
   */
  public static final class PicTopic extends
      MessageNano {
    private static volatile PicTopic[] _emptyArray;
    public String picTopic;
    public int picWidth;
    public int picHeight;
    public PicTopic() {
      clear();
    }
    public static PicTopic[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PicTopic[0];
          }
        }
      }
      return _emptyArray;
    }
    public PicTopic clear() {
      picTopic = "";
      picWidth = 0;
      picHeight = 0;
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!picTopic.equals("")) {
        output.writeString(1, picTopic);
      }
      if (picWidth != 0) {
        output.writeInt32(2, picWidth);
      }
      if (picHeight != 0) {
        output.writeInt32(3, picHeight);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: picTopic "a", picWidth 100, picHeight 200 gives 3 + 2 + 3 = 8 bytes. 100 fits in
      // one varint byte and 200 needs two.
      if (!picTopic.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, picTopic);
      }
      if (picWidth != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, picWidth);
      }
      if (picHeight != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, picHeight);
      }
      return size;
    }
    @Override
    public PicTopic mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Tags 10, 16 and 24 are fields 1 to 3. No range check applies to the width or height
          // read.
          case 10: {
            picTopic = input.readString();
            break;
          }
          case 16: {
            picWidth = input.readInt32();
            break;
          }
          case 24: {
            picHeight = input.readInt32();
            break;
          }
        }
      }
    }
    public static PicTopic parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PicTopic(), data);
    }
    public static PicTopic parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new PicTopic().mergeFrom(input);
    }
  }

  /**
   * Holds the string midaVex as field 1 and the int32 audioDuration as field 2; both are skipped
   * on write when at their defaults.
   */
  public static final class MidaVex extends
      MessageNano {
    private static volatile MidaVex[] _emptyArray;
    public String midaVex;
    public int audioDuration;
    public MidaVex() {
      clear();
    }
    public static MidaVex[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MidaVex[0];
          }
        }
      }
      return _emptyArray;
    }
    public MidaVex clear() {
      midaVex = "";
      audioDuration = 0;
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!midaVex.equals("")) {
        output.writeString(1, midaVex);
      }
      // A duration of 0 is not written and reads back as the default 0. A negative duration costs
      // 11 bytes because of int32 sign extension.
      if (audioDuration != 0) {
        output.writeInt32(2, audioDuration);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!midaVex.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, midaVex);
      }
      if (audioDuration != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, audioDuration);
      }
      return size;
    }
    @Override
    public MidaVex mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Tag 10 reads the string and tag 16 the duration. Any other tag is skipped by the
          // default branch.
          case 10: {
            midaVex = input.readString();
            break;
          }
          case 16: {
            audioDuration = input.readInt32();
            break;
          }
        }
      }
    }
    public static MidaVex parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new MidaVex(), data);
    }
    public static MidaVex parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new MidaVex().mergeFrom(input);
    }
  }

  /**
   * Holds two strings (fields 1 and 2) and three int32 values (fields 3 to 5), each written only
   * when it differs from its default.
   */
  public static final class VideoTopic extends
      MessageNano {
    private static volatile VideoTopic[] _emptyArray;
    /**
     * 视频地址
     */
    public String videoTopic;
    /**
     * 封面图地址
     */
    public String videoCover;
    /**
     * 视频时长
     */
    public int videoDuration;
    /**
     * 视频宽
     */
    public int videoWidth;
    /**
     * 视频高
     */
    public int videoHeight;
    public VideoTopic() {
      clear();
    }
    public static VideoTopic[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VideoTopic[0];
          }
        }
      }
      return _emptyArray;
    }
    /**
     * Resets all five fields to the defaults that writeTo skips and marks the cached size stale.
     */
    public VideoTopic clear() {
      videoTopic = "";
      videoCover = "";
      videoDuration = 0;
      videoWidth = 0;
      videoHeight = 0;
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!videoTopic.equals("")) {
        output.writeString(1, videoTopic);
      }
      if (!videoCover.equals("")) {
        output.writeString(2, videoCover);
      }
      if (videoDuration != 0) {
        output.writeInt32(3, videoDuration);
      }
      if (videoWidth != 0) {
        output.writeInt32(4, videoWidth);
      }
      if (videoHeight != 0) {
        output.writeInt32(5, videoHeight);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      // Example: videoDuration 15 with all other fields at their defaults gives 1 tag byte plus 1
      // varint byte, 2 bytes in total.
      int size = super.computeSerializedSize();
      if (!videoTopic.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, videoTopic);
      }
      if (!videoCover.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, videoCover);
      }
      if (videoDuration != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, videoDuration);
      }
      if (videoWidth != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, videoWidth);
      }
      if (videoHeight != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, videoHeight);
      }
      return size;
    }
    @Override
    public VideoTopic mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Tags 10 and 18 are the two length-delimited strings; 24, 32 and 40 are fields 3 to 5 as
      // varints. Values are stored without checks, and the loop ends on tag 0 or an end-group tag.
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
            videoTopic = input.readString();
            break;
          }
          case 18: {
            videoCover = input.readString();
            break;
          }
          case 24: {
            videoDuration = input.readInt32();
            break;
          }
          case 32: {
            videoWidth = input.readInt32();
            break;
          }
          case 40: {
            videoHeight = input.readInt32();
            break;
          }
        }
      }
    }
    public static VideoTopic parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VideoTopic(), data);
    }
    public static VideoTopic parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new VideoTopic().mergeFrom(input);
    }
  }
}
