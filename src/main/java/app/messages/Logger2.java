/*
 * Holds thirteen fields as a protobuf nano message: longs, ints and strings numbered 1 to 13.
 * computeSerializedSize and writeTo walk them in the same order with the same skip-if-default
 * checks, and the superclass appends any unknown fields kept by mergeFrom. parseFrom builds a
 * fresh instance and fills it from a byte array.
 */
package app.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public final class Logger2 extends ExtendableMessageNano<Logger2> {

  public long sessionId;

  public String name;

  public String title;

  public long startTime;

  public String url;

  public String host;

  public int port;

  public long endTime;

  public long sizeBytes;

  public int retries;

  public String region;

  public int level;

  public int flags;

  public Logger2() {
    reset();
  }

  @Override
  public int computeSerializedSize() {
    // Starts from the superclass size, which covers unknown fields stored while parsing, then adds
    // each non-default field. For example, a port of 8080 adds 1 tag byte + 2 varint bytes = 3.
    int size = super.computeSerializedSize();
    if (sessionId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, sessionId);
    }
    // name, title, url, host and region must be non-null here. reset sets them to empty strings,
    // and only non-empty values are counted or written.
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, name);
    }
    if (!title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, title);
    }
    if (startTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, startTime);
    }
    if (!url.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, url);
    }
    if (!host.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, host);
    }
    if (port != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, port);
    }
    if (endTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(8, endTime);
    }
    if (sizeBytes != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(9, sizeBytes);
    }
    if (retries != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(10, retries);
    }
    if (!region.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(11, region);
    }
    if (level != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(12, level);
    }
    if (flags != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(13, flags);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (sessionId != 0L) {
      output.writeInt64(1, sessionId);
    }
    if (!name.equals("")) {
      output.writeString(2, name);
    }
    if (!title.equals("")) {
      output.writeString(3, title);
    }
    if (startTime != 0L) {
      output.writeInt64(4, startTime);
    }
    if (!url.equals("")) {
      output.writeString(5, url);
    }
    if (!host.equals("")) {
      output.writeString(6, host);
    }
    if (port != 0) {
      output.writeInt32(7, port);
    }
    if (endTime != 0L) {
      output.writeInt64(8, endTime);
    }
    if (sizeBytes != 0L) {
      output.writeInt64(9, sizeBytes);
    }
    if (retries != 0) {
      output.writeInt32(10, retries);
    }
    if (!region.equals("")) {
      output.writeString(11, region);
    }
    if (level != 0) {
      output.writeInt32(12, level);
    }
    if (flags != 0) {
      output.writeInt32(13, flags);
    }
    // Unknown fields are written after all known ones, which matches the share of the size counted
    // for them above.
    super.writeTo(output);
  }

  @Override
  public Logger2 mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      // Each tag is the field number << 3 | wire type. Varints use type 0, so field 7, port, is
      // 56; strings use type 2, so field 11, region, is 90. A field repeated in the input keeps
      // its last value.
      switch (tag) {
        case 8: {
          sessionId = input.readInt64();
          break;
        }
        case 18: {
          name = input.readString();
          break;
        }
        case 26: {
          title = input.readString();
          break;
        }
        case 32: {
          startTime = input.readInt64();
          break;
        }
        case 42: {
          url = input.readString();
          break;
        }
        case 50: {
          host = input.readString();
          break;
        }
        case 56: {
          port = input.readInt32();
          break;
        }
        case 64: {
          endTime = input.readInt64();
          break;
        }
        case 72: {
          sizeBytes = input.readInt64();
          break;
        }
        case 80: {
          retries = input.readInt32();
          break;
        }
        case 90: {
          region = input.readString();
          break;
        }
        case 96: {
          level = input.readInt32();
          break;
        }
        case 104: {
          flags = input.readInt32();
          break;
        }
        default: {
          // storeUnknownField keeps unrecognised fields in unknownFieldData so they are written
          // out again. It returns false at an end-group tag, which ends this parse.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public Logger2 reset() {
    sessionId = 0L;
    name = "";
    title = "";
    startTime = 0L;
    url = "";
    host = "";
    port = 0;
    endTime = 0L;
    sizeBytes = 0L;
    retries = 0;
    region = "";
    level = 0;
    flags = 0;
    // Clearing unknownFieldData and setting cachedSize to -1, meaning not computed, keeps a reused
    // instance from carrying bytes or a stale size from an earlier parse.
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  /**
   * Decodes a whole byte array into a new instance and throws InvalidProtocolBufferNanoException
   * on malformed input. Any field absent from the data keeps its reset() default.
   */
  public static Logger2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new Logger2(), data);
  }
}
