/*
 * Protobuf nano message with a 32-bit count, a 64-bit stamp and a text string as fields 1 to 3.
 * Size calculation and writing test the same conditions, zero or an empty string, so fields left
 * at their defaults take no bytes and computeSerializedSize agrees with writeTo.
 */
package app.model2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class EventMessage extends ExtendableMessageNano<EventMessage> {

  public int count;

  public long stamp;

  public String text;


  public EventMessage() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int __length = super.computeSerializedSize();

    if (count != 0) {
      __length += CodedOutputByteBufferNano.computeInt32Size(1, count);
    }

    // Example: a stamp of 300 needs one tag byte plus a two-byte varint, so it adds 3.
    if (stamp != 0L) {
      __length += CodedOutputByteBufferNano.computeInt64Size(2, stamp);
    }

    if (!text.equals("")) {
      __length += CodedOutputByteBufferNano.computeStringSize(3, text);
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

    if (!text.equals("")) {
      __output.writeString(3, text);
    }

    super.writeTo(__output);
  }

  @Override
  public EventMessage mergeFrom(CodedInputByteBufferNano __input) throws IOException {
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
        // Tag 26 is field 3 with wire type 2, a length-prefixed string. If field 3 appears more
        // than once, each read overwrites the last, so the final value wins.
        case 26: {
          this.text = __input.readString();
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

  public EventMessage clear() {
    count = 0;
    stamp = 0L;
    text = "";
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

}
