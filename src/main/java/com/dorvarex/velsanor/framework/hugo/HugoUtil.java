/*
 * Memberless class whose constructor throws AssertionError, so any attempt to instantiate it
 * fails.
 */
package com.dorvarex.velsanor.framework.hugo;

final class HugoUtil {
    public HugoUtil() {
        throw new AssertionError("No instances.");
    }
}
