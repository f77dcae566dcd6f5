/*
 * Carries a page of BatchItem messages plus a page token string and moves them to and from
 * protobuf wire bytes via the nano runtime. Writing emits each non-null entry as a
 * length-delimited field 1 and the token only when non-empty. mergeFrom appends parsed entries to
 * any already held, so merging two inputs concatenates their lists.
 */
package app.model2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GroupResponse extends
    ExtendableMessageNano<GroupResponse> {

  // Field 1
  public BatchItem[] entries;

  // Field 2
  public String pageToken;

  public GroupResponse() {
    clear();
  }

  /**
   * Resets all fields.
   */
  public GroupResponse clear() {
    // Resets to BatchItem's empty array rather than null, so a cleared message serializes to zero
    // entries.
    entries = BatchItem.emptyArray();
    pageToken = "";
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
    if (!this.pageToken.equals("")) {
      output.writeString(2, this.pageToken);
    }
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
    if (!this.pageToken.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.pageToken);
    }
    return size;
  }

  @Override
  public GroupResponse mergeFrom(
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
          // Tag 10 is field 1 length-delimited: (1 << 3) | 2. Example: with 2 entries held and 3
          // consecutive field-1 entries ahead, the new array has 5 slots and indexes 2 to 4 are
          // filled.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = entries == null ? 0 : entries.length;
          BatchItem[] newArray = new BatchItem[i + arrayLength];
          if (i != 0) {
            System.arraycopy(entries, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new BatchItem();
            input.readMessage(newArray[i]);
            // Reads past the next entry's tag; the final entry is read without this so the outer
            // loop sees whatever tag follows.
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new BatchItem();
          input.readMessage(newArray[i]);
          entries = newArray;
          break;
        }
        case 18: {
          pageToken = input.readString();
          break;
        }
      }
    }
  }

}
