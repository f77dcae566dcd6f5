/*
 * A protobuf nano response with an int code as field 1 and a string message as field 2. mergeFrom
 * fills them from tags 8 and 18, and writeTo and computeSerializedSize emit only the ones that
 * differ from their defaults.
 */
package com.velsanor.proto.svc.liveplay.nano;

public final class DeleteMyVideoResp extends
    com.google.protobuf.nano.MessageNano {

  public DeleteMyVideoResp() {
    clear();
  }

  public static DeleteMyVideoResp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DeleteMyVideoResp[0];
        }
      }
    }
    return _emptyArray;
  }

  private static volatile DeleteMyVideoResp[] _emptyArray;
  public int code;
  public String message;

  public DeleteMyVideoResp clear() {
    code = 0;
    // message starts as "", not null, because writeTo and computeSerializedSize call equals on it.
    message = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public DeleteMyVideoResp mergeFrom(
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
        case 8: {
          // Tag 8 is field 1 varint; a negative code arrives as a 10-byte varint and readInt32
          // turns it back into the same negative int.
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

  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
    if (this.code != 0) {
      output.writeInt32(1, this.code);
    }
    if (!this.message.equals("")) {
      output.writeString(2, this.message);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // For code 0 and message "" the size is 0 and nothing is written; for code 200 and message
    // "ok" it is 3 (tag plus two varint bytes) plus 4 (tag, length byte, two bytes) = 7.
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

  public static DeleteMyVideoResp parseFrom(
          byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return com.google.protobuf.nano.MessageNano.mergeFrom(new DeleteMyVideoResp(), data);
  }

  public static DeleteMyVideoResp parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
    return new DeleteMyVideoResp().mergeFrom(input);
  }
}
