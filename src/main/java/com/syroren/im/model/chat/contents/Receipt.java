/*
 * Read-receipt content carrying the last read timestamp and a set of message uuids. It is built
 * only through create, which logs its inputs, and validContent accepts any values, including
 * nulls.
 */
package com.syroren.im.model.chat.contents;

import com.syroren.im.Error;
import com.syroren.im._internals.log.LogBuilder;
import com.syroren.im._internals.log.Log;
import com.syroren.im.model.chat.Content;

import java.util.Locale;
import java.util.Set;

public class Receipt extends Content {

    private static final String TAG = "Receipt";

    public static final int TYPE = 6;

    private Long lastReadTimestamp;
    private Set<String> uuids;

    private Receipt(Long lastReadTimestamp, Set<String> uuids) {
        this.lastReadTimestamp = lastReadTimestamp;
        this.uuids = uuids;
    }

    public static Receipt create(Long lastReadTimestamp, Set<String> uuids) {
        Log.d(TAG, LogBuilder.forMethod("create")
                .with("timestamp", lastReadTimestamp)
                .with("uuids", uuids));
        return new Receipt(lastReadTimestamp, uuids);
    }

    @Override
    public String toString() {
        // Calls toString on uuids directly, so this method expects a non-null set.
        String info = "timestamp='" + lastReadTimestamp + "', uuids=" + uuids.toString();
        return String.format(Locale.US, "Receipt{%s}", info);
    }

    public Long getLastReadTimestamp() {
        return lastReadTimestamp;
    }

    public Set<String> getUuids() {
        return uuids;
    }

    @Override
    public Error validContent() {
        return null;
    }
}
