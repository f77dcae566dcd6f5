package com.dorvarex.velsanor.framework.util.packerng.support.walle;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Holds the callback type used when the pairs of an APK signing block are rewritten.
 */
final class PayloadWriter {

    public PayloadWriter() {
    }

    /**
     * Interface used to call back to the caller with an existing APK signing block. The caller can
     * then append to the list of pairs.
     */
    public interface ApkSigningBlockHandler {
        /**
         * Gets the existing pairs keyed by id and returns the full list of pairs to write,
         * including any added ones.
         */
        PairList handle(Map<Integer, ByteBuffer> payloads);
    }

}
