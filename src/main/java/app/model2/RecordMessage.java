/*
 * Protobuf nano message with four 32-bit integers and three strings spread over field numbers 1 to
 * 7. emptyArray supplies a shared zero-length array. computeSerializedSize and writeTo skip
 * defaults the same way, so the size matches the output. mergeFrom overwrites fields from the tags
 * it reads, so merging into a populated message keeps any field the input lacks.
 */
package app.model2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

public final class RecordMessage extends ExtendableMessageNano<RecordMessage> {

  /**
   * Volatile so that the double-checked initialization in emptyArray publishes a fully built array
   * to every thread.
   */
  public static volatile RecordMessage [] _emptyArray;

  public int code;

  public int level;

  public String name;

  public String tag;

  public String title;

  public int rank;

  public int score;


  public RecordMessage() {
    clear();
  }

  public static RecordMessage[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      // Rechecking under the library's shared lock ensures only one array is ever created, even
      // when threads race on the first call.
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RecordMessage[0];
        }
      }
    }
    return _emptyArray;
  }

  @Override
  public int computeSerializedSize() {
    int __length = super.computeSerializedSize();

    if (code != 0) {
      __length += CodedOutputByteBufferNano.computeInt32Size(1, code);
    }

    if (level != 0) {
      __length += CodedOutputByteBufferNano.computeInt32Size(2, level);
    }

    if (!name.equals("")) {
      __length += CodedOutputByteBufferNano.computeStringSize(3, name);
    }

    if (!tag.equals("")) {
      __length += CodedOutputByteBufferNano.computeStringSize(4, tag);
    }

    if (!title.equals("")) {
      __length += CodedOutputByteBufferNano.computeStringSize(5, title);
    }

    if (rank != 0) {
      __length += CodedOutputByteBufferNano.computeInt32Size(6, rank);
    }

    if (score != 0) {
      __length += CodedOutputByteBufferNano.computeInt32Size(7, score);
    }


    return __length;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano __output) throws IOException {
    if (code != 0) {
      __output.writeInt32(1, code);
    }

    if (level != 0) {
      __output.writeInt32(2, level);
    }

    if (!name.equals("")) {
      __output.writeString(3, name);
    }

    if (!tag.equals("")) {
      __output.writeString(4, tag);
    }

    if (!title.equals("")) {
      __output.writeString(5, title);
    }

    if (rank != 0) {
      __output.writeInt32(6, rank);
    }

    if (score != 0) {
      __output.writeInt32(7, score);
    }

    super.writeTo(__output);
  }

  @Override
  public RecordMessage mergeFrom(CodedInputByteBufferNano __input) throws IOException {
    while (true) {
      // The local tag holds the wire tag and hides the tag field, so the string field below must
      // be reached as this.tag.
      int tag = __input.readTag();
      if (tag == 0) {
        break;
      }

      switch (tag) {
        case 8: {
          this.code = __input.readInt32();
          break;
        }
        case 16: {
          this.level = __input.readInt32();
          break;
        }
        case 26: {
          this.name = __input.readString();
          break;
        }
        // 34 is field 4 with wire type 2, the length-prefixed tag string; 42 below is field 5,
        // title.
        case 34: {
          this.tag = __input.readString();
          break;
        }
        case 42: {
          this.title = __input.readString();
          break;
        }
        case 48: {
          this.rank = __input.readInt32();
          break;
        }
        case 56: {
          this.score = __input.readInt32();
          break;
        }
        default: {
          // Unrecognized tags are stored by the base class so that writeTo can emit them again. A
          // false result ends parsing early with what was read.
          if (!storeUnknownField(__input, tag)) {
            return this;
          }
          break;
        }
      }
    }
    return this;
  }

  public RecordMessage clear() {
    code = 0;
    level = 0;
    name = "";
    tag = "";
    title = "";
    rank = 0;
    score = 0;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

}
