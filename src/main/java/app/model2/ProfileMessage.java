/*
 * Protobuf nano message with four strings and three 32-bit integers as fields 1 through 7. clear
 * sets every field to its default, so a new message serializes to zero bytes.
 * computeSerializedSize and writeTo test each field with the same default check and visit the
 * fields in the same order. mergeFrom decodes each tag back into its field.
 */
package app.model2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class ProfileMessage extends ExtendableMessageNano<ProfileMessage> {

  public String title;

  public String author;

  public String url;

  public int width;

  public int height;

  public int depth;

  public String note;


  public ProfileMessage() {
    clear();
  }

  @Override
  public int computeSerializedSize() {
    int __length = super.computeSerializedSize();

    // Empty strings are neither sized nor written, so after a round trip a field set to empty
    // reads the same as one never set.
    if (!title.equals("")) {
      __length += CodedOutputByteBufferNano.computeStringSize(1, title);
    }

    if (!author.equals("")) {
      __length += CodedOutputByteBufferNano.computeStringSize(2, author);
    }

    if (!url.equals("")) {
      __length += CodedOutputByteBufferNano.computeStringSize(3, url);
    }

    if (width != 0) {
      __length += CodedOutputByteBufferNano.computeInt32Size(4, width);
    }

    if (height != 0) {
      __length += CodedOutputByteBufferNano.computeInt32Size(5, height);
    }

    if (depth != 0) {
      __length += CodedOutputByteBufferNano.computeInt32Size(6, depth);
    }

    if (!note.equals("")) {
      __length += CodedOutputByteBufferNano.computeStringSize(7, note);
    }


    return __length;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano __output) throws IOException {
    if (!title.equals("")) {
      __output.writeString(1, title);
    }

    if (!author.equals("")) {
      __output.writeString(2, author);
    }

    if (!url.equals("")) {
      __output.writeString(3, url);
    }

    if (width != 0) {
      __output.writeInt32(4, width);
    }

    if (height != 0) {
      __output.writeInt32(5, height);
    }

    if (depth != 0) {
      __output.writeInt32(6, depth);
    }

    if (!note.equals("")) {
      __output.writeString(7, note);
    }

    // Base-class data goes last, after field 7, so the known fields come out in ascending number
    // order.
    super.writeTo(__output);
  }

  @Override
  public ProfileMessage mergeFrom(CodedInputByteBufferNano __input) throws IOException {
    while (true) {
      int tag = __input.readTag();
      if (tag == 0) {
        break;
      }

      // Each case value is the field number shifted left three bits plus the wire type. For
      // example, 10 is field 1 as a length-delimited string and 32 is field 4 as a varint.
      switch (tag) {
        case 10: {
          this.title = __input.readString();
          break;
        }
        case 18: {
          this.author = __input.readString();
          break;
        }
        case 26: {
          this.url = __input.readString();
          break;
        }
        case 32: {
          this.width = __input.readInt32();
          break;
        }
        case 40: {
          this.height = __input.readInt32();
          break;
        }
        case 48: {
          this.depth = __input.readInt32();
          break;
        }
        case 58: {
          this.note = __input.readString();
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

  public ProfileMessage clear() {
    title = "";
    author = "";
    url = "";
    width = 0;
    height = 0;
    depth = 0;
    note = "";
    // Dropping unknownFieldData and setting cachedSize to -1 makes a reused message forget bytes
    // kept from an earlier parse and any size computed for its old contents.
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

}
