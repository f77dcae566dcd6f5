/*
 * Holds a protobuf-nano message with a repeated BatchItem field 1, a bool field 2 and a string
 * field 3, and converts it to and from the wire format. The constructor calls reset so every field
 * starts at its default, and writeTo emits only non-default fields in field order.
 * computeSerializedSize applies the same conditions, so the size it returns matches the bytes
 * writeTo produces. mergeFrom reads tags until the input ends, overwriting the scalars and
 * appending items.
 */
package app.model2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchMessage extends ExtendableMessageNano<BatchMessage> {

  public BatchItem[] items;

  public boolean enabled;

  public String message;

  public BatchMessage() {
    reset();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Null entries inside items are skipped both here and in writeTo, so they are never
    // serialized.
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; i++) {
        BatchItem element = this.items[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (this.enabled) {
      size += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
    }
    if (!this.message.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.message);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; i++) {
        BatchItem element = this.items[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (this.enabled) {
      output.writeBool(2, this.enabled);
    }
    if (!this.message.equals("")) {
      output.writeString(3, this.message);
    }
    super.writeTo(output);
  }

  @Override
  public BatchMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // Tag 10 is field 1 with length-delimited wire type. The count of consecutive tag-10
          // records ahead sizes the new array: for example, 2 existing items plus 3 incoming gives
          // length 5.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.items == null ? 0 : this.items.length;
          BatchItem[] tmpItems = new BatchItem[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.items, 0, tmpItems, 0, i);
          }
          while (i < tmpItems.length - 1) {
            tmpItems[i] = new BatchItem();
            input.readMessage(tmpItems[i]);
            // Consumes the next tag, which the count guarantees is another 10. The last item skips
            // this so the outer loop's readTag sees the following field.
            input.readTag();
            i++;
          }
          tmpItems[i] = new BatchItem();
          input.readMessage(tmpItems[i]);
          this.items = tmpItems;
          break;
        case 16:
          this.enabled = input.readBool();
          break;
        case 26:
          this.message = input.readString();
          break;
        default:
          if (!storeUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }

  public BatchMessage reset() {
    this.items = BatchItem.emptyArray();
    this.enabled = false;
    this.message = "";
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }
}
