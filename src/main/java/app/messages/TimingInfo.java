/*
 * Holds three microsecond longs (start, end and elapsed) in a protobuf nano message. The fields
 * are stored as given, and elapsedMicros is not derived from the other two here. Sizing and
 * writing skip zero values in the same field order, and mergeFrom reads tags 8, 16 and 24 back
 * into fields 1 to 3.
 */
package app.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

public final class TimingInfo extends ExtendableMessageNano<TimingInfo> {

  public static volatile TimingInfo[] cachedInstances;

  /**
   * Returns a single shared zero-length TimingInfo array, built once under the library's lazy-init
   * lock.
   */
  public static TimingInfo[] emptyArray() {
    if (cachedInstances == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedInstances == null) {
          cachedInstances = new TimingInfo[]{};
        }
      }
    }
    return cachedInstances;
  }

  public long startMicros;

  public long endMicros;

  public long elapsedMicros;

  public TimingInfo() {
    reset();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A value of 1,000,000 needs a 3-byte varint, so this field then adds 1 + 3 = 4 bytes.
    if (startMicros != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, startMicros);
    }
    if (endMicros != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, endMicros);
    }
    if (elapsedMicros != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, elapsedMicros);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (startMicros != 0L) {
      output.writeInt64(1, startMicros);
    }
    if (endMicros != 0L) {
      output.writeInt64(2, endMicros);
    }
    if (elapsedMicros != 0L) {
      output.writeInt64(3, elapsedMicros);
    }
    super.writeTo(output);
  }

  @Override
  public TimingInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      switch (tag) {
        case 8: {
          startMicros = input.readInt64();
          break;
        }
        case 16: {
          endMicros = input.readInt64();
          break;
        }
        case 24: {
          elapsedMicros = input.readInt64();
          break;
        }
        default: {
          // A false return means an end-group tag was reached, so parsing stops with the fields
          // read so far.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public TimingInfo reset() {
    startMicros = 0L;
    endMicros = 0L;
    elapsedMicros = 0L;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }
}
