/*
 * Holds a protobuf-nano message with two int32 fields, index (field 1) and count (field 2), and
 * serializes or parses it. writeTo and computeSerializedSize both omit fields equal to zero, so a
 * reset message encodes to nothing beyond stored unknown fields.
 */
package app.model2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

public final class CounterMessage extends ExtendableMessageNano<CounterMessage> {

  public static volatile CounterMessage[] instances;

  public int index;

  public int count;

  /**
   * Lazily creates one shared zero-length array with double-checked locking; the volatile field
   * makes the published array visible to other threads.
   */
  public static CounterMessage[] emptyArray() {
    if (instances == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (instances == null) {
          instances = new CounterMessage[0];
        }
      }
    }
    return instances;
  }

  public CounterMessage() {
    reset();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.index != 0) {
      // A negative int32 is sign-extended to 64 bits, so for example index = -1 costs one tag byte
      // plus ten value bytes.
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.index);
    }
    if (this.count != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.index != 0) {
      output.writeInt32(1, this.index);
    }
    if (this.count != 0) {
      output.writeInt32(2, this.count);
    }
    super.writeTo(output);
  }

  @Override
  public CounterMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          this.index = input.readInt32();
          break;
        case 16:
          this.count = input.readInt32();
          break;
        default:
          if (!storeUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }

  public CounterMessage reset() {
    this.index = 0;
    this.count = 0;
    this.unknownFieldData = null;
    // -1 marks the cached size as not yet computed.
    this.cachedSize = -1;
    return this;
  }
}
