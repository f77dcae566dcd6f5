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

    public ConfigMediaParam clear() {
      videoBitrate = 0;
      videoFrameRate = 0;
      videoWidth = 0;
      videoHeight = 0;
      cachedSize = -1;
      return this;
    }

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

    public static ConfigMediaParam parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ConfigMediaParam(), data);
    }
  }
}
