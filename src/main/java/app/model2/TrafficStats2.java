/*
 * Carries thirteen scalar fields (three ints, six longs and four strings) and moves them to and
 * from protobuf wire bytes via the nano runtime. Each field at its default of zero or the empty
 * string is omitted, and writeTo and computeSerializedSize apply identical tests in field order so
 * the computed size equals the bytes written. mergeFrom reads tags until the input ends,
 * overwriting each recognized field and storing the rest for re-emission.
 */
package app.model2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class TrafficStats2 extends
    ExtendableMessageNano<TrafficStats2> {

  // Field 1
  public int status;

  // Field 2
  public int pageSize;

  // Field 3
  public long startTime;

  // Field 4
  public long elapsedMs;

  // Field 5
  public String title;

  // Field 6
  public long viewCount;

  // Field 7
  public long errorCount;

  // Field 8
  public String label;

  // Field 9
  public long byteCount;

  // Field 10
  public long endTime;

  // Field 11
  public String source;

  // Field 12
  public String comment;

  // Field 13
  public int rank;

  public TrafficStats2() {
    clear();
  }

  /**
   * Resets all fields.
   */
  public TrafficStats2 clear() {
    status = 0;
    pageSize = 0;
    startTime = 0L;
    elapsedMs = 0L;
    title = "";
    viewCount = 0L;
    errorCount = 0L;
    label = "";
    byteCount = 0L;
    endTime = 0L;
    source = "";
    comment = "";
    rank = 0;
    unknownFieldData = null;
    // Setting -1 forces the size to be recomputed after a reset rather than reusing a value from
    // before it.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // A zero int32 is the wire default and is omitted; a negative one is written as a ten-byte
    // varint under writeInt32.
    if (status != 0) {
      output.writeInt32(1, status);
    }
    if (pageSize != 0) {
      output.writeInt32(2, pageSize);
    }
    if (startTime != 0L) {
      output.writeInt64(3, startTime);
    }
    if (elapsedMs != 0L) {
      output.writeInt64(4, elapsedMs);
    }
    if (!this.title.equals("")) {
      output.writeString(5, this.title);
    }
    if (viewCount != 0L) {
      output.writeInt64(6, viewCount);
    }
    if (errorCount != 0L) {
      output.writeInt64(7, errorCount);
    }
    if (!this.label.equals("")) {
      output.writeString(8, this.label);
    }
    if (byteCount != 0L) {
      output.writeInt64(9, byteCount);
    }
    if (endTime != 0L) {
      output.writeInt64(10, endTime);
    }
    if (!this.source.equals("")) {
      output.writeString(11, this.source);
    }
    if (!this.comment.equals("")) {
      output.writeString(12, this.comment);
    }
    if (rank != 0) {
      output.writeInt32(13, rank);
    }
    // Appends stored unknown fields after all thirteen known ones.
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    // Starts from the size of stored unknown fields, then adds each non-default field's
    // tag-plus-value size; for example computeInt32Size(1, 5) counts one tag byte and one value
    // byte.
    int size = super.computeSerializedSize();
    if (status != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, status);
    }
    if (pageSize != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, pageSize);
    }
    if (startTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, startTime);
    }
    if (elapsedMs != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, elapsedMs);
    }
    if (!this.title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.title);
    }
    if (viewCount != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(6, viewCount);
    }
    if (errorCount != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(7, errorCount);
    }
    if (!this.label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.label);
    }
    if (byteCount != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(9, byteCount);
    }
    if (endTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(10, endTime);
    }
    if (!this.source.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(11, this.source);
    }
    if (!this.comment.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(12, this.comment);
    }
    // Field 13's tag is 104, still below 128, so it takes one byte like the lower fields.
    if (rank != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(13, rank);
    }
    return size;
  }

  @Override
  public TrafficStats2 mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // readTag returns 0 at the end of the input, which the case below turns into a normal
      // return.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unrecognized tags are kept for re-emission; a false return stops parsing, as for an
          // end-group tag.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          status = input.readInt32();
          break;
        }
        case 16: {
          pageSize = input.readInt32();
          break;
        }
        // Tag 24 is field 3 as a varint: (3 << 3) | 0; each field here is varint or
        // length-delimited, so every tag's low three bits are 0 or 2.
        case 24: {
          startTime = input.readInt64();
          break;
        }
        case 32: {
          elapsedMs = input.readInt64();
          break;
        }
        case 42: {
          title = input.readString();
          break;
        }
        case 48: {
          viewCount = input.readInt64();
          break;
        }
        case 56: {
          errorCount = input.readInt64();
          break;
        }
        case 66: {
          label = input.readString();
          break;
        }
        case 72: {
          byteCount = input.readInt64();
          break;
        }
        case 80: {
          endTime = input.readInt64();
          break;
        }
        case 90: {
          source = input.readString();
          break;
        }
        case 98: {
          comment = input.readString();
          break;
        }
        // Tag 104 is field 13 as a varint: (13 << 3) | 0 = 104; a later occurrence overwrites an
        // earlier one.
        case 104: {
          rank = input.readInt32();
          break;
        }
      }
    }
  }

}
