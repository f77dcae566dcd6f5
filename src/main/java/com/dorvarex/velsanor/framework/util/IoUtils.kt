package com.dorvarex.velsanor.framework.util

import java.io.Closeable

object IoUtils {
    /**
     * Calls [Closeable.close] on `closeable`, ignoring anything it
     * throws. Does nothing if `closeable` is null.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            // Catches Throwable, so Errors thrown by close() are swallowed too.
            try {
                closeable.close()
            } catch (ignored: Throwable) {
            }
        }
    }
}
