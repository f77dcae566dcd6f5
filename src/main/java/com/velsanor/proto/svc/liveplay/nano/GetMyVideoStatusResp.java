/*
 * A protobuf nano response carrying code, message, a videoStatus number and a statusDesc string as
 * fields 1 to 4. mergeFrom reads them back by tag, accepting videoStatus only within a fixed
 * range. writeTo and computeSerializedSize share the same skip-if-default tests, so the computed
 * size matches the bytes written.
 */
package com.velsanor.proto.svc.liveplay.nano;

public final class GetMyVideoStatusResp extends
    com.google.protobuf.nano.MessageNano {

  public GetMyVideoStatusResp() {
    clear();
  }

  public static GetMyVideoStatusResp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetMyVideoStatusResp[0];
        }
      }
    }
    return _emptyArray;
  }

  private static volatile GetMyVideoStatusResp[] _emptyArray;
  public int code;
  public String message;
  public int videoStatus;
  public String statusDesc;

  public GetMyVideoStatusResp clear() {
    code = 0;
    message = "";
    // videoStatus is a plain int with no range check on assignment, so any value set in Java is
    // written as it is.
    videoStatus = 0;
    statusDesc = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public GetMyVideoStatusResp mergeFrom(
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
          // The varint is consumed first even when its value is then ignored, so the input stays
          // aligned on the next tag.
          int value = input.readInt32();
          // Only 0 to 4 are stored; any other number leaves videoStatus at what it held before,
          // which after parseFrom is 0. For example, a wire value of 9 is read and dropped, so
          // parsing the bytes of a message whose videoStatus was 9 yields 0.
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
              this.videoStatus = value;
              break;
          }
          break;
        }
        case 34: {
          this.statusDesc = input.readString();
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
    // videoStatus 0 is not written, so after parsing it matches an absent field.
    if (this.videoStatus != 0) {
      output.writeInt32(3, this.videoStatus);
    }
    if (!this.statusDesc.equals("")) {
      output.writeString(4, this.statusDesc);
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
    // For videoStatus 3 this adds 2 bytes, one for tag 24 and one for the value.
    if (this.videoStatus != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(3, this.videoStatus);
    }
    if (!this.statusDesc.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(4, this.statusDesc);
    }
    return size;
  }

  public static GetMyVideoStatusResp parseFrom(
          byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return com.google.protobuf.nano.MessageNano.mergeFrom(new GetMyVideoStatusResp(), data);
  }

  public static GetMyVideoStatusResp parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
    return new GetMyVideoStatusResp().mergeFrom(input);
  }
}
