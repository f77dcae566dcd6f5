/*
 * Defines protobuf-nano message types for stream records, entry lists, item lists and option
 * groups; each type can size itself, write itself and merge fields from an input buffer. Writing
 * goes through computeSerializedSize and writeTo, which test the same conditions so the computed
 * size matches the bytes written. Fields at their default value (zero, empty string, null, empty
 * array) are left out. Reading goes through mergeFrom, which loops over tags until tag 0: it
 * overwrites scalars, merges into existing nested messages and appends to repeated arrays.
 * EntryList holds Stream2 entries and is nested in AuthModel and StreamInfo; BuilderTag holds Item
 * arrays and Group2 holds Option2 arrays.
 */
package com.yy.lpfm2.clientproto.nano;

/**
 * The interface declares no methods of its own and only groups the nested message classes.
 */
public interface Lpfm2ClientStreammanageSimply {
  /**
   * Pairs a BaseInfo with an EntryList. Both are submessages that stay null until assigned or
   * parsed, so null means absent and nothing is written for them.
   */
  public static final class AuthModel extends
      com.google.protobuf.nano.ExtendableMessageNano<AuthModel> {

    // optional .BaseInfo info = 1;
    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseInfo info;

    // optional .EntryList entryList = 2;
    public EntryList entryList;

    /**
     * Delegates to clear so a new instance starts in the same state as a reset one.
     */
    public AuthModel() {
      clear();
    }

    /**
     * Resets every field to its default and drops retained unknown fields; a cachedSize of -1
     * marks the cached size as stale so it is recomputed on the next request. Clear an instance
     * before reusing it for mergeFrom, or leftover submessages are merged into rather than
     * replaced.
     */
    public AuthModel clear() {
      info = null;
      entryList = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      // Starts from the superclass size, which covers retained unknown fields and extensions. Each
      // present submessage then adds its tag byte, a varint length prefix and its own serialized
      // size.
      int size = super.computeSerializedSize();
      if (info != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(1, info);
      }
      if (entryList != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(2, entryList);
      }
      return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Fields are written in ascending field number, and super.writeTo appends the unknown fields
      // last. The conditions here must stay identical to those in computeSerializedSize, or the
      // length prefix a parent writes for this message will disagree with the bytes that follow.
      if (info != null) {
        output.writeMessage(1, info);
      }
      if (entryList != null) {
        output.writeMessage(2, entryList);
      }
      super.writeTo(output);
    }

    /**
     * Returns this when it reads tag 0 or when storeUnknownField returns false. Malformed input
     * surfaces as an IOException from the input calls, and any fields assigned before that point
     * keep their new values.
     */
    @Override
    public AuthModel mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        // Each tag packs the field number and the wire type as number * 8 + type; readTag gives 0
        // at the end of the buffer or at the end of the enclosing length-limited submessage.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Tags this class does not handle are kept by storeUnknownField so they survive a
            // round trip through writeTo. This includes a known number with an unexpected wire
            // type: field 1 sent as a varint arrives as tag 8 and lands here.
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2 (1 * 8 + 2), a length-delimited BaseInfo. The
          // existing instance is reused, so a second occurrence on the wire merges into the first
          // instead of replacing it.
          case 10: {
            if (info == null) {
              info = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseInfo();
            }
            input.readMessage(info);
            break;
          }
          // Tag 18 is field 2, length-delimited (2 * 8 + 2). It merges into any existing EntryList
          // the same way, so that list's entries array grows with each occurrence.
          case 18: {
            if (entryList == null) {
              entryList = new EntryList();
            }
            input.readMessage(entryList);
            break;
          }
        }
      }
    }
  }

  /**
   * Carries a BaseInfo and two strings. An empty string is treated as absent, so a receiver cannot
   * tell "" from unset.
   */
  public static final class InstallState extends
      com.google.protobuf.nano.ExtendableMessageNano<InstallState> {

    // optional .BaseInfo info = 1;
    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseInfo info;

    // optional string name = 2;
    public String name;

    // optional string summary = 3;
    public String summary;

    public InstallState() {
      clear();
    }

    /**
     * Strings reset to "" rather than null because computeSerializedSize and writeTo call equals
     * on them; assigning null to name or summary makes both methods throw NullPointerException.
     */
    public InstallState clear() {
      info = null;
      name = "";
      summary = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (info != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(1, info);
      }
      // Only non-empty strings count. computeStringSize adds the tag, a varint of the UTF-8 byte
      // count and the bytes, so a name of "ab" costs 1 + 1 + 2 = 4 bytes.
      if (!name.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(2, name);
      }
      if (!summary.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(3, summary);
      }
      return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (info != null) {
        output.writeMessage(1, info);
      }
      if (!name.equals("")) {
        output.writeString(2, name);
      }
      if (!summary.equals("")) {
        output.writeString(3, summary);
      }
      super.writeTo(output);
    }

    @Override
    public InstallState mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            if (info == null) {
              info = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseInfo();
            }
            input.readMessage(info);
            break;
          }
          // Strings are replaced, not appended, so if tag 18 appears twice the later value wins.
          // Tag 26 below is field 3 (3 * 8 + 2).
          case 18: {
            name = input.readString();
            break;
          }
          case 26: {
            summary = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a single optional string. With name empty, the message serializes to nothing beyond its
   * retained unknown fields.
   */
  public static final class StreamName extends
      com.google.protobuf.nano.ExtendableMessageNano<StreamName> {

    // optional string name = 1;
    public String name;

    public StreamName() {
      clear();
    }

    public StreamName clear() {
      name = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!name.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, name);
      }
      return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!name.equals("")) {
        output.writeString(1, name);
      }
      super.writeTo(output);
    }

    @Override
    public StreamName mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Here tag 10 is field 1 read as a string, not as a submessage; the same tag number
          // decodes differently in each class.
          case 10: {
            name = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a title and repeated Item messages. clear installs the shared zero-length Item array, so
   * items is non-null after construction, although the writers also accept null.
   */
  public static final class BuilderTag extends
      com.google.protobuf.nano.ExtendableMessageNano<BuilderTag> {

    // optional string title = 1;
    public String title;

    // repeated .Item items = 2;
    public Item[] items;

    public BuilderTag() {
      clear();
    }

    public BuilderTag clear() {
      title = "";
      items = Item.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!title.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, title);
      }
      // Null slots inside items are skipped here and in writeTo alike, so an array {a, null, b} is
      // sized and written as two elements.
      if (items != null && items.length > 0) {
        for (int i = 0; i < items.length; i++) {
          Item element = items[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!title.equals("")) {
        output.writeString(1, title);
      }
      // Each item goes out as its own tag-18 field in array order; repeated messages are never
      // packed into a single field.
      if (items != null && items.length > 0) {
        for (int i = 0; i < items.length; i++) {
          Item element = items[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    public BuilderTag mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            title = input.readString();
            break;
          }
          case 18: {
            // getRepeatedFieldArrayLength counts how many tag-18 fields follow back to back,
            // including the one whose tag was just read, and then rewinds to where it started.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 18);
            // New elements are appended after existing ones, so merging into a non-empty
            // BuilderTag keeps its old items. For example, 2 existing items and 3 consecutive
            // tag-18 fields give arrayLength 3 and a 5-slot array: slots 0–1 are copied, slots 2–3
            // are parsed by the loop, and slot 4 is parsed after it.
            int i = items == null ? 0 : items.length;
            Item[] newArray =
                new Item[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(items, 0, newArray, 0, i);
            }
            // The readTag inside the loop consumes the next element's tag, which the earlier count
            // guarantees is 18. Leaving it out of the final element lets the outer loop's readTag
            // see whatever field follows.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Item();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Item();
            input.readMessage(newArray[i]);
            items = newArray;
            break;
          }
        }
      }
    }
  }

  /**
   * Describes one stream record and is used as the repeated element of EntryList.
   */
  public static final class Stream2 extends
      com.google.protobuf.nano.ExtendableMessageNano<Stream2> {

    /**
     * Shared zero-length array that serves as the default for repeated Stream2 fields. The
     * volatile field and the second null check inside the lock mean concurrent first callers all
     * end up holding one instance.
     */
    public static volatile Stream2[] _emptyArray;
    public static Stream2[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Stream2[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int64 id = 1;
    public long id;

    // optional string title = 2;
    public String title;

    // optional string subtitle = 3;
    public String subtitle;

    // optional string url = 4;
    public String url;

    // optional string cover = 5;
    public String cover;

    // optional int32 status = 6; only 0, 1 and 2 are accepted
    public int status;

    // optional string summary = 7;
    public String summary;

    public Stream2() {
      clear();
    }

    /**
     * status resets to 0, which is both the default and an accepted value, so a cleared record
     * writes no status field.
     */
    public Stream2 clear() {
      id = 0L;
      title = "";
      subtitle = "";
      url = "";
      cover = "";
      status = 0;
      summary = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // An id of 0 is not written. A nonzero id costs one tag byte plus a varint of 1 to 10 bytes,
      // and a negative id always takes 10.
      if (id != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt64Size(1, id);
      }
      if (!title.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(2, title);
      }
      if (!subtitle.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(3, subtitle);
      }
      if (!url.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(4, url);
      }
      if (!cover.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(5, cover);
      }
      // int32 values are sign-extended to 64 bits on the wire, so a negative status assigned by a
      // caller takes 10 varint bytes.
      if (status != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(6, status);
      }
      if (!summary.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(7, summary);
      }
      return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Order matches the size computation field by field, with each write guarded by the same
      // default test.
      if (id != 0L) {
        output.writeInt64(1, id);
      }
      if (!title.equals("")) {
        output.writeString(2, title);
      }
      if (!subtitle.equals("")) {
        output.writeString(3, subtitle);
      }
      if (!url.equals("")) {
        output.writeString(4, url);
      }
      if (!cover.equals("")) {
        output.writeString(5, cover);
      }
      if (status != 0) {
        output.writeInt32(6, status);
      }
      if (!summary.equals("")) {
        output.writeString(7, summary);
      }
      super.writeTo(output);
    }

    @Override
    public Stream2 mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Tag 8 is field 1 as a varint (1 * 8 + 0). An id sent length-delimited would arrive as
          // tag 10 and fall to the default branch.
          case 8: {
            id = input.readInt64();
            break;
          }
          case 18: {
            title = input.readString();
            break;
          }
          case 26: {
            subtitle = input.readString();
            break;
          }
          case 34: {
            url = input.readString();
            break;
          }
          case 42: {
            cover = input.readString();
            break;
          }
          // Tag 48 is field 6 as a varint (6 * 8 + 0). A value outside the accepted set, such as
          // 7, is read and dropped: status keeps its earlier value, and the value is not stored
          // among the unknown fields, so it is lost on re-serialization.
          case 48: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                status = value;
                break;
            }
            break;
          }
          // Tag 58 is field 7 (7 * 8 + 2); the string replaces any earlier summary.
          case 58: {
            summary = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a text and a count. Because a count of 0 and an empty text are both omitted, a default
   * Badge encodes to zero bytes.
   */
  public static final class Badge extends
      com.google.protobuf.nano.ExtendableMessageNano<Badge> {

    // optional string text = 1;
    public String text;

    // optional int32 count = 2;
    public int count;

    public Badge() {
      clear();
    }

    public Badge clear() {
      text = "";
      count = 0;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!text.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, text);
      }
      if (count != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(2, count);
      }
      return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!text.equals("")) {
        output.writeString(1, text);
      }
      if (count != 0) {
        output.writeInt32(2, count);
      }
      super.writeTo(output);
    }

    @Override
    public Badge mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            text = input.readString();
            break;
          }
          // Tag 16 is field 2 as a varint (2 * 8 + 0). Unlike status and kind elsewhere in this
          // interface, any int32 count is accepted.
          case 16: {
            count = input.readInt32();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a stream id and title with an optional EntryList. entryList stays null unless assigned
   * or parsed.
   */
  public static final class StreamInfo extends
      com.google.protobuf.nano.ExtendableMessageNano<StreamInfo> {

    // optional int64 streamId = 1;
    public long streamId;

    // optional string title = 2;
    public String title;

    // optional .EntryList entryList = 3;
    public EntryList entryList;

    public StreamInfo() {
      clear();
    }

    public StreamInfo clear() {
      streamId = 0L;
      title = "";
      entryList = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (streamId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt64Size(1, streamId);
      }
      if (!title.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(2, title);
      }
      // Any non-null list is written, even an empty one; an empty EntryList still costs 2 bytes,
      // tag 26 and a zero length.
      if (entryList != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(3, entryList);
      }
      return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (streamId != 0L) {
        output.writeInt64(1, streamId);
      }
      if (!title.equals("")) {
        output.writeString(2, title);
      }
      if (entryList != null) {
        output.writeMessage(3, entryList);
      }
      super.writeTo(output);
    }

    @Override
    public StreamInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Tag 8 is streamId as a varint; tag 18 is the title and tag 26 the nested EntryList.
          case 8: {
            streamId = input.readInt64();
            break;
          }
          case 18: {
            title = input.readString();
            break;
          }
          // Reuses an existing EntryList, so repeated tag-26 fields accumulate entries instead of
          // replacing the list.
          case 26: {
            if (entryList == null) {
              entryList = new EntryList();
            }
            input.readMessage(entryList);
            break;
          }
        }
      }
    }
  }

  /**
   * Serves as the element of BuilderTag.items. On input, kind is limited to the values given in
   * its field comment.
   */
  public static final class Item extends
      com.google.protobuf.nano.ExtendableMessageNano<Item> {

    /**
     * Same lazily built shared empty array as in Stream2; BuilderTag.clear uses it.
     */
    public static volatile Item[] _emptyArray;
    public static Item[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Item[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int32 kind = 1; only 0, 1 and 2 are accepted
    public int kind;

    // optional string label = 2;
    public String label;

    // optional string path = 3;
    public String path;

    // optional string detail = 4;
    public String detail;

    // optional string link = 5;
    public String link;

    public Item() {
      clear();
    }

    /**
     * kind resets to 0, an accepted value that is also omitted on output.
     */
    public Item clear() {
      kind = 0;
      label = "";
      path = "";
      detail = "";
      link = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (kind != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(1, kind);
      }
      if (!label.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(2, label);
      }
      if (!path.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(3, path);
      }
      if (!detail.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(4, detail);
      }
      if (!link.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(5, link);
      }
      return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (kind != 0) {
        output.writeInt32(1, kind);
      }
      if (!label.equals("")) {
        output.writeString(2, label);
      }
      if (!path.equals("")) {
        output.writeString(3, path);
      }
      if (!detail.equals("")) {
        output.writeString(4, detail);
      }
      if (!link.equals("")) {
        output.writeString(5, link);
      }
      super.writeTo(output);
    }

    @Override
    public Item mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Tag 8 is field 1 as a varint. As with status in Stream2, an out-of-range kind is
          // discarded: a kind of 3 arriving after a kind of 1 leaves kind at 1.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                kind = value;
                break;
            }
            break;
          }
          // Tags 18, 26, 34 and 42 are fields 2 to 5 as strings (number * 8 + 2); each one
          // overwrites its field.
          case 18: {
            label = input.readString();
            break;
          }
          case 26: {
            path = input.readString();
            break;
          }
          case 34: {
            detail = input.readString();
            break;
          }
          case 42: {
            link = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Wraps only a BaseInfo under field 1, the same wire layout as StreamRef, so bytes written by
   * either type parse as the other. With info null, only retained unknown fields are written.
   */
  public static final class StreamHolder extends
      com.google.protobuf.nano.ExtendableMessageNano<StreamHolder> {

    // optional .BaseInfo info = 1;
    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseInfo info;

    public StreamHolder() {
      clear();
    }

    public StreamHolder clear() {
      info = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (info != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(1, info);
      }
      return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (info != null) {
        output.writeMessage(1, info);
      }
      super.writeTo(output);
    }

    @Override
    public StreamHolder mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Merges into any existing info rather than replacing it.
          case 10: {
            if (info == null) {
              info = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseInfo();
            }
            input.readMessage(info);
            break;
          }
        }
      }
    }
  }

  /**
   * Holds repeated Stream2 entries under field 1.
   */
  public static final class EntryList extends
      com.google.protobuf.nano.ExtendableMessageNano<EntryList> {

    // repeated .Stream2 entries = 1;
    public Stream2[] entries;

    public EntryList() {
      clear();
    }

    public EntryList clear() {
      // clear assigns the shared empty array rather than emptying the current one, so an array
      // handed out earlier keeps its contents.
      entries = Stream2.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each non-null entry is sized as its own tag-10 submessage, a tag byte plus a length prefix
      // plus its body.
      if (entries != null && entries.length > 0) {
        for (int i = 0; i < entries.length; i++) {
          Stream2 element = entries[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (entries != null && entries.length > 0) {
        for (int i = 0; i < entries.length; i++) {
          Stream2 element = entries[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    public EntryList mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            // Follows the same append scheme as BuilderTag.items. The count covers only
            // consecutive tag-10 fields, so entries separated by another field are read in
            // separate batches, each growing the array again. For example, tags 10, 10, 8, 10 read
            // two entries, store the unknown tag 8, then read one more, for 3 entries.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            int i = entries == null ? 0 : entries.length;
            Stream2[] newArray =
                new Stream2[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(entries, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Stream2();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Stream2();
            input.readMessage(newArray[i]);
            entries = newArray;
            break;
          }
        }
      }
    }
  }

  /**
   * Serves as the element of Group2.entries: four strings plus a kind limited on input to the
   * values in its field comment.
   */
  public static final class Option2 extends
      com.google.protobuf.nano.ExtendableMessageNano<Option2> {

    public static volatile Option2[] _emptyArray;
    public static Option2[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Option2[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string key = 1;
    public String key;

    // optional string label = 2;
    public String label;

    // optional string value = 3;
    public String value;

    // optional int32 kind = 4; only 0, 1 and 2 are accepted
    public int kind;

    // optional string link = 5;
    public String link;

    public Option2() {
      clear();
    }

    /**
     * Strings reset to "" because the writers call equals on them; a null string field throws
     * NullPointerException during sizing or writing.
     */
    public Option2 clear() {
      key = "";
      label = "";
      value = "";
      kind = 0;
      link = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!key.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, key);
      }
      if (!label.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(2, label);
      }
      if (!value.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(3, value);
      }
      // A kind of 0 is omitted; any other value, even one mergeFrom would reject, is written as
      // assigned.
      if (kind != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(4, kind);
      }
      if (!link.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(5, link);
      }
      return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!key.equals("")) {
        output.writeString(1, key);
      }
      if (!label.equals("")) {
        output.writeString(2, label);
      }
      if (!value.equals("")) {
        output.writeString(3, value);
      }
      if (kind != 0) {
        output.writeInt32(4, kind);
      }
      if (!link.equals("")) {
        output.writeString(5, link);
      }
      super.writeTo(output);
    }

    @Override
    public Option2 mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Tags 10, 18 and 26 are the key, label and value strings (number * 8 + 2).
          case 10: {
            key = input.readString();
            break;
          }
          case 18: {
            label = input.readString();
            break;
          }
          case 26: {
            value = input.readString();
            break;
          }
          // Tag 32 is field 4 as a varint (4 * 8 + 0). Inside this block the local int named value
          // hides the string field value, so the string field is untouched here; only kind is set,
          // and only for accepted values.
          case 32: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                kind = value;
                break;
            }
            break;
          }
          case 42: {
            link = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a title, a level and repeated Option2 entries; level accepts any int32.
   */
  public static final class Group2 extends
      com.google.protobuf.nano.ExtendableMessageNano<Group2> {

    // optional string title = 1;
    public String title;

    // optional int32 level = 2;
    public int level;

    // repeated .Option2 entries = 3;
    public Option2[] entries;

    public Group2() {
      clear();
    }

    public Group2 clear() {
      title = "";
      level = 0;
      entries = Option2.emptyArray();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!title.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, title);
      }
      // A level of 0 is omitted, so a receiver reads an absent level as 0.
      if (level != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(2, level);
      }
      if (entries != null && entries.length > 0) {
        for (int i = 0; i < entries.length; i++) {
          Option2 element = entries[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(3, element);
          }
        }
      }
      return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!title.equals("")) {
        output.writeString(1, title);
      }
      if (level != 0) {
        output.writeInt32(2, level);
      }
      // Entries go out in array order after the title and level, each as a separate tag-26 field,
      // with null slots skipped.
      if (entries != null && entries.length > 0) {
        for (int i = 0; i < entries.length; i++) {
          Option2 element = entries[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    public Group2 mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            title = input.readString();
            break;
          }
          case 16: {
            level = input.readInt32();
            break;
          }
          // Tag 26 is field 3, length-delimited, and Option2 elements are appended as in the other
          // repeated fields. For example, merging one tag-26 field into a group that already has 4
          // entries gives arrayLength 1: the loop body never runs, since i is 4 and
          // newArray.length - 1 is 4, and the single element goes straight into slot 4.
          case 26: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 26);
            int i = entries == null ? 0 : entries.length;
            Option2[] newArray =
                new Option2[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(entries, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Option2();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Option2();
            input.readMessage(newArray[i]);
            entries = newArray;
            break;
          }
        }
      }
    }
  }

  /**
   * Holds a single BaseInfo under field 1, the same wire layout as StreamHolder.
   */
  public static final class StreamRef extends
      com.google.protobuf.nano.ExtendableMessageNano<StreamRef> {

    // optional .BaseInfo info = 1;
    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseInfo info;

    public StreamRef() {
      clear();
    }

    public StreamRef clear() {
      info = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (info != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(1, info);
      }
      return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (info != null) {
        output.writeMessage(1, info);
      }
      super.writeTo(output);
    }

    @Override
    public StreamRef mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Reuses an existing info, so several tag-10 fields merge into one BaseInfo.
          case 10: {
            if (info == null) {
              info = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseInfo();
            }
            input.readMessage(info);
            break;
          }
        }
      }
    }
  }
}
