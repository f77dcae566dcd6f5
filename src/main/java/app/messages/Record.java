/*
 * Holds three 64-bit numbers and two strings and converts them to and from the protobuf nano wire
 * format, leaving out zero and empty values. computeSerializedSize and writeTo use the same tests,
 * so the size matches the written bytes. mergeFrom overwrites each field as its tag arrives.
 */
package app.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Record extends ExtendableMessageNano<Record> {
  public long version;
  public long offset;
  public String name;
  public long size;
  public String note;

  public Record() {
    reset();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (version != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, version);
    }
    if (offset != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, offset);
    }
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, name);
    }
    // The local size accumulator hides the field of the same name, so the field must be read as
    // this.size here. writeTo has no such local.
    if (this.size != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.size);
    }
    if (!note.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, note);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (version != 0L) {
      output.writeInt64(1, version);
    }
    if (offset != 0L) {
      output.writeInt64(2, offset);
    }
    if (!name.equals("")) {
      output.writeString(3, name);
    }
    if (size != 0L) {
      output.writeInt64(4, size);
    }
    if (!note.equals("")) {
      output.writeString(5, note);
    }
    super.writeTo(output);
  }

  @Override
  public Record mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    // 8, 16 and 32 are varint tags for fields 1, 2 and 4, while 26 and 42 are string tags for
    // fields 3 and 5. Tag 0 ends the input.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          version = input.readInt64();
          break;
        }
        case 16: {
          offset = input.readInt64();
          break;
        }
        case 26: {
          name = input.readString();
          break;
        }
        case 32: {
          size = input.readInt64();
          break;
        }
        case 42: {
          note = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Restores the defaults, including "" for name and note, which the equals tests need. A
   * cachedSize of -1 marks the size as stale.
   */
  public Record reset() {
    version = 0L;
    offset = 0L;
    name = "";
    size = 0L;
    note = "";
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }
}
