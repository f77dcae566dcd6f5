/*
 * Stores an int code, three long counters (count, total, maximum) and a string label as a protobuf
 * nano message. Sizing, writing and reading use the same field order, and each field is skipped on
 * output while it holds its reset() default. emptyArray supplies a shared zero-length array.
 */
package app.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

public final class MetricSample extends ExtendableMessageNano<MetricSample> {

  public static volatile MetricSample[] cachedInstances;

  /**
   * Uses double-checked lazy initialisation on a volatile field under the library's shared lock,
   * so concurrent first callers all get the same zero-length array.
   */
  public static MetricSample[] emptyArray() {
    if (cachedInstances == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedInstances == null) {
          cachedInstances = new MetricSample[]{};
        }
      }
    }
    return cachedInstances;
  }

  public int code;

  public long count;

  public long total;

  public long maximum;

  public String label;

  public MetricSample() {
    reset();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (code != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, code);
    }
    if (count != 0L) {
      // Long fields use int64 varints. A count of 1000 costs 1 tag byte + 2 bytes = 3, and a
      // negative value costs 1 + 10.
      size += CodedOutputByteBufferNano.computeInt64Size(2, count);
    }
    if (total != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, total);
    }
    if (maximum != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, maximum);
    }
    if (!label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, label);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (code != 0) {
      output.writeInt32(1, code);
    }
    if (count != 0L) {
      output.writeInt64(2, count);
    }
    if (total != 0L) {
      output.writeInt64(3, total);
    }
    if (maximum != 0L) {
      output.writeInt64(4, maximum);
    }
    if (!label.equals("")) {
      output.writeString(5, label);
    }
    super.writeTo(output);
  }

  @Override
  public MetricSample mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      // Tags 8, 16, 24 and 32 are fields 1 to 4 as varints (field << 3). Tag 42 is field 5 as a
      // length-delimited string, and label must be non-null when written.
      switch (tag) {
        case 8: {
          code = input.readInt32();
          break;
        }
        case 16: {
          count = input.readInt64();
          break;
        }
        case 24: {
          total = input.readInt64();
          break;
        }
        case 32: {
          maximum = input.readInt64();
          break;
        }
        case 42: {
          label = input.readString();
          break;
        }
        default: {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public MetricSample reset() {
    code = 0;
    count = 0L;
    total = 0L;
    maximum = 0L;
    label = "";
    // Clearing unknown data and setting cachedSize to -1 makes the next size query recompute from
    // these defaults.
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }
}
