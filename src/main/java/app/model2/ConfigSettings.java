/*
 * Carries ten scalar settings (four strings, three ints, a double, a long and a flag) and moves
 * them to and from protobuf wire bytes via the nano runtime. Every field at its default value is
 * left off the wire, and writeTo and computeSerializedSize use the same tests so their byte counts
 * match. mergeFrom overwrites each field it finds and keeps fields it does not recognize.
 */
package app.model2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class ConfigSettings extends
    ExtendableMessageNano<ConfigSettings> {

  // Field 1
  public String name;

  // Field 2
  public String hostName;

  // Field 3
  public int timeoutMs;

  // Field 4
  public double ratio;

  // Field 5
  public long lastUpdated;

  // Field 6
  public String endpoint;

  // Field 7
  public boolean enabled;

  // Field 8
  public String region;

  // Field 9
  public int maxConnections;

  // Field 10
  public int retryCount;

  public ConfigSettings() {
    clear();
  }

  /**
   * Resets all fields.
   */
  public ConfigSettings clear() {
    name = "";
    hostName = "";
    timeoutMs = 0;
    ratio = 0.0;
    lastUpdated = 0L;
    endpoint = "";
    enabled = false;
    region = "";
    maxConnections = 0;
    retryCount = 0;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!this.name.equals("")) {
      output.writeString(1, this.name);
    }
    if (!this.hostName.equals("")) {
      output.writeString(2, this.hostName);
    }
    if (timeoutMs != 0) {
      output.writeInt32(3, timeoutMs);
    }
    // Compares bit patterns rather than using !=, so -0.0 and NaN both count as set and are
    // written; only positive zero is omitted.
    if (Double.doubleToLongBits(ratio) !=
        Double.doubleToLongBits(0.0)) {
      output.writeDouble(4, ratio);
    }
    if (lastUpdated != 0L) {
      output.writeInt64(5, lastUpdated);
    }
    if (!this.endpoint.equals("")) {
      output.writeString(6, this.endpoint);
    }
    // Only true is written, since false is the value a reader assumes when the field is absent.
    if (enabled) {
      output.writeBool(7, enabled);
    }
    if (!this.region.equals("")) {
      output.writeString(8, this.region);
    }
    if (maxConnections != 0) {
      output.writeInt32(9, maxConnections);
    }
    if (retryCount != 0) {
      output.writeInt32(10, retryCount);
    }
    // Emits any unknown fields kept by mergeFrom after the known ones, so they survive a
    // read-write round trip.
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
    }
    if (!this.hostName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.hostName);
    }
    if (timeoutMs != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, timeoutMs);
    }
    // Must use the same test as writeTo, or the cached size would disagree with the bytes written.
    if (Double.doubleToLongBits(ratio) !=
        Double.doubleToLongBits(0.0)) {
      size += CodedOutputByteBufferNano.computeDoubleSize(4, ratio);
    }
    if (lastUpdated != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, lastUpdated);
    }
    if (!this.endpoint.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.endpoint);
    }
    if (enabled) {
      size += CodedOutputByteBufferNano.computeBoolSize(7, enabled);
    }
    if (!this.region.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.region);
    }
    if (maxConnections != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, maxConnections);
    }
    if (retryCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(10, retryCount);
    }
    return size;
  }

  @Override
  public ConfigSettings mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unrecognized tags are stored for re-emission; a false return ends parsing, as when an
          // end-group tag closes an enclosing group.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          name = input.readString();
          break;
        }
        case 18: {
          hostName = input.readString();
          break;
        }
        case 24: {
          timeoutMs = input.readInt32();
          break;
        }
        // Tag 33 is field 4 with fixed 64-bit wire type: (4 << 3) | 1 = 33, matching the
        // eight-byte double.
        case 33: {
          ratio = input.readDouble();
          break;
        }
        case 40: {
          lastUpdated = input.readInt64();
          break;
        }
        case 50: {
          endpoint = input.readString();
          break;
        }
        // Tag 56 is field 7 as a varint: (7 << 3) | 0.
        case 56: {
          enabled = input.readBool();
          break;
        }
        case 66: {
          region = input.readString();
          break;
        }
        case 72: {
          maxConnections = input.readInt32();
          break;
        }
        // Tag 80 is field 10 as a varint: (10 << 3) | 0 = 80; a repeated tag overwrites the
        // earlier value.
        case 80: {
          retryCount = input.readInt32();
          break;
        }
      }
    }
  }

}
