/*
 * Protobuf nano message carrying two 32-bit integers and a string label as fields 1, 2 and 3.
 * emptyArray lazily creates one shared zero-length array under the library's init lock. writeTo
 * emits only non-default fields in field-number order, then any unknown data the base class kept.
 * computeSerializedSize adds up the same fields, so its total matches.
 */
package app.model2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

public final class LabelMessage extends ExtendableMessageNano<LabelMessage> {

  public static volatile LabelMessage [] _emptyArray;

  public int kind;

  public int size;

  public String label;


  public LabelMessage() {
    clear();
  }

  public static LabelMessage[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new LabelMessage[0];
        }
      }
    }
    return _emptyArray;
  }

  @Override
  public int computeSerializedSize() {
    int __length = super.computeSerializedSize();

    if (kind != 0) {
      // Example: a kind of 5 costs one tag byte and one varint byte, 2 in all. A negative value is
      // sign-extended to a ten-byte varint, costing 11.
      __length += CodedOutputByteBufferNano.computeInt32Size(1, kind);
    }

    if (size != 0) {
      __length += CodedOutputByteBufferNano.computeInt32Size(2, size);
    }

    if (!label.equals("")) {
      // Example: a label of "abc" costs one tag byte, one length byte and three UTF-8 bytes, 5 in
      // all.
      __length += CodedOutputByteBufferNano.computeStringSize(3, label);
    }


    return __length;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano __output) throws IOException {
    if (kind != 0) {
      __output.writeInt32(1, kind);
    }

    if (size != 0) {
      __output.writeInt32(2, size);
    }

    if (!label.equals("")) {
      __output.writeString(3, label);
    }

    super.writeTo(__output);
  }

  @Override
  public LabelMessage mergeFrom(CodedInputByteBufferNano __input) throws IOException {
    while (true) {
      int tag = __input.readTag();
      if (tag == 0) {
        break;
      }

      switch (tag) {
        case 8: {
          this.kind = __input.readInt32();
          break;
        }
        case 16: {
          this.size = __input.readInt32();
          break;
        }
        case 26: {
          this.label = __input.readString();
          break;
        }
        default: {
          // When the base class declines the tag, parsing stops and the message is returned
          // holding the fields read so far.
          if (!storeUnknownField(__input, tag)) {
            return this;
          }
          break;
        }
      }
    }
    return this;
  }

  public LabelMessage clear() {
    kind = 0;
    size = 0;
    label = "";
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

}
