/*
 * Holds an int index and a long size as a protobuf nano message. computeSerializedSize and writeTo
 * emit only fields that differ from zero, and mergeFrom reads them back by tag. The constructor
 * calls reset, which restores the zero defaults.
 */
package app.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

public final class BucketEntry extends ExtendableMessageNano<BucketEntry> {

  public static volatile BucketEntry[] cachedInstances;

  /**
   * Returns one shared zero-length array, created lazily under the library's init lock. The
   * volatile field and the second null check make concurrent first callers all see a single
   * instance.
   */
  public static BucketEntry[] emptyArray() {
    if (cachedInstances == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedInstances == null) {
          cachedInstances = new BucketEntry[]{};
        }
      }
    }
    return cachedInstances;
  }

  public int index;

  public long size;

  public BucketEntry() {
    reset();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (index != 0) {
      // A tag byte plus a varint. For example, index 300 costs 1 + 2 = 3 bytes, and a negative
      // index costs 1 + 10.
      size += CodedOutputByteBufferNano.computeInt32Size(1, index);
    }
    if (this.size != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.size);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (index != 0) {
      output.writeInt32(1, index);
    }
    if (size != 0L) {
      output.writeInt64(2, size);
    }
    super.writeTo(output);
  }

  @Override
  public BucketEntry mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      switch (tag) {
        case 8: {
          index = input.readInt32();
          break;
        }
        case 16: {
          size = input.readInt64();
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

  public BucketEntry reset() {
    index = 0;
    size = 0L;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }
}
