package com.dorvarex.velsanor.framework.util.packerng.support.walle;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Merges extra payloads into the existing ones before they are written back.
 */
class MapPayloadHandler implements PayloadWriter.ApkSigningBlockHandler {


    public Map extraPayloads;

    /**
     * Adds the extra payloads, if not null or empty, and returns all payloads as a pair list.
     */
    @Override
    public PairList handle(Map<Integer, ByteBuffer> payloads) {
        // putAll changes the caller's map in place, and an extra payload replaces an existing one
        // with the same id.
        if (null != extraPayloads && !extraPayloads.isEmpty()) {
            payloads.putAll(extraPayloads);
        }

        PairList pairList = new PairList();

        // The order of the pairs follows the iteration order of the given map.
        for (Map.Entry<Integer, ByteBuffer> entry : payloads.entrySet()) {
            pairList.add(new Payload(entry.getKey(), entry.getValue()));
        }
        return pairList;
    }

}
