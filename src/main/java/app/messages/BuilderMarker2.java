/*
 * Carries three int fields, a string label and a repeated list of BucketEntry messages as a
 * protobuf nano message. writeTo must emit fields in the same order, and under the same
 * conditions, that computeSerializedSize counts, because the output is sized from that total.
 * mergeFrom overwrites scalars with the last value read and appends incoming bucket entries to the
 * existing array. reset gives every field its default, including the shared empty BucketEntry
 * array.
 */
package app.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class BuilderMarker2 extends ExtendableMessageNano<BuilderMarker2> {

  public int code;

  public int version;

  public int flags;

  public String label;

  public BucketEntry[] buckets;

  public BuilderMarker2() {
    reset();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (code != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, code);
    }
    if (version != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, version);
    }
    if (flags != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, flags);
    }
    // label must be non-null here. A string costs a tag byte, a length varint and its UTF-8 bytes,
    // so "abc" adds 1 + 1 + 3 = 5.
    if (!label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, label);
    }
    // Null slots in buckets are skipped here and in writeTo alike, so they add no bytes and are
    // not written.
    if (buckets != null && buckets.length > 0) {
      for (int i = 0; i < buckets.length; i++) {
        BucketEntry element = buckets[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(5, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (code != 0) {
      output.writeInt32(1, code);
    }
    if (version != 0) {
      output.writeInt32(2, version);
    }
    if (flags != 0) {
      output.writeInt32(3, flags);
    }
    if (!label.equals("")) {
      output.writeString(4, label);
    }
    if (buckets != null && buckets.length > 0) {
      for (int i = 0; i < buckets.length; i++) {
        BucketEntry element = buckets[i];
        if (element != null) {
          output.writeMessage(5, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public BuilderMarker2 mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      switch (tag) {
        case 8: {
          code = input.readInt32();
          break;
        }
        case 16: {
          version = input.readInt32();
          break;
        }
        case 24: {
          flags = input.readInt32();
          break;
        }
        case 34: {
          label = input.readString();
          break;
        }
        case 42: {
          // Counts the run of consecutive field-5 entries (tag 42 = 5 << 3 | 2) and rewinds so
          // they can be read. For example, 2 existing entries and 3 incoming give an array of 5.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
          int existing = buckets == null ? 0 : buckets.length;
          BucketEntry[] array = new BucketEntry[existing + arrayLength];
          if (existing != 0) {
            System.arraycopy(buckets, 0, array, 0, existing);
          }
          // Every pass but the last reads one message and then the next tag, which the count
          // already guarantees is 42. The final element is read after the loop, so the tag after
          // it is left for the outer readTag.
          while (existing < array.length - 1) {
            array[existing] = new BucketEntry();
            input.readMessage(array[existing]);
            input.readTag();
            existing++;
          }
          array[existing] = new BucketEntry();
          input.readMessage(array[existing]);
          buckets = array;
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

  public BuilderMarker2 reset() {
    code = 0;
    version = 0;
    flags = 0;
    label = "";
    buckets = BucketEntry.emptyArray();
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }
}
