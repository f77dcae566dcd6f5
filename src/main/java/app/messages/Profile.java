/*
 * Holds a flat record of sixteen number and string fields and converts it to and from the protobuf
 * nano wire format. Its field numbers 1 to 16 are laid out as in ExtendedProfile, but it has no
 * field 17. Fields equal to zero or the empty string are left off the wire, so they come back as
 * reset's defaults after a round trip. computeSerializedSize and writeTo share one field order and
 * one set of tests, and mergeFrom overwrites each field it reads.
 */
package app.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Profile extends ExtendableMessageNano<Profile> {
  public long createdAt;
  public String title;
  public String author;
  public long updatedAt;
  public String description;
  public String url;
  public int priority;
  public long expiresAt;
  public long quota;
  public int retryCount;
  public String category;
  public long score;
  public String region;
  public String locale;
  public long sizeBytes;
  public int flags;

  public Profile() {
    reset();
  }

  /**
   * Starts with the base class's unknown and extension bytes, and each present field adds its tag
   * length plus its encoded value. For example, createdAt = 300 adds 1 tag byte and 2 varint
   * bytes, 3 in all. The String fields must be non-null.
   */
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (createdAt != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, createdAt);
    }
    // An empty title is not written, so a parsed copy cannot tell "" apart from a title that was
    // never set.
    if (!title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, title);
    }
    if (!author.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, author);
    }
    if (updatedAt != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, updatedAt);
    }
    if (!description.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, description);
    }
    if (!url.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, url);
    }
    if (priority != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, priority);
    }
    if (expiresAt != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(8, expiresAt);
    }
    if (quota != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(9, quota);
    }
    if (retryCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(10, retryCount);
    }
    if (!category.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(11, category);
    }
    if (score != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(12, score);
    }
    if (!region.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(13, region);
    }
    if (!locale.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(14, locale);
    }
    if (sizeBytes != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(15, sizeBytes);
    }
    // flags, field 16, is the first field whose tag takes two bytes, since 16*8 = 128 exceeds the
    // 127 that one varint byte holds.
    if (flags != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(16, flags);
    }
    return size;
  }

  /**
   * Writes in field-number order under the same tests as computeSerializedSize, then any data kept
   * by the base class.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (createdAt != 0L) {
      output.writeInt64(1, createdAt);
    }
    if (!title.equals("")) {
      output.writeString(2, title);
    }
    if (!author.equals("")) {
      output.writeString(3, author);
    }
    if (updatedAt != 0L) {
      output.writeInt64(4, updatedAt);
    }
    if (!description.equals("")) {
      output.writeString(5, description);
    }
    if (!url.equals("")) {
      output.writeString(6, url);
    }
    if (priority != 0) {
      output.writeInt32(7, priority);
    }
    if (expiresAt != 0L) {
      output.writeInt64(8, expiresAt);
    }
    if (quota != 0L) {
      output.writeInt64(9, quota);
    }
    if (retryCount != 0) {
      output.writeInt32(10, retryCount);
    }
    if (!category.equals("")) {
      output.writeString(11, category);
    }
    if (score != 0L) {
      output.writeInt64(12, score);
    }
    if (!region.equals("")) {
      output.writeString(13, region);
    }
    if (!locale.equals("")) {
      output.writeString(14, locale);
    }
    if (sizeBytes != 0L) {
      output.writeInt64(15, sizeBytes);
    }
    if (flags != 0) {
      output.writeInt32(16, flags);
    }
    super.writeTo(output);
  }

  @Override
  public Profile mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Loops over tags, each one field number*8 plus wire type, and tag 0 marks the end of the
    // input. Example: 56 = 7*8+0 is a varint for priority, and 114 = 14*8+2 is a length-prefixed
    // string for locale.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Bytes for field 17, which ExtendedProfile writes for level, land here along with any
          // other unknown tag. If the base class will not store the tag, parsing ends early.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          createdAt = input.readInt64();
          break;
        }
        case 18: {
          title = input.readString();
          break;
        }
        case 26: {
          author = input.readString();
          break;
        }
        case 32: {
          updatedAt = input.readInt64();
          break;
        }
        case 42: {
          description = input.readString();
          break;
        }
        case 50: {
          url = input.readString();
          break;
        }
        case 56: {
          priority = input.readInt32();
          break;
        }
        case 64: {
          expiresAt = input.readInt64();
          break;
        }
        case 72: {
          quota = input.readInt64();
          break;
        }
        case 80: {
          retryCount = input.readInt32();
          break;
        }
        case 90: {
          category = input.readString();
          break;
        }
        case 96: {
          score = input.readInt64();
          break;
        }
        case 106: {
          region = input.readString();
          break;
        }
        case 114: {
          locale = input.readString();
          break;
        }
        case 120: {
          sizeBytes = input.readInt64();
          break;
        }
        case 128: {
          flags = input.readInt32();
          break;
        }
      }
    }
  }

  /**
   * Strings start as "" rather than null so the equals checks elsewhere work. A cachedSize of -1
   * forces the size to be recomputed.
   */
  public Profile reset() {
    createdAt = 0L;
    title = "";
    author = "";
    updatedAt = 0L;
    description = "";
    url = "";
    priority = 0;
    expiresAt = 0L;
    quota = 0L;
    retryCount = 0;
    category = "";
    score = 0L;
    region = "";
    locale = "";
    sizeBytes = 0L;
    flags = 0;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }
}
