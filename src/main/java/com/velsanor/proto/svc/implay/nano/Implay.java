/*
 * Defines three protobuf nano message classes nested in one interface, each reached as Implay.X.
 * They share one cycle: the constructor calls clear() to set defaults and reset the cached size,
 * writeTo and computeSerializedSize encode only fields that differ from their defaults, and
 * mergeFrom decodes tags back into public fields. GetImTabTipReq has no fields, GetImTabTipResp
 * has six and FamilyEntranceRefreshUnicast has one string. The fields are plain mutable state with
 * no locking.
 */
package com.velsanor.proto.svc.implay.nano;

public interface Implay {
  public static final class GetImTabTipReq extends
      com.google.protobuf.nano.MessageNano {

    public GetImTabTipReq() {
      clear();
    }

    /**
     * Hands out one shared zero-length array, built on first call with double-checked locking on
     * the library's shared lock; the volatile field lets later callers skip the lock.
     */
    public static GetImTabTipReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetImTabTipReq[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile GetImTabTipReq[] _emptyArray;

    public GetImTabTipReq clear() {
      // -1 marks the cached size as not computed, so a later size query recomputes it instead of
      // reusing a stale value.
      cachedSize = -1;
      return this;
    }

    @Override
    public GetImTabTipReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      for (;;) {
        // readTag returns 0 at the end of input, ending the loop.
        int tag = input.readTag();
        if (tag == 0) {
          break;
        }
        // Every tag is unknown here and its field is skipped; a false result stops reading without
        // error.
        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {

          break;
        }
      }
      return this;
    }

    public static GetImTabTipReq parseFrom(
            byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // Parses a whole byte array into a fresh instance, so absent fields keep their defaults.
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetImTabTipReq(), data);
    }

    public static GetImTabTipReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new GetImTabTipReq().mergeFrom(input);
    }
  }

  public static final class GetImTabTipResp extends
      com.google.protobuf.nano.MessageNano {

    public GetImTabTipResp() {
      clear();
    }

    public static GetImTabTipResp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetImTabTipResp[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile GetImTabTipResp[] _emptyArray;
    public int code;
    public String message;
    public boolean show;
    public String title;
    public String secondTitle;
    public String buttonTitle;

    public GetImTabTipResp clear() {
      code = 0;
      // Strings start as "", not null, because writeTo and computeSerializedSize call equals on
      // them and a null would throw NullPointerException.
      message = "";
      show = false;
      title = "";
      secondTitle = "";
      buttonTitle = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // A field at its default (0, "" or false) writes no bytes, and parsing into a fresh instance
      // leaves absent fields at their defaults, so values still round-trip; code 0, show false and
      // all strings empty encode to zero bytes.
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.show != false) {
        output.writeBool(3, this.show);
      }
      if (!this.title.equals("")) {
        output.writeString(4, this.title);
      }
      if (!this.secondTitle.equals("")) {
        output.writeString(5, this.secondTitle);
      }
      if (!this.buttonTitle.equals("")) {
        output.writeString(6, this.buttonTitle);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // Must test the same conditions as writeTo, or the size reported ahead of writing disagrees
      // with the bytes written; for code 5 and message "ok" it is 2 (tag, one varint byte) plus 4
      // (tag, length, two bytes) = 6.
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
      }
      if (this.show != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(3, this.show);
      }
      if (!this.title.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.title);
      }
      if (!this.secondTitle.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.secondTitle);
      }
      if (!this.buttonTitle.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(6, this.buttonTitle);
      }
      return size;
    }

    @Override
    public GetImTabTipResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      for (;;) {
        int tag = input.readTag();
        // Each case is a whole tag, field number times 8 plus wire type: 8 is field 1 varint, 18
        // field 2 length-delimited, 24 field 3 varint, and 34, 42, 50 fields 4 to 6
        // length-delimited; field 1 sent as tag 10 matches no case and is skipped.
        switch (tag) {
          case 0:
            return this;
          default: {
            // The default label sits above the field cases but is taken only when no case matches;
            // a false return ends parsing early.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {

              return this;
            }
            break;
          }
          case 8: {
            // A repeated field overwrites the earlier value, so the last one wins, and fields
            // absent from the input keep what this instance already held.
            this.code = input.readInt32();
            break;
          }
          case 18: {
            this.message = input.readString();
            break;
          }
          case 24: {
            this.show = input.readBool();
            break;
          }
          case 34: {
            this.title = input.readString();
            break;
          }
          case 42: {
            this.secondTitle = input.readString();
            break;
          }
          case 50: {
            this.buttonTitle = input.readString();
            break;
          }
        }
      }
    }

    public static GetImTabTipResp parseFrom(
            byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new GetImTabTipResp(), data);
    }

    public static GetImTabTipResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new GetImTabTipResp().mergeFrom(input);
    }
  }

  /**
   * Carries one string field; when it is empty the message encodes to zero bytes.
   */
  public static final class FamilyEntranceRefreshUnicast extends
      com.google.protobuf.nano.MessageNano {

    public FamilyEntranceRefreshUnicast() {
      clear();
    }

    public static FamilyEntranceRefreshUnicast[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FamilyEntranceRefreshUnicast[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile FamilyEntranceRefreshUnicast[] _emptyArray;
    public String emptyHolder;

    public FamilyEntranceRefreshUnicast clear() {
      emptyHolder = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (!this.emptyHolder.equals("")) {
        output.writeString(1, this.emptyHolder);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.emptyHolder.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.emptyHolder);
      }
      return size;
    }

    @Override
    public FamilyEntranceRefreshUnicast mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      for (;;) {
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
            // Tag 10 is field 1 length-delimited; field 1 arriving as a varint, tag 8, goes to
            // default and is skipped.
            this.emptyHolder = input.readString();
            break;
          }
        }
      }
    }

    public static FamilyEntranceRefreshUnicast parseFrom(
            byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new FamilyEntranceRefreshUnicast(), data);
    }

    public static FamilyEntranceRefreshUnicast parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new FamilyEntranceRefreshUnicast().mergeFrom(input);
    }
  }
}
