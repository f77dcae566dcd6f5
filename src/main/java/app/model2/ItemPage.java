/*
 * Holds a protobuf message made of repeated Item messages plus string and int32 fields, and
 * converts it to and from the nano wire format. The constructor runs clear(), so the strings start
 * as "" and the array as empty, and those defaults are never written. computeSerializedSize and
 * writeTo apply the same skip rules in the same order. mergeFrom reads until the input ends,
 * appending items and overwriting the other fields.
 */
package app.model2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class ItemPage extends ExtendableMessageNano<ItemPage> {

    /**
     * Field 1. Null slots are ignored when sizing and writing.
     */
    public Item[] items;
    public String cursor;
    public int total;
    public String token;
    public int flags;
    public String host;
    public String name;

    public ItemPage() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        // Begins with the bytes of the unknown fields kept from parsing.
        int size = super.computeSerializedSize();
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                Item element = items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        // cursor and the other strings must not be null. An empty string counts as unset and costs
        // nothing.
        if (!cursor.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(2, cursor); }
        if (total != 0) { size += CodedOutputByteBufferNano.computeInt32Size(3, total); }
        if (!token.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(4, token); }
        // flags 5 fits in one varint byte, so with its tag it adds 1 + 1 = 2 bytes.
        if (flags != 0) { size += CodedOutputByteBufferNano.computeInt32Size(5, flags); }
        if (!host.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(6, host); }
        if (!name.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(7, name); }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                Item element = items[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (!cursor.equals("")) { output.writeString(2, cursor); }
        if (total != 0) { output.writeInt32(3, total); }
        if (!token.equals("")) { output.writeString(4, token); }
        if (flags != 0) { output.writeInt32(5, flags); }
        if (!host.equals("")) { output.writeString(6, host); }
        if (!name.equals("")) { output.writeString(7, name); }
        // Appends the unknown fields after the known ones, so fields this class does not read are
        // passed on unchanged.
        super.writeTo(output);
    }

    @Override
    public ItemPage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each run of consecutive field-1 items is counted first, then appended after the
                // existing items rather than replacing them.
                case 10: {
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 10);
                    int i = items == null ? 0 : items.length;
                    Item[] newArray = new Item[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(items, 0, newArray, 0, i);
                    }
                    // Every item but the last consumes the following repeated tag, and the last
                    // leaves the next tag for the outer readTag. A single item gives a one-slot
                    // array and skips this loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Item();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new Item();
                    input.readMessage(newArray[i]);
                    items = newArray;
                    break;
                }
                // Tag 18 is field 2, length-delimited. A repeated occurrence overwrites the
                // earlier value, as do the other scalar and string cases.
                case 18: {
                    cursor = input.readString();
                    break;
                }
                case 24: {
                    total = input.readInt32();
                    break;
                }
                case 34: {
                    token = input.readString();
                    break;
                }
                case 40: {
                    flags = input.readInt32();
                    break;
                }
                case 50: {
                    host = input.readString();
                    break;
                }
                case 58: {
                    name = input.readString();
                    break;
                }
                default: {
                    // Unknown tags are kept in unknownFieldData. A false result, as for an
                    // end-group tag, ends the parse early.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public ItemPage clear() {
        items = Item.emptyArray();
        cursor = "";
        total = 0;
        token = "";
        flags = 0;
        host = "";
        name = "";
        unknownFieldData = null;
        // -1 means no serialized size is cached yet.
        cachedSize = -1;
        return this;
    }
}
