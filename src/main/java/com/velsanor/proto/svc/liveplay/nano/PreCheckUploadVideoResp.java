/*
 * A protobuf nano response with an int code, a message string and a checkStatus number as fields 1
 * to 3. mergeFrom decodes tags 8, 18 and 24 into these fields and filters checkStatus to a fixed
 * range. writeTo and computeSerializedSize skip any field equal to its default.
 */
package com.velsanor.proto.svc.liveplay.nano;

public final class PreCheckUploadVideoResp extends
    com.google.protobuf.nano.MessageNano {

  public PreCheckUploadVideoResp() {
    clear();
  }

  public static PreCheckUploadVideoResp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PreCheckUploadVideoResp[0];
        }
      }
    }
    return _emptyArray;
  }

  private static volatile PreCheckUploadVideoResp[] _emptyArray;
  public int code;
  public String message;
  /**
   * checkStatus is a plain int; values outside 0 to 7 can be set and written, but do not survive a
   * parse.
   */
  public int checkStatus;

  public PreCheckUploadVideoResp clear() {
    code = 0;
    message = "";
    checkStatus = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public PreCheckUploadVideoResp mergeFrom(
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
          this.code = input.readInt32();
          break;
        }
        case 18: {
          this.message = input.readString();
          break;
        }
        case 24: {
          // The value is read before it is checked, so an ignored value still advances the input
          // past it.
          int value = input.readInt32();
          // Only 0 to 7 are stored; any other number leaves checkStatus unchanged. For example, a
          // wire value of 9 after parseFrom leaves checkStatus at 0, while on an instance already
          // holding 2 it stays 2.
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
              this.checkStatus = value;
              break;
          }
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
    if (this.checkStatus != 0) {
      output.writeInt32(3, this.checkStatus);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.code != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(1, this.code);
    }
    if (!this.message.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(2, this.message);
    }
    // Mirrors the test in writeTo: for checkStatus 7 it adds 2 bytes, tag 24 plus one varint byte,
    // and for 0 it adds nothing.
    if (this.checkStatus != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(3, this.checkStatus);
    }
    return size;
  }

  public static PreCheckUploadVideoResp parseFrom(
          byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return com.google.protobuf.nano.MessageNano.mergeFrom(new PreCheckUploadVideoResp(), data);
  }

  public static PreCheckUploadVideoResp parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
    return new PreCheckUploadVideoResp().mergeFrom(input);
  }
}
