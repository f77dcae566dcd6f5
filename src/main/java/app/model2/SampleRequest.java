/*
 * Holds a protobuf message with a repeated int32 field plus two int32s and a string, and converts
 * it to and from the nano wire format. writeTo emits the repeated values unpacked, one tag per
 * value, and computeSerializedSize counts them the same way. mergeFrom accepts field 1 in both the
 * unpacked form and the packed, length-delimited form, and appends either to the values already
 * held.
 */
package app.model2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class SampleRequest extends ExtendableMessageNano<SampleRequest> {

    /**
     * Field 1. clear() sets it to a shared empty array.
     */
    public int[] values;
    public int level;
    public int count;
    public String label;

    public SampleRequest() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (values != null && values.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < values.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(values[i]);
            }
            size += dataSize;
            // One tag byte per value, since field 1's tag 8 fits in a byte. Values {1, 300} add 1
            // + 2 data bytes and 2 tag bytes, 5 in all.
            size += 1 * values.length;
        }
        if (level != 0) { size += CodedOutputByteBufferNano.computeInt32Size(2, level); }
        if (count != 0) { size += CodedOutputByteBufferNano.computeInt32Size(3, count); }
        if (!label.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(4, label); }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (values != null && values.length > 0) {
            for (int i = 0; i < values.length; i++) {
                // Each value gets its own tag, matching the per-value tag count used when sizing.
                output.writeInt32(1, values[i]);
            }
        }
        if (level != 0) { output.writeInt32(2, level); }
        if (count != 0) { output.writeInt32(3, count); }
        if (!label.equals("")) { output.writeString(4, label); }
        super.writeTo(output);
    }

    @Override
    public SampleRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Unpacked form: counts this value and any directly following tag-8 values, then
                // appends them, reading the next tag after every value but the last.
                case 8: {
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 8);
                    int i = values == null ? 0 : values.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(values, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt32();
                        input.readTag();
                    }
                    newArray[i] = input.readInt32();
                    values = newArray;
                    break;
                }
                // Packed form: tag 10 is field 1 as length-delimited, holding back-to-back varints
                // with no tags.
                case 10: {
                    int length = input.readRawVarint32();
                    // The limit confines reads to this field's bytes. The returned previous limit
                    // is kept so it can be restored afterwards.
                    int limit = input.pushLimit(length);
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    // Varints vary in length, so the count is found by reading them all once. A
                    // 3-byte run holding 1 and 300 gives a count of 2.
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        arrayLength++;
                    }
                    // Rewinds to the first value so the second pass can fill the array. An empty
                    // packed field adds nothing.
                    input.rewindToPosition(startPos);
                    int i = values == null ? 0 : values.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(values, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readInt32();
                    }
                    values = newArray;
                    // Restores the outer limit so parsing continues past this field.
                    input.popLimit(limit);
                    break;
                }
                case 16: {
                    level = input.readInt32();
                    break;
                }
                case 24: {
                    count = input.readInt32();
                    break;
                }
                case 34: {
                    label = input.readString();
                    break;
                }
                default: {
                    // Unknown tags go into unknownFieldData. A false result, as for an end-group
                    // tag, ends parsing.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public SampleRequest clear() {
        values = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
        level = 0;
        count = 0;
        label = "";
        unknownFieldData = null;
        // -1 means no serialized size is cached.
        cachedSize = -1;
        return this;
    }
}
