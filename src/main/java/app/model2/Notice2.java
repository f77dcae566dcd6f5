/*
 * Holds a two-field protobuf message, a string as field 1 and an int32 as field 8, and converts it
 * to and from the nano wire format. The constructor runs clear(), which sets both fields to their
 * defaults; those defaults are never written.
 */
package app.model2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class Notice2 extends ExtendableMessageNano<Notice2> {

    public String title;
    public int priority;

    public Notice2() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!title.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(1, title); }
        // Field 8 as a varint has tag 64, which still fits in one byte, so priority 3 adds 2
        // bytes.
        if (priority != 0) { size += CodedOutputByteBufferNano.computeInt32Size(8, priority); }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!title.equals("")) { output.writeString(1, title); }
        if (priority != 0) { output.writeInt32(8, priority); }
        super.writeTo(output);
    }

    @Override
    public Notice2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    title = input.readString();
                    break;
                }
                // 64 is field 8 with wire type 0. The string's tag 10 is field 1 with wire type 2.
                case 64: {
                    priority = input.readInt32();
                    break;
                }
                default: {
                    // Unmatched tags are kept for writeTo to emit after the known fields. A false
                    // result ends the parse.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public Notice2 clear() {
        title = "";
        priority = 0;
        unknownFieldData = null;
        // -1 means the serialized size must be recomputed.
        cachedSize = -1;
        return this;
    }
}
