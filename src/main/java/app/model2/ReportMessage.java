/*
 * Holds a protobuf-nano report message of nine fields, among them a string-to-string map (field 4)
 * and a repeated ReportEntry list (field 5), and moves it to and from the wire format. reset sets
 * every field to its default, and writeTo skips defaults, a null map and null list elements.
 * computeSerializedSize mirrors each of these skips, so its total equals the written length.
 * mergeFrom loops over tags: scalars and strings overwrite, map entries are merged into
 * attributes, and entries are appended.
 */
package app.model2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class ReportMessage extends ExtendableMessageNano<ReportMessage> {

  /**
   * Shared zero-length array, created once by emptyArray under double-checked locking.
   */
  public static volatile ReportMessage[] instances;

  public int kind;

  public String title;

  public int priority;

  public Map<String, String> attributes;

  public ReportEntry[] entries;

  public long createdAt;

  public String author;

  public long updatedAt;

  public int status;

  public static ReportMessage[] emptyArray() {
    if (instances == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (instances == null) {
          instances = new ReportMessage[0];
        }
      }
    }
    return instances;
  }

  public ReportMessage() {
    reset();
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.kind != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
    }
    if (!this.title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
    }
    if (this.priority != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.priority);
    }
    // attributes stays null after reset, so a report with no map entries adds nothing here. 4 is
    // the field number, and the two 9s give string as both the key type and the value type.
    if (this.attributes != null) {
      size += InternalNano.computeMapFieldSize(this.attributes, 4, 9, 9);
    }
    if (this.entries != null && this.entries.length > 0) {
      for (int i = 0; i < this.entries.length; i++) {
        ReportEntry element = this.entries[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(5, element);
        }
      }
    }
    // Timestamps are written as int64 varints only when non-zero, so after parsing, a zero
    // createdAt cannot be told apart from an absent one.
    if (this.createdAt != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(6, this.createdAt);
    }
    if (!this.author.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.author);
    }
    if (this.updatedAt != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(8, this.updatedAt);
    }
    if (this.status != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, this.status);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.kind != 0) {
      output.writeInt32(1, this.kind);
    }
    if (!this.title.equals("")) {
      output.writeString(2, this.title);
    }
    if (this.priority != 0) {
      output.writeInt32(3, this.priority);
    }
    if (this.attributes != null) {
      InternalNano.serializeMapField(output, this.attributes, 4, 9, 9);
    }
    if (this.entries != null && this.entries.length > 0) {
      for (int i = 0; i < this.entries.length; i++) {
        ReportEntry element = this.entries[i];
        if (element != null) {
          output.writeMessage(5, element);
        }
      }
    }
    if (this.createdAt != 0) {
      output.writeInt64(6, this.createdAt);
    }
    if (!this.author.equals("")) {
      output.writeString(7, this.author);
    }
    if (this.updatedAt != 0) {
      output.writeInt64(8, this.updatedAt);
    }
    if (this.status != 0) {
      output.writeInt32(9, this.status);
    }
    super.writeTo(output);
  }

  @Override
  public ReportMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // The factory is fetched once per call and passed to mergeMapEntry, which uses it when
    // attributes is still null.
    MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          this.kind = input.readInt32();
          break;
        case 18:
          this.title = input.readString();
          break;
        case 24:
          this.priority = input.readInt32();
          break;
        case 34:
          // Each tag-34 record carries one key/value entry. Inside it, 10 and 18 are the tags for
          // the key and the value (fields 1 and 2, length-delimited).
          this.attributes = InternalNano.mergeMapEntry(input, this.attributes, mapFactory, 9, 9, null, 10, 18);
          break;
        case 42:
          // Counts how many tag-42 records follow in a row, so a run of three entries on top of
          // one existing entry builds an array of four in one step.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
          int i = this.entries == null ? 0 : this.entries.length;
          ReportEntry[] tmpEntries = new ReportEntry[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.entries, 0, tmpEntries, 0, i);
          }
          while (i < tmpEntries.length - 1) {
            tmpEntries[i] = new ReportEntry();
            input.readMessage(tmpEntries[i]);
            // Reads the next tag, which the count guarantees is another 42. The final entry omits
            // this so the outer loop reads whatever field comes next.
            input.readTag();
            i++;
          }
          tmpEntries[i] = new ReportEntry();
          input.readMessage(tmpEntries[i]);
          this.entries = tmpEntries;
          break;
        case 48:
          this.createdAt = input.readInt64();
          break;
        case 58:
          this.author = input.readString();
          break;
        case 64:
          this.updatedAt = input.readInt64();
          break;
        case 72:
          this.status = input.readInt32();
          break;
        default:
          if (!storeUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }

  public ReportMessage reset() {
    this.kind = 0;
    this.title = "";
    this.priority = 0;
    this.attributes = null;
    this.entries = ReportEntry.emptyArray();
    this.createdAt = 0L;
    this.author = "";
    this.updatedAt = 0L;
    this.status = 0;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }
}
