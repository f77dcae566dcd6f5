/*
 * A protobuf nano request holding one 64-bit id, written as field 1 varint and read back by
 * mergeFrom. clear() sets the id to 0 and resets the cached size, and the constructor calls it so
 * a new instance starts from defaults.
 */
package com.velsanor.proto.svc.liveplay.nano;

public final class DeleteMyVideoReq extends
    com.google.protobuf.nano.MessageNano {

  public DeleteMyVideoReq() {
    clear();
  }

  public static DeleteMyVideoReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DeleteMyVideoReq[0];
        }
      }
    }
    return _emptyArray;
  }

  private static volatile DeleteMyVideoReq[] _emptyArray;
  public long id;

  public DeleteMyVideoReq clear() {
    id = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public DeleteMyVideoReq mergeFrom(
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
          // Tag 8 is field 1 as a varint; any other tag, including field 1 with another wire type,
          // falls to default and is skipped.
          this.id = input.readInt64();
          break;
        }
      }
    }
  }

  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
    // An id of 0 writes nothing, so after parsing it cannot be told apart from an absent id.
    if (this.id != 0L) {
      output.writeInt64(1, this.id);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.id != 0L) {
      // For id 300 this adds 1 tag byte plus 2 varint bytes, 3 in all; a negative id takes 10
      // varint bytes.
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt64Size(1, this.id);
    }
    return size;
  }

  public static DeleteMyVideoReq parseFrom(
          byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return com.google.protobuf.nano.MessageNano.mergeFrom(new DeleteMyVideoReq(), data);
  }

  public static DeleteMyVideoReq parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
    return new DeleteMyVideoReq().mergeFrom(input);
  }
}
