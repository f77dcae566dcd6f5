/*
 * Memberless class whose constructor throws AssertionError, so any attempt to instantiate it
 * fails.
 */
package com.dorvarex.velsanor.framework.hugo.monitor;

final class MonitorUtil {
    public MonitorUtil() {
        throw new AssertionError("No instances.");
    }
}
