/*
 * Holds a flat record of seventeen number and string fields and converts it to and from the
 * protobuf nano wire format. Field numbers 1 to 16 match those of Profile, and level adds field
 * 17. Each field is left off the wire when it is zero or the empty string, so such values read
 * back as the defaults set by reset. computeSerializedSize and writeTo apply the same tests in the
 * same field order. mergeFrom overwrites each field it meets, and parseFrom builds a fresh
 * instance from a whole byte array.
 */
package app.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class ExtendedProfile extends ExtendableMessageNano<ExtendedProfile> {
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
  public int level;

  public ExtendedProfile() {
    reset();
  }

  /**
   * Adds each non-default field's tag length plus encoded value to the base class's count of
   * unknown and extension bytes. The String fields must be non-null, since equals is called on
   * them.
   */
  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (createdAt != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, createdAt);
    }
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
    // A negative int32 is encoded sign-extended as a 10-byte varint, so a small negative priority
    // costs more bytes than a large positive one.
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
    // Fields 16 and 17 need a two-byte tag, since 16*8 = 128 no longer fits in one varint byte.
    if (flags != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(16, flags);
    }
    if (level != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(17, level);
    }
    return size;
  }

  /**
   * A change to any condition here must be mirrored in computeSerializedSize, or the computed size
   * will disagree with the bytes written.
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
    if (level != 0) {
      output.writeInt32(17, level);
    }
    super.writeTo(output);
  }

  @Override
  public ExtendedProfile mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Tags are field number*8 plus wire type, with 0 for varints and 2 for strings, so 26 is field
    // 3 as a string and 136 is field 17 as a varint. A tag of 0 ends the input, and a field number
    // that appears twice keeps its last value.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unrecognized tags go to the base class. When it declines a tag, parsing stops and the
          // partly filled message is returned.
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
        case 136: {
          level = input.readInt32();
          break;
        }
      }
    }
  }

  /**
   * Sets strings to "" rather than null, which the equals tests in computeSerializedSize and
   * writeTo depend on. A cachedSize of -1 marks the size as not yet computed.
   */
  public ExtendedProfile reset() {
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
    level = 0;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  /**
   * Merges into a new instance, so fields absent from data keep reset's defaults. Malformed bytes
   * raise InvalidProtocolBufferNanoException.
   */
  public static ExtendedProfile parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return com.google.protobuf.nano.MessageNano.mergeFrom(new ExtendedProfile(), data);
  }
}
