/*
 * A protobuf nano request with no fields: clear() only resets the cached size, nothing is written,
 * and mergeFrom consumes input without keeping any of it.
 */
package com.velsanor.proto.svc.liveplay.nano;

public final class GetMyVideoStatusReq extends
    com.google.protobuf.nano.MessageNano {

  public GetMyVideoStatusReq() {
    clear();
  }

  public static GetMyVideoStatusReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetMyVideoStatusReq[0];
        }
      }
    }
    return _emptyArray;
  }

  private static volatile GetMyVideoStatusReq[] _emptyArray;

  public GetMyVideoStatusReq clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public GetMyVideoStatusReq mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
    for (;;) {
      // readTag returns 0 at the end of input, ending the loop normally.
      int tag = input.readTag();
      if (tag == 0) {
        break;
      }
      // Every field is unknown to this class and is skipped; a false return stops the read early
      // without an error.
      if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {

        break;
      }
    }
    return this;
  }

  public static GetMyVideoStatusReq parseFrom(
          byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    // The byte-array form reads into a fresh instance; the stream form below reads from the
    // stream's current position.
    return com.google.protobuf.nano.MessageNano.mergeFrom(new GetMyVideoStatusReq(), data);
  }

  public static GetMyVideoStatusReq parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
    return new GetMyVideoStatusReq().mergeFrom(input);
  }
}
