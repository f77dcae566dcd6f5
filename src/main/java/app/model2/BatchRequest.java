/*
 * Carries a version number, a list of ItemInfo messages and a token string, and moves them to and
 * from protobuf wire bytes via the nano runtime. writeTo and computeSerializedSize test the same
 * conditions, so the computed size matches the bytes written. mergeFrom reads tagged fields until
 * the input ends, replacing scalars and appending items.
 */
package app.model2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchRequest extends
    ExtendableMessageNano<BatchRequest> {

  // Field 1
  public long version;

  // Field 2
  public ItemInfo[] items;

  // Field 3
  public String token;

  public BatchRequest() {
    clear();
  }

  /**
   * Resets all fields.
   */
  public BatchRequest clear() {
    version = 0L;
    items = ItemInfo.emptyArray();
    token = "";
    unknownFieldData = null;
    // -1 marks the serialized size as not yet computed, so a size from before the reset is not
    // reused.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (version != 0L) {
      output.writeInt64(1, version);
    }
    if (items != null && items.length > 0) {
      for (int i = 0; i < items.length; i++) {
        ItemInfo element = items[i];
        // Null slots in the array are skipped rather than written as empty messages.
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    if (!this.token.equals("")) {
      output.writeString(3, this.token);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (version != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, version);
    }
    if (items != null && items.length > 0) {
      for (int i = 0; i < items.length; i++) {
        ItemInfo element = items[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    if (!this.token.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.token);
    }
    return size;
  }

  @Override
  public BatchRequest mergeFrom(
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
        // Tag 8 is field 1 with varint wire type: (1 << 3) | 0.
        case 8: {
          version = input.readInt64();
          break;
        }
        case 18: {
          // Counts how many field-2 entries follow back to back so one array of the right size is
          // built; existing items are kept and the new ones appended after them.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = items == null ? 0 : items.length;
          ItemInfo[] newArray = new ItemInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(items, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ItemInfo();
            input.readMessage(newArray[i]);
            // Consumes the tag of the next entry, which the count already showed is another 18;
            // the last entry skips this so the outer loop reads the following tag.
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new ItemInfo();
          input.readMessage(newArray[i]);
          items = newArray;
          break;
        }
        case 26: {
          token = input.readString();
          break;
        }
      }
    }
  }

}
