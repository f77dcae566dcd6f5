/*
 * Holds a label, a timestamp, a duration and two lists of nested messages, and converts them to
 * and from the protobuf nano wire format. computeSerializedSize and writeTo walk the same fields
 * under the same non-default tests, so the counted size matches the bytes written. mergeFrom reads
 * tags until the input ends, overwriting scalars and appending to the lists. reset, run by the
 * constructor, leaves label and both arrays non-null.
 */
package app.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Bundle2 extends ExtendableMessageNano<Bundle2> {
  public String label;
  public long timestamp;
  public app.messages.MetricSample[] events;
  public long duration;
  public app.messages.TimingInfo[] entries;

  public Bundle2() {
    reset();
  }

  /**
   * Adds fields 1 to 5 to the base class's count of unknown and extension bytes. Zero numbers, an
   * empty label and null array slots add nothing. label must be non-null, as equals is called on
   * it.
   */
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (timestamp != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
    }
    if (events != null && events.length > 0) {
      for (int i = 0; i < events.length; i++) {
        app.messages.MetricSample element = events[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    if (duration != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, duration);
    }
    if (entries != null && entries.length > 0) {
      for (int i = 0; i < entries.length; i++) {
        app.messages.TimingInfo element = entries[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, element);
        }
      }
    }
    // label is field 5 though it is declared first, so it is counted and written after the lists.
    if (!label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, label);
    }
    return size;
  }

  /**
   * Follows computeSerializedSize's field order and tests, and data kept by the base class is
   * written last.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (timestamp != 0L) {
      output.writeInt64(1, timestamp);
    }
    if (events != null && events.length > 0) {
      for (int i = 0; i < events.length; i++) {
        app.messages.MetricSample element = events[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    if (duration != 0L) {
      output.writeInt64(3, duration);
    }
    if (entries != null && entries.length > 0) {
      for (int i = 0; i < entries.length; i++) {
        app.messages.TimingInfo element = entries[i];
        if (element != null) {
          output.writeMessage(4, element);
        }
      }
    }
    if (!label.equals("")) {
      output.writeString(5, label);
    }
    super.writeTo(output);
  }

  @Override
  public Bundle2 mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Each tag is field number*8 plus wire type: 8 is field 1 as a varint, and 18 is field 2
      // length-delimited. Tag 0 means the input ended.
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          timestamp = input.readInt64();
          break;
        }
        case 18: {
          // Counts consecutive field-2 records so that one array of the final size is built.
          // Example: 2 existing events and 3 records in a row give length 5, with slots 0–1 copied
          // and 2–4 parsed.
          int arrayLength = com.google.protobuf.nano.WireFormatNano
              .getRepeatedFieldArrayLength(input, 18);
          int i = events == null ? 0 : events.length;
          app.messages.MetricSample[] newArray = new app.messages.MetricSample[i + arrayLength];
          if (i != 0) {
            System.arraycopy(events, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new app.messages.MetricSample();
            input.readMessage(newArray[i]);
            // Consumes the repeated tag between elements. The tag after the last element is left
            // for readTag at the top of the loop.
            input.readTag();
          }
          newArray[i] = new app.messages.MetricSample();
          input.readMessage(newArray[i]);
          events = newArray;
          break;
        }
        case 24: {
          duration = input.readInt64();
          break;
        }
        case 34: {
          // Same append scheme as for events, on field 4.
          int arrayLength = com.google.protobuf.nano.WireFormatNano
              .getRepeatedFieldArrayLength(input, 34);
          int i = entries == null ? 0 : entries.length;
          app.messages.TimingInfo[] newArray = new app.messages.TimingInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(entries, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new app.messages.TimingInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new app.messages.TimingInfo();
          input.readMessage(newArray[i]);
          entries = newArray;
          break;
        }
        case 42: {
          label = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Also drops stored unknown data and sets cachedSize to -1, meaning the size is not yet
   * computed.
   */
  public Bundle2 reset() {
    timestamp = 0L;
    events = app.messages.MetricSample.emptyArray();
    duration = 0L;
    entries = app.messages.TimingInfo.emptyArray();
    label = "";
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }
}
