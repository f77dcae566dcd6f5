package com.dorvarex.velsanor.framework.util.packerng.support.walle;

import java.util.ArrayList;
import java.util.List;

/**
 * List of id-value pairs belonging to an APK Signing Block.
 */
class PairList {
    /**
     * Keeps insertion order and allows duplicate ids; add does no checking.
     */
    public final List<Payload> pairs = new ArrayList<>();

    public PairList() {
    }

    public void add(Payload payload) {
        pairs.add(payload);
    }
}
