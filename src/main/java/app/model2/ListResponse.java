/*
 * Carries a list of BatchItem messages, a has-more flag and a cursor string, and moves them to and
 * from protobuf wire bytes via the nano runtime. Default values (no entries, false, empty cursor)
 * are left off the wire under the same tests in writeTo and computeSerializedSize. mergeFrom
 * appends entries while overwriting the flag and cursor.
 */
package app.model2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListResponse extends
    ExtendableMessageNano<ListResponse> {

  // Field 1
  public BatchItem[] entries;

  // Field 2
  public boolean hasMore;

  // Field 3
  public String cursor;

  public ListResponse() {
    clear();
  }

  /**
   * Resets all fields.
   */
  public ListResponse clear() {
    entries = BatchItem.emptyArray();
    hasMore = false;
    cursor = "";
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (entries != null && entries.length > 0) {
      for (int i = 0; i < entries.length; i++) {
        BatchItem element = entries[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    // Only true is written; a reader treats an absent field 2 as false.
    if (hasMore) {
      output.writeBool(2, hasMore);
    }
    if (!this.cursor.equals("")) {
      output.writeString(3, this.cursor);
    }
    // Unknown fields kept during parsing are written last.
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (entries != null && entries.length > 0) {
      for (int i = 0; i < entries.length; i++) {
        BatchItem element = entries[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (hasMore) {
      size += CodedOutputByteBufferNano.computeBoolSize(2, hasMore);
    }
    if (!this.cursor.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.cursor);
    }
    return size;
  }

  @Override
  public ListResponse mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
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
        case 10: {
          // Sizes the new array from the run of consecutive tag-10 entries ahead, then copies the
          // existing entries in front so parsed ones are appended, not replaced.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = entries == null ? 0 : entries.length;
          BatchItem[] newArray = new BatchItem[i + arrayLength];
          if (i != 0) {
            System.arraycopy(entries, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new BatchItem();
            input.readMessage(newArray[i]);
            // Consumes the next entry's tag; skipping it on the last entry leaves the following
            // tag for the loop's own readTag.
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new BatchItem();
          input.readMessage(newArray[i]);
          entries = newArray;
          break;
        }
        // Tag 16 is field 2 as a varint: (2 << 3) | 0.
        case 16: {
          hasMore = input.readBool();
          break;
        }
        case 26: {
          cursor = input.readString();
          break;
        }
      }
    }
  }

}
