/*
 * Holds a flat protobuf message of twelve integer counters and timings, eight int64 and four
 * int32, and converts it to and from the nano wire format. Each field is a varint numbered 1 to 12
 * in declaration order. A zero value is never written and so reads back as zero.
 * computeSerializedSize and writeTo use the same zero checks, so the reported size matches the
 * bytes written. A static, lazily created zero-length array is shared through emptyArray().
 */
package app.model2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class LatencyStats extends ExtendableMessageNano<LatencyStats> {

    public long firstSeen;
    public long lastSeen;
    public int hits;
    public long bytesIn;
    public long bytesOut;
    public int errors;
    public int retries;
    public long minLatency;
    public long maxLatency;
    public long sumLatency;
    public int samples;
    public long elapsed;

    /**
     * volatile lets the unsynchronized first check see the array only after another thread has
     * fully published it.
     */
    public static volatile LatencyStats[] emptyArrayCache;
    public static LatencyStats[] emptyArray() {
        // Double-checked: the lock is taken only while the cache is still null, and the inner
        // check stops two threads from each creating an array.
        if (emptyArrayCache == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new LatencyStats[0];
                }
            }
        }
        // The same zero-length array goes to every caller. Having no slots, it cannot be changed
        // through this reference.
        return emptyArrayCache;
    }

    public LatencyStats() {
        clear();
    }

    @Override
    public int computeSerializedSize() {
        // Starts with the size of the unknown fields retained from parsing.
        int size = super.computeSerializedSize();
        // An int64 varint uses one byte per seven bits. firstSeen 1000 needs 2 bytes plus 1 tag
        // byte, adding 3. A negative value takes the full 10 bytes.
        if (firstSeen != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(1, firstSeen); }
        if (lastSeen != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(2, lastSeen); }
        // int32 fields are sized the same way. Negative int32 values are sign-extended and also
        // take 10 bytes.
        if (hits != 0) { size += CodedOutputByteBufferNano.computeInt32Size(3, hits); }
        if (bytesIn != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(4, bytesIn); }
        if (bytesOut != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(5, bytesOut); }
        if (errors != 0) { size += CodedOutputByteBufferNano.computeInt32Size(6, errors); }
        if (retries != 0) { size += CodedOutputByteBufferNano.computeInt32Size(7, retries); }
        if (minLatency != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(8, minLatency); }
        if (maxLatency != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(9, maxLatency); }
        if (sumLatency != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(10, sumLatency); }
        if (samples != 0) { size += CodedOutputByteBufferNano.computeInt32Size(11, samples); }
        if (elapsed != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(12, elapsed); }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written in field-number order with the same zero checks as computeSerializedSize, so a
        // change to one must be made in both.
        if (firstSeen != 0L) { output.writeInt64(1, firstSeen); }
        if (lastSeen != 0L) { output.writeInt64(2, lastSeen); }
        if (hits != 0) { output.writeInt32(3, hits); }
        if (bytesIn != 0L) { output.writeInt64(4, bytesIn); }
        if (bytesOut != 0L) { output.writeInt64(5, bytesOut); }
        if (errors != 0) { output.writeInt32(6, errors); }
        if (retries != 0) { output.writeInt32(7, retries); }
        if (minLatency != 0L) { output.writeInt64(8, minLatency); }
        if (maxLatency != 0L) { output.writeInt64(9, maxLatency); }
        if (sumLatency != 0L) { output.writeInt64(10, sumLatency); }
        if (samples != 0) { output.writeInt32(11, samples); }
        if (elapsed != 0L) { output.writeInt64(12, elapsed); }
        // Unknown fields are written last.
        super.writeTo(output);
    }

    @Override
    public LatencyStats mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is the field number times 8 with wire type 0, so 8 is field 1 and 96 is
            // field 12.
            int tag = input.readTag();
            switch (tag) {
                // readTag gives 0 once the input is used up.
                case 0:
                    return this;
                case 8: {
                    // A repeated tag overwrites, so the last value on the wire wins.
                    firstSeen = input.readInt64();
                    break;
                }
                case 16: {
                    lastSeen = input.readInt64();
                    break;
                }
                case 24: {
                    hits = input.readInt32();
                    break;
                }
                case 32: {
                    bytesIn = input.readInt64();
                    break;
                }
                case 40: {
                    bytesOut = input.readInt64();
                    break;
                }
                case 48: {
                    errors = input.readInt32();
                    break;
                }
                case 56: {
                    retries = input.readInt32();
                    break;
                }
                case 64: {
                    minLatency = input.readInt64();
                    break;
                }
                case 72: {
                    maxLatency = input.readInt64();
                    break;
                }
                case 80: {
                    sumLatency = input.readInt64();
                    break;
                }
                case 88: {
                    samples = input.readInt32();
                    break;
                }
                case 96: {
                    elapsed = input.readInt64();
                    break;
                }
                default: {
                    // Other tags are kept in unknownFieldData. A false result, as for an end-group
                    // tag, stops reading.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public LatencyStats clear() {
        firstSeen = 0L;
        lastSeen = 0L;
        hits = 0;
        bytesIn = 0L;
        bytesOut = 0L;
        errors = 0;
        retries = 0;
        minLatency = 0L;
        maxLatency = 0L;
        sumLatency = 0L;
        samples = 0;
        elapsed = 0L;
        unknownFieldData = null;
        // -1 says no serialized size is cached.
        cachedSize = -1;
        return this;
    }
}
