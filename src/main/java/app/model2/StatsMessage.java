/*
 * Holds a flat protobuf-nano statistics message of twenty scalar and string fields, numbered 1 to
 * 20, and serializes or parses it. writeTo leaves out fields equal to their default (0, positive
 * 0.0 or the empty string), and computeSerializedSize applies identical conditions, so the size
 * matches the output. Unknown fields kept by the base class are written last. mergeFrom reads tags
 * until the input ends, and each known tag overwrites its field, so a value repeated in the stream
 * keeps its last occurrence.
 */
package app.model2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class StatsMessage extends ExtendableMessageNano<StatsMessage> {

  public int version;

  public int pageIndex;

  public int batchSize;

  public int levelCode;

  public int flags;

  public double ratio;

  public long timestamp;

  public long startTime;

  public String label;

  public long bytesSent;

  public long bytesReceived;

  public String sessionId;

  public long durationMillis;

  public long endTime;

  public String userAgent;

  public String region;

  public int sequenceNumber;

  public long offset;

  public int retryCount;

  public String errorMessage;

  /**
   * Calling reset here gives every string field an empty value, which the equals checks in writeTo
   * and computeSerializedSize rely on.
   */
  public StatsMessage() {
    reset();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.version != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.version);
    }
    if (this.pageIndex != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageIndex);
    }
    if (this.batchSize != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.batchSize);
    }
    if (this.levelCode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.levelCode);
    }
    if (this.flags != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.flags);
    }
    // Compares bit patterns rather than values, so -0.0 and NaN count as non-default and get
    // written, while only positive 0.0 is skipped. A double always takes a fixed 8 bytes plus its
    // tag.
    if (Double.doubleToLongBits(this.ratio) != Double.doubleToLongBits(0D)) {
      size += CodedOutputByteBufferNano.computeDoubleSize(6, this.ratio);
    }
    if (this.timestamp != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(7, this.timestamp);
    }
    if (this.startTime != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(8, this.startTime);
    }
    if (!this.label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, this.label);
    }
    if (this.bytesSent != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(10, this.bytesSent);
    }
    if (this.bytesReceived != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(11, this.bytesReceived);
    }
    if (!this.sessionId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(12, this.sessionId);
    }
    if (this.durationMillis != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(13, this.durationMillis);
    }
    if (this.endTime != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(14, this.endTime);
    }
    if (!this.userAgent.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(15, this.userAgent);
    }
    if (!this.region.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(16, this.region);
    }
    // Field numbers 16 and above need a two-byte tag, so sequenceNumber = 5 costs 2 tag bytes plus
    // 1 value byte.
    if (this.sequenceNumber != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(17, this.sequenceNumber);
    }
    // offset is an int64 varint, so any negative value costs 10 value bytes. For example, -1 costs
    // 12 bytes in total with its two-byte tag.
    if (this.offset != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(18, this.offset);
    }
    if (this.retryCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(19, this.retryCount);
    }
    if (!this.errorMessage.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(20, this.errorMessage);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.version != 0) {
      output.writeInt32(1, this.version);
    }
    if (this.pageIndex != 0) {
      output.writeInt32(2, this.pageIndex);
    }
    if (this.batchSize != 0) {
      output.writeInt32(3, this.batchSize);
    }
    if (this.levelCode != 0) {
      output.writeInt32(4, this.levelCode);
    }
    if (this.flags != 0) {
      output.writeInt32(5, this.flags);
    }
    if (Double.doubleToLongBits(this.ratio) != Double.doubleToLongBits(0D)) {
      output.writeDouble(6, this.ratio);
    }
    if (this.timestamp != 0) {
      output.writeInt64(7, this.timestamp);
    }
    if (this.startTime != 0) {
      output.writeInt64(8, this.startTime);
    }
    if (!this.label.equals("")) {
      output.writeString(9, this.label);
    }
    if (this.bytesSent != 0) {
      output.writeInt64(10, this.bytesSent);
    }
    if (this.bytesReceived != 0) {
      output.writeInt64(11, this.bytesReceived);
    }
    if (!this.sessionId.equals("")) {
      output.writeString(12, this.sessionId);
    }
    if (this.durationMillis != 0) {
      output.writeInt64(13, this.durationMillis);
    }
    if (this.endTime != 0) {
      output.writeInt64(14, this.endTime);
    }
    if (!this.userAgent.equals("")) {
      output.writeString(15, this.userAgent);
    }
    if (!this.region.equals("")) {
      output.writeString(16, this.region);
    }
    if (this.sequenceNumber != 0) {
      output.writeInt32(17, this.sequenceNumber);
    }
    if (this.offset != 0) {
      output.writeInt64(18, this.offset);
    }
    if (this.retryCount != 0) {
      output.writeInt32(19, this.retryCount);
    }
    if (!this.errorMessage.equals("")) {
      output.writeString(20, this.errorMessage);
    }
    super.writeTo(output);
  }

  @Override
  public StatsMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // Each case label is (field number << 3) | wire type. For example, 8 is field 1 as a varint,
      // 49 is field 6 with the 64-bit fixed type (6*8+1), and 74 is field 9 length-delimited
      // (9*8+2).
      switch (tag) {
        case 0:
          return this;
        case 8:
          this.version = input.readInt32();
          break;
        case 16:
          this.pageIndex = input.readInt32();
          break;
        case 24:
          this.batchSize = input.readInt32();
          break;
        case 32:
          this.levelCode = input.readInt32();
          break;
        case 40:
          this.flags = input.readInt32();
          break;
        case 49:
          this.ratio = input.readDouble();
          break;
        case 56:
          this.timestamp = input.readInt64();
          break;
        case 64:
          this.startTime = input.readInt64();
          break;
        case 74:
          this.label = input.readString();
          break;
        case 80:
          this.bytesSent = input.readInt64();
          break;
        case 88:
          this.bytesReceived = input.readInt64();
          break;
        case 98:
          this.sessionId = input.readString();
          break;
        case 104:
          this.durationMillis = input.readInt64();
          break;
        case 112:
          this.endTime = input.readInt64();
          break;
        case 122:
          this.userAgent = input.readString();
          break;
        // 130 is field 16 length-delimited (16*8+2), read from a two-byte varint tag.
        case 130:
          this.region = input.readString();
          break;
        case 136:
          this.sequenceNumber = input.readInt32();
          break;
        case 144:
          this.offset = input.readInt64();
          break;
        case 152:
          this.retryCount = input.readInt32();
          break;
        case 162:
          this.errorMessage = input.readString();
          break;
        // Unrecognized tags go to storeUnknownField, including a known field number that arrives
        // with a different wire type. If it reports false, parsing stops and returns what has been
        // read so far.
        default:
          if (!storeUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }

  /**
   * Clears an instance for reuse as well as initializing a new one, and returns this so calls can
   * chain.
   */
  public StatsMessage reset() {
    this.version = 0;
    this.pageIndex = 0;
    this.batchSize = 0;
    this.levelCode = 0;
    this.flags = 0;
    this.ratio = 0D;
    this.timestamp = 0L;
    this.startTime = 0L;
    this.label = "";
    this.bytesSent = 0L;
    this.bytesReceived = 0L;
    this.sessionId = "";
    this.durationMillis = 0L;
    this.endTime = 0L;
    this.userAgent = "";
    this.region = "";
    this.sequenceNumber = 0;
    this.offset = 0L;
    this.retryCount = 0;
    this.errorMessage = "";
    this.unknownFieldData = null;
    // -1 marks the cached serialized size as not yet computed, so a later size query recomputes it
    // rather than reusing a stale value.
    this.cachedSize = -1;
    return this;
  }
}
