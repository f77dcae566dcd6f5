/*
 * Declares three int constants and five protobuf-nano messages. The messages are a game-info
 * record with sid, game type and status, a query request keyed by sid, a query response that nests
 * the record, and an operation request with its code-and-message response. Each message fills
 * defaults in clear(), writes only non-default fields in field-number order, measures them under
 * the same conditions, and parses in mergeFrom() until tag 0. The query response is the only class
 * holding another message. It writes that message length-delimited and, when parsing, merges into
 * an instance it already has.
 */
package com.velsanor.proto.nano;

/**
 * Namespace for the constants and message classes. No parse step here limits any field to the
 * values 0, 1 and 2 of the constants, so status and operation accept any int32.
 */
public interface RenleRaHatGame {
  /**
   * <pre>
   * 关闭
   * </pre>
   *
   * <code>close = 0;</code>
   */
  public static final int close = 0;
  /**
   * <pre>
   * 开启
   * </pre>
   *
   * <code>open = 1;</code>
   */
  public static final int open = 1;
  /**
   * <pre>
   * 倒计时
   * </pre>
   *
   * <code>countDown = 2;</code>
   */
  public static final int countDown = 2;


  /**
   * Record of a 64-bit sid and two int32 fields, gameType and status, stored as given with no
   * range check on parse.
   */
  public static final class HatGameInfo extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Read without the lock by the first null check in emptyArray(); volatile makes that check see
     * the array only after it is fully built.
     */
    private static volatile HatGameInfo[] _emptyArray;
    public static HatGameInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new HatGameInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    // int32 gameType = 2;
    public int gameType;

    // int32 status = 3;
    public int status;

    public HatGameInfo() {
      clear();
    }

    /**
     * Zeroes all three fields and sets cachedSize to -1 so that a size measured before the reset
     * is recomputed; returns this for chaining.
     */
    public HatGameInfo clear() {
      sid = 0L;
      gameType = 0;
      status = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes sid, gameType and status as tags 8, 16 and 24 when non-zero. A record with all three
     * at 0 writes nothing, and a reader parses that back as all zeros.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      if (this.gameType != 0) {
        output.writeInt32(2, this.gameType);
      }
      if (this.status != 0) {
        output.writeInt32(3, this.status);
      }
      super.writeTo(output);
    }

