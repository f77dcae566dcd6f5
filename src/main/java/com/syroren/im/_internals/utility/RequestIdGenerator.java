/*
 * Issues increasing ids: the counter is lifted from 0 to 1000 once, so the first id is 1001.
 */
package com.syroren.im._internals.utility;

import java.util.concurrent.atomic.AtomicLong;

public final class RequestIdGenerator {

    public static AtomicLong counter = new AtomicLong(0L);

    public static long nextId() {
        if (counter.get() == 0L) {
            counter.compareAndSet(0L, 1000L);
        }
        return counter.incrementAndGet();
    }
}
