/*
 * A protobuf nano request with no fields; it encodes to zero bytes, and parsing skips whatever
 * fields arrive.
 */
package com.velsanor.proto.svc.liveplay.nano;

public final class PreCheckUploadVideoReq extends
    com.google.protobuf.nano.MessageNano {

  public PreCheckUploadVideoReq() {
    clear();
  }

  public static PreCheckUploadVideoReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PreCheckUploadVideoReq[0];
        }
      }
    }
    return _emptyArray;
  }

  private static volatile PreCheckUploadVideoReq[] _emptyArray;

  public PreCheckUploadVideoReq clear() {
    // Resetting the cached size to -1 makes the next size query recompute it rather than trust an
    // old value.
    cachedSize = -1;
    return this;
  }

  @Override
  public PreCheckUploadVideoReq mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
    for (;;) {
      int tag = input.readTag();
      if (tag == 0) {
        break;
      }
      // Unknown tags are skipped; a false return ends reading early, leaving this empty instance
      // unchanged.
      if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {

        break;
      }
    }
    return this;
  }

  public static PreCheckUploadVideoReq parseFrom(
          byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    // Reads the whole array into a new instance, so callers need no object of their own.
    return com.google.protobuf.nano.MessageNano.mergeFrom(new PreCheckUploadVideoReq(), data);
  }

  public static PreCheckUploadVideoReq parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
    return new PreCheckUploadVideoReq().mergeFrom(input);
  }
}
