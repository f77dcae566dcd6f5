/*
 * Holds a 32-bit count and a 64-bit stamp as a protobuf nano message. computeSerializedSize and
 * writeTo skip any field still at zero, so the predicted size matches the bytes actually written.
 * mergeFrom reads tags until the input ends, and clear resets the state the constructor starts
 * from. Tags it does not recognize are kept by the base class and written back after the known
 * fields.
 */
package app.model2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

public final class CounterMessage2 extends ExtendableMessageNano<CounterMessage2> {

  /**
   * Shared zero-length array; volatile so that the double-checked initialization in emptyArray
   * publishes it fully to other threads.
   */
  public static volatile CounterMessage2 [] _emptyArray;

  public int count;

  public long stamp;


  public CounterMessage2() {
    clear();
  }

  public static CounterMessage2[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      // The second null check under the shared lock keeps two racing threads from each creating an
      // array; after that, every call returns the same instance.
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CounterMessage2[0];
        }
      }
    }
    return _emptyArray;
  }

  @Override
  public int computeSerializedSize() {
    int __length = super.computeSerializedSize();

    if (count != 0) {
      __length += CodedOutputByteBufferNano.computeInt32Size(1, count);
    }

    if (stamp != 0L) {
      __length += CodedOutputByteBufferNano.computeInt64Size(2, stamp);
    }


    return __length;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano __output) throws IOException {
    if (count != 0) {
      __output.writeInt32(1, count);
    }

    if (stamp != 0L) {
      __output.writeInt64(2, stamp);
    }

    super.writeTo(__output);
  }

  @Override
  public CounterMessage2 mergeFrom(CodedInputByteBufferNano __input) throws IOException {
    while (true) {
      int tag = __input.readTag();
      if (tag == 0) {
        break;
      }

      switch (tag) {
        case 8: {
          this.count = __input.readInt32();
          break;
        }
        case 16: {
          this.stamp = __input.readInt64();
          break;
        }
        default: {
          if (!storeUnknownField(__input, tag)) {
            return this;
          }
          break;
        }
      }
    }
    return this;
  }

  public CounterMessage2 clear() {
    count = 0;
    stamp = 0L;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

}
