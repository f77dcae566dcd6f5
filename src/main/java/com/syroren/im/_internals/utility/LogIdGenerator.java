package com.syroren.im._internals.utility;

import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.LogBuilder;

import java.util.UUID;

public final class LogIdGenerator {

    public static final LogIdGenerator instance = new LogIdGenerator();

    /**
     * Layout of a generated 64-bit log id:
     *
     * bit  63     : sign bit, always 0
     * bits 32..62 : timestamp in seconds (31 bits)
     * bit  28     : always set
     * bits 10..27 : machine id (18 bits)
     * bits  0..9  : sequence number (10 bits)
     */

    // 时间戳
    //
    public long startTimeSeconds;

    // machine/worker Id bits
    //
    public long machineId;

    // Sequence number, reset together with the timestamp when it reaches SEQUENCE_MAX
    public long sequence;

    // Sequence是 10bit
    private static final long SEQUENCE_MAX = ((long) 1 << 10) - 1;

    // Fixed flag bit set in every id
    private static final long ID_RANDOM = 1L << 28;


    public static long generateId() {
        return instance.nextId();
    }

    public LogIdGenerator() {
        sequence = 0;
        startTimeSeconds = System.currentTimeMillis() / 1000L;

        // The machine id comes from a random UUID, so it differs on every construction. If hashing
        // throws, it stays 0.
        try {
            String mac = UUID.randomUUID().toString();
            machineId = hashBytes(mac.getBytes());
        } catch (Throwable e) {
            Log.error(TAG, LogBuilder.create(TAG)
                    .msg("Failed constructing IDGenerator")
                    .put("exception", e.getMessage()));
        }
    }

    /**
     * The timestamp is refreshed only on rollover, so an id carries the time of the last reset,
     * not of the call. Sequences 0..1022 are used, then the sequence resets to 0.
     */
    public final synchronized long nextId() {
        if (sequence >= SEQUENCE_MAX) {
            long tempTimeSeconds = System.currentTimeMillis() / 1000L;
            startTimeSeconds = tempTimeSeconds;
            sequence = 0;
        }

        // Keep 31 bits of timestamp and 18 bits of machine id.
        long timestampAndMachine = (startTimeSeconds << 32) & 0x7FFFFFFF00000000L
                | ID_RANDOM
                | (machineId << 10) & 0xFFFFC00;

        // The sequence fills bits 0..9.
        long logId = timestampAndMachine | (sequence & 0x3FF);
        ++sequence;
        return logId;
    }

    /**
     * Computes h = h*33 ^ b from 5381, reduced modulo 262144 (2^18). The result can be negative,
     * since % keeps the sign. nextId masks it to bits 10..27. Null input, or a zero first byte,
     * gives 0.
     */
    public final long hashBytes(byte[] b) {
        if (b == null || b[0] == 0)
            return 0;

        long hashCode = 5381;

        for (byte value : b) {
            hashCode = ((hashCode << 5) + hashCode) ^ value;
        }

        return hashCode % (256 * 1024);
    }


    private static final String TAG = "LogId";
}
