/*
 * Pairs two longs, ownerId and sequence, with a name string and a value string in a protobuf nano
 * message. writeTo repeats computeSerializedSize's field order and default checks, so the
 * precomputed size matches the bytes written. mergeFrom parses tags until the input ends, and
 * reset restores zeros and empty strings.
 */
package app.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

public final class NamedEntry extends ExtendableMessageNano<NamedEntry> {

  public static volatile NamedEntry[] cachedInstances;

  public static NamedEntry[] emptyArray() {
    if (cachedInstances == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedInstances == null) {
          cachedInstances = new NamedEntry[]{};
        }
      }
    }
    return cachedInstances;
  }

  public long ownerId;

  public long sequence;

  public String name;

  public String value;

  public NamedEntry() {
    reset();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (ownerId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, ownerId);
    }
    if (sequence != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, sequence);
    }
    // name and value must be non-null here. A value of "hello" adds 1 tag byte + 1 length byte + 5
    // bytes = 7.
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, name);
    }
    if (!value.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, value);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (ownerId != 0L) {
      output.writeInt64(1, ownerId);
    }
    if (sequence != 0L) {
      output.writeInt64(2, sequence);
    }
    if (!name.equals("")) {
      output.writeString(3, name);
    }
    if (!value.equals("")) {
      output.writeString(4, value);
    }
    super.writeTo(output);
  }

  @Override
  public NamedEntry mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      switch (tag) {
        case 8: {
          ownerId = input.readInt64();
          break;
        }
        case 16: {
          sequence = input.readInt64();
          break;
        }
        // Tags 26 and 34 are fields 3 and 4 with the length-delimited wire type (3 << 3 | 2 and 4
        // << 3 | 2). A later occurrence overwrites an earlier one.
        case 26: {
          name = input.readString();
          break;
        }
        case 34: {
          value = input.readString();
          break;
        }
        default: {
          // Unrecognised fields are stored here and written out again by super.writeTo. A false
          // return, at an end-group tag, stops parsing.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public NamedEntry reset() {
    ownerId = 0L;
    sequence = 0L;
    name = "";
    value = "";
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }
}