    /**
     * Protected here, whereas the matching overrides in RenleRaDynamic are public. It must mirror
     * writeTo's conditions, because a parent message takes its length prefix from this size.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.sid);
      }
      if (this.gameType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.gameType);
      }
      if (this.status != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.status);
      }
      return size;
    }

    /**
     * Tag 8 is sid, 16 is gameType and 24 is status, all varints. Later occurrences overwrite
     * earlier ones, and unknown tags are skipped.
     */
    @Override
    public HatGameInfo mergeFrom(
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
            this.sid = input.readInt64();
            break;
          }
          case 16: {
            this.gameType = input.readInt32();
            break;
          }
          case 24: {
            this.status = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a new record; bad data raises
     * InvalidProtocolBufferNanoException.
     */
    public static HatGameInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new HatGameInfo(), data);
    }

    public static HatGameInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new HatGameInfo().mergeFrom(input);
    }
  }

  /**
   * Request carrying only a sid; sid 0 encodes to an empty message, which decodes back to 0.
   */
  public static final class QueryGameInfoReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile QueryGameInfoReq[] _emptyArray;
    public static QueryGameInfoReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryGameInfoReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    public QueryGameInfoReq() {
      clear();
    }

    /**
     * Resets sid and sets cachedSize to -1 so that a stale length is not reused.
     */
    public QueryGameInfoReq clear() {
      sid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.sid);
      }
      return size;
    }

    @Override
    public QueryGameInfoReq mergeFrom(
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
            this.sid = input.readInt64();
            break;
          }
        }
      }
    }

    public static QueryGameInfoReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new QueryGameInfoReq(), data);
    }

    public static QueryGameInfoReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new QueryGameInfoReq().mergeFrom(input);
    }
  }

  /**
   * Response with a code, a message and an optional nested HatGameInfo as field 3.
   */
  public static final class QueryGameInfoResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile QueryGameInfoResp[] _emptyArray;
    public static QueryGameInfoResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryGameInfoResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    // .renlerahatgame.HatGameInfo hatGameInfo = 3;
    public com.velsanor.proto.nano.RenleRaHatGame.HatGameInfo hatGameInfo;

    public QueryGameInfoResp() {
      clear();
    }

    /**
     * hatGameInfo starts null, so a response without field 3 leaves it null and callers must check
     * it before use.
     */
    public QueryGameInfoResp clear() {
      code = 0;
      message = "";
      hatGameInfo = null;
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
      // Written as tag 26 (field 3, length-delimited), then the nested size, then its bytes. A
      // non-null record with all zero fields still writes the tag and a zero length, so presence
      // survives a round trip.
      if (this.hatGameInfo != null) {
        output.writeMessage(3, this.hatGameInfo);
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
      // Counts the tag, the length varint and the nested record's own size. For example, a record
      // with only sid 5 is 2 bytes inside, so this adds 1 + 1 + 2 = 4.
      if (this.hatGameInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(3, this.hatGameInfo);
      }
      return size;
    }

    @Override
    public QueryGameInfoResp mergeFrom(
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
          case 26: {
            // An existing hatGameInfo is reused, so several tag-26 records merge field by field
            // into one object instead of the last one replacing the others.
            if (this.hatGameInfo == null) {
              this.hatGameInfo = new com.velsanor.proto.nano.RenleRaHatGame.HatGameInfo();
            }
            // readMessage limits reading to the record's declared length, so the nested mergeFrom
            // stops at tag 0 at that limit and parsing resumes here with the next outer tag.
            input.readMessage(this.hatGameInfo);
            break;
          }
        }
      }
    }

    public static QueryGameInfoResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new QueryGameInfoResp(), data);
    }

    public static QueryGameInfoResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new QueryGameInfoResp().mergeFrom(input);
    }
  }

  /**
   * Request with a sid, a game type and an operation code, all stored unchecked on parse.
   */
  public static final class HatGameOperationReq extends
      com.google.protobuf.nano.MessageNano {

    private static volatile HatGameOperationReq[] _emptyArray;
    public static HatGameOperationReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new HatGameOperationReq[0];
          }
        }
      }
      return _emptyArray;
    }

    // int64 sid = 1;
    public long sid;

    // int32 gameType = 2;
    public int gameType;

    // int32 operation = 3;
    public int operation;

    public HatGameOperationReq() {
      clear();
    }

    /**
     * Zeroes sid, gameType and operation and marks the cached size stale with -1.
     */
    public HatGameOperationReq clear() {
      sid = 0L;
      gameType = 0;
      operation = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      if (this.gameType != 0) {
        output.writeInt32(2, this.gameType);
      }
      if (this.operation != 0) {
        output.writeInt32(3, this.operation);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.sid);
      }
      if (this.gameType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.gameType);
      }
      if (this.operation != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.operation);
      }
      return size;
    }

    @Override
    public HatGameOperationReq mergeFrom(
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
            this.sid = input.readInt64();
            break;
          }
          case 16: {
            this.gameType = input.readInt32();
            break;
          }
          case 24: {
            this.operation = input.readInt32();
            break;
          }
        }
      }
    }

    public static HatGameOperationReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new HatGameOperationReq(), data);
    }

    public static HatGameOperationReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new HatGameOperationReq().mergeFrom(input);
    }
  }

  /**
   * Response holding just a code and a message; code 0 with an empty message encodes to zero
   * bytes.
   */
  public static final class HatGameOperationResp extends
      com.google.protobuf.nano.MessageNano {

    private static volatile HatGameOperationResp[] _emptyArray;
    public static HatGameOperationResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new HatGameOperationResp[0];
          }
        }
      }
      return _emptyArray;
    }

    // int32 code = 1;
    public int code;

    // string message = 2;
    public java.lang.String message;

    public HatGameOperationResp() {
      clear();
    }

    public HatGameOperationResp clear() {
      code = 0;
      message = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      // message must be non-null because equals is called on it; clear() and the constructor set
      // it to "".
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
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
      return size;
    }

    /**
     * Tag 8 is the code as a varint and tag 18 is the message as a length-delimited string; any
     * other tag is skipped.
     */
    @Override
    public HatGameOperationResp mergeFrom(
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
        }
      }
    }

    public static HatGameOperationResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new HatGameOperationResp(), data);
    }

    /**
     * Reads the stream to tag 0 or its current limit, so trailing data must be fenced off by the
     * caller.
     */
    public static HatGameOperationResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new HatGameOperationResp().mergeFrom(input);
    }
  }
}
