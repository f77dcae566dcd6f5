/*
 * Holds a protobuf message made of repeated ReportMessage entries, one int32, four strings and an
 * int32-to-string map, and converts it to and from the nano wire format. The constructor runs
 * clear(), so the strings start as "" and the array as empty. computeSerializedSize and writeTo
 * walk the fields in the same order and skip the same default values, so the size one reports
 * matches the bytes the other writes. mergeFrom reads tags until the input ends, appending
 * entries, overwriting the scalars and strings, and adding map entries.
 */
package app.model2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class ConfigBundle extends ExtendableMessageNano<ConfigBundle> {

    /**
     * Field 1. Null slots are skipped when sizing and writing, and each parsed run of entries is
     * appended to the ones already held.
     */
    public ReportMessage[] entries;
    public int version;
    public String author;
    public String summary;
    public String url;
    public String label;
    /**
     * Field 7. Null means no entries and is what clear() leaves, so nothing is written for it
     * until a parse or a caller fills it.
     */
    public java.util.Map<Integer, String> extras;

    public ConfigBundle() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the size of the unknown fields kept by mergeFrom, which super.writeTo
        // appends after the known fields.
        int size = super.computeSerializedSize();
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; i++) {
                ReportMessage element = entries[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        // A tag byte plus the varint: version 150 costs 1 + 2 = 3 bytes, while 0 is left out
        // entirely, matching the check in writeTo.
        if (version != 0) { size += CodedOutputByteBufferNano.computeInt32Size(2, version); }
        // The string fields must be non-null here. "abc" costs one tag byte, one length byte and
        // three data bytes, 5 in all.
        if (!author.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(3, author); }
        if (!summary.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(4, summary); }
        if (!url.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(5, url); }
        if (!label.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(6, label); }
        if (extras != null) {
            size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(extras, 7,
                    com.google.protobuf.nano.InternalNano.TYPE_INT32, com.google.protobuf.nano.InternalNano.TYPE_STRING);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; i++) {
                ReportMessage element = entries[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (version != 0) { output.writeInt32(2, version); }
        if (!author.equals("")) { output.writeString(3, author); }
        if (!summary.equals("")) { output.writeString(4, summary); }
        if (!url.equals("")) { output.writeString(5, url); }
        if (!label.equals("")) { output.writeString(6, label); }
        if (extras != null) {
            com.google.protobuf.nano.InternalNano.serializeMapField(output, extras, 7,
                    com.google.protobuf.nano.InternalNano.TYPE_INT32, com.google.protobuf.nano.InternalNano.TYPE_STRING);
        }
        // Unknown fields kept by mergeFrom are written last, after the known fields in
        // field-number order.
        super.writeTo(output);
    }

    @Override
    public ConfigBundle mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once, so every map entry read in this pass goes into a map made by the same
        // factory.
        com.google.protobuf.nano.MapFactories.MapFactory mapFactory = com.google.protobuf.nano.MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input, which ends the parse.
                case 0:
                    return this;
                // Tag 10 is field 1 with the length-delimited wire type. The count includes this
                // element and any directly following ones with the same tag.
                case 10: {
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 10);
                    int i = entries == null ? 0 : entries.length;
                    ReportMessage[] newArray = new ReportMessage[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(entries, 0, newArray, 0, i);
                    }
                    // Each read but the last is followed by readTag to consume the next repeated
                    // tag. With 2 old and 3 new entries the array has 5 slots: slots 2 and 3 are
                    // read here and slot 4 below, which leaves the following tag for the outer
                    // loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ReportMessage();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ReportMessage();
                    input.readMessage(newArray[i]);
                    entries = newArray;
                    break;
                }
                case 16: {
                    version = input.readInt32();
                    break;
                }
                case 26: {
                    author = input.readString();
                    break;
                }
                case 34: {
                    summary = input.readString();
                    break;
                }
                case 42: {
                    url = input.readString();
                    break;
                }
                case 50: {
                    label = input.readString();
                    break;
                }
                // Tag 58 is field 7. Inside each entry the key comes under tag 8 (int32 varint)
                // and the value under tag 18 (string). The returned map is stored because it may
                // have been newly created.
                case 58: {
                    extras = com.google.protobuf.nano.InternalNano.mergeMapEntry(input, extras, mapFactory,
                            com.google.protobuf.nano.InternalNano.TYPE_INT32,
                            com.google.protobuf.nano.InternalNano.TYPE_STRING, null,
                            8, 18);
                    break;
                }
                default: {
                    // Unrecognized tags are saved in unknownFieldData so they survive a round
                    // trip. A false result, as for an end-group tag, stops parsing.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public ConfigBundle clear() {
        entries = ReportMessage.emptyArray();
        version = 0;
        author = "";
        summary = "";
        url = "";
        label = "";
        extras = null;
        unknownFieldData = null;
        // -1 marks the serialized size as not yet computed.
        cachedSize = -1;
        return this;
    }
}
